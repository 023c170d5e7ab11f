/*
 * Runs the answer-analysis exam screen: it loads a paper, shows one page per question in a
 * ViewPager, and sends every answer back in order before opening the result screen. setView wires
 * the title bar, the graffiti board and the previous and next buttons, then requests the paper. A
 * successful response fills doModel and fragments, builds the pager through setViewPager and only
 * then installs the submit handler through sub. submit chains one request per page and finishes
 * with getResults. Font size and light or dark mode are kept under the "examstyle" preferences, so
 * setFont and setBHModel restore and update them across visits.
 */
package com.lanrozo.z_seedo.Analyze;

import android.graphics.Color;
import android.text.TextUtils;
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
import com.lanrozo.z_seedo.AnalyzePage.AnalyzePageFragment;
import com.lanrozo.z_seedo.Define;
import com.lanrozo.z_seedo.Model.AnlyzePresenterReslut;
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
 * 答题解析
 */
public class AnalyzePresenter extends BasePresenter<AnalyzeView> {

    /**
     * Paper returned by the exam request; null until it succeeds, so share and submit can only use
     * it after loading.
     */
    private DoModel doModel;
    /**
     * One page per question, in the same order as doModel's data list, so index i is both the
     * pager position and the question whose tid is sent in submit; null until the paper loads.
     */
    private List<MvpFragment> fragments = null;
    /**
     * setView wires the screen and starts the paper request; setsss adds the listeners for the
     * font panel.
     */
    @Override
    public void init() {

        setView();
        setsss();

    }


