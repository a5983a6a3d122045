/*
 * Null and empty-string checks over any number of strings, and null-to-default string
 * substitution.
 */
package cn.brinevo.common_core.utils;

public class StringUtil {

    public static boolean isEmpty(String... strings) {
        if (strings == null || "".equals(strings)) {
            return true;
        }
        // True as soon as one argument is null or ""; with zero arguments the loop does not run
        // and the result is false.
        for (String string : strings
                ) {
            if (string == null || "".equals(string)) {
                return true;
            }
        }
        return false;
    }

    public static String handleStringFormat(String str) {
        return str == null ? "" : str;
    }

    public static String handleStringFormat(String str, String replace) {
        return str == null ? replace : str;
    }
}
