/*
 * Static helpers that create a new SimpleDateFormat on each call to format the current time,
 * timestamps and dates, convert date strings between patterns, and measure gaps in days. The
 * parsing helpers catch failures and fall back: one formatDate returns the input string, another
 * returns the current date. daysBetween cuts both dates down to the hour and returns the
 * difference in days, rounded to one decimal.
 */
package com.lanritix.blepen.format;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtil {

    /**
     * 公共的日期格式
     */
    public static final String DEFAULT_PATTERN = "yyyy:MM:dd:HH:mm:ss:SSS"; // 默认日期时间格式
    public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd"; // 默认日期格式
    public static final String DEFAULT_DATE_PATTERN_POINT = "yyyy.MM.dd"; // 点分隔日期格式
    public static final String DEFAULT_TIME_PATTERN = "HH:mm:ss"; // 默认时间
    public static final String CHINA_DATE_PATTERN = "yyyy年MM月dd日"; // 中文日期格式
    public static final String PATTERN_NO_SECOUND = "yyyy-MM-dd HH:mm"; // 不含秒的日期时间格式

    /**
     * 根据特定的时间格式得到现在的时间
     *
     * @param pattern
     * @return SimpleDateFormat(pattern).format(new Date())
     */

    public static String getCurrentDate(String pattern){
        // Uses the default locale and time zone; a pattern that SimpleDateFormat rejects throws
        // instead of returning.
        return (new SimpleDateFormat(pattern)).format(new Date());
    }

    /**
     *根据格式得到指定类型的日期，解析失败时返回原字符串
     * @param param
     * @param oldPattern
     * @param newPattern
     * @return
     */
    public static String formatDate(String param,String oldPattern,String newPattern){
        try {
            SimpleDateFormat sdfOld = new SimpleDateFormat(oldPattern);
            SimpleDateFormat sdfNew = new SimpleDateFormat(newPattern);
            // If parsing fails, the input string is returned unchanged, so a value that does not
            // match oldPattern comes back as given.
            Date date = sdfOld.parse(param);
            String newDate = sdfNew.format(date);
            return newDate;
        }catch (Exception e){
            e.printStackTrace();
        }
        return param;
    }
    /**
     * 根据特定的时间格式，得到特定的时间字符串
     *
     * @param date
     * @return SimpleDateFormat(pattern).format(date)
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);

    }

    public static Date formatDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure yields the current time, so callers cannot tell a bad string from now.
        return new Date();
    }

    public static float math(Date createTime) {
        // Because of the argument order, the result is positive when createTime is later than now
        // and negative when it is earlier.
        return daysBetween(new Date(),createTime);
    }

    /**
     * 这是才是开始时间与结束时间之间的差
     * @param smdate 开始时间
     * @param bdate 结束时间
     * @return
     */
    public static float daysBetween(Date smdate,Date bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        try {
            // Formatting and parsing again drops minutes, seconds and milliseconds, so 10:59 and
            // 10:00 count as the same hour.
            bdate=sdf.parse(sdf.format(bdate));
            smdate=sdf.parse(sdf.format(smdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // For example, 36 hours apart gives 1.5, and 20 hours gives 0.833…, which rounds to 0.8.
        float between_days=(float)(time2-time1)/(1000*3600*24);

        BigDecimal bigDecimal = new BigDecimal(between_days);
        BigDecimal div = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return div.floatValue();
    }


    public static String getDate(long timestamp){
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_PATTERN);
        return sdf.format(new Date(timestamp));
    }

    public static String getDate(String pattern,long timestamp){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(timestamp));
    }

    public static String getDataForMills(long mills_second) {
        // Zero or negative values come back as the bare number; positive values come with their
        // formatted time, wrapped in bold tags.
        if (mills_second <= 0){
            return ""+mills_second;
        }
        return "<b>"+mills_second+"("+ new SimpleDateFormat(DEFAULT_PATTERN).format(new Date(mills_second)) + ")</b>";
    }

    public static String getDataForMills(long seconds,long mills_second) {
        // Combines whole seconds and a millisecond part, so 2 and 500 give 2500.
        return getDataForMills(seconds*1000+mills_second);
    }

}
