/*
 * Drives the favourites screen. init runs setView, which sets the title, the back action, the
 * theme listeners and the two-tab type bar, and then runs collect, which shows type 0. Tab taps
 * and theme or font changes are forwarded to ExamRecordView, and themeChange restyles all the
 * views together.
 */
package com.xy.pmpexam.ExamCollectRecord;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.lanrozo.z_common.Util.ThemeManager;

public class ExamCollectRecordPresenter extends BasePresenter<ExamCollectRecordView> {

    @Override
    public void init() {
        setView();
        collect();
    }

    @Override
    public void setView() {
        mvpView.getIncludeTitleView().setTitleText("试题收藏");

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
                mvpView.getExamRecordView().setFragmentContentSize();
            }

            @Override
            public void hideHoverButton(boolean isShowFunctionView) {
                mvpView.getExamRecordView().hideHoverButton(isShowFunctionView);
            }
        });

        // 两个收藏类型：左 0，右 1
        mvpView.getRecordTitleView().setTitles("本站试题收藏", null, "软题库试题收藏", true);
        // type is 0 for the left tab and 1 for the right, matching the two titles set above. Each
        // tap reloads the list for that type.
        mvpView.getRecordTitleView().setOnClickTypeListener(new RecordTitleView.OnClickTypeListener() {
            @Override
            public void onClickType(int type) {
                mvpView.getExamRecordView().refreshCollect(type);
            }
        });

        // Applies the current theme once at start-up; after this, only the listener above calls
        // themeChange.
        themeChange();
    }

    void themeChange() {
        mvpView.getIncludeTitleView().themChange();
        mvpView.getExamRecordView().setFragmentTheme();
        mvpView.getRecordTitleView().themeChage();
        mvpView.getRLbg().setBackgroundColor(ThemeManager.getLightColor(mvpView.getActivityContext()));
    }

    void collect() {
        // Starts on type 0, the left tab, matching the first title set in setView.
        mvpView.getExamRecordView().setCollect(0, mvpView.getManager());
    }

}
