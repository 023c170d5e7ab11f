/*
 * Fills the exam result screen from the submitted-answer JSON the activity received. init calls
 * setView, which parses the JSON into a DoChooseSubmitModel kept in a field, writes the score,
 * rate and ranking text, loads images with Glide, and sets listeners that open URLs, share or save
 * a screenshot, or show the study advice dialog. Traverse splits the answer list so the
 * wrong-answer button sends only the wrong entries and the all-answers button sends the whole
 * list. activityShot and saveBitmap capture the window and store it as an image.
 */
package com.lanrozo.z_seedo.ChooseResult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.DoChooseSubmitModel;
import com.lanrozo.z_common.Model.ParsingB;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.DialogUtil;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_seedo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ChooseResultPresenter extends BasePresenter<ChooseResultView> {
    private DoChooseSubmitModel doChooseSubmitModel;
    /**
     * Read once when the class is first initialized, from the "PUBMODEL" preferences under "KEY",
     * and shared by all presenter instances; setView reads its WeChat image URL.
     */
    public static PublicModel publicModel = (PublicModel)new SharedPreferencesHelper(BaseActivity.getInstance(), "PUBMODEL").getBase64("KEY");

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        mvpView.getInclude_Title_Text().setText("示例应用考试报告");
        mvpView.getInclude_Title_Share().setVisibility(View.GONE);
        // The parsed model is kept in a field because the click listeners set below read it later,
        // when tapped.
        doChooseSubmitModel = ZwGson.GsonToBean(mvpView.getChooseJson(), DoChooseSubmitModel.class);
        // With no analysisstate object, the bottom bar, icon and divider keep the visibility the
        // layout gives them.
        if (doChooseSubmitModel.getAnalysisstate() != null) {
            // State 0 shows the bottom bar and divider; any other state hides them, shows the icon
            // instead and makes it open the state's URL.
            if (doChooseSubmitModel.getAnalysisstate().getState() == 0) {
                mvpView.getLlBottom().setVisibility(View.VISIBLE);
                mvpView.getIvIcon().setVisibility(View.GONE);
                mvpView.getViewLine().setVisibility(View.VISIBLE);
            } else {
                mvpView.getLlBottom().setVisibility(View.GONE);
                mvpView.getIvIcon().setVisibility(View.VISIBLE);
                mvpView.getViewLine().setVisibility(View.GONE);
                // Disk and memory caching are both skipped, so an image changed behind the same
                // URL is fetched again on every load.
                Glide.with(mvpView.getActivityContext()).load(doChooseSubmitModel.getAnalysisstate().getImg()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mvpView.getIvIcon());
                mvpView.getIvIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteActivity.getPageActivity(doChooseSubmitModel.getAnalysisstate().getUrl());
                    }
                });
            }
        }

        mvpView.getChooseResult_Points().setText("" + doChooseSubmitModel.getChengji());
        mvpView.getChooseResult_Title().setText(doChooseSubmitModel.getExamTitle());
        // The score doubles as the correct count, e.g. chengji 18 and tcount 20 read "答
        // 对：18/共20道", with 18 inside the colored font tag.
        SimpleUtils.LookHtmlText(" 答   对：<font color='#0082CE'>" + doChooseSubmitModel.getChengji() + "</font>/共" + doChooseSubmitModel.getTcount() + "道", mvpView.getChooseResult_CorrectSum(), mvpView.getActivityContext());
        SimpleUtils.LookHtmlText("合格率：<font color='#FF6A00'>" + doChooseSubmitModel.getHegelv() + "</font>%", mvpView.getChooseResult_CorrectRate(), mvpView.getActivityContext());
        SimpleUtils.LookHtmlText("名   次：<font color='#999999'>第</font><font color='#F34B4B'>" + doChooseSubmitModel.getRanking() + "</font><font color='#999999'>名</font>   <font color='#1890FF'>[排名]</font>", mvpView.getRanking(), mvpView.getActivityContext());
        Glide.with(mvpView.getActivityContext()).load(publicModel.getWeChat_Image()).into(mvpView.getIvWechat());
        SimpleUtils.setLog("微信二维码：" + publicModel.getWeChat_Image());
        // These listeners pass URLs from the parsed model to RouteActivity.getPageActivity when
        // tapped; share passes only the rl area, not the whole window.
        mvpView.getRanking().setOnClickListener(view -> RouteActivity.getPageActivity(doChooseSubmitModel.getRanking_url()));
        mvpView.getLearningRate().setOnClickListener(view -> RouteActivity.getPageActivity(doChooseSubmitModel.getStudySpeed_url()));
        mvpView.getRlShard().setOnClickListener(view -> SimpleUtils.shareScreenshots(mvpView.getThisActivity(), mvpView.getRl()));
        mvpView.getChooseResult_Peixunurl().setOnClickListener(view -> RouteActivity.getPageActivity(doChooseSubmitModel.getPeixunurl()));
        mvpView.getLearningSuggestions().setText(doChooseSubmitModel.getProposal());
        // Tapping the advice text opens dialog_choose_result with the full advice in a scrolling
        // text view, and its close icon calls DialogUtil.dismiss.
        mvpView.getLearningSuggestions().setOnClickListener(view -> {
            View view1 = DialogUtil.dialog1(mvpView.getActivityContext(), R.layout.dialog_choose_result);
            ImageView iv = view1.findViewById(R.id.iv_exit);
            TextView tv = view1.findViewById(R.id.tv_learning_dialog);
            tv.setText(doChooseSubmitModel.getProposal());
            tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            iv.setOnClickListener(v -> DialogUtil.dismiss());
        });
        // Download uses SimpleUtils' screenshot and save helpers, not the activityShot and
        // saveBitmap methods of this class.
        mvpView.getRlDownLoad().setOnClickListener(view -> SimpleUtils.saveBitmap(SimpleUtils.activityShot(mvpView.getThisActivity()), mvpView.getThisActivity()));

        /*判断  去做是正确还是否对*/
        Traverse(doChooseSubmitModel.getAnswerResult());
        List<String> ArraySum = new ArrayList<>();

        // zqnumber is a comma-separated list, so "1,4,7" gives the items "1", "4" and "7"; null
        // and empty are skipped because "".split(",") returns one empty string, which would add a
        // blank cell.
        if (doChooseSubmitModel.getZqnumber() != null && !doChooseSubmitModel.getZqnumber().equals("")) {
            String[] list = doChooseSubmitModel.getZqnumber().split(",");
            for (int i = 0; i < list.length; i++) {
                ArraySum.add(list[i]);
            }
        }

        SimpleRecyclerViewAdapter<String> SimpleRecyclerViewAdapter1 = new SimpleRecyclerViewAdapter<>(R.layout.chooseresult_recycler_item1, mvpView.getActivityContext(), ArraySum, (ScreeningRecyclerViewHolder, o) -> ScreeningRecyclerViewHolder.setText(R.id.ChooseResult_Recycler_item1_text, "" + o), 3);
        mvpView.getChooseResult_RecyclerCorrect().setAdapter(SimpleRecyclerViewAdapter1);
        if (ArraySum.size() == 0) {
            mvpView.getChooseResult_RecyclerCorrect().setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(false, 1));
        } else {
            mvpView.getChooseResult_RecyclerCorrect().setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(false, 8));
        }

        ArrayList<String> ArraySum1 = new ArrayList<>();

        if (doChooseSubmitModel.getCwnumber() != null && !doChooseSubmitModel.getCwnumber().equals("")) {
            String[] list1 = doChooseSubmitModel.getCwnumber().split(",");
            for (int i = 0; i < list1.length; i++) {
                ArraySum1.add(list1[i]);
            }
        }

        SimpleRecyclerViewAdapter<String> SimpleRecyclerViewAdapter2 = new SimpleRecyclerViewAdapter<>(R.layout.chooseresult_recycler_item2, mvpView.getActivityContext(), ArraySum1, (ScreeningRecyclerViewHolder, o) -> ScreeningRecyclerViewHolder.setText(R.id.ChooseResult_Recycler_item2_text, "" + o), 4);
        mvpView.getChooseResult_RecyclerError().setAdapter(SimpleRecyclerViewAdapter2);
        if (ArraySum1.size() == 0) {
            mvpView.getChooseResult_RecyclerError().setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(false, 1));
        } else {
            mvpView.getChooseResult_RecyclerError().setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(false, 8));
        }

        // Wrong-answer parsing sends only the FalseA entries Traverse collected, while full
        // parsing sends the whole answerResult list; both pass the title extra and examdayfou as a
        // string.
        mvpView.getChooseResult_ErrorParsing().setOnClickListener(view -> {
            RouteActivity.getChooseResultParsingActivity(ZwGson.GsonString(FalseA), mvpView.getTitlesz(), "错题解析", doChooseSubmitModel.getExamdayfou() + "");
        });
        mvpView.getChooseResult_AllParsing().setOnClickListener(view -> {
            RouteActivity.getChooseResultParsingActivity(ZwGson.GsonString(doChooseSubmitModel.getAnswerResult()), mvpView.getTitlesz(), "全部解析", doChooseSubmitModel.getExamdayfou() + "");
        });
    }

    /**
     * Filled by Traverse: FalseA holds the wrong ParsingB entries, and TrueB and FalseB hold the
     * indexes of right and wrong entries in the answer list.
     */
    private List<ParsingB> FalseA = new ArrayList<>();
    private List<Integer> TrueB = new ArrayList<>();
    private List<Integer> FalseB = new ArrayList<>();

    /*遍历数据*/
    private void Traverse(List<ParsingB> ss) {
        // Each result is one or more words joined by "、". With several parts, an entry is wrong
        // only if some part equals "false", so "true、false" is wrong and "true、x" is right; with
        // one part it is right only if that part is exactly "true", so "" is wrong.
        for (int i = 0; i < ss.size(); i++) {
            Boolean IsTrue = true;
            if (ss.get(i).getResult().split("、").length != 1) {
                String[] ssz = ss.get(i).getResult().split("、");
                for (int j = 0; j < ssz.length; j++) {
                    if (ssz[j].equals("false")) {
                        IsTrue = false;
                    }
                }
            } else {
                String[] ssz = ss.get(i).getResult().split("、");
                if (ssz[0].equals("true")) {
                } else {
                    IsTrue = false;
                }
            }
            if (IsTrue) {
                TrueB.add(i);
            } else {
                FalseB.add(i);
                FalseA.add(ss.get(i));
            }
        }
    }

    /*截图*/
    public static Bitmap activityShot(Activity activity) {
        // Copies the decor view from its drawing cache, dropping the rows above the top edge of
        // the visible frame.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // frame.top is taken as the status bar height: a 1080x1920 display with top 72 gives a
        // 1080x1848 bitmap starting at y=72.
        int statusBarHeight = frame.top;
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(outMetrics);
        // Width and height come from the display metrics, not the view, so the crop assumes the
        // decor view is as large as the display; createBitmap throws IllegalArgumentException if
        // the area runs past the cache.
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, height
                - statusBarHeight);
        // The cache is released and turned off only after the cropped bitmap has been made from
        // it.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /*保存截图*/
    public String saveBitmap(Bitmap bitmap) {
        /*保存图片的文件夹，没有就创建一个*/
        File file = new File(Environment.getExternalStorageDirectory(), "image");
        //判断文件夹是否真实存在，如果真实存在就不用创建。
        if (!file.exists()) {
            // mkdir makes only this last folder, and its result is not checked, so a failure
            // surfaces when the file is opened for writing below.
            file.mkdir();
        }
        // A millisecond timestamp gives each save its own name of the form image<millis>.jpg.
        String filename = "image" + System.currentTimeMillis() + ".jpg";
        /*注意PNG和JPEG格式的保存*/
        File file1 = new File(file, filename);
        try {
            FileOutputStream out = new FileOutputStream(file1);
            // Written as JPEG at quality 100; write errors are only printed, and the method
            // carries on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*保存图片后发送广播通知更新数据库*/
        try {
            // insertImage adds a copy of the file to the MediaStore images table, titled with the
            // file name.
            MediaStore.Images.Media.insertImage(mvpView.getThisActivity().getContentResolver(), file1.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast asks the media scanner to index the file at its own path; the toast
        // and returned path follow whether or not the earlier steps succeeded.
        mvpView.getThisActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));
        SimpleUtils.setToast("已保存到相册");
        return file1.getAbsolutePath();
    }
}
