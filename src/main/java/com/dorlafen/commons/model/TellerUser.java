/*
 * Holds a teller's identity and credentials, plus two Hashtables of restricted account numbers and
 * restricted inquiry accounts that the accessors fill in place through the getters. String fields
 * start as empty strings and the security level starts at 0, so a value is null only if a setter
 * passes null.
 */
package com.dorlafen.commons.model;

import java.util.Hashtable;

public class TellerUser {

	private String userID = "";
	private String password = "";
	private String userName = "";
	private String tellerID = "";
	private String tellerPassword = "";
	/**
	 * Keys and values are the same Integer account number, so containsKey serves as a membership
	 * test. The getter hands out this live table, so callers change it in place.
	 */
	private Hashtable restrictedAccounts = new Hashtable();
	private Hashtable restrictedInqueries = new Hashtable();
	private Integer tellerSecurityLevel = new Integer(0);
	
	public TellerUser(){}

	public TellerUser(String uid, String pwd, String name, String id, String tpwd){
		userID = uid;
		password = pwd;
		userName = name;
		tellerID = id;
		tellerPassword = tpwd;
	}

	//Always returns a valid user.
	public TellerUser validateUser(){
		//the empty constructor sets up a new user with an empty name.
		return (new TellerUser());
	}

	public String getPassword() {
		return password;
	}

	public String getTellerID() {
		return tellerID;
	}

	public String getTellerPassword() {
		return tellerPassword;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setPassword(String string) {
		password = string;
	}

	public void setTellerID(String string) {
		tellerID = string;
	}

	public void setTellerPassword(String string) {
		tellerPassword = string;
	}

	public void setUserID(String string) {
		userID = string;
	}

	public void setUserName(String string) {
		userName = string;
	}

	public Hashtable getRestrictedAccounts() {
		return restrictedAccounts;
	}

	/**
	 * Replaces the table, so anyone still holding the table from an earlier getRestrictedAccounts
	 * call keeps writing to the old one.
	 */
	public void setRestrictedAccounts(Hashtable hashtable) {
		restrictedAccounts = hashtable;
	}

	public Hashtable getRestrictedInqueries() {
		return restrictedInqueries;
	}

	public void setRestrictedInqueries(Hashtable hashtable) {
		restrictedInqueries = hashtable;
	}

	public Integer getTellerSecurityLevel() {
		return tellerSecurityLevel;
	}

	public void setTellerSecurityLevel(Integer integer) {
		tellerSecurityLevel = integer;
	}

}
