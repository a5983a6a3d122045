/*
 * A fragment with no behavior of its own: it supplies only the fragment_album_take_location
 * layout, and initData does nothing.
 */
package com.obmeno.sharephoto.ui.fragment;

import cn.brinevo.common_core.base.mvp.fragment.BaseFragment;

import com.obmeno.sharephoto.R;

public class AlbumTakeLocationFragment extends BaseFragment {
    private static AlbumTakeLocationFragment albumTakeLocationFragment;
    public AlbumTakeLocationFragment(){}
    /**
     * Returns a new fragment on each call.
     */
    public static AlbumTakeLocationFragment getInstance(){
        return  new AlbumTakeLocationFragment();
    }
    @Override
    public int setLayoutId() {
        return R.layout.fragment_album_take_location;
    }

    @Override
    protected void initData() {

    }

}
