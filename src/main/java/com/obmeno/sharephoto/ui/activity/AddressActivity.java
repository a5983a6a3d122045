/*
 * Lists photo locations on two levels fetched through AddressPresenter. With type 0 it requests
 * cities; tapping a city reopens this activity with type 1 and that PhotoAddress, which then
 * requests the places in that city by city_id. Tapping a place opens AddressForPhotoActivity. Each
 * pull-to-refresh calls the presenter, and the View callbacks parse the JSON reply into mList,
 * sort it by index and refresh AddressAdapter, which holds the same list instance.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.StringUtil;

import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.db.PhotoAddress;
import com.obmeno.sharephoto.ui.adapter.AddressAdapter;
import com.obmeno.sharephoto.ui.contract.AddressContract;
import com.obmeno.sharephoto.ui.presenter.AddressPresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity<AddressPresenter> implements AddressContract.View {

    private AddressPresenter mPresenter = new AddressPresenter();

    @BindView(R.id.topbar)
    TopBar topbar;

    @BindView(R.id.address_recycler)
    RecyclerView addressRecycler;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private AddressAdapter mAdapter;

    /**
     * 0 means the city level and any other value the place level; it picks both the request in the
     * refresh listener and the destination of item taps.
     */
    private int mType = 0;

    /**
     * Shared with mAdapter, so it must be changed in place (clear and add) and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<PhotoAddress> mList = new ArrayList<>();

    /**
     * Set only when a PhotoAddress extra is present; otherwise it stays null and is put into the
     * place request map as null.
     */
    private String city_id;

    private String city_name;

    /**
     * Passes only a title, so city_id stays unset in the opened screen.
     */
    public static void actionTo(Context context, int type, String city_name) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", city_name);
        context.startActivity(intent);
    }

    /**
     * Passes a PhotoAddress; its id becomes city_id and its name replaces any title.
     */
    public static void actionTo(Context context, int type, PhotoAddress address) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("photoAddress", address);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_address;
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
        PhotoAddress address = (PhotoAddress) getIntent().getSerializableExtra("photoAddress");
        mType = getIntent().getIntExtra("type", 0);
        city_name = getIntent().getStringExtra("title");
        if (address != null) {
            city_id = address.getAddress_id();
            city_name = address.getAddress_name();
        }

        topbar.setTitle(city_name);
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);

        initRecyclerView();
        // Only pull-to-refresh is used; the list is never paged.
        refreshLayout.setEnableLoadMore(false);
        // The first load goes through the same refresh listener as a manual pull.
        refreshLayout.autoRefresh();

    }

    private void initRecyclerView() {
        addressRecycler.setFocusable(false);
        addressRecycler.setNestedScrollingEnabled(false);
        mAdapter = new AddressAdapter(this, mList);
        addressRecycler.setLayoutManager(new LinearLayoutManager(this));
        addressRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        topbar.setBackClickListener(() -> finish());

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mType == 0) {
                mPresenter.requestCity();
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("city_id", city_id);
                mPresenter.requestCountry(map);
            }
        });

        // position indexes mList directly, which holds the sorted order the adapter shows.
        mAdapter.setOnItemClickManager(position -> {
            PhotoAddress address = mList.get(position);
            if (mType == 0) {
                actionTo(this, 1,address);
            } else {
                AddressForPhotoActivity.actionTo(this, city_name,address);
            }

        });
    }

    @Override
    public void showCityResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String statusCode = object.getString("statusCode");
            // Only statusCode 5001 loads the data and 4003 opens LoginActivity; any other code
            // just ends the refresh, leaving the list as it was.
            if ("5001".equals(statusCode)) {
                setData(object.getJSONArray("data"));
            }else if("4003".equals(statusCode)){
                LoginActivity.actionTo(this,true);
            }
            // finishRefresh runs on success and on JSONException alike, so the refresh indicator
            // stops in both cases.
            refreshLayout.finishRefresh();
        } catch (JSONException e) {
            refreshLayout.finishRefresh();
            e.printStackTrace();
        }
    }

    @Override
    public void showCountryResult(String result) {
        try {
            JSONObject object = new JSONObject(result);

            String statusCode = object.getString("statusCode");
            if ("5001".equals(statusCode)) {
                setCountryData(object.getJSONArray("data"));
            }else if("4003".equals(statusCode)){
                LoginActivity.actionTo(this,true);
            }

            refreshLayout.finishRefresh();
        } catch (JSONException e) {
            refreshLayout.finishRefresh();
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds mList from place objects: scenic_chinese (formatted by StringUtil) becomes the
     * name, place_id the id, palce_num the photo count and scenic_initial the sort index; every
     * entry gets type 0.
     */
    private void setCountryData(JSONArray data) throws JSONException {
        mList.clear();
        // Notifying right after clear keeps the adapter in step with the empty list before it is
        // refilled.
        mAdapter.notifyDataSetChanged();


        for (int i = 0; i < data.length(); i++) {
            JSONObject object = data.getJSONObject(i);
            PhotoAddress address = new PhotoAddress();
            String addressName = StringUtil.handleStringFormat(object.getString("scenic_chinese"));
            address.setAddress_id(object.getString("place_id"));
            address.setPhotoNumber(object.getString("palce_num"));
            address.setIndex(object.getString("scenic_initial"));
            address.setAddress_name(addressName);
            address.setType(0);

            mList.add(address);
        }
        sortByIndex(mList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same as setCountryData but reads the city fields city_chinese, city_id, city_num and
     * city_initial.
     */
    private void setData(JSONArray data) throws JSONException {
        mList.clear();
        mAdapter.notifyDataSetChanged();

        for (int i = 0; i < data.length(); i++) {
            JSONObject object = data.getJSONObject(i);
            PhotoAddress address = new PhotoAddress();
            String addressName = StringUtil.handleStringFormat(object.getString("city_chinese"));
            address.setAddress_id(object.getString("city_id"));
            address.setPhotoNumber(object.getString("city_num"));
            address.setIndex(object.getString("city_initial"));
            address.setAddress_name(addressName);
            address.setType(0);

            mList.add(address);
        }
        sortByIndex(mList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFailureResult(String result) {
        // Stops the refresh indicator and shows the failure text as a toast.
        refreshLayout.finishRefresh();
        ToastUtils.showToast(result);
    }

    // list排序
    private void sortByIndex(List<PhotoAddress> arrayList) {
        // Collator compares by letter before case, unlike String.compareTo: indices "a" and "B"
        // sort as a, B here, but as B, a by plain code point.
        final Collator instance = Collator.getInstance(Locale.CANADA);
        Collections.sort(arrayList, (o1, o2) -> instance.compare(o1.getIndex(), o2.getIndex()));
    }
}
