/*
 * Robolectric tests that drive the album's share flow: the album screen's "more" sheet opens
 * ShareByGroupActivity, whose grid cells are ticked and unticked. The share sheet then either
 * sends the ticked pictures through the app's share path, whose outcome is read back from
 * ShadowLog, or opens SelectShareAlbumActivity to copy them into chosen albums. The helpers are
 * chained: openAlbum starts the album screen, shareFrom opens the picker and waits for its cells,
 * and pickAlbums opens the album chooser. choose taps an option in whichever DialogFragment is
 * visible. Server results are checked by reading the album's picture list through RetrofitService.
 */
package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.base.app.AppConfig;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.network.RetrofitService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * J30 and J31: ticking pictures of an album and sharing them to WeChat (through the JShare
 * stand-in, which answers that WeChat is not installed) or copying them into other albums.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePicturesTest extends AppTest {
    @Test
    public void tickedPicturesAreSharedToWechatWithTheLastOneDownloaded() throws Exception {
        AppDriver.signIn("13500000011");
        String albumId = Seed.album("毕业", 0);
        Seed.twoPictures(albumId);
        ShareByGroupActivity share = openShare(albumId, "毕业");
        tick(share, 0);
        // Two distinct ticks raise the counter to 2.
        tick(share, 1);
        assertEquals("选中了2个影像", ((TextView) share.findViewById(R.id.tv_select_picture_number)).getText());

        click(share.findViewById(R.id.tv_share));
        choose(share, R.id.tv_for_wechat);

        // The outcome of the share is known only from the log, so the test waits for a line under
        // this tag and then checks its fixed prefix.
        idleUntil(() -> log("========") != null);
        assertTrue(log("========").startsWith("40009--"));
        String sent = log("JShare");
        // The logged message must carry the picture count text and the album title on its own
        // line.
        assertTrue(sent, sent.contains("text = [2个影像]") && sent.contains("  毕业\n"));
        assertTrue(sent, sent.matches("(?s).*miniProgramPath = /pages/share/share-pic/share-pic\\?code=\\w+&.*"));
        // The value of the imagePath line is cut out of the log. The downloaded file must equal
        // the last ticked picture, which is entry 1 of the picker's list.
        String path = sent.replaceAll("(?s).*\nimagePath = ([^\n]*)\n.*", "$1");
        assertArrayEquals(bytes(share.mList.get(1).getImg_url()), Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void nothingTickedAsksForPictures() throws Exception {
        AppDriver.signIn("13500000012");
        String albumId = Seed.album("空选", 0);
        Seed.twoPictures(albumId);
        ShareByGroupActivity share = openShare(albumId, "空选");
        tick(share, 0);
        // Tapping the same cell again unticks it, so the counter goes back to 0.
        tick(share, 0);
        assertEquals("选中了0个影像", ((TextView) share.findViewById(R.id.tv_select_picture_number)).getText());

        click(share.findViewById(R.id.tv_share));
        choose(share, R.id.tv_for_wechat);

        assertEquals("请选择要分享的影像", ShadowToast.getTextOfLatestToast());
        // With nothing ticked, no activity is started, and a toast asks for pictures.
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void expiredSignInWhileSharingLeadsToLogin() throws Exception {
        AppDriver.signIn("13500000013");
        String albumId = Seed.album("过期", 0);
        Seed.twoPictures(albumId);
        ShareByGroupActivity share = openShare(albumId, "过期");
        tick(share, 0);
        // The token is replaced after the tick, so the picker loaded normally and only the copy
        // request is rejected.
        AppConfig.INSTANCE.setLogin(true, "no-such-token");

        click(share.findViewById(R.id.tv_share));
        choose(share, R.id.tv_for_other_album);

        assertTrue(next(share) instanceof LoginActivity);
    }

    @Test
    public void tickedPicturesAreCopiedIntoChosenAlbums() throws Exception {
        AppDriver.signIn("13500000014");
        String from = Seed.album("家庭", 0);
        String friends = Seed.album("朋友", 0);
        // The album seeded with 1 is listed in single_recycler, and the other is listed in
        // share_recycler.
        String mine = Seed.album("自己", 1);
        Seed.twoPictures(from);
        UploadPhotoActivity upload = openAlbum(from, "家庭");
        ShareByGroupActivity share = shareFrom(upload);
        tick(share, 0);
        tick(share, 1);

        SelectShareAlbumActivity pick = pickAlbums(share);
        tickAlbum(pick, R.id.share_recycler, "朋友");
        tickAlbum(pick, R.id.single_recycler, "自己");
        assertEquals("选中了2个相册", ((TextView) pick.findViewById(R.id.tv_select_picture_number)).getText());
        click(pick.findViewById(R.id.tv_for_other));

        idleUntil(pick::isFinishing);
        assertEquals("已共享到2个相册", ShadowToast.getTextOfLatestToast());
        // A finished copy closes the chooser and also the picker and the album screen beneath it.
        assertTrue(share.isFinishing() && upload.isFinishing());
        assertEquals(2, pictures(friends).size());
        assertEquals(2, pictures(mine).size());
    }

    @Test
    public void noAlbumTickedAsksForOneAndEmptySharedListShowsItsNote() throws Exception {
        AppDriver.signIn("13500000015");
        // The only album is the source, seeded with 1, so the shared-album list is empty and its
        // note is shown instead.
        String from = Seed.album("独自", 1);
        Seed.twoPictures(from);
        ShareByGroupActivity share = openShare(from, "独自");
        tick(share, 0);
        SelectShareAlbumActivity pick = pickAlbums(share);

        assertEquals(View.VISIBLE, pick.findViewById(R.id.ll_share_album).getVisibility());
        assertEquals(View.GONE, pick.findViewById(R.id.share_recycler).getVisibility());
        click(pick.findViewById(R.id.tv_for_other));
        assertEquals("请选择相册", ShadowToast.getTextOfLatestToast());
        // Without a ticked album, the chooser stays open and only shows a toast.
        assertFalse(pick.isFinishing());
    }

    @Test
    public void copyRefusedForFullAlbumStillClosesWithServerMessage() throws Exception {
        AppDriver.signIn("13500000016");
        String from = Seed.album("源头", 0);
        String full = Seed.album("满载", 1);
        Seed.twoPictures(from);
        ShareByGroupActivity share = openShare(from, "源头");
        tick(share, 0);
        SelectShareAlbumActivity pick = pickAlbums(share);
        tickAlbum(pick, R.id.single_recycler, "满载");
        // The limit is set only after the chooser has loaded, so only the copy request meets it.
        AppDriver.backend().setSpaceLimit("13500000016", 100);

        click(pick.findViewById(R.id.tv_for_other));

        idleUntil(pick::isFinishing);
        // The toast carries the server's refusal, and the chooser and picker still close, while
        // the full album receives nothing.
        assertEquals("相册空间不足", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        assertTrue(pictures(full).isEmpty());
        AppDriver.backend().setSpaceLimit("13500000016", -1);
    }

    @Test
    public void picturesLoadFiftyAtATimeAndAFailedPageIsAskedForAgain() throws Exception {
        AppDriver.signIn("13500000017");
        String albumId = Seed.album("满满", 0);
        // 51 pictures are one page of 50 plus a second page of 1.
        File[] images = new File[51];
        for (int i = 0; i < images.length; i++) {
            images[i] = Seed.image(Color.rgb(0, i * 5, 0));
        }
        Seed.pictures(albumId, images);
        // The picker is started directly with the album extras instead of through the album
        // screen's sheet.
        ShareByGroupActivity share = start(new Intent(app, ShareByGroupActivity.class)
                .putExtra("album_id", albumId).putExtra("album_title", "满满"));
        RecyclerView grid = share.findViewById(R.id.rl_picture);
        idleUntil(() -> grid.getAdapter().getItemCount() == 50);
        SmartRefreshLayout refresh = share.findViewById(R.id.refreshLayout);

        // A load-more that fails on the network ends its spinner and asks for the same page again.
        AppDriver.failedLoadMoreIsAskedAgain(refresh, grid, 50, 51);
    }

    private UploadPhotoActivity openAlbum(String albumId, String title) {
        Intent intent = new Intent(app, UploadPhotoActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album_title", title);
        return start(intent);
    }

    /** The album's screen, its "more" sheet, "share": the picture picker, its pictures loaded. */
    private ShareByGroupActivity openShare(String albumId, String title) {
        return shareFrom(openAlbum(albumId, title));
    }

    private static ShareByGroupActivity shareFrom(UploadPhotoActivity upload) {
        click(upload.findViewById(R.id.ll_more_option));
        choose(upload, R.id.tv_album_share);
        ShareByGroupActivity share = next(upload);
        // Callers seed two pictures, so waiting for exactly 2 cells means the whole list is laid
        // out.
        idleUntil(() -> ((RecyclerView) share.findViewById(R.id.rl_picture)).getChildCount() == 2);
        return share;
    }

    private static SelectShareAlbumActivity pickAlbums(ShareByGroupActivity share) {
        click(share.findViewById(R.id.tv_share));
        choose(share, R.id.tv_for_other_album);
        SelectShareAlbumActivity pick = next(share);
        // The chooser is ready once its single-album list shows at least one row.
        idleUntil(() -> ((RecyclerView) pick.findViewById(R.id.single_recycler)).getChildCount() > 0);
        return pick;
    }

    private static void tick(ShareByGroupActivity share, int position) {
        // Cells are picked by layout position, which matches list position because the few seeded
        // pictures all fit on screen.
        click(((RecyclerView) share.findViewById(R.id.rl_picture)).getChildAt(position));
    }

    private static void tickAlbum(SelectShareAlbumActivity pick, int list, String name) {
        RecyclerView grid = pick.findViewById(list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Adding "| " in front makes the name match a whole text entry, including the first
            // one. For example, the name cannot match as the tail of a longer name.
            if (("| " + AppDriver.texts(grid.getChildAt(i))).contains("| " + name + " | ")) {
                click(grid.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps the option of the bottom sheet the activity shows. */
    private static void choose(FragmentActivity activity, int option) {
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            // Only a visible DialogFragment counts, and the first one found gets the tap.
            if (shown instanceof DialogFragment && shown.isVisible()) {
                click(shown.requireView().findViewById(option));
                return;
            }
        }
        throw new AssertionError("no sheet shown");
    }

    /** The messages logged under the tag, one a line; null when there are none. */
    private static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg.trim()).append('\n');
        }
        // null when nothing has been logged, so idleUntil can wait for the first message.
        return sb.length() == 0 ? null : sb.toString();
    }

    private static List<?> pictures(String albumId) {
        return RetrofitService.getInstance().getCurrentPictureList(Seed.map("album_id", albumId, "page", "1",
                "page_size", "50")).blockingFirst().getData().getData();
    }

    private static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
