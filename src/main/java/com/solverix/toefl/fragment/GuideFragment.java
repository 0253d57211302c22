/*
 * Builds one page of the first-run guide, chosen by the page number passed through newInstance.
 * When the view is built, the page is read from the arguments and the views are bound with
 * ButterKnife. Pages 0 to 2 show a guide image with the button hidden. Any other number shows the
 * last image and a button that opens the main screen and finishes the hosting activity. The
 * binding made in initView is released in onDestroy.
 */
package com.solverix.toefl.fragment;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.utils.DrawableUtil;

public class GuideFragment extends BaseFragment {

    @BindView(R.id.fragment_guide_image)
    ImageView mImage;
    @BindView(R.id.fragment_guide_btn)
    ImageView mBtn;
    private Unbinder mUnbinder;

    private int mPage;

    /**
     * The page is kept in the arguments bundle, not a field, so it is still there when the system
     * recreates the fragment.
     */
    public static GuideFragment newInstance(int page) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guide, null);
        initView();
        return view;
    }

    private void initView() {
        mPage = getArguments().getInt("page");
        // Binding must come before the switch, because every branch writes to mImage or mBtn.
        mUnbinder = ButterKnife.bind(this, view);
        switch (mPage) {
            case 0:
                mImage.setImageResource(R.mipmap.guide_01);
                mBtn.setVisibility(View.GONE);
                break;
            case 1:
                mImage.setImageResource(R.mipmap.guide_02);
                mBtn.setVisibility(View.GONE);
                break;
            case 2:
                mImage.setImageResource(R.mipmap.guide_03);
                mBtn.setVisibility(View.GONE);
                break;
            // Catches 3 and every other value, negative ones included, so any page number not
            // listed gets the last page and its button.
            default:
                mImage.setImageResource(R.mipmap.guide_04);
                mBtn.setVisibility(View.VISIBLE);
                // Builds a state-list background from the btn_01 and btn_02 images through
                // DrawableUtil.
                StateListDrawable drawable=DrawableUtil.newSelector(getActivity(),R.mipmap.btn_01,R.mipmap.btn_02,R.mipmap.btn_02,R.mipmap.btn_01);
                mBtn.setBackgroundDrawable(drawable);
                mBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentManager.startMainActivity(getContext());
                        // Finishing the guide's activity after starting the main screen means Back
                        // from the main screen does not return to the guide.
                        getActivity().finish();
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mUnbinder stays null if the view was never created, and then there is nothing to unbind.
        if(mUnbinder!=null){
            mUnbinder.unbind();
        }
    }
}
