/*
 * Tests the places drill-down from PhotoClassificationFragment, hosted by AppDriver.host: cities,
 * then a city's places, then a place's photos, then one photo's page. The test seeds photos with
 * EXIF time and GPS position and checks each list's grouping and counts. Pictures without a
 * position appear under no city. An ended session sends the places screen to login.
 */
package com.obmeno.sharephoto.ui.fragment;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.base.app.AppConfig;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.ui.activity.AddressActivity;
import com.obmeno.sharephoto.ui.activity.AddressForPhotoActivity;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.activity.PhotoDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J46: from the classification page (PhotoClassificationFragment, in a plain activity that adds it
 * as any host would) the cities where the user's photos were taken, a city's scenic places, a
 * place's photos and one photo's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest extends AppTest {
    @Test
    public void citiesThenPlacesThenPhotosThenOnePhotosPage() throws Exception {
        AppDriver.signIn("13100000011");
        // Three photos fall in Beijing, two of them at the same point, and one in Hangzhou. The
        // plain image has no position and is counted nowhere.
        Seed.pictures(Seed.album("旅行", 0), Seed.photo(Color.RED, "2023:10:01 09:00:00", 39.9163, 116.3972),
                Seed.photo(Color.BLUE, "2023:10:02 10:00:00", 39.9163, 116.3972),
                Seed.photo(Color.GREEN, "2023:10:03 11:00:00", 39.9999, 116.2755),
                Seed.photo(Color.GRAY, "2024:05:01 12:00:00", 30.2460, 120.1500), Seed.image(Color.BLACK));
        FragmentActivity page = classificationPage();
        click(page.findViewById(R.id.tv_check_address));
        AddressActivity cities = next(page);
        RecyclerView cityList = cities.findViewById(R.id.address_recycler);
        idleUntil(() -> cityList.getAdapter().getItemCount() == 2);
        assertTrue(texts(cities.findViewById(R.id.topbar)).contains("城市列表"));
        // Each row carries its initial letter, name and photo count, giving B 北京 3 and H 杭州 1.
        assertEquals("B | 北京 | 3 | H | 杭州 | 1 | ", texts(cityList));

        click(cityList.getChildAt(0));
        AddressActivity places = next(cities);
        RecyclerView placeList = places.findViewById(R.id.address_recycler);
        idleUntil(() -> placeList.getAdapter().getItemCount() == 2);
        // The two photos sharing a point are counted under 故宫 and the third under 颐和园.
        assertEquals("G | 故宫 | 2 | Y | 颐和园 | 1 | ", texts(placeList));

        click(placeList.getChildAt(0));
        AddressForPhotoActivity photos = next(places);
        RecyclerView grid = photos.findViewById(R.id.address_recycler);
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertTrue(texts(photos.findViewById(R.id.topbar)).contains("故宫"));

        // Child 1 is the 1 October photo, so the grid puts the newer 2 October photo first.
        click(grid.getChildAt(1));
        PhotoDetailActivity photo = next(photos);
        TextView time = photo.findViewById(R.id.tv_time);
        idleUntil(() -> time.length() > 0);
        // The EXIF time "2023:10:01 09:00:00" is shown as "2023年10月01日 09:00".
        assertEquals("2023年10月01日 09:00", time.getText().toString());
        assertEquals("北京·故宫", ((TextView) photo.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void photosWithoutPlaceListNoCityAndEndedSessionOpensLogin() throws Exception {
        AppDriver.signIn("13100000012");
        Seed.twoPictures(Seed.album("家里", 1));
        FragmentActivity page = classificationPage();
        click(page.findViewById(R.id.tv_check_address));
        AddressActivity cities = next(page);
        SmartRefreshLayout refresh = cities.findViewById(R.id.refreshLayout);
        // Waiting for the refresh to start and then end keeps the empty count from being read
        // before the load.
        idleUntil(() -> refresh.getState() != RefreshState.None);
        idleUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals(0, ((RecyclerView) cities.findViewById(R.id.address_recycler)).getAdapter().getItemCount());

        AppConfig.INSTANCE.setLogin(true, "no-such-token");
        click(page.findViewById(R.id.tv_check_address));
        // The cities screen opens first, and its load then opens login.
        assertTrue(next(next(page)) instanceof LoginActivity);
    }

    /** The classification page in a plain activity that adds it, as any host would. */
    private FragmentActivity classificationPage() {
        return AppDriver.host(PhotoClassificationFragment.getInstance());
    }
}
