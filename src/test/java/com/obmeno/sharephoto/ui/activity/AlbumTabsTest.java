/*
 * Drives the album detail screen under Robolectric against the test backend. Each test signs in,
 * seeds an album and its pictures through Seed, and opens the screen with openDetail. It then
 * waits with idleUntil for adapter counts or refresh states before it taps anything. Assertions
 * compare what the screen shows with the server's own listing, read back through list and count,
 * and with the LitePal rows kept on the device. AppDriver.closeAll between phases ends the open
 * screens, so the next openDetail builds a fresh screen that starts from whatever the previous one
 * cached.
 */
package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.brinevo.common_core.base.app.AppConfig;

import com.luck.picture.lib.PictureSelectorActivity;
import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.DeviceMediaStore;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.entity.db.AlbumItemEntity;
import com.obmeno.sharephoto.entity.db.AlbumMessageEnity;
import com.obmeno.sharephoto.entity.db.PictureCommentEntity;
import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.fragment.AlbumBigPictureFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J40 and J41: an album's detail screen, opened from the Intent its actionTo builds, with its
 * message feed (local cache, likes, comments, replies, upload), its big-picture and thumbnail
 * tabs, and the album's information from its top bar.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTabsTest extends AppTest {
    /**
     * Two pictures and no comments give one feed row per picture. The test likes the first row,
     * comments on the second, and then opens a picture from the feed.
     */
    @Test
    public void feedShowsUploadsTakesLikeAndCommentAndOpensPicture() throws Exception {
        AppDriver.signIn("13200000001");
        String albumId = Seed.album("旅行", 0);
        Seed.twoPictures(albumId);
        AlbumDetailActivity detail = openDetail(albumId, "旅行", 0);
        RecyclerView feed = detail.findViewById(R.id.single_recycler);
        idleUntil(() -> feed.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(feed, 1)).startsWith("用户"));

        click(row(feed, 0).findViewById(R.id.item_ic_give_good));
        // The like has landed once the row's icon was created from ic_praise. count then sums
        // praise_num over all pictures, so a total of 1 means exactly one picture gained one like.
        idleUntil(() -> likeIcon(row(feed, 0)) == R.drawable.ic_praise);
        assertEquals(1, count(albumId, "praise_num"));

        click(row(feed, 1).findViewById(R.id.item_comment));
        // A send with an empty box must keep the popup open and post nothing, which the visibility
        // check and the zero comment total show.
        click(detail.findViewById(R.id.tv_popup_send));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.et_popup_content).getVisibility());
        assertEquals(0, count(albumId, "comment_num"));
        ((EditText) detail.findViewById(R.id.et_popup_content)).setText("真美");
        click(detail.findViewById(R.id.tv_popup_send));
        // After the comment the feed grows from 2 to 4 rows. The newest entries come first, so row
        // 0 holds the comment text and row 1 the earlier like.
        idleUntil(() -> feed.getAdapter().getItemCount() == 4);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(feed, 0)).contains("| 真美 |"));
        assertTrue(texts(row(feed, 1)).contains("| 赞 |"));
        assertEquals(1, count(albumId, "comment_num"));

        click(row(feed, 0).findViewById(R.id.item_image));
        PhotoDetailActivity photo = next(detail);
        assertEquals(albumId, photo.getIntent().getStringExtra("album_id"));
        // commented picks the picture whose comment_num is above 0, so the opened photo must be
        // the one commented on, whatever position the feed moved it to.
        assertEquals(commented(albumId), photo.getIntent().getStringExtra("img_id"));
    }

    /**
     * One comment seeded over the client before opening gives 3 rows: the two uploads plus the
     * comment.
     */
    @Test
    public void replyAnswersTheCommentAndSecondLikeTakesTheFirstBack() throws Exception {
        AppDriver.signIn("13200000002");
        String albumId = Seed.album("聚会", 0);
        Seed.twoPictures(albumId);
        comment(albumId, "第一条");
        AlbumDetailActivity detail = openDetail(albumId, "聚会", 0);
        RecyclerView feed = detail.findViewById(R.id.single_recycler);
        idleUntil(() -> feed.getAdapter().getItemCount() == 3);

        // Row 0 is the seeded comment, so the text sent from its comment button goes out as a
        // reply, with its own toast and a reply line in the row.
        click(row(feed, 0).findViewById(R.id.item_comment));
        ((EditText) detail.findViewById(R.id.et_popup_content)).setText("谢谢");
        click(detail.findViewById(R.id.tv_popup_send));
        idleUntil(() -> feed.getAdapter().getItemCount() == 4);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(feed, 0)).contains("| 回复用户"));
        assertTrue(texts(row(feed, 0)).contains("：谢谢 |"));

        // With 4 rows, row 2 is an upload row. A first tap turns its icon to ic_praise and a
        // second turns it back to ic_good, leaving the album's praise_num total at 0.
        click(row(feed, 2).findViewById(R.id.item_give_good));
        idleUntil(() -> likeIcon(row(feed, 2)) == R.drawable.ic_praise);
        click(row(feed, 2).findViewById(R.id.item_give_good));
        idleUntil(() -> likeIcon(row(feed, 2)) == R.drawable.ic_good);
        assertEquals(0, count(albumId, "praise_num"));
    }

    /**
     * The first open fills the LitePal cache with two messages, and the second open of the
     * unchanged album must show them without duplicates.
     */
    @Test
    public void feedKeepsItsCacheWhileAlbumIsUnchangedAndReloadsAfterAChange() throws Exception {
        AppDriver.signIn("13200000003");
        String albumId = Seed.album("缓存", 0);
        Seed.twoPictures(albumId);
        RecyclerView feed = openDetail(albumId, "缓存", 0).findViewById(R.id.single_recycler);
        idleUntil(() -> feed.getAdapter().getItemCount() == 2);
        AppDriver.closeAll();

        AlbumDetailActivity detail = openDetail(albumId, "缓存", 0);
        RecyclerView cached = detail.findViewById(R.id.single_recycler);
        // With nothing changed, the count reads 2 whether or not a reload happens. There is no
        // condition to wait for, so the test runs a fixed 1.5 s before checking the feed and the
        // cached rows.
        settle(1500);
        assertEquals(2, cached.getAdapter().getItemCount());
        assertEquals(2, LitePal.count(AlbumMessageEnity.class));
        // A comment reloads the cached feed from the server; pulling up then shows no row twice.
        click(row(cached, 1).findViewById(R.id.item_comment));
        ((EditText) detail.findViewById(R.id.et_popup_content)).setText("好看");
        click(detail.findViewById(R.id.tv_popup_send));
        SmartRefreshLayout layout = (SmartRefreshLayout) cached.getParent();
        // Waiting for the refresh to return to None means the load-more below starts from an idle
        // layout, and ended can then require a real state change.
        idleUntil(() -> cached.getAdapter().getItemCount() == 3 && layout.getState() == RefreshState.None);
        layout.autoLoadMore();
        ended(layout);
        // The page fetched by pulling up overlaps the rows already shown, so the count must stay
        // at 3.
        assertEquals(3, cached.getAdapter().getItemCount());
        AppDriver.closeAll();

        // A comment made outside the screen changes the album, so the next open reloads: both the
        // feed and the cache reach 4 rows.
        comment(albumId, "有变化");
        RecyclerView changed = openDetail(albumId, "缓存", 0).findViewById(R.id.single_recycler);
        idleUntil(() -> changed.getAdapter().getItemCount() == 4);
        assertEquals(4, LitePal.count(AlbumMessageEnity.class));
    }

    /**
     * 21 pictures are one more than the 20 that every list here shows at first, so each list needs
     * at least one pull to finish.
     */
    @Test
    public void feedAndThumbnailsPageAndEachAlbumKeepsItsOwnCache() throws Exception {
        AppDriver.signIn("13200000008");
        String many = Seed.album("多图", 0);
        File[] files = new File[21];
        // Each image gets its own red level, from 0 at i=0 up to 200 at i=20, so no two files are
        // alike.
        for (int i = 0; i < files.length; i++) {
            files[i] = Seed.image(Color.rgb(i * 10, 0, 0));
        }
        Seed.pictures(many, files);
        String other = Seed.album("另一个", 0);
        Seed.twoPictures(other);
        // A big picture of a third album, cached on this phone by its time axis.
        PictureCommentEntity kept = new PictureCommentEntity();
        kept.setAlbum_id(Seed.album("第三", 0));
        kept.save();
        // Tab 2 is the thumbnails tab, and the thumbnails list's parent is its SmartRefreshLayout.
        AlbumDetailActivity first = openDetail(many, "多图", 2);
        RecyclerView thumbnails = first.findViewById(R.id.recycler);
        SmartRefreshLayout layout = (SmartRefreshLayout) thumbnails.getParent();
        idleUntil(() -> thumbnails.getAdapter().getItemCount() == 20 && layout.getState() == RefreshState.None);
        // A page of thumbnails that fails on the network ends its spinner and is asked for again.
        AppDriver.unreachable(layout, () -> assertTrue(layout.autoLoadMore()));
        pagesOnLoadMore(first, 20, 20);
        AppDriver.closeAll();
        // Opening another album in between must not disturb the first album's cache, nor the third
        // album's kept row.
        RecyclerView otherFeed = openDetail(other, "另一个", 0).findViewById(R.id.single_recycler);
        idleUntil(() -> otherFeed.getAdapter().getItemCount() == 2);
        AppDriver.closeAll();

        // On the reopen the feed starts at 10 rows and the thumbnails at all 21. pagesOnLoadMore
        // then pulls the feed and the big pictures up to 21.
        pagesOnLoadMore(openDetail(many, "多图", 2), 10, 21);
        assertEquals(1, LitePal.where("album_id = ?", kept.getAlbum_id()).find(PictureCommentEntity.class).size());
    }

    @Test
    public void failedRefreshOrLoadMoreEndsItsSpinnerAndKeepsTheRows() throws Exception {
        AppDriver.signIn("13200000025");
        String albumId = Seed.album("断网", 0);
        Seed.twoPictures(albumId);
        AlbumDetailActivity detail = openDetail(albumId, "断网", 0);
        RecyclerView feed = detail.findViewById(R.id.single_recycler);
        RecyclerView thumbnails = detail.findViewById(R.id.recycler);
        SmartRefreshLayout feedLayout = (SmartRefreshLayout) feed.getParent();
        SmartRefreshLayout thumbnailsLayout = (SmartRefreshLayout) thumbnails.getParent();
        // All four conditions must hold before the pulls, so that no first load is still running
        // when the network goes away.
        idleUntil(() -> feed.getAdapter().getItemCount() == 2 && thumbnails.getAdapter().getItemCount() == 2
                && feedLayout.getState() == RefreshState.None && thumbnailsLayout.getState() == RefreshState.None);
        AppDriver.unreachable(feedLayout, () -> assertTrue(feedLayout.autoRefresh()));
        AppDriver.unreachable(thumbnailsLayout, () -> assertTrue(thumbnailsLayout.autoRefresh()));
        AppDriver.unreachable(feedLayout, () -> assertTrue(feedLayout.autoLoadMore()));
        // Failed refreshes and a failed load-more leave each list with its two rows instead of
        // clearing it.
        assertEquals(2, feed.getAdapter().getItemCount());
        assertEquals(2, thumbnails.getAdapter().getItemCount());
    }

    @Test
    public void tabsKeepTheirAlbumWhenTheirScreenIsRecreated() throws Exception {
        AppDriver.signIn("13200000026");
        String albumId = Seed.album("旋转", 0);
        Seed.twoPictures(albumId);
        // Rotated, the album screen's tabs are made again by the system and show its rows.
        AlbumDetailActivity detail = openDetail(albumId, "旋转", 0);
        // 4 rows means the feed's two plus the thumbnails' two.
        idleUntil(() -> rows(detail) == 4);
        AlbumDetailActivity rotated = AppDriver.recreate(detail);
        long shown = System.currentTimeMillis();
        // Besides the rows, the test waits a further 1.5 s of wall time, so any later reload that
        // changed the lists would have shown by then.
        idleUntil(() -> rows(rotated) == 4 && System.currentTimeMillis() > shown + 1500);

        // The big-picture list (asking the server for nothing yet) keeps its album and its adapter.
        FragmentActivity big = AppDriver.recreate(AppDriver.host(AlbumBigPictureFragment.getInstance(albumId)));
        assertEquals(albumId, big.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getArguments().getString("album_id"));
        assertNotNull(((RecyclerView) big.findViewById(R.id.picture_recycler)).getAdapter());
    }

    /**
     * The feed and the thumbnails first show the counts, the big pictures 20, then all 21 pictures
     * on pulling up; a pull of the big pictures that fails on the network ends, and the next one
     * asks for the same page.
     */
    private static void pagesOnLoadMore(AlbumDetailActivity detail, int feedFirst, int thumbnailsFirst) {
        RecyclerView feed = detail.findViewById(R.id.single_recycler);
        RecyclerView thumbnails = detail.findViewById(R.id.recycler);
        RecyclerView big = detail.findViewById(R.id.picture_recycler);
        // Each list starts at its count passed in, while the big-picture list always starts at 20.
        idleUntil(() -> feed.getAdapter().getItemCount() == feedFirst
                && thumbnails.getAdapter().getItemCount() == thumbnailsFirst
                && big.getAdapter().getItemCount() == 20);
        SmartRefreshLayout bigLayout = (SmartRefreshLayout) big.getParent();
        idleUntil(() -> bigLayout.getState() == RefreshState.None);
        // told records the toast count, so a toast shown after it marks the end of the failed
        // pull.
        int told = ShadowToast.shownToastCount();
        AppDriver.unreachable(bigLayout, () -> {
            assertTrue(bigLayout.autoLoadMore());
            idleUntil(() -> ShadowToast.shownToastCount() > told);
        });
        for (RecyclerView list : new RecyclerView[]{feed, thumbnails, big}) {
            SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
            // Each pass waits until the count grows past before, starting a load-more only while
            // the layout is idle so a pull already running is not disturbed. For example, a feed
            // at 10 goes to 20 and then to 21.
            while (list.getAdapter().getItemCount() < 21) {
                int before = list.getAdapter().getItemCount();
                idleUntil(() -> {
                    if (layout.getState() == RefreshState.None) {
                        layout.autoLoadMore();
                    }
                    return list.getAdapter().getItemCount() > before;
                });
            }
            assertEquals(21, list.getAdapter().getItemCount());
        }
        // Once every list is full, the album's cached messages in LitePal number 21, one per
        // picture.
        assertEquals(21, LitePal.where("album_id = ?", ((AlbumItemEntity) detail.getIntent()
                .getSerializableExtra("albumData")).getAlbum_id()).find(AlbumMessageEnity.class).size());
    }

    @Test
    public void uploadButtonFetchesCredentialsThenStoresPickedPhotosAndFullAlbumIsRefused() throws Exception {
        // The device gallery gets two photos, which are the two cells the picker grid must show.
        DeviceMediaStore.install();
        AppDriver.signIn("13200000004");
        String albumId = Seed.album("上传", 0);
        DeviceMediaStore.add(DeviceMediaStore.photo("green", 1));
        DeviceMediaStore.add(DeviceMediaStore.photo("yellow", 2));
        AlbumDetailActivity detail = openDetail(albumId, "上传", 0);
        RecyclerView feed = detail.findViewById(R.id.single_recycler);

        click(detail.findViewById(R.id.bt_upload_photo));
        PictureSelectorActivity gallery = next(detail);
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        idleUntil(() -> grid.getChildCount() == 2);
        click(grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck));
        click(grid.getChildAt(1).findViewById(com.luck.picture.lib.R.id.btnCheck));
        click(gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok));

        // Both picked photos are uploaded: the feed shows 2 rows and the server lists 2 pictures.
        idleUntil(() -> feed.getAdapter().getItemCount() == 2);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(albumId).length());

        // With a space limit of 100 for this user, the video button must show the space toast and
        // start no activity.
        AppDriver.backend().setSpaceLimit("13200000004", 100);
        click(detail.findViewById(R.id.bt_upload_video));
        idleUntil(() -> "相册空间不足，请升级空间后再上传".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
        AppDriver.backend().setSpaceLimit("13200000004", -1);
    }

    @Test
    public void endedSessionOnTheTabsOpensLogin() throws Exception {
        AppDriver.signIn("13200000005");
        String albumId = Seed.album("过期", 0);
        // Swapping in a token the server does not know makes the tabs' first request fail, and the
        // screen starts LoginActivity.
        AppConfig.INSTANCE.setLogin(true, "no-such-token");

        assertTrue(next(openDetail(albumId, "过期", 0)) instanceof LoginActivity);
    }

    @Test
    public void bigPictureAndThumbnailTabsShowPicturesAndOpenOne() throws Exception {
        AppDriver.signIn("13200000006");
        String albumId = Seed.album("两图", 0);
        Seed.twoPictures(albumId);
        comment(albumId, "好照片");
        AlbumDetailActivity detail = openDetail(albumId, "两图", 2);
        RecyclerView thumbnails = detail.findViewById(R.id.recycler);
        idleUntil(() -> thumbnails.getChildCount() == 2);
        // Only one thumbnail carries text. The tap below picks the thumbnail whose text is not
        // empty, whichever position it has.
        assertEquals("1 | ", texts(thumbnails));

        click(thumbnails.getChildAt(texts(thumbnails.getChildAt(0)).isEmpty() ? 1 : 0));
        PhotoDetailActivity photo = next(detail);
        assertEquals(albumId, photo.getIntent().getStringExtra("album_id"));
        assertEquals(commented(albumId), photo.getIntent().getStringExtra("img_id"));

        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView big = detail.findViewById(R.id.picture_recycler);
        idleUntil(() -> big.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(big, 0)).contains("好照片"));
        click(row(big, 1).findViewById(R.id.item_picture));
        // The big-picture rows follow the server's order, so row 1 opens the server's second
        // picture.
        assertEquals(list(albumId).getJSONObject(1).getString("img_id"),
                next(detail).getIntent().getStringExtra("img_id"));
    }

    @Test
    public void emptyAlbumLeavesEveryTabEmpty() throws Exception {
        AppDriver.signIn("13200000007");
        String albumId = Seed.album("空的", 1);
        AlbumDetailActivity detail = openDetail(albumId, "空的", 1);
        RecyclerView[] lists = {detail.findViewById(R.id.single_recycler), detail.findViewById(R.id.picture_recycler),
                detail.findViewById(R.id.recycler)};
        // Empty lists give nothing to wait for, so a fixed 1.5 s lets the replies arrive. No toast
        // may appear in that time.
        settle(1500);
        for (RecyclerView list : lists) {
            assertEquals(0, list.getAdapter().getItemCount());
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void topBarMoreOpensTheAlbumsInformationFromTheServer() throws Exception {
        AppDriver.signIn("13900000002");
        String albumId = Seed.album("信息", 0);
        Seed.members(albumId, "13900000002", "13900000003");
        AlbumDetailActivity detail = openDetail(albumId, "信息", 0);
        ViewGroup topbar = detail.findViewById(R.id.topbar);
        // The more button is found as an ImageView child of the top bar, so every ImageView there
        // is tapped.
        for (int i = 0; i < topbar.getChildCount(); i++) {
            if (topbar.getChildAt(i) instanceof ImageView) {
                click(topbar.getChildAt(i));
            }
        }
        AlbumInformationActivity info = next(detail);
        TextView name = info.findViewById(R.id.tv_album_name);
        // The name arrives from the server, so the wait ends when it is shown; the member count
        // then reads 2 from the seeded members.
        idleUntil(() -> "信息".contentEquals(name.getText()));
        assertEquals("共2人", ((TextView) info.findViewById(R.id.tv_album_number)).getText().toString());
        assertEquals("删除相册", ((TextView) info.findViewById(R.id.bt_take_out)).getText().toString());
    }

    /**
     * Runs the app for the given real time: for screens whose replies change nothing that can be
     * waited for, long enough for requests to this machine to be answered.
     */
    private static void settle(long millis) {
        // settle measures wall time, not Robolectric's clock, because the replies come over a real
        // connection.
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The rows of the album screen's feed and thumbnails. */
    private static int rows(AlbumDetailActivity detail) {
        return ((RecyclerView) detail.findViewById(R.id.single_recycler)).getAdapter().getItemCount()
                + ((RecyclerView) detail.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** Waits for the refresh or load-more just started on the layout to end. */
    private static void ended(SmartRefreshLayout layout) {
        // The layout must have left None, or the wait below would pass at once without any load
        // having run.
        assertNotEquals(RefreshState.None, layout.getState());
        idleUntil(() -> layout.getState() == RefreshState.None);
    }

    /** The app's entry for the album, as home lists it, opened at the tab through actionTo. */
    private static AlbumDetailActivity openDetail(String albumId, String name, int tab) {
        AlbumItemEntity album = new AlbumItemEntity();
        album.setAlbum_id(albumId);
        album.setAlbumName(name);
        // A bare FragmentActivity serves as the caller, so next can read the Intent that actionTo
        // starts.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumDetailActivity.actionTo(caller, album, tab);
        return next(caller);
    }

    /** The list's row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView only holds view holders for laid-out rows, so the row is scrolled into
        // view and waited for before its holder is read.
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int likeIcon(View row) {
        // Compares icons by the resource id Robolectric's shadow records for the drawable.
        return shadowOf(((ImageView) row.findViewById(R.id.item_ic_give_good)).getDrawable()).getCreatedFromResId();
    }

    /** The signed-in user comments on the album's first picture over the app's client. */
    private static void comment(String albumId, String text) throws Exception {
        // Always comments on the first picture of the server's page 1.
        String imgId = list(albumId).getJSONObject(0).getString("img_id");
        RetrofitService.getInstance().commantPhoto(Seed.map("album_id", albumId, "img_id", imgId, "content", text))
                .blockingFirst();
    }

    /** The id of the album's picture that has a comment. */
    private static String commented(String albumId) throws Exception {
        JSONArray list = list(albumId);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("comment_num") > 0) {
                return list.getJSONObject(i).getString("img_id");
            }
        }
        // null when no picture has a comment, which then fails the caller's equality check.
        return null;
    }

    private static JSONArray list(String albumId) throws Exception {
        // Only page 1 is read, so list, count and commented cover the pictures on that page.
        return Seed.json(RetrofitService.getInstance().requestAlbumThumbnail(
                Seed.map("album_id", albumId, "page", "1")).blockingFirst()).getJSONObject("data").getJSONArray("data");
    }

    /** The sum of the key's numbers over the album's pictures, as the server lists them. */
    private static int count(String albumId, String key) {
        try {
            JSONArray list = list(albumId);
            int sum = 0;
            for (int i = 0; i < list.length(); i++) {
                sum += list.getJSONObject(i).getInt(key);
            }
            return sum;
        } catch (Exception e) {
            // Wraps the checked network and JSON exceptions so count can be called inside
            // idleUntil lambdas.
            throw new IllegalStateException(e);
        }
    }
}
