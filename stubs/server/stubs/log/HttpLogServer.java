/*
 * Stand-in for the HTTP side of the app's log server: POST /logsvr/reporterr, where the app uploads
 * its error log (a gzip body, Content-Type application/x-gzip) while it has no Ice log server
 * (the Ice side, "Log.ClientLogServer", is in the conference stand-in). The real server can't be
 * had; this one keeps each report that arrives, unpacked, and answers retCode 0, or 400 for a
 * body that is not gzip. On 127.0.0.1, port 3366 (system property stubs.log.port): the port the
 * web stand-in's logCfg names, and the one the app reports to before a login. Start: main() or start().
 */
package stubs.log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class HttpLogServer {
    private static final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer http;

    private HttpLogServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    /** Starts the stand-in once per JVM (later calls keep the running one). */
    public static synchronized void start() throws Exception {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubs.log.port", 3366)), 0);
            http.createContext("/logsvr/reporterr", HttpLogServer::handle);
            http.start();
            System.out.println("[log stand-in] listening on http://127.0.0.1:" + http.getAddress().getPort() + "/logsvr/reporterr");
        }
    }

    /** The error-log texts that arrived, oldest first. */
    public static List<String> reports() {
        return new ArrayList<>(reports);
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        int status = 200;
        byte[] body = "{\"retCode\":0}".getBytes(StandardCharsets.UTF_8);
        try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
            reports.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            status = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
