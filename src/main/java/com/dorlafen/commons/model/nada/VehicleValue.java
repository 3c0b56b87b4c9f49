package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;

/**
 * Container object for the vehicle, it's accessories, mileage, and relative value
 * based on region.  This object is what <code>INADAService</code> returns.
 * Class implements <code>Serializable</code>.
 *
 * Provides a default (argumentless) constructor and setter methods.
 */
public class VehicleValue implements Serializable {

	private Vehicle vehicle;			//	Container object containing this vehicle's information
	private Region region;				//	NADA Region	
	private MileageAdjustment mileageAdjustment;	//	Container object containing the vehicle's mileage adjustment
	private AccessoryValue[] accessoryValues;		//	Container objects for the vehicle's accessories

	//	Base values
	private Float baseTradeInValue;			//	This value doesn't include any mileage or accessory adjustments
	private Float baseRetailValue;			//	This value doesn't include any mileage or accessory adjustments
	private Float baseLoanValue;			//	This value doesn't include any mileage or accessory adjustments

	/**
	 * Totals are set only by computeTotalValues in the seven-argument constructor. The no-argument
	 * constructor leaves them null, and the base setters do not recompute them.
	 */
	private Float totalTradeInValue;	// This value includes a mileage and/or accessory adjustments
	private Float totalRetailValue;		//	This value includes a mileage and/or accessory adjustments
	private Float totalLoanValue;		//	This value includes a mileage and/or accessory adjustments
	
	/**
	 * @return Returns the NADA vehicle.
	 */
	public Vehicle getVehicle() {
		return vehicle;
	}
	
