/*
 * Checks the home screen reached after launch: the shared and personal album grids, their
 * placeholders, the notice and request lists, and the latest-uploads banner. Each test signs in as
 * the users it needs and seeds data through Seed and direct RetrofitService calls (joining,
 * inviting, handling a dynamic), then signs in as the viewer and launches. Assertions compare the
 * lists' joined texts, where each text is followed by " | ", and the intents the screens start.
 */
package com.obmeno.sharephoto.ui.fragment;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static com.obmeno.sharephoto.AppDriver.texts;
import static com.obmeno.sharephoto.Seed.json;
import static com.obmeno.sharephoto.Seed.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.activity.PictureForBigDetailActivity;
import com.obmeno.sharephoto.ui.activity.UploadPhotoActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J6–J8, J49: the home tab's album grids, album-change notices, pending requests and the
 * latest-uploads banner, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAlbumsTest extends AppTest {
    /** The app opened by the signed-in user: the home tab. */
    private Activity home(String phone) throws Exception {
        // Signs in as the viewer last, because seeding may have switched to other users, then
        // steps from the launcher to the home screen.
        AppDriver.signIn(phone);
        return next(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** The row of the list whose texts hold the text. */
    private static View row(RecyclerView list, String text) {
        // Waits until the list's joined text contains the text, then returns the first child whose
        // own texts hold it.
        idleUntil(() -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    private static void apply(String phone, String code) throws Exception {
        // Signs in as the applicant and applies with the album's invitation code, leaving a
        // pending request for the creator to handle.
        AppDriver.signIn(phone);
        RetrofitService.getInstance().applyJoin(map("code", code, "type", "3")).blockingFirst();
    }

    @Test
    public void homeListsSharedAndPersonalAlbumsAndOpensOne() throws Exception {
        AppDriver.signIn("13700001101");
        Seed.members(Seed.album("家庭相册", 0), "13700001101", "13700001102");
        Seed.twoPictures(Seed.album("旅行", 0));
        Seed.album("日记", 1);
        Activity main = home("13700001101");
        RecyclerView shared = main.findViewById(R.id.share_recycler);
        RecyclerView personal = main.findViewById(R.id.single_recycler);

        // Type-0 albums go to the shared grid with their member counts, 1 and 2, and the type-1
        // album goes to the personal grid; both placeholders stay hidden.
        idleUntil(() -> texts(shared).equals("1 | 人 | 旅行 | 2 | 人 | 家庭相册 | ") && texts(personal).equals("日记 | "));
        assertEquals(View.GONE, main.findViewById(R.id.ll_share_album).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_single_album).getVisibility());

        click(row(personal, "日记"));
        UploadPhotoActivity album = next(main);
        assertEquals("日记", album.getIntent().getStringExtra("album_title"));
    }

    @Test
    public void noAlbumsShowPlaceholdersAndNoBanner() throws Exception {
        Activity main = home("13700001111");

        // With no albums, both placeholders show, the shared grid is hidden and the banner is
        // hidden.
        idleUntil(() -> main.findViewById(R.id.ll_share_album).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_single_album).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.share_recycler).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_banner_layout).getVisibility());
    }

    @Test
    public void albumChangesShowAsNotices() throws Exception {
        AppDriver.signIn("13700001131");
        Seed.members(Seed.album("家庭相册", 0), "13700001131", "13700001132", "13700001133");
        Activity main = home("13700001131");

        RecyclerView notices = main.findViewById(R.id.recycler_system);
        // Two other members joined the album, so exactly two join notices appear.
        idleUntil(() -> texts(notices).contains("用户1132加入了「家庭相册」 | ")
                && texts(notices).contains("用户1133加入了「家庭相册」 | "));
        assertEquals(2, notices.getAdapter().getItemCount());
    }

    @Test
    public void joinRequestsAreAcceptedOrRejected() throws Exception {
        AppDriver.signIn("13700001121");
        String albumId = Seed.album("家庭相册", 0);
        String code = RetrofitService.getInstance().reqeustAlbumInformation(map("album_id", albumId))
                .blockingFirst().getData().getInvitation_code();
        apply("13700001122", code);
        apply("13700001123", code);
        Activity main = home("13700001121");
        RecyclerView dynamics = main.findViewById(R.id.recycler_dynamic);

        // Accepting one request and rejecting the other each remove its row; membership ends at 2,
        // the creator and the accepted applicant.
        click(row(dynamics, "用户1122申请加入「家庭相册」").findViewById(R.id.bt_function));
        idleUntil(() -> !texts(dynamics).contains("用户1122"));
        click(row(dynamics, "用户1123申请加入「家庭相册」").findViewById(R.id.bt_reject));
        idleUntil(() -> texts(dynamics).isEmpty());

        assertEquals(2, RetrofitService.getInstance().reqeustAlbumInformation(map("album_id", albumId))
                .blockingFirst().getData().getMember_list().size());
    }

    /** A member's invitee who joined is put to the creator as a removal, which removes him. */
    @Test
    public void removalPromptRemovesInvitedMember() throws Exception {
        AppDriver.signIn("13700001151");
        String albumId = Seed.album("家庭相册", 0);
        Seed.members(albumId, "13700001151", "13700001152");
        // The second member has their own album shared with a third user, so the third user shows
        // up as someone the second member can invite. The invitation is then accepted as the third
        // user.
        AppDriver.signIn("13700001152");
        Seed.members(Seed.album("同学录", 0), "13700001152", "13700001153");
        String invitee = json(RetrofitService.getInstance().requestAlbumMember(map("album_id", albumId))
                .blockingFirst()).getJSONArray("data").getJSONObject(0).getString("people_id");
        RetrofitService.getInstance().commitInvite(map("album_id", albumId, "people_id", invitee)).blockingFirst();
        AppDriver.signIn("13700001153");
        JSONArray invitation = json(RetrofitService.getInstance().dynamicMessage().blockingFirst()).getJSONArray("data");
        RetrofitService.getInstance().handleDynamic(
                map("dynamic_id", invitation.getJSONObject(0).getString("dynamic_id"), "type", "1")).blockingFirst();
        Activity main = home("13700001151");
        RecyclerView dynamics = main.findViewById(R.id.recycler_dynamic);

        // The creator sees the join as a removal prompt; confirming it removes the third user, and
        // membership goes back to 2.
        View removal = row(dynamics, "用户1153经用户1152邀请加入了「家庭相册」");
        assertTrue(texts(removal).contains("移除"));
        click(removal.findViewById(R.id.bt_function));
        idleUntil(() -> texts(dynamics).isEmpty());

        assertEquals(2, RetrofitService.getInstance().reqeustAlbumInformation(map("album_id", albumId))
                .blockingFirst().getData().getMember_list().size());
    }

    @Test
    public void bannerShowsLatestUploadsAndOpensOne() throws Exception {
        AppDriver.signIn("13700001141");
        String albumId = Seed.album("家庭相册", 0);
        Seed.twoPictures(albumId);
        // The first listed picture is taken as the newest; tapping the banner's page 0 must open
        // it.
        String newest = String.valueOf(RetrofitService.getInstance().getCurrentPictureList(
                map("album_id", albumId, "page", "1", "page_size", "50")).blockingFirst().getData().getData().get(0).getImg_id());
        Activity main = home("13700001141");
        ViewPager banner = main.findViewById(R.id.view_pager);

        idleUntil(() -> banner.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_banner_layout).getVisibility());
        // Banner pages are tagged with their position; waiting for the current page's view ensures
        // the pages exist before tag 0 is clicked.
        idleUntil(() -> banner.findViewWithTag(banner.getCurrentItem()) != null);
        click(banner.findViewWithTag(0));

        Intent picture = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureForBigDetailActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(newest, picture.getStringExtra("img_id"));
        assertEquals(albumId, picture.getStringExtra("show_id"));
        assertEquals("最新动态", picture.getStringExtra("title"));
    }
}
