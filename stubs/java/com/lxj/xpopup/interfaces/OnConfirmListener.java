package com.lxj.xpopup.interfaces;

/** Stands in for XPopup's confirm callback (com.lxj.xpopup, not served by any registry here). */
public interface OnConfirmListener {
    void onConfirm();
}
