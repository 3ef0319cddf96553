/*
 * Process-wide singleton created on first getInstance call. It uses double-checked locking, and
 * the volatile field makes a fully built instance visible to other threads. Building it also calls
 * HomeManager.getInstance, so that manager exists first.
 */
package app.business.state;

import app.home.HomeManager;

/**
 * Description:app 状态管理类
 */
public class AppStateManager {

    public static volatile AppStateManager instance;

    public static AppStateManager getInstance() {
        if (instance == null) {
            synchronized (AppStateManager.class) {
                if (instance == null) {
                    instance = new AppStateManager();
                }
            }
        }
        return instance;
    }

    public AppStateManager() {
        HomeManager.getInstance();
    }
}
