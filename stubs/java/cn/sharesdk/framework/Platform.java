// Stand-in for the ShareSDK sign-in and share service: one social platform. There is no
// social app to hand on to, so signing in completes with the platform's stand-in account and
// sharing completes at once; the listener hears both on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener mListener;
    private boolean mAuthValid;

    public abstract String getName();

    /**
     * Always true here, while ShareSDK reports whether the platform's own app is installed.
     */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return mAuthValid;
    }

    public void removeAccount(boolean removeCookie) {
        mAuthValid = false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    // Chooses between the platform app and the web page for sign-in; neither exists here.
    public void SSOSetting(boolean disable) {
    }

    /**
     * Always ends in onComplete with the same four keys for every platform, while ShareSDK asks
     * the platform, so its keys differ and onError or onCancel can come instead.
     */
    public void showUser(String account) {
        PlatformDb db = getDb();
        final HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("gender", db.getUserGender());
        res.put("icon", db.getUserIcon());
        mAuthValid = true;
        complete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams sp) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    public PlatformDb getDb() {
        return new PlatformDb(getName());
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    // Nothing is sent anywhere, so the values are not kept.
    public static class ShareParams {

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImageData(Bitmap imageData) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setShareType(int shareType) {
        }

        public void setUrl(String url) {
        }
    }
}
