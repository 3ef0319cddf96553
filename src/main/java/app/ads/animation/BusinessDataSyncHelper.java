/*
 * Lazily creates one shared holder on the first getInstance call, and keeps public booking and
 * special times and a syncing flag in it. setBookingTimeForSpecialCase logs every call but stores
 * only positive times.
 */
package app.ads.animation;

import com.briletia.passenger.baselib.data.entity.BusinessType;

import app.log.CommonUtilsKt;

public class BusinessDataSyncHelper {

    public long specialTime;
    public long bookingTime;
    public boolean syncing;

    public static BusinessDataSyncHelper instance;

    public BusinessDataSyncHelper() {
        BusinessType businessType = BusinessType.NOW;
    }

    public static BusinessDataSyncHelper getInstance() {
        if (instance == null) {
            instance = new BusinessDataSyncHelper();
        }
        return instance;
    }

    /**
     * For example, time 0 or -5 is logged and leaves the earlier bookingTime unchanged, while 1500
     * replaces it.
     */
    public void setBookingTimeForSpecialCase(long time) {
        CommonUtilsKt.logDefault("BusinessDataSyncHelper","setBookingTimeForSpecialCase time = "+time);
        if(time > 0){
            this.bookingTime = time;
        }
    }

}
