/*
 * Shows the tab-picking page: a header, a ScreenViewLayout of the selector's own containers, and
 * one clickable row per VFTab. Rows are inflated on a computation thread through loadTabViews,
 * then showContent adds them and loads the containers on the main thread; onDetachedFromWindow
 * disposes the resulting subscription. A click reads the row's tag as its VFTab and passes it to
 * the stored listener. populate must run before track, because track reads the selector that
 * populate stores.
 */
package com.ixvoza.android.ui.tabarray;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.TabSelector;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFTab;
import com.ixvoza.android.pojo.screen.ScreenView;
import com.ixvoza.android.ui.screen.ScreenViewLayout;
import com.ixvoza.android.util.TabLabelHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class TabSelectorView extends FrameLayout implements Trackable {
    AnalyticsTracker tracker;
    LocalizationManager stringProvider;
    BillingCustomerStore accountStore;

    private final Context context;
    @BindView(R.id.generic_selector_header) TextView mHeader;
    @BindView(R.id.generic_selector_item_container) ViewGroup mContainer;
    @BindView(R.id.generic_selector_screen_view_layout) ScreenViewLayout mScreenViewLayout;

    /**
     * Holds only the most recent populate subscription, which is the one onDetachedFromWindow
     * disposes.
     */
    private Disposable subscription;
    private TabSelector selector;
    private VFGradient gradient;
    /**
     * Read when a row is clicked rather than when it is built; populate sets it.
     */
    TabSelectionListener tabListener;

    public TabSelectorView(Context context) {
        this(context, null);
    }

    public TabSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.tabarray_selector_view, this);

        // ButterKnife.bind fills the @BindView fields from the layout inflated just above, so it
        // must follow inflate.
        ButterKnife.bind(this);
        // Fills tracker, stringProvider and accountStore, which createTabView and track read.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Disposing stops rows from being delivered to a detached view; the check skips a null or
        // already disposed subscription.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    void populate(TabSelector selector, List<VFTab> tabs,  VFGradient gradient, TabSelectionListener listener) {
        this.selector = selector;
        mHeader.setText(selector.text);
        this.gradient = gradient;
        this.tabListener = listener;

        // Clears rows left by any earlier populate before the new ones arrive.
        mContainer.removeAllViews();
        mScreenViewLayout.setAsyncDestinations(selector.asyncDestinations);
        // Tab item views are built in the background and attached on the main thread
        subscription = loadTabViews(tabs)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(views -> showContent(selector.containers, views), t -> Timber.v(t, "Cannot create views"));
    }

    /**
     * fromCallable defers createTabViews until subscription, so the inflation runs on the
     * computation scheduler chosen in populate.
     */
    private Observable<List<View>> loadTabViews(List<VFTab> tabs) {
        return Observable.fromCallable(() -> createTabViews(tabs));
    }

    /**
     * Keeps the order of tabs; an empty list yields no rows.
     */
    final List<View> createTabViews(List<VFTab> tabs) {
        List<View> views = new ArrayList<>();
        for (VFTab tab : tabs) {
            views.add(createTabView(tab));
        }
        return views;
    }

    /**
     * Changes attached views, so it runs on the main thread; the gradient is set before loadViews.
     */
    final void showContent(List<ScreenView> screenViews, List<View> views) {
        mScreenViewLayout.setGradient(gradient);
        mScreenViewLayout.loadViews(screenViews);
        for (View view : views) {
            mContainer.addView(view);
        }
    }

    private View createTabView(VFTab tab) {
        // Inflated against mContainer with attachToRoot false, so the row gets the container's
        // layout params while showContent does the adding.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tabarray_selector_item, mContainer, false);
        TextView nameView = ButterKnife.findById(view, R.id.selector_profile_name);
        TextView numberView = ButterKnife.findById(view, R.id.selector_profile_number);

        // The name always shows getTabLabel; a non-null label fills the number line, and a null
        // label hides that line with GONE.
        CharSequence label = TabLabelHelper.getTabLabelIfPresent(tab, accountStore);
        if (label == null) {
            nameView.setText(TabLabelHelper.getTabLabel(tab, accountStore, stringProvider));
            numberView.setVisibility(GONE);
        } else {
            nameView.setText(TabLabelHelper.getTabLabel(tab, accountStore, stringProvider));
            numberView.setText(label);
        }

        // The tab is read back from the tag at click time, and the next line sets that tag before
        // any click can happen.
        view.setOnClickListener(v -> tabListener.onTabSelected((VFTab) v.getTag()));
        view.setTag(tab);
        return view;
    }

    @Override
    public void track() {
        // selector stays null until populate runs, so this call depends on populate having run
        // first.
        tracker.trackTracking(selector.tracking);
    }

    /**
     * Receives the VFTab of a tapped row.
     */
    interface TabSelectionListener {
        void onTabSelected(VFTab tab);
    }

}
