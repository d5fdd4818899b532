package app.data.prefs;

import kotlin.text.StringsKt;

public final class StringUtils {
    
    /**
     * Same conversion rules as the outer toDisplayString.
     */
    public static final class StringUtilsNested {
        public final static String toDisplayString(Object integer) {
            if (integer == null) return "0";
            if (integer instanceof Integer) {
                return integer.toString();
            }
            if (integer instanceof Double) {
                String str = String.valueOf(((Number) integer).doubleValue());

                if (StringsKt.indexOf(str, ".", 0, false) > 0 && StringsKt.indexOf(str, "E", 0, false) < 0) {
                    // 去掉末尾多余的 0 和小数点
                    return str.replaceAll("0+?$", "").replaceAll("[.]$", "");
                }
                return str;
            }
            if (integer instanceof String) {
                return (String) integer;
            }
            return integer.toString();
        }
    }
    
    /**
     * null gives "0". Integer and String are returned as they are. Other types use toString. For a
     * Double with a "." and no exponent the trailing zeros go first, then a trailing dot: 100.0
     * gives "100." and then "100".
     */
    public static String toDisplayString(Object integer) {
        
        if (integer == null) return "0";
        if (integer instanceof Integer) {
            return integer.toString();
        }
        if (integer instanceof Double) {
            String str = String.valueOf(((Number) integer).doubleValue());
            // The reluctant 0+? still has to reach the end, so it only ever removes zeros that run
            // to the end of the string.
            if (StringsKt.indexOf(str, ".", 0, false) > 0 && StringsKt.indexOf(str, "E", 0, false) < 0) {
                // 去掉末尾多余的 0 和小数点
                return str.replaceAll("0+?$", "").replaceAll("[.]$", "");
            }
            return str;
        }
        if (integer instanceof String) {
            return (String) integer;
        }
        return integer.toString();
        
    }
    
}
