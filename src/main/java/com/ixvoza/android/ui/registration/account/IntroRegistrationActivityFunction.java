package com.ixvoza.android.ui.registration.account;

import io.reactivex.functions.Function;

// Rx mapping function that forwards each value to IntroRegistrationActivity.
final class IntroRegistrationActivityFunction implements Function
{
    private final IntroRegistrationActivity activity;

    /**
     * Private, so instances come only from create.
     */
    private IntroRegistrationActivityFunction( IntroRegistrationActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public Object apply( Object o ) throws Exception
    {
        // Maps every value to the activity's selected destination. The function holds the activity
        // for as long as it is referenced.
        return activity.selectedDestination;
    }

    public static Function create( IntroRegistrationActivity activity )
    {
        return new IntroRegistrationActivityFunction( activity );
    }
}
