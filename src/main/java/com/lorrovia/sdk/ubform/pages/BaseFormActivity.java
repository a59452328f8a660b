package com.lorrovia.sdk.ubform.pages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lorrovia.sdk.ubform.FormCallback;
import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.model.FormPage;
import com.lorrovia.sdk.ubform.model.FormState;
import com.lorrovia.sdk.ubform.model.PageProgress;
import com.lorrovia.sdk.ubform.net.FeedbackSubmitService;
import com.lorrovia.sdk.ubform.session.FormSession;
import com.lorrovia.sdk.ubform.utils.FeedbackResult;
import com.lorrovia.sdk.ubform.utils.IdGenerator;
import com.lorrovia.sdk.ubform.utils.Theme;
import com.lorrovia.sdk.ubform.utils.UriUtils;
import com.valraro.views.NonSwipeableViewPager;

import java.util.ArrayList;

/**
 * Base class to manage the display and the logic of the feedback form.
 */
public abstract class BaseFormActivity extends Fragment {

    /**
     * State instance of the current page.
     */
    FormState formState = null;

    /**
     * Progress bar instance to display the current progress of the feedback flow.
     * It is allowed to be null since it is just a visible optional progress indicator.
     */
    ProgressBar progressBar = null;

    /**
     * Current rating result.
     */
    private static int rating;

    /**
     * View pager adapter to generate and handle a specific amount of fragments.
     */
    private PagerAdapter pagerAdapter;

    /**
     * Custom view pager instance showing the form pages.
     */
    private NonSwipeableViewPager viewPager;

    /**
     * Broadcast receiver watching for the ratingScale change.
     */
    BroadcastReceiver ratingReceiver;

    /**
     * Broadcast receiver watching for form reset.
     */
    BroadcastReceiver resetReceiver;

    /**
     * Broadcast receiver watching for form navigation.
     */
    BroadcastReceiver navigationReceiver;

    /**
     * Subclasses should inflate their layouts and
     * return them in this method.
     *
     * @param inflater           LayoutInflater
     * @param container          Container where to inflate the Views
     * @return the inflated view
     */
    protected abstract View createLayout(LayoutInflater inflater, ViewGroup container);

    /**
     * Subclasses configure UI elements in this method.
     *
     * @param view           parent View from where to get all the Views to be binded
     */
    protected abstract void bindViews(View view);

