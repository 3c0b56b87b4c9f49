/*
 * Abstract base for scanner workers: it holds the status codes a scan reports, the driver names
 * used to choose a scanner, and a volatile request flag. Calling scan() only raises that flag, a
 * subclass's worker thread is expected to poll it and do the scan, and getImage returns the
 * result.
 */
package com.dorlafen.commons.scanning;

import java.awt.Image;

public abstract class BaseScanThread
{
	/**
	 * The negative code marks a scan that is still pending; the other codes give the outcome of
	 * the last scan.
	 */
	public static final int SCAN_NOT_FINISHED = -1;
	public static final int SCAN_SUCCESSFUL = 0;
	public static final int SCANNER_NOT_AVAILABLE = 1;
	public static final int SCANNING_FAILED = 2;

	// ScanShell driver names
	public static final String SCANSHELL_800N = "CSSN-SCANSHELL 800N";
	public static final String SCANSHELL_800 = "CSSN-SCANSHELL 800";

	public static final String HP_PHOTOSMART = "HP PhotoSmart S10/S20 Scanner";
	public static final String PANASONIC_KV_S204XC = "Panasonic KV-S202xC S204xC";
	public static final String PANASONIC_KV_S202XC = "Panasonic KV-S202xC S204xC";
	public static final String PANASONIC_KV_S2065 = "Panasonic S Series (32 bit)";
	public static final String PANASONIC_KV_55EX = "Panasonic SS Series (32 bit)";
	public static final String PANASONIC_KV_S3065C = "Panasonic KV-S3065C";

	/** Magtek scanner with an RS232 connector and no twain driver */
	public static final String MAGTEK_RS232 = "MagTek RS232 Not TWAIN";

	/** Panasonic KV-S1025C / KV-S1020C */
	public static final String PANASONIC_KV_S1025C_KV_S1020C = "Panasonic KV-S1025C KV-S1020C";

	/**
	 * Volatile so that a request set by a caller thread is seen by a worker thread that polls it.
	 */
	protected volatile boolean scanNow = false;

	public void scan()
	{
		scanNow = true;
	}

	public abstract Image getImage();
}
