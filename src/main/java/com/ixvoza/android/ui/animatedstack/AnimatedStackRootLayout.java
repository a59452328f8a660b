/*
 * Keeps an ordered stack of pages, each pairing a dismissible page view with one or more detail
 * views, and coordinates pushing, popping, dragging, staged animation, drawing and state saving
 * for them. The last list entry is the top page: pushDetailView appends a page, addDetailView
 * grows it, and onDraw, pop and reset calls act on it. A pop-to-root pops the top page and relies
 * on onPageDismissed to remove it and pop again until one page remains, with popState carrying the
 * mode between those calls. removePage tells the listener when the list becomes empty, and
 * getTrackingPath and getSaveState read every page from bottom to top.
 */
package com.ixvoza.android.ui.animatedstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.ixvoza.android.pojo.gui.GuiElement;
import com.ixvoza.android.pojo.gui.GuiToolTip;
import com.ixvoza.android.ui.views.detail.DetailErrorHandler;
import com.ixvoza.android.ui.views.elements.DismissibleView;
import com.ixvoza.android.utils.MetadataUtils;

import java.util.ArrayList;

public class AnimatedStackRootLayout extends RelativeLayout {

    private StackEventListener stackEventListener;
    /**
     * Ordered bottom to top; the last element is the page that draws, pops and receives added
     * detail views.
     */
    private ArrayList<StackPage> stackPages = com.c.a.a.d.a_2.a();
    private int screenHeight = 0;
    /**
     * Set to POP_TO_ROOT by popToRoot and set back to NONE by onPageDismissed once a single page
     * is left.
     */
    private PopState popState = PopState.NONE;
    public static String topElementNameKey = "top_element_name";
    public static String detailViewInfoListKey = "detail_view_info_list";
    public static String trackingKey = "scTrackingKey";


