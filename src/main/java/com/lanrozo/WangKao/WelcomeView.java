/*
 * Callbacks WelcomePresenter uses to start the countdown, reach the splash images and skip ahead.
 */
package com.lanrozo.WangKao;

import android.widget.ImageView;

import com.lanrozo.z_base.BaseView;

public interface WelcomeView extends BaseView {
    void JumpWelcome();
    ImageView textView2();
    ImageView getIvClick();
    void timerClose();
}
