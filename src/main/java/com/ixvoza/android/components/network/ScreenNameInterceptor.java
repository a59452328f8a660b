package com.ixvoza.android.components.network;

import com.dalnonex.mpulse.android.MPulse;
import com.ixvoza.android.util.ScreenTimerManager;

import java.io.IOException;

class ScreenNameInterceptor implements d.u {

    @Override
    public d.ac a(d.u.a_2 chain) throws IOException {
        d.aa.a_2 builder = chain.a().e();

        // This header is an internal marker. It is stripped before sending and is used only to
        // name the screen timer and the mPulse view group.
        String screenName = chain.a().a("DALNONEX_SCREEN_NAME");
        if (screenName != null) {
            builder.b("DALNONEX_SCREEN_NAME");
            ScreenTimerManager.startScreenTimer(screenName, chain.a().a().toString());
            MPulse.sharedInstance().setViewGroup(screenName);
        }

        d.ac response = chain.a(builder.a());

        // The timer is stopped after every call, including calls that never had the marker header.
        ScreenTimerManager.stopScreenTimer(response.a().a().toString());
        return response;
    }
}
