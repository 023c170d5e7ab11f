/*
 * Compresses local images off the main thread. The builder methods set the gear, maxSize and
 * format. launch then runs compressOne for the first file, or for every file in order, on the io
 * scheduler and delivers the result or the first error on the main thread. compressOne decodes
 * with a power-of-two sample so the long side stays at most 1280, encodes at a quality picked from
 * the gear and maxSize, and writes the bytes to a new file in the cache. Settings should be made
 * before launch, because the worker reads the fields when it runs.
 */
package com.lanrozo.z_common.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地图片压缩（Advanced-Luban 的用法）：先按采样把长边缩到不超过 1280，再按质量压缩。
 * FIRST_GEAR 固定质量 60；THIRD_GEAR 与 CUSTOM_GEAR 在设置了 maxSize（KB）时逐步降低质量直到不超过 maxSize，
 * 未设置时质量 80。压缩结果写到 cacheDir/luban_disk_cache，在 io 线程压缩、主线程回调。
 */
public class AdLuban {

    /**
     * compressOne only tests for FIRST_GEAR, so THIRD_GEAR, CUSTOM_GEAR and any other value all
     * take the quality-80 path with the maxSize loop.
     */
    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;
    public static final int CUSTOM_GEAR = 4;

    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<File> files;
    /**
     * Target size in KB. Zero or below turns the quality-lowering loop off.
     */
    private int maxSize = 0;
    private int gear = THIRD_GEAR;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private AdLuban(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    /**
     * Single-file form. A batch launch on it yields a one-element list.
     */
    public static AdLuban compress(Context context, File file) {
        return new AdLuban(context, Collections.singletonList(file));
    }

    public static AdLuban compress(Context context, List<File> files) {
        // Copies the caller's list, so the caller's later changes don't reach the queued work.
        return new AdLuban(context, new ArrayList<>(files));
    }

    /**
     * @param maxSize 压缩后的最大体积，单位 KB
     */
    public AdLuban setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public AdLuban setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public AdLuban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /**
     * onStart runs at once on the caller's thread. Only the first file is compressed. With an
     * empty list, get(0) throws inside the callable and the error reaches onError.
     */
    public void launch(AdOnCompressListener listener) {
        listener.onStart();
        Observable.fromCallable(() -> compressOne(files.get(0)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }

    public void launch(AdOnMultiCompressListener listener) {
        listener.onStart();
        // Files are processed one after another, so output order matches input. An exception stops
        // the loop and goes to onError, leaving the files already written in the cache. An empty
        // input gives an empty list to onSuccess.
        Observable.fromCallable(() -> {
            List<File> out = new ArrayList<>();
            for (File file : files) {
                out.add(compressOne(file));
            }
            return out;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }

    File compressOne(File source) throws IOException {
        // Rejects a null source, a missing path or a directory before any decoding.
        if (source == null || !source.isFile()) {
            throw new IOException("图片不存在");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Example: for a 4000x3000 image, 4000 and 2000 exceed 1280 but 4000/4 = 1000 does not, so
        // sample is 4 and the bitmap decodes near 1000x750. For 2560, 2560/2 = 1280 is not above
        // the limit, so sample is 2.
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        // An unreadable file leaves the bounds at -1, so sample stays 1 and this full decode
        // returns null.
        if (bitmap == null) {
            throw new IOException("无法读取图片：" + source.getName());
        }
        int quality = gear == FIRST_GEAR ? 60 : 80;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, bytes);
        if (gear != FIRST_GEAR && maxSize > 0) {
            // 每次降 10，最低 10
            while (bytes.size() > maxSize * 1024 && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(compressFormat, quality, bytes);
            }
        }
        // The bitmap is released only after the last encode, because the loop above re-encodes
        // from it.
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        // Created on first use. isDirectory runs first because mkdirs returns false for a
        // directory that already exists.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建缓存目录");
        }
        // The nanoTime in the name keeps repeated runs from overwriting earlier outputs.
        File out = new File(dir, "AD_" + System.nanoTime() + suffix());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        }
        return out;
    }

    /**
     * Any format other than PNG or JPEG gets the .webp suffix.
     */
    private String suffix() {
        if (compressFormat == Bitmap.CompressFormat.PNG) {
            return ".png";
        } else if (compressFormat == Bitmap.CompressFormat.JPEG) {
            return ".jpg";
        }
        return ".webp";
    }
}
