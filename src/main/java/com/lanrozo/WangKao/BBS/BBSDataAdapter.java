/*
 * Feeds a RecyclerView with collapsible sections of Q&A posts: one header per class group in
 * listData, then a final header labelled [全部] whose rows are allListData. The
 * HeaderAndFooterWrapper base is given the layout through getHeadersCount and
 * getContentCountForHeader, and binds by header index pos and, for rows, by iposition within that
 * section. Tapping a group header flips its open flag and redraws everything, so that section's
 * row count switches between its list size and zero. Tapping a row routes to the post's detail
 * page.
 */
package com.lanrozo.WangKao.BBS;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrozo.WangKao.Model.BBSListB;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.HeaderAndFooterWrapper;
import com.lanrozo.z_common.Util.SimpleUtils;

import java.util.ArrayList;
import java.util.List;

public class BBSDataAdapter extends HeaderAndFooterWrapper<BBSDataAdapter.BBSDataHeadHolder, BBSDataAdapter.BBSDataHolder> {
    private List<BBSListB.DataBean.GroupBean> listData;//答疑班级列表数据
    private List<BBSListB.DataBean.DataListBean> allListData;//全部问答列表数据
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Passed unchanged, together with each post's bid, when a row is tapped.
     */
    private int tnBeanID;
    public BBSDataAdapter(Context context,int tnBeanID) {
        super();
        this.context = context;
        listData = new ArrayList<>();
        allListData = new ArrayList<>();
        this.tnBeanID = tnBeanID;
        mInflater = LayoutInflater.from(context);
    }
    /** 根据设置的数据源更新适配器中的数据 */
    public void initData(List<BBSListB.DataBean.GroupBean> listData,List<BBSListB.DataBean.DataListBean> allListData){
        // A null argument leaves that list's current contents in place, so one list can be
        // replaced while the other is kept; the whole view is then refreshed.
        if (listData != null) {
            this.listData.clear();
            this.listData.addAll(listData);
        }
        if (allListData != null) {
            this.allListData.clear();
            this.allListData.addAll(allListData);
        }
        notifyDataSetChanged();
    }

    /** 根据设置的数据源更新适配器中的数据 */
    public void appendData(List<BBSListB.DataBean.GroupBean> listData,List<BBSListB.DataBean.DataListBean> allListData){
        // Unlike initData, nothing is cleared: non-null lists are added to the end of the held
        // ones.
        if (listData != null) {
            this.listData.addAll(listData);
        }
        if (allListData != null) {
            this.allListData.addAll(allListData);
        }
        notifyDataSetChanged();
    }

    /**
     * Example: three groups give four headers, indexes 0 to 2 for the groups and 3 for the [全部]
     * section.
     */
    @Override
    public int getHeadersCount() {
        //全部分组也需要一个头部
        return listData.size() + 1;
    }

    /**
     * A group section has rows only while it is open and its list is non-null; any index at or
     * past listData.size() is the [全部] section, so with two groups header 2 reports
     * allListData.size() rows.
     */
    @Override
    public int getContentCountForHeader(int pos) {
        if (pos < listData.size()) {
            BBSListB.DataBean.GroupBean groupBean = listData.get(pos);
            if (groupBean == null){
                return 0;
            }
            if (!groupBean.isOpen()){
                return 0;
            }
            if (groupBean.getDataList() == null){
                return 0;
            }else {
                return groupBean.getDataList().size();
            }
        }else {
            return allListData.size();
        }
    }

