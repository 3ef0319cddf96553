/*
 * Receives a click on a banner item with its link URL and an ignoreParams flag.
 */
package app.ongoing.express.callback;

import android.view.View;

import androidx.annotation.NonNull;

public interface BannerItemClickListener {

    void onItemClicked(@NonNull View view, String linkUrl, boolean ignoreParams);
}
