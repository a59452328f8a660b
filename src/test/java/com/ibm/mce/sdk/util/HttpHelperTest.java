/*
 * Runs a JDK HttpServer on a loopback port picked by the system and has HttpHelper.httpGet call
 * it. The handler answers 503 with no body, and httpGet must return that status with an empty body
 * instead of failing.
 */
package com.ibm.mce.sdk.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/** The SDK's requests to a server that answers an error without a body (a gateway, for one). */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Test
    public void anErrorWithoutABodyComesBackAsAnErrorResponse() throws Exception {
        // Port 0 takes any free port, which is read back through getAddress to build the url.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A response length of -1 tells HttpServer that no body follows the headers.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        try {
            HttpHelper.ServerResponse response = HttpHelper.httpGet("http://127.0.0.1:" + server.getAddress().getPort() + "/3.0/apps/app-key/channels");
            assertEquals(503, response.getStatusCode());
            assertEquals("", response.getBody());
        } finally {
            // stop(0) closes at once, in finally, so the port is freed whether or not the asserts
            // pass.
            server.stop(0);
        }
    }
}
