/*
 * Drives the knowledge directory screen: it fills the list, wires the close, delete and invite
 * buttons, and handles row taps. Deleting and fetching share data both go through
 * DayRequestServiceFactory.ExamSiteOperation for the view's kid, with operation code 1 and 2
 * respectively. A successful delete or row pick is reported as EventBus string events and then the
 * activity finishes. All data is read on demand from the view, so init must run only after the
 * activity has injected its fields and bound its views.
 */
package com.lanrozo.z_day.KnowledgeDirectory;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.lanrozo.z_day.Model.KnowledgeDetailModel;
import com.lanrozo.z_day.Model.KnowlefgeInviteModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class KnowledgeDirectoryPresenter extends BasePresenter<KnowledgeDirectoryView> {
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());

        // The adapter is only built when the JSON yields a list; otherwise the RecyclerView is
        // left without one.
        if (mvpView.getKnowledgeList() != null) {
            initAdapter();
        }
        mvpView.getTvDelete().setOnClickListener(view -> deleteData());

        // Inviting only makes sense while the item is still locked, so the button is hidden once
        // it is unlocked.
        mvpView.getTvInvite().setVisibility(mvpView.isUnlock() ? View.GONE : View.VISIBLE);

        // Defaults hold unless tipsBox1 supplies values. The bottom button uses getButtonText2,
        // while the lock dialog uses getButtonText; both share the same url.
        String buttonText = "邀请好友解锁", url = "";
        if (mvpView.getKnowledgeDetail().getTipsBox1() != null) {
            if (!TextUtils.isEmpty(mvpView.getKnowledgeDetail().getTipsBox1().getButtonText2())) {
                buttonText = mvpView.getKnowledgeDetail().getTipsBox1().getButtonText2();
            }
            if (!TextUtils.isEmpty(mvpView.getKnowledgeDetail().getTipsBox1().getUrl())) {
                url = mvpView.getKnowledgeDetail().getTipsBox1().getUrl();
            }
        }
        mvpView.getTvInvite().setText(buttonText);
        // url is reassigned above, so the lambda needs an effectively final copy to capture.
        String finalUrl = url;
        mvpView.getTvInvite().setOnClickListener(view -> invite(finalUrl));
    }

    void deleteData() {
        // Operation code 1 with this kid and 0 as the fourth argument; invite uses code 2 with the
        // same kid and 0.
        DayRequestServiceFactory.ExamSiteOperation(mvpView.getActivityContext(), 1, mvpView.getKid(), 0, new RequestObserver.RequestObserverNext<KnowlefgeInviteModel>() {
            @Override
            public void Next(KnowlefgeInviteModel knowlefgedeleteModel) {
                // State 0 means success. Two events are posted, "KnowledgeDelete" then
                // "KnowledgeRefresh", before the screen closes. Any other state shows the server's
                // message as a toast and the screen stays open.
                if (knowlefgedeleteModel.getState() == 0) {
                    EventBus.getDefault().post("KnowledgeDelete");
                    EventBus.getDefault().post("KnowledgeRefresh");
                    mvpView.getThisActivity().finish();
                } else {
                    SimpleUtils.setToast(knowlefgedeleteModel.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        });
    }

    void initAdapter() {
        // Each row binds a DataListBean cast from the adapter's item list, which is one parsed
        // copy of the view's JSON.
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.knowledge_directory_item_xrv, mvpView.getActivityContext(), mvpView.getKnowledgeList(), new SimpleRecyclerViewAdapterCallback() {
            @Override
            public void convert(BaseViewHolder holder, Object item) {
                KnowledgeDetailModel.DataBean.DataListBean bean = (KnowledgeDetailModel.DataBean.DataListBean) item;
                holder.setText(R.id.tv_text, bean.getName());
                TextView tvState = holder.getView(R.id.tv_state);
                // State 2 marks a locked row: the lock overlay is shown and the state label is
                // hidden. State 0 shows a blue unlearned label and state 1 a green learned label.
                // With a nonzero viewType the label is still given its text but stays hidden.
                if (bean.getState() == 2) {
                    holder.getView(R.id.rl_lock).setVisibility(View.VISIBLE);
                    tvState.setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.rl_lock).setVisibility(View.GONE);
                    if (mvpView.getViewType() == 0) {
                        tvState.setVisibility(View.VISIBLE);
                    } else {
                        tvState.setVisibility(View.GONE);
                    }

                    if (bean.getState() == 0) {
                        tvState.setText("未学");
                        tvState.setTextColor(Color.parseColor("#188EEE"));
                    } else if (bean.getState() == 1) {
                        tvState.setText("已学");
                        tvState.setTextColor(Color.parseColor("#32B16C"));
                    }
                }


            }
        });
        mvpView.getRvKnowledge().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getRvKnowledge().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        simpleRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index comes from a freshly parsed list, which lines up with the adapter's
                // rows because both come from the same JSON string.
                KnowledgeDetailModel.DataBean.DataListBean bean = mvpView.getKnowledgeList().get(position);
                if (bean.getState() == 2) {
                    lock();
                } else {
                    // For example, zid 15 is posted as "KnowledgeZid:15" before the screen closes.
                    EventBus.getDefault().post("KnowledgeZid:" + bean.getZid());
                    mvpView.getThisActivity().finish();
                }
            }
        });
    }

    /**
     * Shows the locked-item dialog. The message comes from getTips1 or the default, and the button
     * text and url come from tipsBox1 or the defaults. Confirming calls invite with that url, and
     * cancelling does nothing.
     */
    public void lock() {
        // The default contains a font tag, so it relies on DialogUtil.show4 rendering HTML.
        String tissText = "邀请<font color='#FF0000'>1位新用户</font>助力，解锁当前知识点";
        if (!TextUtils.isEmpty(mvpView.getKnowledgeDetail().getTips1())) {
            tissText = mvpView.getKnowledgeDetail().getTips1();
        }

        String buttonText = "立即邀请", url = "";
        if (mvpView.getKnowledgeDetail().getTipsBox1() != null) {
            if (!TextUtils.isEmpty(mvpView.getKnowledgeDetail().getTipsBox1().getButtonText())) {
                buttonText = mvpView.getKnowledgeDetail().getTipsBox1().getButtonText();
            }
            if (!TextUtils.isEmpty(mvpView.getKnowledgeDetail().getTipsBox1().getUrl())) {
                url = mvpView.getKnowledgeDetail().getTipsBox1().getUrl();
            }
        }
        String finalUrl = url;
        new DialogUtil().show4(mvpView.getActivityContext(), "提示", tissText, buttonText, "取消", new DialogUtil.DialogButtonListener() {
            @Override
            public void sure() {
                invite(finalUrl);
            }

            @Override
            public void cancel() {

            }
        });
    }

    // With a url: open the pay page or a web page; without one: fetch share data from the server and share it
    private void invite(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Only urls containing this pay path are routed to the pay activity; every other
            // non-empty url opens in a web page.
            if (url.contains("lanrozo.com/pay/")) {
                Uri uri = Uri.parse(url);

                // Missing query parameters fall back to defaults. For example, ".../pay/?type=3"
                // gives type 3, the stored user token, yh 0, pay "0" and empty goods. A
                // non-numeric type or yh makes Integer.parseInt below throw NumberFormatException.
                String type = TextUtils.isEmpty(uri.getQueryParameter("type")) ? "1" : uri.getQueryParameter("type");
                String token = TextUtils.isEmpty(uri.getQueryParameter("token")) ? SimpleUtils.getUserMessageToken() : uri.getQueryParameter("token");
                String extra = TextUtils.isEmpty(uri.getQueryParameter("pay")) ? "0" : uri.getQueryParameter("pay");
                String yh = TextUtils.isEmpty(uri.getQueryParameter("yh")) ? "0" : uri.getQueryParameter("yh");
                String exarr = TextUtils.isEmpty(uri.getQueryParameter("goods")) ? "" : uri.getQueryParameter("goods");
                // Note the argument order: yh is passed before the pay value held in extra.
                RouteActivity.getPayActivity(Integer.parseInt(type), token, Integer.parseInt(yh), extra, exarr);
            } else {
                RouteActivity.getPageActivity(url);
            }
        } else {
            DayRequestServiceFactory.ExamSiteOperation(mvpView.getActivityContext(), 2, mvpView.getKid(), 0, new RequestObserver.RequestObserverNext<KnowlefgeInviteModel>() {
                @Override
                public void Next(KnowlefgeInviteModel knowlefgeInviteModel) {
                    if (knowlefgeInviteModel.getState() == 0) {
                        // Sharing needs both a title and a url; if either is empty, a successful
                        // response does nothing.
                        if (!TextUtils.isEmpty(knowlefgeInviteModel.getData().getShareTitle()) && !TextUtils.isEmpty(knowlefgeInviteModel.getData().getUrl())) {
                            SimpleUtils.share(mvpView.getActivityContext(), knowlefgeInviteModel.getData().getUrl(), knowlefgeInviteModel.getData().getShareTitle(), 0);
                        }
                    } else {
                        SimpleUtils.setToast(knowlefgeInviteModel.getMessage());
                    }

                }

                @Override
                public void getDisposable(Disposable d) {

                }

                @Override
                public void onError() {

                }
            });
        }

    }
}
