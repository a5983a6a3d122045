/*
 * Tests album uploads end to end. Each test adds files to the device media store, opens the album
 * screen and taps an upload button. That passes through the server's space check into the
 * PictureSelector gallery, and the chosen files are then sent and registered with the album.
 * Results are read back through the app's own Retrofit client, and every listed URL is downloaded.
 * A test passes only when the served bytes match the files on the device.
 */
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

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.DeviceMediaStore;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.entity.bean.PictureMessageBean;
import com.obmeno.sharephoto.network.RetrofitService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J14 and J15: uploading photos and a video to an album, from the album's screen through the
 * space check, the STS credentials, the PictureSelector gallery, the OSS puts and storeImage.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends AppTest {
    @Before
    public void setUp() {
        // Runs before each test adds files, so the gallery's media query sees only that test's
        // files.
        DeviceMediaStore.install();
    }

    @Test
    public void photosChosenInGalleryAreUploadedAndShownInAlbum() throws Exception {
        AppDriver.signIn("13500000001");
        String albumId = Seed.album("春游", 0);
        File beach = DeviceMediaStore.add(DeviceMediaStore.photo("beach", 1));
        File hill = DeviceMediaStore.add(DeviceMediaStore.photo("hill", 2));

        UploadPhotoActivity upload = openAlbum(albumId, "春游");
        click(upload.findViewById(R.id.ll_upload_picture));
        PictureSelectorActivity gallery = next(upload);
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        // Both added photos must appear as grid cells before confirming.
        idleUntil(() -> grid.getChildCount() == 2);
        click(gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok));
        // Confirming with nothing checked must leave the gallery open; only after both cells are
        // checked does confirming finish it.
        assertFalse(gallery.isFinishing());

        click(grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck));
        click(grid.getChildAt(1).findViewById(com.luck.picture.lib.R.id.btnCheck));
        click(gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok));

        // The album list reaching two items shows that the uploads and storeImage finished and the
        // grid reloaded.
        idleUntil(() -> upload.mList.size() == 2);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.isFinishing());
        assertStored(albumId, beach, hill);
    }

    @Test
    public void videoChosenInGalleryIsUploaded() throws Exception {
        AppDriver.signIn("13500000002");
        String albumId = Seed.album("宝宝", 1);
        DeviceMediaStore.add(DeviceMediaStore.photo("cat", 3));
        File clip = DeviceMediaStore.add(video("clip"));

        UploadPhotoActivity upload = openAlbum(albumId, "宝宝");
        click(upload.findViewById(R.id.ll_upload_video));
        PictureSelectorActivity gallery = next(upload);
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        // A photo sits beside the clip, yet the video button's gallery shows one cell, so only
        // videos are offered.
        idleUntil(() -> grid.getChildCount() == 1);
        click(grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck));
        click(gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok));

        idleUntil(() -> upload.mList.size() == 1);
        // The clip's stored URL has the .mp4 extension followed by a query string.
        assertTrue(assertStored(albumId, clip).get(0).contains(".mp4?"));
    }

    @Test
    public void albumOverItsSpaceIsRefusedWithServerMessage() throws Exception {
        AppDriver.signIn("13500000003");
        String albumId = Seed.album("满了", 0);
        Seed.twoPictures(albumId);
        // Caps this user's space at 100, so the two seeded pictures already exceed it; the limit
        // is set back to -1 at the end so later tests are not refused.
        AppDriver.backend().setSpaceLimit("13500000003", 100);

        UploadPhotoActivity upload = openAlbum(albumId, "满了");
        click(upload.findViewById(R.id.ll_upload_picture));

        idleUntil(() -> "相册空间不足，请升级空间后再上传".equals(ShadowToast.getTextOfLatestToast()));
        // Refused at the space check, the screen never starts the gallery.
        assertNull(shadowOf(upload).getNextStartedActivity());
        AppDriver.backend().setSpaceLimit("13500000003", -1);
    }

    @Test
    public void fileGoneBeforeUploadStoresNothing() throws Exception {
        AppDriver.signIn("13500000004");
        String albumId = Seed.album("丢失", 0);
        File gone = DeviceMediaStore.add(DeviceMediaStore.photo("gone", 4));

        UploadPhotoActivity upload = openAlbum(albumId, "丢失");
        click(upload.findViewById(R.id.ll_upload_picture));
        PictureSelectorActivity gallery = next(upload);
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        idleUntil(() -> grid.getChildCount() == 1);
        click(grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck));
        // The file is deleted after being checked but before confirming, so the upload finds
        // nothing to read.
        assertTrue(gone.delete());
        click(gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok));

        // Waits for any toast and requires it not to be the success text; the album listing must
        // then be empty.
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
        // The flag latches once the refresh layout leaves None, so the wait ends only after a load
        // has started and returned to None; testing None alone would pass before the first load
        // began.
        idleUntil(() -> (loaded[0] |= grid.getState() != RefreshState.None) && grid.getState() == RefreshState.None);
        return upload;
    }

    /** The album's pictures, as the app's client lists them, hold the files' bytes at their URLs. */
    private static List<String> assertStored(String albumId, File... files) throws Exception {
        List<PictureMessageBean> list = RetrofitService.getInstance().getCurrentPictureList(
                Seed.map("album_id", albumId, "page", "1", "page_size", "50")).blockingFirst().getData().getData();
        List<String> expected = new ArrayList<>();
        for (File f : files) {
            // Each file's bytes are rendered with Arrays.toString, so byte contents compare as
            // strings.
            expected.add(Arrays.toString(Files.readAllBytes(f.toPath())));
        }
        List<String> served = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (PictureMessageBean p : list) {
            urls.add(p.getImg_url());
            try (InputStream in = new URL(p.getImg_url()).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Reads 8 KB chunks until read returns 0 or -1.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                served.add(Arrays.toString(out.toByteArray()));
            }
        }
        // Mutual containsAll compares the sets of contents, not counts, so two identical files
        // would not be told apart; the URLs come back in listing order.
        assertTrue(served.containsAll(expected) && expected.containsAll(served));
        return urls;
    }

    /** A 2 s, 320x240 MP4 on the device: its header boxes (movie, one track) and its media data. */
    private static File video(String name) throws IOException {
        // The file goes into the media store's camera folder with an .mp4 name, so the gallery can
        // list it as a video.
        File file = new File(DeviceMediaStore.camera(), name + ".mp4");
        try (DataOutputStream d = new DataOutputStream(new FileOutputStream(file))) {
            // Sizes are big-endian ints from DataOutputStream. ftyp is 20 bytes: an 8-byte header,
            // a major brand, minor version 512 and one compatible brand.
            d.writeInt(20);
            d.writeBytes("ftypisom");
            d.writeInt(512);
            d.writeBytes("isom");
            // moov is 216 = 8 + mvhd 108 + trak 100. mvhd is 8 + 12 zero bytes + timescale 1000 +
            // duration 2000 + 80 zero bytes = 108, giving 2000 / 1000 = 2 s.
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
            // tkhd is 8 + 76 zero bytes + width + height = 92, inside trak's 100.
            d.writeInt(92);
            d.writeBytes("tkhd");
            d.write(new byte[76]);
            // Width and height are 16.16 fixed point, so 320 << 16 encodes 320.
            d.writeInt(320 << 16);
            d.writeInt(240 << 16);
            byte[] media = new byte[4000];
            // Seed 5 makes the 4000 media bytes the same on every run; mdat's size counts its
            // 8-byte header.
            new Random(5).nextBytes(media);
            d.writeInt(8 + media.length);
            d.writeBytes("mdat");
            d.write(media);
        }
        return file;
    }
}
