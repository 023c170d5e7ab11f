/*
 * Wraps a CameraCapture in a Runnable, so whoever later runs it calls a static CameraCapture
 * method with that same instance.
 */
package com.tencent.liteav.videoproducer.capture.thread;

final class CaptureTask
        implements Runnable {
    private final CameraCapture owner;

    private CaptureTask(CameraCapture paramCameraCapture) {
        this.owner = paramCameraCapture;
    }

    @Override
    public final void run() {
        CameraCapture.access$9800(this.owner);
    }

    public static Runnable create(CameraCapture paramCameraCapture) {
        return new CaptureTask(paramCameraCapture);
    }
}
