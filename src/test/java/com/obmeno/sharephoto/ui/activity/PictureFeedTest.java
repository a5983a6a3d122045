/*
 * Robolectric tests that drive the app's screens against the backend that RetrofitService talks
 * to. Each test signs in, seeds an album through Seed and opens the big-picture feed by tapping a
 * cell of the album grid. It then checks the feed's rows and paging, the full-screen viewer,
 * deletion, and saving to storage. The helpers are chained: openFeed starts the album screen and
 * returns the activity it opens, rows waits for the adapter to reach a count, row scrolls to a
 * position and waits for its holder, and action taps a row's action button and then a menu item.
 * Seeding and server-side checks call RetrofitService directly with blockingFirst, so they read
 * the server state rather than the UI. The tests share the signed-in session in AppConfig, the
 * shadow toast and the content resolver's recorded inserts.
 */
package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static com.obmeno.sharephoto.AppDriver.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.brinevo.common_core.base.app.AppConfig;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.entity.ClickPictureEntity;
import com.obmeno.sharephoto.entity.bean.PictureMessageBean;
import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.widget.NotificationDialogFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * J16, J17, J22 and J23: an album's big-picture feed opened from a cell of the album's grid, a
 * picture or video of it shown full screen, a picture deleted, and a video or picture saved to the
 * phone (a picture also into the gallery).
 */