    @Override
    public void setView() {

        /**
         * 打开画板工具，可上传回答图片
         */
        mvpView.getSvGraffiti().setOnClickListener(v -> {

            // A new dialog and a new doodle view are built on every click, so a drawing is not
            // kept after the board is closed and opened again.
            View dialogview = DialogUtil.dialog(mvpView.getActivityContext(), R.layout.activity_graffiti_avtivity);
            ViewGroup container = dialogview.findViewById(R.id.container_simple_doodle);
            SimpleDoodleView simpleDoodleView = new SimpleDoodleView(mvpView.getActivityContext());
            container.addView(simpleDoodleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            dialogview.findViewById(R.id.ll_upload).setOnClickListener(view -> {
                // The upload is a screenshot of the activity together with the board dialog;
                // upLoad returns a file path, and the file is compressed before it is sent.
                String str = SimpleUtils.upLoad(SimpleUtils.activityShot(mvpView.getThisActivity(), dialogview), mvpView.getThisActivity());
                File file = new File(str);
                PictureSelectorManage.compressFile(mvpView.getActivityContext(), file, new PictureSelectorManage.OnSingleCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Multipart form for the comment endpoint: token, forumid "0", domain
                        // "shiti", note "true", the image part named "imgfile", and the shared
                        // code.
                        List<MultipartBody.Part> mList = new ArrayList<>();
                        mList.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
                        mList.add(MultipartBody.Part.createFormData("forumid", "0"));
                        mList.add(MultipartBody.Part.createFormData("domain", "shiti"));
                        mList.add(MultipartBody.Part.createFormData("note", "true"));
                        File file1 = new File(file.getAbsolutePath());
                        RequestBody image = RequestBody.create(MediaType.parse("image/*"), file1);
                        mList.add(MultipartBody.Part.createFormData("imgfile", file1.getName(), image));
                        mList.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));

                        RetrofitServiceManager.addComment(mvpView.getActivityContext(), mList, new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                            @Override
                            public void getDisposable(Disposable d) {

                            }

                            @Override
                            public void Next(AllDataState<String> mAllDataState) {
                                // State 0 is success, as in every response check in this class;
                                // only then is the user asked whether to leave the board.
                                if (mAllDataState.getState()==0){
                                    new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "上传成功，是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                                        @Override
                                        public void sure() {
                                            // Confirming calls the static dismiss of the util that
                                            // built the board dialog.
                                            DialogUtil.dismiss();
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                                // A toast is shown for every response: a fixed success text for
                                // state 0, otherwise the server message.
                                SimpleUtils.setToast(mAllDataState.getState() == 0 ? "上传成功" : mAllDataState.getMessage());
                            }

                            @Override
                            public void onError() {

                            }
                        });

                    }
                });
            });


            //清空
            dialogview.findViewById(R.id.ll_clear).setOnClickListener(view -> {
                simpleDoodleView.clear();
            });

            //撤销
            dialogview.findViewById(R.id.ll_cancel).setOnClickListener(view -> {
                simpleDoodleView.undo();
            });


            //存图到相册
            dialogview.findViewById(R.id.ll_save).setOnClickListener(view -> {
                // Saves the same kind of screenshot as the upload, but to the album instead of
                // sending it.
                SimpleUtils.saveBitmap(SimpleUtils.activityShot(mvpView.getThisActivity(), dialogview), mvpView.getThisActivity());
            });

            //退出
            dialogview.findViewById(R.id.ll_exit).setOnClickListener(view -> {
                // Leaving the board needs a confirmation, and the cancel button keeps it open.
                new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        DialogUtil.dismiss();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            });

            // Opening the board also closes the font panel and the graffiti bar and resets the
            // toggle, so these panels never stay open behind the dialog.
            mvpView.getLLGraffiti().setVisibility(View.GONE);
            mvpView.getFont_BG().setVisibility(View.GONE);
            mvpView.getSvGraffiti().setOpened(false);


            View linearLayout = dialogview.findViewById(R.id.ll_bottom);
            // The bottom bar follows the stored mode, which defaults to light: light gives #FAFAFA
            // with #666666 labels, dark gives #525C66 with #B3B3B3 labels; the preference is read
            // again for each view.
            linearLayout.setBackgroundColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) ? "#FAFAFA" : "#525C66"));
            TextView tv_clear = dialogview.findViewById(R.id.tv_clear);
            tv_clear.setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) ? "#666666" : "#B3B3B3"));
            TextView tv_cancel = dialogview.findViewById(R.id.tv_cancel);
            tv_cancel.setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) ? "#666666" :"#B3B3B3"));
            TextView tv_save = dialogview.findViewById(R.id.tv_save);
            tv_save.setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) ? "#666666" :"#B3B3B3"));

            TextView tv_upload = dialogview.findViewById(R.id.tv_upload);
            tv_upload.setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) ? "#666666" :"#B3B3B3"));

            TextView tv_exit = dialogview.findViewById(R.id.tv_exit);
            tv_exit.setTextColor(Color.parseColor(((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true)) ? "#666666" : "#B3B3B3"));



        });


        // Close works in two steps: if the font panel is open, the first press only hides it and
        // the graffiti bar; otherwise the user confirms and the activity finishes.
        mvpView.getInclude_Title_Close().setOnClickListener(v -> {
            if (mvpView.getFont_BG().getVisibility() == View.VISIBLE) {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            } else {
                new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "是否退出？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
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

        mvpView.getInclude_Title_Share().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Share().setOnClickListener(v ->{
            // Before the paper loads, doModel is null and a tap on share does nothing.
            if (doModel != null)
                SimpleUtils.shareWeb(mvpView.getThisActivity(), doModel.getShareUrl(), doModel.getShareTitle(), 0, mvpView.getRL());
        });

        mvpView.getInclude_Title_Text().setText(mvpView.getTitles());

        //获取试卷
        SeeDoRequestServiceFactory.ExamAM(new RequestObserver.RequestObserverNext<AllDataState<DoModel>>() {
            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void Next(AllDataState<DoModel> doModel1) {
                // On failure the server message is shown, fragments stays null, and the next and
                // submit buttons stay inactive.
                if (doModel1.getState() == 0) {
                    doModel = doModel1.getData();
                    // The list must exist before setViewPager, which adds the pages to it, and
                    // before setFont and setBHModel, which loop over it.
                    fragments = new ArrayList<>();
                    setViewPager(doModel1.getData());
                    // The submit handler is installed only after the pages exist, so the submit
                    // button does nothing until the paper loads.
                    sub();
                } else {
                    SimpleUtils.setToast(doModel1.getMessage());
                }
            }

            @Override
            public void onError() {

            }
        }, mvpView.getActivityContext(),
                mvpView.getSid() == null ? "0" : mvpView.getSid(),
                mvpView.getEid() == null ? "0" : mvpView.getEid(),
                mvpView.menu() == null || mvpView.menu().isEmpty() ? Define.MENU7 : mvpView.menu(),
                mvpView.getCategoryId() == null ? "0" : mvpView.getCategoryId(), mvpView.getDay());
        /**
         * 上一题
         */

        mvpView.getAnalyze_Exam_Back().setOnClickListener(v -> {
            // Moving back from page 0 only shows a toast.
            if (mvpView.getAnalyze_Exam_ViewPager().getCurrentItem() == 0) {
                SimpleUtils.setToast("已经是第一题");
            } else {
                mvpView.getAnalyze_Exam_ViewPager().setCurrentItem((mvpView.getAnalyze_Exam_ViewPager().getCurrentItem() - 1));
            }
        });

        /**
         * 下一题
         */

        mvpView.getAnalyze_Exam_Next().setOnClickListener(v -> {
            // Before the paper loads there are no pages, so the button does nothing.
            if (fragments == null)
                return;
            // The last index is size - 1; with 5 pages, position 4 shows the toast and positions
            // 0–3 move forward.
            if (mvpView.getAnalyze_Exam_ViewPager().getCurrentItem() == fragments.size() - 1) {
                SimpleUtils.setToast("已经是最后一题");
            } else {
                mvpView.getAnalyze_Exam_ViewPager().setCurrentItem((mvpView.getAnalyze_Exam_ViewPager().getCurrentItem() + 1));
            }
        });


        // Mode and font controls are shown from the start, even before the paper loads.
        mvpView.getInclude_Title_Set().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Model().setVisibility(View.VISIBLE);
    }

    //设置列表
    private void setViewPager(DoModel doModel) {

        // Fills the title, builds one page per question, then applies the stored font and mode to
        // the new pages.
        mvpView.getAnalyze_Exam_Title().setText(doModel.getExamTitle());
        if (doModel.getDataList() != null && doModel.getDataList().size() != 0) {
            for (DoModel.DataListBean dataListBean : doModel.getDataList()) {
                // Each question is serialized to JSON and passed to its page, and the loop keeps
                // the list order, which submit depends on for matching tids.
                AnalyzePageFragment analyzePageFragment = (AnalyzePageFragment) RouteFragment.getAnalyzePageFragment(ZwGson.GsonString(dataListBean));
                fragments.add(analyzePageFragment);
            }
            // The offscreen limit equals the page count, so every page is kept alive; the submit
            // check, setFont and setBHModel read views on all pages, not only the visible one.
            mvpView.getAnalyze_Exam_ViewPager().setOffscreenPageLimit(doModel.getDataList().size());
            mvpView.getAnalyze_Exam_ViewPager().setAdapter(new SimpleFragmentAdapter(((FragmentActivity) mvpView.getThisActivity()).getSupportFragmentManager(), fragments));

        } else {
            // With no questions, only a toast is shown, but the stored font and mode are still
            // applied below.
            SimpleUtils.setToast("试卷不存在");

        }
        // Restores the saved choice; the defaults, id 1 and 14f, are the same as the middle
        // button.
        setFont((int) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontid", 1),
                (float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontsize", 14f));
        // The saved mode defaults to true, which is light.
        setBHModel((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true));

    }
    /**
     * 显示列表2
     */
    private void setViewPager(List<DoModel.DataListBean> doModel) {

        // Same as the paper-based overload, but takes the question list directly and sets no
        // title.
        SimpleUtils.setLog("题目数量：" + doModel.size());
        if (doModel != null && doModel.size() != 0) {
            for (DoModel.DataListBean dataListBean : doModel) {
                AnalyzePageFragment analyzePageFragment = (AnalyzePageFragment) RouteFragment.getAnalyzePageFragment(ZwGson.GsonString(dataListBean));
                fragments.add(analyzePageFragment);
            }
            mvpView.getAnalyze_Exam_ViewPager().setOffscreenPageLimit(doModel.size());
            mvpView.getAnalyze_Exam_ViewPager().setAdapter(new SimpleFragmentAdapter(((FragmentActivity) mvpView.getThisActivity()).getSupportFragmentManager(), fragments));


        } else {
            SimpleUtils.setToast("试卷不存在");
        }
        setFont((int) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontid", 1),
                (float) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("fontsize", 14f));
        setBHModel((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true));
    }

    /**
     * 判断是否全部做完
     */
    public void sub() {
        // Without loaded pages the submit button gets no handler and only a toast is shown.
        if (fragments == null) {
            SimpleUtils.setToast("没有试卷");
            return;
        }
        mvpView.getAnalyze_Exam_Submit().setOnClickListener(v -> {
            //判断是否全部做完了
            boolean result = true;
            // A page counts as unanswered when its answer box is empty; whitespace alone counts as
            // an answer because TextUtils.isEmpty does not trim.
            for (int i = 0; i < fragments.size(); i++) {
                if (TextUtils.isEmpty(((AnalyzePageFragment) fragments.get(i)).getAnalyzePage_Exam_EditText().getText().toString())) {
                    result = false;
                }
            }

            if (!result) {
                new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(mvpView.getActivityContext(), "还未全部答完，是否提交试卷？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        // The loading dialog is opened here and closed by submit when the chain
                        // ends or fails.
                        LottieDialog.setDialogWindow(mvpView.getThisActivity());
                        LottieDialog.showDialogView();
                        submit(0);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                LottieDialog.setDialogWindow(mvpView.getThisActivity());
                LottieDialog.showDialogView();
                submit(0);
            }
        });
    }


    /**
     * Sends the pages one at a time: each response starts the request for index i + 1, so answers
     * reach the server in page order and the final flag is set only on the last page. With 3
     * pages: 0 and 1 go with false, 2 goes with true and its response opens the result.
     */
    final void submit(int i) {
        // An empty page list stops the loading dialog at once and sends nothing.
        if (fragments.isEmpty()) {
            LottieDialog.stopDialogView();
            SimpleUtils.setToast("试卷不存在");
            return;
        }
        // With a single page, index 0 is also the last page, so it goes straight to the final
        // branch.
        if (i != fragments.size() - 1) {
            AnalyzePageFragment analyzePageFragment = (AnalyzePageFragment) fragments.get(i);
            if (analyzePageFragment == null)
                return;
            // Each request carries the page's trimmed content text, the exam id, the paper's
            // newid, this question's tid, the day, the raw answer text, the final flag, sjtype and
            // the paper title.
            SeeDoRequestServiceFactory.InsertExamMAL(analyzePageFragment.getAnalyze_content_text().getText().toString().trim(), mvpView.getEid(),
                    doModel.getNewid(), doModel.getDataList().get(i).getTid(), mvpView.getDay(),
                    analyzePageFragment.getAnalyzePage_Exam_EditText().getText().toString()
                    , false, doModel.getSjtype(), doModel.getExamTitle(), new RequestObserver.RequestObserverNext<AllDataState>() {
                        @Override
                        public void getDisposable(Disposable d) {

                        }

                        @Override
                        public void Next(AllDataState mAllDataState) {
                            // Any response moves on to the next page, whatever its state; only a
                            // network error stops the chain.
                            submit(i + 1);
                        }

                        @Override
                        public void onError() {
                            // A failure on one page closes the loading dialog and sends none of
                            // the later pages.
                            LottieDialog.stopDialogView();
                            SimpleUtils.setToast("提交失败");
                        }
                    });
        } else {
            AnalyzePageFragment analyzePageFragment = (AnalyzePageFragment) fragments.get(i);
            if (analyzePageFragment == null)
                return;
            // The last page is sent with the final flag true, and its response holds the result
            // record used by getResults.
            SeeDoRequestServiceFactory.InsertExamMAL(analyzePageFragment.getAnalyze_content_text().getText().toString().trim(), mvpView.getEid(),
                    doModel.getNewid(), doModel.getDataList().get(i).getTid(), mvpView.getDay(),
                    analyzePageFragment.getAnalyzePage_Exam_EditText().getText().toString()
                    , true, doModel.getSjtype(), doModel.getExamTitle(), new RequestObserver.RequestObserverNext<AllDataState<AnlyzePresenterReslut>>() {
                        @Override
                        public void getDisposable(Disposable d) {

                        }

                        @Override
                        public void Next(AllDataState<AnlyzePresenterReslut> mAllDataState) {
                            // A successful final response opens the result screen; otherwise the
                            // server message is shown.
                            if (mAllDataState.getState() == 0) {
                                getResults(mAllDataState.getData());
                            } else {
                                SimpleUtils.setToast(mAllDataState.getMessage());
                            }
                            // The loading dialog closes after the final response in both cases.
                            LottieDialog.stopDialogView();
                        }

                        @Override
                        public void onError() {
                            LottieDialog.stopDialogView();
                            SimpleUtils.setToast("提交失败");
                        }
                    });
        }
    }

    /**
     * 测试结果
     */
    public void getResults(AnlyzePresenterReslut anlyzePresenterReslut) {

        //跳转新的页面

        RouteActivity.getNewExamAnalysisActivity(doModel.getNewid() == null ? "0" : doModel.getNewid(),
                anlyzePresenterReslut.getAid() == null ? "0" : anlyzePresenterReslut.getAid());
        // The exam screen finishes after opening the result, so going back does not return to the
        // submitted paper.
        mvpView.getThisActivity().finish();
    }

    /**
     * 设置文字大小
     */
    private void setsss() {
        // One button opens or closes the font panel and the graffiti bar together, so they are
        // always visible or hidden as a pair.
        mvpView.getInclude_Title_Model().setOnClickListener(v -> {
            if (mvpView.getFont_BG().getVisibility() == View.GONE) {
                mvpView.getFont_BG().setVisibility(View.VISIBLE);
                mvpView.getLLGraffiti().setVisibility(View.VISIBLE);
            } else {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }
        });
        // The four buttons map to ids 0–3 with sizes 12, 14, 17 and 20; setFont also saves each
        // choice.
        mvpView.getSmall().setOnClickListener(v -> {
            setFont(0, 12f);
        });
        mvpView.getMiddle().setOnClickListener(v -> {
            setFont(1, 14f);
        });
        mvpView.getBig().setOnClickListener(v -> {
            setFont(2, 17f);
        });
        mvpView.getLarge().setOnClickListener(v -> {
            setFont(3, 20f);
        });

    }

    /**
     * 设置文字
     */
    private void setFont(int font, float s) {
        // All four buttons are reset first, so only the chosen one is highlighted afterwards.
        mvpView.getSmall().setTextColor(Color.parseColor("#ffffff"));
        // #00188EEE has a zero alpha byte, so this background is fully transparent.
        mvpView.getSmall().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getMiddle().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getMiddle().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getBig().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getBig().setBackgroundColor(Color.parseColor("#00188EEE"));
        mvpView.getLarge().setTextColor(Color.parseColor("#ffffff"));
        mvpView.getLarge().setBackgroundColor(Color.parseColor("#00188EEE"));
        // The two end buttons use drawables and the two middle ones a plain white fill; an id
        // outside 0–3 highlights none of them, but the size is still applied and saved.
        switch (font) {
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

        // The size goes to every page, including offscreen ones. Before a paper loads, fragments
        // is null and no page is updated.
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            ((AnalyzePageFragment) fragments.get(i)).getAnalyzePage_Exam_Content().setTextSize(s);
        }
        // The id is stored as an int and the size as a float, matching the casts used when
        // setViewPager reads them back.
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontid", font);
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontsize", s);


    }

    /**
     * 设置背景颜色
     */

    private void setBHModel(boolean isLight) {
        // Each call sets the click listener again, replacing the earlier one. A click reads the
        // stored mode, saves the opposite value and applies it by calling this method again.
        mvpView.getInclude_Title_Set().setOnClickListener(v -> {
            if ((Boolean) (new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true))) {
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", false);
                setBHModel(false);
            } else {
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
                new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("exammodel", true);
                setBHModel(true);
            }
        });
        // Applies one of two fixed palettes to the status bar, title bar, number rows, submit and
        // navigation buttons, and the font and graffiti panels.
        if (isLight) {
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xFF188eee);
            mvpView.getInclude_Layout().setBackgroundColor(0xFF188eee);
            mvpView.getAnalyze_Exam_NoLayout1().setBackgroundColor(0xFFFAFAFA);
            mvpView.getAnalyze_Exam_NoLayout2().setBackgroundColor(0xFFFFFFFF);
            mvpView.getAnalyze_Exam_Name().setTextColor(0xFF2B2B2B);
            mvpView.getAnalyze_Exam_Submit().setBackgroundColor(0xFF188eee);
            mvpView.getAnalyze_Exam_BN().setBackgroundColor(0xFFF2F2F2);
            mvpView.getAnalyze_Exam_Back().setTextColor(0xFF2B2B2B);
            mvpView.getAnalyze_Exam_Next().setTextColor(0xFF2B2B2B);
            mvpView.getFont_BG().setBackgroundColor(0xFF188eee);
            mvpView.getLLGraffiti().setBackgroundColor(0xFF188eee);
        } else {
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xFF001326);
            mvpView.getInclude_Layout().setBackgroundColor(0xFF001326);
            mvpView.getAnalyze_Exam_NoLayout1().setBackgroundColor(0xFF2E3033);
            mvpView.getAnalyze_Exam_NoLayout2().setBackgroundColor(0xFF2E3033);
            mvpView.getAnalyze_Exam_Name().setTextColor(0xFFFFFFFF);
            mvpView.getAnalyze_Exam_Submit().setBackgroundColor(0xFF2A5C86);
            mvpView.getAnalyze_Exam_BN().setBackgroundColor(0xFF666666);
            mvpView.getAnalyze_Exam_Back().setTextColor(0xFFFFFFFF);
            mvpView.getAnalyze_Exam_Next().setTextColor(0xFFFFFFFF);
            mvpView.getFont_BG().setBackgroundColor(0xFF001326);
            mvpView.getLLGraffiti().setBackgroundColor(0xFF001326);
        }
        // fragments must not be null here; setViewPager calls this only after the list is created,
        // and the listener above exists only after such a call. Each page is updated inside its
        // own try, so an exception on one page does not stop the pages after it.
        for (int i = 0; i < fragments.size(); i++) {
            try {
                ((AnalyzePageFragment) fragments.get(i)).setBHModel(isLight);
            } catch (Exception e) {

            }

        }

    }
}
