package com.obmeno.sharephoto.ui.widget;

import android.content.Context;

import com.lxj.xpopup.core.AttachPopupView;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.ui.activity.JoinAlbumActivity;
import com.obmeno.sharephoto.ui.activity.SelectAlbumTypeActivity;

/**
 * Popup attached to the album page's create button: create an album or join one. Each item opens
 * its screen and closes the popup.
 */
public class CustomAttachPopup extends AttachPopupView {

    public CustomAttachPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_attach;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_popup_create_album).setOnClickListener(view -> {
            SelectAlbumTypeActivity.actionTo(getContext());
            dismiss();
        });
        findViewById(R.id.tv_popup_join_album).setOnClickListener(view -> {
            JoinAlbumActivity.actionTo(getContext());
            dismiss();
        });
    }
}
