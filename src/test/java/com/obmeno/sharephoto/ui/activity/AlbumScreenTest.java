/*
 * Drives the real screens starting from home. home() signs a phone in and launches the app, open()
 * taps an album tile and waits for its member row, and menu() opens the album's "more" dialog.
 * Albums, members and pictures are seeded through Seed over the app's network client before the
 * screens load. Results are checked on screen and also by asking the backend through
 * RetrofitService. idleUntil waits for asynchronous replies to land before anything is asserted,
 * and AppTest begins and closes the app around each test.
 */
package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static com.obmeno.sharephoto.AppDriver.texts;
import static com.obmeno.sharephoto.Seed.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.base.app.AppConfig;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.network.RetrofitService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J10, J13, J39: creating albums from home, an album's member row and picture grid, and the
 * album menu's delete entry, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreenTest extends AppTest {
    /** The app opened by the signed-in user: the home tab. */
    static Activity home(Context app, String phone) throws Exception {
        AppDriver.signIn(phone);
        return next(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** The album's tile on home tapped; its screen with the members loaded. */
    static UploadPhotoActivity open(Activity main, String name) {
        RecyclerView shared = main.findViewById(R.id.share_recycler);
        // Tiles load asynchronously, so the loop waits until one shows the name; only tiles
        // currently laid out as children are searched.
        idleUntil(() -> texts(shared).contains(name));
        for (int i = 0; i < shared.getChildCount(); i++) {
            if (texts(shared.getChildAt(i)).contains(name)) {
                click(shared.getChildAt(i));
            }
        }
        UploadPhotoActivity album = next(main);
        // Waits for more than one entry in the member row, so the tests read it only after it has
        // filled from the network.
        idleUntil(() -> ((RecyclerView) album.findViewById(R.id.rl_head)).getAdapter().getItemCount() > 1);
        return album;
    }

    /** The album screen's "more" menu, opened. */
    static View menu(UploadPhotoActivity album) {
        click(album.findViewById(R.id.ll_more_option));
        // The dialog fragment is registered under the empty tag, so it is looked up by ""; its
        // root view holds the menu entries.
        return ((DialogFragment) album.getSupportFragmentManager().findFragmentByTag("")).getView();
    }

    /** The next screen the activity starts, not started. */
    private static Intent started(Activity from) {
        // The one-element array lets the lambda keep the intent it polls. getNextStartedActivity
        // removes that intent from the queue, so the first non-null result must be kept.
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    /**
     * Taps the type button, fills in the name and taps create, then returns without waiting for
     * the reply; callers wait through started().
     */
    private static CreateAlbumActivity create(SelectAlbumTypeActivity select, int button, String name) {
        click(select.findViewById(button));
        CreateAlbumActivity create = next(select);
        ((EditText) create.findViewById(R.id.et_album_name)).setText(name);
        click(create.findViewById(R.id.bt_create_album));
        return create;
    }

    @Test
    public void sharedAndPersonalAlbumsAreCreatedFromHome() throws Exception {
        Activity main = home(app, "13700001301");
        click(main.findViewById(R.id.tv_create_album));
        SelectAlbumTypeActivity select = next(main);

        CreateAlbumActivity shared = create(select, R.id.bt_create_member_album, "家庭相册");
        // The shared album's create screen starts the invite screen with an album_id extra, which
        // is later used to query the backend for the name.
        Intent invite = started(shared);
        assertEquals(InviteJoinActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shared.isFinishing());
        // For the personal album the test only waits until the create screen starts something,
        // consuming that intent.
        started(create(select, R.id.bt_create_single_album, "日记"));

        idleUntil(() -> texts(main.findViewById(R.id.share_recycler)).contains("家庭相册")
                && texts(main.findViewById(R.id.single_recycler)).contains("日记"));
        assertEquals("家庭相册", RetrofitService.getInstance().reqeustAlbumInformation(
                map("album_id", invite.getStringExtra("album_id"))).blockingFirst().getData().getName());
        // The personal album must appear in single_recycler only, never in the shared list.
        assertFalse(texts(main.findViewById(R.id.share_recycler)).contains("日记"));
    }

    @Test
    public void emptyOrBlankAlbumNameIsRefused() throws Exception {
        Activity main = home(app, "13700001311");
        click(main.findViewById(R.id.tv_create_album));
        SelectAlbumTypeActivity select = next(main);
        click(select.findViewById(R.id.bt_create_member_album));
        CreateAlbumActivity create = next(select);
        EditText name = create.findViewById(R.id.et_album_name);

        // The button starts disabled while the name is empty; spaces enable it, but tapping is
        // refused with a toast and the screen stays open.
        assertFalse(create.findViewById(R.id.bt_create_album).isEnabled());
        name.setText("  ");
        click(create.findViewById(R.id.bt_create_album));
        idleUntil(() -> "相册名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        name.setText("");
        assertFalse(create.findViewById(R.id.bt_create_album).isEnabled());
    }

    @Test
    public void albumShowsMembersAndPagesPictureGrid() throws Exception {
        AppDriver.signIn("13700001321");
        String albumId = Seed.album("家庭相册", 0);
        Seed.members(albumId, "13700001321", "13700001322");
        // Fifty-one pictures are one more than the 50 the grid loads first, so the last one
        // appears only after pulling for the next page.
        File[] files = new File[51];
        for (int i = 0; i < files.length; i++) {
            // Each file gets a distinct colour; for example i = 50 gives 50 * 4000 = 0x30D40, so
            // the colour is 0xFF030D40.
            files[i] = Seed.image(0xFF000000 | i * 4000);
        }
        Seed.pictures(albumId, files);
        UploadPhotoActivity album = open(home(app, "13700001321"), "家庭相册");

        RecyclerView members = album.findViewById(R.id.rl_head);
        // The member row lists the creator, then the member, then a trailing + entry.
        idleUntil(() -> texts(members).equals("用户1321 | 用户1322 | + | "));
        RecyclerView grid = album.findViewById(R.id.rl_picture);
        idleUntil(() -> grid.getAdapter().getItemCount() == 50);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The grid's grandparent is a NestedScrollView, and all 50 items are laid out as children
        // at once.
        assertEquals(50, grid.getChildCount());
        NestedScrollView scroll = (NestedScrollView) grid.getParent().getParent();
        // Scrolls again until nothing is left below, since the content can grow while items lay
        // out; the swipe that follows asks for the next page.
        idleUntil(() -> {
            scroll.fullScroll(View.FOCUS_DOWN);
            return !scroll.canScrollVertically(1);
        });
        // Pulling up on refreshLayout at the bottom must load the 51st picture.
        MessagesTest.swipeUp(album.findViewById(R.id.refreshLayout));
        idleUntil(() -> grid.getAdapter().getItemCount() == 51);
    }

    @Test
    public void menuDeletesOwnAlbumAndLeavesAnother() throws Exception {
        AppDriver.signIn("13700001332");
        String other = Seed.album("旅行", 0);
        // The second phone's album has the first phone as a member, so deleting it from the first
        // phone's menu leaves the album instead of deleting it.
        Seed.members(other, "13700001332", "13700001331");
        AppDriver.signIn("13700001331");
        String albumId = Seed.album("家庭相册", 0);
        Activity main = home(app, "13700001331");

        UploadPhotoActivity album = open(main, "家庭相册");
        click(menu(album).findViewById(R.id.tv_album_delete));
        idleUntil(album::isFinishing);
        assertEquals("相册已删除", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> !texts(main.findViewById(R.id.share_recycler)).contains("家庭相册"));
        // Once the album is deleted, its information request returns status 4001 in place of data.
        assertEquals(4001, RetrofitService.getInstance().reqeustAlbumInformation(map("album_id", albumId))
                .blockingFirst().getStatusCode());

        album = open(main, "旅行");
        click(menu(album).findViewById(R.id.tv_album_delete));
        idleUntil(album::isFinishing);
        assertEquals("已退出相册", ShadowToast.getTextOfLatestToast());
        // Leaving the only remaining shared album makes ll_share_album visible on home.
        idleUntil(() -> main.findViewById(R.id.ll_share_album).isShown());
    }

    @Test
    public void menuDeleteOfAlbumGoneMeanwhileIsRefusedAndEndedSessionOpensLogin() throws Exception {
        AppDriver.signIn("13700001341");
        String albumId = Seed.album("家庭相册", 0);
        UploadPhotoActivity album = open(home(app, "13700001341"), "家庭相册");
        // Still signed in as the creator, the test deletes the album through the network client
        // behind the open screen.
        RetrofitService.getInstance().deleteAlbum(map("album_id", albumId)).blockingFirst();
        // Clears earlier toasts so that the wait matches only the refusal.
        ShadowToast.reset();

        click(menu(album).findViewById(R.id.tv_album_delete));
        idleUntil(() -> "相册不存在或你不是成员".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(album.isFinishing());
        // The refusal neither finishes the screen nor starts another one.
        assertNull(shadowOf(album).getNextStartedActivity());

        // The backend does not accept this token, so the next menu delete must send the user to
        // LoginActivity.
        AppConfig.INSTANCE.setLogin(true, "expired-token");
        click(menu(album).findViewById(R.id.tv_album_delete));
        assertTrue(next(album) instanceof LoginActivity);
    }
}
