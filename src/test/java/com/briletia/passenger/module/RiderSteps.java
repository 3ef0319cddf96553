package com.briletia.passenger.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import f.j.init.AppContext;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the trip and place tests do as a rider: sign in, follow the app to a screen, tap a row. */
public final class RiderSteps {
    private RiderSteps() {}

    /**
     * The app keeps its Context in a static that the first test's Application set (AppContext.install
     * keeps the first); each test points it at its own Application, as a fresh process would.
     */
    public static void freshApp() {
        AppContext.appContext = RuntimeEnvironment.getApplication();
    }

    /** A signed-in rider: the token the app sends in each request's "token" header. */
    public static void signIn(String token) {
        LoginRouterServiceImpl.getInstance().saveCredentials(token, "refresh-" + token, "uuid-" + token);
    }

    /** Builds the activity the app last started (through ARouter) and lets it talk to the server. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started(int rounds) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle(rounds);
        return activity;
    }

    /** Runs the main looper for rounds x 200 ms while the server stand-in answers on its thread. */
    public static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    /** The list row (RecyclerView child) showing the text, or null. */
    public static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
