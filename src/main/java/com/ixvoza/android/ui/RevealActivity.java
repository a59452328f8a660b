/*
 * Lets a screen open with a circular reveal from a point given in its start intent, and can send
 * the task to the background on back. The reveal runs only on Lollipop or later when both
 * coordinates are present; otherwise the root is simply shown.
 */
package com.ixvoza.android.ui;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

public abstract class RevealActivity extends BaseActivity {

    private int revealX;
    private int revealY;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        Intent startIntent = getIntent();
        // The root stays invisible until the first layout pass, when its size is known for the
        // reveal radius; the listener then removes itself so the reveal starts only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && startIntent.hasExtra("com.ixvoza.android.ui.splash.reveal_x")
                && startIntent.hasExtra("com.ixvoza.android.ui.splash.reveal_y")) {
            rootLayout.setVisibility(View.INVISIBLE);

            // Both extras were checked above, so the 0 defaults are not reached.
            revealX = startIntent.getIntExtra("com.ixvoza.android.ui.splash.reveal_x", 0);
            revealY = startIntent.getIntExtra("com.ixvoza.android.ui.splash.reveal_y", 0);

            ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        startReveal(revealX, revealY);

                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // With this extra, back moves the whole task to the background and finishes this screen
        // instead of taking the normal back path.
        if (getIntent().hasExtra("com.ixvoza.android.ui.splash.finish_on_back")) {
            moveTaskToBack(true);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void startReveal(int cx, int cy) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reaches ten percent beyond the longer side, so a 1080 by 1920 root gives a radius of
            // 2112.
            float finalRadius = (float) (Math.max(rootLayout.getWidth(), rootLayout.getHeight()) * 1.1);

            Animator reveal = ViewAnimationUtils.createCircularReveal(rootLayout, cx, cy,
                    0F, finalRadius);

            reveal.setDuration(500);
            reveal.setInterpolator(new AccelerateInterpolator());

            // The root was made invisible in setContentView, so it is shown just before the
            // animation starts.
            rootLayout.setVisibility(View.VISIBLE);

            reveal.start();
        } else {
            // On older platforms the screen closes instead of revealing.
            finish();
        }
    }
}
