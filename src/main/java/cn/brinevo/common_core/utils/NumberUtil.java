/*
 * Static helpers that turn strings into int or float, falling back to a default when the input is
 * null or empty, plus random digit strings and float truncation.
 */
package cn.brinevo.common_core.utils;

import java.util.Random;

public class NumberUtil {

    /**
     * 字符串转换为整形
     *
     * @param str
     * @return
     */

    public static int changeStrToInteger(String str) {
        int num = 0;
        // Only null and "" fall back to the default; other text goes to Integer.parseInt, which
        // throws NumberFormatException if it is not a valid integer.
        if (str != null && !"".equals(str)) {
            num = Integer.parseInt(str);
        }
        return num;
    }

    /**
     * 字符串转换为整形
     *
     * @param str
     * @param defaultNum
     * @return
     */

    public static int changeStrToInteger(String str, int defaultNum) {
        int num = defaultNum;
        if (str != null && !"".equals(str)) {
            num = Integer.parseInt(str);
        }
        return num;
    }

    /**
     * 字符串转换为浮点型
     *
     * @param str
     * @param defaultNum
     * @return
     */
    public static float changeStrToFloat(String str, int defaultNum) {
        // The int default widens to float, so 5 becomes 5.0f.
        float num = defaultNum;
        if (str != null && !"".equals(str)) {
            num = Float.parseFloat(str);
        }
        return num;
    }

    /**
     * 生成随机序列长度
     *
     * @param count
     * @return
     */
    public static String getRundomString(int count) {
        Random re = new Random();
        if (count < 2) {
            return re.nextInt(10) + "";
        }
        // For count 3, num is 100 and nextInt(900) adds 0..899, giving 100..999, always count
        // digits with no leading zero.
        Double generate = Math.pow(10, count - 1);
        int num = generate.intValue();
        return (num + re.nextInt(num * 9)) + "";
    }

    /**
     * float转int*
     */
    public static int changeFloatToInteger(float number) {
        // The cast truncates toward zero: 2.9f gives 2 and -2.7f gives -2.
        return (int) number;
    }
}
