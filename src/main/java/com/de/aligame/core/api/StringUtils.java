/*
 * Null-safe emptiness check and exact conversion of integer baodian to a short yuan string.
 */
package com.de.aligame.core.api;

import java.math.BigDecimal;

/**
 * String helpers for the pay views.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 100 baodian make 1 yuan: 150 gives "1.5", 100 gives "1" and 5 gives "0.05".
     */
    public static String convertBaodian2Yuan(int baodian) {
        // toPlainString is needed here: 1000 strips to 1E+1, which then prints as "10".
        return BigDecimal.valueOf(baodian, 2).stripTrailingZeros().toPlainString();
    }
}
