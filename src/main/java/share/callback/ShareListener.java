package share.callback;

import com.briletia.passenger.share.platform.ShareMediaType;

/**
 * Callback for the share dialog: either a platform is chosen or the dialog is cancelled.
 */
public interface ShareListener {

    /**
     * 当选择了分享的平台
     *
     * @param mediaType {@link ShareMediaType}
     */
    void onShareMediaSelected(ShareMediaType mediaType);

    /**
     * 当取消时
     */
    void onCancel();
}
