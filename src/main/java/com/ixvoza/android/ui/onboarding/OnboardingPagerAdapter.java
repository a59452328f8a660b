/*
 * Supplies the onboarding pager with one fragment per entry of the step array given at
 * construction, in array order. FragmentStatePagerAdapter uses getCount to size the pager and
 * calls getItem whenever it needs a page, and it can drop and rebuild off-screen fragments, so
 * getItem creates a new fragment on every call.
 */
package com.ixvoza.android.ui.onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class OnboardingPagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * Array order is the page order; the array is stored as passed in, not copied.
     */
    private final OnboardingStep[] pages;

    OnboardingPagerAdapter(FragmentManager fragmentManager, OnboardingStep[] pages)
    {
        super(fragmentManager);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(final int position)
    {
        Fragment fragment;
        // position must lie within pages, because getCount returns pages.length as the count.
        final OnboardingStep currentPage = pages[position];
        // Welcome steps get the welcome page variant, which also receives the step's extra text;
        // every other step gets a plain page with only text and icon.
        switch (currentPage)
        {
            case Welcome:
                fragment = WelcomeOnboardingPage.newWelcomeInstance(currentPage.getText(),
                                                                    currentPage.getIconResource(),
                                                                    currentPage.getExtraText());
                break;
            default:
                fragment = OnboardingPage.newInstance(currentPage.getText(),
                                                      currentPage.getIconResource());
                break;
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        return pages.length;
    }
}
