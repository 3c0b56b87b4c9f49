package com.dorlafen.commons.utils;

/**
 * A class to hold Collector Unit information
 * 
 */
public class CUInfo {
	private String flexRelease;

	private String dataLibrary;

	private String historyLibrary;

	private String nightLibrary;

	private String programLibrary;

	private String cuid;

	/**
	 * Constructor for CUInfo.
	 */
	public CUInfo(String data, String history, String night, String flex, String program, String cuid) {
		// Parameter order is data, history, night, flex, program, cuid, so flex is fourth. These
		// five are trimmed and must not be null, or trim() throws NullPointerException.
		flexRelease = flex.trim();
		dataLibrary = data.trim();
		historyLibrary = history.trim();
		nightLibrary = night.trim();
		programLibrary = program.trim();
		// cuid is stored untrimmed and may be null.
		this.cuid = cuid;
	}

	/**
	 * Returns the flexRelease.
	 * @return String
	 */
	public String getFlexRelease() {
		return flexRelease;
	}

	/**
	 * Returns the dataLibrary.
	 * @return String
	 */
	public String getDataLibrary() {
		return dataLibrary;
	}

	/**
	 * Returns the historyLibrary.
	 * @return String
	 */
	public String getHistoryLibrary() {
		return historyLibrary;
	}

	/**
	 * Returns the nightLibrary.
	 * @return String
	 */
	public String getNightLibrary() {
		return nightLibrary;
	}

	/**
	 * Returns the programLibrary.
	 * @return String
	 */
	public String getProgramLibrary() {
		return programLibrary;
	}

	/**
	 * Returns the cuid.
	 * @return String
	 */
	public String getCuid() {
		return cuid;
	}

	/**
	 * Sets the flexRelease.
	 * @param flexRelease The flexRelease to set
	 */
	public void setFlexRelease(String flexRelease) {
		// Setters store values as given, so trimming holds only for values passed to the
		// constructor.
		this.flexRelease = flexRelease;
	}

	/**
	 * Sets the dataLibrary.
	 * @param dataLibrary The dataLibrary to set
	 */
	public void setDataLibrary(String dataLibrary) {
		this.dataLibrary = dataLibrary;
	}

	/**
	 * Sets the historyLibrary.
	 * @param historyLibrary The historyLibrary to set
	 */
	public void setHistoryLibrary(String historyLibrary) {
		this.historyLibrary = historyLibrary;
	}

	/**
	 * Sets the nightLibrary.
	 * @param nightLibrary The nightLibrary to set
	 */
	public void setNightLibrary(String nightLibrary) {
		this.nightLibrary = nightLibrary;
	}

	/**
	 * Sets the programLibrary.
	 * @param programLibrary The programLibrary to set
	 */
	public void setProgramLibrary(String programLibrary) {
		this.programLibrary = programLibrary;
	}

	/**
	 * Sets the cuid.
	 * @param cuid The cuid to set
	 */
	public void setCuid(String cuid) {
		this.cuid = cuid;
	}
}
