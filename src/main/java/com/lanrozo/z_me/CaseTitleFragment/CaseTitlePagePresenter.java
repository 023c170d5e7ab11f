/*
 * Drives the question screen. init renders the question number and text as HTML and wires five
 * click handlers on the view's widgets. Attaching an image follows this path: pick one picture,
 * compress it, show it, and keep its absolute path in a text view. Tapping the preview opens that
 * path, and delete clears it and hides the area. The error-report and favourite icons both pass
 * the question's tid, while setBHModel switches between two colour schemes. The only state is in
 * the view's widgets, reached through mvpView.
 */
package com.lanrozo.z_me.CaseTitleFragment;

import android.text.TextUtils;
import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.R;
import com.lanrozo.z_seedo.Net.SeeDoRequestServiceFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaseTitlePagePresenter extends BasePresenter<CaseTitlePageView> {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // Only the number sits inside the font tag, so only the digits get the colour. For
        // example, tno 3 gives 第<font ...>3</font>题, which LookHtmlText renders into the index
        // view.
        SimpleUtils.LookHtmlText("第<font color='#ff0000'>" + mvpView.getDataListBean().getTno() + "</font>题", mvpView.getAnalyzePage_Exam_Index(), mvpView.getThisActivity());
        SimpleUtils.LookHtmlText(mvpView.getDataListBean().getTcontent(), mvpView.getAnalyzePage_Exam_Content(), mvpView.getThisActivity());

        mvpView.getAnalyze_Image().setOnClickListener((View v) -> {
            // The listener ignores everything after the first returned item.
            PictureSelectorManage.create(mvpView.getThisFragment(), null, 1, new OnResultCallbackListener() {
                @Override
                public void onResult(ArrayList result) {
                    // A null or empty result, as when nothing was picked, leaves the attached
                    // image unchanged.
                    if (result != null && result.size() > 0) {
                        saveBitmap(((LocalMedia) result.get(0)).getRealPath());
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        });

        mvpView.getAnalyze_content().setOnClickListener((View v) -> {
            // saveBitmap writes the compressed file's absolute path into this text view, so it is
            // the only record of the attached image. An empty value means nothing is attached, and
            // no preview opens.
            String path = mvpView.getAnalyze_content_text().getText().toString();
            if (!TextUtils.isEmpty(path)) {
                List<String> urls = new ArrayList<>();
                urls.add(path);
                PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(), 0, urls);
            }
        });

        mvpView.getAnalyze_content_delete().setOnClickListener((View v) -> {
            // Clearing the path also turns the preview tap into a no-op, because that handler
            // skips an empty path.
            mvpView.getAnalyze_content_text().setText("");
            mvpView.getAnalyze_Content_layout().setVisibility(View.GONE);
        });

        /**
         * 试题纠错
         */
        mvpView.getAnalyzePage_Exam_ErrorsCorrect().setOnClickListener(v -> {
            // Concatenating with an empty string turns the tid into the String that the
            // error-report route takes.
            RouteActivity.getErrorsCorrectActivity("" + mvpView.getDataListBean().getTid());
        });

        /***
         * 试题收藏
         */
        mvpView.getAnalyzePage_Exam_Collection().setOnClickListener(v -> {
            SeeDoRequestServiceFactory.AddShouCang(mvpView.getThisActivity(), mvpView.getAnalyzePage_Exam_Collection(), mvpView.getDataListBean().getTid());
        });
    }

    /**
     * 进行操作背景色修改
     */
    public void setBHModel(boolean bBHModel) {
        // Both branches restyle the same index, content, card and answer box, so switching either
        // way fully replaces the other scheme.
        if (bBHModel) {
            mvpView.getAnalyzePage_Exam_Content().setTextColor(0XFF2B2B2B);
            mvpView.getAnalyzePage_Exam_Index().setTextColor(0XFF2B2B2B);
            mvpView.getAnalyzePage_Exam_CardView().setCardBackgroundColor(0XFF188EEE);
            mvpView.getAnalyzePage_Exam_EditText().setBackgroundColor(0XFFFFFFFF);
            mvpView.getAnalyzePage_Exam_EditText().setBackground(mvpView.getActivityContext().getDrawable(R.drawable.annalyzepage_style));
        } else {
            mvpView.getAnalyzePage_Exam_Content().setTextColor(0XFFFFFFFF);
            mvpView.getAnalyzePage_Exam_Index().setTextColor(0XFFFFFFFF);
            mvpView.getAnalyzePage_Exam_CardView().setCardBackgroundColor(0XFF2A5C86);
            mvpView.getAnalyzePage_Exam_EditText().setBackground(mvpView.getActivityContext().getDrawable(R.drawable.annalyzepage_style1));
        }
    }


    /**
     * Expects the picked media's real path. Compression reports back through the listener, and
     * only onSuccess is overridden here. On success the hidden layout is shown, the compressed
     * file is loaded into the preview, and its path is stored for later preview and deletion.
     */
    public void saveBitmap(String path) {
        File file = new File(path);
        PictureSelectorManage.compressFile(mvpView.getActivityContext(), file, new PictureSelectorManage.OnSingleCompressListener() {
            @Override
            public void onSuccess(File compressFile) {
                mvpView.getAnalyze_Content_layout().setVisibility(View.VISIBLE);
                GlideUtil.displayImage(mvpView.getThisActivity(), compressFile.getAbsolutePath(), mvpView.getAnalyze_content());
                mvpView.getAnalyze_content_text().setText(compressFile.getAbsolutePath());
            }
        });
    }
}
