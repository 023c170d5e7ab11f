/*
 * SQLite store for download records, one row per vid, bitrate and fileType, reached through the
 * shared instance from getInstance. insert creates a row and leaves percent and total at their
 * column default of 0. update then writes progress using the same three-part key taken from a
 * PolyvDownloadInfo. isAdd answers either for any row with a given vid or for one exact key, and
 * getAll rebuilds every row into PolyvDownloadInfo objects.
 */
package com.lanrozo.z_common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrozo.z_common.Model.PolyvDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 保利威视频下载记录表：一个视频的一种码率、一种文件类型占一行
 */
public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "downloadlist.db";
    private static final int VERSION = 1;
    private static final String TABLE = "downloadlist";
    private static PolyvDownloadSQLiteHelper instance;
    /**
     * Kept so getInstance can tell whether the cached helper was built for the current application
     * context.
     */
    private final Context appContext;

    private PolyvDownloadSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        appContext = context;
    }

    public static synchronized PolyvDownloadSQLiteHelper getInstance(Context context) {
        // Holding the application context rather than the caller's Activity keeps the shared
        // helper from holding on to a screen after it closes.
        Context app = context.getApplicationContext();
        // The cached helper is reused only while its context is the same object. A different
        // application context gets a new helper, which replaces the old one.
        if (instance == null || instance.appContext != app) {
            instance = new PolyvDownloadSQLiteHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets one video have several rows, one for each bitrate and file type.
        // Inserting the same triple a second time violates the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (vid VARCHAR(20), title VARCHAR(100), duration VARCHAR(20),"
                + " filesize INTEGER, bitrate INTEGER, fileType INTEGER, percent INTEGER DEFAULT 0, total INTEGER DEFAULT 0,"
                + " PRIMARY KEY (vid, bitrate, fileType))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, losing every recorded download and its progress, and
        // recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insert(PolyvDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("title", info.getTitle());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("bitrate", info.getBitrate());
        values.put("fileType", info.getFileType());
        // SQLiteDatabase.insert reports a key conflict by returning -1 instead of throwing. That
        // result is ignored here, so inserting an existing vid, bitrate and fileType leaves the
        // old row and its progress unchanged; use isAdd(info) to check beforehand.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 记下已下载的大小和总大小
     */
    public void update(PolyvDownloadInfo info, long percent, long total) {
        ContentValues values = new ContentValues();
        values.put("percent", percent);
        values.put("total", total);
        // bitrate and fileType are bound as text, but the INTEGER affinity of those columns makes
        // SQLite compare them as numbers, so "2" matches a stored 2. If no row has this key,
        // nothing is written and no row is created.
        getWritableDatabase().update(TABLE, values, "vid=? and bitrate=? and fileType=?",
                new String[]{info.getVid(), String.valueOf(info.getBitrate()), String.valueOf(info.getFileType())});
    }

    /**
     * 该视频（任一码率）是否已在下载表中
     */
    public boolean isAdd(String vid) {
        // Matches rows for the vid with any bitrate or fileType. Only the count is used, and
        // try-with-resources closes the cursor.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT vid FROM " + TABLE + " WHERE vid=?", new String[]{vid})) {
            return cursor.getCount() > 0;
        }
    }

    /**
     * 同一视频、码率和文件类型是否已在下载表中
     */
    public boolean isAdd(PolyvDownloadInfo info) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT vid FROM " + TABLE + " WHERE vid=? and bitrate=? and fileType=?",
                new String[]{info.getVid(), String.valueOf(info.getBitrate()), String.valueOf(info.getFileType())})) {
            return cursor.getCount() > 0;
        }
    }

    public List<PolyvDownloadInfo> getAll() {
        List<PolyvDownloadInfo> infos = new ArrayList<>();
        // The column order in this SELECT fixes the indexes read below: 0 vid, 1 duration, 2
        // filesize, 3 bitrate, 4 title, 5 percent, 6 total, 7 fileType.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT vid, duration, filesize, bitrate, title, percent, total, fileType FROM " + TABLE, null)) {
            while (cursor.moveToNext()) {
                PolyvDownloadInfo info = new PolyvDownloadInfo(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3), cursor.getString(4));
                info.setPercent(cursor.getLong(5));
                info.setTotal(cursor.getLong(6));
                // percent, total and fileType are not constructor parameters, so they are copied
                // in after construction.
                info.setFileType(cursor.getInt(7));
                infos.add(info);
            }
        }
        // An empty table gives an empty list, never null.
        return infos;
    }
}
