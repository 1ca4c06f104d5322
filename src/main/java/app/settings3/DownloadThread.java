/*
 * Performs one download measurement on its own thread. It requests each size in SIZES in turn from
 * folder, counting bytes and updating speed as data arrives. It stops after any file once the
 * limit has passed, or at the first IOException. Another thread reads the volatile fields: speed
 * during the run, and rate, which stays 0 until run ends.
 */
package app.settings3;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The download half of a speed test: fetches the host's random*.jpg files, smallest first, until
 * all are in or the time is up, counting the bytes as they arrive.
 */
public final class DownloadThread extends Thread {
    /**
     * The sizes are the numbers in the file names, smallest first, so a slow link still completes
     * some files before the limit.
     */
    static final int[] SIZES = {350, 500, 750, 1000, 1500, 2000};
    /**
     * This is 15 seconds in nanoseconds.
     */
    static final long LIMIT_NANOS = 15_000_000_000L;

    private final String folder;

    /** Mbps so far, while the download runs. */
    public volatile double speed;

    /** Bytes per second over the whole download, once it is over. */
    public volatile double rate;

    /** folder: the host's folder, ending in '/'. */
    public DownloadThread(String folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        long bytes = 0;
        byte[] buffer = new byte[16 * 1024];
        try {
            for (int size : SIZES) {
                HttpURLConnection connection = (HttpURLConnection) new URL(folder + "random" + size + "x" + size + ".jpg").openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream input = connection.getInputStream()) {
                    for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
                        bytes += read;
                        // Worked example: 1,250,000 bytes after 1 second gives 1,250,000 × 8 /
                        // 1,000,000 = 10 Mbps.
                        speed = toMbps(bytes / ((System.nanoTime() - start) / 1e9));
                    }
                }
                // The limit is checked only after a whole file has been read, so the file in
                // progress always finishes.
                if (System.nanoTime() - start > LIMIT_NANOS) {
                    break;
                }
            }
        } catch (IOException e) {
            // the bytes that came before the failure still count
        }
        // Worked example: 6,000,000 bytes in 4 seconds gives a rate of 1,500,000 bytes per second,
        // which toMbps shows as 12.0.
        rate = bytes / ((System.nanoTime() - start) / 1e9);
    }

    /** Bytes per second as megabits per second, to two decimals. */
    public static double toMbps(double bytesPerSecond) {
        // Rounding is done by UploadThread.roundTwoDecimals.
        return UploadThread.roundTwoDecimals(bytesPerSecond * 8 / 1_000_000);
    }
}
