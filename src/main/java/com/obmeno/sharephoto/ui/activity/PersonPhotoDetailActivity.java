/*
 * Shows one person's photos grouped under titles. The Person arrives as a serializable extra, and
 * initData asks the presenter for that person's album data by id. showPersonAlbumeResult parses
 * the JSON reply, puts the name in the header text and passes the data object to setData. setData
 * turns each navArray entry into a PhotoByTitle holding its PhotoByTime items. Tapping a photo
 * opens PhotoByTitleActivity with that item and the person's id.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Person;
import com.obmeno.sharephoto.entity.PhotoByTime;
import com.obmeno.sharephoto.entity.PhotoByTitle;
import com.obmeno.sharephoto.ui.adapter.PersonPhotoDetailAdapter;
import com.obmeno.sharephoto.ui.contract.PersonPhotoDetailContract;
import com.obmeno.sharephoto.ui.presenter.PersonPhotoDetailPresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonPhotoDetailActivity extends BaseActivity<PersonPhotoDetailPresenter> implements PersonPhotoDetailContract.View {


    @BindView(R.id.back)
    TopBar back;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private PersonPhotoDetailPresenter mPresenter = new PersonPhotoDetailPresenter();

    /**
     * Set in initParams from the person extra. initData dereferences it for the request id, so the
     * extra must be present when the screen starts.
     */
    private Person mPerson;

    private PersonPhotoDetailAdapter mAdapter;

    /**
     * Outer list of title groups, shared by reference with the adapter. Each group holds its own
     * inner list of photos.
     */
    private List<PhotoByTitle> mList = new ArrayList<>();

    public static void actionTo(Context context, Person person) {
        Intent intent = new Intent(context, PersonPhotoDetailActivity.class);
        intent.putExtra("person", person);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_person_photo_detail;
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
        // The cast relies on Person being Serializable, matching the extra that actionTo puts
        // under the same key.
        mPerson = (Person) getIntent().getSerializableExtra("person");
    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        initRecyclerView();
        Map<String, String> map = new HashMap<>();
        map.put("system_personage_id", mPerson.getId());
        mPresenter.requestPersonAlbumMessage(map);
    }

    private void initRecyclerView() {
        // Cleared before the adapter is built so the list starts empty.
        mList.clear();
        mAdapter = new PersonPhotoDetailAdapter(this, mList);
        recycler.setFocusable(false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide requests pause while the list is dragging or settling and resume only at
                // rest, so images are not fetched for rows that only fly past.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(PersonPhotoDetailActivity.this).resumeRequests();
                } else {
                    Glide.with(PersonPhotoDetailActivity.this).pauseRequests();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        back.setBackClickListener(() -> finish());
        mAdapter.setOnItemClickManager((index1, index2) -> {
            // index1 picks the title group in mList and index2 the photo within it. For example,
            // (1, 0) opens the first photo of the second group.
            PhotoByTitleActivity.actionTo(PersonPhotoDetailActivity.this, mList.get(index1).getData().get(index2), mPerson.getId(), 1);
        });
    }

    @Override
    public void showPersonAlbumeResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String code = object.getString("statusCode");
            // Only 5001 updates the screen and 4003 opens login. Any other code is ignored without
            // a message.
            if ("5001".equals(code)) {
                JSONObject data = object.getJSONObject("data");
                String personName = data.getString("name");
                tvPersonName.setText(StringUtil.handleStringFormat(personName));
                setData(data);
            } else if ("4003".equals(code)) {
                LoginActivity.actionTo(this, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setData(JSONObject data) throws JSONException {
        // The list is cleared and the adapter notified first, so the adapter drops the old groups
        // before the new ones are built.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        // The name, passed to handleStringFormat with a fallback string, becomes both the top bar
        // title and the photo name of every item.
        String name = StringUtil.handleStringFormat(data.getString("name"), "人物");
        JSONArray jingxuanArray = data.getJSONArray("navArray");
        // Each navArray element becomes one PhotoByTitle. For example, two entries with 3 and 1
        // list items give an mList of size 2 holding 3 and 1 PhotoByTime objects.
        for (int i = 0; i < jingxuanArray.length(); i++) {
            JSONObject object = jingxuanArray.getJSONObject(i);
            List<PhotoByTime> photoByTimeList = new ArrayList<>();
            PhotoByTitle photoByTitle = new PhotoByTitle();
            photoByTitle.setTitle(object.getString("title"));

            JSONArray listArray = object.getJSONArray("list");
            for (int j = 0; j < listArray.length(); j++) {
                JSONObject item = listArray.getJSONObject(j);
                PhotoByTime photoByTime = new PhotoByTime();
                // month, year and img_url are each required. A missing key throws out of setData
                // to the caller's catch.
                photoByTime.setMonth(item.getString("month"));
                photoByTime.setYear(item.getString("year"));
                photoByTime.setUrl(item.getString("img_url"));
                photoByTime.setPhotoName(name);
                photoByTimeList.add(photoByTime);
            }
            photoByTitle.setData(photoByTimeList);
            mList.add(photoByTitle);
        }
        back.setTitle(name);
        // A single notify after all groups are added redraws the whole rebuilt list at once.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFailureResult(String message) {
        // A failure only shows a toast, and any list already shown stays.
        ToastUtils.showToast(message);
    }
}
