/* Stand-in for the outside speed-test servers: the host list (speedtest.net's server list format,
 * the app's built-in speedtest-servers-static.php) and the hosts themselves. A JDK HttpServer on
 * 127.0.0.1 with an ephemeral port, started in-process by the tests and by the start command
 * (StartApp); the app is pointed at listUrl() through the system property "tools.speedtest.url".
 * Every host on the list is a folder of this server: latency.txt answers a ping, randomSxS.jpg
 * streams about 2*S*S bytes (the size of the real hosts' pictures), upload.php reads what it is
 * sent and answers its size. */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpeedTestServer extends LocalServer {

    /** The hosts: folder, latitude, longitude, name. */
    private static final String[][] HOSTS = {
        {"frankfurt", "50.11", "8.68", "Frankfurt"},
        {"newyork", "40.71", "-74.01", "New York"},
        {"tokyo", "35.68", "139.69", "Tokyo"},
    };

    private static final Pattern PICTURE = Pattern.compile("random(\\d{1,4})x\\1\\.jpg");

    private volatile boolean failing;

    /** The URL the app reads the host list from. */
    public String listUrl() {
        return "http://" + hostPort() + "/speedtest-servers-static.php";
    }

    /** While true, the hosts answer HTTP 503 to everything (the list is still served). */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String[] path = ex.getRequestURI().getPath().split("/");
            if (path.length == 2 && path[1].equals("speedtest-servers-static.php")) {
                StringBuilder list = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings><servers>\n");
                String base = listUrl().substring(0, listUrl().lastIndexOf('/'));
                for (String[] host : HOSTS) {
                    // Each entry has only url, lat, lon and name; speedtest.net's list also gives
                    // attributes such as country, sponsor, id and host.
                    list.append("<server url=\"").append(base).append('/').append(host[0]).append("/speedtest/upload.php\" lat=\"")
                            .append(host[1]).append("\" lon=\"").append(host[2]).append("\" name=\"").append(host[3])
                            .append("\"/>\n");
                }
                ConfigServer.send(ex, 200, "text/plain", list.append("</servers></settings>\n").toString());
            } else if (path.length != 4 || !path[2].equals("speedtest")) {
                ConfigServer.send(ex, 404, "text/plain", "not found");
            } else if (failing) {
                ConfigServer.send(ex, 503, "text/plain", "host unavailable");
            } else if (path[3].equals("latency.txt")) {
                ConfigServer.send(ex, 200, "text/plain", "test=test\n");
            } else if (path[3].equals("upload.php") && ex.getRequestMethod().equals("POST")) {
                long size = 0;
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = ex.getRequestBody()) {
                    for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) size += read;
                }
                ConfigServer.send(ex, 200, "text/plain", "size=" + size);
            } else {
                Matcher picture = PICTURE.matcher(path[3]);
                if (!picture.matches()) {
                    ConfigServer.send(ex, 404, "text/plain", "not found");
                    return;
                }
                long side = Long.parseLong(picture.group(1));
                long length = 2 * side * side;
                // The chunk stays all zero, so the body is no JPEG, unlike a real host's picture.
                // Only its length matches: random350x350.jpg sends 2 × 350 × 350 = 245000 bytes.
                byte[] chunk = new byte[16 * 1024];
                ex.sendResponseHeaders(200, length);
                try (OutputStream out = ex.getResponseBody()) {
                    for (long left = length; left > 0; left -= chunk.length) {
                        out.write(chunk, 0, (int) Math.min(chunk.length, left));
                    }
                }
            }
        }
    }
}
