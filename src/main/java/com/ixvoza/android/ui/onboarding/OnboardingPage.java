/*
 * Fragment that shows one onboarding image and optional text, both carried in its argument Bundle
 * so they survive the fragment being recreated. newInstance fills the arguments and onCreate
 * injects the string provider. onCreateView then inflates, binds and calls bindPageContent, which
 * subclasses extend to add their own content.
 */
package com.ixvoza.android.ui.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.ui.views.FontTextView;

/**
 * Base fragment for an onboarding screen. Displays a picture and text.
 */
public class OnboardingPage extends Fragment {

    /**
     * Injected in onCreate, which runs before onCreateView, so it is set by the time
     * bindPageContent uses it.
     */
    LocalizationManager stringProvider;

    @BindView(R.id.fragment_onboarding_page_image) ImageView mImageView;
    @BindView(R.id.fragment_onboarding_page_text) FontTextView mTextView;

    /**
     * Creates a new instance with the specified text and image displayed
     */
    public static Fragment newInstance(String text, int imageResourceId) {
        Fragment  pageFragment = new OnboardingPage();
        Bundle    arguments    = new Bundle();

        arguments.putString("com.ixvoza.android.ui.onboarding.pages.text", text);
        arguments.putInt("com.ixvoza.android.ui.onboarding.pages.image", imageResourceId);
        pageFragment.setArguments(arguments);

        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_onboarding_page, container, false);

        ButterKnife.bind(this, view);
        bindPageContent();

        return view;
    }

    protected void bindPageContent() {
        // If the image argument is absent, getInt yields 0.
        mImageView.setImageResource(getArguments().getInt("com.ixvoza.android.ui.onboarding.pages.image"));

        String text = getArguments().getString("com.ixvoza.android.ui.onboarding.pages.text");

        // A null text key leaves the text view with whatever the layout set.
        if (text != null) {
            mTextView.setText(stringProvider.getHtml(text));
        }
    }

    @Override
    public void onCreate(Bundle savedState) {

        super.onCreate(savedState);
        AppComponentHolder.getComponent().inject(this);
    }
}
