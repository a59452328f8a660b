package com.ixvoza.android.ui.onboarding;

import android.support.v4.a.j;
import android.support.v4.a.o;
import android.support.v4.a.t;

/**
 * Builds one page per entry of the given steps array. The Welcome step gets its own page type,
 * which also carries the extra text.
 */
public class OnboardingPagerAdapter extends t
{
    private final OnboardingStep[] pages;

    OnboardingPagerAdapter(o fragmentManager, OnboardingStep[] pages)
    {
        super(fragmentManager);
        this.pages = pages;
    }

    @Override
    public j a(final int position)
    {
        j fragment;
        // position must lie within pages, because b returns pages.length as the count.
        final OnboardingStep currentPage = pages[position];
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
    public int b()
    {
        return pages.length;
    }
}
