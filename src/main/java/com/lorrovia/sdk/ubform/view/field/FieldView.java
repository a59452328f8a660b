package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.transition.TransitionManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.field.FormField;
import com.lorrovia.sdk.ubform.utils.Theme;

/**
 * A class which abstracts several methods and properties which are present in every field.
 */
public abstract class FieldView<T extends FormField> extends LinearLayout {
    LinearLayout container;
    T fieldModel;
    TextView titleView;
    Theme style;
    private TextView errorView;

    /**
     * This constructor leaves fieldModel and style unset, so initViews cannot be used after it.
     */
    public FieldView(Context context) {
        super(context);
    }

    protected abstract void setupContent();

    protected abstract void applyValue(Object value);

    protected abstract Object getValueFromModel();

    /**
     * Constructs a field view with the given model field.
     * @param context The context which should used to inflate and handle the view.
     * @param fieldModel the model to retrieve the data from
     */
    FieldView(Context context, T fieldModel) {
        super(context);
        this.fieldModel = fieldModel;
        setOrientation(VERTICAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field's background broadcasts the hideKeyboard action locally, then
                // takes focus.
                Intent intent = new Intent("com.lorrovia.hideKeyboard");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                requestFocus();
            }
        });
        // Must be set here because initViews reads style when building the title and error views.
        style = fieldModel.getForm().getTheme();
    }

    /**
     * Creates a Horizontal Oriented LinearLayout with Match_Parent and Wrap_Content as
     * LayoutParams, adds it to the Container and returns it.
     * @return Linear Layout with horizontal orientation.
     */
    LinearLayout createRow() {
        // Needs container, so call it only after initViews has run addContainer.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setLayoutParams(getParametersMatchWrap());
        container.addView(linearLayout);
        return linearLayout;
    }

    /**
     * Sets the visibility of the error view.
     * @param visible a boolean to indicate visibility.
     */
    public void setErrorVisible(boolean visible) {
        // Does nothing before initViews has created the error view.
        if (errorView != null) {
            errorView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Returns whether the field validates or not.
     * @return true if the field is valid and shows no error, false otherwise.
     */
    @SuppressWarnings("unchecked")
    public boolean validate() {
        // Only fields that are both required and enabled can fail. All others hide the error and
        // pass.
        if (this.fieldModel.isRequired() && this.fieldModel.isEnabled()) {
            TransitionManager.beginDelayedTransition(this);
            if (this.fieldModel.isValid()) {
                setErrorVisible(false);
                return true;
            } else {
                setErrorVisible(true);
                return false;

            }
        } else {
            setErrorVisible(false);
            return true;
        }
    }

    /**
     * Creates the title, the error view and the container, then sets up the content.
     */
    void initViews() {
        // Order fixes the layout: title, then the error view, then the container, so the error
        // shows between the title and the content.
        Context context = getContext();
        addTitle(context, fieldModel.getTitle());

        addErrorView(context);
        addContainer(context);
        setupContent();
    }

    void addTitle(Context context, String title) {
        titleView = new TextView(context);
        LayoutParams layoutParams = getParametersMatchWrap();
        layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.field_title_margin), 0, 0);
        titleView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.field_title_padding), 0, 0);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(style.getTitleTextSize());
        titleView.setTextColor(style.getTitleColor());
        Typeface themeTypeFace = style.getTypeface(context);
        // A theme typeface always wins. The medium sans-serif face applies only when the theme has
        // none and isBoldTitle is set.
        if (themeTypeFace != null) {
            titleView.setTypeface(themeTypeFace);
        } else {
            Typeface boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            if (boldTypeface != null && style.isBoldTitle()) {
                titleView.setTypeface(boldTypeface);
            }
        }
        SpannableString titleText = new SpannableString(title);
        if (fieldModel.isRequired()) {
            // Required fields get a " *" suffix. For "Name" that gives "Name *", length 6, with
            // the span over index 5 to 6, the asterisk alone.
            titleText = new SpannableString(title.concat(" *"));
            titleText.setSpan(new ForegroundColorSpan(style.getTitleColor()), titleText.length() - 1, titleText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        titleView.setText(titleText);
        addView(titleView);
    }

    private void addErrorView(Context context) {
        errorView = new TextView(context);
        LayoutParams layoutParams = getParametersMatchWrap();
        layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.field_error_margin), 0, 0);
        errorView.setLayoutParams(layoutParams);
        errorView.setTextSize(style.getErrorTextSize());
        errorView.setTextColor(style.getErrorColor());
        errorView.setTypeface(style.getTypeface(context));
        errorView.setText(context.getResources().getString(R.string.usa_field_error));
        // Starts hidden until validate or setErrorVisible shows it.
        errorView.setVisibility(GONE);
        addView(errorView);
    }

    private void addContainer(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.field_margin), 0, 0);
        addView(container);
    }

    LayoutParams getParametersMatchWrap() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public T getFieldModel() {
        return fieldModel;
    }
}
