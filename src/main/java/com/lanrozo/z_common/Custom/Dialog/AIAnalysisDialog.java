/*
 * Shows a text analysis in a bubble popup that places itself above or below its anchor and closes
 * when its close icon is tapped. The constructor does all of the setup: it builds a themed bubble,
 * inflates the content layout into a ViewHolder, and fills the text view with either rendered HTML
 * or plain text.
 */
package com.lanrozo.z_common.Custom.Dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

public class AIAnalysisDialog extends BubbleDialog implements View.OnClickListener {

    private ViewHolder mViewHolder;

    public AIAnalysisDialog(Context context, String aiText) {
        super(context);
        setTransParentBackground();
        autoPosition(Auto.UP_AND_DOWN);
        setLayout(-1, -2,88);
        BubbleLayout bubbleLayout = new BubbleLayout(context);
        bubbleLayout.setLookLength(15);
        bubbleLayout.setLookWidth(15);
        bubbleLayout.setBubblePadding(2);
        // The shadow colour depends on the theme mode, and every mode other than NIGHT takes the
        // first colour.
        if(ThemeManager.getThemeMode(context)!= ThemeManager.ThemeMode.NIGHT)
            bubbleLayout.setShadowColor(0x9980C6FF);
        else
            bubbleLayout.setShadowColor(0x0080C6FF);
        bubbleLayout.setBubbleColor(ThemeManager.getBoxfE4Color(context));
        setBubbleLayout(bubbleLayout);
        View contentView = LayoutInflater.from(context).inflate(R.layout.z_ai_analysis_dialog, null);
        mViewHolder = new ViewHolder(contentView);
        addContentView(contentView);
        mViewHolder.ivClose.setOnClickListener(this);
        float size = ThemeManager.getFontSize(context);
        // Text is set one unit smaller than the theme font size, so 16 becomes 15.
        mViewHolder.tvContent.setTextSize(size-1);
        mViewHolder.tvContent.setTextColor(ThemeManager.getLabel3cColor(context));
        // aiText must be non-null. Any '<' in it, as in "<b>ok</b>", sends it through the HTML
        // helper; otherwise it is shown as plain text.
        if(aiText.contains("<"))
            SimpleUtils.LookHtmlText(aiText,mViewHolder.tvContent,context,false,true);
        else
            mViewHolder.tvContent.setText(aiText);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    private static class ViewHolder {
        TextView tvContent;
        ImageView ivClose;

        public ViewHolder(View view) {
            tvContent = view.findViewById(R.id.tv_content);
            ivClose = view.findViewById(R.id.iv_close);
            // Lets long content scroll inside the text view instead of being cut off.
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }
}
