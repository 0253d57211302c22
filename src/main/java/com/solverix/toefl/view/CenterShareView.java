/*
 * Shows four share buttons. Each one passes its ShareSDK platform name to showShare, which builds
 * a web-page share from the ShareModle given at construction and hands it to that platform. Only a
 * share error is reported to the user, as a toast.
 */
package com.solverix.toefl.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseView;
import com.solverix.toefl.share.ShareModle;
import com.solverix.toefl.utils.UIUtils;

import java.util.HashMap;

/**
 *
 * descrption:中心分享view
 *
 */

public class CenterShareView extends BaseView {
    private ShareModle mShareItem;

    private TextView mWeiXin;
    private TextView mPengYouQuan;
    private TextView mWeiBo;
    private TextView mQQ;
    private ImageView mClose;


    /**
     * mShareItem is read only inside showShare at click time, never while the layout is built.
     */
    public CenterShareView(Context context, ShareModle item) {
        super(context);
        this.mShareItem = item;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_center_share);
        initView();
    }

    private void initView() {

        mClose = (ImageView) findViewById(R.id.view_center_share_close);
        mWeiXin = (TextView) findViewById(R.id.view_center_share_weixin);
        mPengYouQuan = (TextView) findViewById(R.id.view_center_share_pengyouquan);
        mWeiBo = (TextView) findViewById(R.id.view_center_share_weibo);
        mQQ = (TextView) findViewById(R.id.view_center_share_qq);

        // The four buttons differ only in the platform name they pass.
        mWeiXin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(Wechat.NAME);
            }
        });

        mPengYouQuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(WechatMoments.NAME);
            }
        });

        mWeiBo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(SinaWeibo.NAME);
            }
        });


        mQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(QQ.NAME);
            }
        });

        }




    /**
     * 分享功能
     *
     * @param platformToShare 平台
     */
    private void showShare(String platformToShare) {
        // The item's actionUrl serves as the title link, site link and page link, and imgUrl is
        // given both as the image URL and as the image path.
        final Platform.ShareParams sp = new Platform.ShareParams();

        sp.setTitle(mShareItem.title);
        sp.setTitleUrl(mShareItem.actionUrl);
        sp.setText(mShareItem.description);
        sp.setImageUrl(mShareItem.imgUrl);
        sp.setImagePath(mShareItem.imgUrl);
        sp.setImageData(mShareItem.thumbImage);
        sp.setText(mShareItem.description);
        sp.setSite(UIUtils.getString(R.string.app_name));
        sp.setSiteUrl(mShareItem.actionUrl);
        // The share is sent as a web page, pointing at actionUrl through setUrl.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(mShareItem.actionUrl);


        // Looks up the platform by the name the button passed, e.g. Wechat.NAME.
        final Platform plat = ShareSDK.getPlatform(platformToShare);
        // The listener is attached before share so it receives the result of this share.
        // Completion and cancel are ignored, and only errors raise a toast.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIUtils.showToast("分享失败");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {//分享成功的回调

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }


        });
        // Sends sp to the chosen platform; the outcome arrives through the listener above.
        plat.share(sp);

    }

}
