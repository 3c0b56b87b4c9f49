package com.dorlafen.commons.marker;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;

/**
 * Base for all markers: holds a type string, a resource, a message and a map of named attributes.
 * Each subclass fixes its type through the constructor.
 */
public abstract class AbstractMarker
	implements IMarker
{

	// ------------------------------------------------------------------
	// PRIVATE VARIABLES
	// ------------------------------------------------------------------

	private String 	type;
	private Object 	resource;
	private String 	message;
	private Map 	attributes;
	
	// ------------------------------------------------------------------
	// CONSTRUCTOR
	// ------------------------------------------------------------------
	
	/**
	 * The basic definition of a marker, including a reference to the marker
	 * type, the resource referenced by the Marker, and the message that should
	 * be presented about the Marker
	 * 
	 * @param type		A String description of the type of marker
	 * @param resource	An object reference to what the Marker refers to.
	 * @param message	The textual message to present about the Marker
	 */
	public AbstractMarker( String type, Object resource, String message )
	{
		// The map is created before anything else, so attribute reads and writes never meet a null
		// map.
		this.attributes	= new HashMap();
		
		this.type	 	= type;
		this.resource 	= resource;
		this.message 	= message;
	}
	
	// ------------------------------------------------------------------
	// GETTERS
	// ------------------------------------------------------------------
	
	public String getType()
	{
		return this.type;
	}
	
	public Object getResource()
	{
		return this.resource;
	}
	
	public String getMessage()
	{
		return this.message;
	}

	/**
	 * Sets the resource a marker is set for
	 * 
	 * @param resource		An object that the marker should model
	 */
	protected void setResource( Object resource )
	{
		this.resource = resource;
	}
	
	/**
	 * Sets the type of the marker
	 *
	 * @param type		A String description of the type of marker
	 */
	protected void setType( String type )
	{
		this.type = type;
	}
	
	
	/**
	 * This base returns false for every superType. No type hierarchy is checked here.
	 */
	public boolean isSubtypeOf( String superType )
	{
		return false;
	}

	/**
	 * Sets an arbitrary String,Object pair to be used as an attribute
	 * set on the Marker.  Setting attributes allows you to attach more
	 * information about a marker for a given problem.
	 * 
	 * @param attributeName		The "key" value for this attribute
	 * @param value				The actual attribute value
	 */
	public void setAttribute( String attributeName, Object value )
	{
		// A second put under the same name replaces the earlier value. A null value is stored, but
		// reads back the same as an unset attribute.
		this.attributes.put( attributeName, value );
	}


	public void setAttribute(String attributeName, int value)
	{
		// The int is boxed into an Integer so that getAttribute(String, int) can read it back.
		this.attributes.put( attributeName, new Integer( value ) );
	}

	/**
	 * Gets the value of an attribute that was stored on this Marker
	 * 
	 * @param attributeName		The attribute key value to retrieve
	 * @return					The object that was set originally
	 */
	public Object getAttribute( String attributeName )
	{
		return this.attributes.get( attributeName );
	}


	/**
	 * Gets the value of an attribute that was stored on this Marker.
	 * 
	 * @param attributeName		The "key" value for this attribute
	 * @param defaultValue		The value to return if the attribute is not set
	 * @return					The value of the attribute if a value is set or the defaultValue if not
	 */
	public Object getAttribute( String attributeName, Object defaultValue )
	{
		// A stored null cannot be told apart from an unset attribute: both give defaultValue.
		return ObjectUtils.defaultIfNull( this.attributes.get( attributeName ), defaultValue );
	}

	/**
	 * @see com.dorlafen.commons.marker.IMarker#getAttribute(java.lang.String, int)
	 */
	public int getAttribute( String attributeName, int defaultValue )
	{
		Object object = this.attributes.get( attributeName );
		if( object == null )
		{
			return defaultValue;
		}
		else if( !( object instanceof Integer ) )
		{
			// A value stored under the name that is not an Integer, such as the String "5", also
			// gives defaultValue instead of an exception.
			return defaultValue;
		}
		else
		{
			return ( (Integer) object ).intValue();
		}
	}


	public String toString()
	{	
		// Only the message is shown, so this is null when the message is null.
		return this.message;	
	}

	
}
