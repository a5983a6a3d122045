/*
 * Robolectric tests that start the app from its launch intent, switch the main screen to its
 * second tab and check what that tab and its sub-screens show against what the backend answers
 * through the app's own Retrofit client. Each test signs in its own phone number and seeds albums
 * or device pictures first. It then taps through the screens and asserts on view text, toasts, the
 * clipboard or the profile read back. myTab is the shared entry and returns only after the profile
 * has filled the phone field, because that load runs asynchronously. The last test swaps in an
 * unknown token so every screen it reaches hands over to LoginActivity.
 */
package com.obmeno.sharephoto.ui.fragment;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static com.obmeno.sharephoto.AppDriver.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.base.app.AppConfig;
import cn.brinevo.common_core.utils.SPUtil;

import com.flyco.tablayout.CommonTabLayout;
import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.DeviceMediaStore;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.activity.AboutMeActivity;
import com.obmeno.sharephoto.ui.activity.ChangeNameActivity;
import com.obmeno.sharephoto.ui.activity.DocumentActivity;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.activity.MainActivity;
import com.obmeno.sharephoto.ui.activity.ProblemActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J32–J34, J36, J38: the "我的" tab's profile and storage panel, the avatar chosen from the
 * device's pictures, the nickname, the FAQ and the contact page, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AppTest {
    /** The app launched for the signed-in user, on its "我的" tab once the profile has loaded. */
    public static MainActivity myTab(Context app) {
        // start launches the package's launch activity, and next follows to the activity that one
        // opens, which is taken as MainActivity for a signed-in user.
        MainActivity main = next(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        ((CommonTabLayout) main.findViewById(R.id.tablelayout)).setCurrentTab(1);
        // A non-empty phone field marks the profile reply as arrived. The view is null-checked
        // because the fragment's layout may not exist yet right after the tab switch.
        idleUntil(() -> main.findViewById(R.id.tv_phone) != null
                && ((TextView) main.findViewById(R.id.tv_phone)).length() > 0);
        return main;
    }

    /** A tap on the "我的" tab while it is shown: MainActivity posts Event 1, the profile reloads. */
    public static void reselectMyTab(MainActivity main) {
        // Child 1 of the layout's first child is the tab that setCurrentTab(1) already selected,
        // so this click is a reselect, not a switch.
        click(((ViewGroup) ((CommonTabLayout) main.findViewById(R.id.tablelayout)).getChildAt(0)).getChildAt(1));
    }

    /** The signed-in user's profile, as userInfo answers the app's client. */
    public static JSONObject profile() throws Exception {
        // blockingFirst waits for the client's first reply, and Seed.json parses it. Its "data"
        // object holds the fields the tests read back: album_use_size, head_img and realname.
        return Seed.json(RetrofitService.getInstance().requestMyPannel(new HashMap<>()).blockingFirst())
                .getJSONObject("data");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsNamePhoneAndStorageOfMyAlbums() throws Exception {
        AppDriver.signIn("13300000001");
        Seed.twoPictures(Seed.album("家人", 0));
        Seed.pictures(Seed.album("旅行", 1), Seed.image(Color.GREEN));
        MainActivity main = myTab(app);

        // The used figure is taken from the backend itself, so the panel check does not depend on
        // how picture sizes are summed. A value above zero shows the three seeded pictures were
        // counted.
        float used = (float) profile().getDouble("album_use_size");
        assertTrue(used > 0);
        assertEquals("用户0001", text(main, R.id.tv_name));
        assertEquals("13300000001", text(main, R.id.tv_phone));
        // The expected text uses the same float concatenation, so used 0.25 gives "剩余4.75/5.0GB".
        assertEquals("剩余" + (5f - used) + "/5.0GB", text(main, R.id.tv_album_level));
        // The loaded name is also kept in preferences under "user_name".
        assertEquals("用户0001", SPUtil.getInstance().getString("user_name"));

        // Reloaded while the network fails, the profile ends its refresh and stays.
        SmartRefreshLayout refresh = main.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.refreshLayout);
        // Waiting for the first load's refresh to end keeps it from being mistaken for the reload
        // below.
        idleUntil(() -> refresh.getState() == RefreshState.None);
        // The reload is taken as done once a toast beyond this count has been shown.
        int told = ShadowToast.shownToastCount();
        AppDriver.unreachable(refresh, () -> {
            reselectMyTab(main);
            idleUntil(() -> ShadowToast.shownToastCount() > told);
        });
        // The failed reload leaves the name from the earlier profile in place.
        assertEquals("用户0001", text(main, R.id.tv_name));
    }

    @Test
    public void avatarChosenFromDevicePicturesIsUploadedAndShown() throws Exception {
        // The bytes of this file are compared at the end with the uploaded avatar.
        File red = DeviceMediaStore.photo("red", 1);
        // The store is installed and filled before sign-in, so the picker finds both photos when
        // it opens.
        DeviceMediaStore.install();
        DeviceMediaStore.add(red);
        DeviceMediaStore.add(DeviceMediaStore.photo("green", 2));
        AppDriver.signIn("13300000002");
        MainActivity main = myTab(app);
        ImageView head = main.findViewById(R.id.iv_head);

        // Cancelling the picker keeps the avatar.
        click(head);
        Activity picker = next(main);
        // picture_right leaves the picker without a choice, and head_img stays the empty string.
        click(picker.findViewById(com.luck.picture.lib.R.id.picture_right));
        assertTrue(picker.isFinishing());
        assertEquals("", profile().getString("head_img"));

        Thread.sleep(800); // a second tap on the avatar, after the picker's double-tap guard
        click(head);
        Activity picker2 = next(main);
        RecyclerView grid = picker2.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        idleUntil(() -> grid.getChildCount() == 3); // the camera tile, then the pictures newest first
        // With the camera tile at 0 and newest first, index 1 is the green photo (added second)
        // and index 2 is the red one, which is why the red file is compared below.
        click(grid.getChildAt(2).findViewById(com.luck.picture.lib.R.id.btnCheck));
        click(picker2.findViewById(com.luck.picture.lib.R.id.picture_tv_ok));
        // Waits until the image loader has put a bitmap into the avatar view.
        idleUntil(() -> head.getDrawable() instanceof BitmapDrawable);
        // Decoded from the downloaded picture of random pixels, not the plain error image of the app.
        Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
        // Only the middle row is sampled. A single-colour image would give one colour there, so
        // more than ten shows real picture content.
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < shown.getWidth(); x++) {
            colours.add(shown.getPixel(x, shown.getHeight() / 2));
        }
        assertTrue(colours.size() > 10);

        String url = profile().getString("head_img");
        // The stored URL is downloaded and compared byte for byte with the red file the picker
        // chose.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(red.toPath()), readAll(in));
        }
    }

    @Test
    public void nicknameSavedOnItsScreenShowsOnTheTab() throws Exception {
        AppDriver.signIn("13300000003");
        MainActivity main = myTab(app);
        click(main.findViewById(R.id.ll_change_name));
        ChangeNameActivity change = next(main);
        EditText name = change.findViewById(R.id.et_album_name);
        Button save = change.findViewById(R.id.bt_create_album);
        // The edit field opens holding the current name.
        assertEquals("用户0003", name.getText().toString());

        name.setText("");
        // An empty name disables the save button.
        assertFalse(save.isEnabled());
        // The surrounding spaces are trimmed. Both the tab and the server's realname read "小明".
        name.setText(" 小明 ");
        click(save);

        // The screen closes only after the save reply, so the toast and the tab are checked after
        // that.
        idleUntil(change::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", text(main, R.id.tv_name));
        assertEquals("小明", profile().getString("realname"));
    }

    @Test
    public void faqListShowsTheQuestionsAndAnswers() throws Exception {
        AppDriver.signIn("13300000004");
        MainActivity main = myTab(app);
        click(main.findViewById(R.id.ll_problem));
        ProblemActivity faq = next(main);
        RecyclerView list = faq.findViewById(R.id.rl_problem);

        // The list holds four questions. texts joins each row's question and answer with " | ".
        idleUntil(() -> list.getChildCount() == 4);
        assertTrue(texts(list.getChildAt(0)).startsWith("如何创建相册？ | 在首页点击"));
        assertTrue(texts(list.getChildAt(3)).startsWith("如何删除照片或评论？ | "));
    }

    @Test
    public void contactPageShowsVersionAndCopiesMyPhone() throws Exception {
        // The version code is set before launch, and the contact page shows it as "v7".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7;
        AppDriver.signIn("13300000005");
        MainActivity main = myTab(app);

        // The rows are crossed to their ids; each is labelled by the page it opens.
        assertEquals("关于我们 | ", texts(main.findViewById(R.id.ll_document)));
        click(main.findViewById(R.id.ll_document));
        assertTrue(next(main) instanceof AboutMeActivity);
        assertEquals("联系我们 | ", texts(main.findViewById(R.id.ll_about_me)));
        click(main.findViewById(R.id.ll_about_me));
        // ll_about_me, labelled "联系我们", is the row that opens DocumentActivity.
        DocumentActivity contact = next(main);

        assertEquals("v7", text(contact, R.id.item_version));
        click(contact.findViewById(R.id.bt_contact_me));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The button copies the profile's phone and toasts it.
        assertEquals("13300000005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制 客服微信：13300000005", ShadowToast.getTextOfLatestToast());

        // Opened before the profile has a phone, the button copies nothing.
        clipboard.clearPrimaryClip();
        ShadowToast.reset();
        // Opening the page with an empty phone is the case in which the button copies nothing.
        DocumentActivity.actionTo(main, "");
        click(((DocumentActivity) next(main)).findViewById(R.id.bt_contact_me));
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedNicknameShowsServerMessageAndExpiredSessionLeadsToLogin() throws Exception {
        AppDriver.signIn("13300000006");
        MainActivity main = myTab(app);
        click(main.findViewById(R.id.ll_change_name));
        ChangeNameActivity change = next(main);
        EditText name = change.findViewById(R.id.et_album_name);

        // Spaces alone enable the button, unlike the empty text above, but the save is refused.
        // The screen stays open and shows "昵称不能为空".
        name.setText("   ");
        click(change.findViewById(R.id.bt_create_album));
        idleUntil(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        // From here on, requests carry an unknown token and are answered as an ended session.
        AppConfig.INSTANCE.setLogin(true, "no-such-token");
        name.setText("小红");
        click(change.findViewById(R.id.bt_create_album));
        // The change screen opens login itself and finishes.
        assertTrue(next(change) instanceof LoginActivity);
        assertTrue(change.isFinishing());

        click(main.findViewById(R.id.ll_problem));
        // The FAQ screen opens first, and its load then opens login, hence the two next calls.
        assertTrue(next(next(main)) instanceof LoginActivity);
        click(main.findViewById(R.id.bt_upload_space));
        assertTrue(next(next(main)) instanceof LoginActivity);
        reselectMyTab(main);
        // A reselect reloads the profile, and the main screen opens login directly.
        assertTrue(next(main) instanceof LoginActivity);
    }

    /**
     * Copies the stream into memory until read reports no more bytes.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
