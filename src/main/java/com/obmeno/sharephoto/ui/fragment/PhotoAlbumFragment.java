/*
 * Drives the album home screen: a banner pager of recent items, system notices, dynamic messages
 * the user can accept or cancel, and two three-column grids of shared and personal albums, all
 * inside a pull-to-refresh layout. Each view is backed by a field list that is handed to its
 * adapter once, so every update clears and refills that same list and then notifies the adapter. A
 * pull refresh or an EventBus event asks the presenter for data. The contract's show callbacks
 * then parse JSON strings, branch on statusCode and rebuild the matching list. The presenter is
 * attached and the EventBus subscription is registered in onAttach, and both are undone in
 * onDetach.
 */
package com.obmeno.sharephoto.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brinevo.common_core.base.mvp.fragment.BaseFragment;
import cn.brinevo.common_core.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.BannersBean;
import com.obmeno.sharephoto.entity.DynamicMessage;
import com.obmeno.sharephoto.entity.Event;
import com.obmeno.sharephoto.entity.db.AlbumItemEntity;
import com.obmeno.sharephoto.entity.db.Constant;
import com.obmeno.sharephoto.ui.activity.JoinAlbumActivity;
import com.obmeno.sharephoto.ui.activity.LoginActivity;
import com.obmeno.sharephoto.ui.activity.MessageActivity;
import com.obmeno.sharephoto.ui.activity.SelectAlbumTypeActivity;
import com.obmeno.sharephoto.ui.activity.UploadPhotoActivity;
import com.obmeno.sharephoto.ui.adapter.AlbumAdapter;
import com.obmeno.sharephoto.ui.adapter.DynamicMessageAdapter;
import com.obmeno.sharephoto.ui.adapter.FindBannerAdapter;
import com.obmeno.sharephoto.ui.adapter.NotifyTitleAdapter;
import com.obmeno.sharephoto.ui.contract.PhotoAlbumContract;
import com.obmeno.sharephoto.ui.presenter.PhotoAlbumPresenter;
import com.obmeno.sharephoto.ui.widget.AlphaPageTransformer;
import com.obmeno.sharephoto.ui.widget.AutoScrollHandler;
import com.obmeno.sharephoto.ui.widget.CustomAttachPopup;
import com.obmeno.sharephoto.ui.widget.GridSpacingItemDecoration;
import com.obmeno.sharephoto.ui.widget.LocalDisplayHelper;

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

