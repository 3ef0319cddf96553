package app.launch2;

import login.callback.OneKeyLoginManager;

public final class CompatFlagTask implements Runnable {
    /**
     * Single shared instance; the task holds no state.
     */
    public static final CompatFlagTask instance = new CompatFlagTask();

    @Override
    public final void run() {
        // the flag is read but not used
        boolean loginFalse = OneKeyLoginManager.isVerifyPending();
    }
}
