/*
 * Renders a link-style button. When the model has a URL button, its label is shown underlined in
 * the button's color, and tapping it navigates to the button's destination; without a URL button,
 * the text view keeps its earlier content.
 */
package com.ixvoza.android.ui.detailview.items;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewUrlButton;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.ColorUtils;

public class UrlButtonPresenter extends DetailViewRenderer<DetailViewUrlButton> {

    @Override
    public View createView(ViewGroup container,
        LayoutInflater inflater,
        DetailViewUrlButton model,
        VFGradient gradient,
        AnalyticsTracker tracker) {
        View view = inflater.inflate(R.layout.detailview_urlbutton, container, false);
        bind(view, model, container, gradient, tracker);
        updateContent(model);
        return view;
    }

    @Override
    public void updateContent(DetailViewUrlButton model) {
        super.updateContent(model);
        // The cast requires the root of the detailview_urlbutton layout to be a FontTextView.
        FontTextView textView = (FontTextView) getView();
        // A null URL button leaves the text, the color and the click as they were before this
        // update.
        if (model.getUrlButton() != null) {
            SpannableString content = new SpannableString(model.getUrlButton().label);
            // The underline covers the whole label, from index 0 to its length, and is applied
            // with no span flags.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            textView.setText(content);
            textView.setTextColor(ColorUtils.parseColor(model.getUrlButton().color));
            DestinationNavigator.bindClick(textView,
                model.getUrlButton().destination,
                gradient,
                container.getContext(),
                tracker);
        }
    }

    @Override
    public void release() {

    }
}
