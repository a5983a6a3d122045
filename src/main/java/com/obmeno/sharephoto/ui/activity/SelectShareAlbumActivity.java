/*
 * Lets the user tick albums in two grids, shared and personal, and submit the ticked album ids
 * together with a code supplied by the caller. initData attaches the presenter, builds both grids
 * over this activity's own lists and then requests the album data, which showAlbumResult parses to
 * refill both lists. A tap toggles an item's isCheck flag between 0 and 1 and recounts the
 * selection across both lists. Submitting sends the code and the comma-joined ids, and on reply
 * the screen shows the message, posts Event(7) on EventBus and closes.
 */
package com.obmeno.sharephoto.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.NoDataEntity;
import com.obmeno.sharephoto.entity.db.AlbumItemEntity;
import com.obmeno.sharephoto.ui.adapter.SelectAlbumAdapter;
import com.obmeno.sharephoto.ui.contract.SelectShareAlbumConstract;
import com.obmeno.sharephoto.ui.presenter.SelectShareAlbumPresenter;
import com.obmeno.sharephoto.ui.widget.GridSpacingItemDecoration;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectShareAlbumActivity extends BaseActivity<SelectShareAlbumPresenter> implements SelectShareAlbumConstract.View {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.share_recycler)
    RecyclerView shareRecycler;
    @BindView(R.id.single_recycler)
    RecyclerView singleRecycler;
    @BindView(R.id.ll_share_album)
    LinearLayout ll_share_album;
    @BindView(R.id.ll_single_album)
    LinearLayout ll_single_album;

    @BindView(R.id.tv_for_other)
    TextView tv_for_other;
    @BindView(R.id.tv_select_picture_number)
    TextView tv_select_picture_number;

    /**
     * The presenter is attached in initData, not in onResume, and detached in onDestroy.
     */
    SelectShareAlbumPresenter mPresenter = new SelectShareAlbumPresenter();

    private SelectAlbumAdapter mShareAdapter;
    private SelectAlbumAdapter mSingleAdapter;

    /**
     * mList backs the shared grid and mSingleList backs the personal grid, and both are mutated in
     * place because the adapters hold these same instances.
     */
    private List<AlbumItemEntity> mList = new ArrayList<>();
    private List<AlbumItemEntity> mSingleList = new ArrayList<>();

    /**
     * Read from the "code" extra and sent under the "code" key when albums are submitted.
     */
    private String mCode;
    private String album_id;
    private int mSelectAlbumNumber = 0;

    /**
     * The extra keys "album_id" and "code" must match the ones initParams reads back.
     */
    public static void actionTo(Context context, String album_id, String code) {
        Intent intent = new Intent(context, SelectShareAlbumActivity.class);
        intent.putExtra("album_id", album_id);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // getStringExtra returns null when the caller did not put the extra.
        mCode = getIntent().getStringExtra("code");
        album_id = getIntent().getStringExtra("album_id");
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        // The view is attached before the request so the reply has a view to reach.
        mPresenter.attachView(this);

        // initListener sets click listeners on mShareAdapter and mSingleAdapter, so both adapters
        // must already exist when it runs.
        initShareRecycler();
        initSingleRecycler();

        mPresenter.requestSelectAlbumResult();
    }

    @Override
    protected void initListener() {
        super.initListener();
        topBar.setBackClickListener(this::finish);
        //共享相册item单击
        mShareAdapter.setClickListener(position -> {
            // The flag toggles: 1 becomes 0, and any other value, 0 included, becomes 1.
            int isCheck = mList.get(position).getIsCheck();
            mList.get(position).setIsCheck(isCheck == 1 ? 0 : 1);
            // A non-null payload lets the adapter rebind just this row instead of doing a full
            // rebind.
            mShareAdapter.notifyItemChanged(position, "");
            // The count is recomputed over both lists, so a tap in either grid updates the same
            // label.
            getCurrentSelectNumber();
        });

        //个人相册item单击
        mSingleAdapter.setClickListener(position -> {
            int isCheck = mSingleList.get(position).getIsCheck();
            mSingleList.get(position).setIsCheck(isCheck == 1 ? 0 : 1);
            mSingleAdapter.notifyItemChanged(position, "");
            getCurrentSelectNumber();
        });

        tv_for_other.setOnClickListener(v -> {
            // haveCheckAlbum already shows a toast when nothing is ticked, so no request goes out
            // with an empty id list.
            if (haveCheckAlbum()) {
                Map<String, String> map = new HashMap<>();
                map.put("code", mCode);
                // The key sent here is "albums_id", which differs from the "album_id" intent
                // extra.
                map.put("albums_id", getAlbumID());
                mPresenter.requestForOtherAlbum(map);
            }
        });
    }

    /**
     * 得到当前选择的数目
     */
    @SuppressLint("SetTextI18n")
    private void getCurrentSelectNumber() {
        // The count covers checked items in both lists; for example, 2 ticked shared albums and 1
        // ticked personal album make number 3 in the label.
        int number = 0;
        for (AlbumItemEntity entity : mList) {
            if (entity.getIsCheck() == 1) {
                number++;
            }
        }

        for (AlbumItemEntity entity : mSingleList) {
            if (entity.getIsCheck() == 1) {
                number++;
            }
        }
        tv_select_picture_number.setText("选中了" + number + "个相册");
    }

    private boolean haveCheckAlbum() {
        // This returns on the first ticked item in either list and only reaches the toast when
        // none is ticked.
        for (AlbumItemEntity entity : mList) {
            if (entity.getIsCheck() == 1) {
                return true;
            }
        }

        for (AlbumItemEntity entity : mSingleList) {
            if (entity.getIsCheck() == 1) {
                return true;
            }
        }
        ToastUtils.showToast("请选择相册");
        return false;
    }

    private String getAlbumID() {
        // Ids are joined shared first, then personal, each followed by a comma; for example,
        // ticked ids 12 and 34 give "12,34,".
        StringBuilder sb = new StringBuilder();
        for (AlbumItemEntity entity : mList) {
            if (entity.getIsCheck() == 1) {
                sb.append(entity.getAlbum_id()).append(",");
            }
        }

        for (AlbumItemEntity entity : mSingleList) {
            if (entity.getIsCheck() == 1) {
                sb.append(entity.getAlbum_id()).append(",");
            }
        }
        String albumIds = sb.toString();
        // An empty builder, meaning nothing is ticked, returns "".
        if (!TextUtils.isEmpty(albumIds)) {
            return albumIds;
        }
        return "";
    }

    @Override
    public void showFailureResult(String message) {
        ToastUtils.showToast(message);

    }

    @Override
    public void showForOtherAlbumResult(NoDataEntity entity) {
        ToastUtils.showToast(entity.getMsg());
        // The event with code 7 goes to the default EventBus for any subscriber, and then this
        // screen closes whatever the reply's status.
        EventBus.getDefault().post(new Event(7));
        finish();
    }

    @Override
    public void showAlbumResult(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            // statusCode is read as a string and compared to "5001" and "4003" as text.
            String statusCode = jsonObject.getString("statusCode");
            // With 5001 the data is loaded, with 4003 login opens, and any other code does
            // nothing; a JSONException is only printed and leaves the grids unchanged.
            if ("5001".equals(statusCode)) {
                //相册数据请求成功
                JSONObject jsonData = jsonObject.getJSONObject("data");
                setAlbumData(jsonData);

            } else if ("4003".equals(statusCode)) {
                //跳转至登录界面
                LoginActivity.actionTo(this, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void setAlbumData(JSONObject jsonData) throws JSONException {
        //将值赋值到实体中
        JSONArray share_listJSONArray = jsonData.getJSONArray("share_list");
        JSONArray personal_listJSONArray = jsonData.getJSONArray("personal_list");
        // An empty shared list shows the placeholder layout and hides the grid, and a non-empty
        // one does the reverse.
        if (share_listJSONArray == null || share_listJSONArray.length() == 0) {
            ll_share_album.setVisibility(View.VISIBLE);
            shareRecycler.setVisibility(View.GONE);
        } else {
            ll_share_album.setVisibility(View.GONE);
            shareRecycler.setVisibility(View.VISIBLE);
        }

        // The personal list follows the same rule: empty shows ll_single_album, and items show
        // singleRecycler.
        if (personal_listJSONArray == null || personal_listJSONArray.length() == 0) {
            ll_single_album.setVisibility(View.VISIBLE);
            singleRecycler.setVisibility(View.GONE);
        } else {
            ll_single_album.setVisibility(View.GONE);
            singleRecycler.setVisibility(View.VISIBLE);
        }

        setShareAlbum(share_listJSONArray);
        setSingleAlbum(personal_listJSONArray);
    }

    private void setShareAlbum(JSONArray arrayList) throws JSONException {

        // The list is rebuilt from new entities, so earlier ticks are dropped on every reload.
        mList.clear();
        mShareAdapter.notifyDataSetChanged();
        for (int i = 0; i < arrayList.length(); i++) {
            JSONObject datajsonObject = arrayList.getJSONObject(i);
            //相册名称(编码处理)
            String name = datajsonObject.getString("name");
            //创建相册时间
            String time = datajsonObject.getString("time");
            //相册封面
            String cover_img = datajsonObject.getString("cover_img");
            //相册id
            String album_id = datajsonObject.getString("album_id");

            //共同拥有者/成员数
            String member_sum = datajsonObject.getString("member_sum");
            //图片数量
            String img_sum = datajsonObject.getString("img_sum");
            //视频数量
            String video_sum = datajsonObject.getString("video_sum");
            String is_space = datajsonObject.getString("is_space");
            AlbumItemEntity entity = new AlbumItemEntity();
            // Each field passes through StringUtil.handleStringFormat before it is stored, and
            // cover_img fills both the image path and the cover.
            entity.setAlbumName(StringUtil.handleStringFormat(name));
            entity.setTime(StringUtil.handleStringFormat(time));
            entity.setImagePath(StringUtil.handleStringFormat(cover_img));
            entity.setAlbum_id(StringUtil.handleStringFormat(album_id));
            entity.setCover_img(StringUtil.handleStringFormat(cover_img));
            entity.setMember_sum(StringUtil.handleStringFormat(member_sum));
            entity.setImg_sum(StringUtil.handleStringFormat(img_sum));
            entity.setVideo_sum(StringUtil.handleStringFormat(video_sum));
            entity.setIs_space(StringUtil.handleStringFormat(is_space));
            // Shared albums are tagged with type 2 and personal albums with type 1.
            entity.setAlbumType(2);

            mList.add(entity);
        }

        mShareAdapter.notifyDataSetChanged();
    }

    private void setSingleAlbum(JSONArray arrayList) throws JSONException {

        // This clears and refills mSingleList in the same way setShareAlbum does for mList.
        mSingleList.clear();
        mSingleAdapter.notifyDataSetChanged();
        for (int i = 0; i < arrayList.length(); i++) {
            JSONObject datajsonObject = arrayList.getJSONObject(i);
            //相册名称(编码处理)
            String name = datajsonObject.getString("name");
            //创建相册时间
            String time = datajsonObject.getString("time");
            //相册封面
            String cover_img = datajsonObject.getString("cover_img");
            //相册id
            String album_id = datajsonObject.getString("album_id");

            //共同拥有者/成员数
            String member_sum = datajsonObject.getString("member_sum");
            //图片数量
            String img_sum = datajsonObject.getString("img_sum");
            //视频数量
            String video_sum = datajsonObject.getString("video_sum");
            String is_space = datajsonObject.getString("is_space");
            AlbumItemEntity entity = new AlbumItemEntity();
            entity.setAlbumName(StringUtil.handleStringFormat(name));
            entity.setTime(StringUtil.handleStringFormat(time));
            entity.setImagePath(StringUtil.handleStringFormat(cover_img));
            entity.setAlbum_id(StringUtil.handleStringFormat(album_id));
            entity.setCover_img(StringUtil.handleStringFormat(cover_img));
            entity.setMember_sum(StringUtil.handleStringFormat(member_sum));
            entity.setImg_sum(StringUtil.handleStringFormat(img_sum));
            entity.setVideo_sum(StringUtil.handleStringFormat(video_sum));
            entity.setIs_space(StringUtil.handleStringFormat(is_space));
            // Personal entries get type 1, which separates them from the shared entries of type 2.
            entity.setAlbumType(1);

            mSingleList.add(entity);
        }

        mSingleAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化个人相册RecyclerView
     */
    private void initSingleRecycler() {
        // Personal albums appear in a three-column grid whose items are spaced by
        // GridSpacingItemDecoration.
        mSingleAdapter = new SelectAlbumAdapter(this, mSingleList);
        singleRecycler.setFocusable(false);
        singleRecycler.setNestedScrollingEnabled(false);
        // Turning off vertical scrolling makes the grid lay out every row and move only with the
        // surrounding page.
        GridLayoutManager layoutManger = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The first argument uses the same 3 as the span count above.
        singleRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 40, false));
        singleRecycler.setLayoutManager(layoutManger);
        singleRecycler.setAdapter(mSingleAdapter);
        // Image loading pauses while this grid scrolls and resumes once it is idle.
        singleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滚动，恢复图片加载
                    Glide.with(SelectShareAlbumActivity.this).resumeRequests();
                } else {
                    //滚动中，暂停图片加载
                    Glide.with(SelectShareAlbumActivity.this).pauseRequests();
                }
            }
        });
    }

    /**
     * 初始化共享相册RecyclerView
     */
    private void initShareRecycler() {
        // This mirrors initSingleRecycler but is backed by mList for the shared albums.
        mShareAdapter = new SelectAlbumAdapter(this, mList);
        shareRecycler.setFocusable(false);
        shareRecycler.setNestedScrollingEnabled(false);
        // Vertical scrolling is turned off here as well, so both grids scroll together with the
        // page.
        GridLayoutManager layoutManger = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The decoration takes the same span count and spacing as the personal grid.
        shareRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 40, false));
        shareRecycler.setLayoutManager(layoutManger);
        shareRecycler.setAdapter(mShareAdapter);
        // This uses the same Glide pause-and-resume rule as the personal grid.
        shareRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滚动，恢复图片加载
                    Glide.with(SelectShareAlbumActivity.this).resumeRequests();
                } else {
                    //滚动中，暂停图片加载
                    Glide.with(SelectShareAlbumActivity.this).pauseRequests();
                }
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_select_share_album;
    }
}
