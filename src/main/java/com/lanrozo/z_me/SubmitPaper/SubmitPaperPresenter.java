/*
 * Drives the paper submission screen through the SubmitPaperView accessors. setView fills the
 * direction spinner from the intent's PaperUpdateB and sets the title and button text by mode. For
 * UPDATE it also fills in the existing title and content, then wires up the image grid, picker,
 * preview and submit button. The callbacks share three pieces of state: selectList holds the
 * picked images, vsid holds the chosen direction id (0 means none) and isComPress is set while
 * compression runs. submit validates the form, compresses the images and uploads them through
 * MeRequestServiceFactory.PaperSubmit. On state 0 it closes the screen.
 */
package com.lanrozo.z_me.SubmitPaper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.FullyGridLayoutManager;
import com.lanrozo.z_common.GridImageAdapter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PaperUpdateB;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubmitPaperPresenter extends BasePresenter<SubmitPaperView> {

    //图片选择对象
    public List<LocalMedia> selectList = new ArrayList<>();
    //图片adapter
    public GridImageAdapter adapter;
    //最多选择多少张图片
    int maxSelectNum = 5;

    //论文方向id
    int vsid = 0;

    /**
     * Set to true when compression starts and back to false in its onSuccess; while it is true,
     * further taps on submit do nothing.
     */
    private boolean isComPress = false;

    //开始加载流程
    @Override
    public void init() {
        // Called by the activity after its views are looked up.
        setView();
    }


    //View初始化
    @Override
    public void setView() {

        // Names are added in the same order as the topic directions, so a spinner position indexes
        // the same list in the listener below.
        List<String> strings = new ArrayList<>();
        if (mvpView.getPaperUpdateB().getData().getTopicDirection() != null) {
            for (int i = 0; i < mvpView.getPaperUpdateB().getData().getTopicDirection().size(); i++) {
                PaperUpdateB.DataBean.TopicDirectionBean bean = mvpView.getPaperUpdateB().getData().getTopicDirection().get(i);
                // Only the first entry seeds vsid and the explanation, matching the spinner's
                // initial item; if that entry's vsid is 0, the explanation view is left untouched.
                if (i == 0) {
                    vsid = bean.getVsid();
                    if (vsid != 0) {
                        //显示并赋值说明
                        mvpView.getTvPperExplain().setVisibility(View.VISIBLE);
                        SimpleUtils.LookHtmlText(bean.getDesc(), mvpView.getTvPperExplain(), mvpView.getActivityContext());
                    }
                }
                strings.add(bean.getName());
            }
        }
        // If there are no topic directions, the spinner gets an empty list and vsid stays 0, so
        // submit stops at the direction check.
        mvpView.getPaperSpinner().setItems(strings);
        mvpView.getPaperSpinner().setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The position maps directly to the topic direction list because the spinner items
                // were built from it in order.
                PaperUpdateB.DataBean.TopicDirectionBean bean = mvpView.getPaperUpdateB().getData().getTopicDirection().get(position);
                //赋值选择方向
                mvpView.etTitle().setText(bean.getName());
                vsid = bean.getVsid();
                // A vsid of 0 is treated as no direction: the explanation is hidden and emptied,
                // and the title just copied in is cleared again.
                if (bean.getVsid() == 0) {
                    //未选择方向时什么都不显示
                    mvpView.getTvPperExplain().setVisibility(View.GONE);
                    mvpView.getTvPperExplain().setText("");
                    mvpView.etTitle().setText("");
                } else {
                    mvpView.getTvPperExplain().setVisibility(View.VISIBLE);
                    SimpleUtils.LookHtmlText(bean.getDesc(), mvpView.getTvPperExplain(), mvpView.getActivityContext());
                }
            }
        });

        // Prepares the loading dialog for this context; submit calls this again before showing it.
        LottieDialog.setDialogWindow(mvpView.getActivityContext());
        //赋值标题和按钮文字
        mvpView.Include_Title_Text().setText(mvpView.getIsAgain() == SubmitPaperActivity.SUBMIT ? "\u63d0\u4ea4\u8bba\u6587\u6279\u9605" :
                mvpView.getIsAgain() == SubmitPaperActivity.UPDATE ? "\u4fee\u6539\u8bba\u6587\u6279\u9605" : "\u91cd\u65b0\u63d0\u4ea4\u8bba\u6587\u6279\u9605");
        // Both the header and the button take their text from the mode: SUBMIT (1) gets the first
        // text, UPDATE (2) the second, and any other value, including SUBMIT_AGAIN (3), the third.
        mvpView.tvSubmit().setText(mvpView.getIsAgain() == SubmitPaperActivity.SUBMIT ? "\u63d0\u4ea4\u8bba\u6587\u6279\u9605" :
                mvpView.getIsAgain() == SubmitPaperActivity.UPDATE ? "\u4fee\u6539\u8bba\u6587\u6279\u9605" : "\u91cd\u65b0\u63d0\u4ea4\u8bba\u6587\u6279\u9605");

        //赋值说明
        SimpleUtils.LookHtmlText(mvpView.getPaperUpdateB().getData().getExplain(), mvpView.tvExplain(),
                mvpView.getActivityContext());
        //标题左边和关闭
        mvpView.Include_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        //如果是修改，数据回显
        if (mvpView.getIsAgain() == SubmitPaperActivity.UPDATE) {
            // Only UPDATE fills in the stored title and content; the other modes start with empty
            // fields.
            mvpView.etTitle().setText(mvpView.getPaperUpdateB().getData().getTitle());
            mvpView.etContent().setText(mvpView.getPaperUpdateB().getData().getContent());
        }
        //选择器
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mvpView.getActivityContext(), 4, GridLayoutManager.VERTICAL, false);
        // The picked images are shown in a four-column vertical grid.
        mvpView.rvAddImg().setLayoutManager(manager);
        // onAddPicClickListener is a field initializer, so it is already set when setView runs.
        adapter = new GridImageAdapter(mvpView.getActivityContext(), onAddPicClickListener);
        // The grid is limited to maxSelectNum (5), the same limit that is passed to the picker.
        adapter.setSelectMax(maxSelectNum);
        mvpView.rvAddImg().setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview opens only when images exist; position is the tapped grid slot.
                if (selectList.size() > 0) {
                    //预览
                    PictureSelectorManage.externalPreview(mvpView.getThisActivity(), position, (ArrayList<LocalMedia>) selectList, new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position1) {
                            //删除图片通知Adapter
                            selectList.remove(position1);
                            // After a delete in preview, the shared list is handed to the adapter
                            // again and fully redrawn, so the grid and later uploads stay in sync.
                            adapter.setList(selectList);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            return false;
                        }
                    });
                }

            }
        });
        //提交
        mvpView.tvSubmit().setOnClickListener(view -> {
            // Every tap goes through submit's checks; isComPress blocks taps while compression is
            // running.
            submit();
        });
    }

    private void submit() {
        // The checks run in order, and the first failure shows its toast and stops: direction,
        // then title, then content or at least one image. Example: direction chosen, title "A",
        // blank content and no images stop at the third check.
        if (vsid == 0) {
            SimpleUtils.setToast("\u8bf7\u9009\u62e9\u8bba\u6587\u65b9\u5411");
            return;
        }
        //判断是否输入标题
        if (TextUtils.isEmpty(mvpView.etTitle().getText().toString().trim())) {
            SimpleUtils.setToast("\u8bf7\u8f93\u5165\u6807\u9898");
            return;
        }
        //内容和图片至少填一项
        if (TextUtils.isEmpty(mvpView.etContent().getText().toString().trim()) && selectList.size() == 0) {
            SimpleUtils.setToast("\u8bf7\u8f93\u5165\u5185\u5bb9\u6216\u6dfb\u52a0\u56fe\u7247");
            return;
        }
        // The loading dialog is made non-cancellable by outside touch until a server reply or
        // error comes back.
        if (!isComPress) {
            isComPress = true;
            LottieDialog.setDialogWindow(mvpView.getActivityContext());
            LottieDialog.showDialogView();
            LottieDialog.setCanceledOnTouchOutside(false);
            PictureSelectorManage.compressBitmap(mvpView.getActivityContext(), selectList, new PictureSelectorManage.OnCompressListener() {
                @Override
                public void onSuccess(List<File> files) {
                    // For the upload, num goes in the fourth argument only in UPDATE mode and in
                    // the fifth only in SUBMIT_AGAIN mode, with -1 otherwise. Example: mode 3 with
                    // num 42 sends -1 and 42.
                    isComPress = false;
                    //上传
                    MeRequestServiceFactory.PaperSubmit(files, mvpView.etTitle().getText().toString().trim(),
                            mvpView.etContent().getText().toString().trim(), mvpView.getIsAgain() == SubmitPaperActivity.UPDATE ? mvpView.getNum() : -1,
                            mvpView.getIsAgain() == SubmitPaperActivity.SUBMIT_AGAIN ? mvpView.getNum() : -1,vsid,
                            new RequestObserver.RequestObserverNext<AllDataState>() {
                                @Override
                                public void getDisposable(Disposable d) {

                                }

                                @Override
                                public void Next(AllDataState allDataState) {
                                    // State 0 means success. A resubmission posts the
                                    // "SUBMIT_AGAIN" string on the default EventBus for
                                    // subscribers, and then the screen closes. The server message
                                    // is shown as a toast and the dialog is stopped whatever the
                                    // state.
                                    if (allDataState.getState() == 0) {
                                        //提交成功后如果是重新提交，则发送通知
                                        if (mvpView.getIsAgain() == SubmitPaperActivity.SUBMIT_AGAIN) {
                                            EventBus.getDefault().post("SUBMIT_AGAIN");
                                        }
                                        mvpView.getThisActivity().finish();
                                    }
                                    SimpleUtils.setToast(allDataState.getMessage());
                                    LottieDialog.stopDialogView();
                                    LottieDialog.setCanceledOnTouchOutside(true);
                                }

                                @Override
                                public void onError() {
                                    // On a request error, outside touch is allowed to cancel the
                                    // dialog again.
                                    LottieDialog.setCanceledOnTouchOutside(true);
                                }
                            });
                }
            });
        }

    }


    //添加图片点击事件
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The current selection is passed in with the limit of 5; the result replaces the
            // whole selection rather than adding to it.
            PictureSelectorManage.create(mvpView.getThisActivity(), selectList, maxSelectNum, new OnResultCallbackListener() {
                @Override
                public void onResult(ArrayList result) {
                    // Clearing and refilling keeps the same list object that the preview and
                    // submit code use.
                    selectList.clear();
                    selectList.addAll(result);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    };

}
