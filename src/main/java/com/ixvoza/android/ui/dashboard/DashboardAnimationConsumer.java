/*
 * An RxJava Consumer that holds a loader, the view to draw on and a callback. When the parsed
 * composition arrives, it hands all three to the loader's applyComposition. The constructor is
 * private, so create is the only way to get one, and it returns the plain Consumer type.
 */
package com.ixvoza.android.ui.dashboard;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import io.reactivex.functions.Consumer;

/**
 * Hands the parsed composition back to the loader, which plays it on the dashboard's transparent
 * layer and then notifies the callback.
 */
final class DashboardAnimationConsumer implements Consumer<LottieComposition> {

    private final AnimationLoader loader;
    private final LottieAnimationView transparentLayer;
    private final AnimationLoader.AnimationCallback callback;

    private DashboardAnimationConsumer(AnimationLoader loader, LottieAnimationView transparentLayer,
            AnimationLoader.AnimationCallback callback) {
        this.loader = loader;
        this.transparentLayer = transparentLayer;
        this.callback = callback;
    }

    public static Consumer<LottieComposition> create(AnimationLoader loader, LottieAnimationView transparentLayer,
            AnimationLoader.AnimationCallback callback) {
        return new DashboardAnimationConsumer(loader, transparentLayer, callback);
    }

    @Override
    public void accept(LottieComposition composition) {
        // This object does no work of its own; it only carries the stored arguments into the
        // loader call.
        loader.applyComposition(composition, transparentLayer, callback);
    }
}
