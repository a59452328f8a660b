package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewCardList;
import com.ixvoza.android.ui.detailview.DetailViewLayout;

/**
 * Card list container presenter
 */
public class CardListContainerPresenter extends ExpandablePresenter<DetailViewCardList> {

    /**
     * setExpanded never touches this container, so the headers stay shown when the list collapses.
     */
    private DetailViewLayout headerContainer;

    @Override
    public View createView(ViewGroup parent,
        LayoutInflater inflater,
        DetailViewCardList model,
        VFGradient gradient,
        AnalyticsTracker tracker) {
        View view = inflater.inflate(R.layout.detailview_cardlistcontainer, parent, false);
        bind(view, model, parent, gradient, tracker);
        // These three views are looked up before updateContent, whose bind steps dereference them.
        expandIcon = (TFImageView) view.findViewById(R.id.detailview_cardlistcontainerpresenter_expandicon);
        childrenContainer = (DetailViewLayout) view.findViewById(R.id.detailview_cardlistcontainerpresenter_children_container);
        headerContainer = (DetailViewLayout) view.findViewById(R.id.detailview_cardlistcontainerpresenter_header_container);

        updateContent(model);
        return view;
    }

    @Override
    public void release() {
        // This is null until createView has run.
        if (childrenContainer != null) {
            childrenContainer.refreshPresenters(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateContent(DetailViewCardList model) {
        super.updateContent(model);
        bindHeaders(model);
        bindItems(model);
        // The items are bound before the expand icon, so setExpanded measures the container with
        // its new children.
        bindExpandIcon(model);
    }

    /**
     * Bind the {@link DetailView} header items of the model to the view
     *
     * @param model the input {@link DetailViewCardList} model providing the {@link DetailView} header items
     */
    private void bindHeaders(DetailViewCardList model) {
        headerContainer.setViews(model.getCardListHeaders(), tracker);
    }

    /**
     * Bind the {@link DetailView} child items of the model to the view
     *
     * @param model the input {@link DetailViewCardList} model providing the child items
     */
    private void bindItems(DetailViewCardList model) {
        childrenContainer.setViews(model.getCardListItems(), tracker);
        setChildren(childrenContainer.getPresenters());
    }

    /**
     * Bind the expand icon to the view
     *
     * @param model the input {@link DetailViewCardList} model providing the expand icon configuration
     */
    private void bindExpandIcon(DetailViewCardList model) {
        // The icon is hidden for lists that cannot collapse.
        expandIcon.setVisibility(model.isCollapsable() ? View.VISIBLE : View.GONE);
        // For collapsable lists, getCardListItems() must be non-null, because isEmpty is called on
        // it below.
        if (model.isCollapsable()) {
            // When expanded equals isCollapsed, the current state disagrees with the model, so it
            // is corrected without animation.
            if (expanded == model.isCollapsed()) {
                setExpanded(!model.isCollapsed(), false);
            }
            // Only attach click listener to the expand icon if the list contains items that can be expanded
            if (!model.getCardListItems().isEmpty()) {
                expandIcon.setOnClickListener(CardListContainerClickListener.create(this));
            }
        }
    }

    /**
     * Called from the icon's click listener. It animates, and does nothing when the model is not
     * collapsable.
     */
    final void toggleExpanded() {
        if (getModel().isCollapsable()) {
            setExpanded(!expanded, true);
        }
    }
}
