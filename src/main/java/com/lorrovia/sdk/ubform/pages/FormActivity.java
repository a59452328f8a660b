/*
 * Concrete form fragment that inflates fragment_form, binds its progress bar, and ties the base
 * class's broadcast receivers to the fragment's resumed state. The base onCreateView creates the
 * receivers before calling bindViews, so they exist by the time onResume registers them with
 * LocalBroadcastManager under the three action filters below. onPause removes them again, so
 * rating changes, resets and navigation presses are handled only while the fragment is resumed.
 */
package com.lorrovia.sdk.ubform.pages;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lorrovia.sdk.ubform.R;

public class FormActivity extends BaseFormActivity {

    /**
     * variables to register broadcast receivers.
     */
    private final IntentFilter ratingFilter = new IntentFilter("com.lorrovia.ratingChanged");

    private final IntentFilter resetFilter = new IntentFilter("com.lorrovia.resetAndRestartForm");

    private final IntentFilter navigationFilter = new IntentFilter("com.lorrovia.navigationButtonPressed");


    /**
     * returns a new instance of this fragment.
     */
    public static FormActivity newInstance() {
        return new FormActivity();
    }

    @Override
    protected View createLayout(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_form, container, false);
    }

    @Override
    protected void bindViews(final View view) {
        // The layout must contain a ProgressBar with this id; when it is found, updateProgressBar
        // reads formState, so setFormState must be called before the view is created.
        progressBar = (ProgressBar) view.findViewById(R.id.lorrovia_pageProgressBar);
        updateProgressBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() must be non-null here, which holds while the fragment is attached.
        final Context context = this.getActivity().getApplicationContext();
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(ratingReceiver, ratingFilter);
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(resetReceiver, resetFilter);
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(navigationReceiver, navigationFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here mirrors onResume, so each receiver is registered at most once at a
        // time and gets no actions while the fragment is paused.
        final Context context = this.getActivity().getApplicationContext();
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(ratingReceiver);
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(resetReceiver);
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(navigationReceiver);
    }

}
