/*
 * Shows the question bank screen, reachable by its route path: it drops the window background,
 * inflates the layout, injects route extras, hides the bar, then makes the back icon visible so a
 * tap finishes the activity.
 */
package com.lanrozo.z_day.QuestionBank;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_day.R;

/**
 * 题库
 */
@Route(path = "/Day/QuestionBankActivity")
public class QuestionBankActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_bank_layout);
        ARouter.getInstance().inject(this);
        hiddenBar();

        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
