package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;

/**
 * Pairs a mileage with the value of its adjustment. No equals is defined, so comparison is by
 * identity.
 */
public class MileageAdjustment implements Serializable {

    private Mileage mileage; // The NADA Mileage for this adjustment
    private Float value; // The value of this mileage adjustment

    /**
     * The NADA Mileage for this adjustment.
     */
    public Mileage getMileage() {
        return mileage;
    }

    public void setMileage(Mileage mileage) {
        this.mileage = mileage;
    }

    /**
     * The value of this mileage adjustment.
     */
    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public MileageAdjustment() {
    }

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param mileage the mileage associated with this adjustment
     * @param value the value of this adjustment
     */
    public MileageAdjustment(Mileage mileage, Float value) {

        // Both arguments must be non-null, though the setters check nothing.
        if (NADAUtils.isAnyNull(new Object[] {mileage, value}))
            throw new NullPointerException("ERROR: parameters mileage and value cannot be null"); 

        this.mileage = mileage;
        this.value = value;
    }
}
