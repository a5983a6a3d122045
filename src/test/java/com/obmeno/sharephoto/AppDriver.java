package com.obmeno.sharephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import cn.brinevo.common_core.base.app.AppConfig;

import com.arialyy.aria.core.AriaManager;
import com.arialyy.aria.core.inf.AbsReceiver;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.obmeno.sharephoto.entity.db.Constant;
import com.obmeno.sharephoto.network.RetrofitService;

import java.io.PrintStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/**
 * What tests and the start command share: the backend stand-in at the address the app's settings
 * name, the SMS codes it prints, and starting screens the way Android starts the intents the app
 * sends.
 */
public final class AppDriver {

    private static final Pattern SMS = Pattern.compile("SMS to (\\S+): (\\d+)");
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final List<ActivityController<?>> started = new ArrayList<>();
    private static BackendServer server;

    private AppDriver() {
    }

    /**
     * Starts the backend stand-in (once) and sets up the phone: the manifest's normal permission
     * granted at install, the storage permissions the app asks for granted as by its user, free
     * space on the storage (Robolectric's reports none, and Aria checks it); returns the
     * application.
     */
    public static Application begin() {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats("/", 100_000, 50_000, 50_000);
        dropAriaScreens();
        return app;
    }

    /**
     * Aria lives once per JVM and drops destroyed screens through the first test's Application
     * only: the screens of other tests, whose process has ended, are dropped as that would.
     */
    private static void dropAriaScreens() {
        AriaManager aria = AriaManager.getInstance();
        if (aria != null) {
            for (AbsReceiver receiver : new ArrayList<>(aria.getReceiver().values())) {
                aria.removeReceiver(receiver.obj);
            }
        }
    }

    /** Starts the backend stand-in once, on the port of the sharephoto.api.url setting. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            System.setOut(new PrintStream(System.out, true) {
                @Override
                public void println(String line) {
                    Matcher m = SMS.matcher(String.valueOf(line));
                    if (m.find()) {
                        smsCodes.put(m.group(1), m.group(2));
                    }
                    super.println(line);
                }
            });
            server = BackendServer.start(URI.create(System.getProperty("sharephoto.api.url")).getPort());
        }
        return server;
    }

    /** The last code the SMS stand-in printed for the phone, waiting for it while the app runs. */
    public static String smsCode(String phone) {
        idleUntil(() -> smsCodes.containsKey(phone));
        return smsCodes.get(phone);
    }

    /** Signs the phone in over the app's own client, as the code screen does, without the screens. */
    public static void signIn(String phone) throws Exception {
        backend();
        Map<String, String> sms = new HashMap<>();
        sms.put("phone", phone);
        RetrofitService.getInstance().sendSMS(sms).blockingFirst();
        Map<String, String> login = new HashMap<>(sms);
        login.put("code", smsCode(phone));
        login.put("type", "3");
        JSONObject reply = new JSONObject(RetrofitService.getInstance().login(login).blockingFirst().string());
        if (LitePal.count(Constant.class) == 0) {
            Constant constant = new Constant();
            constant.setUniqueTag(UUID.randomUUID().toString());
            constant.save();
        }
        AppConfig.INSTANCE.setLogin(true, reply.getJSONObject("data").getString("token"));
    }

    /**
     * Runs the main looper, its clock keeping pace with real time so that animations and delayed
     * work go on and background replies come in, until the condition holds (10 s at most).
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            started.add(controller);
            controller.setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain activity that adds the fragment, as any host would; closeAll ends it too. */
    public static FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        started.add(host);
        host.setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host.get();
    }

    /**
     * Recreates the started screen as Android does after a rotation: its state saved, a new
     * instance of it (and of its fragments) made from that state; returns the new instance.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return (T) controller.get();
            }
        }
        throw new IllegalArgumentException("not started here");
    }

    /**
     * Ends every screen started since the last call, last first, as the end of the app's process
     * would: their event subscriptions and requests end with them.
     */
    public static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyEnded) {
                // finished screens may be past some of these steps
            }
        }
        started.clear();
        dropAriaScreens();
    }

    /**
     * The next screen of the app that the activity starts, waiting for it, then started. Intents
     * for the system (permission requests) are passed over.
     */
    public static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null;
        });
        return start(started[0]);
    }

    /**
     * Takes the user's step while every request fails as on a broken network, until the layout's
     * refresh or load-more that it began has ended; then requests go through again.
     */
    public static void unreachable(SmartRefreshLayout layout, Runnable step) {
        backend().setUnreachable(true);
        try {
            step.run();
            idleUntil(() -> layout.getState() == RefreshState.None);
        } finally {
            backend().setUnreachable(false);
        }
    }

    /**
     * A load-more that fails on the network ends with the list still at {@code shown} rows; the
     * next load-more asks for the same page again, and the list reaches {@code after} rows.
     */
    public static void failedLoadMoreIsAskedAgain(SmartRefreshLayout layout, RecyclerView list, int shown, int after) {
        unreachable(layout, () -> idleUntil(() -> layout.getState() == RefreshState.None && layout.autoLoadMore()));
        assertEquals(shown, list.getAdapter().getItemCount());
        idleUntil(() -> layout.getState() == RefreshState.None && layout.autoLoadMore());
        idleUntil(() -> list.getAdapter().getItemCount() == after);
    }

    /** A tap on the view, then the main looper runs what it set off. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees on the screen, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
