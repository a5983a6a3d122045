/*
 * Connects PhotoDetailActivity's eight view fields to the views with matching IDs under a source
 * view, and clears them again on unbind. The view with ID back goes to the field topBar, so field
 * names and IDs do not always match.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.LandLayoutVideo;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
    private PhotoDetailActivity target;

    @UiThread
    public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
        // With no source given, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or is not of the stated type, and the quoted
        // field name appears in that error.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.back, "field 'topBar'", TopBar.class);
        target.frendRecycler = Utils.findRequiredViewAsType(source, R.id.frend_recycler, "field 'frendRecycler'", RecyclerView.class);
        target.tagRecycler = Utils.findRequiredViewAsType(source, R.id.tag_recycler, "field 'tagRecycler'", RecyclerView.class);
        target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'commentRecycler'", RecyclerView.class);
        target.ivPhotoDetail = Utils.findRequiredViewAsType(source, R.id.iv_photo_detail, "field 'ivPhotoDetail'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // detailPlayer is bound as LandLayoutVideo, the type PhotoDetailActivity relies on for its
        // fullscreen and orientation calls.
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
    }

    @Override
    public void unbind() {
        PhotoDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.frendRecycler = null;
        target.tagRecycler = null;
        target.commentRecycler = null;
        target.ivPhotoDetail = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.detailPlayer = null;
    }
}
