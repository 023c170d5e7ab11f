/*
 * Writes a Bitmap as a lossless PNG into the shared Pictures/WangKao album. On Android 10 (Q) and
 * later it inserts a MediaStore row marked pending, streams the PNG into it, and then clears the
 * pending flag. Older versions write a file into the public Pictures directory and ask the media
 * scanner to index it. The String overload returns the saved location or null, and the callback
 * overload reduces that to a boolean.
 */
package com.lanrozo.z_common.Util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片保存到系统相册（Pictures/WangKao）
 */
public class SaveUtils {

    private static final String ALBUM_DIR = "WangKao";

    public interface OnSaveCallback {
        void onSave(boolean isSuccess);
    }

    /**
     * 保存图片到相册，结果通过回调返回
     */
    public static void saveBitmapToAlbum(Context context, Bitmap bitmap, OnSaveCallback callback) {
        // The save runs synchronously on the calling thread, so the callback has already fired
        // when this method returns.
        String location = saveBitmapToAlbum(context, bitmap);
        if (callback != null) {
            callback.onSave(location != null);
        }
    }

    /**
     * 保存图片到相册，返回保存位置（Android 10 及以上为 content uri，以下为文件路径），失败返回 null
     */
    public static String saveBitmapToAlbum(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        // The name is built from the current time in milliseconds, in the form IMG_<millis>.png.
        String fileName = "IMG_" + System.currentTimeMillis() + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ALBUM_DIR);
            // IS_PENDING 1 keeps the new entry hidden from other apps until the bytes are fully
            // written.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri uri = null;
            try {
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
                OutputStream out = resolver.openOutputStream(uri);
                // The row was already inserted at this point, so it is deleted to avoid leaving an
                // empty entry in the album.
                if (out == null) {
                    resolver.delete(uri, null, null);
                    return null;
                }
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                // values is reused. clear() drops the earlier columns, so the update only sets
                // IS_PENDING to 0, which publishes the image.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
                return uri.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure after the insert removes the half-written row. uri stays null when
                // insert itself threw, and then there is nothing to delete.
                if (uri != null) {
                    resolver.delete(uri, null, null);
                }
                return null;
            }
        } else {
            // The pre-Q path writes straight to public storage, which on those versions needs the
            // storage write permission. If mkdirs fails, null is returned; if opening the stream
            // fails, the exception is caught and null is returned.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, fileName);
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                // 通知相册刷新
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
                // scanFile works asynchronously, so the path is returned while the scan may still
                // be running.
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
