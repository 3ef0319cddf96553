/*
 * Builds a dialog with recording controls that sits at the bottom of the screen on a transparent
 * window background: a start button, a cancel button, a status label and an elapsed-time label.
 * Callers attach click listeners through the setter methods and push the elapsed seconds in with
 * setTimeText, which formats them as HH:MM:SS. showStopped switches the start button and label to
 * their finished look. show and dismiss check isShowing first, so repeated calls do nothing, and
 * close behaves exactly like dismiss.
 */
package com.privinex.dg.gdlibrary.audio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.dg.gdlibrary.R;

public class AudioRecordDialog {
    private Dialog dialog;
    private ImageView startButton;
    private ImageView cancelButton;
    private TextView statusText;
    private TextView sizeText;

    public AudioRecordDialog(Context context) {
        dialog = new Dialog(context, R.style.Theme_AppCompat_Dialog);

        // 设置背景为透明
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root layout params are dropped. The
        // content view is set a second time below with params sized to the screen.
        View v = inflater.inflate(R.layout.gd_activity_audio, null);
        dialog.setContentView(v);

        window = dialog.getWindow();
        // 设置dialog显示在底部
        window.setGravity(Gravity.BOTTOM);
        // Width and height come from the default display and are applied when the same view is set
        // as content again, so the content is laid out at full display size.
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        int height = window.getWindowManager().getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        // The view lookups happen after inflation and before any setter is called; the setters
        // null-check these fields so a missing id only disables that control.
        startButton = (ImageView) v.findViewById(R.id.gd_recorder_img_start);
        sizeText = (TextView) v.findViewById(R.id.gd_recorder_size);
        statusText = (TextView) v.findViewById(R.id.gd_recorder_start);
        cancelButton = (ImageView) v.findViewById(R.id.gd_recorder_cancel);
        dialog.setContentView(v, layoutParams);
    }

    /**
     * 将录音时长（秒）格式化为 HH:MM:SS
     */
    private String formatTime(int time) {
        StringBuilder show = new StringBuilder();
        int temp = time;
        // Under 10 seconds the prefix already holds the leading zero, e.g. 7 gives "00:00:0" + "7"
        // = "00:00:07". Under a minute only the colon prefix is needed, e.g. 42 gives "00:00:42".
        if (temp < 10) {
            show.append("00:00:0");
        } else if (temp < 60) {
            show.append("00:00:");
        } else {
            int hour = -1;
            int min = -1;
            // Under an hour the minutes are split off and temp keeps the leftover seconds. Each
            // branch pads the minutes and then writes the seconds' padding, e.g. 125 gives min 2,
            // temp 5, so "00:02:0" + "5" = "00:02:05".
            if (temp < 60 * 60) {
                min = temp / 60;
                temp = temp - (min * 60);
                if (min < 10) {
                    if (temp < 10) {
                        show.append("00:0");
                        show.append(min).append(":0");
                    } else {
                        show.append("00:0");
                        show.append(min).append(":");
                    }

                } else {
                    if (temp < 10) {
                        show.append("00:");
                        show.append(min).append(":0");
                    } else {
                        show.append("00:");
                        show.append(min).append(":");
                    }
                }
            } else {
                // Hours and then minutes are split off in turn, e.g. 3725 gives hour 1, min 2,
                // temp 5, which is "01:02:05". Ten or more hours get no hour padding, so 36000
                // gives "10:00:00".
                hour = temp / (60 * 60);
                temp = temp - (hour * 60 * 60);
                min = temp / 60;
                temp = temp - (min * 60);
                if (hour < 10) {
                    if (min >= 10) {
                        if (temp >= 10) {
                            show.append("0");
                            show.append(hour).append(":").append(min).append(":");
                        } else {
                            show.append("0");
                            show.append(hour).append(":").append(min).append(":0");
                        }
                    } else {
                        if (temp >= 10) {
                            show.append("0").append(hour).append(":0");
                            show.append(min).append(":");
                        } else {
                            show.append("0").append(hour).append(":0");
                            show.append(min).append(":0");
                        }
                    }
                } else {
                    if (min >= 10) {
                        if (temp >= 10) {
                            show.append(hour).append(":").append(min).append(":");
                        } else {
                            show.append(hour).append(":").append(min).append(":0");
                        }
                    } else {
                        if (temp >= 10) {
                            show.append(hour).append(":0");
                            show.append(min).append(":");
                        } else {
                            show.append(hour).append(":0");
                            show.append(min).append(":0");
                        }
                    }
                }
            }
        }
        // The leftover seconds are always written last; every branch above ends its prefix with
        // the colon and any zero padding they need.
        show.append(temp);
        return show.toString();
    }

    /**
     * 显示录音结束状态
     */
    public void showStopped() {
        if (startButton != null && statusText != null) {
            // Only the label text and start-button image change here. The listeners set earlier
            // stay attached.
            statusText.setText(R.string.gd_end_record_voice);
            startButton.setImageResource(R.mipmap.gd_yuyin_jieshu);
        }
    }

    /**
     * 消失监听
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (dialog != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * 取消录音
     */
    public void setCancelListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    /**
     * 显示录音时长
     */
    public void setTimeText(int time) {
        // time is a count of whole seconds, which formatTime splits into hours, minutes and
        // seconds.
        String text = formatTime(time);
        if (sizeText != null) {
            sizeText.setText(text);
        }
    }

    /**
     * 开始录音
     */
    public void setStartListener(View.OnClickListener listener) {
        if (startButton != null) {
            startButton.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void close() {
        dismiss();
    }
}
