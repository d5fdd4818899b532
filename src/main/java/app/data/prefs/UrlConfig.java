/*
 * Base host URL, copied from ApiUrl.BASE_HOST when this class is first initialized.
 */
package app.data.prefs;

public final class UrlConfig {
    public static String baseUrl= ApiUrl.BASE_HOST.getUrl();
}
