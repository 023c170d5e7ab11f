/*
 * Fills one exam question page and switches it between light and dark styling, working only
 * through the SeePageView getters. setView renders the question number, content and reference
 * answer, builds a row per sub-question in the answer list, wires the collect and error-report
 * buttons, and sets up the explanation area via CommentsDataUtil. setBHModel later recolors the
 * same widgets and rebinds the rows, so it depends on setView having run first.
 */
package com.lanrozo.z_seedo.SeePage;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_comments.CommentsData.CommentsDataUtil;
import com.lanrozo.z_common.Custom.CommentsParsingRelativeLayout;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_seedo.Net.SeeDoRequestServiceFactory;
import com.lanrozo.z_seedo.R;

import java.util.ArrayList;
import java.util.List;

public class SeePagePresenter extends BasePresenter<SeePageView> {

    /**
     * Holds one null per sub-question; the adapter only needs its size, so a Qno of 3 gives three
     * answer rows.
     */
    public List<String> asString;
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    @Override
    public void init() {
        setView();
    }
    @Override
    public void setView() {
        SimpleUtils.LookHtmlText("第<font color='#ff0000'>"+mvpView.getDataListBean().getTno()+"</font>题",mvpView.getSeePage_Exam_Index(),mvpView.getActivityContext());
        // When the content holds more than one "src" occurrence, such as two img tags, it is
        // rendered with the context-taking variant; otherwise LookHtmlText_dosee is used.
        if (SimpleUtils.appearNumber(mvpView.getDataListBean().getTcontent(), "src") > 1) {
            SimpleUtils.LookHtmlText(mvpView.getDataListBean().getTcontent(), mvpView.getSeePage_Exam_Content(), mvpView.getActivityContext());
        } else {
            SimpleUtils.LookHtmlText_dosee(mvpView.getDataListBean().getTcontent(), mvpView.getSeePage_Exam_Content());
        }

        asString = new ArrayList<>();
        for (int i=0; i<mvpView.getDataListBean().getQno(); i++){
            asString.add(null);
        }
        // This bind callback runs for each row and again on every rebind, so the style preference
        // is re-read each time.
        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.dopage_recycler_item,mvpView.getActivityContext(), asString, (adapter, list) -> {

            SharedPreferencesHelper sh = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
            boolean exammodel = (Boolean) sh.getSharedPreference("exammodel", true);

            // Rows are numbered only when there are several sub-questions: with Qno 2 they read
            // [1] and [2], while a single row gets no number set.
            if (mvpView.getDataListBean().getQno()>1) {
                adapter.setText(R.id.DoPage_Exam_RadioButton_ASTitle, "["+(adapter.getAdapterPosition()+1)+"]");
            }
            ((RadioGroup) adapter.getView(R.id.DoPage_Exam_RadioButton_RadioGroup)).setOnCheckedChangeListener((radioGroup, i) -> {
                mvpView.getSeePage_Linear().setVisibility(View.VISIBLE);
            });

            // Row colors follow the stored exammodel preference, default true: dark text on a
            // light blue background when true, white text on a slate background when false.
            if (exammodel) {
                ((TextView) (adapter.getView(R.id.DoPage_Exam_RadioButton_ASTitle))).setTextColor(Color.parseColor("#2B2B2B"));
                adapter.getView(R.id.DoPage_Exam_Layout).setBackgroundColor(Color.parseColor("#E8F7FE"));
                ((RadioButton) (adapter.getView(R.id.DoPage_Exam_RadioButton_A))).setTextColor(Color.parseColor("#2B2B2B"));
                ((RadioButton) (adapter.getView(R.id.DoPage_Exam_RadioButton_B))).setTextColor(Color.parseColor("#2B2B2B"));
                ((RadioButton) (adapter.getView(R.id.DoPage_Exam_RadioButton_C))).setTextColor(Color.parseColor("#2B2B2B"));
                ((RadioButton) (adapter.getView(R.id.DoPage_Exam_RadioButton_D))).setTextColor(Color.parseColor("#2B2B2B"));
            }else{
                ((TextView) (adapter.getView(R.id.DoPage_Exam_RadioButton_ASTitle))).setTextColor(Color.parseColor("#ffffff"));
                adapter.getView(R.id.DoPage_Exam_Layout).setBackgroundColor(Color.parseColor("#525C66"));
                ((RadioButton) (adapter.getView(R.id.DoPage_Exam_RadioButton_A))).setTextColor(Color.parseColor("#ffffff"));
                ((RadioButton) (adapter.getView(R.id.DoPage_Exam_RadioButton_B))).setTextColor(Color.parseColor("#ffffff"));
                ((RadioButton) (adapter.getView(R.id.DoPage_Exam_RadioButton_C))).setTextColor(Color.parseColor("#ffffff"));
                ((RadioButton) (adapter.getView(R.id.DoPage_Exam_RadioButton_D))).setTextColor(Color.parseColor("#ffffff"));
            }

        });

