/*
 * Builds a title bar from a layout and owns the settings panel below it, which the settings icon
 * shows or hides. Callers wire it up by setting a back listener, setting a settings listener and
 * passing the drawing-board target through to the panel. Every theme change recolours the bar and
 * the panel before the caller's listener hears about it.
 */
package com.lanrozo.z_common.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.ThemeManager;

/**
 * 做题/考点页面的标题栏：返回、标题、设置。点设置展开或收起 ExamSettingsView（字号、皮肤、计时方式、画板、隐藏悬浮按钮）。
 */
public class IncludeTitleView extends LinearLayout {

    private View rlTitle;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivSettings;
    private ExamSettingsView examSettingsView;
    /**
     * May stay null, in which case tapping back does nothing.
     */
    private OnBackListener onBackListener;

    public interface OnBackListener {
        void onBack();
    }

    /**
     * Callers implement this narrower interface. setSettings adapts it to the panel's own
     * listener, which has one more callback.
     */
    public interface OnThemeChangeListener {
        //皮肤改变
        void onThemeChanged();

        //字号切换
        void onThemeFontChanged(float f);

        //提示隐藏方法
        void hideHoverButton(boolean hide);
    }

    public IncludeTitleView(Context context) {
        super(context);
        initView();
    }

    public IncludeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflates with this view as the parent, so the layout's children become children of this
        // vertical LinearLayout and the lookups below find them.
        inflate(getContext(), R.layout.include_title_view, this);
        rlTitle = findViewById(R.id.rl_include_title);
        ivBack = findViewById(R.id.iv_include_title_back);
        tvTitle = findViewById(R.id.tv_include_title);
        ivSettings = findViewById(R.id.iv_include_title_settings);
        examSettingsView = findViewById(R.id.include_exam_settings);
        ivBack.setOnClickListener(v -> {
            if (onBackListener != null) {
                onBackListener.onBack();
            }
        });
        // Each tap flips the panel between VISIBLE and GONE. GONE frees its space, so the content
        // below moves up.
        ivSettings.setOnClickListener(v -> examSettingsView.setVisibility(
                examSettingsView.getVisibility() == VISIBLE ? GONE : VISIBLE));
        // 计时方式默认不显示，限时考试开始后 setHideTimeMethod(false)
        examSettingsView.hideTimeMethodBG(true);
        // Applies the current theme colours once at creation. Otherwise the bar would keep the
        // layout's default colours until the first theme change.
        themChange();
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    /**
     * listener is called without a null check. A null listener causes a crash when the first
     * theme, font or hover event arrives.
     */
    public void setSettings(OnThemeChangeListener listener) {
        examSettingsView.setOnThemeChangeListener(new ExamSettingsView.OnThemeChangeListener() {
            @Override
            public void onThemeChanged() {
                // The bar and panel are recoloured before the caller is notified, so the caller
                // sees the new colours already applied.
                themChange();
                listener.onThemeChanged();
            }

            @Override
            public void onThemeFontChanged(float f) {
                listener.onThemeFontChanged(f);
            }

            // This event is handled here and not forwarded. Opening the drawing board only
            // collapses the settings panel.
            @Override
            public void graffitiOnClick() {
                // 打开画板时收起设置
                examSettingsView.setVisibility(GONE);
            }

            @Override
            public void hideHoverButton(boolean isOpened) {
                listener.hideHoverButton(isOpened);
            }
        });
    }

    /**
     * @param forumid 画板上传到的评论对象
     * @param domain  评论大类
     * @param hide    true 时不显示画板开关
     */
    public void setGraffitiView(String forumid, String domain, boolean hide) {
        examSettingsView.setGraffitiView(forumid, domain, hide);
    }

    public void setHideTimeMethod(boolean hide) {
        examSettingsView.hideTimeMethodBG(hide);
    }

    /**
     * Reads the colours from ThemeManager on every call, so calling it again after a theme switch
     * picks up the new values.
     */
    public void themChange() {
        rlTitle.setBackgroundColor(ThemeManager.getNvagateColor(getContext()));
        tvTitle.setTextColor(ThemeManager.getLabelfbColor(getContext()));
        examSettingsView.themChange();
    }
}
