/*
 * Tests the person tags on PhotoClassificationFragment, hosted by AppDriver.host, and the screens
 * reached from it: creating a tag from ticked candidates, a person's photos by month and day, and
 * one day's pictures. Each test signs in, seeds pictures, and reads the faces the backend found
 * through requestPersonHead. The tag helper creates tags through the same client call as the
 * create screen, and it blocks until the tag exists before a page opens. Network failure and
 * cut-short replies are switched on backend() and always switched off in finally, so later steps
 * see a working network.
 */
package com.obmeno.sharephoto.ui.fragment;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.start;
import static com.obmeno.sharephoto.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.base.app.AppConfig;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.Seed;
import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.ui.activity.AlbumBigPictureActivity;
import com.obmeno.sharephoto.ui.activity.CreatePersonActivity;
import com.obmeno.sharephoto.ui.activity.CreatePersonDetailActivity;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.activity.PersonPhotoDetailActivity;
import com.obmeno.sharephoto.ui.activity.PhotoByTitleActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J44 and J45: the person tags of the classification page (PhotoClassificationFragment, in a plain
 * activity that adds it as any host would), a tag made from ticked photos, and a person's photos
 * by month, day and that day's big pictures; also CreatePersonActivity from its Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonTagsTest extends AppTest {
    @Test
    public void tagMadeFromTickedPhotosJoinsTheList() throws Exception {
        AppDriver.signIn("13100000001");
        Seed.pictures(Seed.album("家人", 0), Seed.image(Color.RED), Seed.image(Color.BLUE), Seed.image(Color.GREEN));
        // Each face carries a personage_id, and a tag names one or more of them.
        JSONArray faces = Seed.json(RetrofitService.getInstance().requestPersonHead().blockingFirst()).getJSONArray("data");
        // One tag exists before the page opens, so the list starts with that tag plus the trailing
        // "+" tile, two items.
        tag("爸爸", faces.getJSONObject(0).getString("personage_id"));
        FragmentActivity page = AppDriver.host(PhotoClassificationFragment.getInstance());
        RecyclerView people = page.findViewById(R.id.recycler);
        idleUntil(() -> people.getAdapter().getItemCount() == 2);
        assertEquals("爸爸 | + | ", texts(people));

        // Child 1 is the "+" tile, which opens the create screen.
        click(people.getChildAt(1));
        CreatePersonDetailActivity create = next(page);
        RecyclerView candidates = create.findViewById(R.id.recycler);
        // The grid is awaited until it has three candidates, as many as the pictures seeded.
        idleUntil(() -> candidates.getAdapter().getItemCount() == 3);
        click(create.findViewById(R.id.bt_create));
        // The name is checked first. Spaces alone would pass, since " 妈妈 " below goes on to the
        // avatar check.
        assertEquals("人物名称不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_person_name)).setText(" 妈妈 ");
        click(create.findViewById(R.id.bt_create));
        assertEquals("请选择人物头像", ShadowToast.getTextOfLatestToast());

        click(candidates.getChildAt(0));
        click(candidates.getChildAt(2));
        // The tapped candidate shows its mask and the untapped one does not.
        assertEquals(View.VISIBLE, candidates.getChildAt(2).findViewById(R.id.v_mask).getVisibility());
        assertEquals(View.GONE, candidates.getChildAt(1).findViewById(R.id.v_mask).getVisibility());
        click(create.findViewById(R.id.bt_create));
        idleUntil(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> people.getAdapter().getItemCount() == 3);
        assertEquals("爸爸 | 妈妈 | + | ", texts(people));
        JSONArray tags = Seed.json(RetrofitService.getInstance().requestPersonList().blockingFirst()).getJSONArray("data");
        // Candidates 0 and 2 were both ticked, so the new tag, second in the list, counts two
        // images.
        assertEquals(2, tags.getJSONObject(1).getInt("img_sum"));

        // Turned, the page is made again and lists the tags.
        RecyclerView again = AppDriver.recreate(page).findViewById(R.id.recycler);
        // The recreated page loads the tags again into a new adapter.
        idleUntil(() -> again.getAdapter().getItemCount() == 3);
    }

    @Test
    public void personsPhotosByMonthThenDayThenThatDaysPictures() throws Exception {
        AppDriver.signIn("13100000002");
        Seed.pictures(Seed.album("成长", 0), Seed.photo(Color.RED, "2023:12:24 10:00:00", 39.9163, 116.3972),
                Seed.photo(Color.BLUE, "2024:03:05 09:30:00", 30.2460, 120.1500),
                Seed.photo(Color.GREEN, "2024:03:05 16:00:00", 30.2460, 120.1500),
                Seed.photo(Color.GRAY, "2024:03:20 08:00:00", 39.9163, 116.3972));
        JSONArray faces = Seed.json(RetrofitService.getInstance().requestPersonHead().blockingFirst()).getJSONArray("data");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < faces.length(); i++) {
            // Joins every face id with commas, for example faces a, b, c as "a,b,c", so one tag
            // covers all four photos.
            ids.append(i == 0 ? "" : ",").append(faces.getJSONObject(i).getString("personage_id"));
        }
        tag("宝宝", ids.toString());
        FragmentActivity page = AppDriver.host(PhotoClassificationFragment.getInstance());
        RecyclerView people = page.findViewById(R.id.recycler);
        idleUntil(() -> people.getAdapter().getItemCount() == 2);

        click(people.getChildAt(0));
        PersonPhotoDetailActivity person = next(page);
        RecyclerView months = person.findViewById(R.id.recycler);
        // Two month groups: March 2024 first, then December 2023, newest first.
        idleUntil(() -> months.getAdapter().getItemCount() == 2);
        assertEquals("宝宝", ((TextView) person.findViewById(R.id.tv_person_name)).getText().toString());
        assertEquals("2024年 | 3月 | 2023年 | 12月 | ", texts(months));

        // The first tile of the first month's inner grid opens March 2024.
        click(((RecyclerView) months.getChildAt(0).findViewById(R.id.item_recycler)).getChildAt(0));
        PhotoByTitleActivity days = next(person);
        RecyclerView dayGrid = days.findViewById(R.id.recycler);
        idleUntil(() -> dayGrid.getAdapter().getItemCount() == 2);
        assertEquals("2024年3月", ((TextView) days.findViewById(R.id.tv_person_time)).getText().toString());
        // Days run newest first. The 5th holds the two photos taken on 5 March.
        assertEquals("20日 | 5日 | ", texts(dayGrid));

        // The day's pictures fail to come on a broken network: the spinner ends, and a pull loads them.
        ShadowToast.reset();
        // Set before the click, so the first load of the day's pictures fails.
        AppDriver.backend().setUnreachable(true);
        AlbumBigPictureActivity pictures;
        SmartRefreshLayout refresh;
        try {
            click(dayGrid.getChildAt(1));
            pictures = next(days);
            refresh = pictures.findViewById(R.id.refreshLayout);
            // Both the failure toast and the end of the spinner are awaited.
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && refresh.getState() == RefreshState.None);
        } finally {
            AppDriver.backend().setUnreachable(false);
        }
        // With the network back, a pull loads the two pictures of 5 March.
        refresh.autoRefresh();
        RecyclerView list = pictures.findViewById(R.id.picture_recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(pictures.findViewById(R.id.topbar)).contains("2024-03-05"));
        assertTrue(texts(list.getChildAt(0)).contains("杭州·西湖"));
    }

    @Test
    public void refusedTagKeepsTheScreenAndEndedSessionOpensLogin() throws Exception {
        AppDriver.signIn("13100000003");
        String albumId = Seed.album("旧照", 0);
        Seed.twoPictures(albumId);
        CreatePersonDetailActivity create = start(new Intent(app, CreatePersonDetailActivity.class));
        RecyclerView candidates = create.findViewById(R.id.recycler);
        // Two candidates, one per seeded picture.
        idleUntil(() -> candidates.getAdapter().getItemCount() == 2);
        click(candidates.getChildAt(0));
        ((EditText) create.findViewById(R.id.et_person_name)).setText("外婆");
        // Every stored picture is deleted through the client behind the open screen, so the create
        // names pictures that no longer exist.
        JSONArray stored = Seed.json(RetrofitService.getInstance()
                .requestAlbumThumbnail(Seed.map("album_id", albumId, "page", "1")).blockingFirst())
                .getJSONObject("data").getJSONArray("data");
        for (int i = 0; i < stored.length(); i++) {
            RetrofitService.getInstance().deletePicture(Seed.map("img_id", stored.getJSONObject(i).getString("img_id")))
                    .blockingFirst();
        }
        click(create.findViewById(R.id.bt_create));
        // The create is refused with "请选择人物头像", and the screen stays open.
        idleUntil(() -> "请选择人物头像".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());

        CreatePersonActivity album = start(new Intent(app, CreatePersonActivity.class));
        assertEquals(10, ((RecyclerView) album.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // An unknown token sends each screen opened below to login.
        AppConfig.INSTANCE.setLogin(true, "no-such-token");
        assertTrue(next(start(new Intent(app, CreatePersonActivity.class))) instanceof LoginActivity);
        assertTrue(next(start(new Intent(app, CreatePersonDetailActivity.class))) instanceof LoginActivity);
        assertTrue(next(AppDriver.host(PhotoClassificationFragment.getInstance())) instanceof LoginActivity);
        // The day screen takes its date from the "exif_date" extra.
        AlbumBigPictureActivity day = start(new Intent(app, AlbumBigPictureActivity.class)
                .putExtra("exif_date", "2024-03-05"));
        assertTrue(next(day) instanceof LoginActivity);
        SmartRefreshLayout dayRefresh = day.findViewById(R.id.refreshLayout);
        // After handing over to login, the day screen's refresh still ends.
        idleUntil(() -> dayRefresh.getState() == RefreshState.None);

        // A list that fails on the network ends its refresh.
        int told = ShadowToast.shownToastCount();
        AppDriver.backend().setUnreachable(true);
        try {
            SmartRefreshLayout refresh = AppDriver.host(PhotoClassificationFragment.getInstance())
                    .findViewById(R.id.refreshLayout);
            idleUntil(() -> ShadowToast.shownToastCount() > told);
            idleUntil(() -> refresh.getState() == RefreshState.None);
        } finally {
            AppDriver.backend().setUnreachable(false);
        }
        // A reply cut short ends the refresh and says so.
        ShadowToast.reset();
        // A reply cut short ends the refresh with "页面刷新失败".
        AppDriver.backend().setCutShort(true);
        try {
            SmartRefreshLayout refresh = AppDriver.host(PhotoClassificationFragment.getInstance())
                    .findViewById(R.id.refreshLayout);
            idleUntil(() -> "页面刷新失败".equals(ShadowToast.getTextOfLatestToast()));
            idleUntil(() -> refresh.getState() == RefreshState.None);
        } finally {
            AppDriver.backend().setCutShort(false);
        }
    }

    /** A tag made over the app's client as the create screen makes it. */
    private static void tag(String name, String faceIds) throws Exception {
        // Builds the same two-field map as the create screen and blocks on the reply, so the tag
        // exists before the caller goes on.
        Seed.json(RetrofitService.getInstance().createPerson(Seed.map("name", name, "personage_id", faceIds))
                .blockingFirst());
    }
}
