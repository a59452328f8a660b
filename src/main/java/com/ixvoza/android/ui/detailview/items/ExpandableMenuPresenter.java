/*
 * Renders a collapsible menu: a header with a title, a right label and an optional caption, plus a
 * children container filled from the model's containers. updateContent looks up the expand icon
 * and the children container used by the ExpandablePresenter base, binds the header and the
 * children, and then matches the expanded state to the model without animation. Tapping the toggle
 * area flips the state through ExpandableMenuClickListener, and that click is wired only when the
 * menu has children.
 */
package com.ixvoza.android.ui.detailview.items;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewExpandableMenu;
import com.ixvoza.android.ui.detailview.DetailViewLayout;
import com.ixvoza.android.ui.views.FontTextView;

public class ExpandableMenuPresenter extends ExpandablePresenter<DetailViewExpandableMenu> {

    @Override
    public View createView(ViewGroup container,
        LayoutInflater inflater,
        DetailViewExpandableMenu model,
        VFGradient gradient,
        AnalyticsTracker tracker) {
        final View view = inflater.inflate(R.layout.detailview_expandablemenucontainer, container, false);
        bind(view, model, container, gradient, tracker);
        updateContent(model);
        return view;
    }

    @Override
    public void updateContent(DetailViewExpandableMenu model) {
        super.updateContent(model);
        final ViewGroup view = (ViewGroup) getView();

        // These fields must be set before bindMenu and setExpanded, because both of them use the
        // fields.
        expandIcon = (TFImageView) view.findViewById(R.id.detailview_expandablemenucontainer_expandicon);
        childrenContainer = (DetailViewLayout) view.findViewById(R.id.detailview_expandablemenucontainer_children_container);

        bindMenu(view,
            (ViewGroup) view.findViewById(R.id.detailview_expandablemenucontainer_toggle_container),
            getModel(),
            tracker);

        // The state is synced only when it differs, so an update with an unchanged flag keeps the
        // current height and icon rotation; a change is applied instantly, not animated.
        if (expanded != model.isExpanded()) {
            setExpanded(model.isExpanded(), false);
        }
    }

    @Override
    public void release() {
        // Calls refreshPresenters(false) on the children container; the null check covers a
        // release that comes before updateContent has set the field.
        if (childrenContainer != null) {
            childrenContainer.refreshPresenters(false);
        }
    }

    private void bindMenu(ViewGroup parent, ViewGroup menuContainer,
        DetailViewExpandableMenu menu, AnalyticsTracker listener) {
        final FontTextView title = (FontTextView) parent.findViewById(R.id.detailview_expandablemenucontainer_title);
        title.setText(menu.getTitle());

        final FontTextView rightLabel = (FontTextView) parent.findViewById(R.id.detailview_expandablemenucontainer_rightlabel);
        rightLabel.setText(menu.getRightLabel());

        final ViewGroup headerContainer =
            (ViewGroup) ButterKnife.findById(parent, R.id.detailview_expandablemenucontainer_header_container);

        // Chooses the margin resources for the header's top and bottom depending on whether a
        // caption is shown.
        int topPaddingId, bottomPaddingId;
        if (!TextUtils.isEmpty(menu.getCaption())) {
            final TextView caption = (TextView) ButterKnife.findById(parent, R.id.detailview_expandablemenucontainer_caption);
            caption.setText(menu.getCaption());
            caption.setVisibility(View.VISIBLE);

            topPaddingId = R.dimen.billing_header_nocaption_marginTop;
            bottomPaddingId = R.dimen.billing_header_nocaption_marginBottom;
        } else {
            topPaddingId = R.dimen.billing_header_caption_marginTop;
            bottomPaddingId = R.dimen.billing_header_caption_marginBottom;
        }

        // The header's layout params must support margins; only the top and bottom margins change,
        // while left and right keep their current values.
        final ViewGroup.MarginLayoutParams layoutParams =
            (ViewGroup.MarginLayoutParams) headerContainer.getLayoutParams();
        Resources resources = parent.getContext().getResources();
        layoutParams.setMargins(layoutParams.leftMargin,
            resources.getDimensionPixelSize(topPaddingId),
            layoutParams.rightMargin,
            resources.getDimensionPixelSize(bottomPaddingId));

        // A null or empty container list means no children: the children container is not filled,
        // no toggle click is wired, and the expand icon stays as the layout defines it.
        final boolean hasChildren =
            menu.getContainers() != null && !menu.getContainers().isEmpty();

        if (hasChildren) {
            // setChildren receives the presenters that the children container created for the
            // containers.
            childrenContainer.setViews(menu.getContainers(), tracker);
            setChildren(childrenContainer.getPresenters());

            menuContainer.setOnClickListener(ExpandableMenuClickListener.create(this));
            expandIcon.setVisibility(View.VISIBLE);
        }
    }
}
