package com.obmeno.sharephoto.ui.widget;

import android.view.View;

import java.io.Serializable;

/**
 * Settings of a NotificationDialogFragment, filled by its Bulder and handed over in the arguments
 * Bundle. The texts, listeners and width are static, so the dialog built last sets them for every
 * dialog shown after it.
 */
public class DialogFragmentController implements Serializable {

    public static String mTitle;
    public static String mContent;
    public static String confirmMessage;
    public static String cancelMessage;
    public static OnClickListener onConfirmListener;
    public static OnClickListener onCancelListener;
    /**
     * Fraction of the screen width; 0 leaves the dialog's default.
     */
    public static double widthPercentage;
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
