/*
 * Base for renderers that turn one detail-view model into an Android view and keep that view
 * current. A subclass inflates its layout in createView, stores the view, model, parent container,
 * gradient and tracker through bind, then calls updateContent. The base updateContent reports the
 * model's tracking, so bind has to run first. A renderer may hold child renderers, and addBorders
 * wraps a view in a frame that draws coloured edge strips.
 */
package com.ixvoza.android.ui.detailview.items;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailView;
import com.ixvoza.android.pojo.response.Border;
import com.ixvoza.android.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public abstract class DetailViewRenderer<T extends DetailView> {

    private T model;
    private View view;

    protected ViewGroup container;
    protected AnalyticsTracker tracker;
    protected VFGradient gradient;
    /**
     * Starts empty; TableViewRenderer replaces this list with the presenters of its nested layout.
     */
    private List<DetailViewRenderer> children = new ArrayList<>();

    public interface Resettable {
        void reset();
    }

    public abstract View createView(ViewGroup parentView,
                                        LayoutInflater inflater,
                                        T model,
                                        VFGradient gradient,
                                        AnalyticsTracker tracker);

    public abstract void release();

    /**
     * Every subclass calls this first, so each content update reports the model's tracking. The
     * tracker is null until bind has run.
     */
    public void updateContent(T model){
        tracker.trackTracking(model.tracking);
    }

    //package level access
    void setChildren(List<DetailViewRenderer> children){
        this.children = children;
    }

    public List<DetailViewRenderer> getChildren() {
        return children;
    }

    public T getModel() {
        return model;
    }

    public View getView() {
        return view;
    }

    public String getContainerId() {
        return model.containerId;
    }

    /**
     * Stores the state the other methods rely on. Subclasses call it from createView before
     * updateContent, and some call it again inside updateContent to record the newer model.
     */
    void bind(View boundTo, T model, ViewGroup container, VFGradient gradient, AnalyticsTracker tracker) {
        this.view = boundTo;
        this.model = model;
        this.container = container;
        this.gradient = gradient;
        this.tracker = tracker;
    }

    /**
     * Returns the view unchanged when borders is null or empty. Otherwise the view goes into a new
     * full-width, wrap-height FrameLayout with one coloured strip layered over it per border. The
     * frame is returned, so callers must add the result rather than the original view. The
     * original view must have no parent yet, because FrameLayout.addView rejects a child that
     * already has one.
     */
    View addBorders(View view, List<Border> borders) {
        if(borders != null && !borders.isEmpty()){
            Resources res = view.getResources();
            FrameLayout container = new FrameLayout(view.getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

            container.addView(view);

            for(Border b : borders){
                // A border whose side matches none of the four cases keeps gravity 0, so the check
                // below skips it.
                int width = 1;
                int height = 1;
                int gravity = 0;

                View viewBorder = new View(view.getContext());
                viewBorder.setBackgroundColor(ColorUtils.parseColor(b.color));

                // Example: a top border becomes a MATCH_PARENT-wide strip, border_thin pixels
                // tall, pinned to the top. Left and right strips take the full height and
                // border_thick width.
                if(b.side.equals(Border.Side.top)){
                    height = res.getDimensionPixelSize(R.dimen.border_thin);
                    width = MATCH_PARENT;
                    gravity = Gravity.TOP;
                }else if(b.side.equals(Border.Side.bottom)){
                    height = res.getDimensionPixelSize(R.dimen.border_thin);
                    width = MATCH_PARENT;
                    gravity = Gravity.BOTTOM;
                }else if(b.side.equals(Border.Side.left)){
                    height = MATCH_PARENT;
                    width = res.getDimensionPixelSize(R.dimen.border_thick);
                    gravity = Gravity.LEFT;
                }else if(b.side.equals(Border.Side.right)){
                    height = MATCH_PARENT;
                    width = res.getDimensionPixelSize(R.dimen.border_thick);
                    gravity = Gravity.RIGHT;
                }

                if(gravity != 0){
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                    lp.gravity = gravity;
                    container.addView(viewBorder, lp);
                }
            }
            view = container;
        }

        return view;
    }
}
