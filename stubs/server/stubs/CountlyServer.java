/* Stand-in for the Countly analytics server the config names (api_key.analyt_server): a JDK
 * HttpServer on 127.0.0.1 with an ephemeral port, started in-process by the tests and by the start
 * command (StartApp). It answers every request as Countly does ({"result":"Success"}) and keeps
 * what it received (query and body, URL-decoded), so the app's sessions and events can be seen. */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CountlyServer extends LocalServer {
    private final List<String> received = new CopyOnWriteArrayList<>();

    /** http://127.0.0.1:PORT, without a trailing slash: the config's analyt_server. */
    public String baseUrl() {
        return "http://" + hostPort();
    }

    /** Every request received so far, query and body joined, URL-decoded. */
    public List<String> received() {
        return received;
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        received.add(URLDecoder.decode((query == null ? "" : query) + "&" + body, StandardCharsets.UTF_8));
        // Every path and app_key gets success here; Countly itself rejects a request whose app_key
        // names no app.
        ConfigServer.send(exchange, 200, "application/json", "{\"result\":\"Success\"}");
    }
}
