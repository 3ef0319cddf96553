/*
 * An @IntDef of pricing modes 1 to 5 with SOURCE retention: lint flags other literals where it is
 * applied, but runtime values are not checked.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 乘客计价方式
 * 1=里程计价 2=预估价+实价 4= 普车里程计价+远距离加价；5= 一口价(使用定价规则)
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({PriceTypes.ONLY_PRICE_BY_METER,
        PriceTypes.ESTIMATED_PRICE_AND_PRICE_BY_METER,
        PriceTypes.ONLY_ESTIMATED_PRICE,
        PriceTypes.PRICE_RATE_AND_PRICE_BY_METER,
        PriceTypes.FIXED_PRICE})
public @interface PriceTypes {

    /**
     * 1=里程计价
     */
    int ONLY_PRICE_BY_METER = 1;
    /**
     * 2=预估价+实价
     */
    int ESTIMATED_PRICE_AND_PRICE_BY_METER = 2;

    // 3 is accepted by the @IntDef even though the header comment lists only 1, 2, 4 and 5.
    int ONLY_ESTIMATED_PRICE = 3;
    /**
     * 4= 普车里程计价+远距离加价
     */
    int PRICE_RATE_AND_PRICE_BY_METER = 4;
    /**
     * 5= 一口价(使用定价规则)
     */
    int FIXED_PRICE = 5;
}
