/*
 * Shows one show's photos in a two-column staggered grid, fetched twenty at a time from one of
 * three presenter requests chosen by the picture type the caller passed. initParams reads the
 * caller's extras, initData builds the grid and asks for page 1, and pull-to-refresh and load-more
 * both call requestDataFromService after moving mCurrentPage and isRefresh. The answer comes back
 * through showAlbumShowResult or showFailureResult. Both read isRefresh to decide whether to
 * replace or extend mList and whether to undo the page step. The presenter is attached in onResume
 * and detached in onDestroy.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.AlbumListEntity;
import com.obmeno.sharephoto.entity.bean.ShowImgBean;
import com.obmeno.sharephoto.ui.adapter.AlbumShowListAdapter;
import com.obmeno.sharephoto.ui.contract.AlbumShowContract;
import com.obmeno.sharephoto.ui.presenter.AlbumShowListPresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumShowListActivity extends BaseActivity<AlbumShowListPresenter> implements AlbumShowContract.View{
  @BindView(R.id.back)
  TopBar back;
  @BindView(R.id.recycler)
  RecyclerView recycler;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  /**
   * Requests go through this instance, and attachView and detachView tie it to this view.
   */
  private AlbumShowListPresenter mPresenter = new AlbumShowListPresenter();
  private String show_id;
  /**
   * Items the tap handler indexes by position; setPhotoData clears it only on a refresh and
   * otherwise appends to it.
   */
  private List<ShowImgBean> mList = new ArrayList<>();
  private AlbumShowListAdapter mAdapter;
  /**
   * Pages start at 1. Pull-to-refresh resets the page to 1 and load-more adds one before
   * requesting; a load-more that fails or is refused takes it back.
   */
  private int mCurrentPage = 1;
  /**
   * True for the first load and for pull-to-refresh, false for load-more.
   */
  public boolean isRefresh = true;
  private String pictureTime;
  /**
   * Values 0, 1 and 2 each pick a request in requestDataFromService; any other value sends
   * nothing.
   */
  private int currentPictureType;
  private String currentAddress;
  /**
   * pictureTime becomes the title, and currentPictureType is also passed on to the big-picture
   * screen when an item is tapped.
   */
  public static void actionTo(Context context,String show_id,String pictureTime,String address,int currentPictureType) {
    Intent intent = new Intent(context, AlbumShowListActivity.class);
    intent.putExtra("show_id", show_id);
    intent.putExtra("pictureTime", pictureTime);
    intent.putExtra("address", address);
    intent.putExtra("currentPictureType", currentPictureType);
    context.startActivity(intent);
  }

  @Override
  protected void initParams() {
    super.initParams();
    show_id = getIntent().getStringExtra("show_id");
    currentAddress = getIntent().getStringExtra("address");
    // A missing extra reads as 0, which is the plain album request.
    currentPictureType = getIntent().getIntExtra("currentPictureType",0);
    pictureTime = getIntent().getStringExtra("pictureTime");
    back.setTitle(pictureTime);
  }

  @Override
  protected void initData() {
    YCAppBar.setStatusBarLightMode(AlbumShowListActivity.this, Color.WHITE);
    StatusBarUtils.StatusBarLightMode(this);
    initRecyclerView();
    // The first request goes out with page 1 and isRefresh true, so its result replaces the
    // still-empty list.
    requestDataFromService();
  }

  /**
   * Example: after two load-mores with picture type 1, this sends page "3", page_size "20",
   * show_id, and city set to the address extra. Type 2 sends no address even though one was passed
   * in.
   */
  private void requestDataFromService() {
    Map<String, String> param = new HashMap<>();
    param.put("page", "" + mCurrentPage);
    param.put("page_size", "20");
    param.put("show_id", show_id);
    if (currentPictureType == 0){
      mPresenter.requestAlbumShowList(param);
    }else if (currentPictureType == 1){
      param.put("city",currentAddress);
      mPresenter.requestAlbumForCityThird(param);
    }else if (currentPictureType == 2){
      mPresenter.requestAlbumForAddressThird(param);
    }

  }

  private void initRecyclerView() {
    mAdapter = new AlbumShowListAdapter(this, mList);
    // Two vertical columns whose cells may differ in height.
    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    recycler.setLayoutManager(staggeredGridLayoutManager);
    recycler.setAdapter(mAdapter);
    recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Glide image loads pause while the list is dragged or settling and resume once it is
        // idle, so a fast scroll doesn't start loads for rows already passed.
        switch (newState){
          case RecyclerView.SCROLL_STATE_IDLE:
            //调用resumeRequests恢复正常加载
            Glide.with(AlbumShowListActivity.this).resumeRequests();
            break;
          default:
            //屏幕滑动时停止加载图片
            Glide.with(AlbumShowListActivity.this).pauseRequests();
            break;
        }
      }
    });
  }

  @Override
  protected void initListener() {
    super.initListener();
    back.setBackClickListener(() -> finish());
    // 下拉刷新
    refreshLayout.setOnRefreshListener(refreshLayout -> {
      // Reset before the request so the result replaces the list; after three pages, a refresh
      // asks for page 1 again.
      mCurrentPage = 1;
      isRefresh = true;
      requestDataFromService();
    });
    //上拉加载
    refreshLayout.setOnLoadMoreListener(refreshLayout -> {
      // Raised before sending. On a failure or refusal the handlers lower it again, so the next
      // load-more asks for the same page.
      mCurrentPage += 1;
      isRefresh = false;
      requestDataFromService();
    });
    mAdapter.setOnItemClickListener(position -> {
      // Sends the tapped image's id as a string, together with this screen's show id, time and
      // picture type.
      PictureForBigDetailActivity.actionTo(this,""+mList.get(position).getImg_id(),show_id,pictureTime,currentPictureType);
    });
  }

  @Override
  public void showAlbumShowResult(AlbumListEntity albumListEntity) {
    // 5001 means success and 4003 sends the user to login. The refresh and load-more indicators
    // are finished whatever the code is, and a refused load-more's page is asked for again by the
    // next one.
    if (5001 != albumListEntity.getStatusCode() && !isRefresh){
      // A refused refresh leaves the page at 1 and the list as it was.
      mCurrentPage--;
    }
    if (5001 == albumListEntity.getStatusCode()){
      setPhotoData(albumListEntity);
    }else if (4003 == albumListEntity.getStatusCode()){
      // Any other status code is neither shown nor reported to the user.
      LoginActivity.actionTo(this,true);
    }
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
  }

  /**
   * On a refresh the list is emptied and the adapter told before the new page is added, so old
   * pages never stay in front of the new one.
   */
  private void setPhotoData(AlbumListEntity albumListEntity) {
    if (isRefresh){
      mList.clear();
      mAdapter.notifyDataSetChanged();
    }
    // The page's items sit one level down, inside the response's data object.
    mList.addAll(albumListEntity.getData().getData());
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void showFailureResult(String msg) {
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    // A failed load-more is asked for again by the next one.
    if (!isRefresh){
      mCurrentPage--;
    }
    // A failed refresh leaves the page at 1 and the current list untouched.
    ToastUtils.showToast(msg);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Attached each time the screen comes to the front, but detached only when it is destroyed.
    mPresenter.attachView(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mPresenter.detachView();
  }

  @Override
  protected int setLayout() {
    return R.layout.activity_albume_show_list;
  }
}
