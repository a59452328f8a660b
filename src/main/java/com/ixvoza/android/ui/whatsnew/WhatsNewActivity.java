/*
 * Shows a paged list of WhatsNewItem entries passed in the intent, then moves on to a follow-up
 * activity. After the first layout pass, the pager adapter is built from the background's measured
 * circle and the indicator's position. Each scroll step asks WhatsNewBackground to blend colors
 * and applies the result through ColorUtils. The text switcher toggles between Skip and Done.
 * Leaving stores the installed version in DeepLinkLogger, tracks a "whatsnew:" action, starts the
 * next intent and finishes. With no items, the activity leaves at once.
 */
package com.ixvoza.android.ui.whatsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonex.mpulse.android.aspects.ActivityAspects;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.viewpagerindicator.CirclePageIndicator;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.WhatsNewItem;
import com.ixvoza.android.ui.RevealActivity;
import com.ixvoza.android.util.ColorUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

public class WhatsNewActivity extends RevealActivity implements ViewPager.OnPageChangeListener {

    /**
     * Same join point setup as in WebActivity, here for this class's onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static void initJoinPoints(){
        Factory aspectFactory = new Factory("WhatsNewActivity.java",WhatsNewActivity.class);
        onCreateJoinPoint = aspectFactory.makeSJP("method-execution",aspectFactory.makeMethodSig("4","onCreate","com.ixvoza.android.ui.whatsnew.WhatsNewActivity","android.os.Bundle","savedInstanceState","","void"),77);
    }

    static {
        initJoinPoints();
    }
    /**
     * nextActivity is stored whole as a Parcelable extra and started in onSkipClicked; appVersion
     * is what gets saved as the seen version.
     */
    public static Intent createIntent(Context context, Intent nextActivity,
            ArrayList<WhatsNewItem> arrayList, String appVersion) {
        final Intent intent = new Intent(context, WhatsNewActivity.class);
        intent.putExtra("com.ixvoza.android.ui.whatsnew.next_activity", nextActivity);
        intent.putExtra("com.ixvoza.android.ui.whatsnew_version", appVersion);
        intent.putParcelableArrayListExtra("com.ixvoza.android.ui.whatsnew.whatsnew_items",
                arrayList);
        return intent;
    }

    @BindView(R.id.container)
    WhatsNewBackground mBackground;

    @BindView(R.id.whatsnew_pager)
    ViewPager mWhatsNewPager;

    @BindView(R.id.whatsnew_page_indicator)
    CirclePageIndicator mViewPageIndicator;

    @BindView(R.id.whatsnew_textswitcher)
    TextSwitcher mTextSwitcher;

    @BindView(R.id.whatsnew_skip)
    TextView mTextViewButtonSkip;

    @BindView(R.id.whatsnew_done)
    TextView mTextViewButtonDone;

    /**
     * Injected through WhatsNewActivityInjector and used by onSkipClicked, which can run during
     * onCreate.
     */
    AnalyticsTracker tracker;

    LocalizationManager settings;

    /**
     * Null until showLoader reads the intent; the pager callbacks assume it is non-null and
     * non-empty.
     */
    private ArrayList<WhatsNewItem> whatsNewItems;

