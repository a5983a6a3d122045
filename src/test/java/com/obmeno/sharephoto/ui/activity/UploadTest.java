package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.entity.bean.PictureMessageBean;
import com.obmeno.sharephoto.network.RetrofitService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J14 and J15: uploading photos and a video to an album, from the album's screen through the
 * space check, the STS credentials, the PictureSelector gallery, the OSS puts and storeImage.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppDriver.begin();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
    }

    @Test
    public void photosChosenInGalleryAreUploadedAndShownInAlbum() throws Exception {
        AppDriver.signIn("13500000001");
        String albumId = Seed.album("春游", 0);
        File beach = inGallery(photo("beach", 1));
        File hill = inGallery(photo("hill", 2));

        UploadPhotoActivity upload = openAlbum(albumId, "春游");
        click(upload.findViewById(R.id.ll_upload_picture));
        PictureSelectorActivity gallery = next(upload);
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        idleUntil(() -> grid.getChildCount() == 2);
        click(gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok));
        assertFalse(gallery.isFinishing());

        click(grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck));
        click(grid.getChildAt(1).findViewById(com.luck.picture.lib.R.id.btnCheck));
        click(gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok));

        idleUntil(() -> upload.mList.size() == 2);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.isFinishing());
        assertStored(albumId, beach, hill);
    }

    @Test
    public void videoChosenInGalleryIsUploaded() throws Exception {
        AppDriver.signIn("13500000002");
        String albumId = Seed.album("宝宝", 1);
        inGallery(photo("cat", 3));
        File clip = inGallery(video("clip"));

        UploadPhotoActivity upload = openAlbum(albumId, "宝宝");
        click(upload.findViewById(R.id.ll_upload_video));
        PictureSelectorActivity gallery = next(upload);
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        idleUntil(() -> grid.getChildCount() == 1);
        click(grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck));
        click(gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok));

        idleUntil(() -> upload.mList.size() == 1);
        assertTrue(assertStored(albumId, clip).get(0).contains(".mp4?"));
    }

    @Test
    public void albumOverItsSpaceIsRefusedWithServerMessage() throws Exception {
        AppDriver.signIn("13500000003");
        String albumId = Seed.album("满了", 0);
        Seed.twoPictures(albumId);
        AppDriver.backend().setSpaceLimit("13500000003", 100);

        UploadPhotoActivity upload = openAlbum(albumId, "满了");
        click(upload.findViewById(R.id.ll_upload_picture));

        idleUntil(() -> "相册空间不足，请升级空间后再上传".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(upload).getNextStartedActivity());
        AppDriver.backend().setSpaceLimit("13500000003", -1);
    }

    @Test
    public void fileGoneBeforeUploadStoresNothing() throws Exception {
        AppDriver.signIn("13500000004");
        String albumId = Seed.album("丢失", 0);
        File gone = inGallery(photo("gone", 4));

        UploadPhotoActivity upload = openAlbum(albumId, "丢失");
        click(upload.findViewById(R.id.ll_upload_picture));
        PictureSelectorActivity gallery = next(upload);
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        idleUntil(() -> grid.getChildCount() == 1);
        click(grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck));
        assertTrue(gone.delete());
        click(gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok));

        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertFalse("上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RetrofitService.getInstance().getCurrentPictureList(Seed.map("album_id", albumId, "page", "1",
                "page_size", "50")).blockingFirst().getData().getData().isEmpty());
    }

    /** The album's screen once its grid has loaded, as a user sees it before tapping upload. */
    private UploadPhotoActivity openAlbum(String albumId, String title) {
        Intent intent = new Intent(app, UploadPhotoActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album_title", title);
        UploadPhotoActivity upload = start(intent);
        SmartRefreshLayout grid = upload.findViewById(R.id.refreshLayout);
        boolean[] loaded = {false};
        idleUntil(() -> (loaded[0] |= grid.getState() != RefreshState.None) && grid.getState() == RefreshState.None);
        return upload;
    }

    /** The album's pictures, as the app's client lists them, hold the files' bytes at their URLs. */
    private static List<String> assertStored(String albumId, File... files) throws Exception {
        List<PictureMessageBean> list = RetrofitService.getInstance().getCurrentPictureList(
                Seed.map("album_id", albumId, "page", "1", "page_size", "50")).blockingFirst().getData().getData();
        List<String> expected = new ArrayList<>();
        for (File f : files) {
            expected.add(Arrays.toString(Files.readAllBytes(f.toPath())));
        }
        List<String> served = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (PictureMessageBean p : list) {
            urls.add(p.getImg_url());
            try (InputStream in = new URL(p.getImg_url()).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                served.add(Arrays.toString(out.toByteArray()));
            }
        }
        assertTrue(served.containsAll(expected) && expected.containsAll(served));
        return urls;
    }

    /** A camera photo on the device: a PNG of random pixels, big enough for the gallery to list. */
    private static File photo(String name, int seed) throws IOException {
        Random random = new Random(seed);
        int[] pixels = new int[80 * 60];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 80, 60, Bitmap.Config.ARGB_8888);
        File file = new File(camera(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File camera() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir;
    }

    /** A 2 s, 320x240 MP4 on the device: its header boxes (movie, one track) and its media data. */
    private static File video(String name) throws IOException {
        File file = new File(camera(), name + ".mp4");
        try (DataOutputStream d = new DataOutputStream(new FileOutputStream(file))) {
            d.writeInt(20);
            d.writeBytes("ftypisom");
            d.writeInt(512);
            d.writeBytes("isom");
            d.writeInt(216);
            d.writeBytes("moov");
            d.writeInt(108);
            d.writeBytes("mvhd");
            d.write(new byte[12]);
            d.writeInt(1000);
            d.writeInt(2000);
            d.write(new byte[80]);
            d.writeInt(100);
            d.writeBytes("trak");
            d.writeInt(92);
            d.writeBytes("tkhd");
            d.write(new byte[76]);
            d.writeInt(320 << 16);
            d.writeInt(240 << 16);
            byte[] media = new byte[4000];
            new Random(5).nextBytes(media);
            d.writeInt(8 + media.length);
            d.writeBytes("mdat");
            d.write(media);
        }
        return file;
    }

    /** Adds the file to the device's media store, as the media scanner would. */
    private File inGallery(File file) {
        String name = file.getName();
        boolean video = name.endsWith(".mp4");
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, file.getPath());
        v.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/png");
        v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        v.put(MediaStore.MediaColumns.WIDTH, video ? 320 : 80);
        v.put(MediaStore.MediaColumns.HEIGHT, video ? 240 : 60);
        v.put(MediaStore.MediaColumns.DURATION, video ? 2000 : 0);
        v.put(MediaStore.MediaColumns.SIZE, file.length());
        v.put(MediaStore.MediaColumns.BUCKET_ID, file.getParent().hashCode());
        v.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        v.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
        return file;
    }

    /**
     * Stands in for the device's media store, which Robolectric does not have: the files added to
     * it are rows of an SQLite table that answer the gallery's queries, and their content URIs
     * open the files.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                    + " media_type INTEGER, width INTEGER, height INTEGER, duration INTEGER, _size INTEGER,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, _display_name TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        /** The query the gallery makes on Android 11 and later, its limit as "n offset m". */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle q, CancellationSignal signal) {
            String selection = q.getString("android:query-arg-sql-selection");
            String sort = q.getString("android:query-arg-sql-sort-order");
            String limit = q.getString("android:query-arg-sql-limit");
            return db.rawQuery("SELECT " + (projection == null ? "*" : String.join(",", projection)) + " FROM files"
                    + (selection == null ? "" : " WHERE " + selection)
                    + (sort == null ? "" : " ORDER BY " + sort)
                    + (limit == null ? "" : " LIMIT " + limit), q.getStringArray("android:query-arg-sql-selection-args"));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor c = db.query("files", new String[]{"_data"}, "_id=?",
                    new String[]{uri.getLastPathSegment()}, null, null, null)) {
                if (!c.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        @Override
        public String getType(Uri uri) {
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
}
