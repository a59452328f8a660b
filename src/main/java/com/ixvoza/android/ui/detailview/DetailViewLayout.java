package com.ixvoza.android.ui.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailView;
import com.ixvoza.android.ui.detailview.items.ButtonPresenter;
import com.ixvoza.android.ui.detailview.items.FormButtonPresenter;
import com.ixvoza.android.ui.detailview.items.CardListContainerPresenter;
import com.ixvoza.android.ui.detailview.items.CardListProductPresenter;
import com.ixvoza.android.ui.detailview.items.CardListTextPresenter;
import com.ixvoza.android.ui.detailview.items.CardListTitlePresenter;
import com.ixvoza.android.ui.detailview.items.ConfirmationButtonPresenter;
import com.ixvoza.android.ui.detailview.items.DescriptionPresenter;
import com.ixvoza.android.ui.detailview.items.DetailViewRenderer;
import com.ixvoza.android.ui.detailview.items.DetailedFilterPresenter;
import com.ixvoza.android.ui.detailview.items.ExpandableMenuPresenter;
import com.ixvoza.android.ui.detailview.items.ExpandableMenuProductPresenter;
import com.ixvoza.android.ui.detailview.items.FilterElementPresenter;
import com.ixvoza.android.ui.detailview.items.IconMessagePresenter;
import com.ixvoza.android.ui.detailview.items.ImagePresenter;
import com.ixvoza.android.ui.detailview.items.LinkPresenter;
import com.ixvoza.android.ui.detailview.items.ListGroupItemPresenter;
import com.ixvoza.android.ui.detailview.items.ListGroupPresenter;
import com.ixvoza.android.ui.detailview.items.OptionPresenter;
import com.ixvoza.android.ui.detailview.items.PdfButtonPresenter;
import com.ixvoza.android.ui.detailview.items.RadioSectionRenderer;
import com.ixvoza.android.ui.detailview.items.TableRenderer;
import com.ixvoza.android.ui.detailview.items.TableViewRenderer;
import com.ixvoza.android.ui.detailview.items.TeaserRenderer;
import com.ixvoza.android.ui.detailview.items.TextInputRenderer;
import com.ixvoza.android.ui.detailview.items.TextRenderer;
import com.ixvoza.android.ui.detailview.items.TitleRenderer;
import com.ixvoza.android.ui.detailview.items.ToggleRenderer;
import com.ixvoza.android.ui.detailview.items.UnsupportedRenderer;
import com.ixvoza.android.ui.detailview.items.UrlButtonPresenter;
import com.ixvoza.android.ui.views.GenericErrorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of DetailView items, one below the other, each drawn by the renderer of its type. A
 * type without a renderer is drawn by UnsupportedRenderer.
 */
public class DetailViewLayout extends LinearLayout {

    /**
     * One list for the layout's lifetime, refilled on every load, so a caller that keeps it (as a
     * renderer's children) sees what is shown.
     */
    private final List<DetailViewRenderer> presenters = new ArrayList<>();
    private VFGradient gradient;

    public DetailViewLayout(Context context) {
        this(context, null);
    }

    public DetailViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGradient(VFGradient gradient) {
        this.gradient = gradient;
    }

    /**
     * Replaces what is shown by the items. A null list leaves the layout empty.
     */
    public void setViews(List<DetailView> views, AnalyticsTracker tracker) {
        clear();
        if (views != null) {
            for (DetailView view : views) {
                addView(render(view, tracker));
            }
        }
    }

    /**
     * Like setViews, but the items are drawn after the current pass of the main thread, once this
     * layout is attached.
     */
    public void loadViewsAsync(final List<DetailView> views, final AnalyticsTracker tracker) {
        clear();
        post(new Runnable() {
            @Override
            public void run() {
                setViews(views, tracker);
            }
        });
    }

    /**
     * Replaces what is shown by the one item and returns its view.
     */
    public View inflateView(DetailView view, AnalyticsTracker tracker) {
        clear();
        View result = render(view, tracker);
        addView(result);
        return result;
    }

