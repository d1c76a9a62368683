/*
 * Checks HttpRequest.sendPost against a local ReportServer and against a port where nothing
 * listens. It expects a form-encoded POST with the body sent as given and the response body as the
 * result, and empty text when the connection fails.
 */
package com.almeza.channelsdk;

import static org.junit.Assert.assertEquals;

import com.almeza.ReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void postsTheFormBodyAndGivesBackTheAnswer() throws Exception {
        try (ReportServer server = new ReportServer()) {
            assertEquals("ok", HttpRequest.sendPost(server.url() + "/v5/setGameLogin", "uid=7&username=a b"));
            // The server gives method, path and content type on one line, then the body; the space
            // in "a b" arrives as is, so the caller must encode the form itself.
            assertEquals("POST /v5/setGameLogin application/x-www-form-urlencoded; charset=UTF-8\nuid=7&username=a b",
                    server.take(5000));
        }
    }

    @Test
    public void anUnreachableServerGivesEmptyText() throws Exception {
        int closedPort;
        // Binding to port 0 yields a free port; closing the socket right after leaves connections
        // to it refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("", HttpRequest.sendPost("http://127.0.0.1:" + closedPort + "/v5/setGameRole", "uid=7"));
    }
}
