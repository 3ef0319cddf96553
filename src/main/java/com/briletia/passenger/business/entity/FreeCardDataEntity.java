/*
 * Wraps a list of card details. With only a getter and no setter or constructor, the list stays
 * null unless a deserializer fills it.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Function:车主 免 卡列表
 */
@Keep
public class FreeCardDataEntity implements Serializable {

    private static final long serialVersionUID = 4298948057704597875L;
    private List<FreeCardDetailEntity> cards;

    public List<FreeCardDetailEntity> getCards() {
        return cards;
    }
}