    @Override
    public BBSDataHeadHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.bbs_data_head_holder, parent, false);
        return new BBSDataHeadHolder(v);
    }

    @Override
    public BBSDataHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.bbs_data_holder, parent, false);
        return new BBSDataHolder(v);
    }


    @Override
    public void onBindHeaderViewHolder(BBSDataHeadHolder holder, int pos) {
        if (listData.size() == 0){
            //当分组数据列表总数为0时。隐藏标题
            holder.itemView.findViewById(R.id.ll_head_title).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
            return;
        }
        // Visibility is set back to VISIBLE because a recycled holder may have been hidden by the
        // empty-groups branch above.
        holder.itemView.findViewById(R.id.ll_head_title).setVisibility(View.VISIBLE);
        holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        if (pos < listData.size()) {
            BBSListB.DataBean.GroupBean groupBean = listData.get(pos);
            if (groupBean == null){
                return;
            }
            holder.tvClassName.setText(groupBean.getTitle());
            if (groupBean.isOpen()){
                holder.ivAddIcon.setImageResource(R.mipmap.bbs_minus_icon);
            }else {
                holder.ivAddIcon.setImageResource(R.mipmap.bbs_add_icon);
            }
            // The listener captures this groupBean; flipping isOpen changes what
            // getContentCountForHeader returns, and the full refresh adds or removes that group's
            // rows.
            holder.itemView.setOnClickListener((v)->{
                if (groupBean.isOpen()){
                    groupBean.setOpen(false);
                }else {
                    groupBean.setOpen(true);
                }
                notifyDataSetChanged();
            });
        }else {
            // The trailing section is always drawn expanded and cannot be clicked; clearing the
            // listener stops a toggle left on a recycled group holder from firing here.
            holder.tvClassName.setText("[全部]");
            holder.ivAddIcon.setImageResource(R.mipmap.bbs_minus_icon);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public void onBindContentViewHolder(BBSDataHolder holder, int pos, int iposition) {
        BBSListB.DataBean.DataListBean dataListBean;
        // pos picks the section the same way as getContentCountForHeader; each guard returns
        // early, leaving whatever the holder showed before.
        if (pos < listData.size()) {
            BBSListB.DataBean.GroupBean groupBean = listData.get(pos);
            if (groupBean == null){
                return;
            }
            if (!groupBean.isOpen()){
                return;
            }
            if (groupBean.getDataList() == null){
                return;
            }
            if (groupBean.getDataList().size() == 0){
                return;
            }
            // iposition is expected to stay below the size that getContentCountForHeader reported
            // for this open group.
            dataListBean = groupBean.getDataList().get(iposition);
            if (dataListBean == null){
                return;
            }
        }else {
            if (iposition < allListData.size()){
                //如果是最后一组，赋值为全部答疑列表
                dataListBean = allListData.get(iposition);
            }else {
                return;
            }
        }
        SimpleUtils.LookHtmlText_dosee(dataListBean.getTitle(),holder.tvContent);
        holder.tvLookNum.setText(dataListBean.getHit() + "");
        holder.tvCommentNum.setText(dataListBean.getReplaycnt() + "");
        // Glide shows default_icon when the avatar fails to load.
        Glide.with(context).load(dataListBean.getUserpic()).error(R.mipmap.default_icon).into(holder.ivFileIcon);
        // Tapping a row opens the detail page with this post's bid and the adapter's tnBeanID.
        holder.itemView.setOnClickListener((v)->{
            RouteActivity.getBBSDetailActivity(dataListBean.getBid(),tnBeanID);
        });
    }

    /**
     * Holds the group title and the plus/minus icon of one section header.
     */
    class BBSDataHeadHolder extends RecyclerView.ViewHolder {
        public TextView tvClassName;
        public ImageView ivAddIcon;

        public BBSDataHeadHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_data_title);
            ivAddIcon = (ImageView) itemView.findViewById(R.id.iv_add_icon);
        }
    }
    /**
     * Holds the avatar, title and the view and reply counts of one post row.
     */
    class BBSDataHolder extends RecyclerView.ViewHolder {
        public ImageView ivFileIcon;//用户头像
        public TextView tvContent;//标题
        public TextView tvLookNum;//查看数
        public TextView tvCommentNum;//回复数

        public BBSDataHolder(View itemView) {
            super(itemView);
            ivFileIcon = (ImageView) itemView.findViewById(R.id.iv_file_icon);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvLookNum = (TextView) itemView.findViewById(R.id.tv_look_num);
            tvCommentNum = (TextView) itemView.findViewById(R.id.tv_comment_num);
        }
    }
}
