package app.chat.media;

import com.briletia.passenger.base.utils.CarType;

public class PushConfig {
    /**
     * Shared settings read when a notification is built.
     */
    public static PushConfig mInstance = new PushConfig();

    public int carType;

    public PushConfig() {
        // Defaults to express until something else sets it.
        carType = CarType.getType(CarType.EXPRESS);
    }
}
