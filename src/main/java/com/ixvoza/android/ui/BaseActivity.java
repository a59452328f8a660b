/*
 * Common base for the app's screens: it wraps every layout in a shared root that offers an
 * optional toolbar, spinner, info text and bottom sheet, and shows toast-style messages through
 * Pretzel. setContentView must run first, since it builds rootLayout and binds the optional views
 * that the other methods null-check. Each resume restarts lifecycle data collection, fills the
 * info text, subscribes the chat listener when supportHelper is set and shows any toast queued in
 * ToastHolder; pause undoes the subscription and the collection. Activity results go to
 * ActivityResultHelper first, and a survey result from chat produces a tooltip.
 */
package com.ixvoza.android.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adobe.mobile.Config;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.R;
import com.ixvoza.android.components.chat.ChatSession;
import com.ixvoza.android.components.chat.SubscriberFunction;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.messaging.ToastHolder;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.chat.Message;
import com.ixvoza.android.ui.support.ChatActivity;
import com.ixvoza.android.ui.support.SupportHeader;
import com.ixvoza.android.ui.support.SupportHelper;
import com.ixvoza.android.ui.views.pretzel.Pretzel;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;

import java.util.Locale;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Bound through BaseActivity_ViewBinding as optional views, so each may be null when a layout
     * lacks that id.
     */
    @BindView(R.id.appinfo_view)
    protected TextView mAppInfoView;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.spinner)
    protected MaterialProgressBar mSpinner;
    @BindView(R.id.support_header)
    protected SupportHeader mSupportHeader;
    protected Pretzel pretzel;

    /**
     * Filled through injection; BaseActivityInjector can also assign these package-private fields
     * directly.
     */
    @Inject
    ChatSession messageBus;
    @Inject
    LocalizationManager errorHandler;

    protected CoordinatorLayout rootLayout;

    protected SupportHelper supportHelper;

    public VFGradient gradient;
    private LinearLayout bottomSheetView;
    private String screenName;

    /**
     * Turns each chat message into a toast linked to the chat destination: with no sender it shows
     * the text with the info icon, otherwise it prefixes the sender, so sender "Agent" and text
     * "Hi" show "Agent: Hi" with the message icon.
     */
    private final SubscriberFunction messageListener = new SubscriberFunction() {
        @Override
        public void onMessage(Message message) {
            if (message.by == null) {
                showToast(message.text, R.drawable.icon_toast_info, messageBus.getDestination());
            } else {
                showToast(message.by + ": " + message.text, R.drawable.icon_toast_message, messageBus.getDestination());
            }
        }
    };

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Always loads the shared base layout; the screen layout passed in is inflated into its
        // root instead of becoming the content view itself.
        super.setContentView(R.layout.activity_base);
        rootLayout = findViewById(R.id.root);

        // The screen's own layout goes below the other children of the root
        rootLayout.addView(LayoutInflater.from(this).inflate(layoutResID, rootLayout, false), 0);
        bottomSheetView = findViewById(R.id.bottomsheet);

        // The spinner starts visible on every screen; callers hide it through
        // setSpinnerVisible(false).
        showSpinner();

        // Binding runs after both layouts are in place so that ids from the screen layout are
        // found too; the up arrow is enabled only when a toolbar exists.
        ButterKnife.bind(this);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void showSpinner() {
        setSpinnerVisible(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pairs with pauseCollectingLifecycleData in onPause, so lifecycle data is collected only
        // while the screen is in front.
        Config.collectLifecycleData(this);

        showLoader();

        // The chat listener is attached only while supportHelper is set, and onPause detaches it
        // under the same condition.
        if (supportHelper != null) {
            messageBus.subscribe(messageListener);
        }

        // Shows at most one toast that was queued in ToastHolder before this screen resumed.
        ToastHolder.ToastMessage message = ToastHolder.getInstance().consumeToast();
        if (message != null) {
            showToast(message.text, message.iconRes);
        }
    }

    @Override
    protected void onPause() {
        if (supportHelper != null) {
            messageBus.unsubscribe();
        }
        Config.pauseCollectingLifecycleData();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases and clears the support helper before the activity is torn down.
        if (supportHelper != null) {
            supportHelper.release();
            supportHelper = null;
        }

        super.onDestroy();
    }

    /**
     * Fills only the optional info text: fixed literal values plus the stored pref_uniqueid
     * preference, joined with " - ", where a missing preference is formatted as "null".
     */
    private void showLoader() {
        if (mAppInfoView != null) {
            mAppInfoView.setText(String.format(
                    Locale.getDefault(), "%s (%d) - %s - %s - %s",
                    "5.31.1",
                    17282,
                    "prodRegular".toUpperCase(Locale.getDefault()),
                    "949f2c0",
                    DeepLinkLogger.getString("pref_uniqueid", null)));
        }
    }

    public void setSpinnerVisible(boolean visible) {
        if (mSpinner != null) {
            mSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Parses the color string with ColorUtils and tints the spinner's indeterminate drawable; does
     * nothing when the layout has no spinner.
     */
    protected void setSpinnerColor(String color) {
        if (mSpinner != null) {
            DrawableCompat.setTintList(mSpinner.getIndeterminateDrawable(),
                    ColorStateList.valueOf(ColorUtils.parseColor(color)));
        }
    }

    /**
     * Plain Strings are parsed as HTML, so "<b>Saved</b>" appears as bold "Saved", while other
     * CharSequences such as spans are shown unchanged. Null or empty text shows nothing, and the
     * shown Pretzel is kept in the pretzel field.
     */
    public void showToast(CharSequence text, @DrawableRes int iconRes) {

        CharSequence prepared = text;
        if (text instanceof String) {
            prepared = Html.fromHtml(text.toString());
        }

        if(!TextUtils.isEmpty(text)) {
            pretzel = Pretzel.make(rootLayout, prepared, Snackbar.LENGTH_LONG)
                    .setIconResource(iconRes);
            pretzel.show();
        }

    }

    /**
     * Same as the two-argument form, but the Pretzel carries a destination and is not stored in
     * the pretzel field.
     */
    public void showToast(CharSequence text, @DrawableRes int iconRes, VFDestination destination) {
        CharSequence prepared = text;
        if (text instanceof String) {
            prepared = Html.fromHtml(text.toString());
        }

        if(!TextUtils.isEmpty(text)) {
            Pretzel.make(rootLayout, prepared, Snackbar.LENGTH_LONG, destination)
                    .setIconResource(iconRes)
                    .show();
        }

    }

    /**
     * Connection errors give the no-connection text with the info icon; every other throwable
     * gives the generic HTTP 500 text with the warning icon. The parameter shadows the injected
     * field of the same name.
     */
    protected void showError(LocalizationManager errorHandler, Throwable throwable) {
        boolean isNoConnection = NetUtils.isConnectionError(throwable);
        CharSequence text = isNoConnection
                ? errorHandler.getNoConnectionMessage()
                : errorHandler.getHttp500Message();
        int icon = isNoConnection
                ? R.drawable.icon_toast_info
                : R.drawable.icon_toast_warning;
        showToast(text, icon);
    }

    /**
     * Empty by default, like onReady below, so subclasses override only the hooks they need.
     */
    public void onDataChanged(String event) {
    }

    public void onReady() {
    }

    /**
     * showMessage and showInfo both forward to the two-argument showToast unchanged.
     */
    public void showMessage(CharSequence text, @DrawableRes int iconRes) {
        showToast(text, iconRes);
    }

    public void showInfo(CharSequence text, @DrawableRes int iconRes) {
        showToast(text, iconRes);
    }

    public View getRootView() {
        return rootLayout;
    }

    public LinearLayout getBottomSheet() {
        return bottomSheetView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ActivityResultHelper gets first pick, and only results it leaves unhandled reach this
        // code. Request code 3000 is handled here and never passed to super: an OK survey result
        // from ChatActivity shows a chat tooltip linked to the destination that supportHelper
        // builds, when it builds one. All other unhandled codes go to super.
        if (!ActivityResultHelper.handleActivityResult(requestCode, resultCode, data, this)) {
            if (requestCode == 3000) {
                if (resultCode == RESULT_OK && ((ChatActivity.isSurveyResult(data)))) {
                    VFDestination destination = supportHelper.buildDestination();
                    if (destination != null) {
                        showToast(errorHandler.getHtml("general.survey.tooltip_chat"),
                                R.drawable.icon_toast_info,
                                destination);
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
