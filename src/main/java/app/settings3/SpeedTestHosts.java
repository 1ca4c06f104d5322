/*
 * load fetches the XML list and builds one four-string list per server element, in document order.
 * choose compares the device's position with each host's latitude and longitude using
 * Location.distanceBetween and keeps the nearest. distance is state shared between calls: every
 * choose resets it and then records the metres to the host it returns.
 */
package app.settings3;

import android.location.Location;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The speed-test hosts the fragment keeps (SpeedTestFragment.speedTestHosts): each host is the list
 * [latitude, longitude, name, url], url being the host's upload address; the host's other files
 * (latency.txt, random*.jpg) sit in the same folder. The list is read in speedtest.net's server
 * list format (server elements with url, lat, lon and name attributes) from the system property
 * tools.speedtest.url, or the built-in list.
 */
public final class SpeedTestHosts {
    public final List<List<String>> hosts;

    /** Metres from the device to the host the last choose() picked; -1 when the device's place is unknown. */
    public double distance = -1;

    public SpeedTestHosts(List<List<String>> hosts) {
        this.hosts = hosts;
    }

    /** Reads the host list; a list without hosts counts as a failed read. */
    public static SpeedTestHosts load() throws IOException {
        // A tools.speedtest.url system property replaces the built-in address.
        String url = System.getProperty("tools.speedtest.url", "https://www.speedtest.net/speedtest-servers-static.php");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        List<List<String>> hosts = new ArrayList<>();
        try (InputStream input = connection.getInputStream()) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser work out the encoding from the document itself.
            parser.setInput(input, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "server".equals(parser.getName())) {
                    // A missing attribute becomes a null entry; a null latitude or longitude makes
                    // parseDouble throw later in choose.
                    hosts.add(Arrays.asList(parser.getAttributeValue(null, "lat"), parser.getAttributeValue(null, "lon"),
                            parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "url")));
                }
            }
        } catch (XmlPullParserException e) {
            // Parse errors are rethrown as IOException, so callers handle a single exception type.
            throw new IOException(e);
        } finally {
            // The connection is closed whether parsing succeeds or fails.
            connection.disconnect();
        }
        if (hosts.isEmpty()) {
            // Because an empty list is rejected here, hosts.get(0) in choose has an element for
            // any list built by load.
            throw new IOException("no hosts in " + url);
        }
        return new SpeedTestHosts(hosts);
    }

    /** The host nearest to the device; with no known place, the first on the list. */
    public List<String> choose(Location device) {
        // The first host is the default, so a null location returns it with distance -1.
        List<String> chosen = hosts.get(0);
        distance = -1;
        if (device == null) {
            return chosen;
        }
        // The same array is reused on every pass; distanceBetween writes the metres into its first
        // slot.
        float[] metres = new float[1];
        for (List<String> host : hosts) {
            Location.distanceBetween(device.getLatitude(), device.getLongitude(),
                    Double.parseDouble(host.get(0)), Double.parseDouble(host.get(1)), metres);
            // distance < 0 holds only for the first host, so that host always seeds the search.
            // The strict < keeps the earlier host on a tie. Worked example: hosts at 1200 m and
            // 800 m give the second host and a distance of 800.
            if (distance < 0 || metres[0] < distance) {
                distance = metres[0];
                chosen = host;
            }
        }
        return chosen;
    }
}
