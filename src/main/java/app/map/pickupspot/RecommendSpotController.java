package app.map.pickupspot;

import android.content.Context;

import com.amap.pickupspot.AMapPrivacyStatusListener;
import com.amap.pickupspot.RecommendSpotManager;
import com.t3.common.map.T3Map;

import app.log.CommonUtilsKt;

/**
 * 高德推荐上车点的控制器
 *
 */
public class RecommendSpotController {


    public RecommendSpotManager manager;

    /**
     * Privacy compliance results are only logged; a failed check does not stop construction.
     */
    public RecommendSpotController(Context context, T3Map map, RecommendSpotConfig spotConfig) {

        //创建RecommendSpotManager类，传入上下文、aMap对象与配置项
        manager = new RecommendSpotManager(context,
                map.toAMap(),
                spotConfig.options,
                new AMapPrivacyStatusListener() {
                    @Override
                    public void privacyStatusCallback(boolean check) {
                        CommonUtilsKt.logWithStackInfo("module_map", "T3RecommendSpotManager-隐私合规校验是否通过: " + check);
                    }
                });


    }

    public interface RecommendSpotListener {
    }

    public interface RecommendSpotFilter {
    }

    public interface RecommendSpotObserver {
    }


}
