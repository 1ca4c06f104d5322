/*
 * Each timed request opens a connection and reads the whole body on this thread. After each
 * success it updates lastPingTime and the running mean, both volatile so another thread can poll
 * them.
 */
package app.settings3;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pings a speed-test host: times count HTTP requests for its latency.txt. A request that fails
 * ends the run; avgRtt stays 0 when the host never answered.
 */
public final class PingThread extends Thread {
    private final String url;
    private final int count;

    /** Milliseconds the latest answer took. */
    public volatile double lastPingTime;

    /** Mean milliseconds over the answers so far. */
    public volatile double avgRtt;

    public PingThread(String url, int count) {
        this.url = url;
        this.count = count;
    }

    @Override
    public void run() {
        double total = 0;
        // i counts from 1, so total / i is the mean of the i answers received so far.
        for (int i = 1; i <= count; i++) {
            // The clock covers opening the connection and reading the body.
            long start = System.nanoTime();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream input = connection.getInputStream()) {
                    while (input.read() >= 0) {
                        // the answer is read to its end before the clock stops
                    }
                }
            } catch (IOException e) {
                // The first failure ends the run and leaves the earlier values as they were.
                return;
            }
            lastPingTime = (System.nanoTime() - start) / 1e6;
            total += lastPingTime;
            // Worked example: answers of 40 ms and then 60 ms give an avgRtt of 50 after the
            // second. A count of 0 leaves both fields at 0.
            avgRtt = total / i;
        }
    }
}
