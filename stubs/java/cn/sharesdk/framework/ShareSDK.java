// Stand-in for the ShareSDK sign-in and share service: finds a platform by its NAME. Each
// platform is made once, so its sign-in state lasts for the process.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        if (PLATFORMS.isEmpty()) {
            Platform[] all = {new SinaWeibo(), new QQ(), new QZone(), new Wechat(), new WechatMoments()};
            for (Platform platform : all) {
                PLATFORMS.put(platform.getName(), platform);
            }
        }
        return PLATFORMS.get(name);
    }
}
