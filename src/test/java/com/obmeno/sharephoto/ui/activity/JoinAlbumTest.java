/*
 * Drives the album-joining screens under Robolectric against the app's server, reached
 * synchronously through RetrofitService. A creator seeds an album, and a second user asks to join
 * it either by typing its invitation code or by letting the scan screen read a QR image. The
 * creator's pending dynamics are then read back to prove the request arrived. The QR image reaches
 * the scanner as a PNG whose path sits in a JVM-wide system property, so camera must run before a
 * scan screen reads it. Refusals are checked by the server's message, shown inline or as a toast,
 * and a bad token by the hop to LoginActivity.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.TextView;

import cn.brinevo.common_core.base.app.AppConfig;

import com.kdp.starbarcode.codec.QRCodeCodec;
import com.kdp.starbarcode.view.BarCodePreview;
import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.entity.AlbumDetailEntity;
import com.obmeno.sharephoto.network.RetrofitService;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J11 and J12: joining another's album by its invitation code or by scanning its QR code makes a
 * request that the creator sees in his home dynamics; the server's refusals and an expired login.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinAlbumTest extends AppTest {
    /**
     * System properties outlive a single test, so without this clear a frame written for one test
     * would still be scanned in the next.
     */
    @After
    public void tearDown() {
        System.clearProperty(BarCodePreview.CAMERA_IMAGE_PROPERTY);
    }

    /** The creator, signed in, makes a shared album beside another; returns its detail. */
    private static AlbumDetailEntity.DataBean album(String creator, String name) throws Exception {
        AppDriver.signIn(creator);
        // A second album is made first, so the creator owns more than one and the join has to find
        // the right one by its code.
        Seed.album("旅行", 0);
        String id = Seed.album(name, 0);
        // Leaves the creator signed in; callers that act as another user sign in again after this
        // returns.
        return RetrofitService.getInstance().requestAlbumDetail(map("album_id", id)).blockingFirst().getData();
    }

    /** The titles of the signed-in user's pending dynamics. */
    private static String dynamics() throws Exception {
        // Reads the dynamics of whoever is signed in, so the creator must be signed in again
        // before the call; each title is followed by ';', giving "" for none and "a;" for one.
        JSONArray list = json(RetrofitService.getInstance().dynamicMessage().blockingFirst()).getJSONArray("data");
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            titles.append(list.getJSONObject(i).getString("title")).append(';');
        }
        return titles.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The camera's frame: a picture of the QR code of the text, made as InviteByFaceActivity makes
     * it, held up in the middle of the scan box.
     */
    private void camera(String qrText) throws Exception {
        Bitmap code = new QRCodeCodec().encodeQRCode(qrText, 200,
                BitmapFactory.decodeResource(app.getResources(), R.mipmap.ic_logo));
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        Bitmap frame = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.WHITE);
        // The code becomes a square of nine tenths of the smaller of two thirds of the width and a
        // third of the height, centred: on 480×800, min(320, 266) = 266 gives side 239, left 120,
        // top 280.
        int side = Math.min(frame.getWidth() * 2 / 3, frame.getHeight() / 3) * 9 / 10;
        int left = (frame.getWidth() - side) / 2;
        int top = (frame.getHeight() - side) / 2;
        canvas.drawBitmap(code, null, new Rect(left, top, left + side, top + side), null);
        File file = new File(app.getCacheDir(), "camera.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the code's modules reach the
            // decoder unblurred.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scan screen takes its frame from the file named here, so this must be set before
        // that screen looks.
        System.setProperty(BarCodePreview.CAMERA_IMAGE_PROPERTY, file.getPath());
    }

    @Test
    public void joinByCodeFromHomeAsksTheCreator() throws Exception {
        String code = album("13600000001", "家庭相册").getInvitation_code();
        AppDriver.signIn("13600000002");
        // The launcher activity is started, and the activity it opens next is taken as home.
        MainActivity main = next(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        click(main.findViewById(R.id.tv_join_album));
        JoinAlbumActivity join = next(main);
        click(join.findViewById(R.id.bt_join_by_code));
        JoinByCodeActivity byCode = next(join);
        ((EditText) byCode.findViewById(R.id.et_album_name)).setText(" " + code + " ");
        // The code was typed with spaces around it and must still be accepted, so the input is
        // expected to be trimmed before sending.
        click(byCode.findViewById(R.id.bt_invite_code));

        InviteResultActivity result = next(byCode);
        assertEquals("已申请加入「家庭相册」，等待创建者同意", text(result, R.id.tv_content));
        assertTrue(byCode.isFinishing());
        click(result.findViewById(R.id.bt_finish));
        assertTrue(next(result) instanceof MainActivity);
        AppDriver.signIn("13600000001");
        // One dynamic is expected, titled with the requester's display name, which ends in the
        // last four digits of the phone, and the album name.
        assertEquals("用户0002申请加入「家庭相册」;", dynamics());
    }

    @Test
    public void refusedCodesShowTheServerMessageInline() throws Exception {
        String shared = album("13600000003", "聚会").getInvitation_code();
        // Made while the shared album's creator is still signed in, so it belongs to that user,
        // not to the joiner.
        String personal = RetrofitService.getInstance().requestAlbumDetail(map("album_id", Seed.album("日记", 1)))
                .blockingFirst().getData().getInvitation_code();
        String own = album("13600000004", "自己的").getInvitation_code();
        // The own album's creator is now signed in and acts as the joiner; applying once here
        // makes the screen's later try meet the already-applied refusal.
        RetrofitService.getInstance().applyJoin(map("code", shared, "type", "3")).blockingFirst();
        JoinByCodeActivity byCode = start(new Intent(app, JoinByCodeActivity.class));
        EditText input = byCode.findViewById(R.id.et_album_name);
        assertFalse(byCode.findViewById(R.id.bt_invite_code).isEnabled());

        // The five messages all differ, so each wait passes only on the new reply, not on the
        // previous one still shown; the last input is spaces only.
        String[][] refusals = {{"ZZZZZZ", "邀请码无效"}, {personal, "个人相册不能加入"},
                {shared, "已申请加入，请等待创建者同意"}, {own, "你已是该相册成员"}, {"   ", "请输入邀请码"}};
        for (String[] refusal : refusals) {
            input.setText(refusal[0]);
            click(byCode.findViewById(R.id.bt_invite_code));
            idleUntil(() -> refusal[1].equals(text(byCode, R.id.tv_failure_code)));
        }
        assertNull(shadowOf(byCode).getNextStartedActivity());
    }

    @Test
    public void scanningTheAlbumQrCodeAsksTheCreator() throws Exception {
        AlbumDetailEntity.DataBean album = album("13600000011", "同学会");
        camera(album.getQrcode());
        AppDriver.signIn("13600000012");
        JoinAlbumActivity join = start(new Intent(app, JoinAlbumActivity.class));
        click(join.findViewById(R.id.bt_join_by_scan));
        JoinBySanActivity scan = next(join);

        // No tap is needed: reading the frame alone leads to the result screen.
        InviteResultActivity result = next(scan);
        assertEquals("已申请加入「同学会」，等待创建者同意", text(result, R.id.tv_content));
        assertTrue(scan.isFinishing());
        AppDriver.signIn("13600000011");
        assertEquals("用户0012申请加入「同学会」;", dynamics());
    }

    @Test
    public void scannedCodesWithoutAKnownAlbumCodeAreRefused() throws Exception {
        // The first link has no album_code parameter and is refused like an empty code; the second
        // carries an unknown code.
        String[][] refusals = {{"http://127.0.0.1/join?from=13600000013", "请输入邀请码"},
                {"http://127.0.0.1/join?album_code=ZZZZZZ", "邀请码无效"}};
        String qrcode = album("13600000015", "球友").getQrcode();
        AppDriver.signIn("13600000013");
        JoinBySanActivity scan = null;
        for (String[] refusal : refusals) {
            // Each attempt starts a fresh scan screen, so the toast and any started activity
            // belong to this attempt.
            AppDriver.closeAll();
            camera(refusal[0]);
            scan = start(new Intent(app, JoinBySanActivity.class));
            idleUntil(() -> refusal[1].equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(scan.isFinishing());
            assertNull(shadowOf(scan).getNextStartedActivity());
        }
        // After a refusal the screen scans on: the album's code held up next is read and asked for.
        camera(qrcode);
        // scan is the screen left open by the last pass of the loop; it reads the new frame
        // without being restarted.
        assertEquals("已申请加入「球友」，等待创建者同意", text(next(scan), R.id.tv_content));
    }

    @Test
    public void expiredLoginLeadsFromJoinScreensToLogin() throws Exception {
        AlbumDetailEntity.DataBean album = album("13600000014", "老友");
        camera(album.getQrcode());
        // Marks the app logged in with a token the server does not know.
        AppConfig.INSTANCE.setLogin(true, "no-such-token");
        JoinByCodeActivity byCode = start(new Intent(app, JoinByCodeActivity.class));
        ((EditText) byCode.findViewById(R.id.et_album_name)).setText(album.getInvitation_code());
        click(byCode.findViewById(R.id.bt_invite_code));
        assertTrue(next(byCode) instanceof LoginActivity);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // The frame still holds the album's valid code, so it is the token, not the code, that
        // sends the scan screen to login.
        assertTrue(next(start(new Intent(app, JoinBySanActivity.class))) instanceof LoginActivity);
    }
}
