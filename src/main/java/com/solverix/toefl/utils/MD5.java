/*
 * Hashes text to a lower-case hex MD5 string and turns the two checked exceptions into
 * IllegalStateException.
 */
package com.solverix.toefl.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * 32 lower-case hex digits of the MD5 of the UTF-8 text, e.g. the password sent as "pwd".
     */
    public static String md5_32(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // The mask removes the sign bits that a negative byte carries: byte 0xAB is -85,
                // >> 4 gives -6, and & 0xf gives 10, printed as 'a'; the low nibble gives 'b'.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform has MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
