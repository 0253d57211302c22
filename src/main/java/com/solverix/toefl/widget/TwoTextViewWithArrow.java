/*
 * A settings-row widget that inflates a layout holding a title, a content text, an optional arrow,
 * an icon and a divider into this RelativeLayout. The two-argument constructor reads the custom
 * XML attributes, inflates the layout, caches the child views and then pushes each attribute value
 * through the public setters. Every setter stores its value in a field and updates the matching
 * child view only when that view exists.
 */
package com.solverix.toefl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;

/**
 * 用于UI Table的两个textview+箭头（自定义）
 */
public class TwoTextViewWithArrow extends RelativeLayout {

      
    /**
     * These child views stay null until initView runs, which is why each setter checks for null
     * first.
     */
    private TextView     title;  
    private TextView     content;  
    private ImageView arrow;
    private ImageView ic_view;
    private View devider;
    private LayoutInflater inflater;  
    private Context mContext;
    /** 
     * 标题 
     */  
    private CharSequence mTitle;  
    /** 
     * 内容 
     */  
    private CharSequence mContent;  
    /** 
     * 内容为空时显示的提示文字
     */
    private CharSequence mHintContent;    /** 
     * 是否显示箭头 
     */  
    private boolean isShowArrow = false;
    /**
     * 是否显示分割线
     */
    private boolean isShowDiver=false;
    
      
    /**
     * This constructor does not call initView, so no layout is inflated. The setters then only
     * store values, and getMessage returns "".
     */
    public TwoTextViewWithArrow(Context context) {  
        super(context);  
    }  
      
    public TwoTextViewWithArrow(Context context, AttributeSet attrs) {  
        super(context, attrs);  
      
        initView(context, attrs);  
    }  
      
    /**
     * The order matters: attributes are read first, then the layout is inflated and its views
     * looked up, and only then is syncContext called. Syncing any earlier would be skipped by the
     * null checks.
     */
    private void initView(Context context, AttributeSet attrs) {  
          
        // 属性顺序：标题、内容、提示文字、是否显示箭头、是否显示分割线
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.TwoTextViewUserWithArrow);  
        // An attribute left unset comes back as null, and the setters ignore null and empty
        // values.
        mTitle=array.getString(R.styleable.TwoTextViewUserWithArrow_ttwa_1_title);  
        mContent=array.getString(R.styleable.TwoTextViewUserWithArrow_ttwa_2_content);  
        mHintContent=array.getString(R.styleable.TwoTextViewUserWithArrow_ttwa_3_hint);
        isShowArrow=array.getBoolean(R.styleable.TwoTextViewUserWithArrow_ttwa_4_showArrow, false);
        isShowDiver=array.getBoolean(R.styleable.TwoTextViewUserWithArrow_ttwa_5_showDivider, false);
        array.recycle();  
          
        mContext=context;  
        inflater = LayoutInflater.from(mContext);  
        // With attachToRoot set to true, the layout's views become children of this view, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.widget_uitableview_two_text_with_arrow,this, true);  
          
        title=(TextView)findViewById(R.id.title);  
        content=(TextView)findViewById(R.id.content);
        arrow=(ImageView)findViewById(R.id.iv_arrow);
        ic_view=(ImageView)findViewById(R.id.ic_view);
        devider=findViewById(R.id.devider);
          
        syncContext();  
    }  
      
    private void syncContext() {  
        setTitle(mTitle);  
        setMessage(mContent);
        setHintContent(mHintContent);
        setIsShowArrow(isShowArrow);
        setIsShowDiver(isShowDiver);
    }  
      
    public void setTitle(CharSequence title) {  
        mTitle = title;  
        if (this.title != null) {  
            // A null or empty title leaves the text already shown unchanged, but the field still
            // records the empty value.
            if (TextUtils.isEmpty(mTitle) == false) {  
                this.title.setText(mTitle);  
            }  
        }  
    }  
      
    public void setMessage(CharSequence message){  
        this.mContent=message;          
        if(content!=null){  
            if (TextUtils.isEmpty(mContent) == false)
                content.setText(mContent);
        }  
    }

    public void setHintContent(CharSequence hintContent){
        this.mHintContent=hintContent;
        if(content!=null){
            if (TextUtils.isEmpty(mHintContent) == false)
                content.setHint(mHintContent);
        }
    }

    /**
     * Returns the content's actual text, never its hint.
     */
    public String getMessage(){
    	String res="";	
    	if(content!=null)
    		res=content.getText().toString();
    	return res;
    }
      
    public void setIsShowArrow(boolean isShowArrow){  
        this.isShowArrow=isShowArrow;  
        if(arrow!=null){           
          // GONE also frees the arrow's layout space, not just its pixels.
          arrow.setVisibility(isShowArrow?View.VISIBLE:View.GONE); 
        }  
    }

    public void setIsShowDiver(boolean isShowDiver){
        this.isShowDiver=isShowDiver;
        if(devider!=null){
            devider.setVisibility(isShowDiver?View.VISIBLE:View.GONE);
        }
    }

    public void setTitleDrawable(int resId){
        if(ic_view!=null){
            ic_view.setImageResource(resId);
        }
    }

    /**
     * The argument is a color resource id, resolved through getResources().getColor, not a raw
     * ARGB value.
     */
    public void setMessageColor(int color){
        if(content!=null)
            content.setTextColor(getResources().getColor(color));
    }
      
}
