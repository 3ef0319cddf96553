package app.timer;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimer2Test {

    private final List<String> events = new ArrayList<>();

    private CountDownTimer2 timer(long millis) {
        return new CountDownTimer2(millis) {
            @Override
            public void onTick(long millisUntilFinished, long interval) {
                events.add("tick " + millisUntilFinished + "/" + interval);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    @Test
    public void ticksDownOncePerSecondThenFinishesAfterTheZeroTick() {
        CountDownTimer2 timer = timer(3000);
        timer.start();
        timer.start(); // a second start while running adds no second chain
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("tick 2000/1000", "tick 1000/1000", "tick 0/1000", "finish"), events);
    }

    @Test
    public void zeroDurationFinishesAtOnceWithoutTicks() {
        timer(0).start();
        assertEquals(List.of("finish"), events);
    }
}
