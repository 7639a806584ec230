/*
 * Holds one SharedPreferences in a static field for the whole app; it is null until assigned.
 */
package editor.common.helpers;

import android.content.SharedPreferences;

public class PreferenceStore {
    public static SharedPreferences preferences;
}
