/*
 * Registers a ContentProvider under MediaStore.AUTHORITY whose data is one in-memory SQLite table.
 * install() must run before add() or any gallery query, because registering the provider runs
 * onCreate, which builds the table. photo() and camera() write PNGs into the public DCIM/Camera
 * directory, and add() registers each one as a row through the app's content resolver. Both query
 * overloads read that table, and openFile maps a row id in a URI back to the stored file path.
 * Delete and update change nothing and return 0.
 */
package com.obmeno.sharephoto;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the device's media store, which Robolectric does not have: the files added to
 * it are rows of an SQLite table that answer the gallery's queries, and their content URIs
 * open the files.
 */
public class DeviceMediaStore extends ContentProvider {
    /**
     * Created in onCreate with a null path, which makes it in-memory, so its rows last only as
     * long as this provider instance.
     */
    private SQLiteDatabase db;

    /** Puts an empty media store on the device. */
    public static void install() {
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A camera photo on the device: a PNG of random pixels, big enough for the gallery to list. */
    public static File photo(String name, int seed) throws IOException {
        // A fixed seed gives the same pixels for the same seed, so a photo's bytes repeat from run
        // to run.
        Random random = new Random(seed);
        int[] pixels = new int[80 * 60];
        for (int i = 0; i < pixels.length; i++) {
            // The alpha is forced opaque, and nextInt(0xFFFFFF) puts a colour from 0 to 0xFFFFFE
            // in the low 24 bits.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 80, 60, Bitmap.Config.ARGB_8888);
        // camera() creates the directory first, so the output stream does not fail on a missing
        // parent.
        File file = new File(camera(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static File camera() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir;
    }

    /** Adds the file to the device's media store, as the media scanner would. */
    public static File add(File file) {
        String name = file.getName();
        // Only the .mp4 suffix marks a video; every other name, .jpg included, is recorded as
        // image/png with an 80x60 size.
        boolean video = name.endsWith(".mp4");
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, file.getPath());
        v.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/png");
        v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // Size and duration are fixed per kind instead of being read from the file: 320x240 and
        // 2000 for videos, 80x60 and 0 for images, which is the size photo() draws.
        v.put(MediaStore.MediaColumns.WIDTH, video ? 320 : 80);
        v.put(MediaStore.MediaColumns.HEIGHT, video ? 240 : 60);
        v.put(MediaStore.MediaColumns.DURATION, video ? 2000 : 0);
        v.put(MediaStore.MediaColumns.SIZE, file.length());
        // The bucket id is the parent path's String.hashCode, so files in one directory share a
        // bucket; for a photo() file the display name is Camera.
        v.put(MediaStore.MediaColumns.BUCKET_ID, file.getParent().hashCode());
        v.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // lastModified is in milliseconds and the column holds seconds, so 5000 becomes 5.
        v.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        // The resolver routes MediaStore.AUTHORITY to the provider that install() registered, and
        // the returned URI ends with the new row id.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
        return file;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The columns match the keys add() puts; the autoincremented _id is what openFile reads
        // back from a URI.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                + " media_type INTEGER, width INTEGER, height INTEGER, duration INTEGER, _size INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, _display_name TEXT, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The URI is ignored, so every collection URI reads the same table; grouping and having
        // are never applied.
        return db.query("files", projection, selection, args, null, null, sortOrder);
    }

    /** The query the gallery makes on Android 11 and later, its limit as "n offset m". */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle q, CancellationSignal signal) {
        // Reads the raw SQL arguments under ContentResolver's query-argument key strings; any
        // absent key leaves its clause out of the statement.
        String selection = q.getString("android:query-arg-sql-selection");
        String sort = q.getString("android:query-arg-sql-sort-order");
        String limit = q.getString("android:query-arg-sql-limit");
        // The clauses are pasted into the SQL as given, so a limit of "20 offset 40" becomes LIMIT
        // 20 offset 40, and a null projection selects every column; only the selection args are
        // bound.
        return db.rawQuery("SELECT " + (projection == null ? "*" : String.join(",", projection)) + " FROM files"
                + (selection == null ? "" : " WHERE " + selection)
                + (sort == null ? "" : " ORDER BY " + sort)
                + (limit == null ? "" : " LIMIT " + limit), q.getStringArray("android:query-arg-sql-selection-args"));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that id is appended
        // to the caller's URI.
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The URI's last path segment is taken as the _id.
        try (Cursor c = db.query("files", new String[]{"_data"}, "_id=?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (!c.moveToFirst()) {
                // An id with no row reaches the resolver's caller as FileNotFoundException.
                throw new FileNotFoundException(uri.toString());
            }
            // The file is opened read-only whatever mode was asked for.
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI; the type is kept only in the mime_type column.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
