/*
 * Classifies log messages as either informational or errors.
 */
package com.lanritix.blepen.log.bean;

/**
 * 日志级别
 */
public enum LOG_LEVEL {
    INFO,
    ERROR
}
