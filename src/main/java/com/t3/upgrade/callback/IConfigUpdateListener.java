package com.t3.upgrade.callback;

/**
 * Told once the remote config update (dictionary, icons, splash image) has ended, whether it
 * succeeded or not.
 */
public interface IConfigUpdateListener {
    void complete();
}
