package com.vellarex.htwebview.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The time now, in a pattern. */
public class FormatUtils {

    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
