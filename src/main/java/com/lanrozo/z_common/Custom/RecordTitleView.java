/*
 * Renders a row of up to three selectable tabs and tracks the selected one as an index in type; a
 * tab is hidden when its title is empty. Callers set titles with setTitles and optional icons with
 * setImageViews. A tap on another tab updates type, recolors every tab through themeChage and
 * reports the new index to the registered listener, while a tap on the selected tab does nothing.
 * When the center tab is hidden, the right tab counts as index 1, so the listener sees consecutive
 * indexes for the visible tabs.
 */
package com.lanrozo.z_common.Custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.ThemeManager;

public class RecordTitleView extends LinearLayout {
    LinearLayout llLeft;
    LinearLayout llCenter;
    LinearLayout llRight;
    ImageView ivLeft;
    ImageView ivCenter;
    ImageView ivRight;
    TextView tvLeft;
    TextView tvCenter;
    TextView tvRight;

    /**
     * Called with the new index only after a tap changes the selection; not called by resetView.
     */
    public interface OnClickTypeListener {
        void onClickType(int type);
    }

    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
        this.onClickTypeListener = onClickTypeListener;
    }

    OnClickTypeListener onClickTypeListener;
    /**
     * Ranges 0 to 2 with three tabs and 0 to 1 when the center tab is hidden.
     */
    int type = 0;//0之第一项选中
    /**
     * True takes colors from ThemeManager and false from fixed color resources; set only by
     * setTitles.
     */
    boolean isChange=false;
    public RecordTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecordTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public RecordTitleView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * No colors are applied here, so the layout's own colors show until setTitles or a tap.
     */
    void initView(Context context) {
        inflate(context, R.layout.record_title, this);
        llLeft = findViewById(R.id.ll_left);
        llCenter = findViewById(R.id.ll_center);
        llRight = findViewById(R.id.ll_right);
        ivLeft = findViewById(R.id.iv_left);
        ivCenter = findViewById(R.id.iv_center);
        ivRight = findViewById(R.id.iv_right);
        tvLeft = findViewById(R.id.tv_left);
        tvCenter = findViewById(R.id.tv_center);
        tvRight = findViewById(R.id.tv_right);
        llLeft.setOnClickListener(v -> {
            if (type == 0) {
                return;
            }
            type = 0;
            themeChage();
            if (onClickTypeListener != null) {
                onClickTypeListener.onClickType(type);
            }
        });

        llCenter.setOnClickListener(v -> {
            if (type == 1) {
                return;
            }
            type = 1;
            themeChage();
            if (onClickTypeListener != null) {
                onClickTypeListener.onClickType(type);
            }
        });

        llRight.setOnClickListener(v -> {
            // With the center tab hidden, the right tab is the second visible tab and reports 1;
            // otherwise it reports 2.
            if (llCenter.getVisibility() == View.GONE) {
                if (type == 1) {
                    return;
                }
                type = 1;
            } else {
                if (type == 2) {
                    return;
                }
                type = 2;
            }

            themeChage();
            if (onClickTypeListener != null) {
                onClickTypeListener.onClickType(type);
            }
        });

    }

    /**
     * Colors are reapplied after the titles because which tabs are visible decides how type maps
     * to tabs.
     */
    public void setTitles(String leftTitle, String centerTitle, String rightTitle,boolean isChange) {
        this.isChange=isChange;
        setText(tvLeft, llLeft, leftTitle);
        setText(tvCenter, llCenter, centerTitle);
        setText(tvRight, llRight, rightTitle);
        themeChage();

    }

    private void setText(TextView tv, LinearLayout linearLayout, String leftTitle) {
        if (TextUtils.isEmpty(leftTitle)) {
            linearLayout.setVisibility(GONE);
        } else {
            linearLayout.setVisibility(VISIBLE);
            tv.setText(leftTitle);
        }

    }

    public void themeChage() {
        // With the center hidden, type 0 selects left and any other value selects right; with all
        // three, 0 selects left, 1 selects center and anything else selects right.
        if (llCenter.getVisibility() == View.GONE) {
            if (type == 0) {
                setTextViewColor(tvLeft, llLeft, true);
                setTextViewColor(tvRight, llRight, false);
            } else {
                setTextViewColor(tvLeft, llLeft, false);
                setTextViewColor(tvRight, llRight, true);
            }
        } else {
            if (type == 0) {
                setTextViewColor(tvLeft, llLeft, true);
                setTextViewColor(tvCenter, llCenter, false);
                setTextViewColor(tvRight, llRight, false);
            } else if (type == 1) {
                setTextViewColor(tvLeft, llLeft, false);
                setTextViewColor(tvCenter, llCenter, true);
                setTextViewColor(tvRight, llRight, false);
            } else {
                setTextViewColor(tvLeft, llLeft, false);
                setTextViewColor(tvCenter, llCenter, false);
                setTextViewColor(tvRight, llRight, true);
            }
        }
    }

    /**
     * Selected tabs get the select background with button-colored text; the others get the
     * navigation background with label-colored text.
     */
    private void setTextViewColor(TextView tv, LinearLayout linearLayout, boolean isSelect) {
        if (isSelect) {
            if(isChange) {
                linearLayout.setBackgroundColor(ThemeManager.getTitleSelectBgColor(getContext()));
                tv.setTextColor(ThemeManager.getButtonBgColor(getContext()));
            }else{
                linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.title_select_bg));
                tv.setTextColor(getContext().getResources().getColor(R.color.nvagate));
            }
        } else {
            if(isChange) {
                linearLayout.setBackgroundColor(ThemeManager.getNvagateColor(getContext()));
                tv.setTextColor(ThemeManager.getLabelfbColor(getContext()));
            }else{
                linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.nvagate));
                tv.setTextColor(getContext().getResources().getColor(R.color.label_fb));
            }
        }
    }

    public void setImageViews(int leftId, int centerId, int rightId) {
        setImage(ivLeft, leftId);
        setImage(ivCenter, centerId);
        setImage(ivRight, rightId);
    }

    /**
     * A resource id of 0 hides the icon.
     */
    private void setImage(ImageView iv, int id) {
        if (id == 0) {
            iv.setVisibility(GONE);
        } else {
            iv.setVisibility(VISIBLE);
            iv.setImageResource(id);
        }
    }
    /**
     * Selects the first tab and recolors it without notifying the listener.
     */
    public void resetView( ) {
        type=0;
        themeChage();
    }
}
