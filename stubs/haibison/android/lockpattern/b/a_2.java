// Stand-in (see README, stubs/) for the pattern lock settings: not the real library.
package haibison.android.lockpattern.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the pattern lock's settings, kept in shared preferences: b is auto-save (a created
 * pattern is stored) and a_3 is stealth mode (drawn cells are not shown).
 */
public class a_2 {
    static final String AUTO_SAVE_KEY = "auto_save";
    static final String STEALTH_KEY = "stealth";
    static final String PATTERN_KEY = "pattern";

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("lockpattern_standin", Context.MODE_PRIVATE);
    }

    public static class b {
        public static void a(Context context, boolean autoSave) {
            preferences(context).edit().putBoolean(AUTO_SAVE_KEY, autoSave).commit();
        }

        public static boolean a(Context context) {
            return preferences(context).getBoolean(AUTO_SAVE_KEY, false);
        }
    }

    public static class a_3 {
        public static void a(Context context, boolean stealth) {
            preferences(context).edit().putBoolean(STEALTH_KEY, stealth).commit();
        }

        public static boolean a(Context context) {
            return preferences(context).getBoolean(STEALTH_KEY, false);
        }
    }

    /** @return the saved pattern, or null when none is saved */
    public static String savedPattern(Context context) {
        return preferences(context).getString(PATTERN_KEY, null);
    }

    public static void savePattern(Context context, String pattern) {
        preferences(context).edit().putString(PATTERN_KEY, pattern).commit();
    }
}
