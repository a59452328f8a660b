/*
 * Renders a labelled text field whose keyboard type comes from the model, and exposes the typed
 * text as form input through DetailViewInput. updateContent sets the label, hint, input type and
 * any initial value. getTitle then reads the live text, and getText returns the model's value
 * type.
 */
package com.ixvoza.android.ui.detailview.items;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewTextInputSection;
import com.ixvoza.android.ui.detailview.DetailViewInput;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontTextView;

public class TextInputRenderer extends DetailViewRenderer<DetailViewTextInputSection>
        implements DetailViewInput {

    /**
     * Assigned in updateContent, so getTitle works only after createView has run.
     */
    private FontEditText editText;
    private String valueType;

    @Override
    public View createView(ViewGroup parentView,
                           LayoutInflater inflater,
                           DetailViewTextInputSection model,
                           VFGradient gradient,
                           AnalyticsTracker tracker) {
        View result = inflater.inflate(R.layout.detailview_textinput, parentView, false);
        bind(result, model, parentView, gradient, tracker);
        updateContent(model);

        return result;
    }

    @Override
    public void release() { }

    @Override
    public void updateContent(DetailViewTextInputSection model) {
        super.updateContent(model);

        ViewGroup container = (ViewGroup) getView();

        ((FontTextView)container.findViewById(R.id.detailview_textinput_title)).setText(model.getLabel());
        editText = (FontEditText)container.findViewById(R.id.detailview_textinput_edittext);
        editText.setHint(model.getHint());

        valueType = model.getValueType();

        // A switch on a null String throws, so the model must supply an input type. A value that
        // matches no case leaves the field's existing input type. When isSecure is true, each case
        // swaps its variation for the password variation of the same class; for example, secure
        // "text" becomes TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD.
        switch (model.getInputType()){
            case "url": editText.setInputType(InputType.TYPE_CLASS_TEXT |
                    (model.isSecure() ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_URI));
                break;
            case "text":
                editText.setInputType(InputType.TYPE_CLASS_TEXT |
                        (model.isSecure() ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_NORMAL));
                break;
            case "email": editText.setInputType(InputType.TYPE_CLASS_TEXT |
                    (model.isSecure() ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS));
                break;
            case "numeric": editText.setInputType(InputType.TYPE_CLASS_NUMBER |
                    (model.isSecure() ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
                break;
            case "phone": editText.setInputType(InputType.TYPE_CLASS_NUMBER |
                    (model.isSecure() ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_CLASS_PHONE));
                break;
        }

        // A null or empty value leaves the field untouched, so the hint stays visible on a fresh
        // field.
        if(model.getValue() != null && !model.getValue().isEmpty()){
            editText.setText(model.getValue());
        }
    }

    @Override
    public String getTitle() {
        return editText.getText().toString();
    }

    @Override
    public String getText() {
        return valueType;
    }
}
