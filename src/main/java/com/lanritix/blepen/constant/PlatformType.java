package com.lanritix.blepen.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 站点版本
 */
@IntDef({AppPlatform.PLATFORM_V1, AppPlatform.PLATFORM_V2})
@Retention(RetentionPolicy.SOURCE)
public @interface PlatformType {
}
