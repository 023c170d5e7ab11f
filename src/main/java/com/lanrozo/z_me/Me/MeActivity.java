/*
 * Shows the "me" layout, runs ARouter injection and hiddenBar(), and closes when the back icon is
 * tapped; this screen has no presenter.
 */
package com.lanrozo.z_me.Me;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_me.R;

@Route(path = "/Me/MeActivity")
public class MeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before setup leaves only the layout's own backgrounds to
        // be drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_layout);


        ARouter.getInstance().inject(this);

        hiddenBar();

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

}
