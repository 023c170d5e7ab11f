/*
 * Shows one knowledge point: a title, content rendered by SimpleUtils.LookHtmlText and, when
 * hcontent is present, a fill-in-the-blank version in which tapping a blank moves its text into an
 * overlaid EditText. The owner sets dataListBean, isChangeTheme and isNote before the view is
 * created, and initView reads them once from onViewCreated. changeTheme applies colour and font
 * size, builds the icon button row and, when dataListBean asks for it, the comments section; it
 * also refreshes the notes view when isNote is set. Tapping a type-29 button or calling
 * questionClick removes that kind of button and switches the comments on.
 */
package com.lanrozo.z_day.KnowledgeDetail;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lanrozo.z_comments.Comments.CommentsRelativeLayout;
import com.lanrozo.z_common.Custom.RecordNotesView;
import com.lanrozo.z_common.Custom.ReplaceSpan;
import com.lanrozo.z_common.Custom.SpansManager;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_common.Model.NoteModel;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_day.Model.KnowledgeDetailModel;
import com.lanrozo.z_day.R;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KnowledgeDetailF extends Fragment implements ReplaceSpan.OnClickListener {
    LinearLayout llBg;
    TextView tvTitle;
    TextView tvConent;
    private RelativeLayout rlEdit;
    private TextView mTvContent;
    private EditText mEtInput;
    private SpansManager mSpansManager;
    private AutoFlowLayout aflButton;
    private CommentsRelativeLayout commentsRelativeLayout;
    //笔记
    private RecordNotesView recordNotesView;
    private NestedScrollView scrollView;

    /**
     * Must be set before the view is created. initView returns early when it is null, leaving the
     * inflated views empty.
     */
    public KnowledgeDetailModel.DataBean.DataListBean dataListBean;
    /**
     * When true, initView also runs changeTheme and may show the notes view.
     */
    public boolean isChangeTheme = false;
    /**
     * Read only in initView (and only when isChangeTheme is true) and in changeTheme, where it
     * refreshes the notes view.
     */
    public boolean isNote;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_knowledge_detail, container, false);
        llBg = (LinearLayout) fragmentView.findViewById(R.id.ll_bg);
        tvTitle = (TextView) fragmentView.findViewById(R.id.tv_title);
        tvConent = (TextView) fragmentView.findViewById(R.id.tv_content);
        rlEdit = fragmentView.findViewById(R.id.rl_edit);
        mTvContent = fragmentView.findViewById(R.id.tv_content_edit);
        mEtInput = fragmentView.findViewById(R.id.et_input);
        // The fragment itself is the span click listener, so a tap on a blank in mTvContent
        // reaches OnClick and then selectSpan.
        mSpansManager = new SpansManager(this, mTvContent, mEtInput);
        aflButton = fragmentView.findViewById(R.id.afl_button);
        recordNotesView = fragmentView.findViewById(R.id.record_notes_view);
        commentsRelativeLayout = (CommentsRelativeLayout) fragmentView.findViewById(R.id.rv_comments);
        scrollView = (NestedScrollView) fragmentView.findViewById(R.id.scrollView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from onViewCreated, so every view is already bound. With isChangeTheme true and isNote
     * false, for example, the title, content and blanks are filled, then changeTheme styles them
     * and builds buttons and comments, while the notes view keeps its layout visibility.
     */
    void initView() {
        if(dataListBean==null)
            return;
        tvTitle.setText(dataListBean.getName());
        SimpleUtils.LookHtmlText(dataListBean.getContent(), tvConent, getContext());
        setEditString(dataListBean.getHcontent());
        //设置字体颜色大小
        if (isChangeTheme) {
            changeTheme();
            if(isNote){
                recordNotesView.setVisibility(View.VISIBLE);
                Gson gson=new Gson();
                // The Gson round trip copies the fields whose JSON names match between the two
                // types and drops the rest. This yields a one-item list, shown at index 0 in the
                // notes view.
                NoteModel.DatalistBean datalistBean=gson.fromJson(gson.toJson(dataListBean), NoteModel.DatalistBean.class);
                List<NoteModel.DatalistBean> list=new ArrayList<>();
                list.add(datalistBean);
                recordNotesView.setData(list, 0, "考点笔记");
            }
        }
    }

    /**
     * Needs the views bound and dataListBean non-null, because initCommentView reads it unchecked.
     * Calling it again rebuilds the button row from scratch, since initButton clears the row
     * first.
     */
    public void changeTheme() {
        setFragmentTheme();
        setFragmentFontSize();
        initButton();
        initCommentView();
        if(isNote)
            recordNotesView.dataChanged();
    }

    /**
     * 切换知识点和填空题布局
     *
     * @param b true显示填空题布局
     */
    public void changeTextView(boolean b) {
        // The null check makes this a no-op before onCreateView has bound the views.
        if (tvConent != null) {
            tvConent.setVisibility(b ? View.GONE : View.VISIBLE);
            rlEdit.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置填空内容
     */
    public void setEditString(String editStr) {
        // Null or empty input leaves mEditStr and the blanks untouched.
        if (TextUtils.isEmpty(editStr))
            return;
        this.mEditStr = editStr;
        mSpansManager.doFillBlank(mEditStr);
    }

    /**
     * position is the index of the tapped blank, passed on as the new selection.
     */
    @Override
    public void OnClick(TextView view, int position, ReplaceSpan span) {
        selectSpan(position, span);
    }

    /**
     * 选中的span样式改变
     */
    void selectSpan(final int mOldSpan, ReplaceSpan span) {
        // 存起来上一个选中的span的文本
        mSpansManager.setData(mEtInput.getText().toString(), null, mSpansManager.mOldSpan);
        // setData above saved the EditText text into the blank still held in
        // mSpansManager.mOldSpan; only now does that index move to the tapped blank, which the
        // parameter mOldSpan carries. Swapping these two steps would store the typed text in the
        // newly tapped blank instead of the previous one.
        mSpansManager.mOldSpan = mOldSpan;
        // 把span文字设置到输入框里面
        mEtInput.setText(TextUtils.isEmpty(span.mText) ? "" : span.mText);
        // 设置文字的时候，光标需要随着文字的长度移动
        mEtInput.setSelection(span.mText.length()); // 移动光标
        // 把选中之后的span文字设置为空
        span.mText = "";
        // The tapped blank's rectangle decides where setEtXY places the EditText over it.
        RectF rectF = mSpansManager.drawSpanRect(span);
        // 设置EditText的位置
        mSpansManager.setEtXY(rectF);
        // 设置span结束(已选中)位置样式
        mSpansManager.setSpanChecked(mOldSpan);
    }


    /**
     * The text still in the EditText belongs to the last selected blank and is not yet stored in
     * any span, so it is flushed in before the answers are collected.
     */
    private String getMyAnswerStr() {
        // 把最后一个点击的span文字设置给它
        mSpansManager.setLastCheckedSpanText(mEtInput.getText().toString());
        return mSpansManager.getMyAnswer().toString();
    }

    /**
     * Last non-empty hcontent passed to setEditString.
     */
    private String mEditStr;

    public void setFragmentTheme() {
        //设置默认字体颜色
        tvConent.setTextColor(ThemeManager.getLabelColor(getContext()));
        commentsRelativeLayout.changeTheme();
    }

    public void setFragmentFontSize() {
        //设置字体大小
        float fontSize = ThemeManager.getFontSize(getContext());
        tvTitle.setTextSize(fontSize);
        tvConent.setTextSize(fontSize);
    }

    /**
     * 按钮
     */
    private void initButton() {
        // A null or empty button list hides the row. Otherwise removeAllViews clears the views
        // from any earlier call before the new adapter fills the row.
        if(dataListBean==null)
            return;
        if (dataListBean.getButton() == null || dataListBean.getButton().size() == 0) {
            aflButton.setVisibility(View.GONE);
            return;
        }
        aflButton.setVisibility(View.VISIBLE);
        aflButton.removeAllViews();
        aflButton.setAdapter(new FlowAdapter(dataListBean.getButton()) {
            @Override
            public View getView(int position) {
                // Each item shows only the button's icon, loaded by Glide from getIcon.
                View view = LayoutInflater.from(KnowledgeDetailF.this.getContext()).inflate(R.layout.exam_points_afl_button_item, null, false);
                ImageView iv_button = (ImageView) view.findViewById(R.id.iv_button);
                Glide.with(KnowledgeDetailF.this.getContext()).load(dataListBean.getButton().get(position).getIcon()).into(iv_button);
                return view;
            }
        });
        aflButton.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Type 29 is handled here instead of being routed. With buttons [type 5, type 29],
                // tapping index 1 leaves [type 5], sets showComment and redraws both the row and
                // the comments. Every other type goes to SimpleUtils.route.
                if(dataListBean.getButton().get(position).getType()==29) {
                    dataListBean.getButton().remove(position);
                    dataListBean.setShowComment(true);
                    initButton();
                    initCommentView();
                }else
                    SimpleUtils.route(dataListBean.getButton().get(position), getContext());

            }
        });
    }

    /**
     * Does nothing unless showComment is set. Comments load for this point's zid under the key
     * zhishidian. The scroll is posted 300 ms later, so getTop is read after the now-visible
     * section has had time to lay out.
     */
    void initCommentView(){
        if(dataListBean.isShowComment()){
            commentsRelativeLayout.setVisibility(View.VISIBLE);
            commentsRelativeLayout.initData(dataListBean.getZid()+"","zhishidian");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0,commentsRelativeLayout.getTop());
                }
            },300);
        }
    }

    /**
     * On the first call, every type-29 button is removed, comments are switched on and built, and
     * the comment view's own questionClick runs before the delayed scroll. Once showComment is
     * already true, the section is laid out, so the click is forwarded and the scroll happens at
     * once.
     */
    public void questionClick() {
        if(!dataListBean.isShowComment()) {
            if(dataListBean.getButton()!=null) {
                // Iterator.remove deletes during the walk without a
                // ConcurrentModificationException, and every type-29 entry is removed, not only
                // the first.
                Iterator<NavigationbarModel> iterator = dataListBean.getButton().iterator();
                while (iterator.hasNext()) {
                    NavigationbarModel navigationbarModel = iterator.next();
                    if (navigationbarModel.getType() == 29)
                        iterator.remove();
                }
            }
            dataListBean.setShowComment(true);
            initButton();
            initCommentView();
            commentsRelativeLayout.questionClick();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0,commentsRelativeLayout.getTop());
                }
            },300);
        }else {
            commentsRelativeLayout.questionClick();
            scrollView.scrollTo(0,commentsRelativeLayout.getTop());
        }
    }
    public void play(){

    }
}
