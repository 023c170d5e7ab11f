/*
 * Binds one answer-entry question (a DatalistBean) into a RecyclerView as at most one header row,
 * whose title is hidden, and one content row holding the answer widgets. The content row is
 * configured by ttype: type 3 shows the abstract section, the open-paper checkbox and a photo grid
 * of up to 3 images. Other types show question tabs built from listData, with a photo grid of 1
 * image for type 2. Input is written straight into mContent: typed text goes to
 * useroptions[selectQuestionIndex], uploaded photo URLs are joined into
 * imgPath[selectQuestionIndex], and the abstract and open-paper flag are stored too. After each
 * change, completeness is recomputed through allAnswerOverr and passed to the listener.
 * selectQuestionIndex, maxSelect and listBeans are shared adapter state, and maxSelect must be set
 * before setHolderData rebuilds listBeans.
 */
package com.xy.pmpexam.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.HeaderAndFooterWrapper;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.xy.pmpexam.R;
import com.xy.pmpexam.bean.ChoiceQuestionB;
import com.xy.pmpexam.net.PmpExamRequestServiceFactory;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OptionsOtherAdapter extends HeaderAndFooterWrapper<OptionsOtherAdapter.OptionHeadHolder, OptionsOtherAdapter.OptionEditTextHolder> {
    private LayoutInflater mInflater;
    /**
     * One inner list per sub-question; a list's index is the tab position, which becomes
     * selectQuestionIndex and indexes useroptions and imgPath.
     */
    private List<List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean>> listData;
    private Context context;
    private ChoiceQuestionB.DataBean.DatalistBean mContent;
    /**
     * Index of the selected sub-question tab; every text, image and abstract write uses it.
     */
    private int selectQuestionIndex=0;
    OptionsOtherAdapterOnListener optionsOtherAdapterOnListener;
    /**
     * mContent is edited in place by the watchers and image handlers, so callers read answers back
     * from the same object.
     */
    public OptionsOtherAdapter(Context context, ChoiceQuestionB.DataBean.DatalistBean mContent) {
        this.context = context;
        this.mContent = mContent;
        listData = mContent.getOptionList();
        mInflater = LayoutInflater.from(context);
    }
    /**
     * At most one header: 1 when there is any option group, else 0.
     */
    @Override
    public int getHeadersCount() {
        if (listData.size() > 0){
            return 1;
        }
        return 0;
    }

    @Override
    public OptionHeadHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new OptionHeadHolder(mInflater.inflate(R.layout.option_head_view, parent, false));
    }

    @Override
    public OptionEditTextHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new OptionEditTextHolder(mInflater.inflate(R.layout.option_edit_text_view, parent, false));
    }

    /**
     * With a single header, headerPosition is 0 here, so the content row appears only when the
     * first option group is non-empty.
     */
    @Override
    public int getContentCountForHeader(int headerPosition) {
        if (listData.get(headerPosition).size() > 0){
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(OptionHeadHolder header, int headerPosition) {
        //参数为header视图的ViewHolder
        // 头部分组的标题内容
        header.tvClassName.setVisibility(View.GONE);
    }

    /**
     * Binding order matters: visibility by type, then the type-specific section, then the text
     * watcher, then maxSelect, and only then setHolderData, which needs maxSelect to size the
     * photo list.
     */
    @Override
    public void onBindContentViewHolder(OptionEditTextHolder content, int headerPosition, int contentPosition) {
        //参数为item视图的ViewHolder
        //设置item的内容
        content.changeColor();
        content.questionType(mContent.getTtype());
        // questionType hides the tabs for types other than 2 and 3, but setQuestiongs still runs
        // for every type except 3 and can make them visible again.
        if (mContent.getTtype()!=3){
            setQuestiongs(content);
        }else{
            setAbstract(content);
        }
        // Holders are reused, so the previous watcher is removed first; otherwise the old and new
        // watchers would both write to mContent.
        if (content.contentWatcher != null){
            content.editText.removeTextChangedListener(content.contentWatcher);
        }
        content.contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is stored only when the selected index already exists in useroptions; both
                // branches store the current text, an empty string when cleared.
                if (selectQuestionIndex<mContent.getUseroptions().size()){
                    if (!"".equals(s.toString())){
                        mContent.getUseroptions().set(selectQuestionIndex,s.toString());
                    }else {
                        mContent.getUseroptions().set(selectQuestionIndex, "");
                    }
                }
                // Any edit re-derives userckb and the completeness flag and reports it, so the
                // listener sees every keystroke.
                boolean state = allAnswerOverr();
                mContent.setSelected(state);
                if (optionsOtherAdapterOnListener!=null){
                    optionsOtherAdapterOnListener.answerFinish(state);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        };
        content.editText.addTextChangedListener(content.contentWatcher);
        // Type 3 allows up to 3 photos and every other type allows 1; this caps the photo grid and
        // the picker count.
        if (mContent.getTtype() == 3){
            maxSelect = 3;
        }else{
            maxSelect = 1;
        }

        // Because the watcher is already attached, setText inside setHolderData fires it and
        // writes the loaded text back to the same index.
        setHolderData(content);
        content.cbOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mContent.setOpenPaper(isChecked);
            }
        });
    }
    /**
     * Photo limit for the current question, reset on each content bind.
     */
    int maxSelect =1;
    /**
     * Photo grid adapter, recreated on every setHolderData call; setImgPath refreshes whichever
     * one was created last.
     */
    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    /**
     * Photo URLs for the selected sub-question, with "-1" as an add-photo placeholder kept at the
     * end while below maxSelect.
     */
    List<String> listBeans = new ArrayList<>();
    private void initAdapter(RecyclerView recyclerView,int headerPosition) {
        // Each cell shows either the add-photo icon (for "-1", with no delete button) or the image
        // loaded by Glide with a delete button.
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.option_edit_photo_item, context, listBeans, (holder, bindData) -> {
            String item=(String) bindData;
            ImageView fiv = (ImageView) holder.getView(R.id.fiv);
            LinearLayout ll_del = (LinearLayout) holder.getView(R.id.ll_del);
            if ("-1".equals(item)){
                fiv.setImageResource(R.mipmap.add_photo_edit);
                ll_del.setVisibility(View.GONE);
            }else{
                Glide.with(context).load(item).into(fiv);
                ll_del.setVisibility(View.VISIBLE);
            }
            fiv.setOnClickListener(v -> {
                if ("-1".equals(item)){
                    // The placeholder is counted in listBeans, so the picker limit is maxSelect
                    // minus the real images; e.g. maxSelect 3 and ["a","-1"] gives 3-2+1 = 2 more.
                    PictureSelectorManage.create((Activity) context,null,maxSelect-listBeans.size()+1,
                            0,0,new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    List<File> files = new ArrayList<>();
                                    for (int i=0;i<result.size();i++){
                                        LocalMedia localMedia = result.get(i);
                                        // Picked media become files from their available paths and
                                        // are uploaded together; cancelling does nothing.
                                        files.add(new File(localMedia.getAvailablePath()));
                                    }
                                    uploadImage(files,headerPosition);
                                }
                                @Override
                                public void onCancel() { }
                            });
                }else{
                    // Tapping a real image previews the whole list starting at that cell's
                    // position.
                    PictureSelectorManage.externalPreviewPaths(context, holder.getLayoutPosition(), listBeans);
                }
            });
            ll_del.setOnClickListener(v -> {
                // The bounds check guards against a stale layout position; after removal a missing
                // placeholder is re-added at the end while below maxSelect, e.g. ["a","b","c"]
                // with maxSelect 3, deleting "b", gives ["a","c","-1"].
                if (holder.getLayoutPosition()<listBeans.size()){
                    listBeans.remove(holder.getLayoutPosition());
                }
                if (listBeans.size() < maxSelect && !listBeans.contains("-1")){
                    listBeans.add("-1");
                }
                setImgPath(headerPosition);
            });
        });
        recyclerView.setAdapter(simpleRecyclerViewAdapter);
        recyclerView.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false,4));
    }

    //上传图片
    final void uploadImage(List<File> files,int HeaderPosition){
        // Upload errors are ignored silently; only a response with state 0 changes listBeans.
        PmpExamRequestServiceFactory.uploadImage((Activity) context, files, new RequestObserver.RequestObserverNext<AllDataState<List<String>>>() {
            @Override
            public void onError() { }
            @Override
            public void Next(AllDataState<List<String>> s) {
                if (s.getState()==0){
                    SimpleUtils.setToast("上传图片成功");
                    // Returned URLs go to the front so the placeholder stays last; e.g. maxSelect
                    // 3, ["a","-1"] plus two URLs gives ["n1","n2","a","-1"], size 4 > 3, so "-1"
                    // is dropped.
                    listBeans.addAll(0, s.getData());
                    if (listBeans.size() > maxSelect){
                        listBeans.remove("-1");
                    }
                    // HeaderPosition here is the selectQuestionIndex captured when the grid was
                    // built, so the paths are saved for that sub-question.
                    setImgPath(HeaderPosition);
                }else{
                    SimpleUtils.setToast(s.getMessage());
                }
            }
            @Override
            public void getDisposable(Disposable mDisposable) { }
        });
    }
    //设置保存路径参数
    private void setImgPath(int headerPosition) {
        // Joins the real paths with "、" into imgPath[headerPosition]. state starts from the text
        // answers; "-1" is skipped without affecting it, while a null or empty entry makes it
        // false. For example, ["a","b","-1"] gives "a、b".
        boolean state = allAnswerOverr();
        // sb starts empty, so the first real path is appended without a separator.
        StringBuilder sb = new StringBuilder();
        for (String path : listBeans) {
            if (TextUtils.isEmpty(path) || "-1".equals(path)){
                if (!"-1".equals(path)){
                    state = false;
                }
            }else{
                if ("".equals(sb.toString())){
                    sb.append(path);
                }else {
                    sb.append("、").append(path);
                }
            }
        }
        // When imgPath is null or too short, it is padded with empty entries up to headerPosition
        // and this string is stored at that index.
        if (mContent.getImgPath() != null && headerPosition < mContent.getImgPath().size()){
            mContent.getImgPath().set(headerPosition, sb.toString());
        }else {
            List<String> imgList = new ArrayList<>();
            if (mContent.getImgPath() != null){
                imgList.addAll(mContent.getImgPath());
            }
            while (imgList.size() < headerPosition){
                imgList.add("");
            }
            imgList.add(sb.toString());
            mContent.setImgPath(imgList);
        }
        // This state combines the text answers with the image list.
        if (optionsOtherAdapterOnListener!=null){
            optionsOtherAdapterOnListener.answerFinish(state);
        }
        mContent.setSelected(state);
        // Redraws the grid so added or removed cells and the placeholder show up.
        simpleRecyclerViewAdapter.notifyDataSetChanged();
    }
    //判断是否做完
    private boolean allAnswerOverr() {
        // Completion is true only if every useroptions entry is non-empty; the non-empty ones are
        // joined with "、" into userckb, e.g. ["x","","y"] gives "x、y" and false, and an empty list
        // gives "" and true.
        boolean state = true;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i< mContent.getUseroptions().size(); i++){
            if (TextUtils.isEmpty(mContent.getUseroptions().get(i))){
                state = false;
            }else{
                if (sb.length() > 0){
                    sb.append("、");
                }
                sb.append(mContent.getUseroptions().get(i));
            }
        }
        mContent.setUserckb(sb.toString());
        return state;
    }
    /**
     * Header row; its only view is the title, hidden on every bind.
     */
    class OptionHeadHolder extends RecyclerView.ViewHolder {
        public TextView tvClassName;
        public OptionHeadHolder(View itemView) {
            super(itemView);
            tvClassName = itemView.findViewById(R.id.option_title);
        }
    }
    class OptionEditTextHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion, tv_abstract_a, tv_abstract_b;
        LinearLayout ll_question, ll_abstract, ll_abstract_bg;
        RecyclerView recyclerView, questionRView;
        EditText editText,edit_text_abstract;
        CheckBox cbOpen;
        View line;
        /**
         * Kept on the holder so the next bind can remove the previous listeners before adding new
         * ones.
         */
        TextWatcher contentWatcher, abstractWatcher;

        public OptionEditTextHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.option_other_line);
            questionRView = itemView.findViewById(R.id.rv_questions);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            ll_question = itemView.findViewById(R.id.ll_question_bg);
            editText = itemView.findViewById(R.id.edit_text);
            recyclerView = itemView.findViewById(R.id.rv_photo);
            cbOpen = itemView.findViewById(R.id.cb_open_paper);
            ll_abstract = itemView.findViewById(R.id.ll_abstract);
            ll_abstract_bg = itemView.findViewById(R.id.ll_abstract_bg);
            tv_abstract_a = itemView.findViewById(R.id.tv_abstract_a);
            tv_abstract_b = itemView.findViewById(R.id.tv_abstract_b);
            edit_text_abstract = itemView.findViewById(R.id.edit_text_abstract);
        }

        /**
         * Reapplies theme colors and font size on every bind so recycled rows follow the current
         * theme.
         */
        public void changeColor() {
            line.setBackgroundColor(ThemeManager.getLineF9Color(context));
            editText.setTextColor(ThemeManager.getLabelColor(context));
            tvQuestion.setTextColor(ThemeManager.getLabelColor(context));
            ll_question.setBackgroundColor(ThemeManager.getBoxfC5Color(context));
            tv_abstract_a.setTextColor(ThemeManager.getLabelColor(context));
            tv_abstract_b.setTextColor(ThemeManager.getLabelColor(context));
            ll_abstract_bg.setBackgroundColor(ThemeManager.getBoxfC5Color(context));

            tvQuestion.setTextSize(ThemeManager.getFontSize(context));
            tv_abstract_a.setTextSize(ThemeManager.getFontSize(context));
            tv_abstract_b.setTextSize(ThemeManager.getFontSize(context));
        }
        //根据试题类型设置效果
        public void questionType(int ttype) {
            // Type 2 shows tabs, question text and photo grid; type 3 shows the open-paper
            // checkbox, photo grid and abstract section; other types hide all of these.
            switch (ttype){
                case 2:
                    questionRView.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    cbOpen.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_abstract.setVisibility(View.GONE);
                    break;
                case 3:
                    questionRView.setVisibility(View.GONE);
                    tvQuestion.setVisibility(View.GONE);
                    cbOpen.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_abstract.setVisibility(View.VISIBLE);
                    break;
                default:
                    questionRView.setVisibility(View.GONE);
                    tvQuestion.setVisibility(View.GONE);
                    cbOpen.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    ll_abstract.setVisibility(View.GONE);
                    break;
            }
        }
    }
    /**  填空  */
    private void setHolderData(OptionEditTextHolder holder){
        //设置内容
        if (mContent.getUseroptions().size()> selectQuestionIndex){
            // Loads the selected sub-question's saved text, or empty text if none is saved.
            String useroption = mContent.getUseroptions().get(selectQuestionIndex);
            holder.editText.setText(TextUtils.isEmpty(useroption)?"":useroption);
        }
        //设置图片
        listBeans.clear();
        // The stored image string is split on "、" and empty pieces are skipped; e.g. "a、b" with
        // maxSelect 3 becomes ["a","b","-1"].
        if (mContent.getImgPath()!=null && selectQuestionIndex< mContent.getImgPath().size()){
            String[] imgPaths = mContent.getImgPath().get(selectQuestionIndex).split("、");
            for (String path: imgPaths) {
                if (!TextUtils.isEmpty(path)){
                    listBeans.add(path);
                }
            }
        }
        if (listBeans.size()<maxSelect){
            listBeans.add("-1");
        }
        // A new photo grid adapter is bound for the selected sub-question each time, replacing the
        // previous one.
        initAdapter(holder.recyclerView,selectQuestionIndex);
    }
    SimpleRecyclerViewAdapter questionAdapter;
    /** 设置题面 */
    void setQuestiongs(OptionEditTextHolder holder){
        // No option groups means no tabs or question text.
        if (listData.size() == 0) {
            holder.questionRView.setVisibility(View.GONE);
            holder.tvQuestion.setVisibility(View.GONE);
        }else{
            if (listData.size()>0){
                // Only the first group's first entry is checked: empty content there hides the
                // tabs and question text and skips building the adapter.
                List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean> list= listData.get(0);
                if (list.size()>0){
                    if (TextUtils.isEmpty(list.get(0).getContent())){
                        holder.questionRView.setVisibility(View.GONE);
                        holder.tvQuestion.setVisibility(View.GONE);
                        return;
                    }
                }
            }
            holder.questionRView.setVisibility(View.VISIBLE);
            holder.tvQuestion.setVisibility(View.VISIBLE);
            //设置题面适配器
            questionAdapter = new SimpleRecyclerViewAdapter(R.layout.option_edit_question_item, context, listData, (itemHolder, bindData) -> {
                // Each tab shows the first entry's option label; the selected tab is highlighted
                // and its content is rendered as HTML into the shared question text view.
                TextView tv_question_title = itemHolder.getView(R.id.tv_question_title);
                List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean> list= (List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean>) bindData;
                if (list.size()>0){
                    ChoiceQuestionB.DataBean.DatalistBean.OptionListBean data = list.get(0);
                    tv_question_title.setText(data.getOption());
                    if (itemHolder.getLayoutPosition() == selectQuestionIndex){
                        tv_question_title.setBackgroundColor(ThemeManager.getButtonBgColor(context));
                        tv_question_title.setTextColor(Color.parseColor("#FFFFFF"));
                        SimpleUtils.LookHtmlText(data.getContent(),holder.tvQuestion,context);
                    }else{
                        tv_question_title.setBackgroundColor(ThemeManager.getBoxfC5Color(context));
                        tv_question_title.setTextColor(Color.parseColor("#333333"));
                    }
                }
            });
            // Tab clicks come through the child-click listener, so the title view must be
            // registered as a clickable child.
            questionAdapter.addChildClickViewIds(R.id.tv_question_title);
            questionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The index is set before setHolderData so the reloaded text, the watcher
                    // write triggered by setText and the new photo grid all target the newly
                    // chosen sub-question.
                    selectQuestionIndex = position;
                    List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean> list= listData.get(position);
                    if (list.size()>0){
                        SimpleUtils.LookHtmlText(list.get(0).getContent(),holder.tvQuestion,context);
                        setHolderData(holder);
                    }
                    // Rebinds all tabs so the highlight moves to the clicked one.
                    adapter.notifyDataSetChanged();
                }
            });
            holder.questionRView.setAdapter(questionAdapter);
            // 设置布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.getInstance());
            // Tabs scroll horizontally in a single row.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.questionRView.setLayoutManager(layoutManager);
        }
    }
    /** 解答 */
    void setAbstract(OptionEditTextHolder holder){
        // Only the first group's first entry drives the abstract section: its option is the label
        // and its content the second text.
        if (listData.size()>0){
            List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean> list= listData.get(0);
            if (list.size()>0){
                ChoiceQuestionB.DataBean.DatalistBean.OptionListBean data = list.get(0);
                if (TextUtils.isEmpty(data.getOption())){
                    holder.tv_abstract_a.setVisibility(View.GONE);
                    holder.ll_abstract_bg.setVisibility(View.GONE);
                }else{
                    holder.tv_abstract_a.setVisibility(View.VISIBLE);
                    holder.ll_abstract_bg.setVisibility(View.VISIBLE);
                    holder.tv_abstract_a.setText(data.getOption());
                    // The old watcher is removed before setText and the new one added after, so
                    // loading the saved abstract does not trigger a write.
                    if (holder.abstractWatcher != null){
                        holder.edit_text_abstract.removeTextChangedListener(holder.abstractWatcher);
                    }
                    holder.edit_text_abstract.setText(mContent.getAbstract());
                    holder.abstractWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The abstract is stored only while selectQuestionIndex is within
                            // useroptions, the same guard as the main text field.
                            if (selectQuestionIndex<mContent.getUseroptions().size()){
                                if (!"".equals(s.toString())){
                                    mContent.setAbstract(s.toString());
                                }else{
                                    mContent.setAbstract("");
                                }
                            }
                            // Completeness still comes from useroptions alone, so abstract text
                            // does not change the reported state.
                            boolean state = allAnswerOverr();
                            mContent.setSelected(state);
                            if (optionsOtherAdapterOnListener!=null){
                                optionsOtherAdapterOnListener.answerFinish(state);
                            }
                        }
                        @Override
                        public void afterTextChanged(Editable s) { }
                    };
                    holder.edit_text_abstract.addTextChangedListener(holder.abstractWatcher);
                }
                // When second text is present it is shown and the main answer field's hint is
                // cleared.
                if (TextUtils.isEmpty(data.getContent())){
                    holder.tv_abstract_b.setVisibility(View.GONE);
                }else{
                    holder.tv_abstract_b.setVisibility(View.VISIBLE);
                    holder.tv_abstract_b.setText(data.getContent());
                    holder.editText.setHint("");
                }
            }
        }
    }
    /**
     * Receives each recomputed completion state from the text watchers and setImgPath.
     */
    public void setOptionsOtherAdapterOnListener(OptionsOtherAdapterOnListener listener){
        this.optionsOtherAdapterOnListener= listener;
    }
    /**
     * Called with true when all text answers are filled, combined in setImgPath with the
     * image-list check.
     */
    interface OptionsOtherAdapterOnListener{
        void answerFinish(boolean state);
    }
}
