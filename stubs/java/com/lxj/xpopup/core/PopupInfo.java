package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Stands in for XPopup's popup options (com.lxj.xpopup, not served by any registry here): what
 * XPopup.Builder collects and the popup reads when it shows.
 */
public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput = false;
    public View atView;
    public PopupAnimation popupAnimation;
}
