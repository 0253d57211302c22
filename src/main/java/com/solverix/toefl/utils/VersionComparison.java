/*
 * Compares two dot-separated version strings one integer segment at a time. getValue parses each
 * segment and returns where it stopped, so the loop can step over the dot.
 */
package com.solverix.toefl.utils;

/**
 * 版本比较
 *
 */
public class VersionComparison {

    /**
     * descrption:作比较，服务器版本在前，要比较的版本在后
     *              1.0.2      1.0.1
     *              1.0.2      1.1.1
     *              1.0.10     1.1.0
     * @param version1
     * @param version2
     * @return 前面大于后面 1
     * 前面等于后面 0
     * 前面小于后面 -1
     */
    public static int VersionComparison(String version1, String version2) {
        // Stays -1 when the strings match until version1 runs out while version2 still has
        // segments, e.g. "1.0" against "1.0.0".
        int ret = -1;
        if (version1 == null || version1.length() == 0 || version2 == null || version2.length() == 0)
            throw new IllegalArgumentException("Invalid parameter!");
        int index1 = 0;
        int index2 = 0;
        while (index1 < version1.length() && index2 < version2.length()) {
            int[] number1 = getValue(version1, index1);
            int[] number2 = getValue(version2, index2);

            if (number1[0] < number2[0]) {//直接返回
                ret = -1;
                return ret;
            } else if (number1[0] > number2[0]) {
                ret = 1;
                return ret;
            } else {
                // Skips the dot; after the last segment the index lands one past the length, which
                // ends the loop.
                index1 = number1[1] + 1;
                index2 = number2[1] + 1;
            }
        }
        if (index1 >= version1.length() && index2 >= version2.length())
            ret = 0;
        // version1 still has segments, e.g. "1.0.1" against "1.0", so it counts as greater.
        if (index1 < version1.length())
            ret = 1;
        return ret;
    }

    /**
     * descrption:返回string的版本的指定位置的版本号
     *
     * @param version 版本
     * @param index   版本的位置
     * @return 版本号及其结束位置
     */
    public static int[] getValue(String version, int index) {
        int[] value_index = new int[2];
        StringBuilder sb = new StringBuilder();
        // e.g. getValue("1.0.10", 4) collects "10" and returns {10, 6}, 6 being the end of the
        // string.
        while (index < version.length() && version.charAt(index) != '.') {
            sb.append(version.charAt(index));
            ++index;
        }
        // An empty or non-numeric segment, as in "1..2" or "1.a", makes parseInt throw
        // NumberFormatException.
        value_index[0] = Integer.parseInt(sb.toString());
        value_index[1] = index;
        return value_index;
    }
}
