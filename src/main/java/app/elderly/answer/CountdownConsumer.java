/*
 * Runs once per timer tick during the answer wait. While the presenter's elapsed count is below
 * the maximum wait, it formats that count as minutes and seconds into the fragment's countdown
 * view, refreshes the prompt and advances the count. Once the maximum is reached, it shows the
 * timeout dialog and disposes the timer. The elapsed value is split into the shared
 * PlaybackTimestamps fields, which are reset on every tick.
 */
package app.elderly.answer;

import android.view.View;

import com.briletia.passenger.module.brivitia.data.PositiveFormatEntity;
import com.briletia.passenger.module.brivitia.data.PositiveTimeEntity;
import com.briletia.elderly.business.detail.answer.ElderlyDetailAnswerPresenter;

import app.media.PlaybackTimestamps;

import io.reactivex.functions.Consumer;

/**
 * 倒计时
 */
public final class CountdownConsumer implements Consumer {
    public final ElderlyDetailAnswerPresenter presenter;
    /**
     * Limit in the same units as presenter.positiveTime; reaching it ends the countdown.
     */
    public final int maxWaitTime;
    public final PositiveTimeEntity entity;

    @Override
    public final void accept(Object object) {
        int i = presenter.positiveTime;
        long j = (long) (i);
        // With positiveTime starting at 0 and maxWaitTime 600, ticks that see 0 to 599 display the
        // countdown, and the tick that sees 600 shows the timeout dialog instead.
        if (i >= maxWaitTime) {
            if (presenter.getView() != null) {
                presenter.getView().showTimeoutDialog(entity, false);
            }
            presenter.disposable.dispose();
        } else {
            // 0,0,0
            PlaybackTimestamps.lastStartTime = 0;
            PlaybackTimestamps.lastPauseTime = 0;
            PlaybackTimestamps.lastStopTime = 0;
            // Example: 125 becomes 2 in lastPauseTime and 5 in lastStopTime; 3725 becomes 1, 2 and
            // 5 across lastStartTime, lastPauseTime and lastStopTime.
            if (j > 0) {
                PlaybackTimestamps.lastStopTime = j;
                // 当seconds大于等于60时，秒和分的处理
                if (PlaybackTimestamps.lastStopTime >= 60) {
                    PlaybackTimestamps.lastPauseTime = j / 60;
                    PlaybackTimestamps.lastStopTime = j % 60;
                    // 当分大于等于60时，分和小时的处理
                    if (PlaybackTimestamps.lastPauseTime >= 60) {
                        PlaybackTimestamps.lastStartTime = PlaybackTimestamps.lastPauseTime / 60;
                        PlaybackTimestamps.lastPauseTime = PlaybackTimestamps.lastPauseTime % 60;
                        // 当小时大于24时，小时和天的处理
                        if (PlaybackTimestamps.lastStartTime > 24) {
                            long days = PlaybackTimestamps.lastStartTime / 24;
                            PlaybackTimestamps.lastStartTime = PlaybackTimestamps.lastStartTime % 24;
                        }
                    }
                }
            }
            PositiveFormatEntity formatEntity = new PositiveFormatEntity();
            // Only minutes and seconds are shown, so 125 reads "02 : 05" and whole hours never
            // appear in the text.
            formatEntity.setMinutSecond(String.format("%02d", PlaybackTimestamps.lastPauseTime)
                    + " : " + String.format("%02d", PlaybackTimestamps.lastStopTime));
            formatEntity.setMinute(PlaybackTimestamps.lastPauseTime);
            if (presenter.getView() != null) {
                ElderlyAnswerFragment view = presenter.getView();
                String minutSecond = formatEntity.getMinutSecond();
                view.loadingView.hideLoadingAndGone();
                view.countTimeView.setVisibility(View.VISIBLE);
                view.waitingView.setVisibility(View.VISIBLE);
                view.countTimeView.setText(minutSecond);
            }
            presenter.showPrompt(entity);
            // Incremented after display, so the first tick shows the starting value itself.
            presenter.positiveTime++;
        }
    }

    public CountdownConsumer(ElderlyDetailAnswerPresenter presenter, int i, PositiveTimeEntity entity) {
        this.presenter = presenter;
        maxWaitTime = i;
        this.entity = entity;
    }
}
