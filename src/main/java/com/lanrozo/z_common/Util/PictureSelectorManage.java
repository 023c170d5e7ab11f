/*
 * Opens the PictureSelector gallery, camera and previewer with shared settings, and compresses
 * images on request. Each public picker entry first asks PermissonDialogUtil for photo and storage
 * access. Only on a granted result does it hand a PictureSelector, built from the Activity or
 * Fragment, to a private overload that configures the gallery and passes the caller's listener to
 * forResult. Every gallery loads thumbnails with GlideEngine, compresses through the nested Luban
 * engine and sends camera capture to the nested CameraX interceptor. The AdLuban helpers report
 * through onSuccess both on success and on error, falling back to the original files on error.
 */
package com.lanrozo.z_common.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lanrozo.z_common.advancedluban.AdLuban;
import com.lanrozo.z_common.advancedluban.AdOnCompressListener;
import com.lanrozo.z_common.advancedluban.AdOnMultiCompressListener;
import com.luck.lib.camerax.CameraImageEngine;
import com.luck.lib.camerax.SimpleCameraX;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class PictureSelectorManage {

    /**
     * 打开图片相册选择
     *
     * @param mActivity
     * @param selectList               已经选中的数据
     * @param maxSelectNum             选择的数量    小于等于 1 就是 单选 模式
     * @param onResultCallbackListener
     */
    public static void create(Activity mActivity, List<LocalMedia> selectList, int maxSelectNum, OnResultCallbackListener onResultCallbackListener) {
        // Nothing opens when permission is denied: the callback just returns, so
        // onResultCallbackListener is never called and a caller waiting on it gets no result.
        PermissonDialogUtil.granted(mActivity, PermissonDialogUtil.PermissonType.photoAndstore, new PermissonDialogUtil.OnGrantedPermissionCallback() {
            @Override
            public void onGranted(boolean isGranted) {
                if (isGranted) {
                    create(PictureSelector.create(mActivity), selectList, maxSelectNum, onResultCallbackListener);
                }
            }
        });
    }

    /**
     * Same flow as the Activity overload, but the permission check uses the fragment's Context and
     * the selector is bound to the fragment. The fragment should be attached, since getContext()
     * returns null otherwise.
     */
    public static void create(Fragment mFragment, List<LocalMedia> selectList, int maxSelectNum, OnResultCallbackListener onResultCallbackListener) {
        PermissonDialogUtil.granted(mFragment.getContext(), PermissonDialogUtil.PermissonType.photoAndstore, new PermissonDialogUtil.OnGrantedPermissionCallback() {
            @Override
            public void onGranted(boolean isGranted) {
                if (isGranted) {
                    create(PictureSelector.create(mFragment), selectList, maxSelectNum, onResultCallbackListener);
                }
            }
        });
    }

    /**
     * Images only. A maxSelectNum above 1 gives MULTIPLE mode; 1, 0 or a negative value all fall
     * into SINGLE mode. For example, 9 allows nine picks and 1 allows one. selectList marks items
     * as already chosen. The interceptor is built without a duration, so recordings use its
     * 10-second default.
     */
    private static void create(PictureSelector pictureSelector, List<LocalMedia> selectList, int maxSelectNum, OnResultCallbackListener onResultCallbackListener) {
        pictureSelector
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxSelectNum)
                .setSelectionMode(maxSelectNum > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                .setSelectedData(selectList)
                .setCompressEngine(new ImageFileCompressEngine())
                .setCameraInterceptListener( new MeOnCameraInterceptListener())
                .forResult(onResultCallbackListener);
    }

    /**
     * 打开图片和视频相册选择
     *
     * @param mActivity
     * @param selectList               已经选中的数据
     * @param maxSelectNum             选择的图片 数量    小于等于 1 就是 单选 模式
     * @param maxSelectVideoNum        选择的视频 数量    小于 等于0  就 不能选择视频
     * @param videoMaxSecond           允许 选择的 视频最大时长  （秒单位）
     * @param onResultCallbackListener
     */
    public static void create(Activity mActivity, List<LocalMedia> selectList, int maxSelectNum, int maxSelectVideoNum, int videoMaxSecond, OnResultCallbackListener onResultCallbackListener) {
        // The permission check runs before the selector is created; denial ends the call silently,
        // as in the image-only overload.
        PermissonDialogUtil.granted(mActivity, PermissonDialogUtil.PermissonType.photoAndstore, new PermissonDialogUtil.OnGrantedPermissionCallback() {
            @Override
            public void onGranted(boolean isGranted) {
                if (isGranted) {
                    create(PictureSelector.create(mActivity), selectList, maxSelectNum, maxSelectVideoNum, videoMaxSecond, onResultCallbackListener);
                }
            }
        });
    }

    /**
     * A positive maxSelectVideoNum shows images and videos together. The overall cap is the sum of
     * both counts: 9 images and 2 videos give a total of 11, with at most 2 of them videos. Mode
     * is MULTIPLE even when the sum is 1. videoMaxSecond bounds both the length of selectable
     * videos and the recording length, and it reaches the camera interceptor too.
     */
    private static void create(PictureSelector pictureSelector, List<LocalMedia> selectList, int maxSelectNum, int maxSelectVideoNum, int videoMaxSecond, OnResultCallbackListener onResultCallbackListener) {
        if (maxSelectVideoNum > 0) {
            pictureSelector
                    .openGallery(SelectMimeType.ofAll())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(maxSelectNum + maxSelectVideoNum)
                    .setMaxVideoSelectNum(maxSelectVideoNum)
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .setSelectedData(selectList)
                    .setSelectMaxDurationSecond(videoMaxSecond)
                    .setRecordVideoMaxSecond(videoMaxSecond)
                    .isWithSelectVideoImage(true)
                    .isMaxSelectEnabledMask(true)
                    .setCompressEngine(new ImageFileCompressEngine())
                    .setCameraInterceptListener( new MeOnCameraInterceptListener(videoMaxSecond))
                    .forResult(onResultCallbackListener);
        } else {
            // A video count of zero or less disables videos. videoMaxSecond is then unused, and
            // the camera interceptor keeps its 10-second default.
            pictureSelector
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(maxSelectNum)
                    .setSelectionMode(maxSelectNum > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                    .setSelectedData(selectList)
                    .isMaxSelectEnabledMask(true)
                    .setCompressEngine(new ImageFileCompressEngine())
                    .setCameraInterceptListener( new MeOnCameraInterceptListener())
                    .forResult(onResultCallbackListener);
        }
    }

    /**
     * Like the mixed overload, but the confirm button shows OkButton and the two media kinds are
     * exclusive. Any positive video count yields a video-only picker.
     */
    public static void createWithUI(Activity mActivity, List<LocalMedia> selectList, String OkButton, int maxSelectNum, int maxSelectVideoNum, int videoMaxSecond, OnResultCallbackListener onResultCallbackListener) {
        PermissonDialogUtil.granted(mActivity, PermissonDialogUtil.PermissonType.photoAndstore, new PermissonDialogUtil.OnGrantedPermissionCallback() {
            @Override
            public void onGranted(boolean isGranted) {
                if (isGranted) {
                    createWithUI(PictureSelector.create(mActivity), selectList, OkButton, maxSelectNum, maxSelectVideoNum, videoMaxSecond, onResultCallbackListener);
                }
            }
        });
    }


    private static void createWithUI(PictureSelector pictureSelector, List<LocalMedia> selectList, String OkButton, int maxSelectNum, int maxSelectVideoNum, int videoMaxSecond, OnResultCallbackListener onResultCallbackListener) {
        // One style object is built before branching and applied to whichever branch runs. Only
        // the select button text changes from the library defaults.
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        SelectMainStyle selectMainStyle1 = new SelectMainStyle();
        selectMainStyle1.setSelectText(OkButton);
        selectorStyle.setSelectMainStyle(selectMainStyle1);
        // The video branch sets no overall maximum, only the video cap, and maxSelectNum is
        // ignored. A cap of 1 gives SINGLE mode. For example, maxSelectVideoNum 3 with
        // videoMaxSecond 60 allows three videos of up to 60 seconds each.
        if (maxSelectVideoNum > 0) {
            pictureSelector
                    .openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxVideoSelectNum(maxSelectVideoNum)
                    .setSelectionMode(maxSelectVideoNum > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                    .setSelectedData(selectList)
                    .setSelectMaxDurationSecond(videoMaxSecond)
                    .setRecordVideoMaxSecond(videoMaxSecond)
                    .isWithSelectVideoImage(true)
                    .isMaxSelectEnabledMask(true)
                    .setCompressEngine(new ImageFileCompressEngine())
                    .setSelectorUIStyle(selectorStyle)
                    .setCameraInterceptListener( new MeOnCameraInterceptListener(videoMaxSecond))
                    .forResult(onResultCallbackListener);
        } else {
            // The image branch ignores maxSelectVideoNum and videoMaxSecond. The mode rule is the
            // same as in the plain image picker.
            pictureSelector
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(maxSelectNum)
                    .setSelectionMode(maxSelectNum > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                    .setSelectedData(selectList)
                    .isMaxSelectEnabledMask(true)
                    .setCompressEngine(new ImageFileCompressEngine())
                    .setSelectorUIStyle(selectorStyle)
                    .setCameraInterceptListener( new MeOnCameraInterceptListener())
                    .forResult(onResultCallbackListener);
        }
    }


    /**
     * 外置预览图片
     */
    public static void externalPreview(Activity mActivity, int position, List<LocalMedia> selectList, OnExternalPreviewEventListener onExternalPreviewEventListener) {
        // selectList is cast to ArrayList, so callers must pass an ArrayList instance or a
        // ClassCastException is thrown. Events raised inside the preview are delivered to
        // onExternalPreviewEventListener.
        PictureSelector.create(mActivity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(onExternalPreviewEventListener)
                .startActivityPreview(position, true, (ArrayList<LocalMedia>) selectList);
    }

    /**
     * 外置预览图片
     */
    public static void externalPreviewPaths(Context mContext, int position, List<String> paths) {
        // Wraps each plain path in a LocalMedia whose MIME type comes from the path and which uses
        // that path as both path and real path. This lets paths of images or videos be previewed
        // without a picker result. An empty paths list yields an empty preview list.
        List<LocalMedia> selectList = new ArrayList<>();
        for (String path : paths) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setMimeType(MediaUtils.getMimeTypeFromMediaUrl(path));
            localMedia.setPath(path);
            localMedia.setRealPath(path);
            selectList.add(localMedia);
        }
        // The list above is created as an ArrayList, which the cast in startActivityPreview
        // requires.
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        SelectMainStyle mainStyle = new SelectMainStyle();
        // The preview background is set to black; the other style values stay at the library
        // defaults.
        mainStyle.setPreviewBackgroundColor(Color.parseColor("#000000"));
        selectorStyle.setSelectMainStyle(mainStyle);
        // Videos autoplay in the library's own full-screen player rather than the system player.
        PictureSelector.create(mContext)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isUseSystemVideoPlayer(false)
                .isAutoVideoPlay(true)
                .isPreviewFullScreenMode(true)
                .setSelectorUIStyle(selectorStyle)
                .startActivityPreview(position, false, (ArrayList<LocalMedia>) selectList);
    }


    public interface OnCompressListener {
        /**
         * Called with the compressed files, or the original files if compression failed
         *
         * @param files the resulting file list
         */
        void onSuccess(List<File> files);
    }

    public interface OnSelectCallListener {
        void onSuccess(List<File> files);
    }

    public interface OnSingleCompressListener {
        /**
         * Called with the compressed file, or the original file if compression failed
         *
         * @param file the resulting file
         */
        void onSuccess(File file);
    }

    /**
     * Turns picker results into Files through getRealPath, keeping their order. An empty list goes
     * back to the listener at once as an empty list, without starting AdLuban. A null listener is
     * tolerated.
     */
    public static void compressBitmap(Context fragment, List<LocalMedia> path, OnCompressListener onCompressListener) {
        List<File> mComPressFiles = new ArrayList<>();
        for (int index = 0; index < path.size(); index++) {
            LocalMedia localMedia = path.get(index);
            mComPressFiles.add(new File(localMedia.getRealPath()));
        }
        if (mComPressFiles.size() == 0) {
            if (onCompressListener != null)
                onCompressListener.onSuccess(mComPressFiles);
            return;
        }
        compressFiles(fragment, mComPressFiles, onCompressListener);
    }

    /**
     * 压缩图片   使用 AdLuban
     *
     * @param comPressFiles
     */
    public static void compressFiles(Context mContext, List<File> comPressFiles, OnCompressListener onCompressListener) {
        // Compresses the whole list as one batch to JPEG, with toasts at start, on success and
        // with the error message on failure. On error the listener still gets onSuccess, but with
        // the untouched input list, so callers cannot assume the files were shrunk.
        AdLuban.compress(mContext, comPressFiles)
                .setMaxSize(150)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .putGear(4)
                .launch(new AdOnMultiCompressListener() {
                    @Override
                    public void onStart() {
                        SimpleUtils.setToast("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        SimpleUtils.setToast("压缩成功");
                        if (onCompressListener != null) {
                            onCompressListener.onSuccess(fileList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SimpleUtils.setToast(e.getMessage());
                        if (onCompressListener != null) {
                            onCompressListener.onSuccess(comPressFiles);
                        }
                    }
                });
    }

    /**
     * Single-file version of compressFiles with the same AdLuban settings. It shows no toast
     * except the error message. On failure the original file is returned through onSuccess.
     */
    public static void compressFile(Context mContext, File comPressFile, OnSingleCompressListener onSingleCompressListener) {
        AdLuban.compress(mContext, comPressFile)
                .setMaxSize(150)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .putGear(4)
                .launch(new AdOnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (onSingleCompressListener != null) {
                            onSingleCompressListener.onSuccess(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SimpleUtils.setToast(e.getMessage());
                        if (onSingleCompressListener != null) {
                            onSingleCompressListener.onSuccess(comPressFile);
                        }
                    }
                });
    }

    /**
     * Replaces the picker's built-in camera with a SimpleCameraX screen. The no-argument
     * constructor caps recordings at 10 seconds; the other constructor takes the cap from the
     * caller's videoMaxSecond.
     */
    private static class MeOnCameraInterceptListener implements OnCameraInterceptListener {

        private final int recordVideoMaxSecond;

        MeOnCameraInterceptListener() {
            this(10);
        }

        MeOnCameraInterceptListener(int recordVideoMaxSecond) {
            this.recordVideoMaxSecond = recordVideoMaxSecond;
        }

        @Override
        public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
            SimpleCameraX camera = SimpleCameraX.of();
            camera.isAutoRotation(true);
            // cameraMode is passed through from the picker, so the picker decides photo or video.
            // The remaining settings are fixed for every capture: 25 fps and a bit rate of 3 *
            // 1024 * 1024 = 3,145,728. Recordings last from 1 second to recordVideoMaxSecond, with
            // manual focus on and zoom off.
            camera.setCameraMode(cameraMode);
            camera.setVideoFrameRate(25);
            camera.setVideoBitRate(3 * 1024 * 1024);
            camera.isDisplayRecordChangeTime(true);
            camera.isManualFocusCameraPreview(true);
            camera.isZoomCameraPreview(false);
            camera.setRecordVideoMaxSecond(recordVideoMaxSecond); //设置拍摄最大时长
            camera.setRecordVideoMinSecond(1);//设置拍摄最小时长
            // Images inside the camera screen load through Glide directly from the given url.
            camera.setImageEngine(new CameraImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    Glide.with(context).load(url).into(imageView);
                }
            });

            // requireActivity throws IllegalStateException if the fragment is detached. The
            // capture result is delivered to that fragment under requestCode.
            camera.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    // 自定义压缩
    private static class ImageFileCompressEngine implements CompressFileEngine {
        /**
         * The picker calls this with the selected Uris. Results go back per source through
         * call.onCallback, as the source key plus the compressed file path.
         */
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // ignoreBy(100) leaves files under 100 KB uncompressed. Each output is renamed to the
            // DateUtils name with the CMP_ prefix plus .jpg, whatever the source extension was.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            int indexOf = filePath.lastIndexOf(".");
                            return DateUtils.getCreateFileName("CMP_") + ".jpg";
                        }
                    }).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Decides which sources are compressed. A path recognised as an image
                            // is compressed only when it is not an http URL: a local .jpg is
                            // compressed, a remote one is not. Any other path is compressed unless
                            // it is a GIF.
                            if (PictureMimeType.isUrlHasImage(path)) {
                                if (PictureMimeType.isHasHttp(path)) {
                                    return false;
                                } else {
                                    return true;
                                }
                            } else {
                                return !PictureMimeType.isUrlHasGif(path);
                            }
                        }
                    }).setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            // A null call is tolerated, so results are simply dropped when no
                            // callback was given.
                            if (call != null) {
                                call.onCallback(source, compressFile.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            // A failure is reported for that source with a null compressed path
                            // rather than being skipped.
                            if (call != null) {
                                call.onCallback(source, null);
                            }
                        }
                    })
                    .launch();
        }
    }
}
