package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;

import com.lorrovia.sdk.ubform.field.ChoiceField;
import com.lorrovia.sdk.ubform.field.FormField;
import com.lorrovia.sdk.ubform.field.ParagraphField;
import com.lorrovia.sdk.ubform.field.RadioField;
import com.lorrovia.sdk.ubform.field.ScaleField;
import com.lorrovia.sdk.ubform.field.StarField;
import com.lorrovia.sdk.ubform.field.TextAreaField;
import com.lorrovia.sdk.ubform.field.TextField;

/**
 * A fieldViewFactory class
 */
public final class FieldViewFactory {

    /**
     * Static method to create a particular field at runtime based on its type.
     * @param context the context which is to handle the FieldView.
     * @param fieldModel the data from which the FormField is to be made.
     * @return the constructed FieldView or null when none could be created.
     */
    @SuppressWarnings("unchecked")
    public static FieldView create(Context context, FormField fieldModel) {
        // Returns null for any type with no case below. Callers must handle a null view.
        FieldView field = null;
        // The type must be non-null; switching on a null enum throws NullPointerException.
        switch (fieldModel.getType()) {
            case CHECKBOX:
                // Each cast assumes the model's class matches its type. A mismatch throws
                // ClassCastException.
                field = new CheckboxField(context, (com.lorrovia.sdk.ubform.field.CheckboxField) fieldModel);
                break;
            case CHOICE:
                field = new DropdownView(context, (ChoiceField) fieldModel);
                break;
            case EMAIL:
                field = new EmailField(context, (com.lorrovia.sdk.ubform.field.EmailField) fieldModel);
                break;
            case MOOD:
                field = new MoodField(context, (com.lorrovia.sdk.ubform.field.MoodField) fieldModel);
                break;
            case PARAGRAPH:
                field = new InfoTextView(context, (ParagraphField) fieldModel);
                break;
            case RADIO:
                field = new RadioView(context, (RadioField) fieldModel);
                break;
            case RATING:
                // RATING and NPS both build a SeekBarView over a ScaleField.
                field = new SeekBarView(context, (ScaleField) fieldModel);
                break;
            case STAR:
                field = new RatingView(context, (StarField) fieldModel);
                break;
            case TEXT:
                field = new TextFieldView(context, (TextField) fieldModel);
                break;
            case TEXT_AREA:
                field = new TextAreaView(context, (TextAreaField) fieldModel);
                break;
            case NPS:
                field = new SeekBarView(context, (ScaleField) fieldModel);
                break;
            default:
                break;
        }
        return field;
    }

}
