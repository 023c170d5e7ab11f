/*
 * A popup that covers the whole screen and holds four clickable option views. A click on any of
 * them is forwarded to a single OnItemClickListener. The constructor must run init before
 * setPopupWindow and before attaching the click listeners, because both steps use the views that
 * init looks up. Releasing a touch above the inner panel dismisses the popup.
 */
package com.lanrozo.z_common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class CustomPopupWindow extends PopupWindow implements View.OnClickListener{

    public TextView tvWechat;//微信
    public TextView tvFriends;//朋友圈
    public TextView tvSavePic;//保存图片
    public TextView tv_cancel;//取消

    private View mPopView;
    private OnItemClickListener mListener;//点击事件监听

    public CustomPopupWindow(Context context) {
        super(context);
        init(context);
        setPopupWindow(context);

        tvWechat.setOnClickListener(this);
        tvFriends.setOnClickListener(this);
        tvSavePic.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * Inflates the popup layout and looks up the four option views. The layout must contain all
     * four ids, because the constructor calls setOnClickListener on each result.
     */
    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.share_custom_popup_window, null);
        tvWechat = mPopView.findViewById(R.id.tv_wechat);
        tvFriends = mPopView.findViewById(R.id.tv_friends);
        tvSavePic = mPopView.findViewById(R.id.tv_save_pic);
        tv_cancel = mPopView.findViewById(R.id.tv_cancel);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setPopupWindow(Context context) {

        this.setContentView(mPopView);
        // Match-parent size with clipping turned off lets the window fill the screen and extend
        // past its edges.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The ARGB value has alpha 0x50, which gives a translucent black backdrop behind the
        // panel.
        this.setBackgroundDrawable(new ColorDrawable(0x50000000));
        mPopView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                // The top of id_pop_layout marks the panel edge. For example, an ACTION_UP at y
                // 300 against a top of 800 dismisses the popup, while one at y 900 does not.
                int height = mPopView.findViewById(R.id.id_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including those that do
                // not dismiss.
                return true;
            }
        });

    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void setOnItemClick(View view);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks on the options do nothing. The clicked view is passed along
        // so the listener can tell the options apart by id.
        if (mListener != null) {
            mListener.setOnItemClick(v);
        }
    }
}
