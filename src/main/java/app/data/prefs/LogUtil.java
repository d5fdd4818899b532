package app.data.prefs;

/**
 * Two process-wide static ints, both starting at 0. Any class can overwrite them.
 */
public final class LogUtil {
  public static int firstValue=0;
  public static int secondValue=0;
}
