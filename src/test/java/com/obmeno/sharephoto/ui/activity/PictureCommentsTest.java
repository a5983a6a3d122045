/*
 * Drives the like, comment, reply and delete actions of the big-picture feed, which opens on a tap
 * of the first cell of an album's grid. PictureFeedTest's helpers are reused for rows, row
 * actions, dialogs and comments posted through the API. Each test seeds as one user and switches
 * sign-in to put another member's content in place. It then compares the text of a row's comment
 * list and, where it matters, the server's comment_list. Refusals show as toasts, and an unknown
 * token opens LoginActivity.
 */
package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static com.obmeno.sharephoto.AppDriver.texts;
import static com.obmeno.sharephoto.ui.activity.PictureFeedTest.action;
import static com.obmeno.sharephoto.ui.activity.PictureFeedTest.comment;
import static com.obmeno.sharephoto.ui.activity.PictureFeedTest.dialog;
import static com.obmeno.sharephoto.ui.activity.PictureFeedTest.newestPicture;
import static com.obmeno.sharephoto.ui.activity.PictureFeedTest.row;
import static com.obmeno.sharephoto.ui.activity.PictureFeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.base.app.AppConfig;

import com.flyco.tablayout.CommonTabLayout;
import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.network.RetrofitService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J18–J21: liking a picture of the big-picture feed, commenting on it through the bottom input
 * popup, replying to another member's comment, and deleting one's own comment.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureCommentsTest extends AppTest {
    @Test
    public void likeShowsAmongTheCommentsAndASecondLikeTakesItBack() throws Exception {
        AppDriver.signIn("13400000021");
        String albumId = Seed.album("点赞", 0);
        Seed.twoPictures(albumId);
        // Two pictures give two rows; row 0 holds the newest picture, the one the API helpers
        // target.
        RecyclerView list = rows(feed(albumId, "点赞"), 2);

        action(list, 1, R.id.item_praise);
        // A like shows in the row's comment list as the liker's name with "赞", and the other row
        // stays empty.
        idleUntil(() -> comments(list, 1).matches("用户0021: \\| 赞 \\| .+"));
        assertEquals("", comments(list, 0));

        // Liking again takes the like back.
        action(list, 1, R.id.item_praise);
        idleUntil(() -> comments(list, 1).isEmpty());
    }

    @Test
    public void commentTypedInTheBottomPopupIsShownAndEmptyTextIsNotSent() throws Exception {
        AppDriver.signIn("13400000022");
        String albumId = Seed.album("评论", 0);
        Seed.twoPictures(albumId);
        comment(albumId, newestPicture(albumId), "第一");
        PictureForBigDetailActivity feed = feed(albumId, "评论");
        RecyclerView list = rows(feed, 2);

        action(list, 0, R.id.item_commant);
        assertEquals("评论", ((TextView) feed.findViewById(R.id.tv_popup_title)).getText().toString());
        EditText input = feed.findViewById(R.id.et_popup_content);
        // Spaces only are not sent, so the popup stays open.
        input.setText("   ");
        click(feed.findViewById(R.id.tv_popup_send));
        assertNotNull(feed.findViewById(R.id.et_popup_content));

        input.setText("第二");
        click(feed.findViewById(R.id.tv_popup_send));
        // A sent comment closes the popup, so its input is no longer found.
        assertNull(feed.findViewById(R.id.et_popup_content));
        idleUntil(() -> comments(list, 0).matches("用户0022: \\| 第一 \\| .+ \\| 用户0022: \\| 第二 \\| .+"));
        // The server holds only the two real comments, so the blank one was never posted.
        assertEquals(2, serverComments(albumId).length());
    }

    @Test
    public void replyToAnotherMembersCommentNamesHim() throws Exception {
        AppDriver.signIn("13400000023");
        String albumId = Seed.album("回复", 0);
        Seed.twoPictures(albumId);
        // Both users are made members so the second can comment on the first's picture.
        Seed.members(albumId, "13400000023", "13400000024");
        AppDriver.signIn("13400000024");
        comment(albumId, newestPicture(albumId), "拍得好");
        AppDriver.signIn("13400000023");
        PictureForBigDetailActivity feed = feed(albumId, "回复");
        RecyclerView list = rows(feed, 2);

        // Tapping another member's comment opens the popup as a reply titled with that member's
        // name.
        click(commentRow(list, 0, 0));
        assertEquals("回复用户0024:", ((TextView) feed.findViewById(R.id.tv_popup_title)).getText().toString());
        ((EditText) feed.findViewById(R.id.et_popup_content)).setText("谢谢");
        click(feed.findViewById(R.id.tv_popup_send));

        // The reply is shown prefixed with "回复用户0024：", whose colon is full-width, unlike the
        // title's.
        idleUntil(() -> comments(list, 0).matches(
                "用户0024: \\| 拍得好 \\| .+ \\| 用户0023: \\| 回复用户0024：谢谢 \\| .+"));
    }

    @Test
    public void myOwnCommentIsDeletedAfterConfirm() throws Exception {
        AppDriver.signIn("13400000025");
        String albumId = Seed.album("删评", 0);
        Seed.twoPictures(albumId);
        String imgId = newestPicture(albumId);
        comment(albumId, imgId, "删掉这条");
        comment(albumId, imgId, "留着这条");
        // The profile is loaded on the "我的" tab before comments are tapped; a tap on a comment
        // taken as one's own then asks to delete it instead of replying.
        openMyTab();
        PictureForBigDetailActivity feed = feed(albumId, "删评");
        RecyclerView list = rows(feed, 2);

        click(commentRow(list, 0, 0));
        View dialog = dialog(feed);
        // The dialog reads, in order, the question, cancel and delete.
        assertEquals("确定删除这条评论吗？ | 取消 | 删除 | ", texts(dialog));
        click(dialog.findViewById(R.id.tv_confirm));

        idleUntil(() -> comments(list, 0).matches("用户0025: \\| 留着这条 \\| .+"));
        // Only the second comment remains on the server.
        assertEquals("留着这条", serverComments(albumId).getJSONObject(0).getString("content"));
    }

    @Test
    public void namesakesCommentLooksMineButTheServerRefusesItsDeletion() throws Exception {
        AppDriver.signIn("13400000026");
        String albumId = Seed.album("同名", 0);
        Seed.twoPictures(albumId);
        Seed.members(albumId, "13400000026", "13400000027");
        AppDriver.signIn("13400000027");
        // The second user takes the first user's display name, so its comment shows under that
        // name.
        RetrofitService.getInstance().changeName(Seed.map("realname", "用户0026")).blockingFirst();
        comment(albumId, newestPicture(albumId), "我也叫这个名");
        AppDriver.signIn("13400000026");
        openMyTab();
        PictureForBigDetailActivity feed = feed(albumId, "同名");
        RecyclerView list = rows(feed, 2);

        // The comment is another user's, but it bears the signed-in name, so the tap offers
        // deletion.
        click(commentRow(list, 0, 0));
        click(dialog(feed).findViewById(R.id.tv_confirm));

        // The server refuses the deletion, and the comment stays in the row.
        idleUntil(() -> "只能删除自己的评论".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(comments(list, 0).contains("我也叫这个名"));
    }

    @Test
    public void likeOnAPictureDeletedMeanwhileShowsTheServersMessage() throws Exception {
        AppDriver.signIn("13400000028");
        String albumId = Seed.album("没了", 0);
        Seed.twoPictures(albumId);
        PictureForBigDetailActivity feed = feed(albumId, "没了");
        RecyclerView list = rows(feed, 2);
        // Deleted after the feed has loaded, so the row still shows the picture when the like is
        // sent.
        RetrofitService.getInstance().deletePicture(Seed.map("img_id", newestPicture(albumId))).blockingFirst();

        action(list, 0, R.id.item_praise);
        idleUntil(() -> "图片不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused like leaves the comment list empty.
        assertEquals("", comments(list, 0));
    }

    @Test
    public void likeAfterTheSessionEndedOpensLogin() throws Exception {
        AppDriver.signIn("13400000029");
        String albumId = Seed.album("失效", 0);
        Seed.twoPictures(albumId);
        PictureForBigDetailActivity feed = feed(albumId, "失效");
        RecyclerView list = rows(feed, 2);
        // The token is replaced only after the feed has loaded, so the like is the first request
        // to meet it.
        AppConfig.INSTANCE.setLogin(true, "no-such-token");

        action(list, 0, R.id.item_praise);
        assertTrue(next(feed) instanceof LoginActivity);
    }

    /** The feed from the first cell of the album's grid, the album opened as home opens it. */
    private PictureForBigDetailActivity feed(String albumId, String title) {
        // The album is opened with the extras home gives it; its grid fills later, hence the wait
        // before tapping the first cell.
        UploadPhotoActivity album = start(new Intent(app, UploadPhotoActivity.class)
                .putExtra("album_id", albumId).putExtra("album_title", title));
        RecyclerView grid = album.findViewById(R.id.rl_picture);
        idleUntil(() -> grid.getChildCount() > 0);
        click(grid.getChildAt(0));
        return next(album);
    }

    /** The app launched and its "我的" tab shown until the profile has loaded, as a user looks at it. */
    private void openMyTab() {
        MainActivity main = next(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        ((CommonTabLayout) main.findViewById(R.id.tablelayout)).setCurrentTab(1);
        // A filled phone field marks the profile as loaded.
        idleUntil(() -> main.findViewById(R.id.tv_phone) != null
                && ((TextView) main.findViewById(R.id.tv_phone)).length() > 0);
    }

    /** The texts of the row's comment list, "" when it is hidden. */
    private static String comments(RecyclerView list, int position) {
        return texts(row(list, position).findViewById(R.id.item_comment));
    }

    private static View commentRow(RecyclerView list, int position, int comment) {
        RecyclerView comments = row(list, position).findViewById(R.id.item_comment);
        // The comment list fills after its feed row does, so the wanted child is waited for before
        // it is read.
        idleUntil(() -> comments.getChildCount() > comment);
        return comments.getChildAt(comment);
    }

    /** The comments the server keeps for the album's newest picture. */
    private static JSONArray serverComments(String albumId) throws Exception {
        // Fetches the detail of the album's newest picture and returns its comment_list.
        return Seed.json(RetrofitService.getInstance().requestPictureDetail(Seed.map("album_id", albumId,
                "img_id", newestPicture(albumId))).blockingFirst()).getJSONObject("data").getJSONArray("comment_list");
    }
}
