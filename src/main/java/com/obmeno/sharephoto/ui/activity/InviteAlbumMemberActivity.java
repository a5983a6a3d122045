/*
 * Lets the user pick members to invite into an album. The album id comes from the launching
 * intent, the presenter fetches the member list, and the JSON reply fills mList, which
 * MultipleSelectionAdapter shows as checkable rows. Row taps and the select-all box change the
 * check flags in mList and keep the confirm button's enabled state and count label in step.
 * Confirming sends the album id and the comma-joined ids of checked members to the presenter. When
 * that reply succeeds, the checked names go to InviteResultActivity and this screen closes.
 * initListener uses mAdapter, so it needs initData to have created it first.
 */
package com.obmeno.sharephoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;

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
import com.obmeno.sharephoto.entity.MultipleSelect;
import com.obmeno.sharephoto.ui.adapter.MultipleSelectionAdapter;
import com.obmeno.sharephoto.ui.contract.InviteAlbumMemberContract;
import com.obmeno.sharephoto.ui.presenter.InviteAlbumMemberPresenter;
import com.obmeno.sharephoto.ui.widget.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteAlbumMemberActivity extends BaseActivity<InviteAlbumMemberPresenter> implements InviteAlbumMemberContract.View {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    @BindView(R.id.iv_select_all)
    CheckBox iv_select_all;
    /**
     * Attached to this view in onResume and detached in onDestroy; it delivers replies through
     * showAlbumMemberResult, showInviteResult and showFailureResult.
     */
    private InviteAlbumMemberPresenter mPresenter = new InviteAlbumMemberPresenter();
    private MultipleSelectionAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced; each entry's check flag is the selection state that every method here reads.
     */
    private List<MultipleSelect> mList=new ArrayList<>();
    private String album_id;

    /**
     * Starts this screen with the album id under the "album_id" extra, which initParams reads
     * back.
     */
    public static void actionTo(Context mContext,String album_id){
        Intent intent=new Intent(mContext,InviteAlbumMemberActivity.class);
        intent.putExtra("album_id",album_id);
        mContext.startActivity(intent);
    }


    @Override
    protected void initParams() {
        album_id=getIntent().getStringExtra("album_id");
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
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        initRecyclerView();
        Map<String,String> map=new HashMap<>();
        map.put("album_id",album_id);
        mPresenter.requestAlbumMember(map);

    }

    @Override
    public void showFailureResult(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * statusCode "5001" replaces the rows with the "data" array, "4003" opens LoginActivity, and
     * any other code leaves the list as it is. A reply that is not valid JSON or lacks a key is
     * only logged.
     */
    @Override
    public void showAlbumMemberResult(String result) {
        try {
            JSONObject jsonObject=new JSONObject(result);
            String statusCode =jsonObject.getString("statusCode");
            if ("5001".equals(statusCode)){
                JSONArray originArray =jsonObject.getJSONArray("data");
                setMemberList(originArray);
            }
            else if ("4003".equals(statusCode)){
                LoginActivity.actionTo(this, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply's "msg" is toasted for every parsed reply before the status is checked. On "5001"
     * it moves to the result screen and on "4003" to login. If "statusCode" or "msg" is missing,
     * the JSONException skips the toast as well.
     */
    @Override
    public void showInviteResult(String result) {
        try {
            JSONObject jsonObject=new JSONObject(result);
            String statusCode =jsonObject.getString("statusCode");
            String msg=jsonObject.getString("msg");
            ToastUtils.showToast(msg);
            if ("5001".equals(statusCode)){
                actionToResult();
            }
            else if ("4003".equals(statusCode)){
                LoginActivity.actionTo(this, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * One MultipleSelect is built per array element, holding the name, avatar url and id. A
     * missing key throws JSONException to the caller after the earlier rows were already added.
     */
    private void setMemberList(JSONArray jsonArray) throws JSONException {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i <jsonArray.length() ; i++) {
            JSONObject jsonObject= jsonArray.getJSONObject(i);
            MultipleSelect multipleSelect =new MultipleSelect();
            multipleSelect.setContent(StringUtil.handleStringFormat(jsonObject.getString("realname")));
            multipleSelect.setUrl(StringUtil.handleStringFormat(jsonObject.getString("head_img")));
            multipleSelect.setId(StringUtil.handleStringFormat(jsonObject.getString("people_id")));
            mList.add(multipleSelect);
        }
        mAdapter.notifyDataSetChanged();

    }

    private void initRecyclerView(){
        mAdapter = new MultipleSelectionAdapter(this, mList);
        recycler.setFocusable(false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        // Glide image loads pause while the list is moving and resume once it comes to rest.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(InviteAlbumMemberActivity.this).resumeRequests();
                } else {
                    Glide.with(InviteAlbumMemberActivity.this).pauseRequests();
                }
            }
        });

    }

    @Override
    protected void initListener() {
        topbar.setBackClickListener(() -> {
            finish();
        });
        // Toggles the tapped row and then recounts, so the button always matches the number of
        // checked rows.
        mAdapter.setOnItemClickManager(position -> {
            mList.get(position).setCheck(!mList.get(position).isCheck());
            mAdapter.notifyItemChanged(position);
            accountSelectNumber();
        });

        bt_confirm.setOnClickListener(view -> commitInvite());
        // Checks or unchecks every row at once. With 3 members and the box checked, the button is
        // enabled and reads 确定邀请(3). An empty list keeps the button disabled even when the box is
        // checked.
        iv_select_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for (MultipleSelect select:mList){
                select.setCheck(isChecked);
            }
            mAdapter.notifyDataSetChanged();
            if (isChecked && !mList.isEmpty()){
                bt_confirm.setEnabled(true);
                bt_confirm.setText("确定邀请("+mList.size()+")");
            }
            else {
                bt_confirm.setEnabled(false);
                bt_confirm.setText("请选择邀请的成员");
            }
        });
    }

    private void commitInvite() {
        Map<String,String> map=new HashMap<>();
        map.put("album_id",album_id);
        map.put("people_id",getPeopleId());
        mPresenter.commitInvite(map);
    }

    /**
     * Checked ids are joined with commas and the trailing comma is dropped: ids 7 and 9 give
     * "7,9," and then "7,9". It expects at least one checked row; the recount and the select-all
     * handler disable the confirm button whenever none is checked.
     */
    private String getPeopleId() {
        StringBuilder content =new StringBuilder();
        for (MultipleSelect select:mList){
            if (select.isCheck()){
                content.append(select.getId()).append(",");
            }
        }
        String all=content.toString();
        return all.substring(0,all.lastIndexOf(","));
    }

    /**
     * Checked names are joined with 、 and the trailing separator is removed, so A and B give A、B.
     * Finishing afterwards means going back from the result screen does not return here.
     */
    private void actionToResult(){
        StringBuilder content =new StringBuilder();
        for (MultipleSelect select:mList){
            if (select.isCheck()){
                content.append(select.getContent()).append("、");
            }
        }
        String all=content.toString();
        InviteResultActivity.actionTo(this,all.substring(0,all.lastIndexOf("、")));
        finish();
    }

    /**点击成员后更新选择人数*/
    private void accountSelectNumber(){
        // Recounted from mList on every tap. Zero disables the button and shows the prompt text;
        // any other count enables it and puts the number in its label.
        int number=0;
        for (MultipleSelect select:mList){
            if (select.isCheck()){
                number++;
            }
        }
        if (number ==0){
            bt_confirm.setEnabled(false);
            bt_confirm.setText("请选择邀请的成员");
        }
        else {
            bt_confirm.setEnabled(true);
            bt_confirm.setText("确定邀请("+number+")");
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_invite_album_member;
    }
}
