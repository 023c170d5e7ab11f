/*
 * Runs the exam-answering screen: it loads a paper, shows one page per question, keeps an answer
 * card in step with the user's answers, and submits or saves the answers. init wires every
 * listener and starts one of three ExamAM requests chosen from the view's sid and type. The
 * success callback fills the shared doModel, fragments and cardModels, which setTopicSum,
 * ContinueTo, sub and setFont then read, so those paths only work once a paper has loaded. Answers
 * flow from each page's getAsString list, or from the server's userckb on resume, into the
 * comma-joined answerlist that submit and the continue-later request send. Font size and
 * light/dark mode are stored in the "examstyle" preferences and reapplied to the screen and to
 * every page.
 */
package com.lanrozo.z_seedo.Do;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.DoChooseSubmitModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.MyRoute.RouteFragment;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.SimpleDoodleView;
import com.lanrozo.z_common.SimpleFragmentAdapter;
import com.lanrozo.z_common.Util.DialogUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_seedo.Define;
import com.lanrozo.z_seedo.DoPage.DoPageFragment;
import com.lanrozo.z_seedo.Model.DoModel;
import com.lanrozo.z_seedo.Net.SeeDoRequestServiceFactory;
import com.lanrozo.z_seedo.R;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Reaches every widget through the getters of mvpView and holds no views of its own.
 */
public class DoPresenter extends BasePresenter<DoView> {

    /**
     * The paper from the last successful load. It stays null until then, and the share and
     * continue-later handlers check for that.
     */
    private DoModel doModel;
    /**
     * One DoPageFragment per question, in server order. Index i lines up with getDataList().get(i)
     * and with cardModels.get(i). It is null until the first load, so sub returns early.
     */
    private List<MvpFragment> fragments = null;
    //每题的答案，以逗号分隔
    private String answerlist = null;
    /**
     * Drag state for the progress badge: downY is the y of the last ACTION_DOWN, and
     * badgeBottomMargin is the badge's bottom margin in pixels, starting at 10.
     */
    private float downY = 0;
    private int badgeBottomMargin = 10;
    /**
     * Built in setCardView; setTopicSum and ContinueTo call notifyDataSetChanged on it after they
     * change cardModels.
     */
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    /**
     * One entry per question. A non-empty As paints that question's card as answered.
     */
    List<CardModel> cardModels;

    /**
     * setView also starts the asynchronous paper request, so fragments and doModel are still unset
     * when setsss runs.
     */
    @Override
    public void init() {
        setView();
        setsss();
    }

