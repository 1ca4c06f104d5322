/*
 * Static helpers and process-wide flags for the file manager. The helpers trim strings, strip
 * shell-like symbols, format durations and dates, resolve colours across API levels and build a
 * Uri for a file from its storage mode. The public static fields are mutable state that other
 * classes read and write directly, with no synchronisation.
 */
package app.filemanager;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import ads.VastAd;
import filesystem.BaseFile;

import com.purple.tools.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class AppUtils {
    public static boolean fileDownloadEnabled = true;
    public static String sideloadInstructions;
    public static boolean fileDownloadCodeEnabled;
    public static boolean isSelecting;
    public static boolean isSorted;
    public static boolean isTvDevice;
    public static boolean isAvailable;
    public static VastAd database;
    public static boolean isRefreshing;

    /**
     * Whitespace-only strings count as non-empty; only null or zero length return true.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Counts the leading characters the two strings share, then returns str from the first
     * differing index. For example, "abcdef" with "abc" stops at 3 and returns "def", and "abX"
     * with "abc" stops at 2 and returns "X". Equal content or the same reference leaves pos at -1
     * and returns "". A null str returns prefix itself, and a null prefix returns str unchanged.
     */
    public static String removePrefix(String str, String prefix) {
        if (str == null) {
            return prefix;
        }
        if (prefix == null) {
            return str;
        }
        int pos = -1;
        if (str != prefix) {

            // Walk each string looking for a mismatch
            int mismatch = 0;
            while (mismatch < str.length() &&
                    mismatch < prefix.length() &&
                    str.charAt(mismatch) == prefix.charAt(mismatch)) {
                mismatch++;
            }

            if (mismatch < prefix.length() ||
                    mismatch < str.length()) {
                // The strings differ from this index on
                pos = mismatch;
            }
        }

        if (pos == -1) {
            return "";
        }

        return str.substring(pos);
    }

    /**
     * Takes seconds: 125 gives 2 minutes and 5 seconds, so "02:05". Minutes are not capped at 59
     * or 99, so 6000 gives "100:00".
     */
    public static String formatDuration(long duration) {
        long minutes = TimeUnit.SECONDS.toMinutes(duration);
        long seconds =
                TimeUnit.SECONDS.toSeconds(duration - TimeUnit.MINUTES.toSeconds(minutes));
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * File-backed modes 1 and 7 give a file Uri before Nougat and a FileProvider content Uri from
     * Nougat on. A provider must therefore be declared with the package name as its authority, or
     * FileProvider throws. Mode 8 goes through DocumentResolver. Modes 2 and 10 to 13 show a toast
     * and fall through to null, so callers must handle a null result.
     */
    public static Uri getFileUri(FragmentActivity activity, BaseFile bfile) {
        // Cases are ordinals of the file's storage mode
        switch (bfile.mode.ordinal()) {
            case 1:
            case 7:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return Uri.fromFile(new File(bfile.getPath()));
                } else {
                    return FileProvider.getUriForFile(activity,
                            activity.getPackageName(),
                            new File(bfile.getPath()));
                }
            case 8:
                return DocumentResolver.resolve(activity, bfile.getPath(), true).getUri();
            case 2:
            case 10:
            case 11:
            case 12:
            case 13:
                Toast.makeText(activity, activity.getString(R.string.smb_launch_error), Toast.LENGTH_LONG).show();
                break;
            default:
                return null;
        }
        return null;
    }

    /** The internal (primary) shared storage's folder. */
    public static String getInternalDirectoryPath(Context context) {
        return android.os.Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * From Marshmallow on, the colour is resolved through the context, so its theme applies; older
     * releases read it straight from Resources.
     */
    public static int getThemeColor(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            return context.getColor(resId);
        } else {
            //noinspection deprecation
            return context.getResources().getColor(resId);
        }
    }

    /**
     * The loop repeats until a pass changes nothing, because removing one token can join its
     * neighbours into another. For example, "&;&" loses ";" in the first pass and becomes "&&",
     * which the second pass removes, leaving "".
     */
    public static String stripSymbols(String str) {
        String stripped = str;
        do {
            str = stripped;
            stripped = stripped.replaceAll("\\|", "");
            stripped = stripped.replaceAll("&&", "");
            stripped = stripped.replaceAll("\\.\\.\\.", "");
            stripped = stripped.replaceAll(";", "");
        } while (!stripped.equals(str));
        return stripped;
    }

    /**
     * Produces the locale-formatted date with an abbreviated month and the time of day, joined by
     * " | ", both taken from the same millis.
     */
    public static String formatDateTime(Context c, long millis) {
        return String.format("%s | %s",
                DateUtils.formatDateTime(c, millis, DateUtils.FORMAT_ABBREV_MONTH),
                DateUtils.formatDateTime(c, millis, DateUtils.FORMAT_SHOW_TIME));
    }
}
