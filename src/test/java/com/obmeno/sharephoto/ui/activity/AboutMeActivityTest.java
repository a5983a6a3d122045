/*
 * Builds a bare Activity and calls AboutMeActivity.actionTo on it. The Intent it starts is
 * captured instead of launched, and AboutMeActivity is built from that Intent so it gets the same
 * extras. The back control is found as a TopBar child with a click listener and clicked, and the
 * page must then be finishing.
 */
package com.obmeno.sharephoto.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J37: the About page opens as the "我的" tab opens it, and TopBar's back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutMeActivityTest {

    @Test
    public void topBarBackClosesAboutPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AboutMeActivity.actionTo(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();

        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class, started).setup().get();
        assertNotNull(about.topBar);
        View back = null;
        // The last clickable child of topBar is kept; if no child has a listener, the assert below
        // fails.
        for (int i = 0; i < about.topBar.getChildCount(); i++) {
            if (about.topBar.getChildAt(i).hasOnClickListeners()) {
                back = about.topBar.getChildAt(i);
            }
        }
        assertNotNull(back);
        back.performClick();

        assertTrue(about.isFinishing());
    }
}
