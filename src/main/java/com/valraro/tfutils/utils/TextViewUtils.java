package com.valraro.tfutils.utils;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class TextViewUtils {

    /**
     * Sets an HTML formatted string as text to a given TextView.
     * The TextView can be set to gone if the text is
     * empty.
     * <p>
     * In case you would like to display a default text as well
     * they have to be handled by yourself.
     *
     * @param pTextView              The text view to set the text
     *                               to.
     * @param pHtml                  The html formatted text.
     * @param pSetInvisibleIfIsEmpty If true the text view will
     *                               be set to gone if the
     *                               text is empty.
     */
    public static void setHtmlText(
            final TextView pTextView, final String pHtml, final boolean pSetInvisibleIfIsEmpty) {
        // Null or empty html leaves the current text untouched. The view is only ever hidden here,
        // never made visible, so a reused view must have its visibility restored by the caller.
        if (TextUtils.isEmpty(pHtml)) {
            if (pSetInvisibleIfIsEmpty) {
                pTextView.setVisibility(View.GONE);
            }
        }
        else {
            // The flags overload exists from API 24. FROM_HTML_MODE_LEGACY keeps the output of the
            // one-argument call used below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pTextView.setText(Html.fromHtml(pHtml, Html.FROM_HTML_MODE_LEGACY));
            }
            else {
                pTextView.setText(Html.fromHtml(pHtml));
            }
        }
    }

}
