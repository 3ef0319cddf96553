/*
 * Service contract for the home module, obtained through ARouter as an IProvider. It covers
 * opening the home screen, giving its View and text, checking features, resolving links and
 * resetting state.
 */
package com.briletia.passenger.service.router;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HomeService extends IProvider {
    void openHome(Activity activity);

    @Deprecated
    String buildLegacyUrl(String path, String module);

    boolean hasFeature(String feature);

    View getHomeView();

    void reset();

    String resolveLink(String link);

    String getHomeText(String key);
}