public class PhotoAlbumFragment extends BaseFragment<PhotoAlbumPresenter> implements PhotoAlbumContract.View{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.single_recycler)
    RecyclerView singleRecycler;
    @BindView(R.id.share_recycler)
    RecyclerView shareRecycler;
    @BindView(R.id.recycler_system)
    RecyclerView recyclerSystem;
    @BindView(R.id.recycler_dynamic)
    RecyclerView recyclerDynamic;
    @BindView(R.id.ll_single_album)
    LinearLayout ll_single_album;
    @BindView(R.id.ll_share_album)
    LinearLayout ll_share_album;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.rl_banner_layout)
    RelativeLayout rl_banner_layout;
    @BindView(R.id.iv_create)
    ImageView iv_create;
    @BindView(R.id.tv_create_album)
    TextView tv_create_album;
    @BindView(R.id.iv_message)
    ImageView iv_message;

    /**
     * Backing list for the shared-album grid. mShareAdapter holds this same reference, so after
     * initShareRecycler it must be changed in place and never reassigned.
     */
    private List<AlbumItemEntity> mList = new ArrayList<>();
    /**
     * Backing list for the personal-album grid, shared with mSingleAdapter and indexed by its
     * click listener, so it follows the same in-place rule as mList.
     */
    private List<AlbumItemEntity> mSingleList = new ArrayList<>();
    private AlbumAdapter mShareAdapter;
    private AlbumAdapter mSingleAdapter;
    private NotifyTitleAdapter mNotifyTitleAdapter;
    private DynamicMessageAdapter mDynamicMessageAdapter;
    private Constant mConstant;
    /**
     * Titles shown by recyclerSystem, one string per notice entry.
     */
    private List<String> notifyList = new ArrayList<>();
    private FindBannerAdapter bannerAdapter;
    private AutoScrollHandler scrollHandler;
    /**
     * Replaced in initBannerView before it is given to bannerAdapter; after that, setBannerData
     * only clears and refills it.
     */
    private List<BannersBean> bannerList = new ArrayList<>();
    /**
     * Backs the dynamic-message list; click handlers read dynamic_id from it by adapter position.
     */
    private List<DynamicMessage> dynamicList = new ArrayList<>();
    private static PhotoAlbumFragment photoAlbumFragment;
    /**
     * Every data request in this fragment goes through this presenter, which is attached in
     * onAttach and detached in onDetach.
     */
    PhotoAlbumPresenter mPresenter = new PhotoAlbumPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // EventBus throws if the same subscriber registers twice, so each onAttach must be matched
        // by an onDetach before the next one.
        mPresenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering comes before detaching, so receiveEvent cannot issue presenter requests
        // once the presenter has no view.
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
    }


    /**
     * Runs on the main thread and maps the message type to reloads. Type 3 reloads dynamic
     * messages, system notices and albums; type 5 reloads only dynamic messages; type 7 reloads
     * only albums. Any other type is ignored, and no type reloads the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event.getMessageType() == 3) {
            mPresenter.dynamicMessage();
            mPresenter.systemMessage();
            mPresenter.getAlbumMessage();
        }

        if (event.getMessageType() == 5) {
            mPresenter.dynamicMessage();
        }

        if (event.getMessageType() == 7) {
            mPresenter.getAlbumMessage();
        }
    }


    /**
     * Returns a new fragment on every call; nothing is cached.
     */
    public static PhotoAlbumFragment getInstance() {
        return new PhotoAlbumFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_photo_album;
    }

    @Override
    protected void initData() {
        refreshLayout.setEnableLoadMore(false);
        initRecyclerView();
        refreshLayout.autoRefresh();//第一次进入触发自动刷新
    }

    private void initRecyclerView() {
        // Emptying the lists before the adapters are built means a rebuilt view starts empty
        // instead of showing entries from an earlier load.
        mList.clear();
        mSingleList.clear();
        notifyList.clear();
        dynamicList.clear();

        initBannerView();
        initShareRecycler();
        initSingleRecycler();
        initSystemRecycler();
        initDynamicRecycler();


    }

    /**
     * Sizes the pager with LocalDisplayHelper, gives the adapter a fresh bannerList and adds the
     * fade transformer. It also creates the auto-scroll handler but does not start it;
     * setBannerData starts or stops it once the item count is known.
     */
    public void initBannerView() {
        //设置banner图高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_pager.getLayoutParams();
        params.height = LocalDisplayHelper.init().getBestSize(400);
        bannerList = new ArrayList<>();

        bannerAdapter = new FindBannerAdapter(getActivity());
        bannerAdapter.setList(bannerList);
        view_pager.setAdapter(bannerAdapter);
        //设置淡入淡出效果
        view_pager.setPageTransformer(true, new AlphaPageTransformer());
        //实例化自动切换的Handler
        scrollHandler = new AutoScrollHandler(view_pager);
    }

    /**
     * Focus is off, nested scrolling is disabled and the layout manager refuses vertical
     * scrolling, so this list never scrolls by itself and moves only with the content around it.
     */
    private void initDynamicRecycler() {
        mDynamicMessageAdapter = new DynamicMessageAdapter(dynamicList);//新建适配器
        recyclerDynamic.setFocusable(false);
        //解决滑动冲突
        recyclerDynamic.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };
        recyclerDynamic.setLayoutManager(linearLayoutManager);
        recyclerDynamic.setAdapter(mDynamicMessageAdapter);

    }


    /**
     * Built the same way as the dynamic list: a non-scrolling vertical list backed by notifyList.
     */
    private void initSystemRecycler() {
        mNotifyTitleAdapter = new NotifyTitleAdapter(notifyList);//新建适配器
        recyclerSystem.setFocusable(false);
        //解决滑动冲突
        recyclerSystem.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };
        recyclerSystem.setLayoutManager(linearLayoutManager);
        recyclerSystem.setAdapter(mNotifyTitleAdapter);

    }

    /**
     * Three-column grid over mSingleList. The same no-scroll setup as the lists is used, so all
     * albums are laid out at once inside the outer scrolling content.
     */
    private void initSingleRecycler() {
        mSingleAdapter = new AlbumAdapter(getActivity(), mSingleList);//新建适配器
        singleRecycler.setFocusable(false);
        //解决滑动冲突
        singleRecycler.setNestedScrollingEnabled(false);
        // 创建一个网格布局管理器，列数为3.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };

        singleRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 40, false));
        singleRecycler.setLayoutManager(layoutManager);
        singleRecycler.setAdapter(mSingleAdapter);


        // Glide requests tied to the activity pause while this grid moves and resume when it is
        // idle. The pause covers every such request, not only this grid's; the share grid adds the
        // same listener.
        singleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //根据不同的状态进行加载图片的操作
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //空闲的时候恢复加载
                    Glide.with(getActivity()).resumeRequests();
                } else {
                    //其余情况下暂停加载
                    Glide.with(getActivity()).pauseRequests();
                }
            }
        });

    }

    /**
     * Mirrors initSingleRecycler, backed by mList and mShareAdapter.
     */
    private void initShareRecycler() {
        mShareAdapter = new AlbumAdapter(getActivity(), mList);//新建适配器
        shareRecycler.setFocusable(false);
        //解决滑动冲突
        shareRecycler.setNestedScrollingEnabled(false);
        // 创建一个网格布局管理器，列数为3.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };

        shareRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 40, false));
        shareRecycler.setLayoutManager(layoutManager);
        shareRecycler.setAdapter(mShareAdapter);

        //在滑动的时候暂停加载图片，停止滑动的时候恢复加载

        shareRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //根据不同的状态进行加载图片的操作
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //空闲的时候恢复加载
                    Glide.with(getActivity()).resumeRequests();
                } else {
                    //其余情况下暂停加载
                    Glide.with(getActivity()).pauseRequests();
                }
            }
        });


    }

    /**
     * Each bound id opens its activity; an id not listed in the switch does nothing.
     */
    @OnClick({R.id.iv_message, R.id.tv_create_album, R.id.tv_join_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                MessageActivity.actionTo(getActivity());
                break;
            case R.id.tv_create_album:
                SelectAlbumTypeActivity.actionTo(getActivity());
                break;
            case R.id.tv_join_album:
                JoinAlbumActivity.actionTo(getActivity());
                break;
        }
    }

    @Override
    protected void initListener() {
        // Both album clicks open UploadPhotoActivity with the id and name read from the list the
        // adapter renders. A position matches the entry on screen as long as these lists change
        // only through the set and show methods.
        mShareAdapter.setClickListener(position -> UploadPhotoActivity.actionTo(getActivity(),
                mList.get(position).getAlbum_id(), mList.get(position).getAlbumName()));
        mSingleAdapter.setClickListener(position -> UploadPhotoActivity.actionTo(getActivity(),
                mSingleList.get(position).getAlbum_id(), mSingleList.get(position).getAlbumName()));

        //刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.dynamicMessage();
            mPresenter.systemMessage();
            mPresenter.getAlbumMessage();
            mPresenter.getRecentlyAlbum();
        });


        mDynamicMessageAdapter.setOnClickManager(new DynamicMessageAdapter.OnClickManager() {
            @Override
            public void onHandleEvent(int position) {
                // Accepting sends type "1" with the clicked entry's dynamic_id.
                Map<String, String> map = new HashMap<>();
                map.put("dynamic_id", dynamicList.get(position).getDynamic_id());
                map.put("type", "1");
                mPresenter.handleDynamic(map);
            }

            @Override
            public void onCannel(int position) {
                // Cancelling sends the same map with type "0".
                Map<String, String> map = new HashMap<>();
                map.put("dynamic_id", dynamicList.get(position).getDynamic_id());
                map.put("type", "0");
                mPresenter.handleDynamic(map);

            }
        });

    }

    /**
     * Shows CustomAttachPopup anchored to the given view, with no animation and no shaded
     * background.
     */
    private void showSelectDialog(View view) {
        new XPopup.Builder(getContext())
                .atView(view) // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .popupAnimation(PopupAnimation.NoAnimation) //设置弹出动画,立即显示即可
                .hasShadowBg(false) // 去掉半透明背景
                .asCustom(new CustomAttachPopup(getContext())) // 用于显示自定义内容，扩展更方便
                .show();
    }

    @Override
    public void showAlbumResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String statusCode = jsonObject.getString("statusCode");
            if ("5001".equals(statusCode)) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                setAlbumData(dataObject);
            } else if("4003".equals(statusCode)){
                LoginActivity.actionTo(getActivity(), true);
            }
            refreshLayout.finishRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showSystemResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String statusCode = jsonObject.getString("statusCode");
            if ("5001".equals(statusCode)) {
                recyclerSystem.setVisibility(View.VISIBLE);
                JSONArray dataArray = jsonObject.getJSONArray("data");
                setSystemMessage(dataArray);
            }else if("4003".equals(statusCode)){
                LoginActivity.actionTo(getActivity(), true);
            } else {
                recyclerSystem.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            recyclerSystem.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDynamicResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String statusCode = jsonObject.getString("statusCode");
            if ("5001".equals(statusCode)) {
                recyclerDynamic.setVisibility(View.VISIBLE);
                JSONArray dataArray = jsonObject.getJSONArray("data");
                setDynamicData(dataArray);
            } else if("4003".equals(statusCode)){
                LoginActivity.actionTo(getActivity(), true);
            } else {
                recyclerDynamic.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            recyclerDynamic.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHandleDynamicResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String statusCode = jsonObject.getString("statusCode");
            if ("5001".equals(statusCode)) {
                mPresenter.dynamicMessage();
            } else if("4003".equals(statusCode)){
                LoginActivity.actionTo(getActivity(), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLocalResult(List<AlbumItemEntity> mTypeList, List<AlbumItemEntity> mSingleList, AlbumItemEntity defaultEntity) {

        mList.addAll(mTypeList);
        mShareAdapter.notifyDataSetChanged();

        // The explicit this is needed because the parameter has the same name as the field.
        this.mSingleList.addAll(mSingleList);
        mSingleAdapter.notifyDataSetChanged();

    }

    /**
     * Both keys must be present: getJSONArray throws if either is missing, and because both
     * lookups come first, the exception reaches showAlbumResult before any visibility changes. An
     * empty array shows the placeholder layout instead of its grid. For example, a share_list of
     * length 0 and a personal_list of length 2 show ll_share_album and a personal grid with two
     * albums.
     */
    private void setAlbumData(JSONObject dataObject) throws JSONException {
        JSONArray share_list = dataObject.getJSONArray("share_list");
        JSONArray personal_list = dataObject.getJSONArray("personal_list");

        if (share_list == null || share_list.length() == 0) {
            ll_share_album.setVisibility(View.VISIBLE);
            shareRecycler.setVisibility(View.GONE);
        } else {
            ll_share_album.setVisibility(View.GONE);
            shareRecycler.setVisibility(View.VISIBLE);

        }
        if (personal_list == null || personal_list.length() == 0) {
            ll_single_album.setVisibility(View.VISIBLE);
            singleRecycler.setVisibility(View.GONE);
        } else {
            ll_single_album.setVisibility(View.GONE);
            singleRecycler.setVisibility(View.VISIBLE);
        }

        // The share grid is filled before the personal one. A parse error in share_list therefore
        // skips setSingleAlbum, and the personal grid keeps its previous entries even though its
        // visibility was already updated.
        setShareAlbum(share_list);
        setSingleAlbum(personal_list);

    }

    private void setSingleAlbum(JSONArray personalList) throws JSONException {
        // Notifying right after the clear keeps the adapter's count in step with the emptied list.
        // If getString throws partway because a field is missing, the items added so far stay in
        // the list without the final notify.
        mSingleList.clear();
        mSingleAdapter.notifyDataSetChanged();

        for (int i = 0; i < personalList.length(); i++) {

            JSONObject jsonObject = personalList.getJSONObject(i);

            AlbumItemEntity item = new AlbumItemEntity();
            String name = StringUtil.handleStringFormat(jsonObject.getString("name"));
            item.setAlbumName(name);
            String time = StringUtil.handleStringFormat(jsonObject.getString("time"));
            item.setTime(time);
            String cover_img = StringUtil.handleStringFormat(jsonObject.getString("cover_img"));
            item.setImagePath(cover_img);
            String album_id = StringUtil.handleStringFormat(jsonObject.getString("album_id"));
            item.setAlbum_id(album_id);
            // The cover URL is stored twice, as the image path and as cover_img.
            item.setCover_img(cover_img);

            String member_sum = StringUtil.handleStringFormat(jsonObject.getString("member_sum"));
            item.setMember_sum(member_sum);
            String img_sum = StringUtil.handleStringFormat(jsonObject.getString("img_sum"));
            item.setImg_sum(img_sum);
            String video_sum = StringUtil.handleStringFormat(jsonObject.getString("video_sum"));
            item.setVideo_sum(video_sum);
            String is_space = StringUtil.handleStringFormat(jsonObject.getString("is_space"));
            item.setIs_space(is_space);
            // Album type 1 marks personal albums; setShareAlbum uses 2.
            item.setAlbumType(1);
            mSingleList.add(item);

        }
        mSingleAdapter.notifyDataSetChanged();
    }

    private void setDynamicData(JSONArray jsonArray) throws JSONException {
        // Uses the same clear, notify, fill and notify order as the album grids. Each entry must
        // carry title, type and dynamic_id, or getString throws.
        dynamicList.clear();
        mDynamicMessageAdapter.notifyDataSetChanged();

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            DynamicMessage item = new DynamicMessage();
            String title = StringUtil.handleStringFormat(jsonObject.getString("title"));
            item.setTitle(title);
            String type = StringUtil.handleStringFormat(jsonObject.getString("type"));
            item.setType(type);
            String dynamic_id = StringUtil.handleStringFormat(jsonObject.getString("dynamic_id"));
            item.setDynamic_id(dynamic_id);
            dynamicList.add(item);
        }
        mDynamicMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only each entry's title, so notifyList stays a plain list of strings.
     */
    private void setSystemMessage(JSONArray jsonArray) throws JSONException {
        notifyList.clear();
        mNotifyTitleAdapter.notifyDataSetChanged();

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            String title = StringUtil.handleStringFormat(jsonObject.getString("title"));
            notifyList.add(title);
        }
        mNotifyTitleAdapter.notifyDataSetChanged();
    }

    /**
     * Field-for-field copy of setSingleAlbum that fills mList and marks each item with album type
     * 2.
     */
    private void setShareAlbum(JSONArray shareList) throws JSONException {
        mList.clear();
        mShareAdapter.notifyDataSetChanged();

        for (int i = 0; i < shareList.length(); i++) {

            JSONObject jsonObject = shareList.getJSONObject(i);

            AlbumItemEntity item = new AlbumItemEntity();
            String name = StringUtil.handleStringFormat(jsonObject.getString("name"));
            item.setAlbumName(name);
            String time = StringUtil.handleStringFormat(jsonObject.getString("time"));
            item.setTime(time);
            String cover_img = StringUtil.handleStringFormat(jsonObject.getString("cover_img"));
            item.setImagePath(cover_img);
            String album_id = StringUtil.handleStringFormat(jsonObject.getString("album_id"));
            item.setAlbum_id(album_id);
            item.setCover_img(cover_img);

            String member_sum = StringUtil.handleStringFormat(jsonObject.getString("member_sum"));
            item.setMember_sum(member_sum);
            String img_sum = StringUtil.handleStringFormat(jsonObject.getString("img_sum"));
            item.setImg_sum(img_sum);
            String video_sum = StringUtil.handleStringFormat(jsonObject.getString("video_sum"));
            item.setVideo_sum(video_sum);
            String is_space = StringUtil.handleStringFormat(jsonObject.getString("is_space"));
            item.setIs_space(is_space);
            item.setAlbumType(2);
            mList.add(item);
        }
        mShareAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRecentlyAlbum(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String statusCode = jsonObject.getString("statusCode");
            if ("5001".equals(statusCode)) {

                JSONArray dataArray = jsonObject.getJSONArray("data");
                setBannerData(dataArray);
            } else if("4003".equals(statusCode)){
                LoginActivity.actionTo(getActivity(), true);
            }
            refreshLayout.finishRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Maps c_t to the title, img_url to the cover URL and img_id to the image id. Visibility and
     * looping are then decided from the final count: 0 hides the banner, 1 shows it without
     * auto-scroll, and 2 or more start the loop. For example, three entries show the banner and
     * call startLoop, and a later refresh with one entry calls stopLoop. If parsing throws
     * partway, visibility and looping keep their earlier state.
     */
    private void setBannerData(JSONArray jsonArray) throws JSONException {
        bannerList.clear();
        bannerAdapter.notifyDataSetChanged();

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);
            BannersBean item = new BannersBean();
            String time = StringUtil.handleStringFormat(jsonObject.getString("time"));
            item.setTime(time);
            String title = StringUtil.handleStringFormat(jsonObject.getString("c_t"));
            item.setC_t(title);
            String cover_url = StringUtil.handleStringFormat(jsonObject.getString("img_url"));
            item.setCoverUrl(cover_url);
            String type = StringUtil.handleStringFormat(jsonObject.getString("type"));
            item.setType(type);
            String image_id = StringUtil.handleStringFormat(jsonObject.getString("img_id"));
            item.setImage_id(image_id);
            String album_id = StringUtil.handleStringFormat(jsonObject.getString("album_id"));
            item.setAlbum_id(album_id);
            String realname = StringUtil.handleStringFormat(jsonObject.getString("realname"));
            item.setRealName(realname);
            bannerList.add(item);
        }
        if (bannerList.size() == 0) {
            rl_banner_layout.setVisibility(View.GONE);
        }else {
            rl_banner_layout.setVisibility(View.VISIBLE);
        }
        bannerAdapter.notifyDataSetChanged();
        // Looping needs at least two pages; with one there is nothing to switch to.
        if (bannerList.size() > 1) {
            scrollHandler.startLoop();
        } else {
            scrollHandler.stopLoop();
        }

    }

    @Override
    public void showFailureResult(String message) {
        ToastUtils.showToast(message);
    }



}