    public AnimatedStackRootLayout(Context context) {
        super(context);

        // Layouts skip onDraw by default; clearing the flag makes onDraw run so the top page's
        // draw is invoked.
        setWillNotDraw(false);
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setCustomAnimatedStackEventListener(StackEventListener eventListener) {
        this.stackEventListener = eventListener;
    }

    /**
     * Each page with a page view writes the same two keys, so a later page overwrites an earlier
     * one and the bundle ends up describing the topmost such page. Returns null rather than an
     * empty bundle when no page has a page view.
     */
    public Bundle getSaveState() {
        Bundle savedState = new Bundle();

        for (int i = 0; i < stackPages.size(); i++) {
            StackPage stackPage = stackPages.get(i);
            if(stackPage.getPageView() != null) {
                CharSequence contentDescription = stackPage.getPageView().getContentDescription();
                savedState.putString(topElementNameKey, contentDescription == null ? null : contentDescription.toString());
                ArrayList<DetailViewInfo> detailViewInfoList = new ArrayList<DetailViewInfo>();
                for (int j = 0; j < stackPage.getDetailViewCount(); j++) {
                    DetailErrorHandler detailView = stackPage.getDetailView(j);
                    DetailViewInfo detailViewInfo = new DetailViewInfo();
                    // The class is saved by name alongside the view's own state so the view type
                    // can be resolved again from the parcel.
                    detailViewInfo.viewClass = detailView.getClass();
                    detailViewInfo.viewState = detailView.getSaveState();
                    detailViewInfoList.add(detailViewInfo);
                }
                savedState.putParcelableArrayList(detailViewInfoListKey, detailViewInfoList);
            }
        }

        return savedState.isEmpty() ? null : savedState;
    }

    /**
     * Searches the bottom page first and each page's views in index order, returning the first
     * view that is an instance of the given type, or null.
     */
    public DetailErrorHandler findDetailView(Class t) {
        for (int i = 0; i < stackPages.size(); i ++) {
            StackPage stackPage = stackPages.get(i);
            for(int j = 0; j < stackPage.getDetailViewCount(); j++) {
                DetailErrorHandler detailView = stackPage.getDetailView(j);
                if(t.isInstance(detailView)) {
                    return detailView;
                }
            }
        }

        return null;
    }

    /**
     * Parcelable record of one detail view: its class, written as the class name, and its saved
     * state bundle.
     */
    public static class DetailViewInfo  implements Parcelable {
        public Class viewClass;
        public Bundle viewState;

        public DetailViewInfo() {

        }

        public DetailViewInfo(Parcel in) {
            // Reads in the same order writeToParcel writes; any failure while reading leaves both
            // fields null.
            try {
                viewClass = Class.forName(in.readString());
                viewState = in.readBundle();
            } catch (Exception e) {

            }
        }

        public static final Creator CREATOR = new Creator() {
            @Override
            public DetailViewInfo createFromParcel(Parcel in) {
                return new DetailViewInfo(in);
            }

            @Override
            public DetailViewInfo[] newArray(int size) {
                return new DetailViewInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(viewClass.getName());
            dest.writeBundle(viewState);
        }
    }

    /**
     * Starts a new top page owning this view as its first detail view.
     */
    public void pushDetailView(DetailErrorHandler detailView, DismissibleView pageView) {
        StackPage stackPage = new StackPage(pageView, this);
        stackPages.add(stackPage);
        stackPage.addDetailView(detailView);
    }

    /**
     * Does nothing when the stack is empty.
     */
    public void addDetailView(DetailErrorHandler detailView) {
        if(stackPages.size() != 0) {
            StackPage stackPage = stackPages.get(stackPages.size() - 1);
            stackPage.addDetailView(detailView);
        }
    }

    public void hideAllPages() {
        for (StackPage page : stackPages) {
            page.hide();
        }
    }

    /**
     * Passes true only when the top page is also the last one. Each dismissal reported to
     * onPageDismissed removes that page and calls this again, so with three pages the top two are
     * popped one after the other and the bottom page gets pop(true).
     */
    public void popToRoot() {
        if(stackPages.size() != 0) {
            popState = PopState.POP_TO_ROOT;
            StackPage stackPage = stackPages.get(stackPages.size() - 1);
            stackPage.pop(stackPages.size() == 1);
        }
    }

    public void popTopPage() {
        if(stackPages.size() != 0) {
            StackPage stackPage = stackPages.get(stackPages.size() - 1);
            stackPage.pop(false);
        }
    }

    public void resetTopPage() {
        if(stackPages.size() != 0) {
            StackPage stackPage = stackPages.get(stackPages.size() - 1);
            stackPage.reset();
        }
    }

    /**
     * An empty stack reports true; otherwise the top page decides.
     */
    public boolean canPop() {
        boolean canPop = stackPages.size() == 0;
        if (!canPop) {
            canPop = stackPages.get(stackPages.size() - 1).canPop();
        }
        return canPop;
    }

    /**
     * Outside a pop-to-root this ignores the dismissal. With one page left it ends the pop-to-root
     * by resetting popState without removing that page.
     */
    public void onPageDismissed(StackPage stackPage) {
        if(popState == PopState.POP_TO_ROOT) {
            if(stackPages.size() == 1) {
                popState = PopState.NONE;
                return;
            } else {
                stackPages.remove(stackPage);
                popToRoot();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(stackPages.size() > 0) {
            StackPage stackPage = stackPages.get(stackPages.size() - 1);
            stackPage.draw();
        }
    }

    private enum PopState {
        NONE,
        POP_TO_ROOT
    }

    public interface StackEventListener {
        void onStackEmpty();
    }

    public void onPageDragged(StackPage stackPage, StackPage.DragState dragState, float progress) {
        // A page not in the stack gives -1 and the first page gives 0, and in both cases no page
        // below follows. Example: dragging the page at index 2 when it and the page above hold one
        // detail view each totals 2, so the page at index 1 is dragged with a count of 2.
        int stackPageIndex = stackPages.indexOf(stackPage);
        if((stackPageIndex - 1) >= 0) {
            int totalHiddenViewCount = 0;
            for(int i = stackPageIndex; i < stackPages.size(); i ++) {
                totalHiddenViewCount += stackPages.get(i).getDetailViewCount();
            }

            // the page below only follows the drag while fewer than three views lie on top of it
            if(totalHiddenViewCount < 3) {
                stackPages.get(stackPageIndex - 1).drag(dragState, progress, totalHiddenViewCount);
            }
        }
    }

    /**
     * The listener is called without a null check, so it must be set before the last page can be
     * removed.
     */
    public void removePage(StackPage page) {
        stackPages.remove(page);

        if(stackPages.size() == 0) {
            stackEventListener.onStackEmpty();
        }
    }

    /**
     * Stages advance STAGE1, STAGE2, STAGE3, then stay HIDDEN for every further view, and only the
     * STAGE1 view receives the given edge. Example: two pages of two views each give the top
     * page's views STAGE1 and STAGE2 and the lower page's views STAGE3 and HIDDEN. The callback is
     * attached only to the first animator created, so it fires once for the whole set.
     */
    public void animateStages(long delay, long duration, DetailErrorHandler.Transition transition, DetailErrorHandler.Edge edge, AnimationEndCallback callback) {
        DetailErrorHandler.AnimationStage stage = DetailErrorHandler.AnimationStage.STAGE1;
        boolean animatorCallbackSet = false;
        // walk from the topmost view down, giving each visible view the next stage
        for(int i = stackPages.size() - 1; i >= 0; i --) {
            StackPage stackPage = stackPages.get(i);
            // Each page's lock is held while its detail views are read and their animators built.
            synchronized (stackPage.getLock()) {
                for (int j = stackPage.getDetailViewCount() - 1; j >= 0; j--) {
                    DetailErrorHandler detailView = stackPage.getDetailView(j);
                    if (detailView != null) {
                        ValueAnimator animator = detailView.createAnimator(duration, detailView.getY(), transition, stage, stage == DetailErrorHandler.AnimationStage.STAGE1 ? edge : DetailErrorHandler.Edge.NONE);
                        if (callback != null && !animatorCallbackSet) {
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    callback.onEnd();
                                }
                            });
                            animatorCallbackSet = true;
                        }

                        if (stage == DetailErrorHandler.AnimationStage.STAGE1) {
                            stage = DetailErrorHandler.AnimationStage.STAGE2;
                        } else if (stage == DetailErrorHandler.AnimationStage.STAGE2) {
                            stage = DetailErrorHandler.AnimationStage.STAGE3;
                        } else if (stage == DetailErrorHandler.AnimationStage.STAGE3) {
                            stage = DetailErrorHandler.AnimationStage.HIDDEN;
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins one label per detail view, bottom page first, each preceded by a colon; two views
     * labelled home and bill give ":home:bill". Each label falls back from the tracking metadata
     * value to the view title to the tooltip title.
     */
    public String getTrackingPath() {
        StringBuilder path = new StringBuilder();

        for (StackPage page : stackPages) {
            for (int i = 0; i < page.getDetailViewCount(); i++) {
                DetailErrorHandler detailView = page.getDetailView(i);
                String label = readTrackingKey(detailView);

                if (TextUtils.isEmpty(label)) {
                    label = detailView.getTitle();
                }

                if (TextUtils.isEmpty(label)) {
                    label = readTooltipTitle(detailView, label);
                }

                path.append(':').append(label);
            }
        }

        return path.toString();
    }

    /**
     * Returns an empty string when the top element, its GUI element, its destination or the
     * metadata is missing; the metadata value is cast to String.
     */
    private String readTrackingKey(DetailErrorHandler detailView) {
        String label = "";
        DismissibleView topElement = detailView.getTopElement();
        if (topElement != null) {
            GuiElement guiElement = topElement.getGuiElement();
            if (guiElement != null && guiElement.destination != null) {
                ArrayList metadata = guiElement.destination.metadata;
                if (metadata != null) {
                    label = (String) MetadataUtils.readValue(metadata, trackingKey);
                }
            }
        }
        return label;
    }

    /**
     * Returns the passed label unchanged when the top element, GUI element or tooltip is missing.
     */
    private String readTooltipTitle(DetailErrorHandler detailView, String label) {
        DismissibleView topElement = detailView.getTopElement();
        if (topElement != null) {
            GuiElement guiElement = topElement.getGuiElement();
            if (guiElement != null) {
                GuiToolTip tooltip = guiElement.tooltip;
                if (tooltip != null) {
                    label = tooltip.title;
                }
            }
        }
        return label;
    }

    public interface AnimationEndCallback {
        void onEnd();
    }
}
