/*
 * Drives the notes record screen. init() wires listeners and the theme, then loads question notes
 * into the ExamRecordView. Tab clicks on the RecordTitleView switch between the question notes
 * view and the refresh layout with the RecordNotesView. The chosen note type is kept in noteType,
 * so pull-to-refresh reloads the same list. themeChange() recolours the screen and runs both at
 * start-up and from the title bar's theme callback.
 */
package com.xy.pmpexam.ExamNoteRecord;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.Util.ThemeManager;

public class ExamNoteRecordPresenter extends BasePresenter<ExamNoteRecordView> {

    //笔记类型
    int noteType = 1;

    @Override
    public void init() {
        // Listeners and theme are set before note() fills the question notes view.
        setView();
        note();
    }

    @Override
    public void setView() {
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
                themeChange();
            }

            @Override
            public void onThemeFontChanged(float fontSizeAdd) {
                // A font change resizes the question notes and asks the notes list to redraw its
                // data.
                mvpView.getExamRecordView().setFragmentContentSize();
                mvpView.getRecordNotesView().dataChanged();
            }

            @Override
            public void hideHoverButton(boolean isShowFunctionView) {
                mvpView.getExamRecordView().hideHoverButton(isShowFunctionView);
            }
        });

        // In the click handler below, index 0 is the question notes tab; any other index is passed
        // to RecordNotesView as a note type.
        mvpView.getRecordTitleView().setTitles("试题笔记","课程笔记","纯笔记",true);
        mvpView.getRecordTitleView().setOnClickTypeListener(new RecordTitleView.OnClickTypeListener() {
            @Override
            public void onClickType(int type) {
                // Tab 0 leaves noteType unchanged, so after choosing tab 2 and going back to 0, a
                // refresh would still reload type 2.
                if (type == 0){
                    mvpView.getExamRecordView().setVisibility(View.VISIBLE);
                    mvpView.getRefreshLayout().setVisibility(View.GONE);
                }else {
                    // For example, tapping tab 2 sets noteType to 2, swaps the visible view and
                    // calls reloadData(2).
                    noteType = type;
                    mvpView.getExamRecordView().setVisibility(View.GONE);
                    mvpView.getRefreshLayout().setVisibility(View.VISIBLE);
                    mvpView.getRecordNotesView().reloadData(type);
                }
            }
        });

        mvpView.getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the type last chosen, which is 1 before any tab click, then clears the
                // spinner right after the call.
                mvpView.getRecordNotesView().reloadData(noteType);
                mvpView.getRefreshLayout().setRefreshing(false);
            }
        });
        //添加课程笔记、纯笔记
        mvpView.getAddNote().setOnClickListener(view -> {
            RouteActivity.getEditNotesAcitivity();
        });

        // Applies the current theme once at start-up; onThemeChanged repeats this on later
        // changes.
        themeChange();
    }
    /**
     * Recolours the title, question notes, tabs, background, notes list and add button from
     * ThemeManager, and has the notes list redraw its data.
     */
    void themeChange(){
        mvpView.getIncludeTitleView().themChange();
        mvpView.getExamRecordView().setFragmentTheme();
        mvpView.getRecordTitleView().themeChage();

        mvpView.getRLbg().setBackgroundColor(ThemeManager.getLightColor(mvpView.getActivityContext()));

        mvpView.getRecordNotesView().setBackgroundColor(ThemeManager.getLightColor(mvpView.getActivityContext()));
        mvpView.getRecordNotesView().dataChanged();

        mvpView.getAddNote().setBackgroundColor(ThemeManager.getButtonBgColor(mvpView.getActivityContext()));
    }
    void note() {
        // Passes only the fragment manager; no ids or flags are given for question notes.
        mvpView.getExamRecordView().setNote( mvpView.getManager());
    }

}
