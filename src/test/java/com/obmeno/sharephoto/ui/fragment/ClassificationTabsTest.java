/*
 * Tests the photo classification tabs by hosting PhotoClassificationTabFragment and reading the
 * RecyclerView of each child page, by date, city and place. Each test then follows a group into
 * AlbumShowListActivity or AlbumForSecondViewActivity, and a picture into
 * PictureForBigDetailActivity. Seeded albums decide which groups appear: seedTrip spreads photos
 * over days in two years and places in two cities, while the paging tests seed 21 files, so a
 * first page of 20 leaves exactly one for load-more. AppDriver.unreachable runs a block while the
 * network fails, so a test can check that a failed load-more keeps the list and that a retry
 * fetches the missing page.
 */
package com.obmeno.sharephoto.ui.fragment;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static com.obmeno.sharephoto.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.base.app.AppConfig;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.ui.activity.AlbumForSecondViewActivity;
import com.obmeno.sharephoto.ui.activity.AlbumShowListActivity;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.activity.PhotoForMonthActivity;
import com.obmeno.sharephoto.ui.activity.PictureForBigDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J47: the classification tabs by date, city and place (PhotoClassificationTabFragment, in a plain
 * activity that adds it as any host would), a group's pictures and the big-picture feed of each
 * kind; also PhotoForMonthActivity, one year's days, from its Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassificationTabsTest extends AppTest {
    @Test
    public void dateTabListsDaysThenADaysPicturesThenTheFeed() throws Exception {
        AppDriver.signIn("13100000021");
        seedTrip();
        Fragment tabs = tabs();
        RecyclerView days = page(tabs, PhotoForTimeFragment.class);
        // Four day groups come from seedTrip: the undated PNG, 2024-03-05 with two photos,
        // 2024-01-01 and 2023-12-24. The undated group comes first, then the newest days.
        idleUntil(() -> days.getAdapter().getItemCount() == 4);
        assertEquals("2024-03-05", title(days, 1));
        assertEquals("2024-01-01", title(days, 2));

        // The undated picture, whose file name holds "w_", shows in its day's grid and its feed.
        click(days.getChildAt(0));
        AlbumShowListActivity undated = next(tabs.getActivity());
        RecyclerView cells = undated.findViewById(R.id.recycler);
        idleUntil(() -> cells.getChildCount() == 1);
        ImageView cell = cells.getChildAt(0).findViewById(R.id.item_photo_album);
        // The cell's centre turns black only once the PNG has loaded, which shows the undated file
        // was really served.
        idleUntil(() -> centre(cell) == Color.BLACK);
        click(cells.getChildAt(0));
        RecyclerView undatedRows = next(undated).findViewById(R.id.picture_recycler);
        idleUntil(() -> undatedRows.getChildCount() == 1);
        ImageView picture = undatedRows.getChildAt(0).findViewById(R.id.item_picture);
        idleUntil(() -> centre(picture) == Color.BLACK);

        click(days.getChildAt(1));
        AlbumShowListActivity pictures = next(tabs.getActivity());
        RecyclerView grid = pictures.findViewById(R.id.recycler);
        // The 2024-03-05 group holds the blue and yellow photos, which were taken at the same
        // coordinates.
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertTrue(texts(pictures.findViewById(R.id.back)).contains("2024-03-05"));

        click(grid.getChildAt(0));
        PictureForBigDetailActivity feed = next(pictures);
        RecyclerView rows = feed.findViewById(R.id.picture_recycler);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // The feed row carries the city and place label that the server derives from the photo's
        // coordinates.
        assertTrue(texts(rows.getChildAt(0)).contains("杭州·西湖"));
    }

    @Test
    public void dateTabAsksAgainForTheDaysOfAFailedLoadMore() throws Exception {
        AppDriver.signIn("13100000025");
        // Twenty-one photos on consecutive January days give 21 day groups, one more than the
        // first page of 20.
        File[] photos = new File[21];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = Seed.photo(Color.RED, String.format("2023:01:%02d 10:00:00", i + 1), 39.9163, 116.3972);
        }
        Seed.pictures(Seed.album("三周", 0), photos);
        RecyclerView days = page(tabs(), PhotoForTimeFragment.class);
        SmartRefreshLayout refresh = (SmartRefreshLayout) days.getParent();
        idleUntil(() -> days.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);

        // Load-more fails while the network is down and the count stays at 20; with the network
        // back, load-more must bring the 21st day, so the failed page is asked for again rather
        // than skipped.
        AppDriver.unreachable(refresh, () -> assertTrue(refresh.autoLoadMore()));
        assertEquals(20, days.getAdapter().getItemCount());
        assertTrue(refresh.autoLoadMore());
        idleUntil(() -> days.getAdapter().getItemCount() == 21);

        // The same on the year's screen, which pages by itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoForMonthActivity.class);
        intent.putExtra("year", "2023");
        PhotoForMonthActivity month = start(intent);
        RecyclerView monthDays = month.findViewById(R.id.recycler);
        SmartRefreshLayout monthRefresh = (SmartRefreshLayout) monthDays.getParent();
        idleUntil(() -> monthDays.getAdapter().getItemCount() == 20 && monthRefresh.getState() == RefreshState.None);
        AppDriver.unreachable(monthRefresh, () -> assertTrue(monthRefresh.autoLoadMore()));
        assertTrue(monthRefresh.autoLoadMore());
        idleUntil(() -> monthDays.getAdapter().getItemCount() == 21);
    }

    @Test
    public void cityAndPlaceTabsLeadToTheirDaysPicturesAndFeeds() throws Exception {
        AppDriver.signIn("13100000022");
        seedTrip();
        Fragment tabs = tabs();
        RecyclerView cities = page(tabs, PhotoForCityFragment.class);
        RecyclerView places = page(tabs, PhotoForAddressFragment.class);
        // seedTrip gives two cities and three places, in the orders asserted below.
        idleUntil(() -> cities.getAdapter().getItemCount() == 2 && places.getAdapter().getItemCount() == 3);
        assertEquals("杭州 | 北京 | ", texts(cities));
        assertEquals("西湖 | 颐和园 | 故宫 | ", texts(places));
        // Pulled up while the network fails, the places end their spinner and stay.
        SmartRefreshLayout more = (SmartRefreshLayout) places.getParent();
        idleUntil(() -> more.getState() == RefreshState.None);
        // Counting toasts beforehand lets the block wait for the error toast, so the check after
        // it runs only once the failure has been handled.
        int told = ShadowToast.shownToastCount();
        AppDriver.unreachable(more, () -> {
            assertTrue(more.autoLoadMore());
            idleUntil(() -> ShadowToast.shownToastCount() > told);
        });
        assertEquals("西湖 | 颐和园 | 故宫 | ", texts(places));

        click(cities.getChildAt(1));
        // The second city holds the Summer Palace and Forbidden City photos, a year apart, so it
        // has two days with 2024-01-01 first.
        RecyclerView cityDays = groups(next(tabs.getActivity()), 2);
        assertEquals("2024-01-01", title(cityDays, 0));
        click(cityDays.getChildAt(1));
        // The older day, at index 1, has one picture, so its feed shows one row.
        assertEquals(1, feedOf(next((Activity) cityDays.getContext())));

        click(places.getChildAt(0));
        // The first place has a single day, 2024-03-05, whose two pictures give a feed of two
        // rows.
        RecyclerView placeDays = groups(next(tabs.getActivity()), 1);
        assertEquals("2024-03-05", title(placeDays, 0));
        click(placeDays.getChildAt(0));
        assertEquals(2, feedOf(next((Activity) placeDays.getContext())));
    }

    @Test
    public void daysPicturesLoadTwentyAtATimeAndAFailedPageIsAskedForAgain() throws Exception {
        AppDriver.signIn("13100000026");
        File[] images = new File[21];
        for (int i = 0; i < images.length; i++) {
            // The blue channel steps by 10, from 0 to 200, so the 21 images differ; the wait below
            // expects them all in a single day group.
            images[i] = Seed.image(Color.rgb(0, 0, i * 10));
        }
        Seed.pictures(Seed.album("一天", 0), images);
        Fragment tabs = tabs();
        RecyclerView days = page(tabs, PhotoForTimeFragment.class);
        idleUntil(() -> days.getAdapter().getItemCount() == 1);
        click(days.getChildAt(0));
        AlbumShowListActivity pictures = next(tabs.getActivity());
        RecyclerView grid = pictures.findViewById(R.id.recycler);
        idleUntil(() -> grid.getAdapter().getItemCount() == 20);
        SmartRefreshLayout refresh = pictures.findViewById(R.id.refreshLayout);

        // A load-more that fails on the network ends its spinner and asks for the same page again.
        AppDriver.failedLoadMoreIsAskedAgain(refresh, grid, 20, 21);
    }

    @Test
    public void monthScreenListsOnlyThatYearsDays() throws Exception {
        AppDriver.signIn("13100000023");
        seedTrip();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoForMonthActivity.class);
        intent.putExtra("year", "2024");
        PhotoForMonthActivity month = start(intent);
        RecyclerView days = month.findViewById(R.id.recycler);
        // Only 2024's two days appear; the 2023-12-24 photo is left out.
        idleUntil(() -> days.getAdapter().getItemCount() == 2);
        assertTrue(texts(month.findViewById(R.id.top_bar)).contains("2024"));
        assertEquals("2024-03-05", title(days, 0));
        assertEquals("2024-01-01", title(days, 1));

        click(days.getChildAt(1));
        AlbumShowListActivity pictures = next(month);
        RecyclerView grid = pictures.findViewById(R.id.recycler);
        // The 2024-01-01 day holds one picture.
        idleUntil(() -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void noPicturesLeaveTheTabsEmptyAndEndedSessionOpensLogin() throws Exception {
        AppDriver.signIn("13100000024");
        Fragment tabs = tabs();
        RecyclerView[] lists = {page(tabs, PhotoForTimeFragment.class), page(tabs, PhotoForCityFragment.class),
                page(tabs, PhotoForAddressFragment.class)};
        // began[i] latches once a list's refresh leaves None, so ended is true only when all three
        // lists have started and finished loading.
        boolean[] began = new boolean[lists.length];
        idleUntil(() -> {
            boolean ended = true;
            for (int i = 0; i < lists.length; i++) {
                RefreshState state = ((SmartRefreshLayout) lists[i].getParent()).getState();
                began[i] |= state != RefreshState.None;
                ended &= began[i] && state == RefreshState.None;
            }
            return ended;
        });
        for (RecyclerView list : lists) {
            // With no albums seeded, every page stays empty.
            assertEquals(0, list.getAdapter().getItemCount());
        }

        // An unknown token makes the next request fail; both the freshly hosted tabs and the month
        // screen must then route to login.
        AppConfig.INSTANCE.setLogin(true, "no-such-token");
        assertTrue(next(tabs().getActivity()) instanceof LoginActivity);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoForMonthActivity.class);
        intent.putExtra("year", "2024");
        assertTrue(next(start(intent)) instanceof LoginActivity);
    }

    /**
     * Two pictures at the West Lake on one day, one at the Summer Palace, one at the Forbidden
     * City the year before, and one with neither date nor place in its file (black, a PNG).
     */
    private static void seedTrip() throws Exception {
        Seed.pictures(Seed.album("旅行", 0), Seed.photo(Color.RED, "2023:12:24 10:00:00", 39.9163, 116.3972),
                Seed.photo(Color.GREEN, "2024:01:01 08:00:00", 39.9999, 116.2755),
                Seed.photo(Color.BLUE, "2024:03:05 09:30:00", 30.2460, 120.1500),
                Seed.photo(Color.YELLOW, "2024:03:05 16:00:00", 30.2460, 120.1500), named(Seed.image(Color.BLACK), "snow_day.png"));
    }

    /**
     * Gives the file the name the test needs; if the rename fails, the test fails.
     */
    private static File named(File file, String name) {
        File renamed = new File(file.getParentFile(), name);
        assertTrue(file.renameTo(renamed));
        return renamed;
    }

    /** The colour in the middle of the picture the view shows. */
    private static int centre(ImageView view) {
        // Returns 0 until a bitmap has been set, so colour waits keep polling instead of throwing.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The tabs in a plain activity that adds them, as any host would. */
    private Fragment tabs() {
        Fragment tabs = PhotoClassificationTabFragment.getInstance();
        AppDriver.host(tabs);
        return tabs;
    }

    private static RecyclerView page(Fragment tabs, Class<? extends Fragment> type) {
        // Returns the list of the first child page of the type; if none is among the child
        // fragments, the test fails with AssertionError.
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** The day groups of a city or place, once count of them have come. */
    private static RecyclerView groups(AlbumForSecondViewActivity screen, int count) {
        // Waits until the adapter holds exactly count groups, then returns the list.
        RecyclerView list = screen.findViewById(R.id.recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Opens the group's first picture; answers how many rows its feed shows. */
    private static int feedOf(AlbumShowListActivity pictures) {
        RecyclerView grid = pictures.findViewById(R.id.recycler);
        idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        // Opens the grid's first picture and waits until its feed is non-empty before counting
        // rows.
        click(grid.getChildAt(0));
        RecyclerView rows = next(pictures).findViewById(R.id.picture_recycler);
        idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        return rows.getAdapter().getItemCount();
    }

    private static String title(RecyclerView list, int position) {
        // Reads the laid-out child at that index, not the adapter position, so it only works for
        // rows already on screen.
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_take_time)).getText().toString();
    }
}