	/**
	 * @param vehicle The NADA vehicle to set.
	 */
	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}
	
	/**
	 * @return Returns the NADA region.
	 */
	public Region getRegion() {
		return region;
	}
	
	/**
	 * @param region The NADA region to set.
	 */
	public void setRegion(Region region) {
		this.region = region;
	}

	/**
	 * @return Returns the NADA mileageAdjustment.
	 */
	public MileageAdjustment getMileageAdjustment() {
		return mileageAdjustment;
	}
	
	/**
	 * @param mileageAdjustment The NADA mileageAdjustment to set.
	 */
	public void setMileageAdjustment(MileageAdjustment mileageAdjustment) {
		this.mileageAdjustment = mileageAdjustment;
	}
	
	/**
	 * @return Returns the NADA accessoryValues.
	 */
	public AccessoryValue[] getAccessoryValues() {
		return accessoryValues;
	}
	
	/**
	 * @param accessoryValues The NADA accessoryValues to set.
	 */
	public void setAccessoryValues(AccessoryValue[] accessoryValues) {
		this.accessoryValues = accessoryValues;
	}

	/**
	 * @return Returns the NADA baseTradeInValue.
	 */
	public Float getBaseTradeInValue() {
		return baseTradeInValue;
	}
	
	/**
	 * @param baseTradeInValue The NADA baseTradeInValue to set.
	 */
	public void setBaseTradeInValue(Float baseTradeInValue) {
		this.baseTradeInValue = baseTradeInValue;
	}
	
	/**
	 * @return Returns the NADA baseRetailValue.
	 */
	public Float getBaseRetailValue() {
		return baseRetailValue;
	}
	
	/**
	 * @param baseRetailValue The NADA baseRetailValue to set.
	 */
	public void setBaseRetailValue(Float baseRetailValue) {
		this.baseRetailValue = baseRetailValue;
	}
	
	/**
	 * @return Returns the NADA baseLoanValue.
	 */
	public Float getBaseLoanValue() {
		return baseLoanValue;
	}
	
	/**
	 * @param baseLoanValue The NADA baseLoanValue to set.
	 */
	public void setBaseLoanValue(Float baseLoanValue) {
		this.baseLoanValue = baseLoanValue;
	}
	
	/**
	 * @return Returns the totalTradeInValue.
	 */
	public Float getTotalTradeInValue() {
		return totalTradeInValue;
	}
	
	/**
	 * @param totalTradeInValue The totalTradeInValue to set.
	 */
	public void setTotalTradeInValue(Float totalTradeInValue) {
		this.totalTradeInValue = totalTradeInValue;
	}

	/**
	 * @return Returns the totalRetailValue.
	 */
	public Float getTotalRetailValue() {
		return totalRetailValue;
	}
	
	/**
	 * @param totalRetailValue The totalRetailValue to set.
	 */
	public void setTotalRetailValue(Float totalRetailValue) {
		this.totalRetailValue = totalRetailValue;
	}
	
	/**
	 * @return Returns the totalLoanValue.
	 */
	public Float getTotalLoanValue() {
		return totalLoanValue;
	}
	
	/**
	 * @param totalLoanValue The totalLoanValue to set.
	 */
	public void setTotalLoanValue(Float totalLoanValue) {
		this.totalLoanValue = totalLoanValue;
	}

	public VehicleValue()
	{
		// Default constructor to allow incomplete initialization
	}

	public VehicleValue(Vehicle vehicle, Region region,
			MileageAdjustment mileageAdjustment, AccessoryValue[] accessoryValues,
			Float baseTradeInValue, Float baseRetailValue, Float baseLoanValue)
	{
		// accessoryValues is the one argument allowed to be null, meaning no accessory adjustment.
		// The other six must be non-null because computeTotalValues unboxes them.
		if (NADAUtils.isAnyNull(new Object[] {vehicle, region, mileageAdjustment, baseTradeInValue, baseRetailValue, baseLoanValue}))
			throw new NullPointerException("ERROR: " +
					"parameters vehicle, region, mileageAdjustment, baseTradeInValue, baseRetailValue, and baseLoanValue cannot be null");
		this.vehicle = vehicle;
		this.region = region;
		this.mileageAdjustment = mileageAdjustment;
		this.accessoryValues = accessoryValues;

		//	Base values, without any adjustments
		this.baseTradeInValue = baseTradeInValue;
		this.baseRetailValue = baseRetailValue;
		this.baseLoanValue = baseLoanValue;
		
		//	Total values. These include the mileage and accessory values.
		computeTotalValues();
	}

	/**
	 * Computes totalTradeInValue, totalRetailValue and totalLoanValue.
	 */
	private void computeTotalValues()
	{
		float tradeInValue = this.baseTradeInValue;
		float retailValue = this.baseRetailValue;
		float loanValue = this.baseLoanValue;
		
		//	Add mileage adjustment to total values
		tradeInValue += mileageAdjustment.getValue();
		// As with trade-in, the one mileage adjustment, positive or negative, goes into retail and
		// loan alike.
		retailValue += mileageAdjustment.getValue();
		loanValue += mileageAdjustment.getValue();
		// Null means no accessories; a null element in the array throws NullPointerException. Each
		// accessory adds its own base values.
		if (accessoryValues != null)
		{
			//	Add accessory values to total values
			for (int i = 0; i < accessoryValues.length; i++)
			{
				AccessoryValue accVal = accessoryValues[i];
				tradeInValue += accVal.getBaseTradeInValue();
				retailValue += accVal.getBaseRetailValue();
				loanValue += accVal.getBaseLoanValue();
			}
		}

		//	Apply minimum values
		if (baseTradeInValue >= 420f && tradeInValue < 420f) tradeInValue = 420f;
		// A floor applies only when the base already reached it: trade-in stays at least 420 if
		// its base was 420 or more, and retail stays at least 120 likewise. Example: base trade-in
		// 500 with a mileage adjustment of -200 gives 300, raised to 420.
		if (baseRetailValue >= 120f && retailValue < 120f) retailValue = 120f;
		if (baseLoanValue >= 0f && loanValue < 0f) loanValue = 0f;
		// Runs after the floors, so a trade-in held at 420 still zeroes the loan value. Example:
		// base 1000, adjustment -300, no accessories gives trade-in 700 and loan 0.
		if (tradeInValue < 900f) loanValue = 0f;
		// All-zero bases mean no valuation, so adjustments and accessories cannot produce a
		// nonzero total.
		if (baseTradeInValue == 0 && baseRetailValue == 0 && baseLoanValue == 0)
		{
			tradeInValue = 0f;
			retailValue = 0f;
			loanValue = 0f;
		}
		// Last step, so no total is ever negative, whatever the floors above left.
		if (tradeInValue < 0f) tradeInValue = 0f;
		if (retailValue < 0f) retailValue = 0f;
		if (loanValue < 0f) loanValue = 0f;

		this.totalTradeInValue = new Float(tradeInValue);
		this.totalRetailValue = new Float(retailValue);
		this.totalLoanValue = new Float(loanValue);
	}
}
