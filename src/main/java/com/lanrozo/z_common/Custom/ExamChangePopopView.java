/*
 * Shows a full-screen popup at the top of the given view that lists exam subjects from the shared
 * public model, and hands the tapped subject to an optional listener. Tapping a row or the rl_bg
 * container closes the popup. The center flag only switches that container to horizontal
 * centering.
 */
package com.lanrozo.z_common.Custom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;

import java.util.List;

public class ExamChangePopopView {
    public static void create(Context context, View view, boolean center, OnItemClickListener onItemClickListener) {
        View vp = LayoutInflater.from(context).inflate(R.layout.exam_change_popup_top_layout, null);
        PopupWindow popupWindow = new PopupWindow(vp, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        LinearLayout rl_bg = vp.findViewById(R.id.rl_bg);
        if(center){
            rl_bg.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Tapping the rl_bg container dismisses the popup without reporting any subject.
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView rv_list = vp.findViewById(R.id.rv_list);
        // The same list instance backs the adapter and the click lookup, so an adapter position
        // indexes straight into it.
        List<PublicModel.ExamKemuBean> list = SimpleUtils.getPUBMODEL().getExamKemu();
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(
                R.layout.exam_change_popup_top_item, context, list,
                (helper, item) -> helper.setText(R.id.tv_title, ((PublicModel.ExamKemuBean) item).getKemuname()));
        rv_list.setAdapter(simpleRecyclerViewAdapter);
        rv_list.setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(true, 0));
        // The listener may be null; the popup is dismissed after every row tap either way.
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if(onItemClickListener != null){
                onItemClickListener.itemClick(list.get(position));
            }
            popupWindow.dismiss();
        });
    }
    public interface OnItemClickListener{
        void itemClick(PublicModel.ExamKemuBean b);
    }
}
