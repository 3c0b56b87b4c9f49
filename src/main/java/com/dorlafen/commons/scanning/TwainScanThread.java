/*
 * Runs one background worker that drives a TWAIN scanner. getInstance creates the worker and
 * starts its thread, which polls scanNow about every millisecond. When the flag is set, scanImage
 * finds the selected driver by name (only while no source is cached), configures it, builds an AWT
 * image from it and records a status code. It then clears the flag and notifies anyone waiting on
 * lock. checkErrorCode and getImage block until a requested scan has finished, and
 * setRunning(false) ends the loop.
 */
package com.dorlafen.commons.scanning;

import SK.gnome.twain.TwainException;
import SK.gnome.twain.TwainManager;
import SK.gnome.twain.TwainSource;

import com.dorlafen.commons.utils.Utils;

import java.awt.Image;
import java.awt.Toolkit;

public class TwainScanThread extends BaseScanThread implements Runnable
{
	private static TwainScanThread instance;
	private static Thread runningInstance;
	private volatile boolean running = true;
	/**
	 * Reset to SCAN_NOT_FINISHED at the start of each scan and set to a final code before scanNow
	 * clears.
	 */
	private int errorCode = SCAN_NOT_FINISHED;

	Object lock = new Object();
	private TwainSource source;
	private TwainSource[] sources;
	private Image image;
	private String selectedScanner = null;

	/**
	 * Applied only when a source is configured, that is on the first scan after selectScanner.
	 */
	private int contrast = 128;
	private int resolution = 128;
	/**
	 * -1 means no frame, because setFrame is applied only when both width and length are positive.
	 */
	private double length = -1;
	private double width = -1;

	private TwainScanThread()
	{
	}

	public void run()
	{
		while (isRunning())
		{
			try
			{
				if (scanNow)
					scanImage();
				else
					try
					{
						Thread.sleep(1);
					}
					catch (InterruptedException e)
					{
						// Do nothing
					}

				try
				{
					// Runs after every pass of the loop, whether or not a scan happened; a failure
					// is printed and the loop continues.
					TwainManager.close();
				}
				catch (TwainException e)
				{
					e.printStackTrace();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void scanImage()
	{
		errorCode = SCAN_NOT_FINISHED;
		image = null;
		try
		{

			// Lookup and configuration only happen while no source is set
			if (source == null)
			{
				boolean driverAvailable = false;
				try
				{
					sources = TwainManager.listSources();
				}
				catch (TwainException e)
				{
					// No sources listed means no scanner to use.
					sources = new TwainSource[0];
				}
				System.out.println("Looking for scanner: " + selectedScanner);
				for (int x = 0; x < sources.length; x++)
				{
					// Matches on the source's toString, ignoring case; if several sources match,
					// the last one is kept.
					if (sources[x].toString().equalsIgnoreCase(selectedScanner))
					{
						source = sources[x];
						driverAvailable = true;
					}
					else
						System.out.println("Found driver " + sources[x] + " but not using");
				}

				if (!driverAvailable)
				{
					errorCode = SCANNER_NOT_AVAILABLE;
					return;
				}

				source.setVisible(false);
				source.setTransferCount(-1);
				source.setAutoFeed(true);
				source.setBehaviorMask(0);

				source.setResolution(new Double(resolution));
				source.setContrast(new Double(contrast));
				source.setUnits(0);
				if (width > 0 && length > 0)
					source.setFrame(0, 0, width, length);
			}

			Toolkit tk = Toolkit.getDefaultToolkit( );
			image = tk.createImage( source );
			
			System.out.println("Image height " + image.getHeight(null) + " Image Width " + image.getWidth(null));
			// AWT returns -1 while the height is not yet known, which is counted here as a failed
			// scan.
			if (image.getHeight(null) == -1)
				errorCode = SCANNING_FAILED;
			else
				errorCode = SCAN_SUCCESSFUL;
		}
		catch (Exception e)
		{
			errorCode = SCANNING_FAILED;
			System.err.println("Error while scanning: " + e);
		} finally {
			// Because this is in finally, it also runs on the early return when no driver is
			// found, so waiters are always released.
			scanNow = false;
			synchronized (lock)
			{
				lock.notifyAll();
			}
			System.out.println(Utils.getTimestampWithOffset() + "Done Scanning");
		}
	}

	/**
	 * Manual run: selects a driver, requests a scan, blocks in checkErrorCode until the scan ends,
	 * then stops the worker loop.
	 */
	public static void main(String[] args)
	{
		getInstance().selectScanner(SCANSHELL_800N);

		getInstance().scan();
		System.out.println("Error Code " + getInstance().checkErrorCode());
		getInstance().getImage();

		getInstance().setRunning(false);
	}

	public int checkErrorCode()
	{
		waitForScan();
		return errorCode;
	}

	/**
	 * Waits only when a scan was requested, until the worker has finished it, so the code or image
	 * of an earlier scan is never returned. Each wait is capped at one second, so a missed notify
	 * delays the re-check instead of blocking indefinitely.
	 */
	private void waitForScan()
	{
		while (scanNow)
			try
			{
				synchronized (lock)
				{
					lock.wait(1000);
				}
			}
			catch (InterruptedException e1)
			{
				e1.printStackTrace();
			}
	}

	public static TwainScanThread getInstance()
	{
		// The first call creates the instance and starts its thread; later calls return that same
		// instance.
		if (instance == null)
		{
			instance = new TwainScanThread();
			runningInstance = new Thread(instance);
			runningInstance.setPriority(Thread.NORM_PRIORITY);
			runningInstance.start();
		}
		return instance;
	}

	public boolean isRunning()
	{
		return running;
	}

	public void setRunning(boolean running)
	{
		this.running = running;
	}

	public void selectScanner(String driverName)
	{
		selectedScanner = driverName;
		// Dropping the cached source makes the next scan repeat the lookup and configuration for
		// the new name.
		source = null;
	}

	public double getWidth()
	{
		return width;
	}

	public double getLength()
	{
		return length;
	}

	public void setWidth(double width)
	{
		this.width = width;
	}

	public void setLength(double length)
	{
		this.length = length;
	}

	@Override
	public Image getImage()
	{
		// Image is null if no driver was found or if creating the image threw.
		waitForScan();
		return image;
	}

}
