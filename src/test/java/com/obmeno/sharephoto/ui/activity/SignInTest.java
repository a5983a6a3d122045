/*
 * Drives the app from its launcher through the login and code screens under Robolectric, then
 * checks which screen comes next, the login flag in AppConfig and the local LitePal tables. Each
 * test uses its own phone number, so accounts on the server never overlap. AppDriver's start, next
 * and click move between activities, and idleUntil waits for asynchronous responses.
 */
package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.brinevo.common_core.base.app.AppConfig;

import com.flyco.tablayout.CommonTabLayout;
import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.db.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J1–J5: the launcher's routing, signing in with the SMS code, the privacy link, an expired token
 * and signing out, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {
    /**
     * Starts whichever activity the package manager gives as the launcher, so routing is tested
     * from the same entry a user taps.
     */
    private Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Opens login from the launcher, types the phone, ticks the privacy box only when asked, and
     * taps login; callers check what the returned screen started.
     */
    private LoginActivity loginWithPhone(String phone, boolean tickPrivacy) {
        LoginActivity login = next(launch());
        login.inputPhone.setText(phone);
        if (tickPrivacy) {
            click(login.findViewById(R.id.cb_check));
        }
        click(login.findViewById(R.id.bu_login));
        return login;
    }

    @Test
    public void launcherRoutesToLoginOrHome() throws Exception {
        assertTrue(next(launch()) instanceof LoginActivity);

        AppDriver.signIn("13800000001");
        assertTrue(next(launch()) instanceof MainActivity);
    }

    @Test
    public void smsCodeSignsInAndOpensBothTabs() {
        InputCodeActivity code = next(loginWithPhone("13800000002", true));
        ((EditText) code.findViewById(R.id.tv_code)).setText(AppDriver.smsCode("13800000002"));

        MainActivity main = next(code);
        assertTrue(AppConfig.INSTANCE.isLogin());
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.tablelayout)).getTabCount());
        // Signing in leaves one Constant row locally; the sign-out test expects it to drop to
        // zero.
        assertEquals(1, LitePal.count(Constant.class));
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() {
        InputCodeActivity code = next(loginWithPhone("13800000003", true));
        String right = AppDriver.smsCode("13800000003");
        ((EditText) code.findViewById(R.id.tv_code)).setText(right.equals("000000") ? "111111" : "000000");

        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppConfig.INSTANCE.isLogin());
        // A null next activity shows that the code screen stayed open after the rejected code.
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void untickedPrivacySendsNothing() {
        LoginActivity login = loginWithPhone("13800000004", false);

        assertEquals("请先阅读隐私条款并勾选同意", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void privacyLinkOpensPolicyPage() {
        LoginActivity login = next(launch());
        click(login.findViewById(R.id.tv_private));

        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://privacy.example/policy", view.getDataString());
    }

    @Test
    public void unknownTokenLeadsBackToLoginWithExpiryMessage() {
        // The app is marked signed in with a token the server does not know, so the main screen's
        // first authenticated request fails.
        AppConfig.INSTANCE.setLogin(true, "no-such-token");
        Activity main = next(launch());

        // That failure must clear the login flag, show the expiry toast and return to login.
        assertTrue(next(main) instanceof LoginActivity);
        assertFalse(AppConfig.INSTANCE.isLogin());
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signOutClearsLoginAndLocalTables() throws Exception {
        AppDriver.signIn("13800000005");
        MainActivity main = next(launch());
        ((CommonTabLayout) main.findViewById(R.id.tablelayout)).setCurrentTab(1);
        // The sign-out button only exists once tab 1 has been selected and inflated, so the test
        // waits for it before clicking.
        idleUntil(() -> main.findViewById(R.id.tv_take_out) != null);
        click(main.findViewById(R.id.tv_take_out));

        assertTrue(next(main) instanceof LoginActivity);
        assertFalse(AppConfig.INSTANCE.isLogin());
        assertEquals(0, LitePal.count(Constant.class));
    }
}
