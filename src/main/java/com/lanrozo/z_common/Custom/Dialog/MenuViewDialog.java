/*
 * Bubble popup menu offering copy and quote entries. The constructor type picks the entries: 1
 * keeps only quote, 2 keeps only copy, and any other value shows both with the divider between
 * them. Tapping an entry dismisses the popup and hands the entry's displayed text to the listener,
 * so callers tell the entries apart by their label text.
 */
package com.lanrozo.z_common.Custom.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrozo.z_common.R;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

public class MenuViewDialog extends BubbleDialog implements View.OnClickListener {

    private OnClickMenuListener mListener;
    private ViewHolder mViewHolder;

    public MenuViewDialog(Context context,int type) {
        super(context);
        setTransParentBackground();
        setPosition(Position.TOP, Position.BOTTOM);
        BubbleLayout bubbleLayout = new BubbleLayout(context);
        bubbleLayout.setLookLength(15);
        bubbleLayout.setLookWidth(15);
        bubbleLayout.setBubblePadding(8);
        bubbleLayout.setShadowColor(0x4D000000);
        setBubbleLayout(bubbleLayout);
        View contentView = LayoutInflater.from(context).inflate(R.layout.z_menu_view_dialog, null);
        mViewHolder = new ViewHolder(contentView);
        addContentView(contentView);
        mViewHolder.copy.setOnClickListener(this);
        mViewHolder.quote.setOnClickListener(this);
        if(type==1){
            mViewHolder.line.setVisibility(View.GONE);
            mViewHolder.copy.setVisibility(View.GONE);
        }else if(type==2){
            mViewHolder.line.setVisibility(View.GONE);
            mViewHolder.quote.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();

        if (mListener != null) {
            // There is no callback when no listener is set, and the popup has already been
            // dismissed either way.
            mListener.onClick(((TextView) v).getText().toString());
        }
    }

    /**
     * Can be set after construction, since the listener is read on each tap.
     */
    public void setClickMenuListener(OnClickMenuListener listener) {
        mListener = listener;
    }

    public interface OnClickMenuListener {
        void onClick(String text);
    }

    private static class ViewHolder {
        TextView copy;
        TextView quote;
        View line;
        public ViewHolder(View view) {
            copy = view.findViewById(R.id.tv_copy);
            quote = view.findViewById(R.id.tv_quote);
            line=view.findViewById(R.id.v_line);
        }
    }
}
