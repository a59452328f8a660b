/*
 * Tests the AspectJ aspects by calling their advice directly with join points made from a Factory.
 * ActivityAspects' advice after Activity.onCreate must store the application context in MPContext.
 * URLConnectionAspect must turn a stream read to its end, or a status code, into a network request
 * beacon. URLConnectionExceptionsAspect must turn a failed connection into a beacon carrying the
 * exception message. A listener on the shared collector gathers every beacon into a list for the
 * assertions. tearDown shuts the collector down and disposes it and MPInterceptDelegate before
 * setUp adds its listener again.
 */
package com.dalnonex.mpulse.android.aspects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.dalnonex.mpulse.android.MPContext;
import com.dalnonex.mpulse.android.MPulse;
import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch.ClientBeaconRecord;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The aspects as the woven call sites reach them: aspectOf(), then the advice with the join point. */
@RunWith(RobolectricTestRunner.class)
public class AspectsTest {

    /**
     * The signatures describe public (modifier 1) calls on HttpURLConnection that take no
     * parameters and declare IOException. They differ only in name and return type, and the final
     * argument sets each static part's id.
     */
    private static final Factory FACTORY = new Factory("AspectsTest.java", AspectsTest.class);
    private static final JoinPoint.StaticPart GET_INPUT_STREAM = FACTORY.makeSJP("method-call",
            FACTORY.makeMethodSig("1", "getInputStream", "java.net.HttpURLConnection", "", "", "java.io.IOException", "java.io.InputStream"), 1);
    private static final JoinPoint.StaticPart GET_RESPONSE_CODE = FACTORY.makeSJP("method-call",
            FACTORY.makeMethodSig("1", "getResponseCode", "java.net.HttpURLConnection", "", "", "java.io.IOException", "int"), 2);

    /**
     * Filled in arrival order by the listener registered in setUp, so the first beacon is at index
     * 0.
     */
    private final List<MPBeacon> beacons = new ArrayList<>();
    private StubServer stub;

    @Before
    public void setUp() throws IOException {
        stub = StubServer.start();
        MPBeaconCollector.sharedInstance().addEventListener(event -> beacons.add(event.getBeacon()));
    }

    @After
    public void tearDown() {
        stub.stop();
        MPBeaconCollector.sharedInstance().shutdown(1);
        MPBeaconCollector.dispose();
        MPInterceptDelegate.dispose();
    }

    /** The woven call that the around advice proceeds with. */
    private static AroundClosure proceed(Callable<Object> call) {
        // Ignores the advice's arguments and runs the given call, so proceeding performs the real
        // connection call on the live connection.
        return new AroundClosure() {
            @Override
            public Object run(Object[] args) throws Throwable {
                return call.call();
            }
        };
    }

    /**
     * Serialises the beacon into a fresh record builder and returns only its network request part.
     */
    private static ClientBeaconRecord.ApiNetworkRequestData requestData(MPBeacon beacon) {
        ClientBeaconRecord.Builder record = new ClientBeaconRecord.Builder();
        beacon.serialize(record);
        return record.api_network_request_data;
    }

    @Test
    public void afterAnActivitysOnCreateMPContextHoldsItsApplicationContext() {
        // Clears the context first, so the assertSame below can pass only if the advice set it.
        MPContext.initializeWithContext(null);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Modifier "4" marks onCreate as protected, and the join point passes the activity as both
        // this and target.
        JoinPoint.StaticPart onCreate = FACTORY.makeSJP("method-execution",
                FACTORY.makeMethodSig("4", "onCreate", "android.app.Activity", "android.os.Bundle", "savedInstanceState", "", "void"), 3);

        ActivityAspects.aspectOf().ajc$after$com_dalnonex_mpulse_android_aspects_ActivityAspects$1$6664750c(
                Factory.makeJP(onCreate, activity, activity, null));

        assertSame(activity.getApplicationContext(), MPContext.sharedInstance().getContext());
    }

    @Test
    public void aResponseReadToItsEndGivesTheCollectorABeaconWithUrlDurationAndBytes() throws Exception {
        // The query string is kept, and the beacon's url must equal the full string including
        // "?key=k".
        URL url = new URL(stub.url(MPulse.SERVER_URL_SETTING) + "?key=k");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        InputStream in = URLConnectionAspect.aspectOf().aroundGetInputStream(proceed(connection::getInputStream),
                GET_INPUT_STREAM, Factory.makeJP(GET_INPUT_STREAM, null, connection));
        // Reading one byte at a time to the end both counts the body and drives the wrapped stream
        // to its end.
        int bytes = 0;
        while (in.read() >= 0) {
            bytes++;
        }
        in.close();

        // One beacon after the read and close. Its content_size must match the counted bytes, and
        // its error code is null because the request succeeded.
        assertEquals(1, beacons.size());
        ClientBeaconRecord.ApiNetworkRequestData data = requestData(beacons.get(0));
        assertEquals(url.toString(), data.url);
        assertEquals(Long.valueOf(bytes), data.content_size);
        assertTrue(bytes > 0 && data.duration >= 0);
        assertNull(data.network_error_code);
    }

    @Test
    public void anErrorStatusOrAFailedConnectionGivesABeaconWithTheError() throws Exception {
        HttpURLConnection missing = (HttpURLConnection) new URL(stub.url(MPulse.SERVER_URL_SETTING) + "missing").openConnection();
        // The advice returns the status unchanged (404 for the "missing" path) and records that
        // status as the beacon's network error code.
        int status = URLConnectionAspect.aspectOf().aroundIntGetter(proceed(missing::getResponseCode),
                GET_RESPONSE_CODE, Factory.makeJP(GET_RESPONSE_CODE, null, missing));
        assertEquals(404, status);
        assertEquals(Integer.valueOf(404), requestData(beacons.get(0)).network_error_code);

        int closedPort;
        // Binding to port 0 yields a free port, and the socket is closed before use, so nothing
        // listens there and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpURLConnection refused = (HttpURLConnection) new URL("http://127.0.0.1:" + closedPort + "/").openConnection();
        try {
            // Called directly rather than through advice, so the after-throwing advice is invoked
            // by hand below with the caught exception. fail() runs only if no IOException is
            // thrown.
            refused.getInputStream();
            fail();
        } catch (IOException e) {
            URLConnectionExceptionsAspect.aspectOf().ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLConnectionExceptionsAspect$1$be9aaf7e(
                    e, GET_INPUT_STREAM, Factory.makeJP(GET_INPUT_STREAM, null, refused));
            // The failure adds a second beacon after the 404 one, and that beacon carries the
            // exception's own message.
            assertEquals(2, beacons.size());
            assertEquals(e.getMessage(), ((MPApiNetworkRequestBeacon) beacons.get(1)).getErrorMessage());
        }
    }
}
