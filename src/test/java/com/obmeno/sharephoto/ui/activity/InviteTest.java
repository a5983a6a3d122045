/*
 * Tests the invite screens against the test backend. Each test signs in, seeds albums, and reads
 * the album's invitation code and QR content through RetrofitService, then compares them with what
 * a screen shows, copies, saves or shares. members switches the signed-in user while people apply
 * and the creator accepts, ending signed in as the creator. Saved QR images are read back with
 * ZXing, and WeChat shares are checked from log lines under the tag "JShare". Failures are forced
 * by turning the files folder into a plain file, by links to /dev/full, and by StatFs reporting no
 * free blocks.
 */
package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static com.obmeno.sharephoto.Seed.json;
import static com.obmeno.sharephoto.Seed.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.base.app.AppConfig;
import cn.jiguang.share.android.api.JShareInterface;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.application.MyApplication;
import com.obmeno.sharephoto.entity.AlbumDetailEntity;
import com.obmeno.sharephoto.network.RetrofitService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * J27–J29 and J48: inviting people into an album face to face (its QR code, saved to the
 * gallery), by its invitation code, through WeChat (the cover downloaded through Aria, or the
 * default picture), and from a checklist of the people of one's other albums.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends AppTest {
    private static AlbumDetailEntity.DataBean detail(String albumId) {
        return RetrofitService.getInstance().requestAlbumDetail(map("album_id", albumId)).blockingFirst().getData();
    }

    /** The people apply with the album's code and the creator, signed in last, accepts them. */
    private static void members(String creator, String albumId, String... people) throws Exception {
        // The code comes from the album's detail while the creator is still signed in.
        String code = detail(albumId).getInvitation_code();
        for (String phone : people) {
            // Each applicant signs in before applying, so the application is made in their name.
            AppDriver.signIn(phone);
            RetrofitService.getInstance().applyJoin(map("code", code, "type", "3")).blockingFirst();
        }
        // The creator handles every dynamic in their list with type 1, walking it from the end.
        AppDriver.signIn(creator);
        JSONArray dynamics = json(RetrofitService.getInstance().dynamicMessage().blockingFirst()).getJSONArray("data");
        for (int i = dynamics.length() - 1; i >= 0; i--) {
            RetrofitService.getInstance().handleDynamic(
                    map("dynamic_id", dynamics.getJSONObject(i).getString("dynamic_id"), "type", "1")).blockingFirst();
        }
    }

    /** The invite screen for the album, opened as creating an album or its "add" tile opens it. */
    private InviteJoinActivity inviteJoin(String albumId) {
        // Starts the screen with the album id in the Intent and nothing else.
        return start(new Intent(app, InviteJoinActivity.class).putExtra("album_id", albumId));
    }

    /** Taps the view until the screen answers it without a toast: its album detail has come. */
    private static void tapWhenLoaded(Activity activity, int id) {
        // Toasts are cleared before every tap, so only a toast from that tap counts. The loop ends
        // at the first tap that shows no toast.
        idleUntil(() -> {
            ShadowToast.reset();
            click(activity.findViewById(id));
            return ShadowToast.getTextOfLatestToast() == null;
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Bitmap picture(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the bitmap's ARGB pixels row by row and decodes them with ZXing.
        // MultiFormatReader throws NotFoundException when no code is found, which fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The parameters of the last share the JShare stand-in was given, as it logs them. */
    private static String lastShare() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JShare");
        StringBuilder share = new StringBuilder();
        for (ShadowLog.LogItem item : logs) {
            // Each "share to" line starts a new builder, so only the lines from the last share
            // onward are returned, or an empty string if no share was logged.
            share = item.msg.startsWith("share to") ? new StringBuilder() : share;
            share.append(item.msg.trim()).append('\n');
        }
        return share.toString();
    }

    @Test
    public void faceToFaceQrCodeIsShownAndSavedToTheGallery() throws Exception {
        AppDriver.signIn("13600000031");
        Seed.album("旅行", 0);
        String albumId = Seed.album("家庭相册", 0);
        // The creator plus one accepted member give the "2人" shown below.
        members("13600000031", albumId, "13600000032");
        String qrcode = detail(albumId).getQrcode();
        InviteJoinActivity invite = inviteJoin(albumId);
        tapWhenLoaded(invite, R.id.ll_invite_by_face);
        InviteByFaceActivity face = next(invite);

        assertEquals("家庭相册", text(face, R.id.tv_album_name));
        assertEquals("2人", text(face, R.id.tv_member_number));
        assertEquals(qrcode, decode(((BitmapDrawable) ((ImageView) face.findViewById(R.id.iv_qcode)).getDrawable()).getBitmap()));
        // Where the app's files folder cannot be made, the save fails and the button stays for another try.
        File files = app.getExternalFilesDir(null);
        File aside = new File(files.getParentFile(), "files-aside");
        // Renaming the folder aside and putting a plain file in its place keeps the folder from
        // being made. The finally block puts the folder back even if an assertion fails.
        assertTrue(files.renameTo(aside) && files.createNewFile());
        try {
            click(face.findViewById(R.id.bt_save));
            idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(face.findViewById(R.id.bt_save).isEnabled());
        } finally {
            assertTrue(files.delete() && aside.renameTo(files));
        }
        // Where the storage is full the picture cannot be written: the save fails and the gallery gets nothing.
        int inserted = shadowOf(app.getContentResolver()).getInsertStatements().size();
        List<Path> full = new ArrayList<>();
        // 20000 links, each pointing at /dev/full, cover every file name made from the current
        // time in milliseconds over the next 20 s, so such a file cannot be written.
        for (long now = System.currentTimeMillis(), at = now; at < now + 20000; at++) {
            full.add(Files.createSymbolicLink(new File(files, at + ".jpg").toPath(), Paths.get("/dev/full")));
        }
        try {
            ShadowToast.reset();
            click(face.findViewById(R.id.bt_save));
            idleUntil(() -> ShadowToast.shownToastCount() > 0);
            assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
            // No insert statement was added, so the gallery got no entry from the failed save.
            assertEquals(inserted, shadowOf(app.getContentResolver()).getInsertStatements().size());
            assertTrue(face.findViewById(R.id.bt_save).isEnabled());
        } finally {
            for (Path link : full) {
                Files.delete(link);
            }
        }
        click(face.findViewById(R.id.bt_save));
        idleUntil(() -> "保存成功，请在相册中查看".equals(ShadowToast.getTextOfLatestToast()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // The last insert is the gallery entry. Its display name names the file in the files
        // folder, and decoding that file must give the QR content.
        ShadowContentResolver.InsertStatement gallery = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getUri());
        String saved = gallery.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        assertEquals(qrcode, decode(picture(new File(app.getExternalFilesDir(null), saved))));
        assertTrue(face.findViewById(R.id.bt_save).isEnabled());

        // The information screen takes the detail reply as its entity, and its QR row opens a
        // screen that shows the album name.
        AlbumInformationActivity information = start(new Intent(app, AlbumInformationActivity.class)
                .putExtra("album_id", albumId).putExtra("entity",
                        RetrofitService.getInstance().requestAlbumDetail(map("album_id", albumId)).blockingFirst()));
        click(information.findViewById(R.id.ll_album_qcode));
        assertEquals("家庭相册", text(next(information), R.id.tv_album_name));
    }

    @Test
    public void invitationCodeIsShownAndCopied() throws Exception {
        AppDriver.signIn("13600000033");
        Seed.album("旅行", 0);
        String albumId = Seed.album("同事", 0);
        String code = detail(albumId).getInvitation_code();
        InviteJoinActivity invite = inviteJoin(albumId);
        tapWhenLoaded(invite, R.id.ll_invite_by_code);
        InviteByCodeActivity byCode = next(invite);

        // The code shown must equal the one from the album detail, and the copy button puts
        // exactly that text on the clipboard.
        assertEquals(code, text(byCode, R.id.tv_invite_code));
        click(byCode.findViewById(R.id.bt_copy));
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void wechatShareSendsTheDownloadedCoverOrTheDefaultPicture() throws Exception {
        AppDriver.signIn("13600000034");
        String empty = Seed.album("空相册", 0);
        String albumId = Seed.album("毕业", 0);
        Seed.twoPictures(albumId);
        String code = detail(albumId).getInvitation_code();
        InviteJoinActivity invite = inviteJoin(albumId);
        tapWhenLoaded(invite, R.id.ll_invite_by_wechat);
        // Waits until the last logged share carries this album's code, since the cover download
        // comes first.
        idleUntil(() -> lastShare().contains("album_code=" + code));

        String share = lastShare();
        assertTrue(share, share.startsWith("share to Wechat\nshareType = 10\ntitle = 毕业\n"));
        assertTrue(share, share.contains("miniProgramPath = /pages/share/share-join/share-join?album_code=" + code + "&token="));
        // WeChat is not installed under Robolectric, so the share's error, logged under
        // "========", begins with ERROR_APP_NOT_INSTALLED.
        idleUntil(() -> ShadowLog.getLogsForTag("========").size() > 0);
        assertTrue(ShadowLog.getLogsForTag("========").get(0).msg.startsWith(JShareInterface.ERROR_APP_NOT_INSTALLED + "--"));
        // The (?s) flag lets .* span lines, so the regex keeps just the imagePath value. The file
        // there decodes to a 64-pixel-wide picture.
        String cover = share.replaceAll("(?s).*\nimagePath = (\\S+)\n.*", "$1");
        assertEquals(64, picture(new File(cover)).getWidth());

        String emptyCode = detail(empty).getInvitation_code();
        tapWhenLoaded(inviteJoin(empty), R.id.ll_invite_by_wechat);
        idleUntil(() -> lastShare().contains("album_code=" + emptyCode));
        // An album without pictures shares the default picture at MyApplication.ImagePath, which
        // must be a non-empty file.
        assertTrue(lastShare().contains("imagePath = " + MyApplication.ImagePath + "\n"));
        assertTrue(new File(MyApplication.ImagePath).length() > 0);
    }

    @Test
    public void wechatShareWhoseCoverCannotBeSavedSaysSoAndSendsNothing() throws Exception {
        AppDriver.signIn("13600000037");
        String albumId = Seed.album("毕业", 0);
        Seed.twoPictures(albumId);
        InviteJoinActivity invite = inviteJoin(albumId);
        // The files folder reports 1<<20 blocks with 0 free and 0 available, so the cover cannot
        // be saved. The result is a failure toast, a closed dialog and no share logged.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, 0, 0);
        tapWhenLoaded(invite, R.id.ll_invite_by_wechat);

        idleUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", lastShare());
    }

    @Test
    public void inviteRoutesNeedTheAlbumDetail() throws Exception {
        AppDriver.signIn("13600000035");
        String others = Seed.album("别人的", 0);
        // The album belongs to another user, so this user's detail request fails. The 500 ms wait
        // lets that reply arrive before the taps.
        AppDriver.signIn("13600000036");
        InviteJoinActivity invite = inviteJoin(others);
        long until = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > until);

        click(invite.findViewById(R.id.ll_invite_by_face));
        assertEquals("邀请码获取失败，请返回上一页面", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(invite.findViewById(R.id.ll_invite_by_code));
        assertEquals("邀请码获取失败，请返回上一页面", ShadowToast.getTextOfLatestToast());
        // The WeChat route shows its own toast, different from the one for the face and code
        // routes, and none of the taps starts a screen.
        click(invite.findViewById(R.id.ll_invite_by_wechat));
        assertEquals("当前网络不稳定，请重新进入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(invite).getNextStartedActivity());
    }

    @Test
    public void membersOfOtherAlbumsAreInvitedFromTheChecklist() throws Exception {
        AppDriver.signIn("13600000041");
        members("13600000041", Seed.album("家庭相册", 0), "13600000042", "13600000043");
        String albumId = Seed.album("旅行", 0);
        InviteAlbumMemberActivity checklist = start(new Intent(app, InviteAlbumMemberActivity.class)
                .putExtra("album_id", albumId));
        RecyclerView list = checklist.findViewById(R.id.recycler);
        // The two members of the creator's other album are the checklist's rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(checklist.findViewById(R.id.bt_confirm).isEnabled());

        // Select-all picks both rows, so the button's label carries 2.
        click(checklist.findViewById(R.id.iv_select_all));
        assertEquals("确定邀请(2)", text(checklist, R.id.bt_confirm));
        click(checklist.findViewById(R.id.bt_confirm));
        InviteResultActivity result = next(checklist);
        // The result screen lists the invited names, and the second invitee then finds the
        // invitation in their dynamics.
        assertEquals("用户0042、用户0043", text(result, R.id.tv_content));
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        AppDriver.signIn("13600000043");
        assertEquals("用户0041邀请你加入「旅行」", json(RetrofitService.getInstance().dynamicMessage().blockingFirst())
                .getJSONArray("data").getJSONObject(0).getString("title"));
    }

    @Test
    public void checklistPicksRowsAndRefusesWhatCannotBeSent() throws Exception {
        AppDriver.signIn("13600000044");
        members("13600000044", Seed.album("家庭相册", 0), "13600000045", "13600000046");
        String albumId = Seed.album("旅行", 0);
        // The album's first member is invited beforehand, so picking that row and confirming is
        // refused by the server and starts no screen.
        RetrofitService.getInstance().commitInvite(map("album_id", albumId, "people_id",
                json(RetrofitService.getInstance().requestAlbumMember(map("album_id", albumId)).blockingFirst())
                        .getJSONArray("data").getJSONObject(0).getString("people_id"))).blockingFirst();
        InviteAlbumMemberActivity checklist = start(new Intent(app, InviteAlbumMemberActivity.class)
                .putExtra("album_id", albumId));
        RecyclerView list = checklist.findViewById(R.id.recycler);
        idleUntil(() -> list.getChildCount() == 2);

        // A tap on a row toggles it: one tap sets the count to 1, and a second returns the prompt
        // label and disables the button.
        click(list.getChildAt(0));
        assertEquals("确定邀请(1)", text(checklist, R.id.bt_confirm));
        click(list.getChildAt(0));
        assertEquals("请选择邀请的成员", text(checklist, R.id.bt_confirm));
        assertFalse(checklist.findViewById(R.id.bt_confirm).isEnabled());
        click(list.getChildAt(0));
        click(checklist.findViewById(R.id.bt_confirm));
        idleUntil(() -> "所选成员已在相册中或已邀请".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(checklist).getNextStartedActivity());

        AppDriver.signIn("13600000047");
        // A user with no other albums gets an empty checklist, and select-all leaves the button
        // disabled.
        InviteAlbumMemberActivity nobody = start(new Intent(app, InviteAlbumMemberActivity.class)
                .putExtra("album_id", Seed.album("独自", 0)));
        click(nobody.findViewById(R.id.iv_select_all));
        assertFalse(nobody.findViewById(R.id.bt_confirm).isEnabled());
    }

    @Test
    public void expiredLoginLeadsFromInviteScreensToLogin() throws Exception {
        AppDriver.signIn("13600000048");
        String albumId = Seed.album("旅行", 0);
        // An unknown token makes the invite screen's request fail, which opens LoginActivity with
        // the expired-login toast.
        AppConfig.INSTANCE.setLogin(true, "no-such-token");
        assertTrue(next(inviteJoin(albumId)) instanceof LoginActivity);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());

        AppConfig.INSTANCE.setLogin(true, "no-such-token");
        assertTrue(next(start(new Intent(app, InviteAlbumMemberActivity.class).putExtra("album_id", albumId)))
                instanceof LoginActivity);
    }
}
