/*
 * Shows an app update prompt built from an UpdateDto and downloads and installs the new package
 * when asked. Views are bound in onCreate, and setData fills them from the DTO. The update button
 * swaps itself for a progress bar and starts downloadAPK. Download progress moves the bar, and the
 * end of the download, a failure or a missing URL all end in the Listener's onClickCancle.
 */
package com.solverix.toefl.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseView;
import com.solverix.toefl.model.net.UpdateDto;
import com.yang.sdk.okhttp.HttpResponse;
import com.yang.sdk.okhttp.response.DownloadResponseHandler;

import java.io.File;

public class UpdateView extends BaseView {
    @BindView(R.id.view_update_close)
    ImageView mClose;
    @BindView(R.id.view_update_title)
    TextView mTitle;
    @BindView(R.id.view_update_content)
    TextView mContent;
    @BindView(R.id.view_update_btn)
    Button mBtn;
    @BindView(R.id.view_update_progress_bar)
    ProgressBar mBar;

    private UpdateDto dto;
    private Unbinder mUnbinder;


    public UpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setData reads the bound views and dto.respObject right away, so both must be present when
     * this constructor runs.
     */
    public UpdateView(Context context, UpdateDto dto) {
        super(context);
        this.dto = dto;
        setData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_update);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public interface Listener {
        void onClickCancle();
    }

    private Listener listener;

    @OnClick(R.id.view_update_close)
    void OnClose() {
        if (listener != null) {
            listener.onClickCancle();
        }
    }

    @OnClick(R.id.view_update_btn)
    void OnUpdate() {
        mBtn.setVisibility(GONE);
        mBar.setVisibility(VISIBLE);
        downloadAPK();
    }

    /**
     * Resets to the before-download state: button shown, progress bar hidden.
     */
    private void setData() {
        mBtn.setVisibility(VISIBLE);
        mBar.setVisibility(GONE);
        mTitle.setText(dto.respObject.versionShort + "更新内容");
        mContent.setText(dto.respObject.changelog);
        // A forced update hides the close icon, so the user can only start the update; is_force is
        // compared as the text "true".
        if (dto.respObject.is_force.equals("true")) {
            mClose.setVisibility(GONE);
        }
    }

    public void setOnViewClickListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * An empty URL sends onClickCancle at once; a URL that doesn't start with "http" starts no
     * download and calls no listener.
     */
    private void downloadAPK() {
        if (TextUtils.isEmpty(dto.respObject.installUrl)) {
            if (listener != null) {
                listener.onClickCancle();
            }
        } else {
            // Saves the file as toelf.apk at the root of external storage.
            if (dto.respObject.installUrl.startsWith("http")) {
                HttpResponse.get().download(dto.respObject.installUrl,
                        Environment.getExternalStorageDirectory().getAbsolutePath(), "/toelf.apk",
                        new DownloadResponseHandler() {

                    @Override
                    public void onFinish(File download_file) {
                        //下载完成进行相关逻辑操作
                        if (download_file.exists()) {
                            // Calls the listener before launching the installer, and only if the
                            // saved file is found to exist.
                            if (listener != null) {
                                listener.onClickCancle();
                            }
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            String filePath = download_file.getPath();
                            i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
                            getContext().startActivity(i);
                        }

                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        // Turns bytes into a percentage, e.g. 1 of 3 bytes gives 33.33;
                        // Math.round(3333.3) is the int 3333, and integer division by 100 gives
                        // 33, so the bar moves in whole percents.
                        float preProgress = (float) currentBytes / totalBytes * 100;
                        float num = Math.round(preProgress * 100) / 100;
                        mBar.setProgress((int) num);
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        // On failure the user sees a short toast and the listener is told, as with
                        // a cancel.
                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.onClickCancle();
                        }
                    }
                });
            }
        }
    }
}
