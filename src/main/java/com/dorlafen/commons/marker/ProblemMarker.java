/*
 * A marker of type Problem that adds a rule ID, a severity and a local flag, all fixed at
 * construction.
 */
package com.dorlafen.commons.marker;

public class ProblemMarker extends AbstractMarker {

	// ------------------------------------------------------------------
	// CONSTANTS
	// ------------------------------------------------------------------

	public static final String 	TYPE 			= "Problem";

	/**
	 * Severities rise from info at 0 to error at 2; the constructor does not check that a value is
	 * one of these.
	 */
	public static final int 	SEVERITY_ERROR 	= 2;
	public static final int 	SEVERITY_WARNING = 1;
	public static final int		SEVERITY_INFO	= 0;
	
	// ------------------------------------------------------------------
	// PRIVATE VARIABLES
	// ------------------------------------------------------------------
	
	private final int 		severity;
	private final boolean 	local;
	private String 			ruleID;

	// ------------------------------------------------------------------
	// CONSTRUCTORS
	// ------------------------------------------------------------------

	public ProblemMarker( Object resource, String message, String ruleID, int severity, boolean local )
	{
		super( ProblemMarker.TYPE, resource, message );

		this.ruleID 	= ruleID;
		this.severity 		= severity;
		this.local 			= local;
	}

	/**
	 * Same as the full constructor, with local set to false.
	 */
	public ProblemMarker( Object resource, String message, String ruleID, int severity )
	{
		this( resource, message, ruleID, severity, false );
	}

	// ------------------------------------------------------------------
	// GETTERS
	// ------------------------------------------------------------------
	
	public int getSeverity()
	{
		return this.severity;
	}
	
	public boolean isLocal()
	{
		return this.local;
	}
	
	public String getRuleID()
	{
		return this.ruleID;
	}
	
}
