/*
 * Shows the photos taken at one scenic spot in a city as a four-column staggered grid. A caller
 * starts it with actionTo, which puts the city name and a PhotoAddress in the intent. initParams
 * reads them back, and initListener uses the address name both as the title and, with the city
 * name, as the request parameters. Each refresh of the refresh layout asks the presenter for data,
 * and the presenter answers through showAddressForPhotoResult or showFailureResult. A 5001 answer
 * is parsed by setData into mData, the list the adapter shares, and tapping an item opens
 * PhotoDetailActivity with that entry's album and image ids.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.DateUtil;
import cn.brinevo.common_core.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.db.Comment;
import com.obmeno.sharephoto.entity.db.PhotoAddress;
import com.obmeno.sharephoto.entity.db.PictureCommentEntity;
import com.obmeno.sharephoto.entity.db.Praise;
import com.obmeno.sharephoto.ui.adapter.AddressForPhotoAdapter;
import com.obmeno.sharephoto.ui.contract.AddressForPhotoContract;
import com.obmeno.sharephoto.ui.presenter.AddressForPhotoPresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressForPhotoActivity extends BaseActivity<AddressForPhotoPresenter> implements AddressForPhotoContract.View {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.address_recycler)
    RecyclerView addressRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Filled only by setData and handed to the adapter by reference, so it must be changed in
     * place with clear and add and then followed by notifyDataSetChanged; assigning a new list
     * here would leave the adapter on the old one.
     */
    private List<PictureCommentEntity> mData = new ArrayList<>();
    private AddressForPhotoAdapter mAdapter;
    /**
     * Created with the field; onResume attaches this activity as its view and onDestroy detaches
     * it, so presenter answers come back through the View methods below.
     */
    private AddressForPhotoPresenter mPresenter=new AddressForPhotoPresenter();
    /**
     * Both come from the intent in initParams; photoAddress must be non-null before initListener
     * runs, because its name is read there and in each refresh without a check.
     */
    private PhotoAddress photoAddress;
    private String city_name;
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so attachView is called again each time the activity returns to
        // the foreground.
        mPresenter.attachView(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
    /**
     * The keys "photoAddress" and "city_name" must match the ones initParams reads; the
     * PhotoAddress is read back with getSerializableExtra.
     */
    public static void actionTo(Context context,String city_name,PhotoAddress photoAddress){
        Intent intent=new Intent(context,AddressForPhotoActivity.class);
        intent.putExtra("photoAddress",photoAddress);
        intent.putExtra("city_name",city_name);
        context.startActivity(intent);
    }
    @Override
    protected void initParams() {
        // A missing extra gives null for either field, and the cast throws ClassCastException if
        // another type was stored under the key.
        photoAddress= (PhotoAddress)getIntent().getSerializableExtra("photoAddress");
        city_name= getIntent().getStringExtra("city_name");
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        initRecyclerView();
        // autoRefresh makes the layout call its refresh listener, the one set in initListener,
        // which sends the first request.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        addressRecycler.setFocusable(false);
        addressRecycler.setNestedScrollingEnabled(false);
        mAdapter=new AddressForPhotoAdapter(this,mData);
        // Four vertical spans: items of different heights are placed column by column instead of
        // in fixed rows, and the grid scrolls downward.
        StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        addressRecycler.setLayoutManager(staggeredGridLayoutManager);
        addressRecycler.setAdapter(mAdapter);
        // Pause image loading while scrolling, resume once idle
        addressRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    Glide.with(AddressForPhotoActivity.this).resumeRequests();

                }else{
                    Glide.with(AddressForPhotoActivity.this).pauseRequests();

                }
            }
        });
    }

    @Override
    protected void initListener() {
        topbar.setBackClickListener(new TopBar.OnBackClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
        // The spot's name from the intent is the only title this screen sets.
        topbar.setTitle(photoAddress.getAddress_name());
        // Load-more is off: one refresh returns the whole list, which setData replaces.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A new map per refresh carries city_chinese, the city name from the intent, and
                // scenic_chinese, the spot's name.
                Map<String,String>params=new HashMap<>();
                params.put("city_chinese",city_name);
                params.put("scenic_chinese",photoAddress.getAddress_name());
                mPresenter.requestAddressForPhotoResult(params);
            }
        });
        mAdapter.setOnItemClickListener(new AddressForPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // The adapter passes a position that is used as an index into mData, so it must
                // stay below mData.size(); this holds while the adapter and mData change together.
                PhotoDetailActivity.actionTo(AddressForPhotoActivity.this,mData.get(id).getAlbum_id(),mData.get(id).getImg_id());
            }
        });
    }

    @Override
    public void showFailureResult(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showAddressForPhotoResult(String result) {
        try {
            // For status 5001 the rows sit in data.data, an array nested inside the top-level data
            // object.
            JSONObject object=new JSONObject(result);
            String statusCode = object.getString("statusCode");
            if ("5001".equals(statusCode)){
                JSONObject data = object.getJSONObject("data");
                JSONArray dataArray = data.getJSONArray("data");
                setData(dataArray);
            }else if ("4003".equals(statusCode)){
                // Status 4003 opens the login screen with the flag true and leaves the grid as it
                // was; any other code only ends the refresh.
                LoginActivity.actionTo(this,true);
            }
            refreshLayout.finishRefresh();
        } catch (JSONException e) {
            // A missing key or wrong type, here or thrown out of setData, lands here; the refresh
            // is still ended so the indicator stops.
            refreshLayout.finishRefresh();
            e.printStackTrace();
        }
    }

    private void setData(JSONArray dataArray) throws JSONException {
        // The old rows are dropped and the adapter is told at once, before any parsing starts.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        for (int i=0;i<dataArray.length();i++){
            JSONObject obj = dataArray.getJSONObject(i);
            // Each row must have img_city, exif_time, img_area, img_url, album_id, img_id,
            // praise_list and comment_list; getString and getJSONArray throw JSONException on an
            // absent key, which stops the loop and reaches the caller's catch.
            String img_city = StringUtil.handleStringFormat(obj.getString("img_city"));
            String img_time = DateUtil.changeStampToStandrdTime(obj.getString("exif_time"), DateUtil.TYPE_YYYY_MM_DD);
            String img_area =StringUtil.handleStringFormat(obj.getString("img_area"));
            PictureCommentEntity entity=new PictureCommentEntity();
            // Joins city, date and area with " | ", with a fixed label in front of the date; for
            // city C, date D and area R the result is "C | " + label + "D | R".
            String montage =  img_city+ " | "+"拍摄于" + img_time + " | " + img_area ;

            entity.setPictureMessage(montage);
            entity.setPicturePath(obj.getString("img_url"));
            entity.setAlbum_id(obj.getString("album_id"));
            entity.setImg_id(obj.getString("img_id"));
            // The same exif_time is formatted a second time with another DateUtil pattern to fill
            // takeTime.
            entity.setTakeTime(DateUtil.changeStampToStandrdTime(obj.getString("exif_time"),DateUtil.TYPE__CHINES_YYYY_MM_DD_HH_MM));
            JSONArray praise_list = obj.getJSONArray("praise_list");
            JSONArray comment_list = obj.getJSONArray("comment_list");
            List<Praise> praiseList=new ArrayList<>();
            List<Comment> commenList=new ArrayList<>();
            // Praise and comment entries are copied field by field into new objects; an empty
            // array gives an empty list, not null.
            for (int j=0;j<praise_list.length();j++){
                JSONObject object = praise_list.getJSONObject(j);
                Praise praise=new Praise();
                praise.setRealName(object.getString("realname"));
                praise.setImage_id(object.getString("img_id"));
                praise.setMember_id(object.getString("member_id"));
                praiseList.add(praise);
            }
            for (int k=0;k<comment_list.length();k++){
                JSONObject object = comment_list.getJSONObject(k);
                Comment comment=new Comment();
                comment.setContent(object.getString("content"));
                comment.setRealName(object.getString("realname"));
                comment.setMember_id(object.getString("member_id"));
                comment.setImage_id(object.getString("img_id"));
                commenList.add(comment);
            }
            entity.setPraiseList(praiseList);
            entity.setCommentList(commenList);

            mData.add(entity);
        }
        // A single notify after all rows are added redraws the grid with the full new list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_address_for_photo;
    }


}
