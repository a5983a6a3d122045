package com.obmeno.sharephoto.ui.widget;

import android.view.View;

import java.io.Serializable;

/**
 * Settings of a NotificationDialogFragment, filled by its Bulder and handed over in the arguments
 * Bundle; each dialog keeps its own. The listeners are not saved with the Bundle, so a dialog
 * restored after its process ended closes on either button without running one.
 */
public class DialogFragmentController implements Serializable {

    public String mTitle;
    public String mContent;
    public String confirmMessage;
    public String cancelMessage;
    public transient OnClickListener onConfirmListener;
    public transient OnClickListener onCancelListener;
    /**
     * Fraction of the screen width; 0 leaves the dialog's default.
     */
    public double widthPercentage;
    /**
     * Whether a touch outside or the back key closes the dialog.
     */
    public boolean touchOutSide;

    public DialogFragmentController() {
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
