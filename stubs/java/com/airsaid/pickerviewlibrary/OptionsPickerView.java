// Stand-in for the airsaid PickerView library: a dialog at the bottom of the screen with one
// list of options, or two when a linked second column is given, and Cancel/OK buttons. OK
// reports the chosen indices.
package com.airsaid.pickerviewlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context mContext;
    private float mTextSize;
    private int mCancelTextColor = Color.GRAY;
    private int mSubmitTextColor = Color.GRAY;
    private ArrayList<T> mOptions1;
    private ArrayList<ArrayList<T>> mOptions2;
    private boolean mLinkage;
    private int mOption1;
    private int mOption2;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        mContext = context;
    }

    // In sp, for the option rows.
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setCancelTextColor(int color) {
        mCancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        mSubmitTextColor = color;
    }

    public void setPicker(ArrayList<T> options1) {
        setPicker(options1, null, false);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        mOptions1 = options1;
        mOptions2 = options2;
        mLinkage = linkage;
    }

    public void setSelectOptions(int option1) {
        mOption1 = option1;
        mOption2 = 0;
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(16);

        LinearLayout bar = new LinearLayout(mContext);
        TextView cancel = button("取消", mCancelTextColor, padding);
        TextView submit = button("确定", mSubmitTextColor, padding);
        View space = new View(mContext);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);

        LinearLayout columns = new LinearLayout(mContext);
        final ListView list1 = column(columns, mOptions1);
        list1.setItemChecked(mOption1, true);
        list1.setSelection(mOption1);
        if (mOptions2 != null) {
            final ListView list2 = column(columns, mOptions2.get(mOption1));
            list2.setItemChecked(mOption2, true);
            list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only a tap changes the choice here, while the library's wheels take the row
                    // left in the middle, so scrolling alone picks nothing.
                    mOption1 = position;
                    // A linked second column always shows the options of the first column's row.
                    if (mLinkage) {
                        mOption2 = 0;
                        list2.setAdapter(adapter(mOptions2.get(position)));
                        list2.setItemChecked(0, true);
                    }
                }
            });
            list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mOption2 = position;
                }
            });
        } else {
            list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mOption1 = position;
                }
            });
        }

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    // The library can show a third column. This one cannot, so the third index is
                    // always 0.
                    mListener.onOptionsSelect(mOption1, mOption2, 0);
                }
            }
        });

        dialog.setContentView(root);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(String text, int color, int padding) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private ListView column(LinearLayout columns, List<T> options) {
        ListView list = new ListView(mContext);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter(options));
        columns.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return list;
    }

    private ArrayAdapter<T> adapter(List<T> options) {
        return new ArrayAdapter<T>(mContext, android.R.layout.simple_list_item_single_choice, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                if (mTextSize > 0) {
                    row.setTextSize(mTextSize);
                }
                return row;
            }
        };
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }
}
