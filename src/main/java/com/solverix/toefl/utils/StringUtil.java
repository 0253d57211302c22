/*
 * Validates mobile number text by pattern.
 */
package com.solverix.toefl.utils;

public class StringUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        // matches tests the whole text, so a space or a +86 prefix fails.
        return phone.matches("1\\d{10}");
    }
}
