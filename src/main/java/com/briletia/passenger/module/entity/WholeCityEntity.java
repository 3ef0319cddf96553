/*
 * Two-level city tree, in which each province carries its name and its own list of CityEntity
 * items.
 */
package com.briletia.passenger.module.entity;

import java.util.List;

public class WholeCityEntity {
    /**
     * This is null until it is set, so callers must check it before walking it.
     */
    private List<ProvincesEntity> provinces;

    public List<ProvincesEntity> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvincesEntity> provinces) {
        this.provinces = provinces;
    }

    /**
     * Static nested class, so it can be created without a WholeCityEntity instance.
     */
    public static class ProvincesEntity {
        private List<CityEntity> citys;
        private String provinceName;

        public List<CityEntity> getCitys() {
            return citys;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setCitys(List<CityEntity> citys) {
            this.citys = citys;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }
}
