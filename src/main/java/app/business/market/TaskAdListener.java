/*
 * Receives the chosen task ad, which may be null.
 */
package app.business.market;

import androidx.annotation.Nullable;

import com.briletia.passenger.business.market.MarketEntity;

public interface TaskAdListener {
     void onTaskAdSelected(@Nullable MarketEntity.TaskAd taskAd);
}
