/*
 * Shows a caller-supplied view as a dialog pinned to the bottom of the screen, full width and as
 * tall as its content, using the style's window animation. The constructor only stores the view
 * and the two cancel flags, and onCreate applies them when the dialog is first created.
 */
package com.briletia.camera.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briletia.camera.R;

public class ButtomDialogView extends Dialog {

    private View view;
    private boolean isCancelable;
    private boolean isBackCanCelable;

    public ButtomDialogView(Context context, View view, boolean cancelable, boolean backCanCelable) {
        super(context, R.style.dialogStyle);
        this.view = view;
        this.isCancelable = cancelable;
        this.isBackCanCelable = backCanCelable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(view);
        setCancelable(isCancelable);
        // The fourth constructor argument only controls dismissal by touching outside the window;
        // back-key cancelling follows the third argument through setCancelable.
        setCanceledOnTouchOutside(isBackCanCelable);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.windowAnimations = R.style.dailogAnim;
        window.setAttributes(attributes);

    }
}
