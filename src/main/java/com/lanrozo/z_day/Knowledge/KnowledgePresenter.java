/*
 * Drives the exam-point quick-memo screen. Each getData call fetches the list for the activity's
 * eid and vType plus the current subject id, then fills the subject tabs, title, top and ad images
 * and the item list. Picking a subject tab, or a type in the record title view, changes the filter
 * and fetches again. The first successful response also fixes the type list and page title, while
 * later responses only refresh the tabs when they were cleared. Tapping an item opens a detail
 * page chosen by vType, or the login screen without a token.
 */
package com.lanrozo.z_day.Knowledge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.lanrozo.z_day.Model.KnowledgeModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class KnowledgePresenter extends BasePresenter<KnowledgeView> {

    /**
     * Zero means no subject filter. It is reset to zero whenever the type changes, before the tabs
     * are rebuilt.
     */
    int kmid = 0;//科目id

    /**
     * Taken from typeBeans on a type click. It only decides which placeholder the top image shows:
     * 0 gives knowledge_top and any other value gives knowledge_top2.
     */
    int kType = 0;

    /**
     * Handed to the adapter once and refilled in place on every response, so row positions index
     * into it directly.
     */
    List<KnowledgeModel.DataBean.DataListBean> dataList = new ArrayList<>();
    SimpleRecyclerViewAdapter adapter;


    /**
     * Filled only from the first successful response and kept afterwards. The type click listener
     * indexes it by position.
     */
    List<KnowledgeModel.DataBean.SubjectBean> typeBeans;
    /**
     * Replaced on every response. Tab positions map one to one onto it as long as the tabs were
     * built from the same list.
     */
    List<KnowledgeModel.DataBean.SubjectBean> subjectBeans;//科目列表

    @Override
    public void init() {
        setView();
        getData();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v -> {
            mvpView.getThisActivity().finish();
        });

        mvpView.Include_Title_Text().setText("考点速记");

        mvpView.getTlKnowledge().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The bounds check keeps a tab from reading past a shorter subject list. TabLayout
                // selects the first tab added to an empty layout, so building tabs in getData
                // fires this and sends a second request filtered by the first subject.
                if (subjectBeans != null && tab.getPosition() < subjectBeans.size()) {
                    kmid = subjectBeans.get(tab.getPosition()).getId();
                    getData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        mvpView.getRecordTitleView().setOnClickTypeListener(new RecordTitleView.OnClickTypeListener() {
            @Override
            public void onClickType(int position) {
                // Clearing kmid and the tabs makes the next response rebuild the tabs for the new
                // type, since tabs are only added when none exist.
                kmid = 0;
                mvpView.getTlKnowledge().removeAllTabs();
                kType = typeBeans.get(position).getId();

                // Position 0 and every other position each set their own pair of first and third
                // images, and the middle slot gets 0.
                if (position == 0) {
                    mvpView.getRecordTitleView().setImageViews(R.mipmap.knowledge_shorthanded, 0, R.mipmap.knowledge_recitation);
                } else {
                    mvpView.getRecordTitleView().setImageViews(R.mipmap.knowledge_shorthand, 0, R.mipmap.knowledge_recitationed);
                }

                getData();
            }
        });
    }

    public void getData() {
        DayRequestServiceFactory.ExamSiteList(mvpView.getActivityContext(), mvpView.getEid(), kmid, mvpView.getVType(), new RequestObserver.RequestObserverNext<KnowledgeModel>() {
            @Override
            public void Next(KnowledgeModel dayLearnModel) {
                if (dayLearnModel.getState().equals("0")) {//正确返回
                    // Nothing is bound when the response has no data or mvpView is null.
                    if (dayLearnModel.getData() != null && mvpView != null) {

                        subjectBeans = dayLearnModel.getData().getSubject();

                        // Tabs are added only when the layout has none, so a normal reload keeps
                        // the existing tabs. An empty or missing subject list hides the tab bar
                        // instead.
                        if (mvpView.getTlKnowledge().getTabCount() == 0) {
                            if (subjectBeans != null && subjectBeans.size() > 0) {
                                mvpView.getTlKnowledge().setVisibility(View.VISIBLE);
                                for (KnowledgeModel.DataBean.SubjectBean subject : dayLearnModel.getData().getSubject()) {
                                    mvpView.getTlKnowledge().addTab(mvpView.getTlKnowledge().newTab().setText(subject.getName()));
                                }
                            } else {
                                mvpView.getTlKnowledge().setVisibility(View.GONE);
                            }
                        }

                        // Runs only on the first successful response. It stores the types, hides
                        // the record title view and replaces the fixed title with the server's.
                        if (typeBeans == null) {
                            typeBeans = dayLearnModel.getData().getType();
                            mvpView.getRecordTitleView().setVisibility(View.GONE);
                            mvpView.Include_Title_Text().setText(dayLearnModel.getData().getTitle());
                        }

                        // 设置各种图片icon
                        initTopImgView(dayLearnModel.getData().getTop_img());
                        initADImgView(dayLearnModel.getData().getImg());

                        //设置列表
                        initAdapter(dayLearnModel.getData().getDataList());
                    }
                } else {
                    SimpleUtils.setToast(dayLearnModel.getMessage());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void getDisposable(Disposable d) {

            }
        });
    }

    /**
     * An empty or null URL leaves the top image as it is.
     */
    void initTopImgView(String topImg) {
        if (!TextUtils.isEmpty(topImg)) {
            Glide.with(mvpView.getActivityContext())
                    .load(topImg)
                    .placeholder(kType == 0 ? R.mipmap.knowledge_top : R.mipmap.knowledge_top2)
                    .into(mvpView.getIvTopImg());
        }
    }

    /**
     * The ad image is hidden when it has no source, and it gets a click route only when it also
     * has a URL.
     */
    void initADImgView(KnowledgeModel.DataBean.ImgBean adBean) {
        if (TextUtils.isEmpty(adBean.getSrc())) {
            mvpView.getIvAdImg().setVisibility(View.GONE);
        } else {
            mvpView.getIvAdImg().setVisibility(View.VISIBLE);
            Glide.with(mvpView.getActivityContext())
                    .load(adBean.getSrc())
                    .into(mvpView.getIvAdImg());
            if (!TextUtils.isEmpty(adBean.getUrl())) {
                mvpView.getIvAdImg().setOnClickListener(task -> {
                    RouteActivity.getPageActivity(adBean.getUrl());
                });
            }
        }
    }

    void initAdapter(List<KnowledgeModel.DataBean.DataListBean> body) {
        // Rows are replaced as a whole rather than appended, because this screen loads one list
        // per filter rather than pages.
        dataList.clear();
        dataList.addAll(body);

        if (adapter == null) {
            adapter = new SimpleRecyclerViewAdapter(R.layout.knowledge_item_xrv, mvpView.getActivityContext(), dataList, new SimpleRecyclerViewAdapterCallback() {
                @Override
                public void convert(BaseViewHolder helper, Object o) {
                    KnowledgeModel.DataBean.DataListBean item = (KnowledgeModel.DataBean.DataListBean) o;
                    helper.setText(R.id.tv_text, item.getName());

                    // 锁icon
                    helper.getView(R.id.ll_lock).setVisibility(View.VISIBLE);

                    TextView tvLock = helper.getView(R.id.tv_lock);
                    // Free takes precedence over unlocked, so a free item shows 免费 in blue even if
                    // it is also unlocked. An item with neither flag shows 未解锁 in grey on the
                    // locked background.
                    if (item.isIsfree()) {
                        tvLock.setBackground(mvpView.getActivityContext().getDrawable(R.drawable.knowledge_lock_list_bg));
                        tvLock.setText("免费");
                        tvLock.setTextColor(Color.parseColor("#188EEE"));
                    } else if (item.isIsUnlock()) {
                        tvLock.setBackground(mvpView.getActivityContext().getDrawable(R.drawable.knowledge_lock_list_bg));
                        tvLock.setText("已解锁");
                        tvLock.setTextColor(Color.parseColor("#188EEE"));
                    } else {
                        tvLock.setBackground(mvpView.getActivityContext().getDrawable(R.drawable.knowledge_lock_bg));
                        tvLock.setText("未解锁");
                        tvLock.setTextColor(Color.parseColor("#999999"));
                    }

                    helper.setText(R.id.tv_count, item.getNumber());

                    // 按钮名字
                    if (item.getContinueX() == 0) {
                        // continueX 0 shows the start label and background. Any other value shows
                        // the resume label and the other background.
                        helper.setText(R.id.tv_click, "点击进入");
                        helper.getView(R.id.tv_click).setBackgroundResource(R.drawable.knowledge_click_bg);
                    } else {
                        helper.setText(R.id.tv_click, "继续上次");
                        // 跳转类型：0为开始，1为继续
                        helper.getView(R.id.tv_click).setBackgroundResource(R.drawable.knowledge_click_y);
                    }

                }
            });
            mvpView.getRvKnowledge().setAdapter(adapter);

            //列表设置布局
            mvpView.getRvKnowledge().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (SimpleUtils.getUserMessageToken() == null) {
                        RouteActivity.getWeiXinLoginActivity();
                        SimpleUtils.setToast("暂未登录，请先登录！");
                    } else {
                        // vType 2 opens the knowledge detail with that vType. Every other value
                        // opens the exam-points detail with 0 as the third argument.
                        if (mvpView.getVType() == 2) {
                            RouteActivity.getKnowledgeDetailActivity(dataList.get(position).getKid(), dataList.get(position).getContinue_zid(), mvpView.getVType());
                        } else {
                            RouteActivity.getExamPointsDetailActivity(dataList.get(position).getKid(), dataList.get(position).getContinue_zid(), 0);
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
