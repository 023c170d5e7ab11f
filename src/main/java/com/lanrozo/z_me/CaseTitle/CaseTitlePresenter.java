/*
 * Runs a screen where the user reads case questions, types an answer for each, and submits them
 * for review. init wires the title bar, the font-size panel and the doodle switch, then requests
 * the paper. Each item in the reply becomes one CaseTitleFragment page in a ViewPager. Font size
 * and day/night mode are read from and written to the "examstyle" preferences, and are pushed into
 * every page whenever they change. Submitting checks the answer boxes, asks for confirmation if
 * any is empty, shows a loading animation and posts the answer, then opens a result screen when
 * the server reports success.
 */
package com.lanrozo.z_me.CaseTitle;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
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
import com.lanrozo.z_me.CaseTitleFragment.CaseTitleFragment;
import com.lanrozo.z_me.Model.CaseReslutB;
import com.lanrozo.z_me.Model.ExamMALPYB;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CaseTitlePresenter extends BasePresenter<CaseTitleView> {

    /**
     * Paper data from the most recent successful load. Only loadExam's callback sets it.
     */
    private ExamMALPYB.DataBean doModel;
    /**
     * Null until the paper loads with state "0". After that it holds one CaseTitleFragment per
     * list item, in page order. sub, submit, setFont and setBHModel all read it.
     */
    private List<MvpFragment> fragments = null;

    /**
     * setView starts the paper request and setsss wires the font buttons. A font button tapped
     * before the reply arrives still works, because setFont skips the page loop while fragments is
     * null.
     */
    @Override
    public void init() {
        setView();
        setsss();
    }

    @Override
    public void setView() {

        // 关闭切换字体
        mvpView.getInclude_Title_Close().setOnClickListener(view -> {
            // The close button first collapses an open font panel together with the doodle row.
            // Only when the panel is already hidden does it ask whether to leave.
            if (mvpView.getFont_BG().getVisibility() == View.VISIBLE) {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }else {
                new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否退出？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        // Confirming finishes the activity. Cancelling does nothing.
                        mvpView.getThisActivity().finish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });

        // 涂鸦
        mvpView.getSvGraffiti().setOnClickListener(view -> {
            //设置Dialog弹出
            View v = DialogUtil.dialog(mvpView.getActivityContext(), R.layout.activity_graffiti_avtivity);
            // Each tap on the doodle switch builds a new dialog with a fresh SimpleDoodleView
            // stretched to fill its container, so a drawing is not carried over to the next
            // opening.
            ViewGroup containerSimpleDoodle = v.findViewById(R.id.container_simple_doodle);
            SimpleDoodleView simpleDoodleView = new SimpleDoodleView(mvpView.getActivityContext());
            containerSimpleDoodle.addView(simpleDoodleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Upload takes a shot of the activity together with the dialog view v and wraps the
            // value SimpleUtils.upLoad returns in a File. It compresses that file and then posts
            // it as a multipart request.
            v.findViewById(R.id.ll_upload).setOnClickListener((view1) -> {
                //上传
                File f = new File(SimpleUtils.upLoad(SimpleUtils.activityShot(mvpView.getThisActivity(), v), mvpView.getThisActivity()));
                PictureSelectorManage.compressFile(mvpView.getActivityContext(), f, new PictureSelectorManage.OnSingleCompressListener() {
                    @Override
                    public void onSuccess(File imgFile) {
                        List<MultipartBody.Part> params = new ArrayList<>();
                        params.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
                        params.add(MultipartBody.Part.createFormData("forumid", "0"));
                        params.add(MultipartBody.Part.createFormData("domain", "shiti"));
                        params.add(MultipartBody.Part.createFormData("note", "true"));
                        File file = new File(imgFile.getAbsolutePath());
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        params.add(MultipartBody.Part.createFormData("imgfile", file.getName(), requestBody));
                        params.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
                        RetrofitServiceManager.addComment(mvpView.getActivityContext(), params, new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                            @Override
                            public void Next(AllDataState<String> stringAllDataState) {
                                // State 0 means the upload succeeded. A prompt then offers to
                                // close the drawing board. Its confirm button calls the Util
                                // DialogUtil.dismiss, which belongs to the helper that opened the
                                // board, not to the Custom DialogUtil showing the prompt.
                                if (stringAllDataState.getState() == 0) {
                                    com.lanrozo.z_common.Custom.Dialog.DialogUtil dialogUtil = new com.lanrozo.z_common.Custom.Dialog.DialogUtil();
                                    dialogUtil.show(mvpView.getActivityContext(), "上传成功，是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                                        @Override
                                        public void sure() {
                                            DialogUtil.dismiss();
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });
                                }
                                // The toast appears for every reply. It shows the success text on
                                // state 0 and the server's message otherwise.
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

            // Clear and undo act only on this dialog's doodle view.
            v.findViewById(R.id.ll_clear).setOnClickListener((view1) -> {
                //清空画布
                simpleDoodleView.clear();
            });

            v.findViewById(R.id.ll_cancel).setOnClickListener((view1) -> {
                //撤销画布
                simpleDoodleView.undo();
            });

            // Save captures the same screenshot as upload but only hands it to saveBitmap. No
            // request is sent.
            v.findViewById(R.id.ll_save).setOnClickListener((view1) -> {
                SimpleUtils.saveBitmap(SimpleUtils.activityShot(mvpView.getThisActivity(), v), mvpView.getThisActivity());
            });

            // Exit closes the board only after the user confirms.
            v.findViewById(R.id.ll_exit).setOnClickListener((view1) -> {
                new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        //退出画板
                        DialogUtil.dismiss();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            });

            // Opening the board hides the font panel and the doodle row and sets the switch back
            // to off.
            mvpView.getLLGraffiti().setVisibility(View.GONE);
            mvpView.getFont_BG().setVisibility(View.GONE);
            mvpView.getSvGraffiti().setOpened(false);

            View vv = v.findViewById(R.id.ll_bottom);
            // The bottom bar and each label are coloured by "exammodel", read fresh from
            // preferences for each view with a default of true. The first colour of each pair is
            // used when the value is true.
            vv.setBackgroundColor(Color.parseColor((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#FAFAFA" : "#525C66"));
            TextView colorTv = v.findViewById(R.id.tv_clear);
            colorTv.setTextColor(Color.parseColor((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            colorTv = v.findViewById(R.id.tv_cancel);
            colorTv.setTextColor(Color.parseColor((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            colorTv = v.findViewById(R.id.tv_save);
            colorTv.setTextColor(Color.parseColor((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            colorTv = v.findViewById(R.id.tv_upload);
            colorTv.setTextColor(Color.parseColor((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
            colorTv = v.findViewById(R.id.tv_exit);
            // The exit label negates the test and swaps the two colours, so it gets the same
            // colour as the labels above.
            colorTv.setTextColor(Color.parseColor(!(boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true) ? "#B3B3B3" : "#666666"));
        });

        // Sets up the title bar. Share is hidden, the title text is set, and the settings and mode
        // icons are shown. loadExam is started from here.
        mvpView.getInclude_Title_Share().setVisibility(View.GONE);
        mvpView.getInclude_Title_Text().setText("案例批阅");
        loadExam();
        mvpView.getInclude_Title_Set().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Model().setVisibility(View.VISIBLE);
    }

    /**
     * 初始化加载
     */
    private void loadExam() {
        // Sends the view's tid and random. On state "0", with mvpView still present, it stores the
        // data, creates the fragments list, builds the pages and wires submit. Any other state
        // only shows the server message, which leaves fragments null and the submit button without
        // a listener. onError and getDisposable are empty.
        MeRequestServiceFactory.ExamMALPY(new RequestObserver.RequestObserverNext<ExamMALPYB>() {
            @Override
            public void Next(ExamMALPYB examMALPYB) {
                if (examMALPYB.getState().equals("0")) {
                    // Skips building pages if mvpView is null by the time the reply arrives.
                    if (mvpView != null) {
                        doModel = examMALPYB.getData();
                        fragments = new ArrayList<>();
                        // The order matters. The list must exist before setViewPager adds pages to
                        // it and before sub, which returns early while fragments is null.
                        setViewPager(doModel);
                        sub();
                    }
                } else {
                    SimpleUtils.setToast(examMALPYB.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {

            }
        }, mvpView.getActivityContext(), mvpView.tid(), mvpView.random());

    }

    /**
     * 设置试卷主体
     */
    private void setViewPager(ExamMALPYB.DataBean data) {
        Log.i("11-1--1", data.getDataList() == null ? "null---" : "不null---" + data.getDataList().size());
        // A null or empty list shows a "paper does not exist" toast and sets no adapter, but the
        // saved font and mode below are still applied.
        if (data.getDataList() != null && data.getDataList().size() != 0) {
            for (ExamMALPYB.DataBean.DataListBean dataListBean : data.getDataList()) {
                CaseTitleFragment caseTitleFragment = (CaseTitleFragment) RouteFragment.getCaseTitleFragment(ZwGson.GsonString(dataListBean));
                fragments.add(caseTitleFragment);
            }
            // The offscreen limit equals the page count, so the pager keeps every page's fragment
            // alive. sub and setFont read views from all pages, not just the visible one.
            mvpView.getAnalyze_Exam_ViewPager().setOffscreenPageLimit(data.getDataList().size());
            mvpView.getAnalyze_Exam_ViewPager().setAdapter(new SimpleFragmentAdapter(((FragmentActivity) mvpView.getThisActivity()).getSupportFragmentManager(), fragments));
        } else {
            SimpleUtils.setToast("试卷不存在");
        }
        // Restores the saved font index and size, defaulting to 1 and 14f, which is the middle
        // button. It then restores the mode, defaulting to day (true).
        setFont((int) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontid", 1),
                (float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontsize", 14f));
        setBHModel((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true));
    }


    /**
     * 提交试卷
     */
    public void sub() {
        // A null list means the load never succeeded, so no click listener is installed.
        if (fragments == null) {
            SimpleUtils.setToast("没有试卷");
            return;
        }
        mvpView.getAnalyze_Exam_Submit().setOnClickListener(view -> {
            if (fragments.isEmpty()) {
                SimpleUtils.setToast("没有试卷");
                return;
            }
            // isSub ends false if any page's answer box is empty. For example, with three pages
            // and only page 2 blank, the loop sets it false and the confirmation prompt is shown.
            boolean isSub = true;
            for (int i = 0; i < fragments.size(); i++) {
                if (TextUtils.isEmpty(((CaseTitleFragment) fragments.get(i)).getAnalyzePage_Exam_EditText().getText().toString())) {
                    isSub = false;
                }
            }
            // Both branches show a loading animation that cannot be dismissed by touching outside
            // it, then call submit(0). They differ only in whether confirmation is asked first.
            if (isSub) {
                LottieDialog.setDialogWindow(mvpView.getThisActivity());
                LottieDialog.showDialogView();
                LottieDialog.setCanceledOnTouchOutside(false);
                submit(0);
            } else {
                new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "还未全部答完，是否提交试卷？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        LottieDialog.setDialogWindow(mvpView.getThisActivity());
                        LottieDialog.showDialogView();
                        LottieDialog.setCanceledOnTouchOutside(false);
                        submit(0);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }

    /**
     * 提交试卷
     */
    final void submit(int i) {
        // Posts the page's trimmed content text, the view's tid and random, the untrimmed answer
        // text and "1". On state "0" it opens the read-over detail screen with the tid and random
        // from the response, then finishes this activity. Otherwise it shows the server message.
        CaseTitleFragment fragment = ((CaseTitleFragment) fragments.get(i));
        if (fragment == null) {
            return;
        }
        MeRequestServiceFactory.InsertExamMAL(fragment.getAnalyze_content_text().getText().toString().trim(), mvpView.tid(), mvpView.random(),
                fragment.getAnalyzePage_Exam_EditText().getText().toString(), "1", new RequestObserver.RequestObserverNext<CaseReslutB>() {
                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void Next(CaseReslutB caseReslutB) {
                        if (caseReslutB.getState().equals("0")) {
                            RouteActivity.getCaseReadOverDetailActivity(caseReslutB.getData().getTid(), caseReslutB.getData().getRandom());
                            mvpView.getThisActivity().finish();
                        } else {
                            SimpleUtils.setToast(caseReslutB.getMessage());
                        }
                        // The loader is stopped and made cancelable again whatever the state.
                        // onError restores only the cancelable flag.
                        LottieDialog.stopDialogView();
                        LottieDialog.setCanceledOnTouchOutside(true);
                    }

                    @Override
                    public void onError() {
                        LottieDialog.setCanceledOnTouchOutside(true);
                    }
                });
    }

    /**
     * 设置字体面板开关与字号按钮
     */
    private void setsss() {
        // The mode icon shows or hides the font panel and the doodle row together, keyed on the
        // panel's current visibility.
        mvpView.getInclude_Title_Model().setOnClickListener(view -> {
            if (mvpView.getFont_BG().getVisibility() == View.GONE) {
                mvpView.getFont_BG().setVisibility(View.VISIBLE);
                mvpView.getLLGraffiti().setVisibility(View.VISIBLE);
            } else {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }
        });
        // Button indexes 0 to 3 map to sizes 12f, 14f, 17f and 20f. setFont uses the same index to
        // decide which button to highlight.
        mvpView.getSmall().setOnClickListener(view -> {
            setFont(0, 12f);
        });

        mvpView.getMiddle().setOnClickListener(view -> {
            setFont(1, 14f);
        });

        mvpView.getBig().setOnClickListener(view -> {
            setFont(2, 17f);
        });

        mvpView.getLarge().setOnClickListener(view -> {
            setFont(3, 20f);
        });

    }

    /**
     * 设置字体
     */
    private void setFont(int i, float f) {
        //还原
        mvpView.getSmall().setTextColor(Color.parseColor("#ffffff"));
        // Every button is first reset to white text on a fully transparent background (alpha 00).
        // Then only the chosen one is highlighted: the outer two get drawables and the middle two
        // get a plain white background. An index outside 0 to 3 highlights none but still applies
        // and saves the size.
        mvpView.getSmall().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getMiddle().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getMiddle().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getBig().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getBig().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getLarge().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getLarge().setBackgroundColor(Color.parseColor("#00188EEE"));
        switch (i) {
            case 0:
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
        // Applies the size to each page's content text. This is skipped while the paper has not
        // loaded.
        if (fragments != null) {
            for (int j = 0; j < fragments.size(); j++) {
                ((CaseTitleFragment) fragments.get(j)).getAnalyzePage_Exam_Content().setTextSize(f);
            }
        }
        // Saves the index and size so that setViewPager can restore them on the next load.
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontid", i);
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontsize", f);
    }


    /**
     * 设置背景模式
     *
     * @param isDayModel true为日间模式，false为夜间模式
     */

    private void setBHModel(boolean isDayModel) {
        // Each call replaces the settings icon's click listener. A click flips the stored
        // "exammodel" and calls this method again with the new value. For example, a stored true
        // is saved as false and setBHModel(false) applies the night colours.
        mvpView.getInclude_Title_Set().setOnClickListener(view -> {
            if ((boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) {
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", false);
                setBHModel(false);
            } else {
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", true);
                setBHModel(true);
            }
        });

        // Day and night each set one colour for the status bar, title bar, body, submit button,
        // font panel and doodle row.
        if (isDayModel) {
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xff188eee);
            mvpView.getInclude_Layout().setBackgroundColor(0xff188eee);
            mvpView.getAnalyze_Exam_NoLayout2().setBackgroundColor(0xffffffff);
            mvpView.getAnalyze_Exam_Submit().setBackgroundColor(0xff188eee);
            mvpView.getFont_BG().setBackgroundColor(0xff188eee);
            mvpView.getLLGraffiti().setBackgroundColor(0xff188eee);
        } else {
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xff001326);
            mvpView.getInclude_Layout().setBackgroundColor(0xff001326);
            mvpView.getAnalyze_Exam_NoLayout2().setBackgroundColor(0xff2e3033);
            mvpView.getAnalyze_Exam_Submit().setBackgroundColor(0xff2a5c86);
            mvpView.getFont_BG().setBackgroundColor(0xff001326);
            mvpView.getLLGraffiti().setBackgroundColor(0xff001326);
        }
        // Passes the mode to every page. An exception from one page is caught so the remaining
        // pages are still updated.
        for (int i = 0; i < fragments.size(); i++) {
            try {
                ((CaseTitleFragment) fragments.get(i)).setBHModel(isDayModel);
            } catch (Exception e) {

            }
        }
    }
}
