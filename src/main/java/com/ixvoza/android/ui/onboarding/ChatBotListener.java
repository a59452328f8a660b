package com.ixvoza.android.ui.onboarding;

/**
 * Interface for broadcasting other button presses from the Fragment to the Activity.
 */
public interface ChatBotListener {

    /**
     * Handle the onboarding ChatBot button press. It should launch the chatbot
     */
    void showLoader();
}
