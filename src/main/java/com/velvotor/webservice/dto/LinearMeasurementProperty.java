/*
 * Holds a measured length as a float value and the name of its unit.
 */
package com.velvotor.webservice.dto;

/**
 * A length, such as a search radius: a number and the name of its unit, for example 10 and
 * "MILE". The unit is a plain string and is not checked.
 */
public class LinearMeasurementProperty {

    /**
     * A float, so whole numbers such as 10 are stored as 10.0.
     */
    private float value;
    private String unit;

    public LinearMeasurementProperty() {
    }

    /**
     * No unit conversion happens; the value only makes sense together with its unit.
     */
    public LinearMeasurementProperty(float value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public float getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
