// Stand-in for the toolsfinal utility library: the one string check the app calls.
package cn.finalteam.toolsfinal;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
