/*
 * Shows a people grid plus three fixed grids for date, address and personal entries, and reloads
 * the people list through the presenter whenever the refresh layout refreshes. A refresh calls
 * requestPersonList, and the presenter answers through showPersonListResult or showFailureResult;
 * both of these end the refresh. An EventBus event with message type 1 starts the same refresh
 * from outside this fragment. The presenter link and the bus registration last from onAttach to
 * onDetach. initRecyclerView must create mAdapter before initListener uses it.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brinevo.common_core.base.mvp.fragment.BaseFragment;
import cn.brinevo.common_core.utils.StringUtil;

import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.Person;
import com.obmeno.sharephoto.ui.activity.AddressActivity;
import com.obmeno.sharephoto.ui.activity.CreatePersonDetailActivity;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.activity.PersonPhotoDetailActivity;
import com.obmeno.sharephoto.ui.adapter.PhotoClassificationAdapter;
import com.obmeno.sharephoto.ui.adapter.SimpleStringAdapter;
import com.obmeno.sharephoto.ui.contract.PhotoClassificationContract;
import com.obmeno.sharephoto.ui.presenter.PhotoClassificationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoClassificationFragment extends BaseFragment<PhotoClassificationPresenter> implements PhotoClassificationContract.View {
    private static PhotoClassificationFragment photoClassificationFragment;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recycler_date)
    RecyclerView recyclerDate;
    @BindView(R.id.recycler_address)
    RecyclerView recyclerAddress;
    @BindView(R.id.recycler_self)
    RecyclerView recyclerSelf;

    private PhotoClassificationAdapter mAdapter;
    /**
     * Shared with PhotoClassificationAdapter, which reads it directly, so it is changed in place
     * and the adapter notified rather than the list being replaced.
     */
    private List<Person> mList = new ArrayList<>();
    private SimpleStringAdapter dateAdapter;
    private List<Map<String, String>> dateList = new ArrayList<>();
    private SimpleStringAdapter addressAdapter;
    private List<Map<String, String>> addressList = new ArrayList<>();
    private SimpleStringAdapter selfAdapter;
    private List<Map<String, String>> selfList = new ArrayList<>();
    /**
     * Created with the fragment; its view is attached in onAttach and detached in onDetach.
     */
    private PhotoClassificationPresenter mPresenter = new PhotoClassificationPresenter();
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    public PhotoClassificationFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPresenter.attachView(this);
        // Registered here and unregistered in onDetach, so receiveEvent is only called while the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Any other message type is ignored; autoRefresh runs the refresh listener set in
        // initListener, so this reloads the people list.
        if (event.getMessageType() == 1) {
            refreshLayout.autoRefresh();
        }
    }

    public static PhotoClassificationFragment getInstance() {
        return new PhotoClassificationFragment();
    }

    @Override
    protected void initData() {
        // Clearing first keeps a repeated initData from showing old people before the refresh
        // completes.
        mList.clear();
        initRecyclerView();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        mAdapter.setItemClickListener(new PhotoClassificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes mList directly, so the adapter's positions must match mList one to
                // one.
                PersonPhotoDetailActivity.actionTo(getActivity(), mList.get(pos));
            }

            @Override
            public void onAddPersonClick(int pos) {
                CreatePersonDetailActivity.actionTo(getActivity());
            }
        });

        // Only pull-to-refresh is offered; the whole people list comes back in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.requestPersonList());
    }

    @Override
    public void showPersonListResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The status code is read as a string and compared as text; any code other than the
            // two below just ends the refresh and leaves the list unchanged.
            String statusCode = jsonObject.getString("statusCode");
            if ("5001".equals(statusCode)) {
                setPersonList(jsonObject.getJSONArray("data"));
            } else if ("4003".equals(statusCode)) {
                // Code 4003 sends the user to LoginActivity with the flag true and leaves the list
                // as it was.
                LoginActivity.actionTo(getActivity(), true);
            }
            refreshLayout.finishRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable reply may have left the list partial, so the user is told.
            ToastUtils.showToast("页面刷新失败");
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Replaces mList in order with one Person per array element; for example, an array of three
     * objects yields three people at positions 0 to 2. Each element must have system_personage_id,
     * img_url and name, or getString throws and the exception reaches showPersonListResult.
     */
    private void setPersonList(JSONArray array) throws JSONException {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Person person = new Person();
            person.setId(object.getString("system_personage_id"));
            person.setHeadImage(object.getString("img_url"));
            person.setName(StringUtil.handleStringFormat(object.getString("name")));
            mList.add(person);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFailureResult(String msg) {
        // The presenter's message is shown as is, and the spinner is stopped so the layout can
        // refresh again.
        ToastUtils.showToast(msg);
        refreshLayout.finishRefresh();
    }

    @OnClick({R.id.tv_check_date, R.id.tv_check_address, R.id.tv_check_self, R.id.tv_check_person})
    public void onViewClicked(View view) {
        // Only the address entry opens a screen, AddressActivity with 0 and a title; the other
        // three ids do nothing.
        switch (view.getId()) {
            case R.id.tv_check_date:
                break;
            case R.id.tv_check_address:
                //地址列表
                AddressActivity.actionTo(getActivity(), 0, "城市列表");
                break;
            case R.id.tv_check_self:
                break;
            case R.id.tv_check_person:
                break;
        }
    }

    private void initRecyclerView() {
        //人物
        mAdapter = new PhotoClassificationAdapter(getActivity(), mList);
        recycler.setFocusable(false);
        recycler.setNestedScrollingEnabled(false);
        // Four columns with vertical scrolling and nested scrolling turned off, so the grid does
        // not scroll by itself and scrolling is left to its parent.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(mAdapter);
        //时间
        dateList.clear();
        // Four identical entries, each a map with the single key content.
        for (int i = 0; i < 4; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("content", "2020");
            dateList.add(map);
        }
        StaggeredGridLayoutManager dateLayoutManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dateAdapter = new SimpleStringAdapter(dateList, false);
        recyclerDate.setFocusable(false);
        recyclerDate.setNestedScrollingEnabled(false);
        recyclerDate.setLayoutManager(dateLayoutManager);
        recyclerDate.setAdapter(dateAdapter);
        //地址
        addressList.clear();
        for (int i = 0; i < 4; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("content", "北京");
            addressList.add(map);
        }
        StaggeredGridLayoutManager addressLayoutManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        addressAdapter = new SimpleStringAdapter(addressList, false);
        recyclerAddress.setFocusable(false);
        recyclerAddress.setNestedScrollingEnabled(false);
        recyclerAddress.setLayoutManager(addressLayoutManager);
        recyclerAddress.setAdapter(addressAdapter);
        //我的
        selfList.clear();
        // Only two entries here, and this adapter alone is built with true as its second argument.
        for (int i = 0; i < 2; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("content", "身份证");
            selfList.add(map);
        }
        StaggeredGridLayoutManager selfLayoutManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        selfAdapter = new SimpleStringAdapter(selfList, true);
        recyclerSelf.setFocusable(false);
        recyclerSelf.setNestedScrollingEnabled(false);
        recyclerSelf.setLayoutManager(selfLayoutManager);
        recyclerSelf.setAdapter(selfAdapter);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_photo_classification;
    }
}
