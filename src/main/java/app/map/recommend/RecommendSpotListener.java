/*
 * Receives clicks on a recommended spot together with its position.
 */
package app.map.recommend;

import com.briletia.passenger.map.entity.RecommendSpotEntity;

public interface RecommendSpotListener{

    void onSpotClick(RecommendSpotEntity recommendSpotEntity, int position);

}
