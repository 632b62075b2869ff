/*
 * Gathers preference-style string keys as constants in a class that cannot be instantiated. The
 * login key's value ends with a space, which is part of the key.
 */
package k.i.k.utils;

public final class GetPrefs {

    public static final String PREFS_NAME = "KIK";
    public static final String PREFS_USER_ID = "user_id";
    public static final String PREF_NOTIFICATIONS = "notification";
    public static final String PREF_REGUSER = "notificationuser";
    public static final String PREF_LOGIN_OR_NOT ="loginornot ";
    public static final  String PREF_UPLOADED = "uploaded";


    private GetPrefs() {

    }
}
