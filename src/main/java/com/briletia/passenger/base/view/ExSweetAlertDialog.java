package com.briletia.passenger.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.briletia.passenger.base.R;

import app.common.listener.AlertDismissRunnable;
import app.common.listener.AlertHideRunnable;
import app.common.listener.DialogButtonClickListener;

/**
 * Dialog built from a layout, shown and closed with an animation in the manner of a sweet alert:
 * the closing animation runs first and the dialog is dismissed (or cancelled) when it ends.
 * Views of the layout are addressed by id.
 */
public class ExSweetAlertDialog extends Dialog {

    /**
     * Called with the dialog when a view set through setListener is clicked.
     */
    public interface DismissListener {
        void onDismiss(ExSweetAlertDialog dialog);
    }

    private final View dialogView;
    private int animIn;
    private int animOut;
    private boolean useNewAnim;
    // Set when the closing animation was started by cancel(), so the dialog ends cancelled.
    private boolean closeFromCancel;

    public ExSweetAlertDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(dialogView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        dialogView.setVisibility(View.VISIBLE);
        dialogView.startAnimation(animIn != 0 ? AnimationUtils.loadAnimation(getContext(), animIn)
                : buildAnimation(true));
    }

    // Scale and fade for the default animation; the new one only fades.
    private Animation buildAnimation(boolean in) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
        if (!useNewAnim) {
            float from = in ? 0.7f : 1f;
            float to = in ? 1f : 0.6f;
            set.addAnimation(new ScaleAnimation(from, to, from, to,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        }
        set.setDuration(in ? 300 : 150);
        return set;
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        closeFromCancel = fromCancel;
        Animation out = animOut != 0 ? AnimationUtils.loadAnimation(getContext(), animOut)
                : buildAnimation(false);
        out.setAnimationListener(useNewAnim ? new ExSweetAlertDialogHideListener(this)
                : new ExSweetAlertDialogShowListener(this));
        dialogView.startAnimation(out);
    }

    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    /** Ends the closing animation: hides the view, then dismisses after the current frame. */
    public static class ExSweetAlertDialogShowListener implements Animation.AnimationListener {
        public final ExSweetAlertDialog dialog;

        public ExSweetAlertDialogShowListener(ExSweetAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            dialog.dialogView.setVisibility(View.GONE);
            dialog.dialogView.post(new AlertDismissRunnable(this));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** Same as ExSweetAlertDialogShowListener, for the new animation. */
    public static class ExSweetAlertDialogHideListener implements Animation.AnimationListener {
        public final ExSweetAlertDialog dialog;

        public ExSweetAlertDialogHideListener(ExSweetAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            dialog.dialogView.setVisibility(View.GONE);
            dialog.dialogView.post(new AlertHideRunnable(this));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** Whether the running close was started by cancel(). */
    public static boolean isAnimating(ExSweetAlertDialog dialog) {
        return dialog.closeFromCancel;
    }

    public static void hideDialogWithAnimation(ExSweetAlertDialog dialog) {
        dialog.superCancel();
    }

    public static void hideDialogAfterAnimation(ExSweetAlertDialog dialog) {
        dialog.superCancel();
    }

    public static void hideDirectly(ExSweetAlertDialog dialog) {
        dialog.superDismiss();
    }

    private void superCancel() {
        super.cancel();
    }

    private void superDismiss() {
        super.dismiss();
    }

    public ExSweetAlertDialog setUseNewAnim(boolean useNewAnim) {
        this.useNewAnim = useNewAnim;
        return this;
    }

    public void setAnimIn(int animRes) {
        animIn = animRes;
    }

    public void setAnimOut(int animRes) {
        animOut = animRes;
    }

    public void setWidth(int width) {
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ExSweetAlertDialog setCancelable1(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public ExSweetAlertDialog setCanceledOnTouchOutside1(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public View getViewById(int id) {
        return findViewById(id);
    }

    public ExSweetAlertDialog setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
        return this;
    }

    public ExSweetAlertDialog setTextColor(int id, int color) {
        ((TextView) findViewById(id)).setTextColor(color);
        return this;
    }

    public ExSweetAlertDialog setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
        return this;
    }

    // Without a listener a click closes the dialog.
    public ExSweetAlertDialog setListener(int id, final DismissListener listener) {
        findViewById(id).setOnClickListener(listener != null ? new DialogButtonClickListener(this, listener)
                : v -> dismissWithAnimation());
        return this;
    }

    // The standard title, content and button ids of the dialog layouts.

    public ExSweetAlertDialog setConfirmText(String text) {
        return setText(R.id.dialog_confirm_button, text);
    }

    public ExSweetAlertDialog setCancelText(String text) {
        return setText(R.id.dialog_cancel_button, text);
    }

    public ExSweetAlertDialog setConfirmClickListener(DismissListener listener) {
        return setListener(R.id.dialog_confirm_button, listener);
    }

    public ExSweetAlertDialog setCancelClickListener(DismissListener listener) {
        return setListener(R.id.dialog_cancel_button, listener);
    }

    public ExSweetAlertDialog setConfirmButtonTextColor(int color) {
        return setTextColor(R.id.dialog_confirm_button, color);
    }

    public ExSweetAlertDialog setCancelButtonTextColor(int color) {
        return setTextColor(R.id.dialog_cancel_button, color);
    }

    public ExSweetAlertDialog setCancelBtnVisible(int visibility) {
        return setVisibility(R.id.dialog_cancel_button, visibility);
    }

    public ExSweetAlertDialog setTitleVisiable(int visibility) {
        return setVisibility(R.id.dialog_title, visibility);
    }

    public ExSweetAlertDialog setContentVisiable(int visibility) {
        return setVisibility(R.id.dialog_content, visibility);
    }

    public ExSweetAlertDialog setCancelEnable(boolean cancelEnable) {
        setCancelable(cancelEnable);
        return this;
    }
}
