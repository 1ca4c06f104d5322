/*
 * Process-wide holder for the last known orientation, which is -1 until assigned, and a shared
 * Configuration.
 */
package app.filemanager;

import android.content.res.Configuration;

public final class ConfigState {
    public static int orientation = -1;
    public static Configuration configuration = new Configuration();
}
