/*
 * Checks the storage-plan screen that is opened from the profile tab: three plans load, ordering
 * is refused until one is chosen, and an order changes nothing until the server records a payment.
 * MyTabTest's helpers open and reselect that tab and read the profile, so one signed-in phone ties
 * together the order, the payment and the final quota.
 */
package com.obmeno.sharephoto.ui.activity;

import static com.obmeno.sharephoto.AppDriver.click;
import static com.obmeno.sharephoto.AppDriver.idleUntil;
import static com.obmeno.sharephoto.AppDriver.next;
import static com.obmeno.sharephoto.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Payment;

import com.obmeno.sharephoto.AppDriver;
import com.obmeno.sharephoto.AppTest;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.fragment.MyTabTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J35: the storage plans, opened from the "我的" tab, chosen and ordered; ordering is billing,
 * which the backend stand-in leaves unpaid until test code pays it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoragePlansTest extends AppTest {
    /**
     * Only bound rows have a view holder, so callers scroll the position into view first;
     * otherwise this dereferences null.
     */
    private static View row(RecyclerView plans, int position) {
        return plans.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A row counts as chosen when its selection mark is visible.
     */
    private static boolean chosen(RecyclerView plans, int position) {
        return row(plans, position).findViewById(R.id.item_select).getVisibility() == View.VISIBLE;
    }

    @Test
    public void planChosenAndOrderedStaysUnpaidUntilPaymentComesThrough() throws Exception {
        String phone = "13300000021";
        AppDriver.signIn(phone);
        MainActivity main = MyTabTest.myTab(app);
        click(main.findViewById(R.id.bt_upload_space));
        BuyMembersActivity buy = next(main);
        RecyclerView plans = buy.findViewById(R.id.recycler);
        // Waits for both three adapter items and laid-out children, because row() needs bound
        // holders.
        idleUntil(() -> plans.getAdapter().getItemCount() == 3 && plans.getChildCount() > 0);
        assertEquals("5.0", ((TextView) buy.findViewById(R.id.tv_album_total)).getText().toString());
        assertEquals("100 | GB | 98元/年 | ", texts(row(plans, 0)));
        // The third plan may be off screen; scrolling binds it, and scrolling back rebinds row 0
        // before the clicks below.
        plans.scrollToPosition(2);
        idleUntil(() -> plans.findViewHolderForAdapterPosition(2) != null);
        assertEquals("2000 | GB | 498元/2年 | ", texts(row(plans, 2)));
        plans.scrollToPosition(0);
        idleUntil(() -> plans.findViewHolderForAdapterPosition(0) != null);

        click(buy.findViewById(R.id.bt_upload_space));
        assertEquals("请选择空间套餐", ShadowToast.getTextOfLatestToast());

        click(row(plans, 1));
        assertTrue(chosen(plans, 1) && !chosen(plans, 0));
        click(buy.findViewById(R.id.bt_upload_space));
        // After the order is placed, the server holds an unpaid order of 2 for this phone, and the
        // profile still shows the old size and grade.
        idleUntil(() -> AppDriver.backend().unpaidOrder(phone) == 2);
        JSONObject me = MyTabTest.profile();
        assertEquals(5, me.getInt("album_size_new"));
        assertEquals("普通用户", me.getString("grade"));

        // Once payment goes through, going back and reselecting the tab refreshes the quota line,
        // which must end with the 500.0GB total.
        Payment.comeThrough(AppDriver.backend(), phone);
        click(buy.findViewById(R.id.back));
        MyTabTest.reselectMyTab(main);
        idleUntil(() -> ((TextView) main.findViewById(R.id.tv_album_level)).getText().toString().endsWith("/500.0GB"));
    }
}
