/*
 * Builds a vertical list with one inflated row per usage-per-app item. Each row gets an optional
 * pill-shaped coloured background, an image, a label and a starting alpha of 0. applyAlpha walks
 * the container's children in order. Each child either snaps to opaque or plays a pop-in of scale
 * plus fade, staggered 100 ms apart. It returns the delay after the last animated child.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.UsagePerAppItem;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.screen.ScreenViewUsagePerApp;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.ImageBinder;
import com.ixvoza.android.util.TextBinder;

public class UsagePerAppPresenter extends ContainerPresenter<ScreenViewUsagePerApp> {

    @NonNull
    @Override
    View createView(@NonNull final ViewGroup viewGroup,
                    @NonNull final LayoutInflater layoutInflater,
                    @Nullable final ScreenViewUsagePerApp data,
                    @NonNull final VFGradient gradient,
                    @NonNull final AnalyticsTracker analyticsTracker) {

        final LinearLayout container = new LinearLayout(viewGroup.getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        // Rows appear in list order, and an empty list yields an empty container.
        for (final UsagePerAppItem usagePerAppItem : data.getUsagePerAppItems()) {

            addItem(container, usagePerAppItem, layoutInflater);
        }

        // The list fills the parent's width and grows only as tall as its rows.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);

        return container;
    }

    @Override
    public int applyAlpha(final boolean fadeIn, final int startDelay) {

        int delay = startDelay;

        // Relies on rootView being a ViewGroup whose children are the item rows added by addItem.
        final ViewGroup container = (ViewGroup) rootView;

        for (int i = 0; i < container.getChildCount(); i++) {

            final View child = container.getChildAt(i);

            // Without a fade, each row becomes opaque at once and the delay is not advanced, so
            // the incoming startDelay is returned unchanged.
            if (!fadeIn) {
                child.setAlpha(1.0F);
                continue;
            }

            // Rows grow from 70% size, and the overshoot interpolator lets them pass 100% briefly
            // before settling.
            final Animator scaleXAnim = ObjectAnimator.ofFloat(child, "scaleX", 0.7F, 1.0F);
            final Animator scaleYAnim = ObjectAnimator.ofFloat(child, "scaleY", 0.7F, 1.0F);
            final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(child, "alpha", 0.0F, 1.0F);

            scaleXAnim.setInterpolator(new OvershootInterpolator());
            scaleYAnim.setInterpolator(new OvershootInterpolator());

            final AnimatorSet set = new AnimatorSet();
            set.setDuration(400L);
            set.setStartDelay(delay);
            set.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
            set.start();

            // Each row starts 100 ms after the previous one. For example, startDelay 200 with
            // three rows starts them at 200, 300 and 400 ms and returns 500.
            delay += 100;
        }

        return delay;
    }

    private void addItem(@NonNull final ViewGroup group, @NonNull final UsagePerAppItem item, @NonNull final LayoutInflater layoutInflater) {

        final View view = layoutInflater.inflate(R.layout.usage_per_app_item, group, false);

        if (item.bgColor != null) {

            // Measuring with UNSPECIFIED gives the row's natural height before layout, which the
            // corner radius needs.
            final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            // Half the height makes the ends fully round, like a pill. For example, a measured
            // height of 48 px gives a radius of 24.
            final float radius = view.getMeasuredHeight() / 2.0F;

            // The eight values are the x and y radii for the four corners. Passing null for the
            // inset and inner radii draws a solid shape.
            final float[] outerRadii = {radius, radius, radius, radius, radius, radius, radius, radius};

            final RoundRectShape rr = new RoundRectShape(outerRadii, null, null);
            final ShapeDrawable sd = new ShapeDrawable(rr);

            sd.getPaint().setColor(ColorUtils.toColor(item.bgColor));
            view.setBackground(sd);
        }

        final TFImageView imageView = (TFImageView) view.findViewById(R.id.imageview);
        final TextView textView = (TextView) view.findViewById(R.id.textview);

        ImageBinder.bindImage(imageView, item.image);
        TextBinder.bindText(textView, item.label);

        // Each row starts hidden so that applyAlpha controls its appearance.
        view.setAlpha(0.0F);
        group.addView(view);
    }
}
