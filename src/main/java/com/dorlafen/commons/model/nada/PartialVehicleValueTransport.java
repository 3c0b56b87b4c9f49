package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

/**
 * Carries the VICs and the accessory codes for which values are retrieved.
 */
public class PartialVehicleValueTransport {

    private VIC[] vics; // An array of NADA vics
    private String[] vehicleAccessoryCodes; // An array of accessory codes for the given vics

    /**
     * An array of VICs for which to retrieve values. 
     */
    public VIC[] getVics() {
        return vics;
    }

    public void setVics(VIC[] vics) {
        this.vics = vics;
    }

    /**
     * An array of accessory codes for the given vics. 
     */
    public String[] getVehicleAccessoryCodes() {
        return vehicleAccessoryCodes;
    }

    public void setVehicleAccessoryCodes(String[] vehicleAccessoryCodes) {
        this.vehicleAccessoryCodes = vehicleAccessoryCodes;
    }

    public PartialVehicleValueTransport() {
    }

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param vics the array of vics to get values for
     * @param vehicleAccessoryCodes the array of accessory codes to get values for
     */
    public PartialVehicleValueTransport(VIC[] vics, String[] vehicleAccessoryCodes) {

        // Both arrays must be non-null. Their lengths are not compared, empty arrays pass, and
        // both are stored without copying.
        if (NADAUtils.isAnyNull(new Object[] {vics, vehicleAccessoryCodes}))
           throw new NullPointerException("ERROR: parameters vics and vehicleAccessoryCodes cannot be null"); 

        this.vics = vics;
        this.vehicleAccessoryCodes = vehicleAccessoryCodes;
    }
}
