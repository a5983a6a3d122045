package com.lxj.xpopup.enums;

/**
 * Stands in for XPopup's animation choice (com.lxj.xpopup, not served by any registry here).
 * The stand-in shows every popup at once, which is what NoAnimation asks for.
 */
public enum PopupAnimation {
    NoAnimation
}
