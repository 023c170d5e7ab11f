/*
 * Shows one tab of downloadable study material: an optional tip line, a grid of sub-group filters
 * and a paged item list fetched from the server. The presenter sets eid, dataPackageModel and
 * topnavBean before the view exists, and onViewCreated then runs initData, which picks the group
 * filter and calls requestData. Each accepted response goes to setDataListView, which replaces the
 * list on page 1 and appends on later pages. Tapping an item either downloads it at once or opens
 * a coin-price popup, and a paid download reports the new balance through
 * OnDownloadSuccessListener. requestSeq and loading are shared by the request callbacks and the
 * scroll listener, so only the newest response is applied.
 */
package com.lanrozo.z_home.DataPackage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BaseFragment;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.DownloadHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.lanrozo.z_home.Model.DataDownloadModel;
import com.lanrozo.z_home.Model.DataPackageGroupBean;
import com.lanrozo.z_home.Model.DataPackageListModel;
import com.lanrozo.z_home.Model.DataPackageModel;
import com.lanrozo.z_home.Model.TopnavBean;
import com.lanrozo.z_home.Net.HomeRequestServiceFactory;
import com.lanrozo.z_home.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class DataPackageFragment extends BaseFragment {
    RecyclerView rv_data_group, rv_data_package;
    DataPackageAdapter dataPackageAdapter;
    Bitmap shareBitmap;
    DataPackageModel dataPackageModel;
    TopnavBean topnavBean;
    TextView tv_download_tip;
    private OnDownloadSuccessListener onDownloadSuccessListener;
    /**
     * eid defaults to 1 but the presenter overwrites it. currentPage is 1-based, totalPage stays 0
     * until the first successful response, and selectType is the index of the highlighted group
     * chip.
     */
    int forumID, eid = 1, currentPage = 1, totalPage = 0, selectType = 0, Btypetwo;
    String Type2str;
    /**
     * Incremented by each requestData call. Each callback compares its captured value to this
     * field, so a response to a superseded request (for example, after switching groups) is
     * dropped.
     */
    private int requestSeq;
    /**
     * True while the newest request is pending; the scroll listener checks it so that one
     * bottom-reached scroll cannot advance the page twice.
     */
    private boolean loading;


    public void setOnDownloadSuccessListener(OnDownloadSuccessListener onDownloadSuccessListener) {
        this.onDownloadSuccessListener = onDownloadSuccessListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_package_fragment, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_download_tip = view.findViewById(R.id.tv_download_tip);
        rv_data_group = view.findViewById(R.id.rv_data_group);
        rv_data_package = view.findViewById(R.id.rv_data_package);
        initData();
    }

    /**
     * Does nothing unless the presenter supplied dataPackageModel before the view was created. It
     * sets up the tip and group grid from topnavBean, then starts the first page request.
     */
    void initData() {
        if (dataPackageModel == null) return;
        if (topnavBean != null && !TextUtils.isEmpty(topnavBean.getTips())) {
            tv_download_tip.setVisibility(View.VISIBLE);
            tv_download_tip.setText(topnavBean.getTips());
        } else tv_download_tip.setVisibility(View.GONE);

        forumID = dataPackageModel.getForumID();
        Btypetwo = topnavBean.getBtypetwo();
        Type2str = "";
        if (topnavBean.getGroup() != null && topnavBean.getGroup().size() > 0) {
            // selectType starts at 0, so the first group's filter is used by default. With no
            // groups, an empty Type2str is sent.
            Type2str = topnavBean.getGroup().get(selectType).getType2str();
            rv_data_group.setVisibility(View.VISIBLE);
            setDataGroup(topnavBean.getGroup());
        } else rv_data_group.setVisibility(View.GONE);
        requestData();
    }

    void requestData() {
        if (topnavBean == null) return;
        // Captured here so the callbacks can check whether a newer request has been started since
        // this one.
        final int seq = ++requestSeq;
        loading = true;
        HomeRequestServiceFactory.getBBSList(forumID, currentPage, eid, Btypetwo, Type2str,
                getContext(), new RequestObserver.RequestObserverNext<AllDataState<DataPackageListModel>>() {
                    @Override
                    public void getDisposable(Disposable disposable) {

                    }

                    @Override
                    public void Next(AllDataState<DataPackageListModel> data) {
                        if (seq != requestSeq) return;
                        loading = false;
                        if (data.getState() == 0) {
                            totalPage = data.getData().getTotalPage();
                            // An empty page pins totalPage to the current page. For example, with
                            // totalPage 5 and page 3 coming back empty, totalPage becomes 3, so
                            // the next bottom scroll raises currentPage to 4 and sends nothing.
                            if (data.getData().getDataList().size() == 0) totalPage = currentPage;
                            setDataListView(data.getData().getGroup(), data.getData().getDataList());
                        } else SimpleUtils.setToast(data.getMessage());
                    }

                    @Override
                    public void onError() {
                        if (seq != requestSeq) return;
                        loading = false;
                        // Undoes the increment made by the scroll listener, so the next bottom
                        // scroll asks for the same page again. Page 1 is never lowered.
                        if (currentPage > 1) currentPage--;
                        SimpleUtils.setToast("加载失败，请稍后重试");
                    }
                });
    }

    /**
     * Shows the groups in a 4-column grid. convert highlights the chip whose position equals
     * selectType and greys the rest.
     */
    private void setDataGroup(List<DataPackageGroupBean> dataList) {
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.data_package_group_item_xrv, getContext(), dataList, new SimpleRecyclerViewAdapterCallback() {
            @Override
            public void convert(BaseViewHolder holder, Object item) {
                DataPackageGroupBean bean = (DataPackageGroupBean) item;
                TextView tv_group_title = holder.getView(R.id.tv_group_title);
                tv_group_title.setText(bean.getName());
                if (selectType == holder.getLayoutPosition()) {
                    tv_group_title.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_group_title.setBackgroundResource(R.drawable.data_package_group_item_select_bg);
                } else {
                    tv_group_title.setTextColor(Color.parseColor("#666666"));
                    tv_group_title.setBackgroundResource(R.drawable.data_package_group_item_bg);
                }
            }
        });
        rv_data_group.setAdapter(simpleRecyclerViewAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rv_data_group.setLayoutManager(gridLayoutManager);
        simpleRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a chip redraws every chip and switches the filter, then restarts at
                // page 1. Because requestData bumps requestSeq, any in-flight page for the
                // previous group is ignored, and the new result replaces the list.
                selectType = position;
                adapter.notifyDataSetChanged();
                Type2str = dataList.get(position).getType2str();
                currentPage = 1;
                requestData();
            }
        });
    }

    /**
     * The adapter, item listener, layout manager and scroll listener are created only on the first
     * response; later calls only pass data to the existing adapter.
     */
    private void setDataListView(List<DataPackageListModel.GroupBean> group, List<DataPackageListModel.DataListBean> dataList) {
        if (dataPackageAdapter == null) {
            dataPackageAdapter = new DataPackageAdapter(getContext());
            dataPackageAdapter.setOnSelectedListener(new DataPackageAdapter.OnSelectedListener() {
                @Override
                public void onSelected(DataPackageListModel.DataListBean dataListBean) {
                    // A user with no token is sent to login and nothing else happens.
                    if (SimpleUtils.getUserMessageToken() == null) {
                        RouteActivity.getWeiXinLoginActivity();
                        return;
                    }
                    // State 1 marks an item the user already has; the same value is set after a
                    // paid download. Such items download directly, and all others open the
                    // coin-price popup first.
                    if (dataListBean.getState() == 1)
                        datumDownload(dataListBean, false);
                    else showDownLoadPopupView(dataListBean);
                }
            });
            rv_data_package.setLayoutManager(new LinearLayoutManager(BaseActivity.getInstance()));
            rv_data_package.setAdapter(dataPackageAdapter);
            rv_data_package.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Load the next page once the list is scrolled to the bottom
                    if (!loading && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                        // currentPage grows on every bottom-reached scroll-state change while no
                        // page request is pending, but a
                        // request is sent only while it stays within totalPage. For example, with
                        // totalPage 3 and currentPage 3, the next bottom scroll makes it 4 and
                        // nothing is requested.
                        currentPage++;
                        if (currentPage <= totalPage)
                            requestData();
                        else {

                        }
                    }
                }
            });
        }
        // Page 1 (the first load or a group switch) replaces the adapter's data, and any later
        // page is appended.
        if (currentPage == 1)
            dataPackageAdapter.initData(group, dataList);
        else
            dataPackageAdapter.appendData(group, dataList);
    }

    /**
     * Asks the server for the item's file by bid and starts a download when a file URL comes back.
     * isNeedUpdate is true only on the paid path from the popup. It also saves the returned token,
     * passes the new balance up and marks the item as state 1, so the next tap downloads directly.
     * A non-zero state shows the server message; onError does nothing.
     */
    void datumDownload(DataPackageListModel.DataListBean dataListBean, boolean isNeedUpdate) {
        HomeRequestServiceFactory.datumDownload(getContext(), dataListBean.getBid(), new RequestObserver.RequestObserverNext<AllDataState<DataDownloadModel>>() {
            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void Next(AllDataState<DataDownloadModel> response) {
                if (response.getState() == 0) {
                    if (!TextUtils.isEmpty(response.getData().getFileurl()))
                        DownloadHelper.getInstance().autoDownloadFile(response.getData().getFileurl(), getContext());
                    if (isNeedUpdate) {
                        UserMessage userMessage = UserFule.GetUser(getContext());
                        if (userMessage != null && !TextUtils.isEmpty(response.getData().getToken())) {
                            userMessage.setToken(response.getData().getToken());
                            UserFule.PutUser(userMessage, getContext());
                        }
                        if (onDownloadSuccessListener != null)
                            onDownloadSuccessListener.onDownloadSuccess(response.getData().getXzb());
                        dataListBean.setState(1);
                        dataPackageAdapter.notifyDataSetChanged();
                    }
                } else SimpleUtils.setToast(response.getMessage());
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Receives the coin balance returned by a paid download. The presenter writes it into the
     * shared DataPackageModel and refreshes the header.
     */
    public interface OnDownloadSuccessListener {
        void onDownloadSuccess(Integer Xzb);
    }

    /**
     * Opens a full-screen popup describing the item's price, the user's balance, its file size and
     * download count. It offers an invite/share button, a download button when the balance covers
     * the price, and a tap-to-preview row.
     */
    void showDownLoadPopupView(DataPackageListModel.DataListBean dataListBean) {
        if (dataPackageModel == null) return;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.data_package_layout, null);
        View downloadView = LayoutInflater.from(getContext()).inflate(R.layout.data_package_donwload_layout, null);
        final PopupWindow popupWindow = new PopupWindow(downloadView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        downloadView.findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        TextView tv_invite = downloadView.findViewById(R.id.tv_invite);
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup always closes, but sharing happens only when the share config exists
                // and the presenter has already delivered the share bitmap.
                popupWindow.dismiss();
                if (dataPackageModel.getShare() != null && shareBitmap != null)
                    SimpleUtils.shareMiniProgram(getContext(),
                            dataPackageModel.getShare().getWebpageUrl(),
                            dataPackageModel.getShare().getUserName(),
                            dataPackageModel.getShare().getPath(),
                            dataPackageModel.getShare().getShareTitle(), shareBitmap);
            }
        });
        TextView tv_title = downloadView.findViewById(R.id.tv_title);
        TextView tv_donlaod = downloadView.findViewById(R.id.tv_donlaod);
        String download_desc = "";
        // With a price of 5 and a balance of 3, the shortage text is added and no download action
        // is wired. With a balance of 5 or more, the download button is shown and triggers a paid
        // download. An empty price leaves both unset.
        if (!TextUtils.isEmpty(dataListBean.getCoins())) {
            Integer Coins = Integer.parseInt(dataListBean.getCoins());
            if (dataPackageModel.getXzb() < Coins) {
                download_desc = "您的余额不足";
            } else {
                tv_donlaod.setVisibility(View.VISIBLE);
                tv_donlaod.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    datumDownload(dataListBean, true);
                });
            }
        }
        if (dataPackageModel.getInvitePop() != null)
            tv_invite.setText(dataPackageModel.getInvitePop().getButtonText());
        // Rendered as HTML so the balance appears in the highlight colour.
        SimpleUtils.LookHtmlText_dosee("本套资料需要 " + dataListBean.getCoins() + " 个下载币<br>您的下载币：<font color='#FF6A00'>" + dataPackageModel.getXzb() + "个</font> " + download_desc, tv_title);

        ImageView iv_file_icon = downloadView.findViewById(R.id.iv_file_icon);
        TextView tv_content = downloadView.findViewById(R.id.tv_content);
        TextView tv_look_num = downloadView.findViewById(R.id.tv_look_num);
        ImageView iv_icon = downloadView.findViewById(R.id.iv_icon);
        View view_line = downloadView.findViewById(R.id.view_line);
        view_line.setVisibility(View.GONE);
        SimpleUtils.LookHtmlText_dosee(dataListBean.getTitle(), tv_content);
        Glide.with(getContext())
                .load(dataListBean.getUserpic())
                .error(R.mipmap.download_file_icon)
                .into(iv_file_icon);

        // Owned items get the permission icon and text, and other items show their coin price in
        // the stats line.
        if (dataListBean.getState() == 1) {
            iv_icon.setImageResource(R.mipmap.download_authority);
            tv_look_num.setText("已获得权限    " + dataListBean.getFilesize() + "    下载数：" + dataListBean.getHit());
        } else {
            iv_icon.setImageResource(R.mipmap.download_coins);
            tv_look_num.setText(dataListBean.getCoins() + "下载币    " + dataListBean.getFilesize() + "    下载数：" + dataListBean.getHit());
        }
        // The info row opens a preview only when the item has preview data.
        if (dataListBean.getPreview() != null) {
            downloadView.findViewById(R.id.ll_down_info).setOnClickListener(v -> {
                showPreviewPopupView(dataListBean.getPreview());
            });
        }
    }

    /**
     * Opens a second full-screen popup on top of the first, showing the preview image; its close
     * button dismisses only this popup.
     */
    void showPreviewPopupView(DataPackageListModel.PreviewBean previewBean) {
        if (dataPackageModel == null) return;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.data_package_layout, null);
        View downloadView = LayoutInflater.from(getContext()).inflate(R.layout.data_package_preview_layout, null);
        final PopupWindow popupWindow = new PopupWindow(downloadView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        downloadView.findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        ImageView iv_content = downloadView.findViewById(R.id.iv_content);
        Glide.with(getContext()).load(previewBean.getImgSrc()).into(iv_content);
    }

}
