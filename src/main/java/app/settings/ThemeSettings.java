/*
 * Loads a ThemeConfig from the given Context and exposes it through the public settings field;
 * construction also reads shared preferences and the current configuration's uiMode.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PreferenceProvider;
import theme.ThemeConfig;

public final class ThemeSettings {

    public ThemeConfig settings;

	public ThemeSettings(Context context) {
        SharedPreferences preferences = PreferenceProvider.getPreferences(context);
        (settings = new ThemeConfig()).load(context);
        int maskNight = context.getResources().getConfiguration().uiMode;
        String theme = preferences.getString("theme", "4");

    }
}
