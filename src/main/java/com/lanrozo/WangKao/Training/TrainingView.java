/*
 * Exposes the WebView that TrainingPresenter loads and sets up.
 */
package com.lanrozo.WangKao.Training;

import android.webkit.WebView;

import com.lanrozo.z_base.BaseView;

public interface TrainingView extends BaseView {

    WebView Training_WebView();//mvp视图
}
