/*
 * Splash screen: a logged-in user goes straight to MainActivity; otherwise LoginActivity opens
 * after a 2000 ms delay and the splash closes.
 */
package com.obmeno.sharephoto.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.app.AppConfig;

import com.obmeno.sharephoto.R;

import java.util.Timer;
import java.util.TimerTask;

public class SlideActivity extends AppCompatActivity {

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);

        //状态栏设置
        YCAppBar.setStatusBarLightMode(this, Color.parseColor("#F0F2F7"));
        StatusBarUtils.StatusBarLightMode(this);

        // The logged-in branch finishes at once without creating a timer, so onDestroy finds timer
        // null.
        if (AppConfig.INSTANCE.isLogin()) {
            MainActivity.actionTo(this);
            finish();
        } else {
            checkFirst(2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer's thread ends with the splash, and a login not yet started is not started.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 定时器
     */
    public void checkFirst(int time) {
        // Each call creates a new Timer whose background thread runs the task once after time ms,
        // for example 2000. The task starts the next screen from that thread, not from the main
        // thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LoginActivity.actionTo(SlideActivity.this, true);
                finish();
            }
        }, time);
    }
}
