/*
 * Shows a screen for creating a person from a typed name and one or more chosen head photos.
 * initData sets up a four-column grid and asks the presenter for the head photos.
 * showPersonHeadData turns the JSON reply into Photo items in mList. Taps on an item toggle its
 * check flag. The create button checks the name and the chosen photos, then sends both through the
 * presenter. showCreatePersonData handles the reply. mList is shared by the adapter, the click
 * handler and getPersonHeadId.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.Photo;
import com.obmeno.sharephoto.ui.adapter.PhotoCommanAdapter;
import com.obmeno.sharephoto.ui.contract.CreatePersonDetailContact;
import com.obmeno.sharephoto.ui.presenter.CreatePersonDetailPresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatePersonDetailActivity extends BaseActivity<CreatePersonDetailPresenter> implements CreatePersonDetailContact.View  {

  @BindView(R.id.back)
  TopBar back;
  @BindView(R.id.recycler)
  RecyclerView recycler;
  @BindView(R.id.bt_create)
  AppCompatButton btCreate;
  @BindView(R.id.et_person_name)
  EditText et_person_name;

  private PhotoCommanAdapter mAdapter;
  /**
   * The same list instance is passed to the adapter, so it is cleared and refilled in place and
   * never replaced; a new list would leave the adapter showing stale items.
   */
  private List<Photo> mList = new ArrayList<>();

  public static void actionTo(Context context) {
    Intent intent = new Intent(context, CreatePersonDetailActivity.class);
    context.startActivity(intent);
  }

  private CreatePersonDetailPresenter mPresenter = new CreatePersonDetailPresenter();

  @Override protected int setLayout() {
    return R.layout.activity_creae_person;
  }

  @Override protected void onResume() {
    super.onResume();
    mPresenter.attachView(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mPresenter.detachView();
  }

  @Override protected void initData() {
    YCAppBar.setStatusBarLightMode(this,Color.WHITE);
    StatusBarUtils.StatusBarLightMode(this);
    initPictureRecycler();
    mPresenter.requestPersonHead();
  }

  /**
   * Runs before initListener sets the item click listener, because that code needs mAdapter to be
   * non-null.
   */
  private void initPictureRecycler() {
    mList.clear();
    mAdapter = new PhotoCommanAdapter(this,mList);
    recycler.setFocusable(false);
    recycler.setNestedScrollingEnabled(false);
    recycler.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
    recycler.setAdapter(mAdapter);

    // Pauses Glide image requests while the grid is being dragged or flung and resumes them once
    // it is idle, so scrolling does not start many loads at once.
    recycler.addOnScrollListener(new RecyclerView.OnScrollListener(){
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          Glide.with(CreatePersonDetailActivity.this).resumeRequests();
        } else {
          Glide.with(CreatePersonDetailActivity.this).pauseRequests();
        }
      }
    });
  }

  @Override protected void initListener() {
    back.setBackClickListener(this::finish);

    btCreate.setOnClickListener(view -> {
      createPerson();
    });
    // Flips the check flag on the tapped Photo in mList itself; getPersonHeadId reads these flags
    // later, so every checked item is sent.
    mAdapter.setItemClickListener(position -> {
      Photo photo = mList.get(position);
      photo.setCheck(!photo.isCheck());
      mAdapter.setCheckPosition(position);
    });
  }

  /**
   * On status "5001" the "data" array refills the grid, and on "4003" the login screen is opened.
   * Any other status is ignored. Malformed JSON is only printed and changes nothing.
   */
  @Override public void showPersonHeadData(String jsonStr) {
    try {
      JSONObject json = new JSONObject(jsonStr);
      String statusCode = json.getString("statusCode");
      if ("5001".equals(statusCode)) {
        JSONArray array = json.getJSONArray("data");
        setRecyclerView(array);
      } else if ("4003".equals(statusCode)){
        LoginActivity.actionTo(this,true);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Each array element must have "img_url" and "personage_id"; a missing key throws a
   * JSONException to the caller. The first notify tells the adapter the list is empty before it is
   * refilled.
   */
  private void setRecyclerView(JSONArray array) throws JSONException {
    mList.clear();
    mAdapter.notifyDataSetChanged();
    for(int i = 0; i < array.length(); i++){
      JSONObject json = array.getJSONObject(i);
      Photo photo = new Photo();
      photo.setUrl(json.getString("img_url"));
      photo.setId(json.getString("personage_id"));
      mList.add(photo);
    }
    mAdapter.notifyDataSetChanged();
  }

  /**
   * "msg" is read before the status is checked, so every reply must carry it. On "5001" an
   * Event(1) is posted on the default EventBus before the screen finishes.
   */
  @Override public void showCreatePersonData(String jsonStr) {
    try {
      JSONObject json = new JSONObject(jsonStr);
      String statusCode = json.getString("statusCode");
      String msg = json.getString("msg");
      if ("5001".equals(statusCode)) {
        ToastUtils.showToast("创建成功");
        EventBus.getDefault().post(new Event(1));
        finish();
      } else if ("4003".equals(statusCode)){
        LoginActivity.actionTo(this,true);
      }else{
        ToastUtils.showToast(msg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override public void showFailureMessage(String message) {
    ToastUtils.showToast(message);
  }

  /**
   * Checks run in order: a blank name (after trimming) is rejected first, then an empty photo
   * selection. Only after both pass is the request map built.
   */
  private void createPerson(){
    String name = et_person_name.getText().toString().trim();
    if (StringUtil.isEmpty(name)) {
      ToastUtils.showToast("人物名称不可为空");
      return;
    }
    String personId = getPersonHeadId();
    if (personId == null || personId.length() == 0) {
      ToastUtils.showToast("请选择人物头像");
      return;
    }
    Map<String,String> map = new HashMap<>();
    map.put("name",name);
    map.put("personage_id",getPersonHeadId());
    mPresenter.createPerson(map);
  }

  /**
   * Joins the ids of the checked photos with commas. For example, checked ids "7" and "9" give
   * "7,9". With nothing checked the builder stays empty and "" is returned, which createPerson
   * rejects.
   */
  private String getPersonHeadId() {
    StringBuilder sb = new StringBuilder();
    for (Photo photo : mList) {
      if (photo.isCheck()) {
        sb.append(photo.getId()).append(",");
      }
    }
    // lastIndexOf drops only the trailing comma added after the last id.
    return sb.length() == 0 ? "" : sb.substring(0, sb.lastIndexOf(","));
  }
}
