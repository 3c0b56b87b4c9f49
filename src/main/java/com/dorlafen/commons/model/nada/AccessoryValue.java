package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;

/**
 * Values of one accessory in one region. No equals or hashCode is defined, so two instances are
 * equal only when they are the same object.
 */
public class AccessoryValue implements Serializable {

    private Accessory accessory; // A NADA Accessory 
    private Region region; // The NADA Region for this accessory
    /**
     * The three values are Float objects, so each can be null after the no-arg constructor or a
     * setter. Only the full constructor rules null out.
     */
    private Float baseTradeInValue; // Base trade in value associated to the vehicle to which the accessory is associated
    private Float baseRetailValue; // Base retail value associated to the vehicle to which the accessory is associated
    private Float baseLoanValue; // Base loan value associated to the vehicle to which the accessory is associated

    /**
     * The NADA Accessory with which this value is associated.
     */
    public Accessory getAccessory() {
        return accessory;
    }

    public void setAccessory(Accessory accessory) {
        this.accessory = accessory;
    }

    /**
     * The NADA Region for this accessory.
     */
    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    /**
     * Base trade in value associated to the vehicle to which the accessory is associated.
     */
    public Float getBaseTradeInValue() {
        return baseTradeInValue;
    }

    public void setBaseTradeInValue(Float baseTradeInValue) {
        this.baseTradeInValue = baseTradeInValue;
    }

    /**
     * Base retail value associated to the vehicle to which the accessory is associated.
     */
    public Float getBaseRetailValue() {
        return baseRetailValue;
    }

    public void setBaseRetailValue(Float baseRetailValue) {
        this.baseRetailValue = baseRetailValue;
    }

    /**
     * Base loan value associated to the vehicle to which the accessory is associated.
     */
    public Float getBaseLoanValue() {
        return baseLoanValue;
    }

    public void setBaseLoanValue(Float baseLoanValue) {
        this.baseLoanValue = baseLoanValue;
    }

    public AccessoryValue() {
    }

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param accessory the accessory with which this value is associated.
     * @param region the region of this accessory value. 
     * @param baseTradeInValue the base trade-in value associated to the vehicle and accessory 
     * @param baseRetailValue the base retail value associated to the vehicle and accessory  
     * @param baseLoanValue the base loan value associated to the vehicle and accessory 
     */
    public AccessoryValue(Accessory accessory, Region region, Float baseTradeInValue, Float baseRetailValue, Float baseLoanValue) {

        // A null among the five parameters fails the call with one NullPointerException. The
        // Floats are stored as given and not range-checked, so negative values are accepted.
        if (NADAUtils.isAnyNull(new Object[] {accessory, region, baseTradeInValue, baseRetailValue, baseLoanValue}))
            throw new NullPointerException("ERROR: parameters accessory, region, baseTradeInValue, baseRetailValue, and baseLoanValue cannot be null"); 

        this.accessory = accessory;
        this.region = region;
        this.baseTradeInValue = baseTradeInValue;
        this.baseRetailValue = baseRetailValue;
        this.baseLoanValue = baseLoanValue;
    }
}
