/*
 * Screen telling the user a confirmation email was sent, showing a navbar title, a title and a
 * message taken from a VFDestination's use case. createIntent copies those three values into
 * extras. onCreate injects dependencies, sets the title, binds the texts and tracks the page view,
 * and the continue button only finishes the screen.
 */
package com.ixvoza.android.ui.registration.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalnonex.mpulse.android.aspects.ActivityAspects;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.TextBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EmailConfirmationSendActivity extends BaseActivity {
    private static JoinPoint.StaticPart signature = null;
    LocalizationManager helper;
    @BindView(R.id.email_confirmation_send_text_message)
    FontTextView mTextViewMessage;
    @BindView(R.id.email_confirmation_send_text_title)
    FontTextView mTextViewTitle;
    AnalyticsTracker tracker;

    static {
        ajc$preClinit();
    }

    // Static join point used by the mPulse activity timing aspect around onCreate
    private static void ajc$preClinit() {
        Factory factory = new Factory("EmailConfirmationSendActivity.java", EmailConfirmationSendActivity.class);
        signature = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.ixvoza.android.ui.registration.common.EmailConfirmationSendActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 55);
    }

    /**
     * destination.usecase is dereferenced, so it must be non-null. Each value comes from
     * getValueForKey under navbarTitle, title and message and is stored as the extra exactly as
     * returned.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, EmailConfirmationSendActivity.class);
        intent.putExtra("com.ixvoza.android.ui.registration.common.text.navbar", destination.usecase.getValueForKey("navbarTitle"));
        intent.putExtra("com.ixvoza.android.ui.registration.common.text.title", destination.usecase.getValueForKey("title"));
        intent.putExtra("com.ixvoza.android.ui.registration.common.text.message", destination.usecase.getValueForKey("message"));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(signature, this, this, savedInstanceState);
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_email_confirmation_send);
            // tracker is used at the end of setup, so injection has to come first.
            AppComponentHolder.getComponent().inject(this);
            // The navbar extra becomes the activity title directly; unlike the other two texts it
            // does not go through TextBinder.
            setTitle(getIntent().getStringExtra("com.ixvoza.android.ui.registration.common.text.navbar"));
            TextBinder.bindText(this.mTextViewTitle, getIntent().getStringExtra("com.ixvoza.android.ui.registration.common.text.title"));
            TextBinder.bindText(this.mTextViewMessage, getIntent().getStringExtra("com.ixvoza.android.ui.registration.common.text.message"));
            // This trackPage overload takes an extra true flag between the category and the
            // key-value pairs.
            this.tracker.trackPage("inloggegevens_wijzigen_bevestigingsmail", "rolepicker", true, Kvp.settingsPageLvl2());
        } finally {
            // Running in finally hands ActivityAspects the join point from the top of onCreate
            // even if setup throws.
            ActivityAspects.aspectOf().ajc$after$com_dalnonex_mpulse_android_aspects_ActivityAspects$1$6664750c(joinPoint);
        }
    }

    /**
     * Bound to the send button by the view binding; it calls finish without setResult, unlike the
     * credentials screen.
     */
    @OnClick(2131231077)
    void onContinueClicked() {
        finish();
    }
}
