/*
 * Shows an album's photos grouped by month as a list, with pull-to-refresh and load-more. initData
 * builds the list and asks the presenter for the months of the album_id. Replies come back through
 * showAlbumTakeTimeResult, which parses the JSON and rebuilds mData, or through showFailureResult.
 * Tapping a row opens that month's screen. The presenter is attached in onAttach and detached in
 * onDetach. initListener uses mAdapter, which initTimeRecycler creates inside initData, so
 * initData must run first.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brinevo.common_core.base.mvp.fragment.BaseFragment;
import cn.brinevo.common_core.utils.StringUtil;

import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.TakeTimeEntity;
import com.obmeno.sharephoto.ui.activity.CheckAlbumByTimeActivity;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.adapter.TakeTimeAdapter;
import com.obmeno.sharephoto.ui.contract.AlbumTakeTimeContract;
import com.obmeno.sharephoto.ui.presenter.AlbumTakeTimePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumTakeTimeFragment extends BaseFragment<AlbumTakeTimePresenter> implements AlbumTakeTimeContract.View {

    @BindView(R.id.time_recycler)
    RecyclerView timeRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private TakeTimeAdapter mAdapter;
    /**
     * The list is changed in place and never reassigned, and each change is followed by
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<TakeTimeEntity> mData = new ArrayList<>();
    private String oldYear;
    private String album_id;

    private static AlbumTakeTimeFragment albumTakeTimeFragment;

    /**
     * Each call builds a new fragment, with the id stored both in the field and in the arguments
     * Bundle.
     */
    public static AlbumTakeTimeFragment getInstance(String album_id){
        return new AlbumTakeTimeFragment(album_id);
    }

    /**
     * Android recreates fragments through a public no-argument constructor; on that path album_id
     * is read back from the arguments in initParams.
     */
    public AlbumTakeTimeFragment(){
    }

    private AlbumTakeTimeFragment(String album_id){
        this.album_id = album_id;
        // Kept in the arguments too, so a fragment the system recreates reads it back.
        Bundle args = new Bundle();
        args.putString("album_id", album_id);
        setArguments(args);
    }

    /**
     * The presenter is created when the field is initialised, so it exists before onAttach
     * attaches this view to it.
     */
    private AlbumTakeTimePresenter mPresenter = new AlbumTakeTimePresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPresenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.detachView();
    }

    @Override
    protected void initParams() {
        // Arguments override the field when present; without them album_id keeps whatever the
        // constructor set, which is null on the no-argument path.
        if (getArguments() != null) {
            album_id = getArguments().getString("album_id");
        }
    }

    @Override
    protected void initData() {
        initTimeRecycler();
        Map<String,String> map = new HashMap<>();
        map.put("album_id",album_id);
        mPresenter.requestAlbumTakeTime(map);
    }

    @Override
    protected void initListener() {
        // The position indexes mData directly, so it must match the adapter's row order.
        mAdapter.setItemClickListener(position -> CheckAlbumByTimeActivity.actionTo(getActivity(),mData.get(position)));
        // Refresh and load-more send the same single-key map; the presenter decides which page to
        // fetch and reports the kind back through the isRefresh flag.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            Map<String,String> map = new HashMap<>();
            map.put("album_id",album_id);
            mPresenter.refreshAlbumTake(map);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Map<String,String> map = new HashMap<>();
            map.put("album_id",album_id);
            mPresenter.loadAlbumTake(map);
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_album_take_time;
    }

    private void initTimeRecycler() {
        mAdapter = new TakeTimeAdapter(mData);
        timeRecycler.setFocusable(false);
        timeRecycler.setNestedScrollingEnabled(false);
        timeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        timeRecycler.setAdapter(mAdapter);
    }

    private int handleTakeTime(String time){
        if(time == null || time.length() == 0 ){
            return 0;
        }

        if(time.contains("年")){
            time.split("年")[0].equals(oldYear);
        }
        return 0;
    }

    @Override
    public void showAlbumTakeTimeResult(String result,boolean isRefresh) {
        // The spinner for the matching request kind stops before parsing, so a malformed reply
        // still ends it.
        if(isRefresh){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
        setAlbumTakeTimeData(result, isRefresh);
    }

    /**
     * A JSONException, such as a missing statusCode or data key, is only logged, and the list
     * stays as it was.
     */
    private void setAlbumTakeTimeData(String result, boolean isRefresh){
        try {
            JSONObject object = new JSONObject(result);
            String statusCode = object.getString("statusCode");
            // On 5001 the data array fills the list; codes other than 5001 and 4003 are dropped
            // without a message.
            if("5001".equals(statusCode)){
                setData(object.getJSONArray("data"), isRefresh);
            }else if("4003".equals(statusCode)){
                // not logged in: open the login screen
                LoginActivity.actionTo(getActivity(),true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty check keeps remove from being called on index -1. Example: three month rows plus
     * the closing row make four; a load-more with two months removes the closing row (three), adds
     * two (five), then adds a new closing row (six).
     */
    private void setData(JSONArray array, boolean isRefresh) throws JSONException {
        // A refresh replaces the whole list; a load-more puts its months in place of the closing
        // type 1 row.
        if (isRefresh || mData.isEmpty()) {
            mData.clear();
        } else {
            mData.remove(mData.size() - 1);
        }
        // The adapter is told about the clear or removal before the new rows go in.
        mAdapter.notifyDataSetChanged();
        for(int i = 0 ; i < array.length() ; i++){
            JSONObject object = array.getJSONObject(i);
            TakeTimeEntity entity = new TakeTimeEntity();
            entity.setLocation(i == 0?"圆明园、颐和园、香山公园":"圆明园、颐和园、香山公园、颐和园、香山公园");
            entity.setNumber("63");
            entity.setTakeTime(StringUtil.handleStringFormat(object.getString("months")));
            // Type 0 marks a month row, as opposed to the type 1 closing row added after the loop.
            entity.setType(0);
            entity.setAlbum_id(album_id);
            mData.add(entity);
        }
        // A closing row is added after every parse, even for an empty array. The list therefore
        // ends with exactly one type 1 row, which the next load-more removes.
        TakeTimeEntity entity = new TakeTimeEntity();
        entity.setType(1);
        mData.add(entity);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFailureResult(String error) {
        // A request that failed on the network ends its spinner too.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showToast(error);
    }
}
