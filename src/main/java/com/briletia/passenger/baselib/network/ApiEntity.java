/*
 * Mutable holder for a name, a version and a list of property sources, with plain getters and
 * setters and no validation. Each field is null until its setter runs.
 */
package com.briletia.passenger.baselib.network;

import java.util.List;

public class ApiEntity {
    private String name;

    private List<?> propertySources;

    private String version;

    public String getName() {
        return name;
    }

    public List<?> getPropertySources() {
        return propertySources;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPropertySources(List<?> propertySources) {
        this.propertySources = propertySources;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
