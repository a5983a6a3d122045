package com.obmeno.sharephoto.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the banner pager on by one page every INTERVAL ms, back to the first after the last, while
 * it has more than one page.
 */
public class AutoScrollHandler extends Handler {

    private static final int MSG_NEXT_PAGE = 1;
    private static final long INTERVAL = 3000;

    private ViewPager mViewPager;

    public AutoScrollHandler(ViewPager viewPager) {
        super(Looper.getMainLooper());
        this.mViewPager = viewPager;
    }

    /**
     * Restarts the wait, so calling it again does not speed the loop up.
     */
    public void startLoop() {
        removeMessages(MSG_NEXT_PAGE);
        sendEmptyMessageDelayed(MSG_NEXT_PAGE, INTERVAL);
    }

    public void stopLoop() {
        removeMessages(MSG_NEXT_PAGE);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_NEXT_PAGE) {
            return;
        }
        int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        if (count > 1) {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            sendEmptyMessageDelayed(MSG_NEXT_PAGE, INTERVAL);
        }
    }
}
