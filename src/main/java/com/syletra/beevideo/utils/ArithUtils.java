package com.syletra.beevideo.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ArithUtils {

    public ArithUtils() {
    }
    /***
     * 保留一位小数点
     * @param one 金额1
     * @param two 金额2
     * @return String
     */
    public static String Add(String one, String two) {
        // 提供精确的加法运算。
        BigDecimal a1 = new BigDecimal(one);
        // BigDecimal parses the decimal text exactly, so 0.1 plus 0.2 gives "0.3". Non-numeric
        // input throws NumberFormatException.
        BigDecimal a2 = new BigDecimal(two);
        BigDecimal result = a1.add(a2);
        return formatTwoDecimal(result);
    }
    /***
     * 保留一位小数点
     * @param one 金额1
     * @param two 金额2
     * @return String
     */
    public static String subtract(String one, String two) {
        // 提供精确的减法运算。
        BigDecimal a = new BigDecimal(one);
        BigDecimal b = new BigDecimal(two);
        BigDecimal result = a.subtract(b);
        return formatTwoDecimal(result);
    }

    /***
     * 保留一位小数点
     * @param one 金额1
     * @param two 金额2
     * @return String
     */
    public static String mutiply(String one, String two) {
        // 提供精确的乘法运算。
        BigDecimal a = new BigDecimal(one);
        BigDecimal b = new BigDecimal(two);
        BigDecimal result = a.multiply(b);
        return formatTwoDecimal(result);
    }

    /***
     * 保留一位小数点
     * @param one 金额1
     * @param two 金额2
     * @return String
     */
    public static String divide(String one, String two) {
        // 任一数为0时直接返回"0"，避免除以零
        String orinStr;

        Double d= Double.valueOf(two);
        Double d1= Double.valueOf(one);
        if(d!=0&&d1!=0) {
            BigDecimal a = new BigDecimal(one);
            BigDecimal b = new BigDecimal(two);
            // The quotient keeps one truncated decimal and skips formatTwoDecimal, so a trailing
            // zero stays: 10/4 gives "2.5", 9/3 gives "3.0".
            BigDecimal result = a.divide(b, 1 ,BigDecimal.ROUND_DOWN);
            orinStr = result + "";
        } else{
            orinStr="0";
        }
        return orinStr;
    }
    /**
     * Truncates toward zero to one decimal and drops a trailing zero: 3.29 gives "3.2", 5.04 gives
     * "5", -1.27 gives "-1.2".
     */
    private static String formatTwoDecimal(BigDecimal result) {
        DecimalFormat df = new DecimalFormat("0.#");
        result = result.setScale(1, BigDecimal.ROUND_DOWN);
        return df.format(result);
    }
}
