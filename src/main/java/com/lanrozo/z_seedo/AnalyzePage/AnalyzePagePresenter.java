/*
 * Fills a question page from the view's data and wires its buttons. setView renders the question
 * number and HTML content, then sets the listeners. Picking one album image compresses it and
 * shows it in the attached-image area, and that area's TextView keeps the compressed file's path.
 * Tapping the thumbnail previews that path, the delete button clears it and hides the area, and
 * the correction and collection buttons send the question id onward. The path text is the only
 * state shared by the pick, preview and delete handlers, and setBHModel switches colours between
 * two fixed schemes.
 */
package com.lanrozo.z_seedo.AnalyzePage;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_seedo.Net.SeeDoRequestServiceFactory;
import com.lanrozo.z_seedo.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 题目页面 Presenter
 */
public class AnalyzePagePresenter extends BasePresenter<AnalyzePageView> {

    @Override
    public void init() {
        // Rendering and listener wiring all happen in setView, so init must run after the fragment
        // has found its widgets.
        setView();
    }

    @Override
    public void setView() {

        //题目序号
        SimpleUtils.LookHtmlText("第<font color='#ff0000'>" + mvpView.getDataListBean().getTno() + "</font>题", mvpView.getAnalyzePage_Exam_Index(), mvpView.getThisActivity());

        //题目内容
        SimpleUtils.LookHtmlText(mvpView.getDataListBean().getTcontent(), mvpView.getAnalyzePage_Exam_Content(), mvpView.getThisActivity());

        //添加图片按钮
        mvpView.getAnalyze_Image().setOnClickListener(view -> {

            //调用相册
            PictureSelectorManage.create(mvpView.getThisFragment(), null, 1, new OnResultCallbackListener() {
                @Override
                public void onResult(ArrayList result) {
                    // Only the first selected item is used; a null or empty result does nothing,
                    // so any image already shown stays.
                    if (result != null && result.size() > 0) {
                        // getRealPath supplies the local file path that saveBitmap compresses.
                        LocalMedia media = (LocalMedia) result.get(0);

                        //压缩
                        saveBitmap(media.getRealPath());
                    }
                }

                @Override
                public void onCancel() {

                }
            });


        });

        //关联题目先预览图片
        mvpView.getAnalyze_content().setOnClickListener(view -> {

            //单张图片的本地地址
            String path = mvpView.getAnalyze_content_text().getText().toString();

            // An empty path means no image is attached, for example after delete, so there is
            // nothing to preview.
            if (!TextUtils.isEmpty(path)) {
                List<String> pathList = new ArrayList<>();
                pathList.add(path);

                //预览图片
                PictureSelectorManage.externalPreviewPaths(mvpView.getActivityContext(), 0, pathList);
            }
        });

        //删除关联题目的的图片
        mvpView.getAnalyze_content_delete().setOnClickListener(view -> {
            // Clearing the text stops the preview handler from opening the image that was just
            // removed.
            mvpView.getAnalyze_content_text().setText("");
            mvpView.getAnalyze_Content_layout().setVisibility(View.GONE);
        });

        //纠错按钮
        mvpView.getAnalyzePage_Exam_ErrorsCorrect().setOnClickListener(view -> {
            //跳转纠错页面
            RouteActivity.getErrorsCorrectActivity(mvpView.getDataListBean().getTid() + "");
        });


        //收藏按钮
        mvpView.getAnalyzePage_Exam_Collection().setOnClickListener(view -> {
            // Sends the question id together with the collection button itself to the request
            // factory.
            SeeDoRequestServiceFactory.AddShouCang(mvpView.getThisActivity(), mvpView.getAnalyzePage_Exam_Collection(), mvpView.getDataListBean().getTid());
        });
    }

    public void setBHModel(boolean isBHModel) {
        // With true, the scheme is dark grey text, a blue card and the annalyzepage_style answer
        // box; with false, it is white text, a darker blue card and annalyzepage_style1.
        if (isBHModel) {
            mvpView.getAnalyzePage_Exam_Content().setTextColor(0xff2B2B2B);
            mvpView.getAnalyzePage_Exam_Index().setTextColor(0xff2B2B2B);
            mvpView.getAnalyzePage_Exam_CardView().setCardBackgroundColor(0xff188EEE);
            mvpView.getAnalyzePage_Exam_EditText().setBackgroundColor(0xffFFFFFF);
            mvpView.getAnalyzePage_Exam_EditText().setBackground(mvpView.getActivityContext().getDrawable(R.drawable.annalyzepage_style));
        } else {
            mvpView.getAnalyzePage_Exam_Content().setTextColor(Color.WHITE);
            mvpView.getAnalyzePage_Exam_Index().setTextColor(Color.WHITE);
            mvpView.getAnalyzePage_Exam_CardView().setCardBackgroundColor(0xff2A5C86);
            mvpView.getAnalyzePage_Exam_EditText().setBackground(mvpView.getActivityContext().getDrawable(R.drawable.annalyzepage_style1));
        }
    }

    //压缩
    public void saveBitmap(String path) {
        File file = new File(path);

        // Only a success callback is given, so the image area stays hidden until compression
        // finishes.
        PictureSelectorManage.compressFile(mvpView.getActivityContext(), file, new PictureSelectorManage.OnSingleCompressListener() {
            @Override
            public void onSuccess(File compressFile) {
                // The area is made visible, the compressed file is loaded into the thumbnail, and
                // its absolute path is stored as the text that the preview and delete handlers
                // read.
                mvpView.getAnalyze_Content_layout().setVisibility(View.VISIBLE);
                GlideUtil.displayImage(mvpView.getThisActivity(), compressFile.getAbsolutePath(), mvpView.getAnalyze_content());
                mvpView.getAnalyze_content_text().setText(compressFile.getAbsolutePath());
            }
        });
    }

}
