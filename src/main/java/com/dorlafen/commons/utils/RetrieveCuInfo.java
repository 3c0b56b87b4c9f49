/*
 * Calls a server program through an IBM Toolbox for Java connection and keeps its five text
 * results in string fields read through the getters. The constructor does all the work: it
 * declares output buffers, runs the program, decodes each buffer from the system's text encoding
 * and trims it. Failures are printed rather than thrown, so an object is always built, possibly
 * with empty values.
 */
package com.dorlafen.commons.utils;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;

public class RetrieveCuInfo {
	
	/**
	 * Every field starts as an empty string and keeps it if the call fails, so the getters return
	 * "" rather than null.
	 */
	private String qs36f = "";
	private String history = "";	
	private String nightqs36f = "";
	private String flexRelease = "";
	private String libContainingCUInfo = "";

	public RetrieveCuInfo(AS400 as400) {
	
		try{
			
			// Each parameter is an output buffer of a fixed byte length, filled by the program in
			// this order: 10 bytes at positions 0, 1, 2 and 4, and 4 bytes at position 3.
			ProgramParameter[] parmList = new ProgramParameter[5];

			parmList[0] =  new ProgramParameter( 10 );  
			parmList[1] =  new ProgramParameter( 10 );  
			parmList[2] =  new ProgramParameter( 10 );
			parmList[3] =  new ProgramParameter( 4 );
			parmList[4] =  new ProgramParameter( 10 );
			
			ProgramCall pgm = new ProgramCall( as400, "/QSYS.LIB/DORLAFEN.LIB/RTVCUINFOC.PGM", parmList );

		    // A false result only prints a message, and all fields stay empty.
		    boolean retCode = pgm.run();

		    if (retCode != true) {
		    	System.out.println("ERROR RUNNING PROGRAM");
		    } else {

				parmList = pgm.getParameterList();

				// AS400Text converts a fixed byte length, so the 10-byte converter serves
				// parameters 0, 1, 2 and 4, and the 4-byte one serves parameter 3.
				AS400Text textConverter = new AS400Text( 10, as400 );
				AS400Text textConverter1 = new AS400Text( 4, as400 );
				
				byte[] data = parmList[0].getOutputData();
				setQs36f(((String) textConverter.toObject( data )).trim());

				data = parmList[1].getOutputData();
				setHistory(((String) textConverter.toObject( data )).trim());

				data = parmList[2].getOutputData();
				setNightQs36f(((String) textConverter.toObject( data )).trim());
				
				// flexrelease needs 4 bytes here
				
				data = parmList[3].getOutputData();
				setFlexRelease(((String) textConverter1.toObject( data )).trim());
				
				data = parmList[4].getOutputData();
				setLibContainingCUInfo(((String) textConverter.toObject( data )).trim());
				
				// An empty first value throws only to reach the catch below; the other four fields
				// are already set by then and keep their values.
				if (getQs36f().length() < 1) {
					throw new Exception();
				}
		    }
						
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * @return the qs36f
	 */
	public String getQs36f() 
	{
		return qs36f;
	}
	/**
	 * @param qs36f the qs36f to set
	 */
	public void setQs36f(String qs36f) 
	{
		this.qs36f = qs36f;
	}
	/**
	 * @return the history
	 */
	public String getHistory() 
	{
		return history;
	}
	/**
	 * @param history the history to set
	 */
	public void setHistory(String history) 
	{
		this.history = history;
	}

	/**
	 * @return the nightqs36f
	 */
	public String getNightQs36f() 
	{
		return nightqs36f;
	}

	/**
	 * @param nightQs36f the nightqs36f to set
	 */
	public void setNightQs36f(String nightQs36f) 
	{
		this.nightqs36f = nightQs36f;
	}


	/**
	 * @return the flexRelease
	 */
	public String getFlexRelease() 
	{
		return flexRelease;
	}

	/**
	 * @param flexRelease the flexRelease to set
	 */
	public void setFlexRelease(String flexRelease) 
	{
		this.flexRelease = flexRelease;
	}

	/**
	 * @return the libContainingCUInfo
	 */
	public String getLibContainingCUInfo() 
	{
		return libContainingCUInfo;
	}

	/**
	 * @param libContainingCUInfo the libContainingCUInfo to set
	 */
	public void setLibContainingCUInfo(String libContainingCUInfo) 
	{
		this.libContainingCUInfo = libContainingCUInfo;
	}
}
