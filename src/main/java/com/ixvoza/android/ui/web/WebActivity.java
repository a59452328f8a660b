/*
 * Builds intents that carry a url, title, gradient and flags as string-keyed extras, then shows
 * that url in this activity's web view. onCreate reads the extras back after dependency injection,
 * sets the title and loads the url. When the signed flag is set, it first adds headers from
 * AuthSigner built with webConfig. The body of onCreate sits in try/finally, so the
 * ActivityAspects after-advice runs on both a normal return and a throw.
 */
package com.ixvoza.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnonex.mpulse.android.aspects.ActivityAspects;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.AuthSigner;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Map;

/**
 * WebActivity which loads a url in the web view.
 */
public class WebActivity extends BaseWebActivity {

    /**
     * Static description of onCreate's execution, built once when the class loads and paired with
     * each instance in onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    /**
     * Fills onCreateJoinPoint with a method-execution signature for onCreate(Bundle); the static
     * block runs it before any onCreate can.
     */
    private static void showLoader(){
        Factory aspectFactory = new Factory("WebActivity.java",WebActivity.class);
        onCreateJoinPoint = aspectFactory.makeSJP("method-execution",aspectFactory.makeMethodSig("4","onCreate","com.ixvoza.android.ui.web.WebActivity","android.os.Bundle","savedInstanceState","","void"),118);
    }

    static {
        showLoader();
    }
    /**
     * Creates an intent with app defined gradients
     * @param context The context to create the intent with
     * @param url The url to open
     * @param title The title to use
     * @param colors The gradient colors to use
     * @return an intent which can be launched for viewing the web page.
     */
    public static Intent createIntent(Context context,
                                      CharSequence url,
                                      CharSequence title,
                                      VFGradient colors) {
        // Always asks for the header to be shown.
        return createIntentWithHeader(context,url,title,colors,true);
    }

    /**
     * See {@link #createIntent(Context, CharSequence, CharSequence, VFGradient)}
     * @param showHeader whether the header is shown
     */
    public static Intent createIntentWithHeader(Context context,
                                                CharSequence url,
                                                CharSequence title,
                                                VFGradient colors,
                                                boolean showHeader) {
        // The url and title keys here are the same ones onCreate reads back; no signed extra is
        // set, so onCreate takes the unsigned branch.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("com.ixvoza.android.ui.show_header", showHeader);
        intent.putExtra("com.ixvoza.android.ui.url_key", url);
        intent.putExtra("com.ixvoza.android.ui.title_key", title);
        intent.putExtra("com.ixvoza.android.ui.colors", colors);
        return intent;
    }

    /**
     * Creates an intent for a url with its [OS], [LIVEPERSON-ID] and [LIVEPERSON-SESSION-ID]
     * placeholders filled in.
     *
     * @param livePersonId replaces [LIVEPERSON-ID] when not empty
     * @param livePersonSessionId replaces [LIVEPERSON-SESSION-ID] when not empty
     */
    public static Intent createLivePersonIntent(Context context,
                                                String url,
                                                String title,
                                                String livePersonId,
                                                String livePersonSessionId,
                                                VFGradient colors) {

        // url replace
        String collectorUrl = url.replace("[OS]", "2");
        // Each placeholder is replaced only when its value is not empty. For
        // "chat?os=[OS]&id=[LIVEPERSON-ID]&s=[LIVEPERSON-SESSION-ID]" with id "42" and an empty
        // session id, the result is "chat?os=2&id=42&s=[LIVEPERSON-SESSION-ID]".
        if (!TextUtils.isEmpty(livePersonId)) {
            collectorUrl = collectorUrl.replace("[LIVEPERSON-ID]", livePersonId);
        }
        if (!TextUtils.isEmpty(livePersonSessionId)){
            collectorUrl =  collectorUrl.replace("[LIVEPERSON-SESSION-ID]", livePersonSessionId);
        }
        return WebActivity.createIntent(context, collectorUrl, title, colors);
    }

    /**
     * Same as the signed variant with signing turned off.
     */
    public static Intent createDestinationIntent(Context context,
                                                 VFDestination destination) {
        return createSignedDestinationIntent(context, destination, false);
    }

    public static Intent createSignedDestinationIntent(Context context,
                                                       VFDestination destination,
                                                       boolean shouldSign) {
        // The url comes from the usecase's full meta url and the title from its "title" value; no
        // show_header extra is written here.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("com.ixvoza.android.ui.url_key", destination.usecase.getFullMetaUrl());
        intent.putExtra("com.ixvoza.android.ui.signed", shouldSign);
        intent.putExtra("com.ixvoza.android.ui.title_key", destination.usecase.getValueForKey("title"));
        intent.putExtra("com.ixvoza.android.ui.colors", destination.colors);
        return intent;
    }

    /**
     * Injected through WebActivityInjector and read only in the signed branch of onCreate.
     */
    AccountSession webConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before any other work so the finally block can pass the same join point to the
        // aspect.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);

        try {
            super.onCreate(savedInstanceState);
            // Injection must come before the signed branch reads webConfig.
            AppComponentHolder.getComponent().inject(this);
            setTitle(getIntent().getCharSequenceExtra("com.ixvoza.android.ui.title_key"));

            // Defaults to false, so intents without this extra load the url with no extra headers.
            if (getIntent().getBooleanExtra("com.ixvoza.android.ui.signed", false)) {
                String url = getIntent().getStringExtra("com.ixvoza.android.ui.url_key");
                // The headers are built for the exact url that is then loaded.
                Map<String, String> headers = AuthSigner.buildAuthHeader(url, webConfig);
                mWebView.loadUrl(url, headers);

            } else {
                mWebView.loadUrl(getIntent().getStringExtra("com.ixvoza.android.ui.url_key"));
            }


        } finally {
            ActivityAspects.aspectOf().ajc$after$com_dalnonex_mpulse_android_aspects_ActivityAspects$1$6664750c(joinPoint);
        }
    }

    @Override
    protected boolean handleCustomUrl(String url) {
        // Returns false for every url it receives.
        return false;
    }
}
