/*
 * Sets the title, makes the close icon finish the activity, and makes the button open a route with
 * the trimmed id typed into the field.
 */
package com.lanrozo.z_home.ExamineQuestions;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.SimpleUtils;

public class ExamineQuestionsPresenter extends BasePresenter<ExamineQuestionsView> {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(view ->
                mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("查看试题");
        mvpView.ExamineQuestions_But().setOnClickListener(view ->{
            String KDtsID= mvpView.ExamineQuestions_EditText().getText().toString().trim();
            // Whitespace-only input trims to empty here and only gives a toast; no route is
            // opened.
            if(KDtsID.equals("")){
                SimpleUtils.setToast("查询id不能为空");
            }else{
                RouteActivity.getNewsActivity(KDtsID,"0");
            }
        });
    }


}
