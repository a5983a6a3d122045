/*
 * Shows how much storage is used as a percentage and lists space plans fetched from the presenter,
 * so the user can tick one and order it. actionTo passes the total and used sizes. initParams
 * turns them into the progress bar and labels, and initData asks for the plans, which arrive in
 * showBuyMemberResult. A tap marks one plan as checked and remembers its position.
 * create_new_order reads that position to build the order request.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.BuyMemberEntity;
import com.obmeno.sharephoto.entity.bean.BuyMemberBean;
import com.obmeno.sharephoto.ui.adapter.BuyMembersAdapter;
import com.obmeno.sharephoto.ui.contract.BuyMembersContract;
import com.obmeno.sharephoto.ui.presenter.BuyMembersPresenter;
import com.obmeno.sharephoto.ui.widget.AnimationProgress;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyMembersActivity extends BaseActivity<BuyMembersPresenter> implements  BuyMembersContract.View{
  @BindView(R.id.back)
  TopBar back;
  @BindView(R.id.progress)
  AnimationProgress progress;
  @BindView(R.id.recycler)
  RecyclerView recycler;
  @BindView(R.id.bt_upload_space)
  Button btUploadSpace;
  @BindView(R.id.tv_album_total)
  TextView tv_album_total;
  @BindView(R.id.tv_album_use)
  TextView tv_album_use;
  /**
   * -1 means no plan has been picked; create_new_order won't order while it stays -1.
   */
  private int currentSelectPosition = -1;
  private BuyMembersPresenter mPresenter = new BuyMembersPresenter();
  private List<BuyMemberBean> mList = new ArrayList<>();
  private BuyMembersAdapter mAdapter;
  /**
   * Both sizes travel as float extras; the labels show them in GB.
   */
  public static void actionTo(Context context,float album_total,float userSize) {
    Intent intent = new Intent(context, BuyMembersActivity.class);
    intent.putExtra("album_total",album_total);
    intent.putExtra("userSize",userSize);
    context.startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mPresenter.attachView(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mPresenter.detachView();
  }

  @Override
  protected void initParams() {
    super.initParams();
    float userSize = getIntent().getFloatExtra("userSize", 0);
    // A missing total reads as 1, and a missing used size as 0.
    float album_total = getIntent().getFloatExtra("album_total", 1);
    // Example: 2.5 used of 10 gives 100*2.5/10 = 25.0, which becomes 25; 0.37 of 10 gives 3.7, and
    // the int cast cuts it to 3.
    int percent = (int) (100 * userSize / album_total);
    // The maximum is 100, so the percentage is used as it stands.
    progress.setCurrentProgress(percent).setMaxValue(100).start();
    // The float is printed as it is, so a total of 10 shows as "10.0".
    tv_album_total.setText(""+album_total);
    tv_album_use.setText("GB 已使用"+userSize+"G 剩余时间： 永久免费");
  }

  @Override
  protected void initData() {
    YCAppBar.setStatusBarLightMode(BuyMembersActivity.this, getResources().getColor(R.color.black_8));
    StatusBarUtils.StatusBarLightMode(this);
    initRecyclerView();
    mPresenter.requestBuyMemberData();
  }

  private void initRecyclerView() {
    mAdapter = new BuyMembersAdapter(mList);
    recycler.setLayoutManager(new LinearLayoutManager(this));
    recycler.setAdapter(mAdapter);
  }

  @Override
  protected void initListener() {
    super.initListener();
    back.setOnClickListener(view -> finish());
    back.setBackClickListener(() -> finish());
    mAdapter.setOnItemClickListener(new BuyMembersAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Every plan is unchecked first and only the tapped one is set to 1, so at most one plan
        // is checked at a time.
        currentSelectPosition = position;
        resetListData();
        mList.get(position).setIsCheck(1);
        mAdapter.setCurrentPosition(position);
      }
    });
    btUploadSpace.setOnClickListener(view -> {
      create_new_order();
    });
  }

  private void create_new_order() {
    if (currentSelectPosition == -1){
      ToastUtils.showToast("请选择空间套餐");
      return;
    }
    Map<String, String> param = new HashMap<>();
    param.put("grade_id",""+mList.get(currentSelectPosition).getGrade_id());
    // grade_id comes from the chosen plan, and type is always "2" here.
    param.put("type","2");
    mPresenter.buyMemberVip(param);
  }

  private void resetListData() {
    for (BuyMemberBean buyMemberBean : mList) {
      buyMemberBean.setIsCheck(0);
    }
  }

  @Override
  public void showBuyMemberResult(BuyMemberEntity buyMemberEntity) {
    if (5001 == buyMemberEntity.getStatusCode()){
      // Replaces any plans already shown with the server's list.
      mList.clear();
      mAdapter.notifyDataSetChanged();
      mList.addAll(buyMemberEntity.getData());
      mAdapter.notifyDataSetChanged();
    }else if (4003 == buyMemberEntity.getStatusCode()){
      // Status codes other than 5001 and 4003 are ignored.
      LoginActivity.actionTo(this,true);
    }
  }

  @Override
  public void showBuyMemberVipResult() {

  }

  @Override
  public void showFailureResult(String msg) {

  }

  @Override
  protected int setLayout() {
    return R.layout.activity_buy_members;
  }
}
