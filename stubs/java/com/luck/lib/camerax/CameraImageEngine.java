// Stand-in for PictureSelector CameraX (io.github.lucksiege:camerax), whose androidx.camera dependencies no registry here serves.
package com.luck.lib.camerax;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the preview of a captured image into an ImageView.
 */
public interface CameraImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
