/*
 * Starts a JDK HttpServer on a free loopback port as soon as it is constructed; each request is
 * drained, queued as text and answered with status 200 and the body "ok", and a test reads the
 * queue with take. Used in try-with-resources, close stops the server.
 */
package com.almeza;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Plays the game's report server on 127.0.0.1: notes each request and answers "ok". */
public final class ReportServer implements AutoCloseable {

    /** One request as "METHOD path content-type\nbody". */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public ReportServer() throws IOException {
        // Port 0 lets the OS pick a free port, which url reads back after binding.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(body, StandardCharsets.UTF_8));
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            // The length given is the exact byte count of the answer, so the client receives a
            // fixed-length body.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The next request, or null when none comes within the wait. */
    public String take(long millis) throws InterruptedException {
        return requests.poll(millis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        // A zero delay stops at once without waiting for exchanges still in progress.
        server.stop(0);
    }
}