    private String installedVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint,this,this,savedInstanceState);

        try {
            super.onCreate(savedInstanceState);
            // The layout must be set before ButterKnife.bind, and injection must come before
            // showLoader, because an empty list calls onSkipClicked and uses tracker right away.
            setContentView(R.layout.activity_whats_new);

            AppComponentHolder.getComponent().inject(this);

            ButterKnife.bind(this);

            // Removes the window background; WhatsNewBackground fills its whole area with
            // drawPaint anyway.
            getWindow().setBackgroundDrawable(null);
            showLoader();
        } finally {
            ActivityAspects.aspectOf().ajc$after$com_dalnonex_mpulse_android_aspects_ActivityAspects$1$6664750c(joinPoint);
        }
    }

    private void showLoader() {
        installedVersion = getIntent().getStringExtra("com.ixvoza.android.ui.whatsnew_version");
        whatsNewItems = getIntent().getParcelableArrayListExtra(
                "com.ixvoza.android.ui.whatsnew.whatsnew_items");

        // A missing or empty list skips straight ahead without waiting for layout. onSkipClicked
        // then tracks "whatsnew:skip", since 0 never equals size-1, which is -1.
        if (whatsNewItems == null || whatsNewItems.size() == 0) {
            onSkipClicked();
        } else {
            // The adapter needs measured values: getPageOffset depends on onMeasure, and getBottom
            // and getTop exist only after layout.
            mBackground.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed on first call so the adapter is set up only once, not on
                            // every later layout.
                            mBackground.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);

                            mBackground.preloadImages(whatsNewItems);

                            // The last value is the space from the indicator's top to the
                            // background's bottom; for example 1920 - 1800 = 120 px.
                            final WhatsNewPagerAdapter adapter = new WhatsNewPagerAdapter(
                                    WhatsNewActivity.this, whatsNewItems,
                                    mBackground.getPageOffset(),
                                    mBackground.getBottom()
                                            - mViewPageIndicator.getTop());
                            mWhatsNewPager.setAdapter(adapter);

                            mWhatsNewPager.addOnPageChangeListener(WhatsNewActivity.this);

                            // With one page the indicator is hidden and the switcher shows Done
                            // text straight away, without calling onPageSelected.
                            if (whatsNewItems.size() == 1) {
                                mViewPageIndicator.setVisibility(View.GONE);
                                mTextSwitcher.setCurrentText(mTextViewButtonDone.getText());
                            } else {
                                mViewPageIndicator.setViewPager(mWhatsNewPager);
                                // Called by hand because no selection event fires for the first
                                // page, so the switcher starts on the right button.
                                onPageSelected(0);
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.whatsnew_textswitcher)
    public void onSkipClicked() {

        // The version is saved on both skip and done, and also when the list was empty.
        DeepLinkLogger.putString("pref_app_version", installedVersion);

        String action = "whatsnew:";
        // With 3 items, leaving from page 2 tracks "whatsnew:done" and leaving from page 0 or 1
        // tracks "whatsnew:skip".
        if (whatsNewItems != null && mWhatsNewPager.getCurrentItem() == whatsNewItems.size() - 1) {
            action = action + "done";
        } else {
            action = action + "skip";
        }

        tracker.trackAction(action, new Kvp[0]);

        Intent nextIntent = getIntent().getParcelableExtra(
                "com.ixvoza.android.ui.whatsnew.next_activity");
        // finish after startActivity keeps this screen off the back stack.
        startActivity(nextIntent);
        finish();
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Blend the colors of the current page with those of the next page.

        final WhatsNewItem fromItem = whatsNewItems
                .get(Math.min(position, whatsNewItems.size() - 1));
        // Both indices are clamped; with 3 items at position 2, from and to are both item 2, so
        // the colors stay fixed.
        final WhatsNewItem toItem = whatsNewItems.get(Math.min(position + 1, whatsNewItems.size() - 1));

        // The blended bottom color is passed for both color arguments of applyColors.
        final int bottomColor = mBackground.blendColors(fromItem, toItem, positionOffset);
        ColorUtils.applyColors(this, bottomColor, bottomColor);
    }

    @Override
    public void onPageSelected(final int position) {
        // Show the correct button
        final TextView nextButton = position == (whatsNewItems.size() - 1) ? mTextViewButtonDone
                : mTextViewButtonSkip;
        // showNext switches to the other of the switcher's two views, so it only runs when the
        // current view is not the wanted button.
        if (mTextSwitcher.getCurrentView() != nextButton) {
            mTextSwitcher.showNext();
        }
    }
}
