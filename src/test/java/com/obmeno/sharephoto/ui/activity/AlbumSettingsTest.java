/*
 * Tests the album information screen, which a test reaches by opening an album from home with
 * open() and then tapping the menu's settings entry through settings(). album() seeds an album and
 * its members over the network client before the screens load, and leaves the creator signed in.
 * Checks read the information screen's text views, the latest toast, the home lists, and the
 * backend's album information read through RetrofitService.
 */
package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.texts;
import static com.obmeno.sharephoto.Seed.map;
import static com.obmeno.sharephoto.ui.activity.AlbumScreenTest.home;
import static com.obmeno.sharephoto.ui.activity.AlbumScreenTest.menu;
import static com.obmeno.sharephoto.ui.activity.AlbumScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.base.app.AppConfig;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.network.RetrofitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J24–J26: the album information screen from the album menu, renaming, and deleting or leaving
 * the album, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumSettingsTest extends AppTest {
    /** The album menu's settings entry tapped. */
    private static AlbumInformationActivity settings(UploadPhotoActivity album) {
        click(menu(album).findViewById(R.id.tv_album_setting));
        // next() returns the information screen that the menu entry starts.
        return next(album);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** An album of the first phone's user with the others as members; ends signed in as him. */
    private static String album(String name, String creator, String... members) throws Exception {
        AppDriver.signIn(creator);
        String albumId = Seed.album(name, 0);
        // When no members are given, the creator is simply signed in again.
        Seed.members(albumId, creator, members);
        return albumId;
    }

    @Test
    public void settingsShowNameMembersGradeAndStorage() throws Exception {
        Seed.twoPictures(album("家庭相册", "13700001401", "13700001402"));
        AlbumInformationActivity info = settings(open(home(app, "13700001401"), "家庭相册"));

        assertEquals("家庭相册", text(info, R.id.tv_album_name));
        assertEquals("共2人", text(info, R.id.tv_album_number));
        // Only the start of the grade line is checked, because the remaining storage after it
        // depends on the seeded pictures.
        assertTrue(text(info, R.id.tv_album_level).startsWith("普通用户 （共5G/剩余"));
        assertEquals("删除相册", text(info, R.id.bt_take_out));
        assertEquals(6, ((RecyclerView) info.findViewById(R.id.member_recycler)).getAdapter().getItemCount());
    }

    /** The creator deleted the album after the member's home listed it. */
    @Test
    public void settingsOfAlbumThatFailedToLoadAskToReenter() throws Exception {
        String albumId = album("家庭相册", "13700001411", "13700001412");
        Activity main = home(app, "13700001412");
        // The member's home lists the album first. The creator then deletes it from the backend
        // and the member is signed back in, so the tile tapped below opens an album that no longer
        // loads.
        idleUntil(() -> texts(main.findViewById(R.id.share_recycler)).contains("家庭相册"));
        AppDriver.signIn("13700001411");
        RetrofitService.getInstance().deleteAlbum(map("album_id", albumId)).blockingFirst();
        AppDriver.signIn("13700001412");
        RecyclerView shared = main.findViewById(R.id.share_recycler);
        // The first tile is the member's only shared album.
        click(shared.getChildAt(0));
        UploadPhotoActivity album = next(main);

        click(menu(album).findViewById(R.id.tv_album_setting));
        // No settings screen is asserted here, only the toast asking the user to go back and enter
        // again.
        assertEquals("网络不稳定，请返回上一界面重新进入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameReachesHomeAlbumAndInformation() throws Exception {
        album("旅行", "13700001421");
        // The one user has two albums, so the order of the home list after the rename can be
        // checked.
        album("家庭相册", "13700001421");
        Activity main = home(app, "13700001421");
        UploadPhotoActivity album = open(main, "家庭相册");
        AlbumInformationActivity info = settings(album);
        click(info.findViewById(R.id.ll_modify_album_name));
        ModifyAlbumNameActivity rename = next(info);
        EditText name = rename.findViewById(R.id.et_album_name);
        assertEquals("家庭相册", name.getText().toString());

        name.setText("我的家");
        click(rename.findViewById(R.id.bt_create_album));
        idleUntil(rename::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new name reaches the information screen and the album's top bar without reopening
        // either of them.
        assertEquals("我的家", text(info, R.id.tv_album_name));
        assertTrue(texts(album.findViewById(R.id.top_bar)).contains("我的家"));
        // In a regex "|" means alternation, so it is escaped to match the literal separators; 我的家
        // must come before 旅行.
        idleUntil(() -> texts(main.findViewById(R.id.share_recycler)).matches("1 \\| 人 \\| 我的家 \\| 1 \\| 人 \\| 旅行 \\| "));
    }

    @Test
    public void emptyOrBlankNewNameIsRefused() throws Exception {
        album("家庭相册", "13700001431");
        AlbumInformationActivity info = settings(open(home(app, "13700001431"), "家庭相册"));
        click(info.findViewById(R.id.ll_modify_album_name));
        ModifyAlbumNameActivity rename = next(info);
        EditText name = rename.findViewById(R.id.et_album_name);

        name.setText("");
        // An empty name disables the button; spaces enable it, but tapping is refused with a
        // toast.
        assertFalse(rename.findViewById(R.id.bt_create_album).isEnabled());
        name.setText("   ");
        click(rename.findViewById(R.id.bt_create_album));
        idleUntil(() -> "相册名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rename.isFinishing());
        // A refused name leaves the name on the information screen unchanged.
        assertEquals("家庭相册", text(info, R.id.tv_album_name));
    }

    @Test
    public void creatorDeletesAlbum() throws Exception {
        String albumId = album("家庭相册", "13700001441", "13700001442");
        // A second album stays behind, so afterwards the home list holds 旅行 alone.
        album("旅行", "13700001441");
        Activity main = home(app, "13700001441");
        AlbumInformationActivity info = settings(open(main, "家庭相册"));

        click(info.findViewById(R.id.bt_take_out));
        // Deleting goes straight back to MainActivity, not to the album screen.
        assertTrue(next(info) instanceof MainActivity);
        assertEquals("相册已删除", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> texts(main.findViewById(R.id.share_recycler)).equals("1 | 人 | 旅行 | "));
        assertEquals(4001, RetrofitService.getInstance().reqeustAlbumInformation(map("album_id", albumId))
                .blockingFirst().getStatusCode());
    }

    @Test
    public void memberLeavesAlbum() throws Exception {
        // The album has two members besides the creator, so after one leaves the backend still
        // lists two: the creator and the other member.
        String albumId = album("家庭相册", "13700001451", "13700001452", "13700001453");
        Activity main = home(app, "13700001452");
        AlbumInformationActivity info = settings(open(main, "家庭相册"));
        assertEquals("退出相册", text(info, R.id.bt_take_out));

        click(info.findViewById(R.id.bt_take_out));
        assertTrue(next(info) instanceof MainActivity);
        assertEquals("已退出相册", ShadowToast.getTextOfLatestToast());
        // Leaving the only shared album shows ll_share_album on home.
        idleUntil(() -> main.findViewById(R.id.ll_share_album).isShown());
        // The album is read as the creator, who is still a member.
        AppDriver.signIn("13700001451");
        assertEquals(2, RetrofitService.getInstance().reqeustAlbumInformation(map("album_id", albumId))
                .blockingFirst().getData().getMember_list().size());
    }

    @Test
    public void expiredSessionOnDeleteLeadsToLogin() throws Exception {
        album("家庭相册", "13700001461");
        AlbumInformationActivity info = settings(open(home(app, "13700001461"), "家庭相册"));
        // The token is swapped after the screen has loaded, so only the delete request meets the
        // rejected token.
        AppConfig.INSTANCE.setLogin(true, "expired-token");

        click(info.findViewById(R.id.bt_take_out));
        assertTrue(next(info) instanceof LoginActivity);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
