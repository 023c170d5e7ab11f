/*
 * Fills a screen with a single SimpleDoodleView. onCreate inflates a layout with an empty
 * container, builds a new SimpleDoodleView for this activity and adds it with MATCH_PARENT in both
 * directions, so it takes the container's full size. Everything after setup comes from that view.
 */
package com.lanrozo.z_seedo;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrozo.z_common.SimpleDoodleView;

public class GraffitiAvtivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graffiti_avtivity);

        ViewGroup container = findViewById(R.id.container_simple_doodle);

        SimpleDoodleView doodleView = new SimpleDoodleView(this);
        container.addView(doodleView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        }
}
