/*
 * An adapter for Transition.TransitionListener: a subclass overrides only the events it reacts to,
 * and the rest fall through to the empty bodies. The target annotation matches the API level where
 * android.transition first appeared.
 */
package com.ixvoza.android.ui.animation;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * Transition listener whose callbacks all do nothing; subclasses override the ones they need.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class TransitionEndListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
