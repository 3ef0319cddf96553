// Stand-in for flutter_boost's FlutterBoost singleton as this app imports it (lib.hybrid.boost),
// which no public repository serves. Plain stand-in: it only keeps the cached engine, the current
// activity and the route listener.
package lib.hybrid.boost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import embed.runtime.host.engine.FlutterBoostEngine;
import embed.runtime.host.engine.FlutterEngineCache;

public final class SelectDestFragment {
    public static final SelectDestFragment instance = new SelectDestFragment();

    private final Navigator navigator = new Navigator();
    private Activity activity;

    /** The engine cached under "flutter_boost_default_engine", or null before one is put there. */
    public FlutterBoostEngine getEngine() {
        return FlutterEngineCache.getInstance().get("flutter_boost_default_engine");
    }

    /** The activity most recently created or resumed, as seen by LifecycleCallbacks. */
    public Activity getActivity() {
        return activity;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    /** Holds the listener that opens Flutter pages. */
    public static final class Navigator {
        public AirportTransferView listener;
    }

    /** Tracks the current activity for getActivity(). */
    public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private final boolean backForegroundEventOverridden;

        public LifecycleCallbacks(boolean backForegroundEventOverridden) {
            this.backForegroundEventOverridden = backForegroundEventOverridden;
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            activity = a;
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
            activity = a;
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (activity == a) {
                activity = null;
            }
        }
    }
}
