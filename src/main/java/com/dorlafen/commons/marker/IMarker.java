package com.dorlafen.commons.marker;

/**
 * Contract shared by all markers: a type, a resource, a message and named attributes.
 */
public interface IMarker {

	/**
	 * The String type of this IMarker.
	 */
	public String getType();
	
	/**
	 * An object reference to something that exists in code that this
	 * marker refers to.
	 */	
	public Object getResource();
	
	/**
	 * A textual description of something that needs to be communicated
	 * to the user. 
	 */
	public String getMessage();
	
	public boolean isSubtypeOf( String superType );
	
	public void setAttribute( String attributeName, Object value );

	/**
	 * Int values set here are meant to be read back with getAttribute(String, int).
	 */
	public void setAttribute( String attributeName, int value );
	
	public Object getAttribute( String attributeName );
	
	public Object getAttribute( String attributeName, Object defaultValue );

	public int getAttribute( String attributeName, int defaultValue );
}
