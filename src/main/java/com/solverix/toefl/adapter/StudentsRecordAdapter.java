/*
 * Lists other students' recordings with name, avatar and like count, plus controls to play the
 * voice clip, share it and like it. Play state is kept in each model's isPlay flag and in
 * voiceAnimationList, which holds one AnimationDrawable per position. Tapping a row stops any
 * current sound through MediaPlayUtil, marks only that item as playing, streams its file, and
 * resets the row when playback completes. Taps are ignored while SpeakQuestionFragment.isStart is
 * true. Share posts a ShareEvent on the EventBus, and like sends a request to the server, updating
 * the model and row only on success.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.solverix.toefl.R;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.event.ShareEvent;
import com.solverix.toefl.fragment.speak.SpeakQuestionFragment;
import com.solverix.toefl.model.OtherVideoModel;
import com.solverix.toefl.model.net.RecommendDto;
import com.solverix.toefl.share.ShareModle;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.GlideApp;
import com.solverix.toefl.utils.MediaPlayUtil;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UrlConstants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentsRecordAdapter extends BaseAdapter {
    /**
     * The adapter keeps its own list, filled from the caller's at construction.
     */
    private List<OtherVideoModel> datas = new ArrayList<>();
    private Context context;
    private int selectPosition;
    private int playPosition = -1;
    /**
     * Kept at the same size and order as datas: the constructor adds one placeholder per item, and
     * getView swaps in the drawable of the row actually on screen. No method adds or removes
     * items, so indexes stay aligned.
     */
    private List<AnimationDrawable> voiceAnimationList = new ArrayList<>();
    private String title;
    private String content;


    public StudentsRecordAdapter(Context context, List<OtherVideoModel> datas,String title,String content) {
        this.context = context;
        this.datas.clear();
        this.title = title;
        this.content = content;
        this.datas.addAll(datas);
        voiceAnimationList.clear();
        for (OtherVideoModel model : datas) {
            voiceAnimationList.add(new AnimationDrawable());
        }

    }

    /**
     * Stores the position, starting from -1, and redraws every row.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public  Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and builds a new holder without reusing convertView, so the
        // click listeners below always capture this row's own views.
        ViewHolder viewHolder = new ViewHolder();
        View view = View.inflate(context, R.layout.item_students_records, null);
        viewHolder.mContainer = view.findViewById(R.id.item_students_records_record);
        viewHolder.mTextView = view.findViewById(R.id.item_students_records_name);
        viewHolder.mThumbsupNum =  view.findViewById(R.id.item_students_records_thumbsup_num);
        viewHolder.mAvatar = view.findViewById(R.id.item_students_records_avatar);
        viewHolder.mThumbsup = view.findViewById(R.id.item_students_records_thumbsup);
        viewHolder.mVoice = view.findViewById(R.id.item_students_records_voice);
        viewHolder.mMore = view.findViewById(R.id.item_students_records_more);


        viewHolder.mTextView.setText(datas.get(position).nickname);
        viewHolder.mThumbsupNum.setText(""+ datas.get(position).likeCount );
        GlideApp.with(context).load(datas.get(position).photo).
        circleCrop().placeholder(R.mipmap.img_defaut_avater).into(viewHolder.mAvatar);
        // The voice image in the layout has to be an AnimationDrawable, or this cast throws.
        // Storing it here lets the click handler and the completion callback start or stop the
        // animation that is on screen.
        voiceAnimationList.set(position,((AnimationDrawable) viewHolder.mVoice.getDrawable()));
        // For an idle item the stored animation is stopped before the image is replaced with the
        // static play drawable. A playing item's animation is restarted, so a redraw keeps it
        // moving.
        if(!datas.get(position).isPlay){
            voiceAnimationList.get(position).stop();
            viewHolder.mVoice.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_play));
        }else if(datas.get(position).isPlay){
            voiceAnimationList.get(position).start();

        }
        viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While SpeakQuestionFragment.isStart is true, tapping a row neither starts nor
                // stops playback.
                if(!SpeakQuestionFragment.isStart){
                    if(!datas.get(position).isPlay){
                        // Any current playback is released first, so only one clip sounds at a
                        // time.
                        MediaPlayUtil.OnDestory();
                        Log.e("AnimationDrawable","start -- "+position);
                        datas.get(position).isPlay = true;
                        AnimationDrawable voiceAnimation = (AnimationDrawable) viewHolder.mVoice.getDrawable();
                        voiceAnimation.start();
                        // Starts this position's stored animation and stops the animation at every
                        // other position, whose item no longer plays.
                        for(int i = 0; i < datas.size(); i++){
                            if(i == position){
                                voiceAnimationList.get(i).start();
                            }else{
                                voiceAnimationList.get(i).stop();
                                datas.get(i).isPlay = false;
                            }
                        }

                        // The clip is streamed from a fixed upload base followed by the item's
                        // videoName.
                        MediaPlayUtil.playSoundFromNet(context,"https://media.example/upload/fileupload/"+datas.get(position).videoName);
                        // When the clip finishes, the callback puts back the static icon, clears
                        // isPlay and stops the stored animation for the position captured by this
                        // listener.
                        MediaPlayUtil.setOnViewClickListener(new MediaPlayUtil.Listener() {
                            @Override
                            public void setOnPreparedListener() {

                            }

                            @Override
                            public void setOnCompletionListener() {
                                Log.e("AnimationDrawable","stop -- "+position);
                                viewHolder.mVoice.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_play));
                                datas.get(position).isPlay = false;
                                voiceAnimationList.get(position).stop();
                            }
                        });
                    }else{
                        // Tapping the item that is playing stops playback and resets its icon and
                        // flag without starting anything else.
                        MediaPlayUtil.OnDestory();
                        AnimationDrawable voiceAnimation = (AnimationDrawable) viewHolder.mVoice.getDrawable();
                        voiceAnimation.stop();
                        viewHolder.mVoice.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_play));
                        datas.get(position).isPlay = false;

                    }

                }

            }
        });

        viewHolder.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareEvent shareItem = new ShareEvent();
                // The share title joins the student's nickname with the adapter's title. The
                // action URL carries the item's userId and examId as query parameters.
                shareItem.setTitle(datas.get(position).nickname+" 在示例学堂录制了一段"+title+"的录音，快来听听");
                shareItem.setDescription(content);
                shareItem.setType(ShareModle.TYPE_SPEAK);
                shareItem.setActionUrl("https://www.app.example/h5/oralShare/oralShare.html?userId="+datas.get(position).userId+"&examId="+datas.get(position).examId);

                // The adapter only posts the event; whatever subscribes on the default bus carries
                // out the share.
                EventBus.getDefault().post(shareItem);

            }
        });

        // A myLikeness of "0" marks a clip the user has liked. Any other value, including null,
        // shows the normal icon, because "0".equals handles null.
        if("0".equals(datas.get(position).myLikeness)){
            viewHolder.mThumbsup.setImageResource(R.mipmap.ic_thumbsup_highlight);
        }else{
            viewHolder.mThumbsup.setImageResource(R.mipmap.ic_thumbsup_normal);
        }
        viewHolder.mThumbsup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user is not logged in, tapping like does nothing. Otherwise the like is
                // sent for the item's answerId.
                if(AccountUtil.isLogin(context)){
                    RequestParams params = new UrlParams().getUrlParams();
                    params.addFormDataPart("type", 1);
                    params.addFormDataPart("masterId", datas.get(position).answerId);
                    params.addFormDataPart("masterType", 6);
                    params.addFormDataPart("businessType", 0);
                    Trace.e("loadData", UrlConstants.COMMENT_CREATE + "?" + params);
                    HttpRequest.post(UrlConstants.COMMENT_CREATE, params, new BaseHttpRequestCallback<RecommendDto>() {
                        @Override
                        protected void onSuccess(RecommendDto recommendDto) {
                            super.onSuccess(recommendDto);
                            // When result is false, the server's errorMsg is shown and the model
                            // is not changed. A transport failure shows its message the same way.
                            if (recommendDto.result) {
                                // The model takes the like too, so the next getView shows it.
                                datas.get(position).likeCount++;
                                datas.get(position).myLikeness = "0";
                                // With no notifyDataSetChanged, the icon and count on this row are
                                // updated by hand to match the model.
                                viewHolder.mThumbsup.setImageResource(R.mipmap.ic_thumbsup_highlight);
                                viewHolder.mThumbsupNum.setText(String.valueOf(datas.get(position).likeCount));
                            } else {
                                Toast.makeText(context, recommendDto.errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            }
        });

        view.setTag(viewHolder);
        return view;
    }
    /**
     * Built anew for each row in getView and set as the row's tag.
     */
    private class ViewHolder{
        public RelativeLayout mContainer;
        public TextView mTextView;
        public TextView mThumbsupNum;
        private ImageView mAvatar;
        private ImageView mThumbsup;
        private ImageView mVoice;
        private ImageView mMore;
    }


}
