/*
 * Draws an image button in two modes over a circular frame background. Mode 1 shows the start
 * drawable with 8 dp padding and mode 2 shows the stop drawable with 18 dp padding. Every
 * constructor runs init, so the button starts in mode 1, and setRecording picks the mode and
 * redraws.
 */
package com.privinex.dg.gdlibrary.camera;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.privinex.dg.gdlibrary.R;

public class RecordVideoButton extends AppCompatImageButton {
    private Drawable startDrawable;
    private Drawable stopDrawable;
    /**
     * Kept so that padding can be converted from dp with this context's display density.
     */
    public Context context;
    //1为开始的模式
    private int mode = 1;

    public RecordVideoButton(Context context) {
        super(context);
        init(context);
    }

    public RecordVideoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordVideoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.startDrawable = ContextCompat.getDrawable(context, R.drawable.start_video_record_button);
        this.stopDrawable = ContextCompat.getDrawable(context, R.drawable.stop_button_background);
        this.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_frame_background));
        this.updateIcon();
    }

    private int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 8 dp at density 1.33
        // gives 10.64 + 0.5 = 11.14, which becomes 11.
        return (int)((float)dp * density + 0.5f);
    }

    private void setIconPadding(int padding) {
        int padding_in_px = this.dpToPx(this.context, padding);
        this.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
    }

    private void updateIcon() {
         // Any mode other than 1 or 2 leaves the drawable and padding unchanged.
         if(1==this.mode){
             this.setImageDrawable(this.startDrawable);
             this.setIconPadding(8);
         }else if(2==this.mode){
             this.setImageDrawable(this.stopDrawable);
             this.setIconPadding(18);
         }
    }

    public void setRecording(boolean recording) {
        if(recording) {
            // true selects mode 2 (stop look) and false selects mode 1 (start look).
            this.mode = 2;
        } else {
            this.mode = 1;
        }

        this.updateIcon();
    }
}