@RunWith(RobolectricTestRunner.class)
public class PictureFeedTest extends AppTest {
    @Test
    public void feedStartsAtTheTappedPictureWithItsComments() throws Exception {
        AppDriver.signIn("13400000001");
        String albumId = Seed.album("海边", 0);
        Seed.twoPictures(albumId);
        // newestPicture takes index 0 of page 1, so the comment lands on the picture shown first
        // when the feed opens from cell 0.
        comment(albumId, newestPicture(albumId), "真好看");

        // Opening from cell 1 lists only the tapped, older picture, so the feed holds 1 row and
        // that row has no comments.
        RecyclerView fromOlder = rows(openFeed(albumId, "海边", 1), 1);
        assertEquals("用户0001 《海边》", text(row(fromOlder, 0), R.id.item_image_message));
        assertEquals(View.GONE, row(fromOlder, 0).findViewById(R.id.item_comment).getVisibility());

        // Opened from cell 0, the feed lists both pictures, and row 0 carries the comment.
        PictureForBigDetailActivity feed = openFeed(albumId, "海边", 0);
        RecyclerView list = rows(feed, 2);
        assertTrue(texts(feed.findViewById(R.id.back)).contains("海边"));
        // texts yields each text followed by " | ", as the dialog check below shows. The pattern
        // expects the title line, a yyyy-MM-dd HH:mm time, the commenter's name and then the
        // comment.
        assertTrue(texts(row(list, 0)).matches("用户0001 《海边》 \\| \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d \\| "
                + "用户0001: \\| 真好看 \\| .*"));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_comment).getVisibility());
    }

    @Test
    public void feedLoadsTwentyAtATimeEachRowWithItsOwnComments() throws Exception {
        AppDriver.signIn("13400000002");
        String albumId = Seed.album("百图", 0);
        // 22 pictures are one page of 20 plus a second page of 2.
        File[] images = new File[22];
        for (int i = 0; i < images.length; i++) {
            images[i] = Seed.image(Color.rgb(i * 10, 0, 0));
        }
        Seed.pictures(albumId, images);
        // Page size 50 reads all 22 in one call, and row i of the feed is expected to match entry
        // i of this list.
        List<PictureMessageBean> all = RetrofitService.getInstance().getCurrentPictureList(Seed.map("album_id",
                albumId, "page", "1", "page_size", "50")).blockingFirst().getData().getData();
        for (PictureMessageBean p : all) {
            // Each picture gets a comment naming its own id, so a reused holder that still shows
            // an earlier row's comments fails the check below.
            comment(albumId, p.getImg_id() + "", "图" + p.getImg_id());
        }
        PictureForBigDetailActivity feed = openFeed(albumId, "百图", 0);
        RecyclerView list = rows(feed, 20);
        SmartRefreshLayout refresh = feed.findViewById(R.id.refreshLayout);

        // A load-more that fails on the network ends its spinner and asks for the same page again.
        AppDriver.failedLoadMoreIsAskedAgain(refresh, list, 20, 22);
        // Scrolled back row by row, so rows are bound to holders that showed others before.
        for (int i = 21; i >= 0; i--) {
            String comments = texts(row(list, i).findViewById(R.id.item_comment));
            // The space after the id stops a short id from matching inside a longer one, for
            // example id 1 inside "图12", because texts puts " | " after each text.
            assertTrue(comments, comments.contains("图" + all.get(i).getImg_id() + " "));
        }
        // The refresh is tried only once the layout is idle, and the condition is retried until
        // autoRefresh reports it started. Reloading page 1 then drops the second page, leaving 20
        // rows.
        idleUntil(() -> refresh.getState() == RefreshState.None && refresh.autoRefresh());
        idleUntil(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void feedOfEndedSessionOpensLogin() throws Exception {
        AppDriver.signIn("13400000003");
        String albumId = Seed.album("过期", 0);
        Seed.twoPictures(albumId);
        // The feed is started directly with the extras that the grid's cell would pass, skipping
        // the album screen.
        Intent intent = new Intent(app, PictureForBigDetailActivity.class);
        intent.putExtra("img_id", newestPicture(albumId));
        intent.putExtra("show_id", albumId);
        intent.putExtra("title", "过期");
        intent.putExtra("currentPictureType", 3);
        // The token is swapped after seeding, so only the feed's own requests carry one the
        // backend does not know.
        AppConfig.INSTANCE.setLogin(true, "no-such-token");

        assertTrue(next(start(intent)) instanceof LoginActivity);
    }

    @Test
    public void pictureShowsFullScreenAndTapCloses() throws Exception {
        AppDriver.signIn("13400000004");
        String albumId = Seed.album("全屏", 0);
        Seed.twoPictures(albumId);
        RecyclerView list = rows(openFeed(albumId, "全屏", 0), 2);

        click(row(list, 1).findViewById(R.id.item_picture));
        ClickPictureActivity shown = next((Activity) list.getContext());
        // The viewer receives what to show as one serializable entity. Its type is 1 for this
        // picture and 2 for the video below.
        ClickPictureEntity entity = (ClickPictureEntity) shown.getIntent().getSerializableExtra("pictureEntity");
        assertEquals(1, entity.getType());
        // The path is the image URL with a resize suffix built from the row's width and the
        // picture view's height. For example, a 320-wide row with a 240-high view gives
        // "w_320,h_240".
        assertTrue(entity.getPath(), entity.getPath().matches(".*/seed\\d+\\.png\\?x-oss-process=image/resize,m_lfit,"
                + "w_" + row(list, 1).getWidth() + ",h_" + row(list, 1).findViewById(R.id.item_picture).getHeight()));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.item_picture).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.detail_player).getVisibility());

        click(shown.findViewById(R.id.item_container));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void videoPlaysFromItsFileAndTapCloses() throws Exception {
        AppDriver.signIn("13400000005");
        String albumId = Seed.album("视频", 0);
        // video() writes a small file with an MP4 type box, so the clip is stored as a video
        // rather than a picture.
        File clip = video();
        // The clip is seeded after the image, and the list puts the newest first, so the clip is
        // row 0.
        Seed.pictures(albumId, Seed.image(Color.GREEN), clip);
        RecyclerView list = rows(openFeed(albumId, "视频", 0), 2);

        click(row(list, 0).findViewById(R.id.item_picture));
        ClickPictureActivity shown = next((Activity) list.getContext());
        ClickPictureEntity entity = (ClickPictureEntity) shown.getIntent().getSerializableExtra("pictureEntity");
        assertEquals(2, entity.getType());
        // The entity's path is a URL served by the backend, and reading it must give back the
        // uploaded bytes unchanged.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), download(entity.getPath()));
        assertEquals(View.GONE, shown.findViewById(R.id.item_picture).getVisibility());
        View player = shown.findViewById(R.id.detail_player);
        assertEquals(View.VISIBLE, player.getVisibility());

        // The start button has no id to use here, so it is found by its label through a
        // depth-first search of the player's views.
        TextView startButton = withText(player, "播放");
        click(startButton);
        // The label changes only once playback has actually started.
        idleUntil(() -> "暂停".contentEquals(startButton.getText()));
        assertNotNull(GSYVideoManager.instance().getPlayer());
        // Back from the background, the phone turned to landscape lays the player over the screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(shown);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(shown);
        Configuration land = new Configuration(shown.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        shown.onConfigurationChanged(land);
        assertNotNull(GSYVideoPlayer.findFullWindowPlayer(shown));

        click(shown.findViewById(R.id.item_container));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void pictureIsDeletedAfterConfirmOnly() throws Exception {
        AppDriver.signIn("13400000006");
        String albumId = Seed.album("删除", 0);
        Seed.twoPictures(albumId);
        PictureForBigDetailActivity feed = openFeed(albumId, "删除", 0);
        RecyclerView list = rows(feed, 2);

        action(list, 0, R.id.item_delete);
        // dialog() waits for a resumed DialogFragment, so the confirm prompt must be on screen
        // before its texts are read.
        View dialog = dialog(feed);
        assertEquals("提示 | 确定删除此照片吗？ | 取消 | 确认 | ", texts(dialog));
        click(dialog.findViewById(R.id.tv_cancel));
        // Cancelling sends no delete, so both rows stay.
        assertEquals(2, list.getAdapter().getItemCount());

        action(list, 0, R.id.item_delete);
        // The confirm view is taken before the second builder runs.
        View confirm = dialog(feed).findViewById(R.id.tv_confirm);
        // A dialog built meanwhile does not take over this one's confirm.
        new NotificationDialogFragment.Bulder().setTile("另一个").setConfirmListener(v -> { }).create();
        click(confirm);
        // The row goes away only after the server answers, so the test waits for it, and
        // pictureCount then checks the server as well.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, pictureCount(albumId));
    }

    @Test
    public void memberCannotDeleteTheCreatorsPicture() throws Exception {
        AppDriver.signIn("13400000007");
        String albumId = Seed.album("共享", 0);
        Seed.twoPictures(albumId);
        // The creator seeds the album and adds both accounts as members, and only then does the
        // member sign in.
        Seed.members(albumId, "13400000007", "13400000008");
        AppDriver.signIn("13400000008");
        PictureForBigDetailActivity feed = openFeed(albumId, "共享", 0);
        RecyclerView list = rows(feed, 2);

        action(list, 0, R.id.item_delete);
        click(dialog(feed).findViewById(R.id.tv_confirm));
        // The server refuses the delete, and the toast carries the refusal. Neither the list nor
        // the server loses a picture.
        idleUntil(() -> "只能删除自己上传的照片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, pictureCount(albumId));
    }

    @Test
    public void videoIsSavedAsItsFile() throws Exception {
        AppDriver.signIn("13400000010");
        String albumId = Seed.album("存视频", 0);
        File clip = video();
        Seed.pictures(albumId, Seed.image(Color.GREEN), clip);
        RecyclerView list = rows(openFeed(albumId, "存视频", 0), 2);
        File dir = app.getExternalFilesDir(null);
        // The directory listing is taken before the save so that added() can find the single new
        // file.
        List<File> before = files(dir);

        action(list, 0, R.id.item_download);
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(added(dir, before, ".mp4").toPath()));
        // No content resolver insert is recorded, so a saved video is not put into the gallery.
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void pictureIsSavedAsItsFileAndIntoTheGallery() throws Exception {
        AppDriver.signIn("13900000001");
        String albumId = Seed.album("存图", 0);
        File picture = Seed.image(Color.YELLOW);
        Seed.pictures(albumId, Seed.image(Color.GREEN), picture);
        RecyclerView list = rows(openFeed(albumId, "存图", 0), 2);
        File dir = app.getExternalFilesDir(null);
        List<File> before = files(dir);

        action(list, 0, R.id.item_download);
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File saved = added(dir, before, ".png");
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(saved.toPath()));
        List<InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // A saved picture adds exactly one row to the external images collection, under the saved
        // file's name.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(saved.getName(), inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        // Without shared storage the picture is saved among the app's own files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        List<File> inner = files(app.getFilesDir());
        action(list, 0, R.id.item_download);
        idleUntil(() -> shadowOf(app.getContentResolver()).getInsertStatements().size() == 2);
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(added(app.getFilesDir(), inner, ".png").toPath()));
    }

    @Test
    public void phoneWithoutRoomSavesNothing() throws Exception {
        AppDriver.signIn("13400000011");
        String albumId = Seed.album("满了", 0);
        Seed.twoPictures(albumId);
        RecyclerView list = rows(openFeed(albumId, "满了", 0), 2);
        // The external files directory is reported as 1 << 20 blocks with none free or available,
        // so the free-space check finds no room.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, 0, 0);

        action(list, 0, R.id.item_download);
        idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save adds nothing to the gallery.
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    /** The album's screen as home opens it, then the feed from the grid's cell at index. */
    private PictureForBigDetailActivity openFeed(String albumId, String title, int index) {
        UploadPhotoActivity album = start(new Intent(app, UploadPhotoActivity.class)
                .putExtra("album_id", albumId).putExtra("album_title", title));
        RecyclerView grid = album.findViewById(R.id.rl_picture);
        // The grid must hold more than index cells before getChildAt(index) exists; for example,
        // index 1 needs two laid-out cells.
        idleUntil(() -> grid.getChildCount() > index);
        click(grid.getChildAt(index));
        // next returns the activity that the album screen started from the tap.
        return next(album);
    }

    /** The feed's list once it holds count rows. */
    static RecyclerView rows(Activity feed, int count) {
        RecyclerView list = feed.findViewById(R.id.picture_recycler);
        // Waiting for both a full count and at least one laid-out child lets row() scroll right
        // away.
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A holder exists only after the scroll has been laid out, so
        // findViewHolderForAdapterPosition is polled until it returns one.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row's action menu, then its item. */
    static void action(RecyclerView list, int position, int item) {
        click(row(list, position).findViewById(R.id.iv_action));
        // The menu item is looked up from the activity, not from the row, because the menu is not
        // part of the row's views.
        click(((Activity) list.getContext()).findViewById(item));
    }

    static String newestPicture(String albumId) throws Exception {
        return RetrofitService.getInstance().getCurrentPictureList(Seed.map("album_id", albumId, "page", "1",
                "page_size", "50")).blockingFirst().getData().getData().get(0).getImg_id() + "";
    }

    /** A comment of the signed-in user, sent as the feed's comment popup sends it. */
    static void comment(String albumId, String imgId, String content) {
        RetrofitService.getInstance().praisePicture(Seed.map("img_id", imgId, "album_id", albumId,
                "content", content, "type", "1")).blockingFirst();
    }

    private static int pictureCount(String albumId) {
        return RetrofitService.getInstance().getCurrentPictureList(Seed.map("album_id", albumId, "page", "1",
                "page_size", "50")).blockingFirst().getData().getData().size();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The content of the dialog the activity shows. */
    static View dialog(PictureForBigDetailActivity feed) {
        // A one-element array lets the lambda hand back the fragment it found.
        DialogFragment[] shown = new DialogFragment[1];
        idleUntil(() -> {
            for (Fragment f : feed.getSupportFragmentManager().getFragments()) {
                // Only a resumed dialog counts. If several match, the last one in the manager's
                // list is used.
                if (f instanceof DialogFragment && f.isResumed()) {
                    shown[0] = (DialogFragment) f;
                }
            }
            return shown[0] != null;
        });
        return shown[0].requireView();
    }

    private static TextView withText(View view, String text) {
        // contentEquals compares characters whatever CharSequence type the view holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no view in this subtree shows the text, so the caller goes on to the next
        // child.
        return null;
    }

    /** A short MP4 file: its type box, then media bytes. */
    private static File video() throws IOException {
        // The file sits next to Seed's images, and nanoTime gives each call its own name.
        File file = new File(Seed.image(Color.BLACK).getParentFile(), "clip" + System.nanoTime() + ".mp4");
        byte[] media = new byte[3000];
        // The fixed seed 7 gives the same 3000 media bytes on every run, so the file is 16 + 3000
        // = 3016 bytes.
        new Random(7).nextBytes(media);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 16-byte box holds a 4-byte size of 16, the box type, a major brand and a minor
            // version.
            out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
            out.write(media);
        }
        return file;
    }

    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reading stops when read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static List<File> files(File dir) {
        List<File> list = new ArrayList<>();
        // listFiles returns null when the directory does not exist, which gives an empty list.
        File[] all = dir.listFiles();
        if (all != null) {
            for (File f : all) {
                list.add(f);
            }
        }
        return list;
    }

    /** The one file with the suffix that is in dir now and was not before. */
    private static File added(File dir, List<File> before, String suffix) {
        List<File> now = files(dir);
        // File equality compares paths, so removeAll leaves only files that are new since the
        // snapshot.
        now.removeAll(before);
        assertEquals(now.toString(), 1, now.size());
        // The name must be digits and then the suffix, with its dot escaped in the pattern, for
        // example "12345.png".
        assertTrue(now.get(0).getName().matches("\\d+\\" + suffix));
        return now.get(0);
    }
}
