package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The odometer reading of a vehicle, in miles.
 */
public class Mileage implements Serializable {

    private Integer mileage; // The odometer reading

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param mileage the odometer reading
     */
    public Mileage(Integer mileage) {

        if (NADAUtils.isAnyNull(new Object[] {mileage}))
            throw new NullPointerException("ERROR: parameter mileage cannot be null");

        this.mileage = mileage;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Mileage))
            return false;

        return (new EqualsBuilder().append(mileage, ((Mileage)o).mileage).isEquals());
    }

    @Override
    public int hashCode() {
        return (new HashCodeBuilder(33, 35).append(mileage).toHashCode());
    }

    @Override
    public String toString() {
        return String.valueOf(mileage);
    }
}
