/*
 * Runs on its own thread while another thread polls currentSpeed. run stamps the start time, then
 * sends up to BLOCKS posts of one shared random block, adding to bytes as each 16 KiB chunk is
 * written. currentSpeed turns bytes and the elapsed time into Mbps. run stores the last value in
 * speedMbps when it ends, even after an IOException.
 */
package app.settings3;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * The upload half of a speed test: posts blocks of random bytes to the host's upload address until
 * all are sent or the time is up, counting the bytes as they go out.
 */
public final class UploadThread extends Thread {
    /**
     * At most BLOCKS * BLOCK, that is 8 MiB, goes out per test.
     */
    static final int BLOCK = 1024 * 1024;
    static final int BLOCKS = 8;

    private final String url;
    /**
     * Volatile because run writes start and bytes while the polling thread reads them through
     * currentSpeed.
     */
    private volatile long start;
    private volatile long bytes;

    /** Mbps over the whole upload, once it is over. */
    public volatile double speedMbps;

    public UploadThread(String url) {
        this.url = url;
    }

    /** Mbps so far, while the upload runs. */
    public double currentSpeed() {
        // bytes == 0 covers the time before the first chunk. Otherwise bytes per second go to
        // DownloadThread.toMbps; for example, 4 MiB after 2 s gives 2,097,152.
        return bytes == 0 ? 0 : DownloadThread.toMbps(bytes / ((System.nanoTime() - start) / 1e9));
    }

    @Override
    public void run() {
        start = System.nanoTime();
        // One random block is filled once and reused for every post.
        byte[] block = new byte[BLOCK];
        new Random().nextBytes(block);
        try {
            // The time limit is checked only between posts, so a post already started runs to its
            // end.
            for (int i = 0; i < BLOCKS && System.nanoTime() - start < DownloadThread.LIMIT_NANOS; i++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoOutput(true);
                // Fixed-length streaming sends the body as it is written, with BLOCK as its
                // length, so exactly BLOCK bytes must be written.
                connection.setFixedLengthStreamingMode(BLOCK);
                try (OutputStream output = connection.getOutputStream()) {
                    // BLOCK is 64 chunks of 16 KiB, so the last write ends exactly at BLOCK.
                    for (int offset = 0; offset < BLOCK; offset += 16 * 1024) {
                        output.write(block, offset, 16 * 1024);
                        bytes += 16 * 1024;
                    }
                }
                // the block counts once the host has read it and answered
                try (InputStream input = connection.getInputStream()) {
                    while (input.read() >= 0) {
                        // the host's answer ("size=N") is not needed
                    }
                }
            }
        } catch (IOException e) {
            // the bytes sent before the failure still count
        }
        speedMbps = currentSpeed();
    }

    /** d rounded half up to two decimals. */
    public static double roundTwoDecimals(double d) {
        // Math.round works on the value times 100; for example, 3.14159 becomes 314 and then 3.14.
        return Math.round(d * 100) / 100.0;
    }
}
