/*
 * Opens the message screen from home's message icon and checks its paging under Robolectric. A
 * user's notifications are seeded through the API, then the list is read page by page, with a
 * load-more driven by a synthetic drag on the refresh layout. messages signs in before launching,
 * so the list belongs to that user. swipeUp first waits for the layout to rest, so a drag is not
 * swallowed by a load still running.
 */
package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static com.obmeno.sharephoto.AppDriver.texts;
import static com.obmeno.sharephoto.Seed.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.network.RetrofitService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J9: the message notifications opened from home's message icon, 20 a page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTest {
    /** Home's message icon tapped by the signed-in user. */
    private MessageActivity messages(String phone) throws Exception {
        AppDriver.signIn(phone);
        Activity main = next(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        // Home's icon is waited for rather than assumed present as soon as the activity starts.
        idleUntil(() -> main.findViewById(R.id.iv_message) != null);
        click(main.findViewById(R.id.iv_message));
        return next(main);
    }

    private static int rows(Activity screen) {
        // Counts adapter items, not laid-out children, so the number covers every loaded row
        // whatever is on screen.
        return ((RecyclerView) screen.findViewById(R.id.message_recycler)).getAdapter().getItemCount();
    }

    /**
     * A finger drawn up the refresh layout from its foot, once it rests: at the list's end, a pull
     * for the next page.
     */
    static void swipeUp(SmartRefreshLayout refresh) {
        idleUntil(() -> refresh.getState() == RefreshState.None);
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // The drag starts 10 px above the foot and moves up 40 px every 16 ms for ten steps,
        // releasing 400 px higher at 200 ms.
        float y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
        idleUntil(() -> true);
    }

    @Test
    public void notificationsLoadTwentyAPageAndMore() throws Exception {
        AppDriver.signIn("13700001201");
        String albumId = Seed.album("家庭相册", 0);
        Seed.pictures(albumId, Seed.image(0xFF00AA00));
        Seed.members(albumId, "13700001201", "13700001202");
        String imgId = String.valueOf(RetrofitService.getInstance().getCurrentPictureList(
                map("album_id", albumId, "page", "1", "page_size", "50")).blockingFirst().getData().getData().get(0).getImg_id());
        AppDriver.signIn("13700001202");
        // Twenty comments plus the upload of two pictures below make 21 notifications for the
        // creator, so a page of 20 leaves the oldest comment for page two.
        for (int i = 0; i < 20; i++) {
            RetrofitService.getInstance().commantPhoto(map("album_id", albumId, "img_id", imgId, "content", "好看" + i)).blockingFirst();
        }
        Seed.twoPictures(albumId);
        MessageActivity screen = messages("13700001201");

        idleUntil(() -> rows(screen) == 20);
        RecyclerView list = screen.findViewById(R.id.message_recycler);
        // The upload, made last, is expected first, since the list runs newest first.
        idleUntil(() -> texts(list).startsWith("用户1202在「家庭相册」上传了2张照片 | "));
        assertTrue(texts(list).contains("用户1202评论了你在「家庭相册」的照片 | "));
        list.scrollToPosition(19);
        // The list must reach its end before a pull up becomes a load-more.
        idleUntil(() -> !list.canScrollVertically(1));
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // A load-more that fails on the network ends its spinner and asks for the same page again.
        AppDriver.unreachable(refresh, () -> swipeUp(refresh));
        // The failed load kept the 20 rows and added none.
        assertEquals(20, rows(screen));
        swipeUp(refresh);
        // The retry fetches page two, which holds the single remaining notification.
        idleUntil(() -> rows(screen) == 21);
    }

    @Test
    public void noNotificationsLeaveListEmpty() throws Exception {
        MessageActivity screen = messages("13700001211");
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);

        // The screen's first refresh runs its course: two seconds of the app's time, then at rest.
        long shown = SystemClock.uptimeMillis();
        // Checking only after the refresh settles keeps a zero read before the first answer from
        // passing.
        idleUntil(() -> SystemClock.uptimeMillis() > shown + 2000 && refresh.getState() == RefreshState.None);
        assertEquals(0, rows(screen));
    }
}
