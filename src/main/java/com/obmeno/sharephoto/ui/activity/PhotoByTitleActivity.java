/*
 * Shows the photos for one date as a four-column grid that does not scroll on its own, titled with
 * the date's photo name. actionTo packs a PhotoByTime, an int type and a personage id into the
 * intent. initParams reads them back and fills the title and date label, and initData builds the
 * grid and asks the presenter for that month's photos. The presenter answers through
 * showPhotoForDayResult or showPhotoForMonthResult: on "5001" they replace the contents of mList
 * in place and refresh the adapter, and on "4003" they open LoginActivity. When the type is 1,
 * tapping an item opens AlbumBigPictureActivity.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.PhotoByTime;
import com.obmeno.sharephoto.ui.adapter.PhotoByTitleAdapter;
import com.obmeno.sharephoto.ui.contract.PhotoByTitleContract;
import com.obmeno.sharephoto.ui.presenter.PhotoByTitlePresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoByTitleActivity extends BaseActivity<PhotoByTitlePresenter> implements PhotoByTitleContract.View {


    @BindView(R.id.back)
    TopBar back;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_person_time)
    TextView tv_person_time;
    /**
     * Date and name passed in by actionTo; its photo name is also copied onto every entry that
     * setDayData builds.
     */
    private PhotoByTime photoByTime;
    private int mType = 0;
    private PhotoByTitleAdapter mAdapter;
    /**
     * Shared with mAdapter by reference, so the set methods change it in place and then notify the
     * adapter instead of assigning a new list.
     */
    private List<PhotoByTime> mList = new ArrayList<>();
    private PhotoByTitlePresenter mPresenter = new PhotoByTitlePresenter();
    private String system_personage_id;

    /**
     * The extra keys must match those read in initParams, which reads photo back with
     * getSerializableExtra.
     */
    public static void actionTo(Context context, PhotoByTime photo, String system_personage_id, int type) {
        Intent intent = new Intent(context, PhotoByTitleActivity.class);
        intent.putExtra("photo", photo);
        intent.putExtra("type", type);
        intent.putExtra("system_personage_id", system_personage_id);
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
        photoByTime = (PhotoByTime) getIntent().getSerializableExtra("photo");
        mType = getIntent().getIntExtra("type", 0);
        system_personage_id = getIntent().getStringExtra("system_personage_id");
        // photoByTime comes from the intent without a null check, so launching without the "photo"
        // extra fails here.
        back.setTitle(photoByTime.getPhotoName());
        // Type 1 shows only year and month; any other type appends the day. For example, year
        // "2020" and month "3月" give "2020年3月" for type 1.
        tv_person_time.setText(mType == 1
                ? photoByTime.getYear() + "年" + photoByTime.getMonth()
                : photoByTime.getYear() + "年" + photoByTime.getMonth() + photoByTime.getDay());
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);

        initRecyclerView();
        Map<String, String> map = new HashMap<>();
        map.put("system_personage_id", system_personage_id);
        map.put("year", photoByTime.getYear());
        // The month is sent without "月", so "3月" becomes "3"; the year is sent as stored.
        map.put("month", photoByTime.getMonth().replace("月", ""));
        mPresenter.requestPhotoForDay(map);
    }

    /**
     * 初始化回收器
     */
    private void initRecyclerView() {
        mAdapter = new PhotoByTitleAdapter(this, mList, mType);
        // Vertical scrolling is turned off for the grid itself, and nested scrolling is disabled
        // below, so the grid lays out its rows without scrolling inside its own bounds.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler.setFocusable(false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
        // Glide requests are paused in every state except idle, so images load only once the list
        // stops moving.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //恢复Glide加载图片
                    Glide.with(PhotoByTitleActivity.this).resumeRequests();
                } else {
                    //禁止Glide加载图片
                    Glide.with(PhotoByTitleActivity.this).pauseRequests();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        back.setBackClickListener(() -> finish());
        // mAdapter is created in initRecyclerView, so this must run after initData. The position
        // indexes mList, which is the same list the adapter shows.
        mAdapter.setItemClickListener(position -> {
            if (mType == 1) {
                // The exif_date passed on here is filled in by setDayData.
                AlbumBigPictureActivity.actionTo(this, mList.get(position).getExif_date());
            }
        });
    }

    @Override
    public void showPhotoForMonthResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String statusCode = jsonObject.getString("statusCode");
            // Only "5001" changes the list, and "4003" sends the user to log in. Any other code is
            // ignored, and a JSON error is only printed.
            if ("5001".equals(statusCode)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                setMonthData(jsonArray);
            } else if ("4003".equals(statusCode)) {
                LoginActivity.actionTo(this, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showPhotoForDayResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String statusCode = jsonObject.getString("statusCode");
            if ("5001".equals(statusCode)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                setDayData(jsonArray);
            } else if ("4003".equals(statusCode)) {
                LoginActivity.actionTo(this, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setDayData(JSONArray jsonArray) throws JSONException {
        // The adapter is told about the emptied list before refilling and told again at the end.
        // If a key is missing, getString throws out of the loop before the second notify, and the
        // caller's catch prints the error.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            // This local shadows the field, which is why the photo name below is read through
            // this.photoByTime.
            PhotoByTime photoByTime = new PhotoByTime();
            photoByTime.setYear(jo.getString("year"));
            photoByTime.setMonth(jo.getString("month"));
            photoByTime.setDay(jo.getString("day"));
            photoByTime.setUrl(jo.getString("img_url"));
            photoByTime.setExif_date(jo.getString("exif_date"));
            photoByTime.setPhotoName(this.photoByTime.getPhotoName());
            mList.add(photoByTime);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same as setDayData, but exif_date is not read from the entries and no photo name is set.
     */
    private void setMonthData(JSONArray jsonArray) throws JSONException {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            PhotoByTime photoByTime = new PhotoByTime();
            photoByTime.setYear(jo.getString("year"));
            photoByTime.setMonth(jo.getString("month"));
            photoByTime.setDay(jo.getString("day"));
            photoByTime.setUrl(jo.getString("img_url"));
            mList.add(photoByTime);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFailureResult(String msg) {
        // Failures from the presenter are shown as a toast carrying their message.
        ToastUtils.showToast(msg);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_photo_by_title;
    }


}
