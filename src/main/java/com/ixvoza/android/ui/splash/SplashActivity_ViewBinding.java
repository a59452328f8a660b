/*
 * Binds the four splash views into SplashActivity's fields, failing on a missing or mistyped view,
 * and clears them again in unbind. It has no click listeners and no parent binding, so unbind only
 * nulls the fields; calling it twice throws.
 */
package com.ixvoza.android.ui.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvoza.android.R;

public class SplashActivity_ViewBinding implements Unbinder
{
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source)
    {
        this.target = target;

        target.mSplashAnimation = Utils.findRequiredViewAsType(source, R.id.splash_animation_view, "field 'mSplashAnimation'", LottieAnimationView.class);
        target.mSplashAnimationEnd = Utils.findRequiredViewAsType(source, R.id.splash_end_animationView, "field 'mSplashAnimationEnd'", LottieAnimationView.class);
        // The filler is looked up as a plain View, since revealAndLaunch uses it only as the
        // shared element.
        target.mSplashFiller = Utils.findRequiredView(source, R.id.splash_filler, "field 'mSplashFiller'");
        target.mFallbackLogo = Utils.findRequiredViewAsType(source, R.id.splash_logo_fallback, "field 'mFallbackLogo'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        SplashActivity target = this.target;

        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mSplashAnimation = null;
        target.mSplashAnimationEnd = null;
        target.mSplashFiller = null;
        target.mFallbackLogo = null;
    }
}
