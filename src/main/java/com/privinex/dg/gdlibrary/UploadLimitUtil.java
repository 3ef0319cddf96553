package com.privinex.dg.gdlibrary;

import android.content.Context;
import android.widget.Toast;

import com.privinex.dg.gdlibrary.modle.Const;

public class UploadLimitUtil {
    public static void showUploadLimitToast(Context context, String type) {
        String msg = context.getString(R.string.gd_file_num_exceeds);

        try {
            String maxMsg = context.getString(R.string.gd_upload_max);
            if ("img".equalsIgnoreCase(type)) {
                msg = maxMsg + Integer.toString(Const.MAX_IMAGES) + context.getString(R.string.gd_image);
            } else if ("video".equalsIgnoreCase(type)) {
                msg = maxMsg + Integer.toString(Const.MAX_VIDEOS) + context.getString(R.string.gd_video);
            } else if ("audio".equalsIgnoreCase(type)) {
                msg = maxMsg + Integer.toString(Const.MAX_AUDIOS) + context.getString(R.string.gd_voice);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isExceedLimit(String type) {
        boolean isExceedLimit = false;
        try {
            int max = 3;
            if ("imgNum".equals(type)) {
                max = Const.MAX_IMAGES;
            } else if ("videoNum".equals(type)) {
                max = Const.MAX_VIDEOS;
            } else if ("audioNum".equals(type)) {
                max = Const.MAX_AUDIOS;
            }

            if (Integer.parseInt(Const.CURRENT_NUM.getString(type)) >= max) {
                isExceedLimit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isExceedLimit;

    }
}
