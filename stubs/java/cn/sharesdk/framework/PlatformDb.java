// Stand-in for the ShareSDK sign-in and share service: the signed-in account of a platform.
// With no social app to ask, each platform has one stable account derived from its name.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String mPlatformName;

    PlatformDb(String platformName) {
        mPlatformName = platformName;
    }

    public String get(String key) {
        if ("unionid".equals(key)) {
            return "union-" + mPlatformName.toLowerCase();
        }
        return null;
    }

    public String getUserId() {
        return "user-" + mPlatformName.toLowerCase();
    }

    public String getUserName() {
        return mPlatformName + "用户";
    }

    public String getUserGender() {
        return "m";
    }

    /**
     * Empty here, while ShareSDK gives the account's avatar URL.
     */
    public String getUserIcon() {
        return "";
    }
}