    /**
     * Wires the doodle board, the close, share and title controls, the progress badge, submit and
     * continue-later, and starts getData.
     */
    @Override
    public void setView() {
        //打开画板
        mvpView.getSvGraffiti().setOnClickListener(v -> {
            //拿附带详情信息的dialog View
            View view = DialogUtil.dialog(mvpView.getActivityContext(), R.layout.activity_graffiti_avtivity);

            //实例化画板绘图控件
            ViewGroup llTouchPanel = (ViewGroup) view.findViewById(R.id.container_simple_doodle);
            // A new drawing view is created each time the board is opened, so clear and undo act
            // only on the board in the current dialog.
            final SimpleDoodleView touchPanelDrawing = new SimpleDoodleView(mvpView.getActivityContext());
            llTouchPanel.addView(touchPanelDrawing, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //清空
            view.findViewById(R.id.ll_clear).setOnClickListener(v1 -> {
                touchPanelDrawing.clear();
            });
            //上传
            view.findViewById(com.lanrozo.z_course.R.id.ll_upload).setOnClickListener(v1 -> {
                // Screenshots the dialog content and writes it through upLoad, which returns a
                // path. That path is then compressed before upload.
                Bitmap bitmap = SimpleUtils.activityShot(mvpView.getThisActivity(), view);
                String i = SimpleUtils.upLoad(bitmap, mvpView.getThisActivity());
                //进行图片压缩
                File uri = new File(i);
                // The multipart request is only built inside onSuccess, so nothing is sent unless
                // compression reports a file.
                PictureSelectorManage.compressFile(mvpView.getActivityContext(), uri, new PictureSelectorManage.OnSingleCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        List<MultipartBody.Part> list = new ArrayList<>();
                        // Form fields sent with the image: user token, forumid "0", domain
                        // "shiti", note "true", the file part and SimpleUtils.code.
                        list.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
                        list.add(MultipartBody.Part.createFormData("forumid", "0"));
                        list.add(MultipartBody.Part.createFormData("domain", "shiti"));
                        list.add(MultipartBody.Part.createFormData("note", "true"));
                        File file2 = new File(file.getAbsolutePath());
                        RequestBody imgfile = RequestBody.create(MediaType.parse("image/*"), file2);
                        list.add(MultipartBody.Part.createFormData("imgfile", file2.getName(), imgfile));
                        list.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
                        RetrofitServiceManager.addComment(mvpView.getActivityContext(), list, new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                            @Override
                            public void Next(AllDataState<String> stringAllDataState) {
                                // State 0 counts as success throughout this class. On success the
                                // user is asked whether to close the board, and a toast shows
                                // either the success text or the server message.
                                if (stringAllDataState.getState() == 0) {
                                    new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "上传成功，是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                                        @Override
                                        public void sure() {
                                            com.lanrozo.z_common.Util.DialogUtil.dismiss();
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });
                                }
                                SimpleUtils.setToast(stringAllDataState.getState() == 0 ? "上传成功" : stringAllDataState.getMessage());
                            }

                            @Override
                            public void getDisposable(Disposable d) {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                });
            });
            //撤销
            view.findViewById(R.id.ll_cancel).setOnClickListener(v1 -> {
                touchPanelDrawing.undo();
            });
            //保存
            view.findViewById(R.id.ll_save).setOnClickListener(v1 -> {
                // Save takes the same dialog screenshot as upload but only stores it locally, with
                // no network call.
                Bitmap bitmap = SimpleUtils.activityShot(mvpView.getThisActivity(), view);
                SimpleUtils.saveBitmap(bitmap, mvpView.getThisActivity());
            });
            //退出
            view.findViewById(R.id.ll_exit).setOnClickListener(v1 -> {
                new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        com.lanrozo.z_common.Util.DialogUtil.dismiss();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            });
            // Opening the board hides the font panel and graffiti bar and resets the toggle's
            // opened state.
            mvpView.getLLGraffiti().setVisibility(View.GONE);
            mvpView.getFont_BG().setVisibility(View.GONE);
            mvpView.getSvGraffiti().setOpened(false);
            // Each colour is picked from the exammodel preference: true, the default, gives the
            // light palette and false the dark one. Each read creates a new helper.
            view.findViewById(R.id.ll_bottom).setBackgroundColor(Color.parseColor((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#FAFAFA" : "#525C66"));
            TextView tv_clear = view.findViewById(R.id.tv_clear);
            tv_clear.setTextColor(Color.parseColor((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_cancel.setTextColor(Color.parseColor((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            TextView tv_save = view.findViewById(R.id.tv_save);
            tv_save.setTextColor(Color.parseColor((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            TextView tv_upload = view.findViewById(R.id.tv_upload);
            tv_upload.setTextColor(Color.parseColor((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            TextView tv_exit = view.findViewById(R.id.tv_exit);
            tv_exit.setTextColor(Color.parseColor((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
        });
        //关闭答题
        mvpView.getInclude_Title_Close().setOnClickListener(view -> {
            // If the font panel is open, the first press of close only hides it and its graffiti
            // bar. The exit confirmation appears only when the panel is already hidden.
            if (mvpView.getFont_BG().getVisibility() == View.VISIBLE) {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            } else {
                new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "正在答题，是否退出？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        mvpView.getThisActivity().finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        //分享
        mvpView.getInclude_Title_Share().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Share().setOnClickListener(view -> {
            // Share does nothing until a paper has loaded, because the URL and title come from
            // doModel.
            if (doModel != null) {
                SimpleUtils.shareWeb(mvpView.getThisActivity(), doModel.getShareUrl(),
                        doModel.getShareTitle(), 0, mvpView.getRL());
            }
        });
        //设置标题
        mvpView.getInclude_Title_Text().setText(mvpView.getTitles());
        // The mode switch and font-panel toggle are shown here; their listeners are set in
        // setBHModel and setsss.
        mvpView.getInclude_Title_Set().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Model().setVisibility(View.VISIBLE);
        //显示题目进度
        TextSum();
        //获取试卷
        getData();
        mvpView.getDo_Exam_Submit().setOnClickListener(v -> {
            sub();
        });
        mvpView.getNextContinue().setOnClickListener(v -> {
            // Nothing can be saved before a paper is loaded, since the request needs
            // doModel.getNewid().
            if (doModel == null) {
                return;
            }
            SimpleUtils.setLog("answerList:" + answerlist);
            // Adds the trailing comma that submit also adds, e.g. "A,B" becomes "A,B,". A null
            // answerlist is sent as an empty string.
            String answerList = "";
            if (answerlist != null) {
                answerList = answerlist + ",";
            }
            // Same paper id and answer string as submit, but with flag "0" instead of "1". On
            // success the user is told to resume from the answer records, and the screen closes.
            SeeDoRequestServiceFactory.ExamMAMNextGoOn(new RequestObserver.RequestObserverNext<AllDataState<DoModel>>() {
                @Override
                public void Next(AllDataState<DoModel> doModelAllDataState) {
                    if (doModelAllDataState.getState() == 0) {
                        SimpleUtils.setToast("可在答题记录里点击未答完的试卷继续答题");
                        mvpView.getThisActivity().finish();
                    } else {
                        SimpleUtils.setToast(doModelAllDataState.getMessage());
                    }
                }

                @Override
                public void getDisposable(Disposable d) {

                }

                @Override
                public void onError() {

                }
            }, mvpView.getActivityContext(), doModel.getNewid(), answerList, "0");
        });
    }

    /**
     * Restores a partly answered paper from the server's userckb values. It jumps to the first
     * unanswered page, rebuilds answerlist and the answered count, copies answers into each page's
     * slots, and repaints the card grid. Only the exam-centre load calls it, and only if some
     * question already has an answer.
     */
    private void ContinueTo(DoModel data) {

        // Only a null answerlist is reset. Any existing text is appended to.
        if (answerlist == null) {
            answerlist = "";
        }
        // The fallback page is the last question when every question is answered, e.g. tcount 10
        // gives page 9. With tcount 0 it stays 0.
        int sharedPreference_id = 0;
        if (data.getTcount() > 0) {
            sharedPreference_id = data.getTcount() - 1;
        }
        //找到第一道未答的题目
        for (int i = 0; i < data.getDataList().size(); i++) {
            if (data.getDataList().get(i).getUserckb().isEmpty()) {
                sharedPreference_id = i;
                break;
            }
        }

        //跳转到未答完的题目
        mvpView.getDo_Exam_ViewPager().setCurrentItem(sharedPreference_id);


        int sum = 0;
        for (int i = 0; i < data.getDataList().size(); i++) {
            if (data.getDataList().get(i).getUserckb().isEmpty()) {
                // An unanswered question still adds a comma, so each answer keeps its position in
                // the list.
                answerlist = answerlist + ",";
            } else {
                //判断是否是多子题，如果是，那么判断o2当中的数组是否为空，如果为空就算没答
                if (data.getDataList().get(i).getQno() > 1) {
                    Boolean AS = true;
                    for (String s : data.getDataList().get(i).getUserckb().split("、")) {
                        answerlist = answerlist + s + ",";
                        if (s == null || "".equals(s) || " ".equals(s)) {
                            AS = false;
                        }
                    }
                    //判断当前o2数组是否有空隙，有，为假
                    if (AS) {
                        sum++;
                    }
                } else {
                    // A single-part question counts as answered whenever its userckb is non-empty.
                    sum++;
                    answerlist = answerlist + data.getDataList().get(i).getUserckb() + ",";
                }
            }
        }
        // Progress badge text, e.g. 3 answered out of 10 shows "3/10".
        mvpView.getDo_Exam_Sum().setText(sum + "/" + data.getTcount());
        //给fragment赋值

        for (int i = 0; i < fragments.size(); i++) {
            DoPageFragment f = (DoPageFragment) fragments.get(i);

            // Slot j gets piece j when the answer has several pieces, the whole string when it has
            // one, and "" beyond the last piece. E.g. "A、B" over three slots gives ["A","B",""].
            // Pages with no saved answer are left as they are.
            for (int j = 0; j < f.getAsString().size(); j++) {
                if (!data.getDataList().get(i).getUserckb().isEmpty()) {
                    String[] answerlists = data.getDataList().get(i).getUserckb().split("、");
                    if (j < answerlists.length) {
                        if (answerlists.length > 1) {
                            f.getAsString().set(j, answerlists[j]);
                        } else {
                            f.getAsString().set(j, data.getDataList().get(i).getUserckb());
                        }
                    } else {
                        f.getAsString().set(j, "");
                    }
                }
            }
        }
        simpleRecyclerViewAdapter.notifyDataSetChanged();

    }

    /**
     * Chooses among three requests. A non-null sid with null type is the exam centre, a non-null
     * sid with a type is after-class exercises, and a null sid is daily practice. The branches
     * differ in the ids, default menu, category and day they send.
     */
    private void getData() {

        if (mvpView.getSid() != null) {
            if (mvpView.getType() == null) {
                //-------------------------------------------------------------------------------
                //考试中心
                //-------------------------------------------------------------------------------
                Log.i("-----Do-----", "考试中心");
                // Sends sid, "0", the view's menu or Define.MENU4 when empty, the category id and
                // an empty day.
                SeeDoRequestServiceFactory.ExamAM(new RequestObserver.RequestObserverNext<AllDataState<DoModel>>() {
                    @Override
                    public void Next(AllDataState<DoModel> doModelAllDataState) {
                        if (doModelAllDataState.getState() == 0) {
                            DoModel doModel2 = doModelAllDataState.getData();
                            doModel = doModel2;
                            // fragments must be a fresh list before setViewPager fills it and
                            // setCardView builds cards for the same questions.
                            fragments = new ArrayList<>();
                            setViewPager(doModelAllDataState.getData());
                            setCardView(doModelAllDataState.getData());
                            // Only this branch resumes earlier answers. ContinueTo runs at most
                            // once, on the first question found with a non-empty userckb.
                            for (int i = 0; i < doModel.getDataList().size(); i++) {
                                if (!doModel.getDataList().get(i).getUserckb().isEmpty()) {
                                    ContinueTo(doModel);
                                    break;
                                }
                            }
                        } else {
                            SimpleUtils.setToast(doModelAllDataState.getMessage());
                        }
                    }

                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void onError() {

                    }
                }, mvpView.getActivityContext(), mvpView.getSid(), "0", mvpView.getMenu().isEmpty() ? Define.MENU4 : mvpView.getMenu(), mvpView.getCategoryId(), "");
            } else {
                //-------------------------------------------------------------------------------
                //课后习题
                //-------------------------------------------------------------------------------
                Log.i("-----Do-----", "课后习题");
                // Sends sid, "0", the view's menu or Define.MENU13 when empty, category "0" and an
                // empty day. It does not resume earlier answers.
                SeeDoRequestServiceFactory.ExamAM(new RequestObserver.RequestObserverNext<AllDataState<DoModel>>() {
                    @Override
                    public void Next(AllDataState<DoModel> doModelAllDataState) {
                        if (doModelAllDataState.getState() == 0) {
                            doModel = doModelAllDataState.getData();
                            fragments = new ArrayList<>();
                            setViewPager(doModelAllDataState.getData());
                            setCardView(doModelAllDataState.getData());
                        } else {
                            SimpleUtils.setToast(doModelAllDataState.getMessage());
                        }
                    }

                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void onError() {

                    }
                }, mvpView.getActivityContext(), mvpView.getSid(), "0", mvpView.getMenu().isEmpty() ? Define.MENU13 : mvpView.getMenu(), "0", "");
            }
        } else {
            //-------------------------------------------------------------------------------
            //每日一练
            //-------------------------------------------------------------------------------
            Log.i("-----Do-----", "每日一练");
            // Sends sid "0", the view's eid, the menu or Define.MENU1 when empty, category "0" and
            // the view's day.
            SeeDoRequestServiceFactory.ExamAM(new RequestObserver.RequestObserverNext<AllDataState<DoModel>>() {
                @Override
                public void Next(AllDataState<DoModel> doModelAllDataState) {
                    if (doModelAllDataState.getState() == 0) {
                        doModel = doModelAllDataState.getData();
                        fragments = new ArrayList<>();
                        setViewPager(doModelAllDataState.getData());
                        setCardView(doModelAllDataState.getData());
                    } else {
                        SimpleUtils.setToast(doModelAllDataState.getMessage());
                    }
                }

                @Override
                public void getDisposable(Disposable d) {

                }

                @Override
                public void onError() {

                }
            }, mvpView.getActivityContext(), "0", mvpView.getEid(), mvpView.getMenu().isEmpty() ? Define.MENU1 : mvpView.getMenu(), "0", mvpView.getDay());
        }
    }

    /**
     * Creates one page per question by passing the question, serialised to JSON, to RouteFragment.
     * Each page gets a callback that moves on and recounts. The pager adapter, stored font and
     * stored mode are applied last.
     */
    private void setViewPager(DoModel doModel) {
        mvpView.getDo_Exam_Title().setText(doModel.getExamTitle());
        // An empty or missing list only shows a toast. No pages or adapter are set, but the font
        // and mode calls at the end still run.
        if (doModel.getDataList() == null || doModel.getDataList().size() == 0) {
            SimpleUtils.setToast("试卷不存在");
        } else {
            for (DoModel.DataListBean item : doModel.getDataList()) {
                int qno = item.getQno();
                DoPageFragment f = (DoPageFragment) RouteFragment.getDoPageFragment(ZwGson.GsonString(item));
                // A null page returns from the whole method, so later questions, the adapter and
                // the style calls at the end are all skipped.
                if (f == null) {
                    SimpleUtils.setLog("空的空的");
                    return;
                }
                // RBClick moves to the next page, then passes the new 0-based index to
                // setTopicSum, which treats it as 1-based, so the card for the page just left is
                // marked. E.g. leaving page 2 for page 3 calls setTopicSum(3), which marks card 2.
                f.setRBClick(new DoPageFragment.RBClick() {
                    @Override
                    public void RBClick() {
                        if (mvpView.getDo_Exam_ViewPager().getCurrentItem() + 1 < fragments.size()) {
                            mvpView.getDo_Exam_ViewPager().setCurrentItem(mvpView.getDo_Exam_ViewPager().getCurrentItem() + 1);
                            setTopicSum(mvpView.getDo_Exam_ViewPager().getCurrentItem());
                        } else {
                            // On the last page there is nowhere to move, so current index + 1 is
                            // passed to mark the last question itself.
                            SimpleUtils.setToast("已经是最后一题了");
                            setTopicSum(mvpView.getDo_Exam_ViewPager().getCurrentItem() + 1);
                        }
                    }

                    @Override
                    public void RBClick1() {
                        // RBClick1 recounts and marks the current question without turning the
                        // page.
                        setTopicSum(mvpView.getDo_Exam_ViewPager().getCurrentItem() + 1);
                    }
                });
                fragments.add(f);

            }
            mvpView.getDo_Exam_Sum().setText("0/" + doModel.getTcount());
            // A limit equal to the question count keeps every page alive, so the loops over
            // fragments can read each page's answer list.
            mvpView.getDo_Exam_ViewPager().setOffscreenPageLimit(doModel.getDataList().size());
            mvpView.getDo_Exam_ViewPager().setAdapter(new SimpleFragmentAdapter(((FragmentActivity) mvpView.getThisActivity()).getSupportFragmentManager(), fragments));
        }


        // Reapplies the stored font (default id 1, size 14) and mode (default true, light) each
        // time a paper loads.
        setFont((Integer) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontid", 1),
                (Float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontsize", 14f));
        setBHModel((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true));
    }

    /**
     * Rebuilds answerlist from every page's slots and counts the pages whose slots are all filled.
     * It then marks the card at position - 1, so position is 1-based and callers pass at least 1.
     */
    private void setTopicSum(int position) {
        // The list is rebuilt from scratch each time, so it always reflects the pages' current
        // slots.
        answerlist = "";
        int sum = 0;
        for (int i = 0; i < fragments.size(); i++) {
            DoPageFragment f = (DoPageFragment) fragments.get(i);
            Boolean AS = true;
            // A blank slot (null, "" or " ") adds just a comma and makes the page incomplete. A
            // slot holding "、" is split into comma-separated pieces and ends that page's scan,
            // e.g. ["A、B","C"] gives "A,B," and C is skipped. Any other slot is added followed by
            // a comma.
            for (int j = 0; j < f.getAsString().size(); j++) {
                if (f.getAsString().get(j) == null || "".equals(f.getAsString().get(j)) || " ".equals(f.getAsString().get(j))) {
                    AS = false;
                    answerlist = answerlist + ",";
                } else {
                    if (f.getAsString().get(j).split("、").length > 1) {
                        for (int d = 0; d < f.getAsString().get(j).split("、").length; d++) {
                            answerlist = answerlist + f.getAsString().get(j).split("、")[d] + ",";
                        }
                        break;
                    }
                    answerlist = answerlist + f.getAsString().get(j) + ",";
                }
            }
            if (AS) {
                sum++;
            }
        }
        SimpleUtils.setLog("=====" + position);
        //判断当前题目的o2里是否存在多些题
        if (doModel.getDataList().get(position - 1).getQno() > 1) {
            SimpleUtils.setLog("1");
            Boolean AS = true;
            for (int i = 0; i < ((DoPageFragment) fragments.get(position - 1)).getAsString().size(); i++) {
                if (((DoPageFragment) fragments.get(position - 1)).getAsString().get(i) == null || "".equals(((DoPageFragment) fragments.get(position - 1)).getAsString().get(i)) || " ".equals(((DoPageFragment) fragments.get(position - 1)).getAsString().get(i))) {
                    AS = false;
                }
            }
            if (AS) {
                cardModels.get(position - 1).setAs("1");
                SimpleUtils.setLog("2");
            }
        } else {
            SimpleUtils.setLog("3");
            cardModels.get(position - 1).setAs("1");
        }

        // The badge shows the fully answered page count over the paper's tcount.
        mvpView.getDo_Exam_Sum().setText(sum + "/" + doModel.getTcount());
        simpleRecyclerViewAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the card list from the server's userckb: "1" when every "、" piece is non-blank, ""
     * otherwise. An empty userckb splits to one empty piece and so starts unmarked.
     */
    private void setCardView(DoModel doModel2) {
        cardModels = new ArrayList<>();
        for (int i = 0; i < doModel2.getDataList().size(); i++) {
            String m = "1";
            for (String s : doModel2.getDataList().get(i).getUserckb().split("、")) {
                if (s == null || "".equals(s) || " ".equals(s)) {
                    m = "";
                }
            }
            cardModels.add(new CardModel(m, i));
        }
        // The colour is applied 100 ms later and read from cardModels at the holder's adapter
        // position. Answered cards are blue with white text, others white with dark text. The
        // label is the question's tno.
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.do_recycler_item, mvpView.getActivityContext(), cardModels, (baseViewHolder, o) -> {
            CardModel cardModel = (CardModel) o;
            mvpView.getDo_Exam_AnswerCard().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!cardModels.get(baseViewHolder.getAdapterPosition()).As.isEmpty()) {
                        ((CardView) baseViewHolder.getView(R.id.Do_Recycler_CardView)).setCardBackgroundColor(0xFF188EEE);
                        ((TextView) baseViewHolder.getView(R.id.Do_Recycler_TextView11)).setTextColor(0xFFFFFFFF);
                    } else {
                        ((CardView) baseViewHolder.getView(R.id.Do_Recycler_CardView)).setCardBackgroundColor(0xFFFFFFFF);
                        ((TextView) baseViewHolder.getView(R.id.Do_Recycler_TextView11)).setTextColor(0xFF2B2B2B);
                    }
                }
            }, 100);
            baseViewHolder.setText(R.id.Do_Recycler_TextView11, doModel2.getDataList().get(baseViewHolder.getAdapterPosition()).getTno());
        });
        mvpView.getDo_Exam_AnswerCard().setAdapter(simpleRecyclerViewAdapter);
        // cardModels was just created, so only the empty check matters: 5 is passed when there are
        // cards and 1 when there are none.
        if (cardModels == null || cardModels.size() == 0) {
            mvpView.getDo_Exam_AnswerCard().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 1));
        } else {
            mvpView.getDo_Exam_AnswerCard().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 5));
        }
        // Tapping a card closes the card panel, brings back the progress badge and jumps to that
        // card's question.
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            mvpView.getDo_Exam_AnswerCardLayout().setVisibility(View.GONE);
            mvpView.getDo_Exam_Sum().setVisibility(View.VISIBLE);
            mvpView.getDo_Exam_ViewPager().setCurrentItem(cardModels.get(position).index);
        });
    }

    private void submit(String id) {
        // Adds a trailing comma and removes every "null" and "NULL", even inside answer text, e.g.
        // "A,null,B" becomes "A,,B,".
        String answerLists = (answerlist != null ? answerlist + "," : "").replace("null", "").replace("NULL", "");
        //提交答案
        SeeDoRequestServiceFactory.ExamMAMResult(new RequestObserver.RequestObserverNext<AllDataState<DoChooseSubmitModel>>() {
            @Override
            public void Next(AllDataState<DoChooseSubmitModel> dataState) {
                if (dataState.getState() == 0) {
                    RouteActivity.getChooseResultActivity(mvpView.getTitles(), ZwGson.GsonString(dataState.getData()));
                    mvpView.getThisActivity().finish();
                } else {
                    SimpleUtils.setToast(dataState.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        }, mvpView.getActivityContext(), doModel.getNewid(), answerLists, "1");
    }

    /**
     * 显示题目进度
     */
    private void TextSum() {
        // Captured once and changed in place by the drag handler below, so the badge keeps its
        // other layout rules.
        RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) mvpView.getDo_Exam_Sum().getLayoutParams();

        // Tapping the badge swaps it for the answer card panel, and tapping the panel swaps back.
        mvpView.getDo_Exam_Sum().setOnClickListener(v -> {
            mvpView.getDo_Exam_AnswerCardLayout().setVisibility(View.VISIBLE);
            mvpView.getDo_Exam_Sum().setVisibility(View.GONE);
        });
        mvpView.getDo_Exam_AnswerCardLayout().setOnClickListener(v -> {
            mvpView.getDo_Exam_AnswerCardLayout().setVisibility(View.GONE);
            mvpView.getDo_Exam_Sum().setVisibility(View.VISIBLE);

        });
        // downY changes only on ACTION_DOWN, so each move adds downY minus the current y to the
        // margin. Both branches do the same thing. E.g. down at 40 and move to 30 adds 10, raising
        // the badge.
        mvpView.getDo_Exam_Sum().setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY > event.getY()) {
                        badgeBottomMargin += downY - event.getY();
                    } else {
                        badgeBottomMargin -= event.getY() - downY;
                    }
                    ps.bottomMargin = badgeBottomMargin;
                    mvpView.getDo_Exam_Sum().setLayoutParams(ps);
                    break;
            }
            // Returns false when y equals the press point, so a tap falls through to the view's
            // own handling and the click listener can still fire.
            return downY != event.getY();
        });
    }

    /**
     * 提交
     */
    private void sub() {
        // Nothing to submit before a paper has loaded.
        if (fragments == null) {
            return;
        }
        Boolean AS = true;
        for (int i = 0; i < fragments.size(); i++) {
            DoPageFragment f = (DoPageFragment) fragments.get(i);
            // A page without an answer list stops the submission without any message.
            if (f.getAsString() == null) {
                return;
            }
            for (int j = 0; j < f.getAsString().size(); j++) {
                // Only a null slot counts as unanswered here. Empty or space-only slots, which
                // setTopicSum treats as blank, pass.
                if (f.getAsString().get(j) == null) {
                    AS = false;
                }
            }

        }
        // An incomplete paper asks for confirmation first. Both paths pass the sid, or "0" without
        // one, to submit.
        if (!AS) {
            new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "还未全部答完，是否提交试卷？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                @Override
                public void sure() {
                    if (mvpView.getSid() != null) {
                        submit(mvpView.getSid());
                    } else {
                        submit("0");
                    }
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            if (mvpView.getSid() != null) {
                submit(mvpView.getSid());
            } else {
                submit("0");
            }
        }
    }

    private void setsss() {
        // Shows or hides the font panel and graffiti bar together.
        mvpView.getInclude_Title_Model().setOnClickListener(view -> {
            if (mvpView.getFont_BG().getVisibility() == View.GONE) {
                mvpView.getFont_BG().setVisibility(View.VISIBLE);
                mvpView.getLLGraffiti().setVisibility(View.VISIBLE);
            } else {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }
        });
        mvpView.getSmall().setOnClickListener(view -> {
            // The four size buttons map ids 0 to 3 to sizes 12, 14, 17 and 20, the same id and
            // size pair setFont stores.
            setFont(0, 12);
        });

        mvpView.getMiddle().setOnClickListener(view -> {
            setFont(1, 14);
        });
        mvpView.getBig().setOnClickListener(view -> {
            setFont(2, 17);
        });

        mvpView.getLarge().setOnClickListener(view -> {
            setFont(3, 20);

        });
    }

    /**
     * Resets all four size buttons, highlights the chosen one, applies the size to every page's
     * content text and stores id and size. An id outside 0 to 3 highlights nothing but still
     * applies and stores the size.
     */
    private void setFont(int id, float size) {
        //字体大小
        mvpView.getSmall().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getSmall().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getMiddle().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getMiddle().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getBig().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getBig().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getLarge().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getLarge().setBackgroundColor(Color.parseColor("#00188EEE"));

        switch (id) {
            case 0:
                // The end buttons use drawables do_font1 and do_font2 for their highlight, while
                // the middle two use a plain white background.
                mvpView.getSmall().setTextColor(Color.parseColor("#188EEE"));
                mvpView.getSmall().setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.do_font1));
                break;
            case 1:
                mvpView.getMiddle().setTextColor(Color.parseColor("#188EEE"));
                mvpView.getMiddle().setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                mvpView.getBig().setTextColor(Color.parseColor("#188EEE"));
                mvpView.getBig().setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                mvpView.getLarge().setTextColor(Color.parseColor("#188EEE"));
                mvpView.getLarge().setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.do_font2));
                break;
        }
        // Before any paper loads, fragments is null and only the buttons and preferences change. A
        // page whose content view fails is skipped without stopping the loop.
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            try {
                ((DoPageFragment) fragments.get(i)).getDoPage_Exam_Content().setTextSize(size);
            } catch (Exception e) {
            }
        }
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontid", id);
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontsize", size);
    }

    /**
     * true applies the light palette with the blue header and false the dark one. The same choice
     * is passed to every page, skipping any that throw. Each call replaces the switch listener,
     * which flips the stored preference and calls this again with the new value.
     */
    private void setBHModel(boolean model) {
        mvpView.getInclude_Title_Set().setOnClickListener(view -> {
            // The icon is also set again by the recursive call, so the preference, not the
            // argument, decides the next toggle.
            if ((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) {
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", false);
                setBHModel(false);
            } else {
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", true);
                setBHModel(true);
            }
        });
        if (model) {
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xFF188EEE);
            mvpView.getInclude_Layout().setBackgroundColor(0xFF188EEE);
            mvpView.getDo_Exam_NoLayout1().setBackgroundColor(0xFFFAFAFA);
            mvpView.getDo_Exam_Name().setTextColor(0xFF2B2B2B);
            mvpView.getDo_Exam_Submit().setBackgroundColor(0xFF188EEE);
            mvpView.getDo_Exam_Sum().setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.do_card));
            mvpView.getDo_Exam_CardView().setCardBackgroundColor(0xffffffff);
            // The panel's first child gets the header colour, matching the submit button.
            mvpView.getDo_Exam_AnswerCardLayout().getChildAt(0).setBackgroundColor(0xFF188EEE);
            mvpView.getDo_Exam_AnswerCard().setBackgroundColor(0xffffffff);
            mvpView.getFont_BG().setBackgroundColor(0xFF188EEE);
            mvpView.getLLGraffiti().setBackgroundColor(0xFF188EEE);
        } else {
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xFF001326);
            mvpView.getInclude_Layout().setBackgroundColor(0xFF001326);
            mvpView.getDo_Exam_NoLayout1().setBackgroundColor(0xFF2E3033);
            mvpView.getDo_Exam_Name().setTextColor(0xFFFFFFFF);
            mvpView.getDo_Exam_Submit().setBackgroundColor(0xFF2A5C86);
            mvpView.getDo_Exam_Sum().setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.do_card1));
            mvpView.getDo_Exam_CardView().setCardBackgroundColor(0xFF363B40);
            mvpView.getDo_Exam_AnswerCardLayout().getChildAt(0).setBackgroundColor(0xFF2A5C86);
            mvpView.getDo_Exam_AnswerCard().setBackgroundColor(0xFF2E3033);
            mvpView.getFont_BG().setBackgroundColor(0xFF001326);
            mvpView.getLLGraffiti().setBackgroundColor(0xFF001326);
        }
        // Needs fragments to be set; the only call, at the end of setViewPager, comes after the
        // load callback creates the list.
        for (int i = 0; i < fragments.size(); i++) {
            try {
                ((DoPageFragment) fragments.get(i)).setBHModel(model);
            } catch (Exception e) {
            }
        }
    }

    /**
     * State of one answer card. As is "1" when the question counts as answered and "" when not,
     * and index is the question's page in the pager.
     */
    class CardModel {
        String As = null;
        private int index = -1;

        public CardModel(String as, int index) {
            As = as;
            this.index = index;
        }

        public String getAs() {
            return As;
        }

        public void setAs(String as) {
            As = as;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
