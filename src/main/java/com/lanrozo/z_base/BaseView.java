/*
 * The contract a view offers its presenter: a Context and the Activity it belongs to.
 */
package com.lanrozo.z_base;

import android.app.Activity;
import android.content.Context;

/**
 * MVP 视图基类
 */
public interface BaseView {

    Context getActivityContext();

    Activity getThisActivity();
}
