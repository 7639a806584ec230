/*
 * Holds one mutable boolean flag, which stays false until a caller sets it.
 */
package app.prefs;

public class FlagHolder {
    public boolean enabled;
}
