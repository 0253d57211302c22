/*
 * Lists a user's speaking recordings with their creation time, like count and an animated voice
 * icon. Tapping a row plays its audio through MediaPlayUtil, from a local file or from the
 * network, and stops the animations and playing flags of the other rows. The isPlay flag on each
 * model and the parallel voiceAnimationList hold the playback state across rebinds. Logged-in
 * users also see likes and a share button that posts a ShareEvent on EventBus. Taps are ignored
 * while SpeakQuestionFragment.isStart is true.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.event.ShareEvent;
import com.solverix.toefl.fragment.speak.SpeakQuestionFragment;
import com.solverix.toefl.model.OtherVideoModel;
import com.solverix.toefl.share.ShareModle;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.MediaPlayUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineRecordAdapter extends BaseAdapter {

    private Context context;

    /**
     * One slot per item, kept index-aligned with datas. The constructor fills it with
     * placeholders, and getView replaces each one with the drawable of that row's voice icon.
     */
    private List<AnimationDrawable> voiceAnimationList=new ArrayList<>();//语音动画集合

    public List<OtherVideoModel>datas=new ArrayList<>();
    /**
     * title is placed inside the share title text and content becomes the share description.
     */
    private String title;
    private String content;

    public MineRecordAdapter(Context context, List<OtherVideoModel> datas, String title, String content) {
        this.context = context;
        this.datas.clear();
        this.title=title;
        this.content=content;
        this.datas.addAll(datas);
        voiceAnimationList.clear();
        for(OtherVideoModel model:datas){
            voiceAnimationList.add(new AnimationDrawable());
        }
    }

    /**
     * Replaces the items, adds one placeholder animation per new item and rebinds the list.
     */
    public void changeData(List<OtherVideoModel>datas){
        this.datas.clear();
        this.datas.addAll(datas);
        for(OtherVideoModel model:datas){
            voiceAnimationList.add(new AnimationDrawable());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each bind starts
        // from the layout's default state.
        final ViewHolder viewHolder=new ViewHolder();
        View view= View.inflate(context, R.layout.item_mine_records,null);
        viewHolder.mContainer=view.findViewById(R.id.item_mine_records_record);
        viewHolder.mTextView=view.findViewById(R.id.item_mine_records_name);
        viewHolder.mThumbsupNum=view.findViewById(R.id.item_mine_records_thumbsup_num);
        viewHolder.mThumbsup=view.findViewById(R.id.item_mine_records_thumbsup);
        viewHolder.mVoice=view.findViewById(R.id.item_mine_records_voice);
        viewHolder.mMore=view.findViewById(R.id.item_mine_records_more);
        viewHolder.mTextView.setText(getTime(datas.get(position).createDate));
        if (position < voiceAnimationList.size()) {
            // Stores this row's icon drawable so that taps on other rows can stop it later. The
            // cast requires the voice icon's drawable to be an AnimationDrawable.
            voiceAnimationList.set(position,(AnimationDrawable)viewHolder.mVoice.getDrawable());
            // A row rebound while playing restarts its animation. A stopped row gets the static
            // play icon.
            if (!datas.get(position).isPlay) {
                voiceAnimationList.get(position).stop();
                viewHolder.mVoice.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_play));
            }else if (datas.get(position).isPlay){
                voiceAnimationList.get(position).start();
            }
        }
        if(AccountUtil.isLogin(context)){
            viewHolder.mThumbsupNum.setVisibility(View.VISIBLE);
            viewHolder.mThumbsup.setVisibility(View.VISIBLE);
            viewHolder.mMore.setVisibility(View.VISIBLE);
            // The count is turned into a string first, because TextView.setText(int) would treat
            // the number as a resource id.
            viewHolder.mThumbsupNum.setText(""+datas.get(position).likeCount);
            viewHolder.mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share title combines the recorder's nickname with the exam title, and
                    // the action URL carries userId and examId as query parameters. Whoever
                    // subscribes to ShareEvent does the actual sharing.
                    ShareEvent shareItem=new ShareEvent();
                    shareItem.setTitle(datas.get(position).nickname +" 在托福超能学录制了一段"+title+"的录音，快来听听" );
                    shareItem.setDescription(content);
                    shareItem.setType(ShareModle.TYPE_SPEAK);
                    shareItem.setActionUrl("https://www.exam-site.example/h5/oralShare/oralShare.html?userId=" +
                        datas.get(position).userId+"&examId="+datas.get(position).examId);
                    EventBus.getDefault().post(shareItem);
                }
            });
        }else{
            viewHolder.mThumbsupNum.setVisibility(View.GONE);
            viewHolder.mThumbsup.setVisibility(View.GONE);
            viewHolder.mMore.setVisibility(View.GONE);
        }
        viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpeakQuestionFragment.isStart) {
                    if (!datas.get(position).isPlay) {
                        datas.get(position).isPlay=true;
                        AnimationDrawable voiceAnimation = (AnimationDrawable)viewHolder.mVoice.getDrawable();
                        voiceAnimation.start();
                        // Marks only the tapped row as playing, so at most one recording shows as
                        // playing. This needs voiceAnimationList to hold at least as many entries
                        // as datas.
                        for (int i = 0; i < datas.size(); i++) {
                            if (i == position) {
                                (voiceAnimationList.get(i)).start();
                            }else{
                                (voiceAnimationList.get(i)).stop();
                                datas.get(i).isPlay=false;
                            }
                        }
                        // A local recording plays from the file path in videoName, and only if the
                        // file exists. Otherwise videoName is appended to a fixed remote upload
                        // path.
                        if(datas.get(position).isLocal){
                            File file=new File(datas.get(position).videoName);
                            if (file.exists()){
                                MediaPlayUtil.playSoundFromFile(context,datas.get(position).videoName);
                            }
                        }else{
                            MediaPlayUtil.playSoundFromNet(context,"https://files-bucket.storage.example/upload/fileupload/"+datas.get(position).videoName);
                        }
                        // Completion resets the icon, clears the flag and stops the animation, so
                        // the row returns to idle when playback ends without a second tap.
                        MediaPlayUtil.setOnViewClickListener(new MediaPlayUtil.Listener() {
                            @Override
                            public void setOnPreparedListener() {
                                datas.get(position).isPlay=true;
                            }

                            @Override
                            public void setOnCompletionListener() {
                                viewHolder.mVoice.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_play));
                                datas.get(position).isPlay=false;
                                (voiceAnimationList.get(position)).stop();
                            }
                        });
                    } else {
                        // A second tap on a playing row stops playback through MediaPlayUtil and
                        // puts the row back to the idle icon and flag.
                        MediaPlayUtil.OnDestory();
                        AnimationDrawable voiceAnimation = (AnimationDrawable)viewHolder.mVoice.getDrawable();
                        voiceAnimation.stop();
                        viewHolder.mVoice.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_play));
                        datas.get(position).isPlay=false;
                    }
                }

            }
        });
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder{
        public RelativeLayout mContainer;
        public TextView mTextView;
        public TextView mThumbsupNum;
        public ImageView mThumbsup;
        public ImageView mVoice;
        public ImageView mMore;
    }

    private String getTime(String time){
        // A 10-digit value is taken as seconds and padded to milliseconds: "1500000000" becomes
        // "1500000000000". Values of any other length are used as milliseconds, and the result is
        // formatted in the device's default time zone.
        if(time.length()==10){
            time+="000";
        }
        try{
            Long t=Long.valueOf(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time=format.format(t);
        }catch (Exception e){
            // not a timestamp: show the raw value
        }
        return time;
    }
}
