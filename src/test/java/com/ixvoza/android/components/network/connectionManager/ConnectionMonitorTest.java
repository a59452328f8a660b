/*
 * Feeds a NetworkChangedReceiver a series of connectivity broadcasts while Robolectric's shadow
 * ConnectivityManager reports a different active network before each one, and records what the
 * receiver's connectionMonitor passes to its listener. Each onReceive reads the network set just
 * before it. The expected list shows true only for a connected Wi-Fi network. Mobile, a
 * disconnected Wi-Fi network and no network at all give false. Nothing arrives once the listener
 * is cleared.
 */
package com.ixvoza.android.components.network.connectionManager;

import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvoza.android.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Wi-Fi state the network receiver hands to the screens that listen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionMonitorTest {

    @Before
    public void start() throws Exception {
        startProcess();
    }

    @Test
    public void theListenerHearsWhetherTheDeviceIsOnWifi() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkChangedReceiver receiver = new NetworkChangedReceiver();
        List<Boolean> heard = new ArrayList<>();
        // heard::add keeps every value in call order, so the final assertion checks both the
        // values and that one value arrives per broadcast while a listener is set.
        receiver.connectionMonitor.setListener(heard::add);
        // One intent is reused for all broadcasts; only the shadowed active network differs
        // between the calls.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(App.getInstance(), change);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(App.getInstance(), change);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        receiver.onReceive(App.getInstance(), change);
        // A null active network is the no-connection case, and it is expected to be reported as
        // false rather than skipped.
        shadowOf(manager).setActiveNetworkInfo(null);
        receiver.onReceive(App.getInstance(), change);
        // Five onReceive calls against four expected values: the broadcast after clearListener
        // must add nothing.
        receiver.connectionMonitor.clearListener();
        receiver.onReceive(App.getInstance(), change);
        assertEquals(Arrays.asList(true, false, false, false), heard);
    }
}
