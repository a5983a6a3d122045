package com.lxj.xpopup.interfaces;

/** Stands in for XPopup's cancel callback (com.lxj.xpopup, not served by any registry here). */
public interface OnCancelListener {
    void onCancel();
}
