package com.al.open;

/**
 * Stands in for SplitEditTextView's listener (com.al.open, not served by any registry here).
 */
public interface OnInputListener {
    /** Called once all the boxes are filled, with the text typed. */
    void onInputFinished(String content);
}
