package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;

public class MileageValueTransport implements Serializable {
    
    /**
     * When true, value is read as a percentage rather than a discrete amount. It defaults to
     * false, including after the no-arg constructor.
     */
    private boolean percentage = false; // Whether the given value is a percentage or a discrete value
    private Float value; // The value of this mileage
    
    /**
     * Whether the given value is a percentage or a discrete value
     */
    public boolean isPercentage() {
        return percentage;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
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

    public MileageValueTransport() {
    }
    
    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param value the value of this mileage adjustment
     * @param percentage whether the value is a percentage
     */
    public MileageValueTransport(Float value, boolean percentage) {
        
        // Only value is checked, since a boolean parameter cannot be null.
        if (NADAUtils.isAnyNull(new Object[] {value}))
           throw new NullPointerException("ERROR: parameter value cannot be null");
        
        this.value = value;
        this.percentage = percentage;
    } 
}