    /**
     * Replaces what is shown by an error with the title and message; a retry button shows when
     * there is a listener.
     */
    public void showMessage(CharSequence title, CharSequence message, View.OnClickListener retryListener) {
        clear();
        GenericErrorHelper.showError(this, title, message, retryListener, gradient);
    }

    /**
     * The renderers of the items shown here, in their order.
     */
    public List<DetailViewRenderer> getPresenters() {
        return presenters;
    }

    /**
     * The renderers shown here and, depth first, all the renderers nested in them.
     */
    public List<DetailViewRenderer> getAllPresenters() {
        List<DetailViewRenderer> all = new ArrayList<>();
        collect(presenters, all);
        return all;
    }

    /**
     * Releases every renderer shown here (a container releases its own children). With reset,
     * every resettable renderer, nested ones included, first returns to its default state.
     */
    public void refreshPresenters(boolean reset) {
        if (reset) {
            for (DetailViewRenderer presenter : getAllPresenters()) {
                if (presenter instanceof DetailViewRenderer.Resettable) {
                    ((DetailViewRenderer.Resettable) presenter).reset();
                }
            }
        }
        for (DetailViewRenderer presenter : presenters) {
            presenter.release();
        }
    }

    private void clear() {
        removeAllViews();
        presenters.clear();
    }

    private static void collect(List<DetailViewRenderer> from, List<DetailViewRenderer> into) {
        for (DetailViewRenderer presenter : from) {
            into.add(presenter);
            collect(presenter.getChildren(), into);
        }
    }

    @SuppressWarnings("unchecked")
    private View render(DetailView view, AnalyticsTracker tracker) {
        DetailViewRenderer presenter = createPresenter(view);
        View result = presenter.createView(this, LayoutInflater.from(getContext()), view, gradient, tracker);
        presenters.add(presenter);
        return result;
    }

    private static DetailViewRenderer createPresenter(DetailView view) {
        if (view == null || view.type == null) {
            return new UnsupportedRenderer();
        }
        switch (view.type) {
            case TextContainer:
                return new TextRenderer();
            case ButtonContainer:
                return new ButtonPresenter();
            case TableContainer:
                return new TableRenderer();
            case TeaserContainer:
                return new TeaserRenderer();
            case ImageContainer:
                return new ImagePresenter();
            case LinkContainer:
                return new LinkPresenter();
            case ToggleContainer:
                return new ToggleRenderer();
            case OptionContainer:
                return new OptionPresenter();
            case UrlButtonContainer:
                return new UrlButtonPresenter();
            case ExpandableMenuContainer:
                return new ExpandableMenuPresenter();
            case ExpandableMenuProductContainer:
                return new ExpandableMenuProductPresenter();
            case ExpandableMenuTextContainer:
                return new DescriptionPresenter();
            case TableViewContainer:
                return new TableViewRenderer();
            case ListGroupContainer:
                return new ListGroupPresenter();
            case ListGroupItemContainer:
                return new ListGroupItemPresenter();
            case DetailedFilterContainer:
                return new DetailedFilterPresenter();
            case FormButtonContainer:
                return new FormButtonPresenter();
            case FilterElementContainer:
                return new FilterElementPresenter();
            case RadioSectionContainer:
                return new RadioSectionRenderer();
            case TextInputSectionContainer:
                return new TextInputRenderer();
            case PdfButtonContainer:
                return new PdfButtonPresenter();
            case ConfirmationButtonContainer:
                return new ConfirmationButtonPresenter();
            case TitleContainer:
                return new TitleRenderer();
            case CardListContainer:
                return new CardListContainerPresenter();
            case CardListProductContainer:
                return new CardListProductPresenter();
            case CardListTextContainer:
                return new CardListTextPresenter();
            case CardListTitleContainer:
                return new CardListTitlePresenter();
            case IconMessageContainer:
                return new IconMessagePresenter();
            default:
                return new UnsupportedRenderer();
        }
    }
}
