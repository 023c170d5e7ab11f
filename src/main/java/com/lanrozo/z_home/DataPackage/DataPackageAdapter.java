/*
 * Builds a sectioned RecyclerView list with one collapsible header per group and a final fixed
 * header that lists every item. HeaderAndFooterWrapper asks for the header count and the rows
 * under each header, then calls the create and bind methods. Header indices below listData.size()
 * map to groups, and the last index maps to allListData. Tapping a group header flips its open
 * flag and refreshes the whole list, so the counts are read again. Tapping a content row passes
 * its DataListBean to the optional OnSelectedListener.
 */
package com.lanrozo.z_home.DataPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrozo.z_common.Util.HeaderAndFooterWrapper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_home.Model.DataPackageListModel;
import com.lanrozo.z_home.R;

import java.util.ArrayList;
import java.util.List;

public class DataPackageAdapter extends HeaderAndFooterWrapper<DataPackageAdapter.DataPackageHeadHolder, DataPackageAdapter.DataPackageHolder> {
    private LayoutInflater mInflater;
    /**
     * One group per header, in header order. A group's isOpen flag decides whether its rows are
     * counted.
     */
    private List<DataPackageListModel.GroupBean> listData;
    /**
     * Items shown under the trailing header, independent of the groups.
     */
    private List<DataPackageListModel.DataListBean> allListData;
    private Context context;

