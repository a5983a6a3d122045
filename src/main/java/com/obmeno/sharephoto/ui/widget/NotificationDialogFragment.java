/*
 * Shows a centered dialog with a title, content and up to two buttons, configured through the
 * nested Bulder. Bulder fills a DialogFragmentController, and create() stores it serialized in the
 * fragment arguments under "controller". onCreateView then inflates the layout, and initView reads
 * the controller back to fill in texts, hide unused buttons and wire up clicks. onStart sizes the
 * window to a fraction of the screen width. A button click runs the optional listener and then
 * dismisses the dialog.
 */
package com.obmeno.sharephoto.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.obmeno.sharephoto.R;

public class NotificationDialogFragment extends DialogFragment {
    /**
     * initView replaces this with the controller from the arguments. When no arguments were set it
     * stays this default instance, and onStart still reads its width from it.
     */
    private DialogFragmentController controller = new DialogFragmentController();
    private TextView tv_title;
    private AppCompatTextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private View v_splite;
    //默认宽度占比
    private double widthPercent = 0.5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ordinary_notification_dialog, null);
        initView(contentView);
        return contentView;
    }

    /**
     * Each setter writes one field of a single controller and returns the builder for chaining;
     * nothing is validated, so leaving a message null hides its button.
     */
    public static class Bulder{
        private DialogFragmentController controller;
        private NotificationDialogFragment dialogFragment;

        public Bulder() {
            controller = new DialogFragmentController();
        }

        public Bulder setTile(String title){
            controller.mTitle = title;
            return this;
        }

        public Bulder setContent(String content){
            controller.mContent = content;
            return this;
        }

        public Bulder setCancelMessage(String cancelMessage){
            controller.cancelMessage = cancelMessage;
            return this;
        }

        public Bulder setConfirmMessage(String confirmMessage){
            controller.confirmMessage = confirmMessage;
            return this;
        }

        public Bulder setCancelListener(DialogFragmentController.OnClickListener listener){
            controller.onCancelListener = listener;
            return this;
        }

        public Bulder setConfirmListener(DialogFragmentController.OnClickListener listener){
            controller.onConfirmListener = listener;
            return this;
        }

        /**
         * Takes a fraction of the screen width, such as 0.8; a value of 0 makes onStart fall back
         * to widthPercent.
         */
        public Bulder setWidthPercentage(double percent){
            controller.widthPercentage = percent;
            return this;
        }

        /**
         * Decides both whether an outside touch cancels the dialog and, in initView, whether the
         * back key can close it.
         */
        public Bulder setTouchOutSide(boolean allow){
            controller.touchOutSide = allow;
            return this;
        }

        /**
         * Each call creates a new fragment whose arguments hold the controller under the key that
         * initView reads.
         */
        public NotificationDialogFragment create(){
            dialogFragment = new NotificationDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("controller",controller);
            dialogFragment.setArguments(args);
            return dialogFragment;
        }
    }

    private void initView(View view){
        tv_title =  view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        v_splite = view.findViewById(R.id.v_splite);

        //数据初始化
        Bundle bundle = getArguments();
        // Without arguments, the views keep their layout defaults and no click or key handling is
        // attached.
        if (bundle != null){
            controller = (DialogFragmentController) bundle.getSerializable("controller");
            tv_title.setText(controller.mTitle);
            tv_content.setText(controller.mContent);
            // A null confirm or cancel message hides that button; either one alone is enough to
            // hide the separator line as well.
            if (controller.confirmMessage==null){
                tv_confirm.setVisibility(View.GONE);
                v_splite.setVisibility(View.GONE);
            }
            if (controller.cancelMessage==null){
                tv_cancel.setVisibility(View.GONE);
                v_splite.setVisibility(View.GONE);
            }
            tv_confirm.setText(controller.confirmMessage);
            tv_cancel.setText(controller.cancelMessage);
            // The listener runs before dismiss, while the dialog is still showing.
            tv_confirm.setOnClickListener(view1 -> {
                if (controller.onConfirmListener!=null){
                    controller.onConfirmListener.onClick(view1);
                }
                dismiss();
            });
            tv_cancel.setOnClickListener(view12 -> {
                if (controller.onCancelListener!=null){
                    controller.onCancelListener.onClick(view12);
                }
                dismiss();
            });
            getDialog().setCanceledOnTouchOutside(controller.touchOutSide);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                // Returning true consumes the back key, so back closes the dialog only when
                // touchOutSide is true; other keys pass through.
                if(keyCode ==KeyEvent.KEYCODE_BACK){
                    return !controller.touchOutSide;
                }
                return false;
            });
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        //设置fragment大小
        if(getDialog()!=null){
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//这样就达到了弹框的背景透明且没有边框的效果
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //宽度按屏幕宽度占比计算
            double widthPercentage = controller.widthPercentage==0?widthPercent:controller.widthPercentage;
            int dialogWidth = (int)(dm.widthPixels* widthPercentage);
            // The height follows the content, so only the width is fixed.
            int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(dialogWidth,dialogHeight);
            WindowManager.LayoutParams wmlp = window.getAttributes();
            //设置居中
            wmlp.gravity = Gravity.CENTER;
            //设置背景部分透明
            wmlp.dimAmount = 0.6f;//背景灰度
            window.setAttributes(wmlp);
        }
    }
}
