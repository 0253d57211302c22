/*
 * Hosts the share sheet for one piece of content and passes the chosen platform to ShareSDK.
 * show() packs a ShareModle and a last-item type into the intent. onCreate reads them back in
 * initData, fills in a default thumbnail and image URL, and opens a ShareDialog. A background
 * thread then replaces the thumbnail with a 120x120 copy of the image at imgUrl. A platform click
 * calls showShare, which builds ShareSDK parameters from mShareItem and starts the share, and then
 * dismisses the dialog. Dismissing the dialog finishes the activity, and finishing or destroying
 * the activity dismisses the dialog.
 */
package com.solverix.toefl.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.solverix.toefl.R;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.utils.BimpUtils;
import com.solverix.toefl.utils.StatusBarUtil;
import com.solverix.toefl.utils.UIUtils;

import java.util.HashMap;

/**
 * 分享页面
 */
public class ShareActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Read from the launching intent in initData. It is null when the extra is missing, and the
     * activity then finishes.
     */
    private ShareModle mShareItem = null;
    /**
     * Passed to ShareDialog to choose what the last grid item shows. It defaults to
     * LAST_ITEMTYPE_SHARE_ZL_HD when the extra is absent.
     */
    private int lastType;
    /**
     * Created once in showShareDialog. Its lifetime is tied to the activity in both directions
     * through the dismiss listener, finish and onDestroy.
     */
    private ShareDialog mShareDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.transparent);
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        setContentView(R.layout.activity_share);
        initData();
        // Runs even after initData has called finish() for a missing item. The dialog still shows,
        // but any platform click only dismisses it.
        showShareDialog(lastType, mShareItem);
    }

    /**
     * 启动该页面
     *
     * @param context      启动该页面的Activity
     * @param lastItemTye  最后一个item的类型,见ShareDialog中的LAST_ITEMTYPE常量
     * @param mShareItem   分享内容
     */
    public static void show(Activity context, int lastItemTye, ShareModle mShareItem) {
        Intent intent = new Intent();
        // These extra keys must match the ones read in initData. The model travels as a
        // Serializable extra.
        intent.putExtra("lastType", lastItemTye);
        intent.putExtra("sharemodel", mShareItem);
        intent.setClass(context, ShareActivity.class);
        context.startActivity(intent);
        // Slides the new activity in from the bottom. The 0 means the calling activity gets no
        // exit animation.
        context.overridePendingTransition(R.anim.anim_bottom_in, 0);
    }

    /**
     * 初始化intent中的数据
     */
    private void initData() {
        Intent intent = getIntent();
        lastType = intent.getIntExtra("lastType", ShareDialog.LAST_ITEMTYPE_SHARE_ZL_HD);
        mShareItem = (ShareModle) intent.getSerializableExtra("sharemodel");

        if (mShareItem != null) {
            // A fallback thumbnail from the launcher icon, so thumbImage is set before the
            // download below finishes.
            if (mShareItem.thumbImage == null) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_launcher);
                Bitmap bitmap = BimpUtils.drawableToBitmap(drawable);
                mShareItem.thumbImage = bitmap;
            }
            // An empty image URL is replaced by the app's default share image, so both the
            // download and setImageUrl get a URL.
            if (TextUtils.isEmpty(mShareItem.imgUrl)) {
                mShareItem.imgUrl = Constans.SHARE_IMG_URL;
            }
            // Downloads imgUrl off the main thread and overwrites thumbImage with a 120x120
            // compressed bitmap. showShare sends whichever bitmap the field holds at click time.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mShareItem.thumbImage = Util.compressBitmap(Util.getBitmapFromUrl(mShareItem.imgUrl), 120, 120);
                }
            }).start();
        } else {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog(int lastType, final ShareModle item) {
        // Reuses an existing dialog, so only the lastType of the first call shapes its layout.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(lastType, this);
        }
        mShareDialog.setCancelable(true);
        mShareDialog.setCanceledOnTouchOutside(true);
        // Any dismissal finishes the activity, whether from a tap outside, back, a close area or a
        // platform click. The activity therefore never stays open without its dialog.
        mShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
                ShareActivity.this.finish();
            }
        });
        mShareDialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {

            public void onPlatformClick(int id) {
                // With no content there is nothing to share, so the click only closes the sheet.
                if (item == null) {
                    if (mShareDialog != null) {
                        mShareDialog.dismiss();
                    }
                } else {
                    // Maps the tapped row's view id to a ShareSDK platform name.
                    switch (id) {
                        case R.id.ly_share_weichat:
                            showShare(Wechat.NAME);
                            break;
                        case R.id.ly_share_weichat_circle:
                            showShare(WechatMoments.NAME);
                            break;
                        case R.id.ly_share_sina_weibo:
                            showShare(SinaWeibo.NAME);
                            break;
                        case R.id.ly_share_qq:
                            showShare(QQ.NAME);
                            break;
                        case R.id.ly_share_qq_zone:
                            showShare(QZone.NAME);
                            break;
                        case R.id.ly_share_copy_link:
                            if (lastType == ShareDialog.LAST_ITEMTYPE_COPY) {
                            }
                            break;
                    }
                    // Closes the sheet after each click, which in turn finishes the activity
                    // through the dismiss listener.
                    mShareDialog.dismiss();
                }
            }
        });
        mShareDialog.show();
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent date) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest extras.
        setIntent(intent);
    }

    /**
     * 启动sharesdk分享
     *
     * @param platform 分享平台名称
     */
    private void showShare(String platform) {
        // Reads mShareItem without a null check. The click listener only calls this method when
        // the item is non-null.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mShareItem.title);
        sp.setTitleUrl(mShareItem.actionUrl); // 标题的超链接
        sp.setText(mShareItem.description);
        sp.setImageUrl(mShareItem.imgUrl);
        sp.setImageData(mShareItem.thumbImage);

        // For TYPE_SPEAK items, Sina Weibo gets the title as its text. Other types and other
        // platforms get the description, replacing the text set above.
        if (platform.equals(SinaWeibo.NAME)) {
            if (mShareItem.type == ShareModle.TYPE_SPEAK) {
                sp.setText(mShareItem.title);
            } else {
                sp.setText(mShareItem.description);
            }
        } else {
            sp.setText(mShareItem.description);
        }
        // Only the two WeChat targets also receive a local image path from ResourcesManager.
        if (platform.equals(WechatMoments.NAME) || platform.equals(Wechat.NAME)) {
            sp.setImagePath(ResourcesManager.getInstace(MobSDK.getContext()).getImagePath());
        }
        sp.setSite(getString(R.string.app_name));
        sp.setSiteUrl(mShareItem.actionUrl);
        // Every platform shares a webpage whose link is actionUrl.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(mShareItem.actionUrl);

        Platform plat = ShareSDK.getPlatform(platform);
        // Only failures reach the user, as a toast. Completion and cancel do nothing.
        plat.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform platform, int action, Throwable t) {
                UIUtils.showToast("分享失败");
            }

            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            }

            public void onCancel(Platform platform, int action) {
            }

        });
        // 执行图文分享
        plat.share(sp);
    }
}
