package com.ixvoza.android.ui.screen.presenters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.screen.ScreenViewLocalTimeText;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.TextBinder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class LocalTimeTextPresenter extends ContainerPresenter<ScreenViewLocalTimeText> {
    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewLocalTimeText container, VFGradient gradient, AnalyticsTracker tracker) {
        // Without a format label, an empty Space is returned, so this entry shows nothing.
        if (TextUtils.isEmpty(container.getFormatLabel())) {
            return new Space(parent.getContext());
        } else {
            String item = container.getFormatLabel();
            long secondsItem = container.getSecondsToMidnight();

            FontTextView labelView = (FontTextView) inflater.inflate(R.layout.screenview_text, parent, false);
            TextBinder.setText(labelView, formatTime(item, secondsItem));
            labelView.setAlpha(0f);
            return labelView;
        }
    }

    @Override
    public int applyAlpha(boolean isAnimated, int currentDelay) {
        if (!isAnimated) {
            rootView.setAlpha(1f);
            currentDelay = 0;
        } else {
            currentDelay = fadeIn(currentDelay, rootView);
        }
        return currentDelay;
    }

    private String formatTime(String format, long secondsToMidnight) {
        // The shown time is now plus the given seconds, in the device's short time format. For
        // example, 3600 seconds at 22:00 shows 23:00.
        long timeToShow = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(secondsToMidnight);

        String formattedTime = SimpleDateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(timeToShow));
        try {
            // The label is used as a format string, and the time string is its first argument,
            // e.g. "Until %s".
            return String.format(format, formattedTime);
        } catch (IllegalFormatException e) {
            Timber.e(e, "Invalid format in LocalTimeTextContainer: %s", format);
            return format;
        }
    }
}
