// Stand-in for PictureSelector CameraX (io.github.lucksiege:camerax), whose androidx.camera dependencies no registry here serves.
package com.luck.lib.camerax;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Collects the capture settings the app makes. The in-app camera needs androidx.camera, which is
 * not available, so start() tells the user and answers the request as cancelled.
 */
public class SimpleCameraX {
    private boolean autoRotation;
    private int cameraMode;
    private int videoFrameRate;
    private int videoBitRate;
    private boolean displayRecordChangeTime;
    private boolean manualFocusCameraPreview;
    private boolean zoomCameraPreview;
    private int recordVideoMaxSecond;
    private int recordVideoMinSecond;
    private CameraImageEngine imageEngine;

    private SimpleCameraX() {
    }

    public static SimpleCameraX of() {
        return new SimpleCameraX();
    }

    public SimpleCameraX isAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        return this;
    }

    public SimpleCameraX setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        return this;
    }

    public SimpleCameraX setVideoFrameRate(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
        return this;
    }

    public SimpleCameraX setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
        return this;
    }

    public SimpleCameraX isDisplayRecordChangeTime(boolean displayRecordChangeTime) {
        this.displayRecordChangeTime = displayRecordChangeTime;
        return this;
    }

    public SimpleCameraX isManualFocusCameraPreview(boolean manualFocusCameraPreview) {
        this.manualFocusCameraPreview = manualFocusCameraPreview;
        return this;
    }

    public SimpleCameraX isZoomCameraPreview(boolean zoomCameraPreview) {
        this.zoomCameraPreview = zoomCameraPreview;
        return this;
    }

    public SimpleCameraX setRecordVideoMaxSecond(int recordVideoMaxSecond) {
        this.recordVideoMaxSecond = recordVideoMaxSecond;
        return this;
    }

    public SimpleCameraX setRecordVideoMinSecond(int recordVideoMinSecond) {
        this.recordVideoMinSecond = recordVideoMinSecond;
        return this;
    }

    public SimpleCameraX setImageEngine(CameraImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /**
     * Shows "camera not available" and delivers RESULT_CANCELED for requestCode to the fragment,
     * as if the user had left the camera without taking anything.
     */
    public void start(Activity activity, Fragment fragment, int requestCode) {
        Toast.makeText(activity, "相机不可用", Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
        });
    }
}
