/*
 * Welcome-page fragment that adds a chatbot button to the base image-and-text page. The button's
 * text comes from an extra argument set by newWelcomeInstance. A click is passed to the host
 * activity through ChatBotListener, which in OnboardingActivity opens the active customer's
 * chatbot destination.
 */
package com.ixvoza.android.ui.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;

/**
 * Welcome pages fragment for the onboarding screens. It's for the welcome screen
 * displaying a chatbot view.
 */
public class WelcomeOnboardingPage extends OnboardingPage {

    /**
     * Interface to broadcast the ChatBot press to the Activity.
     */
    private ChatBotListener listener;

    @BindView(R.id.onboarding_button_chatbot) OnboardingNotificationButton mChatBotButton;


    public static Fragment newWelcomeInstance(String text, int imageRes, String chatBotText) {

        Fragment  pageFragment = new WelcomeOnboardingPage();
        Bundle    arguments    = new Bundle();

        arguments.putString("com.ixvoza.android.ui.onboarding.pages.text", text);
        arguments.putInt("com.ixvoza.android.ui.onboarding.pages.image", imageRes);
        // This extra key is read back by setChatBotNotificationText; the other two keys must match
        // the base class so that bindPageContent finds them.
        arguments.putString("com.ixvoza.android.ui.onboarding.pages.notification.text", chatBotText);
        pageFragment.setArguments(arguments);

        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates its own layout, which must also contain the base image and text ids, because
        // bindPageContent and the base binding look them up.
        View view = inflater.inflate(R.layout.fragment_welcome_onboarding_page, container, false);

        ButterKnife.bind(this, view);
        bindPageContent();

        return view;
    }

    @Override
    protected void bindPageContent() {
        super.bindPageContent();

        setChatBotNotificationText();
    }

    private void setChatBotNotificationText() {
        String text = getArguments().getString("com.ixvoza.android.ui.onboarding.pages.notification.text");

        // A null argument shows an empty label rather than leaving the layout's text.
        mChatBotButton.setText(text != null ? stringProvider.getHtml(text) : "");
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Injects again for this subclass after the base class injection in super.onCreate.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement ChatBotListener;
        // OnboardingActivity does.
        listener = (ChatBotListener) context;
    }

    @OnClick(R.id.onboarding_button_chatbot)
    void onChatBotClicked() {
        // listener stays null until onAttach has run.
        if (listener != null) {
            listener.showLoader();
        }
    }
}