    public DataPackageAdapter(Context context) {
        this.context = context;
        listData = new ArrayList<>();
        allListData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    private OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void onSelected(DataPackageListModel.DataListBean bean);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * A null argument leaves that list as it was instead of clearing it, so the groups and the
     * full list can be replaced separately.
     */
    public void initData(List<DataPackageListModel.GroupBean> mList, List<DataPackageListModel.DataListBean> mAllList) {
        if (mList != null) {
            listData.clear();
            listData.addAll(mList);
        }

        if (mAllList != null) {
            allListData.clear();
            allListData.addAll(mAllList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates, so items passed twice appear twice.
     */
    public void appendData(List<DataPackageListModel.GroupBean> mList, List<DataPackageListModel.DataListBean> mAllList) {
        if (mList != null) {
            listData.addAll(mList);
        }

        if (mAllList != null) {
            allListData.addAll(mAllList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getHeadersCount() {
        // The extra header is the trailing full list. For example, 3 groups give 4 headers:
        // indices 0 to 2 are groups and index 3 is the full list.
        return listData.size() + 1;
    }

    @Override
    public int getContentCountForHeader(int header) {
        // A null group, a collapsed group or a null item list yields 0 rows. The trailing header
        // always shows all of allListData, whatever the open state.
        if (header < listData.size()) {
            DataPackageListModel.GroupBean groupBean = listData.get(header);
            if (groupBean == null) {
                return 0;
            }
            if (!groupBean.isOpen()) {
                return 0;
            }
            if (groupBean.getDataList() == null) {
                return 0;
            }
            return groupBean.getDataList().size();
        } else {
            return allListData.size();
        }
    }

    @Override
    public DataPackageHeadHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new DataPackageHeadHolder(mInflater.inflate(R.layout.data_package_head_holder, parent, false));
    }

    @Override
    public DataPackageHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new DataPackageHolder(mInflater.inflate(R.layout.data_package_holder, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(DataPackageHeadHolder vh, int header) {
        // With no groups, even the trailing header hides its title and divider, so its items
        // appear without a heading.
        if (listData.size() == 0) {
            vh.itemView.findViewById(R.id.ll_head_title).setVisibility(View.GONE);
            vh.itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
            return;
        }
        vh.itemView.findViewById(R.id.ll_head_title).setVisibility(View.VISIBLE);
        vh.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);

        if (header < listData.size()) {
            DataPackageListModel.GroupBean groupBean = listData.get(header);
            if (groupBean == null) {
                return;
            }
            vh.tvClassName.setText(groupBean.getTitle());
            if (groupBean.isOpen()) {
                vh.ivAddIcon.setImageResource(R.mipmap.bbs_minus_icon);
            } else {
                vh.ivAddIcon.setImageResource(R.mipmap.bbs_add_icon);
            }
            // The lambda captures this group at bind time. notifyDataSetChanged rebinds
            // everything, so getContentCountForHeader returns the new row count and the icon swaps
            // between minus and add.
            vh.itemView.setOnClickListener(v -> {
                if (groupBean.isOpen()) {
                    groupBean.setOpen(false);
                } else {
                    groupBean.setOpen(true);
                }
                notifyDataSetChanged();
            });
        } else {
            // The trailing header is always expanded, so it drops any click listener left on a
            // recycled view and always shows the minus icon.
            vh.tvClassName.setText("[全部]");
            vh.itemView.setOnClickListener(null);
            vh.ivAddIcon.setImageResource(R.mipmap.bbs_minus_icon);
        }
    }

    @Override
    public void onBindContentViewHolder(DataPackageHolder vh, int header, int contentPosition) {
        // On any early return below, the recycled holder keeps whatever content it showed before.
        DataPackageListModel.DataListBean pos = null;
        if (header < listData.size()) {
            DataPackageListModel.GroupBean groupBean = listData.get(header);
            if (groupBean == null) {
                return;
            }
            if (!groupBean.isOpen()) {
                return;
            }

            if (groupBean.getDataList() == null) {
                return;
            }

            if (groupBean.getDataList().size() == 0) {
                return;
            }

            // Relies on contentPosition being below the size that getContentCountForHeader
            // reported for this header.
            pos = groupBean.getDataList().get(contentPosition);
        } else {
            if (contentPosition < allListData.size()) {
                pos = allListData.get(contentPosition);
            }
        }

        if (pos == null) {
            return;
        }

        SimpleUtils.LookHtmlText_dosee(pos.getTitle(), vh.tvContent);
        // Loads the item's userpic into the file icon and falls back to download_file_icon if the
        // load fails.
        Glide.with(context).load(pos.getUserpic()).error(R.mipmap.download_file_icon).into(vh.ivFileIcon);
        vh.tvDownload.setVisibility(View.VISIBLE);
        // A state of 1 shows the permission icon and label. Any other value shows the coin cost
        // before the file size and hit count.
        if (pos.getState() == 1) {
            vh.ivIcon.setImageResource(R.mipmap.download_authority);
            vh.tvLookNum.setText("已获得权限    " + pos.getFilesize() + "    下载数：" + pos.getHit());
            vh.tvDownload.setText("查看");
        } else {
            vh.ivIcon.setImageResource(R.mipmap.download_coins);
            vh.tvLookNum.setText(pos.getCoins() + "下载币    " + pos.getFilesize() + "    下载数：" + pos.getHit());
            vh.tvDownload.setText("下载");
        }

        // A final copy, because the click lambda cannot capture pos, which is reassigned above.
        DataPackageListModel.DataListBean finalPos = pos;
        vh.itemView.setOnClickListener(v -> {
            // Taps are ignored while no listener is set.
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(finalPos);
            }
        });
    }

    class DataPackageHeadHolder extends RecyclerView.ViewHolder {
        public TextView tvClassName;
        public ImageView ivAddIcon;

        public DataPackageHeadHolder(View view) {
            super(view);
            tvClassName = view.findViewById(R.id.tv_data_title);
            ivAddIcon = view.findViewById(R.id.iv_add_icon);
        }
    }

    class DataPackageHolder extends RecyclerView.ViewHolder {
        public ImageView ivFileIcon;
        public TextView tvContent;
        public TextView tvLookNum;
        public ImageView ivIcon;
        public TextView tvDownload;

        public DataPackageHolder(View view) {
            super(view);
            ivFileIcon = view.findViewById(R.id.iv_file_icon);
            tvContent = view.findViewById(R.id.tv_content);
            tvLookNum = view.findViewById(R.id.tv_look_num);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvDownload = view.findViewById(R.id.tv_download);
        }

    }
}
