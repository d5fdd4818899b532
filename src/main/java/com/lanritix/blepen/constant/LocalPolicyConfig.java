package com.lanritix.blepen.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Integer codes 0 to 3 that select which kind of local stroke content is meant; the
 * LocalPolicyType annotation limits int values to these four.
 */
public class LocalPolicyConfig {
    /**
     * 所有内容
     */
    public static final int ALL = 0;
    /**
     * 原始内容
     */
    public static final int ORIGINAL = 1;
    /**
     * 噪点数据
     */
    public static final int NOISE = 2;
    /**
     * 过滤数据，xy 连续，点去除起始点
     */
    public static final int FILTER = 3;

    /**
     * With SOURCE retention the annotation is checked only by tools at build time and is absent at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ALL, ORIGINAL, NOISE, FILTER})
    public @interface LocalPolicyType {
    }
}
