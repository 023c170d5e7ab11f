/*
 * Activity opened through the "/Comments/ImagePage" route. It shows a single image loaded by
 * GlideUtil from the URL passed as the "imageUrl" extra.
 */
package com.lanrozo.z_comments;

import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_common.Util.GlideUtil;

@Route(path = "/Comments/ImagePage")
public class ImagePage extends BaseActivity {

    @Autowired
    public String imageUrl = null;

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Removes the window's background drawable before the base setup runs, so only the layout
        // draws.
        getWindow().setBackgroundDrawable(null);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.imagepage_layout);

        // Must run before displayImage reads imageUrl. Without it, the field stays null.
        ARouter.getInstance().inject(this);

        hiddenBar();

        imageView = findViewById(R.id.ImagePage_Image);

        GlideUtil.displayImage(this, imageUrl, imageView);
    }

}
