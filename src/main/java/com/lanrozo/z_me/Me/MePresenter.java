/*
 * Drives the personal-centre screen shown through MeView. It wires the click handlers, fills the
 * header from the locally stored user, and shows three RecyclerViews: study entries, course
 * entries and at most two site messages. Both entry lists start from built-in JSON defaults;
 * requstDefault replaces them with server data, and requstMessage fills the message list.
 * requstStudyDuration loads study and subject data, updates and persists the stored user, and
 * toggles the change-exam control. The srModel and WxGroupBeans it keeps feed later routing, the
 * subject popup and the group popup. Most navigation first checks
 * SimpleUtils.getUserMessageToken() and routes to the login screen when it is null.
 */
package com.lanrozo.z_me.Me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.NoticeDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.PermissonDialogUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.Model.MeMessageModel;
import com.lanrozo.z_me.Model.SRModel;
import com.lanrozo.z_me.Model.UserDefaultModel;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for MeView that is also the single click listener for the header and action views;
 * onClick tells them apart by view id.
 */
public class MePresenter extends BasePresenter<MeView> implements View.OnClickListener {
    /**
     * Each adapter is created lazily on the first call of its matching set...Adapter method; later
     * calls only notify it.
     */
    private SimpleRecyclerViewAdapter curriculumsAdapter, messagesAdapter, studysAdapter;
    /**
     * Each list is handed to its adapter at construction and indexed by position in the click
     * handlers. Code therefore clears and refills it rather than assigning a new list.
     */
    private List<UserDefaultModel.NavigationbarBean> curriculums = new ArrayList<>();
    private List<MeMessageModel.DataListBean> messages = new ArrayList<>();
    private List<UserDefaultModel.NavigationbarBean> studys = new ArrayList<>();
    /**
     * Group entries from the last successful requstDefault; addGroup shows at most the first two.
     * The old value stays when a response has no wx_group.
     */
    private List<UserDefaultModel.WxGroupBean> WxGroupBeans = new ArrayList<>();
    /**
     * Cached stored user, reloaded by every setTopUserView call; null means no user is stored.
     * requstStudyDuration only updates and persists it when it is non-null.
     */
    private UserMessage userMessage;
    /**
     * Last successful study-duration response, null until one arrives. While null, the
     * teacher-answer route passes role 0, a tap on the identity label does nothing and
     * showPopupView returns at once.
     */
    private SRModel srModel;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getIvSettings().setOnClickListener(this);
        mvpView.getLlMessgeLook().setOnClickListener(this);
        mvpView.getLlQuestionTeacher().setOnClickListener(this);
        mvpView.getLlChangeExam().setOnClickListener(this);
        mvpView.getIvUserIcon().setOnClickListener(this);
        mvpView.getTvUsername().setOnClickListener(this);
        mvpView.getIvMessage().setOnClickListener(this);
        mvpView.getTvUserIdentity().setOnClickListener(this);
        mvpView.getIvScan().setOnClickListener(this);
        // The header is drawn first. initData then fills the default entry lists and builds all
        // three adapters, so the two adapter calls that follow only reapply visibility and notify
        // the existing adapters.
        setTopUserView();
        initData();
        setStudysAdapter();
        setCurriculumsAdapter();
    }


    /**
     * 设置顶部用户信息
     */
    public void setTopUserView() {
        SimpleUtils.setLog("setTopUserView");
        // Read from storage on each call, so after requstStudyDuration persists changes, this
        // shows the new token, subject and identity data.
        userMessage = UserFule.GetUser(mvpView.getActivityContext());
        if (userMessage != null) {
            // CircleCrop cuts the avatar to a circle, and the placeholder shows until the image
            // loads.
            Glide.with(mvpView.getActivityContext())
                    .load(userMessage.getUserimg())
                    .placeholder(R.mipmap.me_user_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mvpView.getIvUserIcon());
            mvpView.getTvUsername().setText(userMessage.getUsername());
            mvpView.getTvExam().setText("目标考试：" + userMessage.getKemu());
        } else {
            // Logged-out header: default avatar, empty identity text, and the change-exam row
            // enabled but with its arrow hidden. Tapping that row still leads to login, because
            // onClick checks the token before anything else.
            mvpView.getIvUserIcon().setImageResource(R.mipmap.me_user_icon);
            mvpView.getTvUsername().setText("请登录");
            mvpView.getTvExam().setText("欢迎来到示例平台");
            mvpView.getTvUserIdentity().setText("");
            mvpView.getLlChangeExam().setEnabled(true);
            mvpView.getIvChangeExam().setVisibility(View.GONE);
            // Resets both entry lists to the defaults and empties the messages, so server entries
            // shown for a previous user are dropped.
            initData();
        }
    }

    /**
     * Restores the built-in defaults: eight study entries with types 3, 1, 2, 10, 5, 8, 9 and 11,
     * and five course entries with types 14 to 18, each with a null url. Every one of these types
     * has a case in routeActivity. Messages are emptied, which hides the message list, and then
     * all three adapters are built or notified.
     */
    void initData() {
        studys.clear();
        studys.addAll(ZwGson.jsonToList("[\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_dtjl.png\",\n" +
                "        \"name\": \"答题记录\",\n" +
                "        \"type\": 3,\n" +
                "        \"url\": null\n" +
                "      },\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_ctjl.png\",\n" +
                "        \"name\": \"错题记录\",\n" +
                "        \"type\": 1,\n" +
                "        \"url\": null\n" +
                "      },\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_stsc.png\",\n" +
                "        \"name\": \"试题收藏\",\n" +
                "        \"type\": 2,\n" +
                "        \"url\": null\n" +
                "      },\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_fxbj.png\",\n" +
                "        \"name\": \"复习笔记\",\n" +
                "        \"type\": 10,\n" +
                "        \"url\": null\n" +
                "      },\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_hcsp.png\",\n" +
                "        \"name\": \"缓存视频\",\n" +
                "        \"type\": 5,\n" +
                "        \"url\": null\n" +
                "      },\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_alpy.png\",\n" +
                "        \"name\": \"案例批阅\",\n" +
                "        \"type\": 8,\n" +
                "        \"url\": null\n" +
                "      },\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_lwpy.png\",\n" +
                "        \"name\": \"论文批阅\",\n" +
                "        \"type\": 9,\n" +
                "        \"url\": null\n" +
                "      },\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_zlxz.png\",\n" +
                "        \"name\": \"资料下载\",\n" +
                "        \"type\": 11,\n" +
                "        \"url\": null\n" +
                "      }\n" +
                "    ]", UserDefaultModel.NavigationbarBean.class));
        curriculums.clear();
        curriculums.addAll(ZwGson.jsonToList("[\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_spkc.png\",\n" +
                "        \"name\": \"视频课程\",\n" +
                "        \"type\": 14,\n" +
                "        \"url\": null\n" +
                "      },\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_khxt.png\",\n" +
                "        \"name\": \"课后习题\",\n" +
                "        \"type\": 15,\n" +
                "        \"url\": null\n" +
                "      },\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_xxjd.png\",\n" +
                "        \"name\": \"学习进度\",\n" +
                "        \"type\": 16,\n" +
                "        \"url\": null\n" +
                "      },\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_xxjl.png\",\n" +
                "        \"name\": \"学习记录\",\n" +
                "        \"type\": 17,\n" +
                "        \"url\": null\n" +
                "      },\n" +
                "      {\n" +
                "        \"Icon\": \"https://m.app.example/img/appcode/Icon/grzx_lsdy.png\",\n" +
                "        \"name\": \"老师答疑\",\n" +
                "        \"type\": 18,\n" +
                "        \"url\": null\n" +
                "      }\n" +
                "    ]", UserDefaultModel.NavigationbarBean.class));
        // Only emptied here; only requstMessage ever fills it.
        messages.clear();
        setStudysAdapter();
        setCurriculumsAdapter();
        setMessageAdapter();
    }

    /**
     * 快捷入口
     */
    private void setCurriculumsAdapter() {
        // Hides the course grid when it has no entries. Because any non-null navigationbar2 from
        // the server replaces the defaults, an empty array is enough to hide it.
        if (curriculums == null || curriculums.size() == 0) {
            mvpView.getRvCourse().setVisibility(View.GONE);
        } else {
            mvpView.getRvCourse().setVisibility(View.VISIBLE);
        }
        // The first call builds the adapter, sets it and a layout manager on the view and
        // registers the item click. Later calls only notify, so the layout manager and listener
        // are set exactly once.
        if (curriculumsAdapter == null) {
            curriculumsAdapter = new SimpleRecyclerViewAdapter(R.layout.me_recycler_item, mvpView.getActivityContext(),
                    curriculums, (holder, o) -> {
                UserDefaultModel.NavigationbarBean data = (UserDefaultModel.NavigationbarBean) o;
                holder.setText(R.id.tv_title, data.getName());
                ImageView ivTopIcon = holder.getView(R.id.iv_top_icon);
                Glide.with(mvpView.getActivityContext())
                        .load(data.getIcon()).placeholder(R.mipmap.moren)
                        .into(ivTopIcon);
            });
            mvpView.getRvCourse().setAdapter(curriculumsAdapter);
            mvpView.getRvCourse().setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(false, 5));
            curriculumsAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The position indexes curriculums directly, the same list object the adapter was
                // built with.
                routeActivity(curriculums.get(position));
            });
        } else {
            curriculumsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 消息通知列表
     */
    private void setMessageAdapter() {
        // An empty message list hides the view, which is the state after initData and after a
        // response with an empty dataList.
        if (messages == null || messages.size() == 0) {
            mvpView.getRvMessageView().setVisibility(View.GONE);
        } else {
            mvpView.getRvMessageView().setVisibility(View.VISIBLE);
        }
        if (messagesAdapter == null) {
            messagesAdapter = new SimpleRecyclerViewAdapter(R.layout.me_message_recycler_item, mvpView.getActivityContext(),
                    messages, (holder, o) -> {
                MeMessageModel.DataListBean data = (MeMessageModel.DataListBean) o;
                SimpleUtils.LookHtmlText_dosee(data.getTitle(), holder.getView(R.id.tv_left));
                holder.setText(R.id.tv_right, data.getIntime());
                // Hides the divider under the last row only. With two messages, row 1 has no line
                // and row 0 keeps it; with one message, row 0 has none.
                if (holder.getPosition() == (messages.size() - 1)) {
                    holder.getView(R.id.view_bottom_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.view_bottom_line).setVisibility(View.VISIBLE);
                }
            });
            messagesAdapter.setOnItemClickListener((adapter, view, position) -> {
                // A message tap opens its h5link through RouteActivity.getPageActivity, with no
                // login check.
                RouteActivity.getPageActivity(messages.get(position).getH5link());
            });
            mvpView.getRvMessageView().setAdapter(messagesAdapter);
            mvpView.getRvMessageView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        } else {
            messagesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 学习设置
     */
    private void setStudysAdapter() {
        // Does nothing without an attached view, since every step below goes through mvpView.
        if (mvpView == null) return;
        if (studys == null || studys.size() == 0) {
            mvpView.getRvStudyView().setVisibility(View.GONE);
        } else {
            mvpView.getRvStudyView().setVisibility(View.VISIBLE);
        }
        if (studysAdapter == null) {
            studysAdapter = new SimpleRecyclerViewAdapter(R.layout.me_recycler_item, mvpView.getActivityContext(),
                    studys, (holder, o) -> {
                UserDefaultModel.NavigationbarBean data = (UserDefaultModel.NavigationbarBean) o;
                holder.setText(R.id.tv_title, data.getName());
                ImageView ivTopIcon = holder.getView(R.id.iv_top_icon);
                Glide.with(mvpView.getActivityContext())
                        .load(data.getIcon()).placeholder(R.mipmap.moren)
                        .into(ivTopIcon);
                // The iv_coupons badge shows only for an item whose name equals this literal
                // exactly. No built-in default matches it, so the badge can appear only after
                // server data replaces the study list.
                holder.getView(R.id.iv_coupons).setVisibility("新人礼包".equals(data.getName()) ? View.VISIBLE : View.GONE);
            });
            mvpView.getRvStudyView().setAdapter(studysAdapter);
            mvpView.getRvStudyView().setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(false, 4));
            studysAdapter.setOnItemClickListener((adapter, view, position) -> {
                routeActivity(studys.get(position));
            });
        } else {
            studysAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes an entry by its type after a login check; with no token, every entry goes to the
     * login screen instead. A type with no case, such as 6, does nothing. Type 7 opens its url
     * only when it is non-empty, 11 passes the entry's eid, 12 opens the submit screen with 1
     * (onClick uses 2 for the ask-teacher row), 18 passes srModel's role or 0, and 28 passes url,
     * menu, xtype and day.
     */
    public void routeActivity(UserDefaultModel.NavigationbarBean data) {
        if (SimpleUtils.getUserMessageToken() == null) {
            RouteActivity.getWeiXinLoginActivity();
            return;
        }
        switch (data.getType()) {
            case 1://错题记录
                RouteActivity.getNewErrorRecordActivity();
                break;
            case 2://试题收藏
                RouteActivity.getCollectionActivity();
                break;
            case 3://答题记录
                RouteActivity.getAnswerRecordActivity();
                break;
            case 4://加微信群
                // The popup's content comes from WxGroupBeans, so it is empty until a
                // requstDefault response has supplied wx_group.
                addGroup();
                break;
            case 5://缓存视频
                RouteActivity.getDownLoadPageActivity();
                break;
            case 7://网页链接
                if (!TextUtils.isEmpty(data.getUrl()))
                    RouteActivity.getPageActivity(data.getUrl());
                break;
            case 8://案例批阅
                RouteActivity.getCaseReadOverActivity();
                break;
            case 9://论文批阅
                RouteActivity.getPaperReadOverActivity();
                break;
            case 10:
                RouteActivity.getExamNotesActivity();
                break;
            case 11://下载资料
                RouteActivity.getDataPackageActivity(data.getEid());
                break;
            case 12:
                RouteActivity.getSubmitQustionOrWorkActivity(1);
                break;
            case 13://推广请求
                RouteActivity.getExtensionRequestActivity();
                break;
            case 14://视频课程
                RouteActivity.getVideoClassActivity();
                break;
            case 15://课后习题
                RouteActivity.getProblemActivity();
                break;
            case 16://学习进度
                RouteActivity.getProgressActivity();
                break;
            case 17://学习记录
                RouteActivity.getRecordActivity();
                break;
            case 18://老师答疑
                RouteActivity.getExplainActivity(srModel == null ? 0 : srModel.getRole());
                break;
            case 19://论文批阅
                RouteActivity.getPaperReadTeacherActivity();
                break;
            case 20://我的点评
                RouteActivity.getMyCommentActivity();
                break;
            case 28://私信快捷功能
                RouteActivity.getPrivateLetterDetailActivity(data.getUrl(), data.getMenu(), data.getXtype(), data.getDay());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Most branches send a user with no token to login
        // and return before acting.
        int i = view.getId();
        if (i == R.id.iv_settings) {
            RouteActivity.getSettingsActivity();
        } else if (i == R.id.ll_messge_look) {//消息列表
            if (SimpleUtils.getUserMessageToken() == null) {
                //请先登录
                RouteActivity.getWeiXinLoginActivity();
                return;
            }
            RouteActivity.getMeMassageActivity();
        } else if (i == R.id.ll_question_teacher) {
            if (SimpleUtils.getUserMessageToken() == null) {
                //请先登录
                RouteActivity.getWeiXinLoginActivity();
                return;
            }
            RouteActivity.getSubmitQustionOrWorkActivity(2);
        } else if (i == R.id.ll_change_exam) {
            if (SimpleUtils.getUserMessageToken() == null) {
                //请先登录
                RouteActivity.getWeiXinLoginActivity();
                return;
            }
            //弹出选择考试科目列表
            showPopupView();
        } else if (i == R.id.iv_user_icon) {
            // The avatar and name taps act only when logged out; with a token they do nothing.
            if (SimpleUtils.getUserMessageToken() == null) {
                //请先登录
                RouteActivity.getWeiXinLoginActivity();
            }
        } else if (i == R.id.tv_username) {
            if (SimpleUtils.getUserMessageToken() == null) {
                //请先登录
                RouteActivity.getWeiXinLoginActivity();
            }

        } else if (i == R.id.iv_message) {
            if (SimpleUtils.getUserMessageToken() == null) {
                //请先登录
                RouteActivity.getWeiXinLoginActivity();
                return;
            }
            RouteActivity.getPrivateLetterActivity();
        } else if (i == R.id.tv_user_identity) {
            if (SimpleUtils.getUserMessageToken() == null) {
                //请先登录
                RouteActivity.getWeiXinLoginActivity();
                return;
            }
            // Opens the url of srModel's first menu entry, but only when the menu has at least one
            // entry and that url is non-empty.
            if (srModel != null && srModel.getMenu() != null && srModel.getMenu().size() > 0) {
                if (!TextUtils.isEmpty(srModel.getMenu().get(0).getUrl()))
                    RouteActivity.getPageActivity(srModel.getMenu().get(0).getUrl());
            }
        } else if (i == R.id.iv_scan) {
            if (SimpleUtils.getUserMessageToken() == null) {
                //请先登录
                RouteActivity.getWeiXinLoginActivity();
                return;
            }
            //扫码
            PermissonDialogUtil.granted(mvpView.getActivityContext(), PermissonDialogUtil.PermissonType.photo, new PermissonDialogUtil.OnGrantedPermissionCallback() {
                @Override
                public void onGranted(boolean isGranted) {
                    if (isGranted) {
                        RouteActivity.getQRCodeActivity();
                    }
                }
            });
        }
    }

    /**
     * 请求个人中心快捷入口
     */
    public void requstDefault() {
        // Fetches the server's entry lists and group data. It acts only on state 0 with a view
        // still attached; other responses change nothing.
        MeRequestServiceFactory.userDefault(mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<UserDefaultModel>>() {
            @Override
            public void Next(AllDataState<UserDefaultModel> uddbeanAllDataState) {
                if (uddbeanAllDataState.getState() == 0 && mvpView != null) {
                    //微信群
                    if (uddbeanAllDataState.getData().getWx_group() != null)
                        WxGroupBeans = uddbeanAllDataState.getData().getWx_group();
                    // The ask-teacher row is hidden when isQuestion() is true and shown when it is
                    // false.
                    mvpView.getLlQuestionTeacher().setVisibility(uddbeanAllDataState.getData().isQuestion() ? View.GONE : View.VISIBLE);
                    // A null navigation list keeps the current entries, for example the defaults.
                    // A non-null one, even an empty one, replaces them, and an empty one hides its
                    // grid.
                    if (uddbeanAllDataState.getData().getNavigationbar2() != null) {
                        curriculums.clear();
                        curriculums.addAll(uddbeanAllDataState.getData().getNavigationbar2());
                        setCurriculumsAdapter();
                    }
                    if (uddbeanAllDataState.getData().getNavigationbar() != null) {
                        studys.clear();
                        studys.addAll(uddbeanAllDataState.getData().getNavigationbar());
                        setStudysAdapter();
                    }
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 请求站内信
     */
    public void requstMessage() {
        // Fetches the site messages; the trailing 1, 1 are passed to MeMessagew as given.
        MeRequestServiceFactory.MeMessagew(mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<MeMessageModel>>() {
            @Override
            public void Next(AllDataState<MeMessageModel> meMessageModelAllDataState) {
                if (mvpView == null) return;
                if (meMessageModelAllDataState.getState() == 0) {
                    List<MeMessageModel.DataListBean> data = meMessageModelAllDataState.getData().getDataList();
                    if (data != null) {
                        messages.clear();
                        // Keeps at most the first two messages. Five returned keeps items 0 and 1;
                        // one keeps that one; zero leaves the list empty, and the view is hidden.
                        if (data.size() <= 2) {
                            messages.addAll(data);
                        } else {
                            messages.add(data.get(0));
                            messages.add(data.get(1));
                        }
                        mvpView.getRvMessageView().setVisibility(messages.size() == 0 ? View.GONE : View.VISIBLE);
                        setMessageAdapter();
                    }
                } else {
                    // A non-zero state shows the server message as a toast and leaves the current
                    // messages as they are.
                    SimpleUtils.setToast(meMessageModelAllDataState.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {

            }
        }, 1, 1);
    }

    /**
     * 请求学习时间
     */
    public void requstStudyDuration(int kemu, String kemuname) {
        // With kemu 0, the entry and message requests start alongside this one. With kemu above 0,
        // as a popup pick passes, requstDefault runs only after a successful response, once the
        // stored user has been updated.
        if (kemu == 0) {
            requstDefault();
            requstMessage();
        }
        MeRequestServiceFactory.StudyDuration(mvpView.getActivityContext(), kemu,
                new RequestObserver.RequestObserverNext<AllDataState<SRModel>>() {
                    @Override
                    public void Next(AllDataState<SRModel> srModelAllDataState) {
                        if (srModelAllDataState.getState() == 0 && mvpView != null) {
                            srModel = srModelAllDataState.getData();
                            // The stored user changes only when the response carries a non-empty
                            // token and a user is cached. sf is copied only when kemu is above 0.
                            if (srModel.getToken() != null && !srModel.getToken().equals("") && userMessage != null) {
                                userMessage.setToken(srModel.getToken());
                                if (kemu > 0) userMessage.setSf(srModel.getSf());
                                // When the eid differs, the new eid and kemu are saved and the
                                // string "ChangeLoginState" is posted on the default EventBus for
                                // subscribers elsewhere; with the same eid, only the new token is
                                // persisted.
                                if (userMessage.getEid() != srModel.getEid()) {
                                    userMessage.setEid(srModel.getEid());
                                    userMessage.setKemu(srModel.getKemu());
                                    UserFule.PutUser(userMessage, mvpView.getActivityContext());
                                    EventBus.getDefault().post("ChangeLoginState");
                                } else {
                                    UserFule.PutUser(userMessage, mvpView.getActivityContext());
                                }
                                mvpView.getTvExam().setText("目标考试：" + userMessage.getKemu());
                            }
                            // Rereads the stored user and redraws the header after persisting. If
                            // no user is stored, the logged-out branch also resets the entry lists
                            // to their defaults.
                            setTopUserView();
                            if (userMessage != null)
                                mvpView.getTvUserIdentity().setText(userMessage.getSf() + srModel.getStudystr());
                            // The change-exam row starts disabled with its arrow hidden and is
                            // re-enabled only for more than one subject, matching the guard in
                            // showPopupView. One subject keeps it disabled; two enable it.
                            mvpView.getIvChangeExam().setVisibility(View.GONE);
                            mvpView.getLlChangeExam().setEnabled(false);
                            if (srModel != null && srModel.getExamKemu() != null && srModel.getExamKemu().size() > 1) {
                                mvpView.getLlChangeExam().setEnabled(true);
                                mvpView.getIvChangeExam().setVisibility(View.VISIBLE);
                            }
                            if (kemu > 0) requstDefault();
                            // An open value of 0 shows the notice dialog. Its callback opens the
                            // message url, or shows a toast when the url is null or empty.
                            if (srModel.getMessage().getOpen() == 0) {
                                NoticeDialog noticeDialog = new NoticeDialog();
                                noticeDialog.show(srModelAllDataState.getData().getMessage().getText(), mvpView.getActivityContext(), () -> {
                                    if (srModelAllDataState.getData().getMessage().getUrl() != null && !srModelAllDataState.getData().getMessage().getUrl().equals("")) {
                                        RouteActivity.getPageActivity(srModelAllDataState.getData().getMessage().getUrl());
                                    } else {
                                        SimpleUtils.setToast("暂无详情");
                                    }
                                });
                            }
                        } else {
                            // On a failed state, a toast shows the server message and srModel
                            // keeps its previous value.
                            SimpleUtils.setToast(srModelAllDataState.getMessage());
                        }
                    }

                    @Override
                    public void getDisposable(Disposable disposable) {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * 显示切换考试弹框
     */
    public void showPopupView() {
        // Returns unless srModel lists at least two subjects, the same condition that enables the
        // change-exam row.
        if (srModel == null || srModel.getExamKemu() == null || srModel.getExamKemu().size() <= 1)
            return;
        View view = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.change_exam_popup_layout, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.me_fragment, null),
                Gravity.BOTTOM, 0, 0);
        // Both ll_top and iv_close only dismiss the popup; no subject is changed.
        view.findViewById(R.id.ll_top).setOnClickListener(v -> popupWindow.dismiss());
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> popupWindow.dismiss());
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        List<PublicModel.ExamKemuBean> beans = srModel.getExamKemu();
        SimpleRecyclerViewAdapter adapter
                = new SimpleRecyclerViewAdapter(R.layout.change_exam_recycler_item, mvpView.getActivityContext(), beans
                , (holder, o) -> {
            PublicModel.ExamKemuBean data = (PublicModel.ExamKemuBean) o;
            holder.setText(R.id.tv_left, data.getKemuname());
            // The current subject is the row whose kemu equals the stored user's eid. It is drawn
            // in C188EEE with tv_right shown; every other row uses #333333 with tv_right hidden.
            if (data.getKemu() == UserFule.GetUser(mvpView.getActivityContext()).getEid()) {
                holder.setTextColor(R.id.tv_left, mvpView.getActivityContext().getResources().getColor(R.color.C188EEE));
                holder.getView(R.id.tv_right).setVisibility(View.VISIBLE);
            } else {
                holder.setTextColor(R.id.tv_left, Color.parseColor("#333333"));
                holder.getView(R.id.tv_right).setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(true, 0));
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            PublicModel.ExamKemuBean data = beans.get(position);
            // Picking the current subject only closes the popup. Picking another starts
            // requstStudyDuration with its kemu, and that response updates the stored user and the
            // screen.
            if (data.getKemu() != UserFule.GetUser(mvpView.getActivityContext()).getEid())
                requstStudyDuration(data.getKemu(), data.getKemuname());
            popupWindow.dismiss();
        });
    }

    /**
     * 添加微信群
     */
    private void addGroup() {
        View view = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.me_fragment, null);

        Context context = mvpView.getActivityContext();
        View mView = LayoutInflater.from(context).inflate(R.layout.add_group_layout, null);
        PopupWindow popupWindow = new PopupWindow(mView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The full-screen popup enters with ShowRightAnimation at RIGHT gravity. iv_exit and
        // rl_left_bg both dismiss it.
        popupWindow.setAnimationStyle(R.style.ShowRightAnimation);
        popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);

        mView.findViewById(R.id.iv_exit).setOnClickListener(view1 -> popupWindow.dismiss());
        mView.findViewById(R.id.rl_left_bg).setOnClickListener(v -> popupWindow.dismiss());

        TextView textView = mView.findViewById(R.id.tv_label);
        TextView textView1 = mView.findViewById(R.id.tv_label1);
        ImageView imageView = mView.findViewById(R.id.iv_Qr_code);
        ImageView imageView1 = mView.findViewById(R.id.iv_Qr_code1);

        // Shows at most two group entries. The first fills iv_Qr_code and tv_label; the second
        // also makes iv_Qr_code1 and tv_label1 visible. Entries past index 1 are ignored, and an
        // empty list leaves the popup with no group content.
        if (WxGroupBeans != null) {
            if (WxGroupBeans.size() > 0) {
                UserDefaultModel.WxGroupBean wxGroupBean = WxGroupBeans.get(0);
                Glide.with(context).load(wxGroupBean.getImg()).into(imageView);
                SimpleUtils.LookHtmlText(wxGroupBean.getText(), textView, context);
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press saves the group image through SimpleUtils.saveImgToLocal.
                        // Returning false leaves the event unconsumed.
                        SimpleUtils.saveImgToLocal(context, wxGroupBean.getImg());
                        return false;
                    }
                });
            }
            if (WxGroupBeans.size() > 1) {
                UserDefaultModel.WxGroupBean wxGroupBean = WxGroupBeans.get(1);
                imageView1.setVisibility(View.VISIBLE);
                Glide.with(context).load(wxGroupBean.getImg()).into(imageView1);
                textView1.setVisibility(View.VISIBLE);
                SimpleUtils.LookHtmlText(wxGroupBean.getText(), textView1, context);
                imageView1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Same long-press save, for the second entry's image.
                        SimpleUtils.saveImgToLocal(context, wxGroupBean.getImg());
                        return false;
                    }
                });
            }
        }
    }
}
