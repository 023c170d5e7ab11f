/*
 * Drives the error record screen through the ExamErrorRecordView interface. init() first wires the
 * title bar and theme, then hands the launch parameters to ExamRecordView. Theme and font-size
 * callbacks from the title bar are forwarded to the record view, and the back button finishes the
 * hosting activity.
 */
package com.xy.pmpexam.ExamErrorRecord;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.IncludeTitleView;

public class ExamErrorRecordPresenter extends BasePresenter<ExamErrorRecordView> {

    @Override
    public void init() {
        // setView runs first, so the record view has been themed before setErrors is called.
        setView();
        errors();
    }

    @Override
    public void setView() {
        mvpView.getIncludeTitleView().setTitleText("错题记录");

        mvpView.getIncludeTitleView().setOnBackListener(new IncludeTitleView.OnBackListener() {
            @Override
            public void onBack() {
                mvpView.getThisActivity().finish();
            }
        });

        //监听主题变化回调
        mvpView.getIncludeTitleView().setSettings(new IncludeTitleView.OnThemeChangeListener() {
            @Override
            public void onThemeChanged() {
                mvpView.getIncludeTitleView().themChange();
                //刷新解析界面及题目
                mvpView.getExamRecordView().setFragmentTheme();
            }

            @Override
            public void onThemeFontChanged(float fontSizeAdd) {
                // 刷新解析界面及题目
                mvpView.getExamRecordView().setFragmentContentSize();
            }

            @Override
            public void hideHoverButton(boolean isShowFunctionView) {
                mvpView.getExamRecordView().hideHoverButton(isShowFunctionView);
            }
        });

        // Applies the current theme once at start-up; the listener above covers later changes.
        mvpView.getIncludeTitleView().themChange();
        mvpView.getExamRecordView().setTheme();

    }

    /**
     * Forwards the intent-supplied Did, menu, isVisibity and type plus the activity's fragment
     * manager in one call; they must already be injected when init() runs.
     */
    void errors() {
        mvpView.getExamRecordView().setErrors(mvpView.getDid(), mvpView.getMenu(), mvpView.getIsVisibity(), mvpView.getType(), mvpView.getManager());
    }

}
