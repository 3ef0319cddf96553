/*
 * Holds the RecommendSpotOptions passed to RecommendSpotController, created with default settings.
 */
package app.map.pickupspot;

import com.amap.pickupspot.RecommendSpotOptions;

public class RecommendSpotConfig {
    public RecommendSpotOptions options = new RecommendSpotOptions();
}
