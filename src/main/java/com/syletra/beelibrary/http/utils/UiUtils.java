package com.syletra.beelibrary.http.utils;

import java.math.BigDecimal;

/**
 * Number formatting for the income screens.
 */
public class UiUtils {

    /**
     * A total in units of 万 (10000), rounded half-up to 2 places; callers append "万". For
     * example, 12345 gives 1.23.
     */
    public static double StringToDouble(double value) {
        return BigDecimal.valueOf(value).divide(new BigDecimal(10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
