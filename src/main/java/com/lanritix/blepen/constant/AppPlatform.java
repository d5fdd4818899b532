/*
 * Integer codes for the two platform versions; the PlatformType annotation allows only these
 * values, and PaperInfo.platformVersion defaults to PLATFORM_V1.
 */
package com.lanritix.blepen.constant;

public class AppPlatform {
    public static final int PLATFORM_V1 = 1;
    public static final int PLATFORM_V2 = 2;
}
