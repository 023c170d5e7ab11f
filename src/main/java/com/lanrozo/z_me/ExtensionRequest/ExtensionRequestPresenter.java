/*
 * Loads a request form's terms from the server, turns each one into a row of a multi-type list,
 * binds the rows, and submits what the user filled in. getData maps each term type to a layout: 0
 * is a tip, 1, 2 and 4 are photo pickers, 3 is a single choice made in a popup, and 5 is text
 * input. The binding code writes user input back onto those same term objects, in their seletFiles
 * lists, content and selectType. submitExtensionRequest then walks beanList to check required
 * pickers, collect the files that exist, and take the chosen option and text, and sends them while
 * a loading dialog covers the screen.
 */
package com.lanrozo.z_me.ExtensionRequest;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.MultiRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_me.Model.ExtensionRequestModel;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExtensionRequestPresenter extends BasePresenter<ExtensionRequestView> {

    /**
     * Terms from the last successful response. These are the same objects wrapped in layoutList,
     * so edits made through the rows are what submit reads.
     */
    private List<ExtensionRequestModel.DataBean.TermBean> beanList = new ArrayList<>();
    /**
     * Rows in display order, holding only the terms whose type has a layout.
     */
    private List<AllDataState> layoutList = new ArrayList<>();
    private MultiRecyclerViewAdapter multiRecyclerViewAdapter;

    @Override
    public void init() {
        setView();
        getData();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Text().setText("延期申请");
        mvpView.Include_Title_Close().setOnClickListener(view ->{ mvpView.getThisActivity().finish();});
        // The submit card stays clickable but is shown only after the form loads in getData.
        mvpView.getTvSubmit().setOnClickListener(view ->{  submitExtensionRequest();});
    }

    private void getData(){
        MeRequestServiceFactory.ExtensionRequest(mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<ExtensionRequestModel>() {
            @Override
            public void Next(ExtensionRequestModel extensionRequestModel) {
                // State 0 builds the form, state 6 shows the server's tip and closes on confirm,
                // and any other state toasts the message and closes at once.
                if (extensionRequestModel.getState() == 0){
                    beanList = extensionRequestModel.getData().getTerm();
                    for (int i = 0; i < beanList.size(); i++) {
                        ExtensionRequestModel.DataBean.TermBean bean = beanList.get(i);
                        // Each term gets its own empty list, which the photo grid fills in place
                        // and submit reads back.
                        bean.setSeletFiles(new ArrayList<>());
                        // -1 marks a type with no layout. Such a term gets no row but stays in
                        // beanList, where submit ignores it because no branch there matches its
                        // type.
                        int layoutId = -1;
                        switch (bean.getType()) {
                            case 0:
                                //tips
                                layoutId = R.layout.extension_request_tips_item;
                                break;
                            // Type 1 has no break, so it falls through and shares type 2's photo
                            // layout.
                            case 1:
                                //必须提供
                            case 2:
                                //选填
                                layoutId = R.layout.extension_request_photo_item;
                                break;
                            case 3:
                                //多选
                                layoutId = R.layout.extension_request_select_item;
                                break;
                            case 4:
                                //推荐提供
                                layoutId = R.layout.extension_request_photo_item;
                                break;
                            case 5:
                                //文字输入
                                layoutId = R.layout.extension_request_text_item;
                                break;
                        }
                        if (layoutId != -1) {
                            // The term's type doubles as the row's item type, so each type is
                            // bound by the matching branch of convert.
                            AllDataState<ExtensionRequestModel.DataBean.TermBean> allDataState = new AllDataState<ExtensionRequestModel.DataBean.TermBean>(bean, bean.getType(), layoutId);
                            layoutList.add(allDataState);
                        }
                    }
                    // The adapter is built only after every row is collected, because it takes
                    // layoutList as its data.
                    initMultiAdapter();
                    mvpView.getTvSubmit().setVisibility(View.VISIBLE);
                }else if (extensionRequestModel.getState() == 6){
                    //不能申请给个tip，然后关闭页面
                    DialogUtil dialogUtil = new DialogUtil();
                    // Cancel does nothing; the page closes only through the confirm button.
                    dialogUtil.showOne(mvpView.getActivityContext(), extensionRequestModel.getData().getTips(), "知道了", new DialogUtil.DialogButtonListener() {
                        @Override
                        public void sure() {
                            mvpView.getThisActivity().finish();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }else {
                    SimpleUtils.setToast(extensionRequestModel.getMessage());
                    mvpView.getThisActivity().finish();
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
     * Walks the terms in list order and stops with a toast at the first required photo term that
     * has no picks. Otherwise it gathers every existing file from types 1, 2 and 4, the chosen
     * option text from type 3 and the typed text from type 5, then posts them.
     */
    private void submitExtensionRequest(){
        List<File> fileList = new ArrayList<>();
        // Set only by a type 3 term, so a type 4 term sees it only if the type 3 term comes
        // earlier in beanList. For example, with the choice term at index 1 holding select type 1,
        // an empty type 4 term at index 2 passes, but one at index 0 still needs a pick.
        int selectType = 0;
        String selectContent = "";
        String textContent = "";

        for (int i = 0; i < beanList.size(); i++) {
            ExtensionRequestModel.DataBean.TermBean bean = beanList.get(i);
            if (bean.getType() == 1){
                //必须提供
                if (bean.getSeletFiles().size() == 0) {
                    SimpleUtils.setToast("请选择"+bean.getTitle());
                    return;
                }
                for (LocalMedia media : bean.getSeletFiles()){
                    // Tries the media's available path first and falls back to its real path; a
                    // pick that is a regular file at neither path is left out without any message.
                    File file = new File(media.getAvailablePath());
                    if (!file.exists() || !file.isFile()){
                        file = new File(media.getRealPath());
                    }
                    if (file.exists() && file.isFile()){
                        fileList.add(file);
                    }
                }
            }else if (bean.getType() == 2){
                //选填
                for (LocalMedia media : bean.getSeletFiles()){
                    File file = new File(media.getAvailablePath());
                    if (!file.exists() || !file.isFile()){
                        file = new File(media.getRealPath());
                    }
                    if (file.exists() && file.isFile()){
                        fileList.add(file);
                    }
                }
            }else if (bean.getType() == 3){
                //多选提交一个类型与内容
               selectType = bean.getSelectType();
               // Only the option's content text is sent; selectType just decides whether type 4
               // pickers are required. If several type 3 terms exist, the last one wins.
               selectContent = bean.getContent();
            }else if (bean.getType() == 4){
                //推荐
                if (selectType != 1){
                    //选择类型为1时不做强制
                    if (bean.getSeletFiles().size() == 0) {
                        SimpleUtils.setToast("请选择"+bean.getTitle());
                        return;
                    }
                }
                for (LocalMedia media : bean.getSeletFiles()){
                    File file = new File(media.getAvailablePath());
                    if (!file.exists() || !file.isFile()){
                        file = new File(media.getRealPath());
                    }
                    if (file.exists() && file.isFile()){
                        fileList.add(file);
                    }
                }
            }else if (bean.getType() == 5){
                //文本内容
                if (TextUtils.isEmpty(bean.getContent()))continue;
                // Blank text is skipped, so a later blank text term cannot clear an earlier one;
                // among non-blank ones the last wins.
                textContent = bean.getContent();
            }
        }

        // The loading dialog goes up before the request and ignores touches outside it until the
        // response arrives.
        LottieDialog.setDialogWindow(mvpView.getThisActivity());
        LottieDialog.showDialogView();
        LottieDialog.setCanceledOnTouchOutside(false);
        // The request carries the file list, the chosen option text and the typed text; the
        // option's type itself is not sent.
        MeRequestServiceFactory.submitExtensionRequest(fileList,selectContent,textContent, new RequestObserver.RequestObserverNext<ExtensionRequestModel>() {
            @Override
            public void Next(ExtensionRequestModel updateMobileModel) {
                // On success the form and the submit card are hidden, so it cannot be sent again,
                // and the page closes when the tip is confirmed.
                if (updateMobileModel.getState() == 0){
                    //提交成功给个tip，确认后关闭页面
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.showOne(mvpView.getActivityContext(), updateMobileModel.getData().getTips(), "知道了", new DialogUtil.DialogButtonListener() {
                        @Override
                        public void sure() {
                            mvpView.getThisActivity().finish();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    mvpView.getRvUpload().setVisibility(View.GONE);
                    mvpView.getTvSubmit().setVisibility(View.GONE);
                }else {
                    SimpleUtils.setToast(updateMobileModel.getMessage());
                }
                // Reached for both success and failure states, so the loading dialog is always
                // taken down once a parsed response arrives.
                LottieDialog.stopDialogView();
                LottieDialog.setCanceledOnTouchOutside(true);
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
     * Built once, with layoutList as the data source, so later changes only need a notify call.
     */
    private void initMultiAdapter() {
        if (multiRecyclerViewAdapter == null) {
            multiRecyclerViewAdapter = new MultiRecyclerViewAdapter(layoutList, new MultiRecyclerViewAdapter.MultiAdapterCallback() {
                @Override
                public void convert(BaseViewHolder helper, AllDataState allDataState) {
                    ExtensionRequestModel.DataBean.TermBean bean = (ExtensionRequestModel.DataBean.TermBean) allDataState.getData();
                    // Tip rows show their placeholder as HTML and have no title; every other type
                    // shows a title.
                    if (bean.getType() == 0) {
                        TextView tv_placeholder = helper.getView(R.id.tv_placeholder);
                        SimpleUtils.LookHtmlText(bean.getPlaceholder(),tv_placeholder,mvpView.getActivityContext());
                    }else {
                        helper.setText(R.id.tv_title, bean.getTitle());
                    }

                    if (bean.getType() == 5) {
                        EditText editText = helper.getView(R.id.et_text_content);
                        editText.setHint(bean.getPlaceholder());
                        // The current watcher is kept in the EditText's tag. When a recycled row
                        // is bound to another term, the old watcher must come off before setText,
                        // or that text would be written into the previous term.
                        Object oldWatcher = editText.getTag();
                        if (oldWatcher instanceof TextWatcher) {
                            editText.removeTextChangedListener((TextWatcher) oldWatcher);
                        }
                        // Set after the old watcher is removed and before the new one is added, so
                        // loading the saved text changes no term.
                        editText.setText(bean.getContent());
                        TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                                // Each edit stores the full current text on the term that submit
                                // will read.
                                bean.setContent(text.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }
                        };
                        editText.addTextChangedListener(watcher);
                        editText.setTag(watcher);

                    } else if (bean.getType() == 1 || bean.getType() == 2 || bean.getType() == 4) {
                        ExtensionPhotoRecyclerView rv_upload_photo = helper.getView(R.id.rv_upload_photo);
                        // The grid works directly on the term's seletFiles list, so picks land on
                        // the term without any copy step.
                        rv_upload_photo.init(bean.getSeletFiles(), bean.getPicture_max(), bean.getVideo_max(), bean.getVideoMaxSecond());
                        TextView tv_placeholder = helper.getView(R.id.tv_placeholder);
                        TextView tv_spot = helper.getView(R.id.tv_spot);
                        // An empty placeholder hides its line instead of leaving a blank gap.
                        if (TextUtils.isEmpty(bean.getPlaceholder())) {
                            tv_placeholder.setVisibility(View.GONE);
                        } else {
                            tv_placeholder.setVisibility(View.VISIBLE);
                            tv_placeholder.setText(bean.getPlaceholder());
                        }
                        // Type 1 and type 4 hide the right-hand link, while type 2 shows it and
                        // routes to the term's url; each of the three types gives the dot its own
                        // colour.
                        if (bean.getType() == 1) {
                            helper.getView(R.id.tv_right).setVisibility(View.GONE);
                            tv_spot.setTextColor(Color.parseColor("#6CE7B1"));
                        } else if (bean.getType() == 2) {
                            helper.getView(R.id.tv_right).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_right).setOnClickListener(view -> {
                                RouteActivity.getPageActivity(bean.getUrl());
                            });
                            tv_spot.setTextColor(Color.parseColor("#5FADED"));
                        } else if (bean.getType() == 4) {
                            helper.getView(R.id.tv_right).setVisibility(View.GONE);
                            tv_spot.setTextColor(Color.parseColor("#FFC23F"));
                        }
                    } else if (bean.getType() == 3) {
                        TextView tv_placeholder = helper.getView(R.id.tv_placeholder);
                        TextView tv_select_text = helper.getView(R.id.tv_select_text);
                        // Saved content wins. Otherwise the first option is shown and also written
                        // into the term, so submit has a choice and select type even if the popup
                        // is never opened.
                        if (!TextUtils.isEmpty(bean.getContent())) {  //表示要显示原有内容
                            tv_select_text.setText(bean.getContent());
                            tv_placeholder.setText(bean.getPlaceholder());
                        } else if (bean.getSelect() != null) {
                            if (bean.getSelect().size() > 0) {   //相当于先传选的第一个，然后可以改
                                String conetn = bean.getSelect().get(0).getContent();
                                String placeholder = bean.getSelect().get(0).getPlaceholder();
                                tv_select_text.setText(conetn);
                                tv_placeholder.setText(placeholder);
                                bean.setContent(conetn);
                                bean.setPlaceholder(placeholder);
                                bean.setSelectType(bean.getSelect().get(0).getType());
                            }
                        }
                        View ll_select_bg = helper.getView(R.id.ll_select_bg);
                        ll_select_bg.setOnClickListener(view -> {
                            // The popup edits the same term object bound here.
                            showPopupView(bean);
                        });
                    }
                }
            });
            // A plain vertical list whose context comes from BaseActivity.getInstance, not from
            // mvpView.
            mvpView.getRvUpload().setLayoutManager(new LinearLayoutManager(BaseActivity.getInstance()));
            mvpView.getRvUpload().setAdapter(multiRecyclerViewAdapter);
        }
    }

    //点击展示选项切换弹窗
    public void showPopupView(ExtensionRequestModel.DataBean.TermBean termBean) {
        // The popup fills the whole window and is anchored at the bottom of the activity's decor
        // view.
        View popupView = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.change_exam_popup_layout, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View rootview = mvpView.getThisActivity().getWindow().getDecorView();
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // Both the top area and the close icon dismiss the popup without changing the choice.
        popupView.findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        RecyclerView rv_list = (RecyclerView) popupView.findViewById(R.id.rv_list);
        // A row is marked as chosen when its content equals the term's current content, so the
        // comparison is by text and not by position.
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.change_exam_recycler_item, mvpView.getActivityContext(), termBean.getSelect(), (helper, o) -> {
            ExtensionRequestModel.DataBean.TermBean.SelectBean selectBean = (ExtensionRequestModel.DataBean.TermBean.SelectBean)o;
            helper.setText(R.id.tv_left, selectBean.getContent());
            if (selectBean.getContent().equals(termBean.getContent())) {
                helper.setTextColor(R.id.tv_left, mvpView.getActivityContext().getResources().getColor(R.color.C188EEE));
                helper.getView(R.id.tv_right).setVisibility(View.VISIBLE);
            }else {
                helper.setTextColor(R.id.tv_left, Color.parseColor("#333333"));
                helper.getView(R.id.tv_right).setVisibility(View.GONE);
            }
        });
        rv_list.setAdapter(simpleRecyclerViewAdapter);
        // The layout manager comes from SimpleUtils with the arguments true and 0, and is set
        // after the adapter.
        rv_list.setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(true, 0));

        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Choosing copies the option's content, placeholder and type onto the term, then
            // refreshes the whole list so the row shows the new choice before the popup closes.
            ExtensionRequestModel.DataBean.TermBean.SelectBean selectBean = termBean.getSelect().get(position);
            termBean.setContent(selectBean.getContent());
            termBean.setPlaceholder(selectBean.getPlaceholder());
            termBean.setSelectType(selectBean.getType());
            multiRecyclerViewAdapter.notifyDataSetChanged();
            popupWindow.dismiss();
        });
    }


}
