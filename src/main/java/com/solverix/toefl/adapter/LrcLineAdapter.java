/*
 * Shows a list of transcript lines, one row per line, with the English text, the Chinese text or
 * both, and highlights one row as the current line. The caller moves the highlight with
 * setCurrPosition and switches the language mode with setmShowSelect, and each call redraws the
 * visible rows. Tapping a row's English text reports the row position to the registered listener.
 * Tapping the icon on the highlighted row opens a centred dialog for adding a note on that line's
 * English text.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.dialog.CenterDialog;
import com.solverix.toefl.model.LrcCommonModel;
import com.solverix.toefl.view.AddNoteView;
import com.solverix.toefl.widget.ReadTextView;

import java.util.ArrayList;
import java.util.List;

public class LrcLineAdapter extends BaseAdapter {
    private static final String TAG = LrcLineAdapter.class.getSimpleName();

    /**
     * Language modes that getView reads. Any value other than these three falls to the default
     * branch, which shows both texts like SHOW_ALL.
     */
    public static final int SHOW_ALL = 10;
    public static final int SHOW_EN = 20;
    public static final int SHOW_CH = 30;

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setCurrPosition is called.
     */
    private int mCurrPosition;
    private Context mContext;
    private LayoutInflater mInflater;
    private int mShowSelect;
    private OnClickListener clickListener;

    /**
     * The adapter's own list. The constructor copies the caller's items into it, so later adds or
     * removals on the caller's list are not seen here.
     */
    private List<LrcCommonModel> mList = new ArrayList<>();

    public LrcLineAdapter(Context c, List<LrcCommonModel> list) {
        mContext = c;
        mList.clear();
        mList.addAll(list);
        mInflater = LayoutInflater.from(c);
        // New adapters show English only until setmShowSelect picks another mode.
        mShowSelect = SHOW_EN;
    }

    public void setOnItemClickListener(OnClickListener clickListener){
        this.clickListener=clickListener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the line model, so callers cannot get a
        // model from getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int postition, View contentView, ViewGroup arg2) {

        // Rows are recycled, so the holder keeps the child views found at inflation and later
        // binds skip findViewById.
        final ViewHoler holder;
        if (contentView == null) {
            holder = new ViewHoler();
            //加载行view
            contentView = mInflater.inflate(R.layout.item_lrc_line, null);
            holder.mContentC = (RelativeLayout) contentView.findViewById(R.id.item_lrc_line_container);
            holder.tvText = (ReadTextView) contentView.findViewById(R.id.item_lrc_line_content_en);
            holder.tvTextCh = (TextView)contentView.findViewById(R.id.item_lrc_line_content_cn);
            holder.leftLine = contentView.findViewById(R.id.item_lrc_line_left_line);
            holder.rightImg = (ImageView) contentView.findViewById(R.id.item_lrc_line_right_img);
            contentView.setTag(holder);
        } else {
            holder = (ViewHoler) contentView.getTag();
        }

        // A position past the end of the list gets blank texts instead of throwing.
        if (postition < mList.size()) {
            // Drops newlines and turns four HTML entities into plain characters, e.g.
            // "don&rsquo;t" becomes "don't". Other entities are shown as they are.
            holder.tvText.setText(mList.get(postition).entext.replaceAll("\n","").replaceAll("&rsquo;","'")
                    .replaceAll("&hellip;","...").replaceAll("&lsquo;","'").replaceAll("&mdash;","—"));
            // The Chinese text only loses its newlines and gets no entity replacement.
            holder.tvTextCh.setText(mList.get(postition).cntext.replaceAll("\n",""));
        } else {
            holder.tvText.setText("");
            holder.tvTextCh.setText("");
        }


        // Both branches set every colour and visibility because a recycled row may still carry the
        // other state. The current row gets a white background, dark text and a visible left bar
        // and right icon. Other rows get grey text on a light grey background with the bar and
        // icon hidden.
        if (postition == mCurrPosition) {
            holder.mContentC.setBackgroundResource(R.color.white);
            holder.tvText.setTextColor(mContext.getResources().getColor(R.color.color_2e3033));
            holder.tvTextCh.setTextColor(mContext.getResources().getColor(R.color.color_2e3033));
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.rightImg.setVisibility(View.VISIBLE);
        } else {
            holder.mContentC.setBackgroundResource(R.color.color_f7f7f7);
            holder.tvText.setTextColor(mContext.getResources().getColor(R.color.color_b0b8bf));
            holder.tvTextCh.setTextColor(mContext.getResources().getColor(R.color.color_b0b8bf));
            holder.leftLine.setVisibility(View.GONE);
            holder.rightImg.setVisibility(View.GONE);
        }
        switch (mShowSelect) {
            case SHOW_ALL:
                holder.tvText.setVisibility(View.VISIBLE);
                holder.tvTextCh.setVisibility(View.VISIBLE);
                break;
            case SHOW_EN:
                holder.tvText.setVisibility(View.VISIBLE);
                holder.tvTextCh.setVisibility(View.GONE);
                break;
            case SHOW_CH:
                holder.tvText.setVisibility(View.GONE);
                holder.tvTextCh.setVisibility(View.VISIBLE);
                break;
            default:
                holder.tvText.setVisibility(View.VISIBLE);
                holder.tvTextCh.setVisibility(View.VISIBLE);
                break;
        }

        // The listener is set again on every bind so that it captures this row's position and not
        // the one the recycled view was last bound to.
        holder.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null){
                    clickListener.OnItemClick(postition);
                }
            }
        });
        
        // The icon is visible only on the highlighted row, so notes open from the current line.
        // Here &rsquo; becomes a left single quotation mark, not the apostrophe used in the row
        // text.
        holder.rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AddNoteView centerView = new AddNoteView(mContext, mList.get(postition).entext.replaceAll("\n","").replaceAll("&rsquo;","‘")
                        .replaceAll("&hellip;","...").replaceAll("&lsquo;","'").replaceAll("&mdash;","—"));
                final CenterDialog centerDialog = new CenterDialog(mContext,centerView,false);
                centerDialog.show();
                // Cancel in the note view only dismisses the dialog.
                centerView.setOnViewClickListener(new AddNoteView.Listener() {
                    @Override
                    public void onClickCancle() {
                        centerDialog.dismiss();
                    }
                });
            }
        });
        return contentView;
    }

    public int getmShowSelect() {
        return mShowSelect;
    }

    /**
     * Takes one of the SHOW_* constants, and notifyDataSetChanged rebinds the visible rows so the
     * new mode applies at once.
     */
    public void setmShowSelect(int pShowSelect) {
        this.mShowSelect = pShowSelect;
        notifyDataSetChanged();
    }

    /**
     * No range check is made. For example, 3 makes row 3 white and every other row grey, and a
     * value outside the list leaves no row highlighted.
     */
    public void setCurrPosition(int p) {
        mCurrPosition = p;
        notifyDataSetChanged();
    }

    private class ViewHoler {
        RelativeLayout mContentC;
        ReadTextView tvText;
        TextView tvTextCh;
        View leftLine;
        ImageView rightImg;
    }

    /**
     * Receives the row position when a row's English text is tapped.
     */
    public interface OnClickListener{
        void OnItemClick(int position);
    }
}
