package com.briletia.passenger.module.entity;

import java.util.List;

/**
 * The bundled city list (assets/hotcity_list.json): every city with its name and code.
 */
public class AllHotCityEntity {
    private List<GetHotCityEntity> city;

    public List<GetHotCityEntity> getCity() {
        return city;
    }

    public void setCity(List<GetHotCityEntity> city) {
        this.city = city;
    }
}
