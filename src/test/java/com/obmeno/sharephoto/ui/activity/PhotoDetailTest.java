/*
 * Seeds pictures and comments through the API, then opens PhotoDetailActivity through the Intent
 * its static actionTo starts from a blank FragmentActivity. The tests read the shown time and
 * place, which of the picture view or the player is visible, and the comment list. A deleted
 * picture and an unknown token check the refused cases. The intended user must be signed in before
 * open, since the expired-token case shows the page's requests use the current login.
 */
package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.base.app.AppConfig;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.network.RetrofitService;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J42: one picture's page, opened from the Intent its actionTo builds: the picture or the video
 * player, where and when it was taken, and its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest extends AppTest {

    /** A phone's screen, on which the comments start low on the page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void photoShowsWhereAndWhenItWasTakenAndItsComments() throws Exception {
        AppDriver.signIn("13200000021");
        String albumId = Seed.album("故宫游", 0);
        // The picture carries a taking time and coordinates, which the page turns into the time
        // and place fields checked below.
        Seed.pictures(albumId, Seed.photo(Color.RED, "2024:03:05 09:30:00", 39.9163, 116.3972));
        String imgId = firstPicture(albumId).getString("img_id");
        comment(albumId, imgId, "红墙");
        comment(albumId, imgId, "黄瓦");
        comment(albumId, imgId, "金顶");

        PhotoDetailActivity photo = open(albumId, imgId);
        RecyclerView comments = photo.findViewById(R.id.comment_recycler);
        idleUntil(() -> comments.getAdapter().getItemCount() == 3);
        // Seconds are dropped: "2024:03:05 09:30:00" reads "2024年03月05日 09:30".
        assertEquals("2024年03月05日 09:30", text(photo, R.id.tv_time));
        // The coordinates are expected as a city and a place name joined by "·".
        assertEquals("北京·故宫", text(photo, R.id.tv_address));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.iv_photo_detail).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.detail_player).getVisibility());
        // The scroll container sits two parents up; scrolling it by the height of the comments'
        // own parent brings the low list into view on this small screen.
        View page = (View) comments.getParent().getParent();
        page.scrollTo(0, ((View) comments.getParent()).getHeight());
        String shown = texts(comments);
        // Each row reads name and colon, content, then any time text, in the order the comments
        // were posted.
        assertTrue(shown, shown.matches("用户\\d+: \\| 红墙 \\| .+ \\| 用户\\d+: \\| 黄瓦 \\| .+ \\| 用户\\d+: \\| 金顶 \\| .+ \\| "));
        Rect last = new Rect();
        View lastRow = comments.getChildAt(2);
        // The last row counts as shown only if its visible rect is as tall as the row itself.
        assertTrue(lastRow.getGlobalVisibleRect(last) && last.height() == lastRow.getHeight());
    }

    @Test
    public void videoShowsThePlayerInsteadOfThePicture() throws Exception {
        AppDriver.signIn("13200000022");
        String albumId = Seed.album("视频", 1);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        // The test expects this .mp4 upload to be shown in the player rather than the picture
        // view.
        Seed.pictures(albumId, clip);

        PhotoDetailActivity photo = open(albumId, firstPicture(albumId).getString("img_id"));
        idleUntil(() -> photo.findViewById(R.id.detail_player).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, photo.findViewById(R.id.iv_photo_detail).getVisibility());
        // No comments were seeded, so the list stays empty.
        assertEquals(0, ((RecyclerView) photo.findViewById(R.id.comment_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void refusedPictureLeavesThePageEmptyAndEndedSessionOpensLogin() throws Exception {
        AppDriver.signIn("13200000023");
        String albumId = Seed.album("删了", 0);
        Seed.twoPictures(albumId);
        String imgId = firstPicture(albumId).getString("img_id");
        // With the first listed picture deleted, the next firstPicture call returns the other one.
        RetrofitService.getInstance().deletePicture(Seed.map("img_id", imgId)).blockingFirst();

        // Opened first, so waiting for kept's time also gives gone's request time to be answered
        // before its empty time is read.
        PhotoDetailActivity gone = open(albumId, imgId);
        PhotoDetailActivity kept = open(albumId, firstPicture(albumId).getString("img_id"));
        idleUntil(() -> !text(kept, R.id.tv_time).isEmpty());
        assertEquals("", text(gone, R.id.tv_time));
        // A refused picture leaves the picture view in place, empty, rather than switching to the
        // player.
        assertEquals(View.VISIBLE, gone.findViewById(R.id.iv_photo_detail).getVisibility());

        AppConfig.INSTANCE.setLogin(true, "no-such-token");
        assertTrue(next(open(albumId, imgId)) instanceof LoginActivity);
    }

    /** The picture's page, started as its actionTo starts it. */
    private static PhotoDetailActivity open(String albumId, String imgId) {
        // actionTo needs a real, set-up caller to start from, and next reads the Intent it
        // started.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoDetailActivity.actionTo(caller, albumId, imgId);
        return next(caller);
    }

    private static JSONObject firstPicture(String albumId) throws Exception {
        // Element 0 of the first page of the album's thumbnails.
        return Seed.json(RetrofitService.getInstance().requestAlbumThumbnail(Seed.map("album_id", albumId, "page", "1"))
                .blockingFirst()).getJSONObject("data").getJSONArray("data").getJSONObject(0);
    }

    private static void comment(String albumId, String imgId, String text) {
        // Blocks until the server has the comment, so it exists before the page opens.
        RetrofitService.getInstance().commantPhoto(Seed.map("album_id", albumId, "img_id", imgId, "content", text))
                .blockingFirst();
    }

    private static String text(PhotoDetailActivity photo, int id) {
        return ((TextView) photo.findViewById(id)).getText().toString();
    }
}
