package com.t3.upgrade.callback;

import com.t3.upgrade.entity.AppMarketTrackEntity;

/**
 * Receives the app-market install attribution; null when none was found.
 */
public interface IGetTrackCallback {
    void getTrackInfo(AppMarketTrackEntity trackEntity);
}
