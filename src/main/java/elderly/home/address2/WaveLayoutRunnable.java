/*
 * Calls the wave layout's prepareAnimators and then starts the first, second and third wave
 * animators in that order. Any exception along the way is printed rather than propagated, so a
 * failure stops the remaining starts.
 */
package elderly.home.address2;

import com.briletia.elderly.view.WaveLayout;

public final class WaveLayoutRunnable implements Runnable {
    public final WaveLayout waveLayout;

    public WaveLayoutRunnable(WaveLayout waveLayout) {
        this.waveLayout = waveLayout;
    }

    @Override
    public final void run() {
        try {
            waveLayout.prepareAnimators();
            waveLayout.firstWaveAnimator.start();
            waveLayout.secondWaveAnimator.start();
            waveLayout.thirdWaveAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
