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
        // Hands every value to the static transform together with the bound activity. The function
        // holds the activity for as long as it is referenced.
        return IntroRegistrationActivity.transform( activity, o );
    }

    public static Function create( IntroRegistrationActivity activity )
    {
        return new IntroRegistrationActivityFunction( activity );
    }
}
