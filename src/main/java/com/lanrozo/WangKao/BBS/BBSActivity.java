/*
 * Shows a screen whose title bar text comes from the routed "title" extra, with a fixed default
 * when that extra is empty or absent; the close button finishes the activity.
 */
package com.lanrozo.WangKao.BBS;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.BaseActivity;

@Route(path = "/BBS/BBSActivity")
public class BBSActivity extends BaseActivity {

    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_b_s_layout);
        // Injection must run before the title is read below, otherwise title is still null and the
        // default text is shown.
        ARouter.getInstance().inject(this);
        hiddenBar();

        TextView text = findViewById(R.id.Include_Title_Text);
        // TextUtils.isEmpty covers both a null title and an empty string passed as the extra.
        if (TextUtils.isEmpty(title)){
            text.setText("答疑");
        }else{
            text.setText(title);
        }
        findViewById(R.id.Include_Title_Close).setOnClickListener((v)->{
            finish();
        });
    }
}
