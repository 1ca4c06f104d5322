/* Stand-in for a Roku device on the local network: its SSDP search answer (UDP), its External
 * Control Protocol device-info query (GET /query/device-info) and its developer web installer
 * (POST /plugin_install, multipart with "mysubmit" and "archive", behind HTTP Digest auth). A JDK
 * HttpServer on 127.0.0.1 with an ephemeral TCP port and a UDP socket on the same port number,
 * started in-process by the tests and by the start command (StartApp); the app's scan is pointed
 * at it through the system property "tools.roku.host" (hostPort()), since a multicast search
 * cannot reach it. It keeps the last archive it accepted (archive()). */
package stubs;

import static stubs.ConfigServer.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RokuDeviceServer extends LocalServer {
    public static final String SERIAL = "X00000STAND1";
    public static final String NAME = "Living room Roku";
    private static final String REALM = "rokudev";

    private DatagramSocket search;
    private Thread searchThread;
    private volatile String user = "rokudev";
    private volatile String password = "0000";
    private volatile boolean answering = true;
    private volatile byte[] archive;
    private final String nonce = UUID.randomUUID().toString().replace("-", "");

    @Override
    public synchronized void start() throws IOException {
        if (server != null) return;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // The search answers on UDP at the HTTP server's port number; retried if that is taken.
        for (int attempt = 0; ; attempt++) {
            server = HttpServer.create(new InetSocketAddress(local, 0), 0);
            try {
                search = new DatagramSocket(new InetSocketAddress(local, server.getAddress().getPort()));
                break;
            } catch (BindException e) {
                server.stop(0);
                if (attempt == 10) throw e;
            }
        }
        server.createContext("/", this::handle);
        server.start();
        DatagramSocket socket = search;
        searchThread = new Thread(() -> answerSearches(socket), "roku-ssdp");
        searchThread.setDaemon(true);
        searchThread.start();
    }

    @Override
    public synchronized void stop() {
        if (server == null) return;
        search.close();
        super.stop();
    }

    /** The developer credentials this device accepts (default rokudev / 0000). */
    public void setCredentials(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /** While false, the device does not answer searches (no device on the network). */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** The archive of the last accepted install, null before one. */
    public byte[] archive() {
        return archive;
    }

    private void answerSearches(DatagramSocket socket) {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (!answering || !request.startsWith("M-SEARCH") || !request.contains("roku:ecp")) continue;
                String reply = "HTTP/1.1 200 OK\r\nCache-Control: max-age=3600\r\nST: roku:ecp\r\n"
                        + "LOCATION: http://" + hostPort() + "/\r\nUSN: uuid:roku:ecp:" + SERIAL + "\r\n\r\n";
                byte[] bytes = reply.getBytes(StandardCharsets.US_ASCII);
                socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
            } catch (Exception e) {
                // closed on stop, or a broken packet
            }
        }
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/query/device-info") && "GET".equals(ex.getRequestMethod())) {
                // A real device-info answer also carries fields such as udn, vendor-name and
                // software-version.
                send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<device-info>\n"
                        + "<serial-number>" + SERIAL + "</serial-number>\n<model-name>Roku Express</model-name>\n"
                        + "<friendly-device-name>" + NAME + "</friendly-device-name>\n"
                        + "<user-device-name>" + NAME + "</user-device-name>\n"
                        + "<developer-enabled>true</developer-enabled>\n</device-info>\n");
            } else if (path.equals("/plugin_install")) {
                // A Roku serves its developer installer on port 80, apart from ECP on 8060; here
                // both share one port.
                install(ex);
            } else {
                // Other ECP commands, such as keypress and query/apps, get 404 here, though a Roku
                // answers them.
                send(ex, 404, "text/plain", "not found");
            }
        }
    }

    /** Digest-checked (MD5, qop auth); a POST with an "archive" part is kept and answered 200. */
    private void install(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorized(ex.getRequestMethod(), authorization)) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Digest qop=\"auth\", realm=\"" + REALM
                    + "\", nonce=\"" + nonce + "\"");
            send(ex, 401, "text/plain", "unauthorized");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] part = type == null ? null : part(body, type, "archive");
        // mysubmit is never read, so every accepted POST counts as an install, whereas the Roku
        // installer deletes the app on mysubmit=Delete.
        if (!"POST".equals(ex.getRequestMethod()) || part == null) {
            send(ex, 400, "text/plain", "no archive");
            return;
        }
        archive = part;
        // Always this reply, even for a new archive; a Roku that installs one answers with Install
        // Success instead.
        send(ex, 200, "text/html", "<html><body><font color=\"red\">Application Received: Identical to previous version -- not replacing.</font></body></html>");
    }

    private boolean authorized(String method, String header) {
        Map<String, String> f = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^\\s,]+))").matcher(header);
        while (m.find()) f.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        if (!header.startsWith("Digest ") || !user.equals(f.get("username")) || !nonce.equals(f.get("nonce"))
                || !REALM.equals(f.get("realm")) || f.get("uri") == null || f.get("response") == null) return false;
        String ha1 = md5(user + ":" + REALM + ":" + password);
        String ha2 = md5(method + ":" + f.get("uri"));
        String expected = "auth".equals(f.get("qop"))
                ? md5(ha1 + ":" + nonce + ":" + f.get("nc") + ":" + f.get("cnonce") + ":auth:" + ha2)
                : md5(ha1 + ":" + nonce + ":" + ha2);
        return expected.equals(f.get("response"));
    }

    /** The bytes of the named part of a multipart/form-data body, null when absent. */
    private static byte[] part(byte[] body, String contentType, String name) {
        String boundary = contentType.replaceFirst(".*boundary=", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : text.split(Pattern.quote("--" + boundary))) {
            int end = section.indexOf("\r\n\r\n");
            if (end < 0 || !section.contains("name=\"" + name + "\"")) continue;
            String content = section.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
