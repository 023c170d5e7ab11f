/*
 * Stores the Application as a static Context when the process starts, then sets up ARouter
 * routing.
 */
package com.lanrozo.WangKao;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 应用入口：保存全局 Context，初始化路由
 */
public class MyApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before ARouter.init. RecordManager reads it as a fallback Context, and it is null
        // until this method runs.
        mContext = this;
        ARouter.init(this);
    }
}
