/*
 * Carries settings as plain fields: a list of paths with a root, a flag to start a backup now, two
 * boolean arrays and two Date values. Nothing in the class links the lengths of the arrays to each
 * other or to the paths.
 */
package com.dorlafen.commons.utils.DMSCommunication;

import java.util.Date;

public class PreferencesMessage {
	
	/**
	 * Arrays are stored and returned as the same references given to the setters, so a caller who
	 * changes an array afterwards changes what this message holds.
	 */
	private String [] rsyncPaths;
	private String rsyncRoot;
	/**
	 * Defaults to false until set.
	 */
	private boolean initateBackupNow;
	private boolean[] subdirs;
	private boolean[] flexVault;
	private Date rsyncInterval;
	private Date flexVaultStartTime;
	
	public boolean[] getFlexVault() {
		return flexVault;
	}
	public void setFlexVault(boolean[] flexVault) {
		this.flexVault = flexVault;
	}
	public Date getFlexVaultStartTime() {
		return flexVaultStartTime;
	}
	public void setFlexVaultStartTime(Date flexVaultStartTime) {
		this.flexVaultStartTime = flexVaultStartTime;
	}
	public Date getRsyncInterval() {
		return rsyncInterval;
	}
	public void setRsyncInterval(Date rsyncInterval) {
		this.rsyncInterval = rsyncInterval;
	}
	
	public String[] getRsyncPaths() {
		return rsyncPaths;
	}
	public void setRsyncPaths(String[] rsyncPaths) {
		this.rsyncPaths = rsyncPaths;
	}
	public boolean[] getSubdirs() {
		return subdirs;
	}
	public void setSubdirs(boolean[] subdirs) {
		this.subdirs = subdirs;
	}
	public boolean isInitateBackupNow() {
		return initateBackupNow;
	}
	public void setInitateBackupNow(boolean initateBackupNow) {
		this.initateBackupNow = initateBackupNow;
	}
	public String getRsyncRoot() {
		return rsyncRoot;
	}
	public void setRsyncRoot(String rsyncRoot) {
		this.rsyncRoot = rsyncRoot;
	}
}
