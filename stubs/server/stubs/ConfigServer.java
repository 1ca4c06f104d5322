/* Stand-in for the outside remote-config server (the app's hard-coded .../v1/gp.json), its
 * public-IP check, the IP geolocation look-up (the app's hard-coded ipapi.co), the weather API and
 * the download server (plugin APKs, the screen-saver stream: any other path is a file of a folder, served byte for byte). A JDK HttpServer on 127.0.0.1 with an ephemeral port, started in-process by the
 * tests and by the start command (StartApp); the app is pointed at configUrl() through the system
 * property "tools.config.url" and ipapiUrl() through "tools.ipapi.url". Every URL in the config
 * points back at this server, but the analytics server: the one setCountly names. */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ConfigServer extends LocalServer {

    /** The config, in the format app.data.AppData parses; {{BASE}} becomes baseUrl(). */
    private static final String CONFIG = """
        {
          "ads_app_id": "ca-app-pub-3940256099942544~3347511713",
          "privacy_policy": "{{BASE}}/privacy.html",
          "sideload_instructions": "Turn on developer mode on the Roku, enter its IP address and password, then the package code.",
          "version_update_msg": "",
          "api_key": {
            "vpn_url": "{{BASE}}/vpn",
            "vpn_username": "",
            "vpn_password": "",
            "weather_api": "{{BASE}}/weather",
            "check_ip": "{{BASE}}/ip",
            "side_load_api": "{{BASE}}/sideload/%s",
            "analyt_key": "tools-countly-key",
            "analyt_server": "{{COUNTLY}}"
          },
          "ads_app": {
            "ads_status": false,
            "ads_place_holder_status": false,
            "ads_banner": "",
            "ads_intrestial": "",
            "ads_native": "",
            "ads_openapp": "",
            "ads_rewarded": ""
          },
          "app_option": {
            "vpn": true,
            "dns": true,
            "dns_premium": true,
            "device_info": true,
            "network_info": true,
            "storage_info": true,
            "developer_mode": true,
            "app_list": true,
            "speed_test": true,
            "settings": true,
            "plugin_list": true,
            "file_download": true,
            "file_download_code": true,
            "file_manager": true,
            "purchase": true,
            "screen_saver": true,
            "side_load": true
          },
          "screen_saver": {
            "live_url": "{{BASE}}/stream.wav",
            "ad_reload": 15
          },
          "pro_feature": [
            {"title": "Premium monthly", "sku": "premium_monthly", "Description": "All tools, no ads, for a month", "status": true},
            {"title": "Premium yearly", "sku": "premium_yearly", "Description": "All tools, no ads, for a year", "status": true}
          ],
          "plugin_list": [
            {"apk_url": "{{BASE}}/plugins/files.apk", "name": "files", "pkg_name": "com.example.files", "playstore_url": "", "status": true, "version": 1},
            {"apk_url": "{{BASE}}/plugins/player.apk", "name": "player", "pkg_name": "com.example.player", "playstore_url": "", "status": true, "version": 1}
          ],
          "vast_ads": {
            "home": {"ad_limit": 0, "frequency_cap": 0, "reload": 0, "tag": []},
            "other": {"ad_limit": 0, "frequency_cap": 0, "reload": 0, "tag": []}
          }
        }
        """;

    private static final String PRIVACY_HTML = """
        <!DOCTYPE html>
        <html><head><meta charset="utf-8"><title>Privacy policy</title></head>
        <body><h1>Privacy policy</h1>
        <p>This app keeps its settings on the device. It sends no personal data anywhere.</p>
        </body></html>
        """;

    private volatile boolean failing;
    private volatile String config = CONFIG;
    private volatile String countly = "";
    private volatile File files = new File("stubs/server/files");

    /** http://127.0.0.1:PORT, without a trailing slash. */
    public String baseUrl() {
        return "http://" + hostPort();
    }

    /** The URL the app fetches its config from. */
    public String configUrl() {
        return baseUrl() + "/v1/gp.json";
    }

    /** The base of the IP geolocation look-up: the app asks for ipapiUrl()/<ip>/json/. */
    public String ipapiUrl() {
        return baseUrl() + "/ipapi";
    }

    /** While true, config requests answer HTTP 500 (to test the fallback to the cached config). */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** Serves this JSON as the config from now on ({{BASE}} is filled in as for the default). */
    public void setConfig(String json) {
        this.config = json;
    }

    /** Names this analytics (Countly) server in the config; unset, the config names none. */
    public void setCountly(String url) {
        this.countly = url;
    }

    /** Serves the files of this folder at their paths under it (the config's plugins/*.apk). */
    public void setFiles(File folder) {
        this.files = folder;
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "method not allowed");
            } else if (path.equals("/v1/gp.json")) {
                if (failing) send(ex, 500, "text/plain", "config unavailable");
                else send(ex, 200, "application/json", config.replace("{{BASE}}", baseUrl()).replace("{{COUNTLY}}", countly));
            } else if (path.equals("/ip")) {
                InetAddress caller = ex.getRemoteAddress().getAddress();
                boolean local = caller.isLoopbackAddress() || caller.isSiteLocalAddress()
                        || caller.isLinkLocalAddress();
                send(ex, 200, "application/json", "{\"ip\":\"" + caller.getHostAddress()
                        + "\",\"country\":\"" + (local ? "Local network" : "Unknown") + "\"}");
            } else if (path.startsWith("/ipapi/")) {
                send(ex, 200, "application/json", place(path.substring("/ipapi/".length()).replace("/json/", "")));
            } else if (path.equals("/weather")) {
                weather(ex);
            } else if (path.equals("/privacy.html")) {
                send(ex, 200, "text/html; charset=utf-8", PRIVACY_HTML);
            } else {
                file(ex, path);
            }
        }
    }

    /** The bytes of the file at this path in the files folder; 404 when there is none. */
    private void file(HttpExchange ex, String path) throws IOException {
        File folder = files.getCanonicalFile();
        File file = new File(folder, path).getCanonicalFile();
        if (!file.isFile() || !file.toPath().startsWith(folder.toPath())) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Coordinates computed from the IPv4 address asked about; anything else gets an error without them. */
    private static String place(String ip) {
        String[] parts = ip.split("\\.");
        int[] octets = new int[4];
        try {
            if (parts.length != 4) throw new NumberFormatException(ip);
            for (int i = 0; i < 4; i++) {
                octets[i] = Integer.parseInt(parts[i]);
                if (octets[i] < 0 || octets[i] > 255) throw new NumberFormatException(ip);
            }
        } catch (NumberFormatException e) {
            return "{\"ip\":\"" + ip + "\",\"error\":true,\"reason\":\"Invalid IP Address\"}";
        }
        double latitude = ((octets[0] * 256 + octets[1]) % 18000) / 100.0 - 90;
        double longitude = ((octets[2] * 256 + octets[3]) % 36000) / 100.0 - 180;
        return "{\"ip\":\"" + ip + "\",\"latitude\":" + latitude + ",\"longitude\":" + longitude + "}";
    }

    /** The weather at ?lat=&lon=: warmer near the equator; 400 without both coordinates. */
    private static void weather(HttpExchange ex) throws IOException {
        Double lat = null, lon = null;
        String query = ex.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                if (kv[0].equals("lat")) lat = Double.valueOf(kv[1]);
                if (kv[0].equals("lon")) lon = Double.valueOf(kv[1]);
            } catch (RuntimeException e) {
                // a malformed value counts as missing
            }
        }
        if (lat == null || lon == null) {
            send(ex, 400, "application/json", "{\"error\":\"lat and lon are required\"}");
            return;
        }
        double temp = Math.round((30 - 0.6 * Math.abs(lat)) * 10) / 10.0;
        send(ex, 200, "application/json", "{\"coord\":{\"lat\":" + lat + ",\"lon\":" + lon
                + "},\"main\":{\"temp\":" + temp + "},\"weather\":[{\"main\":\"" + (temp > 15 ? "Clear" : "Clouds") + "\"}]}");
    }

    /** Answers with this text (also used by RokuDeviceServer and SpeedTestServer). */
    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