    /**
     * Create the view and configure everything.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // rating is static and shared by every instance. It is cleared first, so a fresh form
        // never inherits an earlier score.
        View view = this.createLayout(inflater, container);

        // Reset the rating.
        BaseFormActivity.rating = 0;

        this.pagerAdapter = new FormPagerAdapter(getChildFragmentManager());

        // Restored state replaces anything passed to setFormState. Without saved state, formState
        // must already be set, because the adapter and updateProgressBar read it.
        if (savedInstanceState != null) {
            BaseFormActivity.rating = savedInstanceState.getInt("savedRating", 0);
            if (savedInstanceState.getParcelable("savedModel") != null) {
                this.formState = savedInstanceState.getParcelable("savedModel");
                pagerAdapter.notifyDataSetChanged();
            }
        }

        // The inflated layout must contain a NonSwipeableViewPager with id lorrovia_pager.
        viewPager = (NonSwipeableViewPager) view.findViewById(R.id.lorrovia_pager);
        viewPager.setAdapter(pagerAdapter);
        // Receivers are only created here. Registering them is left to subclasses, as FormActivity
        // does.
        createReceivers();
        bindViews(view);
        FeedbackSubmitService.startSubmit(getActivity());

        return view;
    }

    /**
     * This method creates the broadcast receivers.
     */
    private void createReceivers() {
        this.ratingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // An intent without "ratingValue" resets the rating to 0.
                BaseFormActivity.rating = intent.getIntExtra("ratingValue", 0);
            }
        };

        this.resetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                BaseFormActivity.this.resetForm();
            }
        };

        this.navigationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                BaseFormActivity.this.navigate();
            }
        };
    }

    /**
     * Hides the progress bar if the form has only two pages or hides its progress,
     * otherwise shows it reset to zero with two pages less than the form as maximum.
     */
    void updateProgressBar() {
        if (progressBar != null) {
            if (shouldHideProgress()) {
                this.progressBar.setVisibility(View.GONE);
            }
            else {
                showProgress();
            }
        }
    }


    private boolean shouldHideProgress() {
        return formState.getPages().size() == 2 || formState.isProgressHidden();
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // The first and last pages are not counted. For example, five pages give a maximum of 3.
        // With two pages the bar is hidden instead, which avoids a maximum of 0.
        progressBar.setMax(formState.getPages().size() - 2);
        progressBar.setProgress(0);
        showProgressBarForm();

    }


    private void showProgressBarForm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Drawable.setTint exists only from API 21, so older devices keep the default tint.
            progressBar.getProgressDrawable().setTint(formState.getTheme().getAccentColor());
        }
    }

    /**
     * Returns a page, representing the current form page.
     *
     * @param pageIndex which page to return
     * @return FormPage the page to return
     */
    public FormPage getPage(final int pageIndex) {
        final ArrayList<FormPage> pages = formState.getPages();
        FormPage page = null;
        // Returns null for an index at or past the end. pageIndex must not be negative.
        if (pages.size() > pageIndex) {
            page = pages.get(pageIndex);
        }
        return page;
    }

    /**
     * Used to reset the form to the initial state.
     */
    private void resetForm() {
        FormSession.getInstance().reset();
        // The form state is reset before a new adapter is built from it, and the pager then
        // returns to page 0.
        this.formState.reset();
        this.pagerAdapter = new FormPagerAdapter(getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.pagerAdapter.notifyDataSetChanged();
        this.viewPager.setCurrentItem(0);
    }

    /**
     * Method to navigate to the next or closing the form. Method also includes validation if
     * the current form result is valid.
     *
     * @return the progress text of the next page, or null if the form did not move to another page.
     */
    public String navigate() {
        // Returns null before the view is created, while viewPager or pagerAdapter is unset.
        if (this.viewPager != null && this.pagerAdapter != null) {

            // This runs on every navigation attempt, even when the page then fails validation.
            IdGenerator.onNavigate(getActivity(), getView());

            final ArrayList<FormPage> pages = formState.getPages();
            final int index = this.viewPager.getCurrentItem();
            final FormPage page = pages.get(index);

            return handleNavigation(page, index, pages.size());
        }
        return null;
    }

    private String handleNavigation(final FormPage page, final int index, final int size) {
        String progress = null;
        // On the end page, the collected results are broadcast with the close action. On any other
        // page, an invalid page leaves the pager in place and returns null.
        if (this.isEndPage(index)) {
            this.sendBroadcast("com.lorrovia.closeForm", this.collectResults());
        }
        else {
            if (page.isValid()) {
                final int nextIndex = getNextIndex(page, index);
                // The payload is saved before moving when leaving the second-to-last page or when
                // a jump lands on the end page. For example, in a 5-page form this happens when
                // leaving index 3.
                if (index == size - 2 || this.isEndPage(nextIndex)) {
                    finishForm();
                }
                this.viewPager.setCurrentItem(nextIndex);
                this.pagerAdapter.notifyDataSetChanged();
                if (this.progressBar != null) {
                    // Progress is the page index. For example, moving to index 2 of five pages
                    // shows 2 of a maximum of 3.
                    this.progressBar.setProgress(nextIndex);
                }
                progress = this.getProgressText();
            }
        }

        return progress;
    }

    private void finishForm() {
        final Context context = this.getActivity();
        UriUtils.save(context, this.formState.createPayload(context));
        FormSession.getInstance().reset();
    }

    /**
     * Method to retrieve the progress text of the current page and pass it to the form callback.
     */
    String getProgressText() {
        String progressText = "";
        final int numberOfPages = this.formState.getPages().size();
        final PageProgress progressString = this.formState.getPageProgress();
        final FormCallback callback = this.formState.getCallback();
        if (this.viewPager != null) {
            final int activePageIndex = this.viewPager.getCurrentItem();
            progressText = progressString.getText(numberOfPages, activePageIndex, isEndPage(activePageIndex));
            if (callback != null) {
                callback.onProgressUpdate(progressText);
            }
        }
        return progressText;
    }

    /**
     * Method to return the next element in the pages.
     *
     * @param page  FormPage current page.
     * @param index int current page index.
     * @return int the next index.
     */
    private int getNextIndex(final FormPage page, final int index) {
        // Without a jump target, or when no page has that id, the next page follows. The first
        // page with a matching id wins, and page ids must be non-null.
        int nextIndex = index + 1;
        final String ruleTarget = page.getJumpTarget();
        if (ruleTarget != null) {
            for (final FormPage formPage : this.formState.getPages()) {
                if (formPage.getId().equals(ruleTarget)) {
                    nextIndex = this.formState.getPages().indexOf(formPage);
                    break;
                }
            }
        }
        return nextIndex;
    }

    /**
     * Method to check if it's the endPage.
     *
     * @param finalIndex index of the page to check
     * @return true for the endPage or false for any other.
     */
    private boolean isEndPage(final int finalIndex) {
        // finalIndex must be in range and the page type non-null. The comparison ignores case, so
        // "End" also matches.
        return this.formState.getPages().get(finalIndex).getType().equalsIgnoreCase("end");
    }

    /**
     * Method to add the result with the current rating.
     */
    public void addResult() {
        // A result is marked final only on the last page, e.g. index 4 of five pages.
        final FeedbackResult result = new FeedbackResult(BaseFormActivity.rating,
                this.viewPager.getCurrentItem(), this.viewPager.getCurrentItem() == this.formState.getPages().size() - 1);
        this.formState.addResult(result);
    }

    /**
     * Method that return an array of result to the host application.
     */
    public FeedbackResult[] collectResults() {
        // The current rating is added as one more result before collecting. Stored results are
        // then cleared, so a second call returns only newly added results.
        addResult();
        final FeedbackResult[] results = this.formState.getResults()
                .toArray(new FeedbackResult[1]);
        this.formState.clearResults();
        return results;
    }

    /**
     * Method to send a broadcast to the notify about actions on the application.
     */
    protected void sendBroadcast(final String tag, final FeedbackResult[] results) {
        final Intent intent = new Intent(tag);
        // With null results, the intent is sent without the "feedbackResults" extra.
        if (results != null) {
            intent.putExtra("feedbackResults", results);
        }
        LocalBroadcastManager.getInstance(this.getActivity().getApplicationContext()).sendBroadcast(intent);
        Log.i("broadcast", "sendBroadcast: sending broadcast with intent " + tag);
    }

    public static int getRating() {
        return BaseFormActivity.rating;
    }

    public void setSkipEnabled(final boolean isSkipEnabled) {
        this.formState.setSkipEnabled(isSkipEnabled);
    }

    public Theme getFormTheme() {
        return this.formState.getTheme();
    }

    public void setBackEnabled(final boolean backBtnCanInterruptForm) {
        this.formState.setBackEnabled(backBtnCanInterruptForm);
    }

    /**
     * Must be called before the view is created unless saved state will be restored.
     */
    public void setFormState(final FormState aFormState) {
        formState = aFormState;
    }

    /**
     * creates an adapter for the view pager.
     */
    private class FormPagerAdapter extends FragmentStatePagerAdapter {

        FormPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int itemPosition) {
            // End pages get a LastPageFragment built from the last-page content, style and
            // settings. All others get a FormPageFragment, and both receive their page.
            if (isEndPage(itemPosition)) {
                final LastPageFragment fragment = LastPageFragment.newInstance(formState.getLastPageContent(), formState.getLastPageStyle(), formState.getLastPageSettings());
                fragment.setPage(formState.getPages().get(itemPosition));
                return fragment;
            }
            else {
                final FormPageFragment fragment = FormPageFragment.newInstance();
                fragment.setPage(formState.getPages().get(itemPosition));
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return formState.getPages().size();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back when the view is recreated.
        outState.putParcelable("savedModel", this.formState);
        outState.putInt("savedRating", BaseFormActivity.rating);
    }
}