        SimpleUtils.LookHtmlText("[参考答案]<font color='#ff0000'> "+mvpView.getDataListBean().getTrueAnswer()+"</font>",mvpView.getSeePage_TrueAnswer(),mvpView.getActivityContext());
        // Both collect buttons send the same question id through AddShouCang, each passing its own
        // image view.
        mvpView.getSeePage_Collection().setOnClickListener(view -> SeeDoRequestServiceFactory.AddShouCang(mvpView.getThisActivity(), mvpView.getSeePage_Collection(),mvpView.getDataListBean().getTid()));
        GlideUtil.drawableImage(SimpleUtils.dip2px(13), com.lanrozo.z_comments.R.mipmap.bottom,mvpView.getSeePage_Parsing(), false);

        // The third child of SeePage_Layout must be a CommentsParsingRelativeLayout; changing the
        // layout's child order breaks this cast.
        new CommentsDataUtil((CommentsParsingRelativeLayout) mvpView.getSeePage_Layout().getChildAt(2)).CommentsUnifiedSet1(
                mvpView.getActivityContext(),
                mvpView.getSeePage_Layout(),
                mvpView.getSeePage_Parsing(),
                mvpView.getSeePage_CardView(),
                ""+mvpView.getDataListBean().getTid(),
                mvpView.getDataListBean().getRandom(),mvpView.getisDay(),
                mvpView.getSeePage_Linear());
        mvpView.getSeePage_Exam_RecyclerView().setAdapter(simpleRecyclerViewAdapter);
        // The adapter is set before the layout manager; rows are laid out only once both are
        // present.
        mvpView.getSeePage_Exam_RecyclerView().setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(true,0));
        mvpView.getSeePage_Exam_ErrorsCorrect().setOnClickListener(view -> RouteActivity.getErrorsCorrectActivity(""+mvpView.getDataListBean().getTid()));
        mvpView.getSeePage_Exam_Collection().setOnClickListener(view -> {
            SeeDoRequestServiceFactory.AddShouCang(mvpView.getThisActivity(), mvpView.getSeePage_Exam_Collection(),mvpView.getDataListBean().getTid());
        });

        // Font size is read once at setup, default 14, and applies only to the content text; later
        // preference changes need setView to run again.
        SharedPreferencesHelper sh = new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle");
        float fontsize = (Float) sh.getSharedPreference("fontsize", 14F);
        mvpView.getSeePage_Exam_Content().setTextSize(fontsize);
    }
    /**
     * true gives the light scheme and false the dark one; the adapter field is null until setView
     * runs.
     */
    public void setBHModel(boolean is){
        if (is){
            mvpView.getSeePage_Layout().setBackgroundColor(0xffffffff);
            mvpView.getSeePage_Exam_Content().setTextColor(0xff2B2B2B);
            mvpView.getSeePage_Exam_Index().setTextColor(0xff2B2B2B);
            mvpView.getSeePage_TrueAnswer().setTextColor(0xff2B2B2B);
            mvpView.getSeePage_CardView().setCardBackgroundColor(0xff188EEE);

            // Alpha 0x0f makes this a nearly transparent white rather than a solid one.
            mvpView.getSeePage_Layoutaa().setBackgroundColor(0x0fffffff);
        }else{
            mvpView.getSeePage_Layout().setBackgroundColor(0xff363B40);
            mvpView.getSeePage_Exam_Content().setTextColor(0xffffffff);
            mvpView.getSeePage_Exam_Index().setTextColor(0xffffffff);
            mvpView.getSeePage_TrueAnswer().setTextColor(0xffffffff);
            mvpView.getSeePage_CardView().setCardBackgroundColor(0xff2A5C86);

            mvpView.getSeePage_Layoutaa().setBackgroundColor(0xff363B40);
        }
        new CommentsDataUtil((CommentsParsingRelativeLayout) mvpView.getSeePage_Layout().getChildAt(2)).setHeiye(is,mvpView.getActivityContext(),mvpView.getSeePage_Layout());
        // Rebinding reruns the row callback, so answer rows recolor from the exammodel preference,
        // not from the argument passed here.
        simpleRecyclerViewAdapter.notifyDataSetChanged();
    }
}
