/*
 * Builds a dialog body with an optional image, a main title, a title and up to two buttons, using
 * content fixed at construction. The six-argument constructor stores the content and calls
 * setData, which reads view fields and the rotation animation that onCreate prepares, so both must
 * exist by then. Taps on either button are passed to a Listener that is looked up at click time,
 * so it may be set after construction.
 */
package com.solverix.toefl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseView;

public class CommonDialogView extends BaseView{
    private ImageView mImg;
    private TextView mTitle;
    private TextView mMainTitle;
    private TextView mLeft;
    private TextView mRight;
    private View mLine;
    private RelativeLayout mButtonContainer;

    /**
     * A resId of zero or less means no image is shown; an empty or null string hides or skips its
     * part in setData.
     */
    private int resId;
    private String mainTitle;
    private String title;
    private String left;
    private String right;

    private Listener listener;
    private Animation animation;

    public CommonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonDialogView(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls setData; the two shorter constructors leave the content empty
     * and attach no button handlers.
     */
    public CommonDialogView(Context context, int resId, String mainTitle, String title, String left, String right) {
        super(context);
        this.resId = resId;
        this.mainTitle = mainTitle;
        this.title = title;
        this.left = left;
        this.right = right;
        setData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_common_dialog);
        initView();
        creatAnimation();
    }

    private void initView() {
        mImg = (ImageView) findViewById(R.id.view_common_dialog_content_img);
        mTitle = (TextView) findViewById(R.id.view_common_dialog_content_title);
        mMainTitle = (TextView) findViewById(R.id.view_common_dialog_content_maintitle);
        mLeft = (TextView) findViewById(R.id.view_common_dialog_button_left);
        mRight = (TextView) findViewById(R.id.view_common_dialog_button_right);
        mLine = findViewById(R.id.view_common_dialog_button_line);
        mButtonContainer = (RelativeLayout) findViewById(R.id.view_common_dialog_button_container);
    }

    /**
     * Applies the stored content to the views; a part that is empty gets GONE rather than blank
     * text.
     */
    private void setData() {
        if (resId > 0) {
            mImg.setVisibility(VISIBLE);
            mImg.setImageResource(resId);
            // Only this one image spins, using the endless rotation from creatAnimation; other
            // images stay still, and nothing here stops the animation.
            if (resId == R.mipmap.toast_tongbu_02){
                mImg.startAnimation(animation);
            }
        } else {
            mImg.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mainTitle)){
            mMainTitle.setVisibility(VISIBLE);
            mMainTitle.setText(mainTitle);
        }  else {
            mMainTitle.setVisibility(GONE);
        }

        // An empty title leaves the title view's layout text and visibility as they are, unlike
        // the main title, which is hidden.
        if (!TextUtils.isEmpty(title)){
            mTitle.setText(title);
        }
        // Both labels empty hides the whole button row, so the dialog can show no buttons at all.
        if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)){
            mButtonContainer.setVisibility(GONE);
        } else {
            mButtonContainer.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(left)){
                mLeft.setText(left);
            }
            // A left-only dialog also hides the divider, so no line sits beside a lone button.
            if (!TextUtils.isEmpty(right)){
                mRight.setVisibility(VISIBLE);
                mLine.setVisibility(VISIBLE);
                mRight.setText(right);
            } else {
                mRight.setVisibility(GONE);
                mLine.setVisibility(GONE);
            }
        }

        // The listener field is read inside the handler, so a null listener makes taps do nothing.
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickLeft();
                }
            }
        });

        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRight();
                }
            }
        });

    }

    public interface Listener {
        void onClickLeft();
        void onClickRight();
    }

    public void setOnViewClickListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Turns the view from 0 to 359 degrees around its own centre once per second and repeats
     * without end.
     */
    private void creatAnimation() {
        animation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);//设置重复次数
        animation.setFillAfter(false);
    }
}
