/*
 * Lazily created, process-wide holder for the Application and a table of byte exception type
 * codes. getInstance builds one instance even when threads race, and the application field stays
 * null until init is called.
 */
package com.lanritix.blepen.exception;

import android.app.Application;

/**
 * 异常上报接口（单例）
 */
public class ReportExceptionApi {
    public final String TAG = ReportExceptionApi.class.getSimpleName();
    public static volatile ReportExceptionApi reportExceptionApi;
    public Application application;
    /**
     * ExceptionCodes is an inner, non-static class, so it can only be created through a
     * ReportExceptionApi instance, as here. Its codes are mutable bytes: 0 to 3 in one group, and
     * a second group from 0x20.
     */
    public ExceptionCodes exceptionCodes = new ExceptionCodes();

    public static ReportExceptionApi getInstance() {
        // The first check, without the lock, skips locking once the instance exists; the second
        // check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (reportExceptionApi == null) {
            synchronized (ReportExceptionApi.class) {
                if (reportExceptionApi == null) {
                    reportExceptionApi = new ReportExceptionApi();
                }
            }

        }
        return reportExceptionApi;
    }

    /**
     * 初始化，保存 Application
     *
     * @param application
     */
    public void init(Application application) {
        this.application = application;
    }

    /**
     * 异常类型码
     */
    public class ExceptionCodes {
        /**
         * 存储初始化异常
         */
        public byte init_SDNAND = 0;
        /**
         * 传感器初始化异常
         */
        public byte init_SENSOR = 1;

        public byte offline_error = 2;
        public byte IO_error = 3;
        /**
         * 数据通信异常
         */
        public byte messenger_error = (byte) 0x20;
        /**
         * 解码率低
         */
        public byte decode_rate = (byte) 0x21;
        public byte connect_once = (byte) 0x23;
        /**
         * 笔电池信息
         */
        public byte battery_info = (byte) 0x24;
    }
}
