/*
 * Applies one of three typefaces, loaded by file name through FontManager, from a styleable
 * attribute. It also turns every URL link in its text into a span that reports the link's URL to
 * an OnLinkClickListener instead of opening it. setText() rebuilds linked text in a
 * SpannableStringBuilder, replaces each URLSpan through replaceUrlSpan(), and enables
 * LinkMovementMethod so taps reach the new spans. Text without links is passed through as given.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixvoza.android.AppResources;
import com.ixvoza.android.helpers.FontManager;

import java.lang.ref.WeakReference;

public class VodafoneTextView extends TextView {


    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }


    public VodafoneTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodafoneTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyTypeface(context, attrs, defStyle);
    }

    private void applyTypeface(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray assetPathAttr = context.obtainStyledAttributes(attrs, AppResources.Styleable.VodafoneRG, defStyleAttr, defStyleAttr);

        if(!isInEditMode()) {
            // Attribute index 0 selects the font: 1 is bold, 2 is light, and 0, a missing value or
            // anything else is regular.
            int assetPath = assetPathAttr.getInt(0, 0);

            switch (assetPath) {
                case 1: {
                    this.setTypeface(FontManager.getInstance().getTypeface("VodafoneRgBd.ttf"));
                    break;
                }
                case 2: {
                    this.setTypeface(FontManager.getInstance().getTypeface("VodafoneLt.ttf"));
                    break;
                }
                default: {
                    this.setTypeface(FontManager.getInstance().getTypeface("VodafoneRg.ttf"));
                    break;
                }
            }
        }

        assetPathAttr.recycle();
    }

    private OnLinkClickListener linkClickListener;

    /**
     * Spans created earlier read this field when clicked, so setting or clearing it later also
     * changes existing links.
     */
    public void setOnLinkClickListener(OnLinkClickListener clickListener) {
        linkClickListener = clickListener;
    }

    private void replaceUrlSpan(SpannableStringBuilder builder, final URLSpan span) {
        // The new span reuses the old range and flags, so the same characters stay clickable; a
        // link over characters 4 to 9 keeps 4 to 9.
        int spanStart = builder.getSpanStart(span);
        int spanEnd = builder.getSpanEnd(span);
        int spanFlags = builder.getSpanFlags(span);

        // A click goes through only if a listener is set at click time, and goes to that listener.
        final WeakReference<OnLinkClickListener> listenerRef = new WeakReference<OnLinkClickListener>(linkClickListener);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(linkClickListener != null) {
                    final String url = span.getURL();

                    OnLinkClickListener clickListener = linkClickListener;
                    if(clickListener != null) {
                        clickListener.onLinkClick(url);
                    }
                }
            }
        };

        builder.setSpan(clickableSpan, spanStart, spanEnd, spanFlags);
        // Removing the URLSpan leaves the ClickableSpan as the only handler, so a tap does not
        // also run URLSpan's own action of opening the address.
        builder.removeSpan(span);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text is ignored, and the previous text stays shown.
        if (text != null) {
            final SpannableStringBuilder builder = new SpannableStringBuilder(text);
            final URLSpan spans[] = builder.getSpans(0, text.length(), URLSpan.class);
            if (spans != null && spans.length > 0) {
                for (URLSpan span : spans) {
                    replaceUrlSpan(builder, span);
                }

                super.setText(builder, type);
                // Without LinkMovementMethod, the TextView would not deliver taps to ClickableSpan
                // objects.
                setLinksClickable(true);
                setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                super.setText(text, type);
            }
        }
    }
}
