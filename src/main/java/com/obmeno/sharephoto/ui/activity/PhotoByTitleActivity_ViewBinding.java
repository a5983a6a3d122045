/*
 * Connects PhotoByTitleActivity's three view fields to the views with matching IDs under a source
 * view, and clears them again on unbind.
 */
package com.obmeno.sharephoto.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.widget.TopBar;

public class PhotoByTitleActivity_ViewBinding implements Unbinder {
    private PhotoByTitleActivity target;

    @UiThread
    public PhotoByTitleActivity_ViewBinding(PhotoByTitleActivity target) {
        // With no source given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoByTitleActivity_ViewBinding(PhotoByTitleActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the view is missing or of
        // another type.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TopBar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.tv_person_time = Utils.findRequiredViewAsType(source, R.id.tv_person_time, "field 'tv_person_time'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoByTitleActivity target = this.target;
        // unbind works only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.recycler = null;
        target.tv_person_time = null;
    }
}
