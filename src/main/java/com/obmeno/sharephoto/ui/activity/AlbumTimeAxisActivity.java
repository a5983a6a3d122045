/*
 * Hosts an album time-axis fragment below a top bar. actionTo passes the album id as an extra.
 * initData colours the status bar and, unless a fragment already fills the frame, puts in a new
 * fragment made with that id. The back button only closes the screen.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.fragment.AlbumTimeAxisFragment;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class AlbumTimeAxisActivity extends BaseActivity {
  @BindView(R.id.back)
  TopBar topBar;
  @BindView(R.id.framelayout)
  FrameLayout frameLayout;
  /**
   * The id travels as a string extra; if it is missing, getStringExtra gives null and the fragment
   * receives null.
   */
  public static void actionTo(Context context, String album_id) {
    Intent intent = new Intent(context, AlbumTimeAxisActivity.class);
    intent.putExtra("album_id", album_id);
    context.startActivity(intent);
  }

  @Override
  protected void initData() {
    YCAppBar.setStatusBarLightMode(AlbumTimeAxisActivity.this, Color.WHITE);
    StatusBarUtils.StatusBarLightMode(this);
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // A fragment the system has made again into the frame, as on turning, is kept; else the
    // fragment showing the album the caller named is put in.
    if (supportFragmentManager.findFragmentById(R.id.framelayout) == null) {
      FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.framelayout,new AlbumTimeAxisFragment(getIntent().getStringExtra("album_id")));
      // commit is carried out asynchronously, so the fragment is attached after initData returns.
      fragmentTransaction.commit();
    }
  }

  @Override
  protected void initListener() {
    // Back only finishes the screen and returns nothing to the caller.
    topBar.setBackClickListener(new TopBar.OnBackClickListener() {
      @Override
      public void backClick() {
        finish();
      }
    });
  }

  @Override
  protected int setLayout() {
    return R.layout.activity_album_time_axis;
  }
}
