/*
 * A settings panel for the exam screen where the user picks font size, colour theme and timing
 * mode, toggles the hover hint button, and opens a doodle board whose screenshot can be saved or
 * uploaded as a comment. Each choice is written to ThemeManager as soon as it is made and reported
 * through OnThemeChangeListener. At construction the stored values are read back to mark the
 * current selections. Highlighting goes through setColor, which also refreshes the shared
 * textColor that both switches are painted with. The forum id and domain sent with uploads come
 * from setGraffitiView, with defaults otherwise.
 */
package com.lanrozo.z_common.Custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.SimpleDoodleView;
import com.lanrozo.z_common.Util.DialogUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.github.iielse.switchbutton.SwitchView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ExamSettingsView extends RelativeLayout {
    private LinearLayout bgView, llGraffiti, llButton;
    private TextView small, middle, big, large, day, eyelid, night, countdown, elapsed;
    private SwitchView svGraffiti, svButton;
    OnThemeChangeListener onThemeChangeListener;
    private RelativeLayout rlTimeBg;
    /**
     * Fallback values sent with a doodle upload; setGraffitiView replaces them only with non-empty
     * strings.
     */
    String forumid = "0", domain = "shiti";
    /**
     * Last colour read by setColor for a selected option; setTheme paints both switches with it,
     * so the highlight calls must run before the switch colouring.
     */
    private int textColor = Color.parseColor("#188EEE");

    public ExamSettingsView(Context context) {
        super(context);
        initView(context);
    }

    public ExamSettingsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Each setup step below binds its clicks and also applies the stored choice at once. The
     * listener is still null during construction, so those first applications store values but
     * notify nobody.
     */
    private void initView(Context context) {
        inflate(getContext(), R.layout.exam_settings_layout, this);
        bgView = findViewById(R.id.exam_settings_bg);
        //字号标题
        small = findViewById(R.id.small);
        middle = findViewById(R.id.middle);
        big = findViewById(R.id.big);
        large = findViewById(R.id.large);
        //模式
        day = findViewById(R.id.day);
        eyelid = findViewById(R.id.eyelid);
        night = findViewById(R.id.night);
        //涂鸦布局
        llGraffiti = findViewById(R.id.ll_graffiti);
        //涂鸦选择
        svGraffiti = findViewById(R.id.sv_graffiti);
        //是否隐藏
        svButton = findViewById(R.id.sv_button);
        llButton = findViewById(R.id.ll_button);
        //隐藏
        rlTimeBg = findViewById(R.id.time_BG);
        //计时方式
        countdown = findViewById(R.id.countdown);
        elapsed = findViewById(R.id.elapsed);

        //切换皮肤
        setThemeOnClick();
        //字号
        setFontsOnClick();
        //时间方式切换
        setTimeMethodOnClick();
        //涂鸦
        setSvGraffitiOnClick();
        //隐藏提示按钮
        setHideHoverButtonOnClick();
    }

    //字号
    private void setFontsOnClick() {
        // Buttons map to fixed index and size pairs: small 0/14, middle 1/16, big 2/18, large
        // 3/20. The index picks the highlight, and the size is stored and reported.
        small.setOnClickListener(view -> setContentSize(0, 14));
        middle.setOnClickListener(view -> setContentSize(1, 16));
        big.setOnClickListener(view -> setContentSize(2, 18));
        large.setOnClickListener(view -> setContentSize(3, 20));
        // Re-applies the stored index and size, which also writes them back unchanged.
        setContentSize(ThemeManager.getFontId(getContext()), ThemeManager.getFontSize(getContext()));
    }

    //设置字号
    private void setContentSize(int id, float size) {
        // All four labels are reset before one is highlighted, so exactly one stays selected for
        // an id of 0 to 3; any other id leaves none highlighted but is still stored and reported.
        setColor(false, small, 0);
        setColor(false, middle, 0);
        setColor(false, big, 0);
        setColor(false, large, 0);
        switch (id) {
            case 0:
                // The first and last options use the end backgrounds (types 1 and 2); the middle
                // ones get the plain white fill.
                setColor(true, small, 1);
                break;
            case 1:
                setColor(true, middle, 0);
                break;
            case 2:
                setColor(true, big, 0);
                break;
            case 3:
                setColor(true, large, 2);
                break;
        }
        ThemeManager.setFontIdAndSize(getContext(), id, size);
        if (onThemeChangeListener != null) {
            onThemeChangeListener.onThemeFontChanged(size);
        }
    }

    //设置主题
    private void setThemeOnClick() {
        day.setOnClickListener(view -> setTheme(ThemeManager.ThemeMode.DAY));
        eyelid.setOnClickListener(view -> setTheme(ThemeManager.ThemeMode.EYELID));
        night.setOnClickListener(view -> setTheme(ThemeManager.ThemeMode.NIGHT));
        setTheme(ThemeManager.getThemeMode(getContext()));
    }

    //设置主题
    private void setTheme(ThemeManager.ThemeMode mode) {
        // Same pattern as setContentSize: day takes the left-end background, night the right-end
        // one, and eyelid the plain white fill.
        setColor(false, day, 0);
        setColor(false, eyelid, 0);
        setColor(false, night, 0);
        switch (mode) {
            case DAY:
                setColor(true, day, 1);
                break;
            case EYELID:
                setColor(true, eyelid, 0);
                break;
            case NIGHT:
                setColor(true, night, 2);
                break;
        }
        //涂鸦选择器背景
        svGraffiti.setColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#D9D9D9"), Color.parseColor("#D9D9D9"), Color.parseColor("#FFFFFF"), textColor, Color.parseColor("#FFFFFF"));
        //是否隐藏选择器背景
        svButton.setColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#D9D9D9"), Color.parseColor("#D9D9D9"), Color.parseColor("#FFFFFF"), textColor, Color.parseColor("#FFFFFF"));
        ThemeManager.setThemeMode(getContext(), mode);
        if (onThemeChangeListener != null) {
            onThemeChangeListener.onThemeChanged();
        }
    }

    //时间切换方式
    private void setTimeMethodOnClick() {
        countdown.setOnClickListener(view -> setTimeMothd(ThemeManager.TimeMethod.COUNTDOWN));
        elapsed.setOnClickListener(view -> setTimeMothd(ThemeManager.TimeMethod.ELAPSED));
        setTimeMothd(ThemeManager.getTimeMethod(getContext()));
    }

    //设置时间方式
    private void setTimeMothd(ThemeManager.TimeMethod mode) {
        // Countdown takes the left-end background and elapsed the right-end one. The choice is
        // stored, and the listener is notified through graffitiOnClick.
        setColor(false, countdown, 0);
        setColor(false, elapsed, 0);
        switch (mode) {
            case COUNTDOWN:
                setColor(true, countdown, 1);
                break;
            case ELAPSED:
                setColor(true, elapsed, 2);
                break;
        }
        ThemeManager.setTimeMethod(getContext(), mode);
        if (onThemeChangeListener != null) {
            onThemeChangeListener.graffitiOnClick();
        }
    }

    //是否隐藏时间方式切换
    public void hideTimeMethodBG(boolean hide) {
        // GONE rather than INVISIBLE, so the row also gives up its space.
        rlTimeBg.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * b marks the selected option, and type picks its background: 0 gives a white fill, 1 gives
     * exam_font_bg1, 2 gives exam_font_bg2, and any other value keeps the current background.
     */
    private void setColor(boolean b, TextView textView, int type) {
        if (b) {
            textColor = ThemeManager.getButtonBgColor(getContext());
            textView.setTextColor(textColor);
            if (type == 0) {
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else if (type == 1) {
                textView.setBackground(getContext().getResources().getDrawable(R.drawable.exam_font_bg1));
            } else if (type == 2) {
                textView.setBackground(getContext().getResources().getDrawable(R.drawable.exam_font_bg2));
            }
        } else {
            // Unselected labels get white text on a fully transparent background, because the
            // colour's alpha byte is zero.
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackgroundColor(Color.parseColor("#00188EEE"));
        }
    }

    public void setGraffitiView(String forumid, String domain, boolean hide) {
        // TextUtils.isEmpty treats null as empty, so null or empty arguments keep the previous
        // values.
        if (!TextUtils.isEmpty(forumid)) {
            this.forumid = forumid;
        }
        if (!TextUtils.isEmpty(domain)) {
            this.domain = domain;
        }
        llGraffiti.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    //涂鸦
    private void setSvGraffitiOnClick() {
        // Each tap opens a full-screen dialog and adds a newly created SimpleDoodleView to it. The
        // casts of getContext() to Activity below mean this view must be created with an Activity
        // context.
        svGraffiti.setOnClickListener(view -> {
            View v = DialogUtil.matchDialog(getContext(), R.layout.activity_graffiti_avtivity);
            ViewGroup vg = v.findViewById(R.id.container_simple_doodle);
            SimpleDoodleView simpleDoodleView = new SimpleDoodleView(getContext());
            vg.addView(simpleDoodleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            v.findViewById(R.id.ll_clear).setOnClickListener(v1 -> simpleDoodleView.clear());
            v.findViewById(R.id.ll_upload).setOnClickListener(v1 -> {
                // Upload path: the dialog view is screenshotted, written to a file by
                // SimpleUtils.upLoad and compressed, and the result is posted as a multipart form
                // with the token, forum id, domain, note flag, image and code.
                File file = new File(SimpleUtils.upLoad(SimpleUtils.activityShot((Activity) getContext(), v), (Activity) getContext()));
                PictureSelectorManage.compressFile(getContext(), file, new PictureSelectorManage.OnSingleCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        List<MultipartBody.Part> related = new ArrayList<>();
                        related.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
                        related.add(MultipartBody.Part.createFormData("forumid", forumid));
                        related.add(MultipartBody.Part.createFormData("domain", domain));
                        related.add(MultipartBody.Part.createFormData("note", "true"));
                        File imgFile = new File(file.getAbsolutePath());
                        RequestBody imgRequest = RequestBody.create(MediaType.parse("image/*"), imgFile);
                        related.add(MultipartBody.Part.createFormData("imgfile", imgFile.getName(), imgRequest));
                        related.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
                        RetrofitServiceManager.addComment(getContext(), related, new RequestObserver.RequestObserverNext<AllDataState<String>>() {
                            @Override
                            public void Next(AllDataState<String> allDataState) {
                                // State 0 means success; only then is the user asked whether to
                                // close the board.
                                if (allDataState.getState() == 0) {
                                    new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(getContext(), "上传成功，是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                                        @Override
                                        public void sure() {
                                            com.lanrozo.z_common.Util.DialogUtil.dismiss();
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                                // A toast follows every response: the fixed success text for state
                                // 0, otherwise the server message.
                                SimpleUtils.setToast(allDataState.getState() == 0 ? "上传成功" : allDataState.getMessage());
                            }

                            @Override
                            public void getDisposable(Disposable d) {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                });
            });
            // The cancel control undoes the last stroke rather than closing the board.
            v.findViewById(R.id.ll_cancel).setOnClickListener(v1 -> simpleDoodleView.undo());
            // Save screenshots the same dialog view as upload but only stores it locally.
            v.findViewById(R.id.ll_save).setOnClickListener(v1 -> SimpleUtils.saveBitmap(SimpleUtils.activityShot((Activity) getContext(), v), (Activity) getContext()));
            v.findViewById(R.id.ll_exit).setOnClickListener(v1 -> new com.lanrozo.z_common.Custom.Dialog.DialogUtil().show(getContext(), "是否退出画板工具？", "确定", new com.lanrozo.z_common.Custom.Dialog.DialogUtil.DialogButtonListener() {
                @Override
                public void sure() {
                    com.lanrozo.z_common.Util.DialogUtil.dismiss();
                }

                @Override
                public void cancel() {

                }
            }));
            View board_v = v.findViewById(R.id.board_v);
            ImageView iv_board = v.findViewById(R.id.iv_board);
            // Toggles the board overlay and swaps the icon to match its new visibility.
            v.findViewById(R.id.ll_board).setOnClickListener(v1 -> {
                if (board_v.getVisibility() == VISIBLE) {
                    board_v.setVisibility(View.GONE);
                    iv_board.setImageResource(R.mipmap.graffiti_board);
                } else {
                    board_v.setVisibility(View.VISIBLE);
                    iv_board.setImageResource(R.mipmap.graffiti_board_select);
                }
            });
            // Reported when the board opens, before the switch is reset; uploads themselves are
            // not reported.
            if (onThemeChangeListener != null) {
                onThemeChangeListener.graffitiOnClick();
            }
            // The switch is turned back off right away, so it acts as a launcher rather than a
            // lasting toggle.
            svGraffiti.setOpened(false);
            //设置皮肤
            v.findViewById(R.id.ll_bottom).setBackgroundColor(ThemeManager.getLineColor(getContext()));
            ((TextView) v.findViewById(R.id.tv_clear)).setTextColor(ThemeManager.getLabel6bColor(getContext()));
            ((TextView) v.findViewById(R.id.tv_cancel)).setTextColor(ThemeManager.getLabel6bColor(getContext()));
            ((TextView) v.findViewById(R.id.tv_save)).setTextColor(ThemeManager.getLabel6bColor(getContext()));
            ((TextView) v.findViewById(R.id.tv_upload)).setTextColor(ThemeManager.getLabel6bColor(getContext()));
            ((TextView) v.findViewById(R.id.tv_board)).setTextColor(ThemeManager.getLabel6bColor(getContext()));
            ((TextView) v.findViewById(R.id.tv_exit)).setTextColor(ThemeManager.getLabel6bColor(getContext()));
        });
    }

    //是否隐藏提示按钮
    private void setHideHoverButtonOnClick() {
        // The switch starts from the stored flag.
        svButton.setOpened(ThemeManager.getHideHoverButton(getContext()));
        svButton.setOnClickListener(view -> {
            // The stored flag is inverted from its own previous value, while the listener receives
            // the switch's current state.
            ThemeManager.setHideHoverButton(getContext(), !ThemeManager.getHideHoverButton(getContext()));
            if (onThemeChangeListener != null) {
                onThemeChangeListener.hideHoverButton(svButton.isOpened());
            }
        });
    }

    public void hideHoverButtonBG() {
        // The row is set to GONE, and nothing in this class shows it again.
        llButton.setVisibility(View.GONE);
    }

    public void themChange() {
        // Not called from inside this view, so the panel background changes only when the owner
        // invokes it.
        bgView.setBackgroundColor(ThemeManager.getNvagateColor(getContext()));
    }

    public void setOnThemeChangeListener(OnThemeChangeListener onThemeChangeListener) {
        // Set after construction, so the stored choices applied in initView never reach the
        // listener; later selections do.
        this.onThemeChangeListener = onThemeChangeListener;
    }

    /**
     * Callbacks fire synchronously from click handlers; graffitiOnClick is used both for opening
     * the board and for changing the timing mode.
     */
    public interface OnThemeChangeListener {
        //皮肤改变
        void onThemeChanged();

        //字号切换
        void onThemeFontChanged(float f);

        //画板
        void graffitiOnClick();

        //提示隐藏方法
        void hideHoverButton(boolean isOpened);
    }
}
