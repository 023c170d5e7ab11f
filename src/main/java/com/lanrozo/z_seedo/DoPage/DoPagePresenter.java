/*
 * Fills a question page through DoPageView. setView writes the question number and body, builds
 * one answer row per slot and wires the correction and favourite buttons; setBHModel then applies
 * the colour scheme stored under "exammodel" in the "examstyle" preferences. Each row is a radio
 * group A–D that restores an earlier answer from getUserckb and records new choices in asString.
 * asString decides whether RBClick or RBClick1 fires. init calls setView first because setBHModel
 * refreshes the adapter that setView creates.
 */
package com.lanrozo.z_seedo.DoPage;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_seedo.Net.SeeDoRequestServiceFactory;
import com.lanrozo.z_seedo.R;

import java.util.ArrayList;
import java.util.List;

public class DoPagePresenter extends BasePresenter<DoPageView> {

    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;//自适应适配器
    /**
     * Indexed by adapter position, one entry per slot; holds the checked button's text, or null
     * until that row is answered.
     */
    public List<String> asString;//载体


    @Override
    public void init() {
        setView();
        // The default of true means that with nothing stored the white-background scheme is used.
        setBHModel((Boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true));
    }

    @Override
    public void setView() {
        //题号
        SimpleUtils.LookHtmlText("第<font color='#ff0000'>"+mvpView.getDataListBean().getTno()+"</font>题"
                , mvpView.getDoPage_Exam_Index(),mvpView.getActivityContext());

        // The question number is wrapped in a red font tag (tno 3 gives "第<font
        // color='#ff0000'>3</font>题"). For the body, when appearNumber reports more than one "src"
        // it goes to LookHtmlText with the context; otherwise it goes to LookHtmlText_dosee.
        if (SimpleUtils.appearNumber(mvpView.getDataListBean().getTcontent(),"src")>1){
            SimpleUtils.LookHtmlText(mvpView.getDataListBean().getTcontent(), mvpView.getDoPage_Exam_Content(),mvpView.getActivityContext());
        }else{
            SimpleUtils.LookHtmlText_dosee(mvpView.getDataListBean().getTcontent(), mvpView.getDoPage_Exam_Content());
        }

        // Rebuilt on each setView and pre-sized with nulls to getQno, so the listener's set() by
        // position always has a slot; a qno of 0 gives no rows.
        asString = new ArrayList<>();

        for (int i = 0; i < mvpView.getDataListBean().getQno(); i++) {
            asString.add(null);
        }

        simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.dopage_recycler_item, mvpView.getActivityContext(), asString, (holder, item) -> {

            // Read again on every bind, so rows repainted by notifyDataSetChanged follow the
            // stored preference, not the argument passed to setBHModel.
            boolean ExamModel = (boolean) new SharedPreferencesHelper(mvpView.getActivityContext(), "examstyle").getSharedPreference("exammodel", true);

            // Row labels appear only for multi-slot questions; position 0 shows "[1]".
            if (mvpView.getDataListBean().getQno()>1) {
                holder.setText(R.id.DoPage_Exam_RadioButton_ASTitle, "["+(holder.getAdapterPosition() + 1)+"]");
            }

            // getUserckb split on "、" gives one stored answer per slot; rows past that count
            // restore nothing. For example, "A、C" makes row 0 check A and row 1 check C.
            if (holder.getAdapterPosition()<mvpView.getDataListBean().getUserckb().split("、").length) {

                    //反显答案
                if (mvpView.getDataListBean().getUserckb().split("、").length>1){
                    for (int i = 0; i < mvpView.getDataListBean().getUserckb().split("、").length; i++) {
                        // The part at this row's position is matched against the four option
                        // letters; any other value leaves the group unchecked.
                        switch (mvpView.getDataListBean().getUserckb().split("、")[holder.getAdapterPosition()]) {
                            case "A":
                                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_A)).setChecked(true);
                                break;
                            case "B":
                                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_B)).setChecked(true);
                                break;
                            case "C":
                                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_C)).setChecked(true);
                                break;
                            case "D":
                                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_D)).setChecked(true);
                                break;
                        }
                    }
                }else {
                    // With one part, only row 0 passes the guard; the first of A, B, C, D
                    // contained in the string gets checked, so "B" checks B.
                    if (mvpView.getDataListBean().getUserckb().contains("A")) {
                        ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_A)).setChecked(true);
                    } else if (mvpView.getDataListBean().getUserckb().contains("B")) {
                        ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_B)).setChecked(true);
                    } else if (mvpView.getDataListBean().getUserckb().contains("C")) {
                        ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_C)).setChecked(true);
                    } else if (mvpView.getDataListBean().getUserckb().contains("D")) {
                        ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_D)).setChecked(true);
                    }
                }
            }
            //计算设置
            ((RadioGroup) holder.getView(R.id.DoPage_Exam_RadioButton_RadioGroup)).setOnCheckedChangeListener((radioGroup, id) -> {
                // This listener is set after the restore above, so on a newly created row the
                // restored checks do not reach it. The checked button's text is stored at this
                // row's position before the callbacks decide.
                RadioButton radioButton = holder.getView(id);
                asString.set(holder.getAdapterPosition(), radioButton.getText().toString());
                if (mvpView.getRBClick()!=null){
                    if (mvpView.getDataListBean().getQno()>1){
                        // RBClick fires only when every slot holds text other than null, "" or "
                        // "; for example, qno 3 with [A, null, C] fires RBClick1.
                        boolean rb=true;
                        for (String a:asString){
                            if (a==null || "".equals(a) || " ".equals(a)){
                                rb=false;
                            }
                        }
                        if (rb){
                            mvpView.getRBClick().RBClick();
                        }else {
                            mvpView.getRBClick().RBClick1();
                        }
                    }else {
                        // A single-slot question fires RBClick on every change.
                        mvpView.getRBClick().RBClick();
                    }
                }
            });


            // When true, rows get dark text on a pale blue panel; when false, white text on a
            // slate panel.
            if (ExamModel) {
                ((TextView) holder.getView(R.id.DoPage_Exam_RadioButton_ASTitle)).setTextColor(0xFF2B2B2B);
                holder.getView(R.id.DoPage_Exam_Layout).setBackgroundColor(0xFFE8F7FE);

                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_A)).setTextColor(0xFF2B2B2B);

                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_B)).setTextColor(0xFF2B2B2B);

                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_C)).setTextColor(0xFF2B2B2B);

                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_D)).setTextColor(0xFF2B2B2B);
            } else {
                ((TextView) holder.getView(R.id.DoPage_Exam_RadioButton_ASTitle)).setTextColor(0xFFFFFFFF);
                holder.getView(R.id.DoPage_Exam_Layout).setBackgroundColor(0xFF525C66);
                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_A)).setTextColor(0xFFFFFFFF);

                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_B)).setTextColor(0xFFFFFFFF);

                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_C)).setTextColor(0xFFFFFFFF);

                ((RadioButton) holder.getView(R.id.DoPage_Exam_RadioButton_D)).setTextColor(0xFFFFFFFF);
            }
        });

        mvpView.getDoPage_Exam_RecyclerView().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getDoPage_Exam_RecyclerView().setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(true, 0));



        //错题纠错
        mvpView.getDoPage_Exam_ErrorsCorrect().setOnClickListener(v -> RouteActivity.getErrorsCorrectActivity(mvpView.getDataListBean().getTid()+""));
        // Correction passes tid as a string to RouteActivity; the favourite button hands the
        // activity, the button itself and tid to AddShouCang.
        mvpView.getDoPage_Exam_Collection().setOnClickListener(v -> SeeDoRequestServiceFactory.AddShouCang(mvpView.getThisActivity(),mvpView.getDoPage_Exam_Collection(),mvpView.getDataListBean().getTid()));
    }

    //题目模式切换
    public void setBHModel(boolean ExamModel) {
        // When true, the page is white with dark text; when false, it is dark grey with white
        // text.
        if (ExamModel) {
            mvpView.getDoPage_Layout().setBackgroundColor(0xFFFFFFFF);

            mvpView.getDoPage_Exam_Content().setTextColor(0xFF2B2B2B);

            mvpView.getDoPage_Exam_Index().setTextColor(0xFF2B2B2B);
        } else {
            mvpView.getDoPage_Layout().setBackgroundColor(0xFF363B40);
            mvpView.getDoPage_Exam_Content().setTextColor(0xFFFFFFFF);
            mvpView.getDoPage_Exam_Index().setTextColor(0xFFFFFFFF);
        }
        // This rebinds every row, and each row re-reads the stored preference for its own colours.
        simpleRecyclerViewAdapter.notifyDataSetChanged();
    }
}
