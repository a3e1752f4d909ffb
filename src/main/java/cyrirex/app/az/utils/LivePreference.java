/*
 * Keeps app-wide boolean flags in the private preferences file "app", reached through App.instance
 * so that callers need no Context.
 */
package cyrirex.app.az.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cyrirex.app.az.App;

public class LivePreference {

    private static SharedPreferences preferences() {
        return App.instance.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static boolean getAppFlag(String key) {
        // A key that was never written reads as false.
        return preferences().getBoolean(key, false);
    }

    public static void setAppFlag(String key, boolean value) {
        // apply saves in the background, but a later getAppFlag already sees the new value.
        preferences().edit().putBoolean(key, value).apply();
    }
}
