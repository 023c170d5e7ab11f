/*
 * Drives an exam-viewing screen behind the SeeView interface. init wires the title-bar buttons and
 * the drawing-board dialog, then fetches a paper through one of three ExamAM request shapes. A
 * successful load stores the result in doModel and builds one SeePageFragment per question into
 * fragments, which feed the ViewPager. The stored font choice and light/dark mode are then
 * reapplied to those fragments. Font id, font size and the "exammodel" flag persist in the
 * "examstyle" preferences, and the timed branch runs the shared countDownTimer.
 */
package com.lanrozo.z_seedo.See;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteFragment;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.SimpleDoodleView;
import com.lanrozo.z_common.SimpleFragmentAdapter;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_seedo.Define;
import com.lanrozo.z_seedo.Model.DoModel;
import com.lanrozo.z_seedo.Net.SeeDoRequestServiceFactory;
import com.lanrozo.z_seedo.R;
import com.lanrozo.z_seedo.SeePage.SeePageFragment;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SeePresenter extends BasePresenter<SeeView> {
    /**
     * Stays null until a load succeeds, and is replaced by a new list on each successful load;
     * setFont checks for null before looping over it.
     */
    private List<MvpFragment> fragments = null;

    /**
     * Countdown length: 9000000 when the initial timer is built, later set to the exam time
     * converted to seconds; it is declared above countDownTimer so it already holds its value when
     * that field's initializer runs.
     */
    private int times = 9000000;

    /**
     * Last successfully loaded paper; the share button does nothing while it is null.
     */
    private DoModel doModel;


    @Override
    public void init() {
        // setView ends by calling getData, so the request is sent before setsss attaches the
        // font-size and panel-toggle listeners.
        setView();
        setsss();
    }

    @Override
    public void setView() {
        SimpleUtils.setToast("多道题时，左右滑动可查看其他试题");
        // Each tap builds a fresh drawing dialog with its own SimpleDoodleView, so strokes from an
        // earlier opening are not kept.
        mvpView.getSvGraffiti().setOnClickListener(view -> {
            View view1 = com.lanrozo.z_common.Util.DialogUtil.dialog(mvpView.getActivityContext(), R.layout.activity_graffiti_avtivity);
            //在这里可以设置样式，因为view1，就是布局
            ViewGroup view_group = view1.findViewById(R.id.container_simple_doodle);
            SimpleDoodleView simpleDoodle = new SimpleDoodleView(mvpView.getActivityContext());
            view_group.addView(simpleDoodle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view1.findViewById(com.lanrozo.z_course.R.id.ll_upload).setOnClickListener(view5 -> {
                // Captures the dialog view as a bitmap and writes it to a file; that file is
                // compressed before it is sent.
                Bitmap shotScreen = SimpleUtils.activityShot(mvpView.getThisActivity(), view1);
                String file = SimpleUtils.upLoad(shotScreen, mvpView.getThisActivity());
                File file1 = new File(file);
                PictureSelectorManage.compressFile(mvpView.getActivityContext(), file1, new PictureSelectorManage.OnSingleCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Builds the multipart body from fixed form fields, the user's token, the
                        // compressed image under "imgfile" and SimpleUtils.code under "Code".
                        List<MultipartBody.Part> list = new ArrayList<>();
                        MultipartBody.Part part1 = MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken());
                        list.add(part1);
                        MultipartBody.Part part2 = MultipartBody.Part.createFormData("forumid", "0");
                        list.add(part2);
                        MultipartBody.Part part4 = MultipartBody.Part.createFormData("domain", "shiti");
                        list.add(part4);
                        MultipartBody.Part part5 = MultipartBody.Part.createFormData("note", "true");
                        list.add(part5);
                        //创建图片
                        File web_file = new File(file.getAbsolutePath());
                        RequestBody web_file_body = RequestBody.create(MediaType.parse("image/*"), web_file);
                        MultipartBody.Part part6 = MultipartBody.Part.createFormData("imgfile", web_file.getName(), web_file_body);
                        list.add(part6);
                        MultipartBody.Part part3 = MultipartBody.Part.createFormData("Code", SimpleUtils.code);
                        list.add(part3);
                        RetrofitServiceManager.addComment(mvpView.getActivityContext(), list, new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                            @Override
                            public void Next(AllDataState<String> data) {
                                // On state 0 the user is asked whether to close the drawing board;
                                // any other state only shows the server message in the toast
                                // below.
                                if (data.getState() == 0) {
                                    DialogUtil dialogUtil = new DialogUtil();
                                    dialogUtil.show(mvpView.getActivityContext(), "上传成功，是否退出画板工具？", "确定", new DialogUtil.DialogButtonListener() {
                                        @Override
                                        public void sure() {
                                            // Dismisses through the static z_common Util
                                            // DialogUtil, not the confirmation helper instance
                                            // created above.
                                            com.lanrozo.z_common.Util.DialogUtil.dismiss();
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                                SimpleUtils.setToast(data.getState() == 0 ? "上传成功" : data.getMessage());
                            }

                            @Override
                            public void getDisposable(Disposable mRxSubscription) {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                });
            });
            // Clear wipes the whole canvas, while the cancel button undoes the last stroke.
            view1.findViewById(R.id.ll_clear).setOnClickListener(view2 -> simpleDoodle.clear());
            view1.findViewById(R.id.ll_cancel).setOnClickListener(view3 -> simpleDoodle.undo());
            view1.findViewById(R.id.ll_save).setOnClickListener(view4 -> {
                // Saving captures the same dialog view as upload but only stores the bitmap
                // locally.
                Bitmap shotScreen = SimpleUtils.activityShot(mvpView.getThisActivity(), view1);
                //保存图片
                SimpleUtils.saveBitmap(shotScreen, mvpView.getThisActivity());
            });
            view1.findViewById(R.id.ll_exit).setOnClickListener(view4 -> {
                DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.show(mvpView.getActivityContext(), "是否退出画板工具？", "确定", new DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        com.lanrozo.z_common.Util.DialogUtil.dismiss();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            });
            // Opening the board also hides the font panel and graffiti bar and turns the switch
            // back off.
            mvpView.getLLGraffiti().setVisibility(View.GONE);
            mvpView.getFont_BG().setVisibility(View.GONE);
            mvpView.getSvGraffiti().setOpened(false);

            View view_bottom = view1.findViewById(R.id.ll_bottom);
            // Each of these blocks reads "exammodel" again with default true; true gives a light
            // bar with dark text (#FAFAFA, #666666), false a dark bar with light text (#525C66,
            // #B3B3B3).
            SharedPreferencesHelper k = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
            view_bottom.setBackgroundColor(Color.parseColor((boolean) k.getSharedPreference("exammodel", true) ? "#FAFAFA" : "#525C66"));

            TextView view_clear = view1.findViewById(R.id.tv_clear);
            SharedPreferencesHelper s = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
            view_clear.setTextColor(Color.parseColor((boolean) s.getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));

            TextView view_cancel = view1.findViewById(R.id.tv_cancel);
            SharedPreferencesHelper k3 = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
            view_cancel.setTextColor(Color.parseColor((boolean) k3.getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));

            TextView view_save = view1.findViewById(R.id.tv_save);
            SharedPreferencesHelper k4 = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
            view_save.setTextColor(Color.parseColor((boolean) k4.getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));

            TextView view_upload = view1.findViewById(R.id.tv_upload);
            SharedPreferencesHelper k5 = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
            view_upload.setTextColor(Color.parseColor((boolean) k5.getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));

            TextView tv_exit = view1.findViewById(R.id.tv_exit);
            SharedPreferencesHelper k6 = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
            tv_exit.setTextColor(Color.parseColor((boolean) k6.getSharedPreference("exammodel", true) ? "#666666" : "#B3B3B3"));
        });

        mvpView.getInclude_Title_Close().setOnClickListener(view -> {
            // While the font panel is open, close just hides the panel and graffiti bar; only with
            // it hidden does close ask to leave the screen.
            if (mvpView.getFont_BG().getVisibility() == View.VISIBLE) {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            } else {
                DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.show(mvpView.getActivityContext(), "是否退出？", "确定", new DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        mvpView.getThisActivity().finish();
                        // Cancels the timer after finishing so no more ticks write to the timing
                        // view of a closing activity.
                        countDownTimer.cancel();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        mvpView.getInclude_Title_Share().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Share().setOnClickListener(view -> {
            if (doModel != null) {
                SimpleUtils.shareWeb(mvpView.getThisActivity(), doModel.getShareUrl(), doModel.getShareTitle(), 0, mvpView.getRl());
            }
        });
        mvpView.getInclude_Title_Text().setText(mvpView.getTitles());

        // A non-null sid shows the timing view here; the untimed sid branch in getData hides it
        // again after loading.
        if (mvpView.getSid() != null) {
            mvpView.getSee_Exam_Timing().setVisibility(View.VISIBLE);
        }
        mvpView.getInclude_Title_Set().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Model().setVisibility(View.VISIBLE);
        getData();
    }

    private void getData() {
        // Picks one of three request shapes: sid with no type runs a timed exam, sid with a type
        // loads by category without timing, and no sid loads by eid and day.
        if (mvpView.getSid() != null) {
            if (mvpView.getType() == null) {
                Log.i("-----Do-----", "1");
                SeeDoRequestServiceFactory.ExamAM(new RequestObserver.RequestObserverNext<AllDataState<DoModel>>() {
                    @Override
                    public void Next(AllDataState<DoModel> data) {
                        if (data.getState() == 0) {
                            doModel = data.getData();
                            fragments = new ArrayList<>();
                            setViewPager(data.getData());
                            // Exam time is multiplied by 60 to get seconds; for example 90 gives
                            // 5400, and the timer is rebuilt for 5400000 ms.
                            times = data.getData().getExamtime() * 60;
                            // With a zero or negative exam time the timer is not rebuilt, so the
                            // start below runs the timer made at construction for 9000000 ms.
                            if (times > 0) {
                                countDownTimer = newTimer(times * 1000L);
                            }
                            CountDownTimerStart();
                        } else {
                            SimpleUtils.setToast(data.getMessage());
                        }
                    }

                    @Override
                    public void getDisposable(Disposable mRxSubscription) {

                    }

                    @Override
                    public void onError() {

                    }
                }, mvpView.getActivityContext(), mvpView.getSid(), "0", mvpView.getMenu().isEmpty() ? Define.MENU4 : "1", "0", "");
            } else {
                Log.i("-----Do-----", "2");
                SeeDoRequestServiceFactory.ExamAM(new RequestObserver.RequestObserverNext<AllDataState<DoModel>>() {
                    @Override
                    public void Next(AllDataState<DoModel> data) {
                        if (data.getState() == 0) {
                            doModel = data.getData();
                            fragments = new ArrayList<>();
                            setViewPager(data.getData());
                            // This branch never starts the timer, so hiding the timing view leaves
                            // no countdown text visible.
                            mvpView.getSee_Exam_Timing().setVisibility(View.GONE);
                        } else {
                            SimpleUtils.setToast(data.getMessage());
                        }
                    }

                    @Override
                    public void getDisposable(Disposable mRxSubscription) {

                    }

                    @Override
                    public void onError() {

                    }
                }, mvpView.getActivityContext(), mvpView.getSid(), "0", mvpView.getMenu().isEmpty() ? Define.MENU13 : mvpView.getMenu(), mvpView.getCategoryId(), "");
            }
        } else {
            Log.i("-----Do-----", "3");
            SeeDoRequestServiceFactory.ExamAM(new RequestObserver.RequestObserverNext<AllDataState<DoModel>>() {
                @Override
                public void Next(AllDataState<DoModel> data) {
                    if (data.getState() == 0) {
                        doModel = data.getData();
                        fragments = new ArrayList<>();
                        setViewPager(data.getData());
                    } else {
                        SimpleUtils.setToast(data.getMessage());
                    }
                }

                @Override
                public void getDisposable(Disposable mRxSubscription) {

                }

                @Override
                public void onError() {

                }
            }, mvpView.getActivityContext(), "0", mvpView.getEid(), Define.MENU1, "0", mvpView.getDay());
        }
    }

    private void setViewPager(DoModel data) {
        mvpView.getSee_Exam_Title().setText(data.getExamTitle());
        // A null or empty question list only shows a toast, leaves the pager without an adapter,
        // and still falls through to reapply font and mode.
        if (data.getDataList() == null || data.getDataList().size() == 0) {
            SimpleUtils.setToast("试卷不存在");
        } else {
            for (DoModel.DataListBean tt : data.getDataList()) {
                SimpleUtils.setLog(tt.getTcontent());
                SeePageFragment fragment;
                // Each question is serialized to JSON for its page; the second argument is "1"
                // when a day is set and "0" otherwise.
                if (mvpView.getDay() != null) {
                    fragment = (SeePageFragment) RouteFragment.getSeePageFragment(ZwGson.GsonString(tt), "1");
                } else {
                    fragment = (SeePageFragment) RouteFragment.getSeePageFragment(ZwGson.GsonString(tt), "0");
                }
                fragments.add(fragment);
            }
            // Keeps up to two pages on each side of the current one alive, so their content views
            // stay available to setFont and setBHModel.
            mvpView.getSee_Exam_ViewPager().setOffscreenPageLimit(2);
            mvpView.getSee_Exam_ViewPager().setAdapter(new SimpleFragmentAdapter((((FragmentActivity) mvpView.getThisActivity()).getSupportFragmentManager()), fragments));
        }
        SharedPreferencesHelper helper = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
        // Reapplies the saved font choice, defaulting to id 1 at size 14, which matches the middle
        // button.
        setFont((int) helper.getSharedPreference("fontid", 1), (float) helper.getSharedPreference("fontsize", 14f));
        SharedPreferencesHelper helper1 = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
        // Reapplies the saved mode, defaulting to true, so a freshly loaded paper matches the
        // user's last choice.
        setBHModel((boolean) helper1.getSharedPreference("exammodel", true));
    }


    private void setsss() {
        // The model button toggles the font panel and graffiti bar together, keying on the font
        // panel's visibility.
        mvpView.getInclude_Title_Model().setOnClickListener(view -> {
            if (mvpView.getFont_BG().getVisibility() == View.GONE) {
                mvpView.getFont_BG().setVisibility(View.VISIBLE);
                mvpView.getLLGraffiti().setVisibility(View.VISIBLE);
            } else {
                mvpView.getFont_BG().setVisibility(View.GONE);
                mvpView.getLLGraffiti().setVisibility(View.GONE);
            }
        });
        //小字号
        mvpView.getSmall().setOnClickListener(view -> setFont(0, 12));
        //中字号
        mvpView.getMiddle().setOnClickListener(view -> setFont(1, 14));
        //大字号
        mvpView.getBig().setOnClickListener(view -> setFont(2, 17));
        //特大号
        mvpView.getLarge().setOnClickListener(view -> setFont(3, 20));
    }

    /**
     * i picks which of the four buttons is highlighted and size is the text size given to every
     * page; for example setFont(2, 17) highlights the big button and stores fontid 2 and fontsize
     * 17.
     */
    private void setFont(int i, float size) {
        String color1 = "#ffffff";
        String color2 = "#00188EEE";
        String color3 = "#188EEE";
        // Every button is first reset to white text on a fully transparent background, so only the
        // chosen one ends up highlighted.
        mvpView.getSmall().setTextColor(Color.parseColor(color1));
        mvpView.getSmall().setBackgroundColor(Color.parseColor(color2));
        mvpView.getMiddle().setTextColor(Color.parseColor(color1));
        mvpView.getMiddle().setBackgroundColor(Color.parseColor(color2));
        mvpView.getBig().setTextColor(Color.parseColor(color1));
        mvpView.getBig().setBackgroundColor(Color.parseColor(color2));
        mvpView.getLarge().setTextColor(Color.parseColor(color1));
        mvpView.getLarge().setBackgroundColor(Color.parseColor(color2));
        // The first and last buttons get drawable backgrounds while the middle two get a plain
        // white fill; an id outside 0..3 leaves every button unhighlighted but still applies and
        // saves the size.
        switch (i) {
            case 0:
                mvpView.getSmall().setTextColor(Color.parseColor(color3));
                mvpView.getSmall().setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.do_font1));
                break;
            case 1:
                mvpView.getMiddle().setTextColor(Color.parseColor(color3));
                mvpView.getMiddle().setBackgroundColor(Color.parseColor(color1));
                break;
            case 2:
                mvpView.getBig().setTextColor(Color.parseColor(color3));
                mvpView.getBig().setBackgroundColor(Color.parseColor(color1));
                break;
            case 3:
                mvpView.getLarge().setTextColor(Color.parseColor(color3));
                mvpView.getLarge().setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.do_font2));
                break;
        }
        // Pages whose content view is null are skipped and keep their current size, and any
        // exception from setting the size is ignored.
        for (int a = 0; fragments != null && a < fragments.size(); a++) {
            if (((SeePageFragment) fragments.get(a)).getSeePage_Exam_Content() != null) {
                try {
                    ((SeePageFragment) fragments.get(a)).getSeePage_Exam_Content().setTextSize(size);
                } catch (Exception e) {

                }
            }
        }
        // Both values are saved on every call, including the call made while reapplying stored
        // values after a load.
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontid", i);
        new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").put("fontsize", size);
    }

    /**
     * true selects the light scheme with a blue title bar and light content area, false the dark
     * scheme; the choice is also passed on to every page fragment.
     */
    private void setBHModel(boolean isModel) {
        //白黑模式
        mvpView.getInclude_Title_Set().setOnClickListener(view -> {
            SharedPreferencesHelper helper = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
            if ((boolean) helper.getSharedPreference("exammodel", true)) {
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
                SharedPreferencesHelper helper1 = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
                helper1.put("exammodel", false);
                setBHModel(false);
            } else {
                mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
                SharedPreferencesHelper helper1 = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
                helper1.put("exammodel", true);
                setBHModel(true);
            }
        });
        if (isModel) {
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ri);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xff188eee);
            mvpView.getInclude_Layout().setBackgroundColor(0xff188eee);
            mvpView.getSee_Exam_NoLayout1().setBackgroundColor(0xfffafafa);
            mvpView.getSee_Exam_Name().setTextColor(0xff2b2b2b);
            mvpView.getFont_BG().setBackgroundColor(0xff188eee);
            mvpView.getLLGraffiti().setBackgroundColor(0xff188eee);
        } else {
            mvpView.getInclude_Title_Set().setImageResource(R.mipmap.common_ye);
            mvpView.getThisActivity().getWindow().setStatusBarColor(0xff001326);
            mvpView.getInclude_Layout().setBackgroundColor(0xff001326);
            mvpView.getSee_Exam_NoLayout1().setBackgroundColor(0xff2e3033);
            mvpView.getSee_Exam_Name().setTextColor(0xffffffff);
            mvpView.getFont_BG().setBackgroundColor(0xff001326);
            mvpView.getLLGraffiti().setBackgroundColor(0xff001326);
        }
        // A failure on one fragment is printed and the loop continues with the rest.
        for (int a = 0; a < fragments.size(); a++) {
            try {
                ((SeePageFragment) fragments.get(a)).setBHModel(isModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts whichever timer countDownTimer holds at call time, either the one from construction
     * or the one rebuilt from the exam time.
     */
    public void CountDownTimerStart() {
        countDownTimer.start();
    }

    /**
     * millisInFuture is read from times when the presenter is constructed and rebuilt from the
     * exam time when a timed exam with a positive exam time loads, with a tick every 1000 ms.
     */
    public CountDownTimer countDownTimer = newTimer(times * 1);

    /**
     * Builds a one-second ticker over millis; it writes to the timing view only through mvpView,
     * which is read when a tick runs rather than when the timer is created.
     */
    private CountDownTimer newTimer(long millis) {
        return new CountDownTimer(millis, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Minutes and seconds are shown without zero padding; for example 125999 ms left
            // becomes 125 s, shown as "2 : 5".
            int second = (int) (millisUntilFinished / 1000);
            SimpleUtils.LookHtmlText("剩余时间：<font color='#ff0000'>" + (second / 60) + " : " + (second % 60) + "</font> 分钟", mvpView.getSee_Exam_Timing(), mvpView.getActivityContext());
        }

        @Override
        public void onFinish() {
            // On finish the text shows zero time and a toast appears; nothing else is stopped or
            // submitted.
            SimpleUtils.LookHtmlText("剩余时间：<font color='#ff0000'>" + "0 : 0" + "</font> 分钟", mvpView.getSee_Exam_Timing(), mvpView.getActivityContext());
            SimpleUtils.setToast("考试时间到");
        }
        };
    }
}
