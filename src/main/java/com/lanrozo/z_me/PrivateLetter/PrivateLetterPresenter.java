/*
 * Loads the paged list of private letters into the activity's RecyclerView. setView sets the title
 * and the close button, then requests page 1. Each successful response either builds the adapter
 * for page 1 or appends rows for later pages, and hooks load-more so that reaching the end raises
 * pagenum and requests the next page. pagenum, pagemax and the adapter are shared across these
 * callbacks. A failure on a later page rolls pagenum back so the same page is asked for again.
 */
package com.lanrozo.z_me.PrivateLetter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.Model.PrivateLetterModel;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PrivateLetterPresenter extends BasePresenter<PrivateLetterView> {

    /**
     * Page the pending request is for: it starts at 1, rises before each load-more request and
     * drops back if that request fails.
     */
    private int pagenum = 1;
    private int pagemax = 0;
    /**
     * Built on the first successful page-1 response; the append and rollback paths run only for
     * pages above 1, which the load-more listener on this adapter starts.
     */
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v -> {
            mvpView.getThisActivity().finish();
        });
        mvpView.Include_Title_Text().setText("消息列表");
        getMessageItem(mvpView.getActivityContext());

    }

    private void getMessageItem(Context context) {
        MeRequestServiceFactory.privateLetter(context, new RequestObserver.RequestObserverNext<AllDataState<PrivateLetterModel>>() {
            @Override
            public void Next(AllDataState<PrivateLetterModel> messageItemModel) {
                // A non-zero state shows the server's message as a toast and rolls a failed later
                // page back. A response that arrives when no view is attached is ignored.
                if (messageItemModel.getState() == 0 && mvpView != null) {
                    pagemax = messageItemModel.getData().getTotalPage();
                    // pagenum 1 builds a fresh adapter from the page; any higher page is appended
                    // to the adapter that already exists.
                    if (pagenum == 1) {
                        setRecycler(messageItemModel.getData());
                    } else {
                        AddRecycler(messageItemModel.getData().getDataList());
                    }
                    // Set again on every successful response, replacing the earlier listener; each
                    // call raises pagenum before requesting, so page 2 follows page 1 and so on,
                    // with a null context for those later pages.
                    simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                        pagenum += 1;
                        getMessageItem(null);
                    });
                    // Keeps load-more from firing by itself when the first page does not fill the
                    // screen.
                    simpleRecyclerViewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                    // Only page 1 is checked here, e.g. pagemax 1 ends loading at once; later
                    // pages are ended in AddRecycler.
                    if (pagenum == 1 && pagenum >= pagemax) {
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    SimpleUtils.setToast(messageItemModel.getMessage());
                    // Page 1 has nothing to roll back; if page 3 fails, pagenum returns to 2 so
                    // the next load-more asks for 3 again, and the adapter shows its failed state.
                    if (pagenum > 1) {
                        pagenum -= 1;
                        simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }

            @Override
            public void onError() {
                if (pagenum > 1) {
                    pagenum -= 1;
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }
        }, pagenum);
    }

    private void setRecycler(PrivateLetterModel data) {
        List<PrivateLetterModel.DataListBean> list = data.getDataList();
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.item_private_letter_rv, mvpView.getActivityContext(), list, (helper, item) -> {
            PrivateLetterModel.DataListBean bean = (PrivateLetterModel.DataListBean) item;
            ImageView iv_user_icon = helper.getView(R.id.iv_user_icon);
            Glide.with(mvpView.getActivityContext()).load(bean.getUserpic()).placeholder(R.mipmap.me_user_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_user_icon);
            helper.setText(R.id.tv_user_name, bean.getName());
            helper.setText(R.id.tv_simple, bean.getSimple());
            helper.setText(R.id.tv_time, bean.getIntime());
        });
        mvpView.MessageRecycler().setAdapter(simpleRecyclerViewAdapter);
        mvpView.MessageRecycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        // Reads the tapped row from the adapter's current data, so rows appended by later pages
        // open correctly; the detail screen gets the row's id and msgtype plus 0 and an empty
        // string.
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            List listBean = adapter.getData();
            RouteActivity.getPrivateLetterDetailActivity(((PrivateLetterModel.DataListBean) listBean.get(position)).getId(), ((PrivateLetterModel.DataListBean) listBean.get(position)).getMsgtype(), 0, "");
        });
    }

    /**
     * Appends rows one at a time, then ends load-more when this page is the last (pagenum equals
     * pagemax, e.g. 3 of 3), or else marks it complete so the next scroll can load more.
     */
    private void AddRecycler(List<PrivateLetterModel.DataListBean> listBeans) {
        for (PrivateLetterModel.DataListBean bean : listBeans) {
            simpleRecyclerViewAdapter.addData(bean);
        }
        if (pagenum == pagemax) {
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

}
