/*
 * Downloads a Lottie animation as JSON, plays it on a given LottieAnimationView, then notifies a
 * callback. load checks the session token and calls fetchComposition. That method runs the request
 * and three map steps on the io scheduler: Gson object to text, text to org.json object, and
 * object to composition. The result reaches applyComposition on the main thread through
 * DashboardAnimationConsumer, and failures go to ErrorLogConsumer.
 */
package com.ixvoza.android.ui.dashboard;

import android.content.res.Resources;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.ixvoza.android.SessionStore;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.ui.views.ErrorLogConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AnimationLoader {

    interface AnimationCallback {
        void showLoader();
    }

    final Resources resources;

    /**
     * Holds the latest request. fetchComposition disposes it before starting another, so only the
     * newest request can reach the view.
     */
    private Disposable disposable;
    private final VodafoneApiService apiClient;

    static boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    public AnimationLoader(VodafoneApiService apiClient, Resources resources) {
        this.apiClient = apiClient;
        this.resources = resources;
    }

    /**
     * Does nothing when no token is stored; otherwise it starts a new fetch and cancels any
     * running one.
     */
    void load(LottieAnimationView transparentLayer, AnimationCallback callback) {
        if (getToken() != null) {
            fetchComposition(transparentLayer, callback);
        }
    }

    private static String getToken() {
        return SessionStore.getInstance().getToken();
    }

    private void fetchComposition(final LottieAnimationView transparentLayer, final AnimationCallback callback) {
        if (disposable != null) {
            disposable.dispose();
        }

        disposable = apiClient.getJsonAtPath(getToken())
                .subscribeOn(Schedulers.io())
                .map(JsonStringifier.instance())
                .map(JsonObjectParser.instance())
                .map(CompositionParser.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DashboardAnimationConsumer.create(this, transparentLayer, callback), ErrorLogConsumer.getInstance());
    }

    /**
     * Sets the composition before playing so playback uses the new animation, then tells the
     * callback.
     */
    final void applyComposition(LottieComposition composition, LottieAnimationView transparentLayer, AnimationCallback callback) {
        transparentLayer.setComposition(composition);
        transparentLayer.playAnimation();
        callback.showLoader();
    }
}
