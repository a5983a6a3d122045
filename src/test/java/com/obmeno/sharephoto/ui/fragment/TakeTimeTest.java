package com.obmeno.sharephoto.ui.fragment;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.base.app.AppConfig;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.ui.activity.AlbumTimeAxisActivity;
import com.obmeno.sharephoto.ui.activity.CheckAlbumByTimeActivity;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J43: an album browsed by the month its pictures were taken (AlbumTakeTimeFragment, in a plain
 * activity that adds it as any host would), then a month's days and the album's time axis.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeTimeTest extends AppTest {
    @Test
    public void monthsTakenLeadToDaysAndTheAlbumsTimeAxis() throws Exception {
        AppDriver.signIn("13200000011");
        String albumId = Seed.album("四季", 0);
        Seed.pictures(albumId, Seed.photo(Color.RED, "2023:12:24 10:00:00", 39.9163, 116.3972),
                Seed.photo(Color.BLUE, "2024:03:05 09:30:00", 30.2460, 120.1500),
                Seed.photo(Color.GREEN, "2024:03:20 16:00:00", 30.2460, 120.1500));
        FragmentActivity months = host(albumId);
        RecyclerView list = months.findViewById(R.id.time_recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("2024年3月", month(list, 0));
        assertEquals("2023年12月", month(list, 1));

        Seed.pictures(albumId, Seed.photo(Color.GRAY, "2022:07:01 08:00:00", 39.9163, 116.3972));
        SmartRefreshLayout refresh = months.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 4 && refresh.getState() == RefreshState.None);
        assertEquals("2022年7月", month(list, 2));

        // A refresh or a load-more that fails on the network ends its spinner and keeps the months.
        AppDriver.unreachable(refresh, () -> assertTrue(refresh.autoRefresh()));
        AppDriver.unreachable(refresh, () -> assertTrue(refresh.autoLoadMore()));
        assertEquals(4, list.getAdapter().getItemCount());

        // Rotated, the screen makes the list again for the same album.
        FragmentActivity rotated = AppDriver.recreate(months);
        RecyclerView rows = rotated.findViewById(R.id.time_recycler);
        idleUntil(() -> rows.getChildCount() == 4);
        assertEquals("2022年7月", month(rows, 2));
        click(rows.getChildAt(3));
        assertNull(shadowOf(rotated).getNextStartedActivity());

        click(rows.getChildAt(0));
        CheckAlbumByTimeActivity days = next(rotated);
        assertEquals("2024年3月", ((TextView) days.findViewById(R.id.tv_album_time)).getText().toString());
        RecyclerView dayList = days.findViewById(R.id.time_recycler);
        assertEquals(5, dayList.getAdapter().getItemCount());

        click(dayList.getChildAt(1));
        AlbumTimeAxisActivity axis = next(days);
        RecyclerView pictures = axis.findViewById(R.id.picture_recycler);
        idleUntil(() -> pictures.getAdapter().getItemCount() == 4);
        assertTrue(texts(pictures).contains("杭州·西湖"));

        // Made again by the system, as on turning, the time axis shows the album's pictures again,
        // and keeps on; the page of the places taken is made again too.
        AlbumTimeAxisActivity turned = AppDriver.recreate(axis);
        RecyclerView again = turned.findViewById(R.id.picture_recycler);
        long shown = System.currentTimeMillis();
        idleUntil(() -> again.getAdapter().getItemCount() == 4 && System.currentTimeMillis() > shown + 1500);
        assertTrue(texts(again).contains("杭州·西湖"));
        FragmentActivity places = AppDriver.recreate(AppDriver.host(AlbumTakeLocationFragment.getInstance()));
        assertTrue(places.getSupportFragmentManager().getFragments().get(0) instanceof AlbumTakeLocationFragment);
    }

    @Test
    public void emptyAlbumListsNoMonthAndEndedSessionOpensLogin() throws Exception {
        AppDriver.signIn("13200000012");
        String albumId = Seed.album("空白", 1);
        RecyclerView list = host(albumId).findViewById(R.id.time_recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("", texts(list));
        AppDriver.closeAll();

        AppConfig.INSTANCE.setLogin(true, "no-such-token");
        assertTrue(next(host(albumId)) instanceof LoginActivity);
    }

    /** A plain activity that adds the album's month list, as any host would. */
    private FragmentActivity host(String albumId) {
        return AppDriver.host(AlbumTakeTimeFragment.getInstance(albumId));
    }

    private static String month(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_take_time)).getText().toString();
    }
}
