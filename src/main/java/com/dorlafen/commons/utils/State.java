/*
 * Holds a state code and name set through the constructor or setters; toString gives Object's
 * default text, not the code or name.
 */
package com.dorlafen.commons.utils;

public class State {

	private String stateCode;
	private String stateName;

	/**
	 * Leaves both fields null.
	 */
	public State(){		
	}
	
	public State(String stateCode, String stateName){
		setStateCode(stateCode);
		setStateName(stateName);
	}
	
	public String getStateCode() {
		return stateCode;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateCode(String newValue) {
		stateCode = newValue;
	}

	public void setStateName(String newValue) {
		stateName = newValue;
	}

	public String toString() {
		return super.toString();
	}
}
