/* Part of the stand-in servers (ConfigServer, CountlyServer, SpeedTestServer, RokuDeviceServer): a
 * JDK HttpServer on 127.0.0.1 with an ephemeral port, started and stopped in-process by the tests
 * and by the start command (StartApp); each server answers its requests in handle(). */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

abstract class LocalServer {
    // Read without the lock: a handler still running while stop() waits for it may ask for the address.
    volatile HttpServer server;

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    /** "127.0.0.1:PORT". */
    public String hostPort() {
        HttpServer server = this.server;
        if (server == null) throw new IllegalStateException("not started");
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    abstract void handle(HttpExchange exchange) throws IOException;
}
