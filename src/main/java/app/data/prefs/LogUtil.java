/*
 * Two static counters, both starting at zero, with no methods.
 */
package app.data.prefs;

public final class LogUtil {
  public static int infoCount=0;
  public static int debugCount=0;
}
