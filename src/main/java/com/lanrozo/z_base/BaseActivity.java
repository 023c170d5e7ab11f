/*
 * Base Activity that keeps the Activity most recently created or resumed in a static field. It
 * also keeps an opt-in static list of Activities that can be closed together. Helpers cover hiding
 * the action bar, starting an Activity and exiting on a second back press. The instance field is
 * cleared on destroy only when it still points at the Activity being destroyed.
 */
package com.lanrozo.z_base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A static reference to the current screen; onDestroy clears it so a destroyed Activity is not
     * kept.
     */
    private static Activity instance;
    /**
     * Filled only by addActivity; onDestroy removes each Activity as it is destroyed.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private long firstBackTime;

    /**
     * 当前显示的 Activity
     */
    public static Activity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume so that returning to an older Activity makes it current again.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        // Another Activity may already have replaced instance, so it is cleared only when it still
        // refers to this one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 隐藏标题栏
     */
    public void hiddenBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void JumpActivity(Context context, Class cls) {
        startActivity(new Intent(context, cls));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭 addActivity 记下的所有 Activity
     */
    public void finishAllActivity() {
        // Loops over a copy so the list is not walked while it is changing.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Empties the list so later onDestroy calls have nothing left to remove.
        activities.clear();
    }

    /**
     * 两次返回退出
     */
    public void OnTwoBack() {
        // firstBackTime starts at 0, so the first press always shows the toast. A second press
        // within 2000 ms finishes the Activity. For example, a press 1500 ms later finishes it,
        // while one 2500 ms later shows the toast again and restarts the window.
        if (System.currentTimeMillis() - firstBackTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstBackTime = System.currentTimeMillis();
        } else {
            // Finishes only this Activity; others in the list stay open.
            finish();
        }
    }
}
