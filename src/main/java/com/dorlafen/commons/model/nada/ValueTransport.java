package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

/**
 * Container object for the vehicle's Transport value.
 * Provides a default (argumentless) constructor and setter methods.
 */
public class ValueTransport 
{
	/**
	 * Values are kept as text, as received; nothing here parses them into numbers.
	 */
	private String tradeInValue;	//  NADA trade-in value base
	private String retailValue;		//	NADA retail value base
	private String loanValue;		//	NADA loan value base
	
	/**
	 * @return Returns the NADA tradeInValue.
	 */
	public String getTradeInValue() {
		return tradeInValue;
	}
	
	/**
	 * @param tradeInValue The NADA tradeInValue to set.
	 */
	public void setTradeInValue(String tradeInValue) {
		this.tradeInValue = tradeInValue;
	}
	
	/**
	 * @return Returns the NADA retailValue.
	 */
	public String getRetailValue() {
		return retailValue;
	}
	
	/**
	 * @param retailValue The NADA retailValue to set.
	 */
	public void setRetailValue(String retailValue) {
		this.retailValue = retailValue;
	}
	
	/**
	 * @return Returns the NADA loanValue.
	 */
	public String getLoanValue() {
		return loanValue;
	}
	
	/**
	 * @param loanValue The NADA loanValue to set.
	 */
	public void setLoanValue(String loanValue) {
		this.loanValue = loanValue;
	}

	/**
	 * Leaves all three values null until the setters are called.
	 */
	public ValueTransport()
	{
		// Default constructor to allow incomplete initialization
	}

	public ValueTransport(String tradeInValue, String retailValue, String loanValue)
	{
		// Nulls are rejected only here; the no-argument constructor and the setters accept null.
		// Any null throws NullPointerException before a field is set.
		if (NADAUtils.isAnyNull(new Object[] {tradeInValue, retailValue, loanValue}))
			throw new NullPointerException("ERROR: " +
					"parameters tradeInValue, retailValue, and loanValue cannot be null");
		this.tradeInValue = tradeInValue;
		this.retailValue = retailValue;
		this.loanValue = loanValue;
	}
}
