/*
 * A marker whose type is always the constant Multi.
 */
package com.dorlafen.commons.marker;

public class MultiMarker extends AbstractMarker {

	public static final String TYPE = "Multi";

	public MultiMarker( Object resource, String message )
	{
		super( MultiMarker.TYPE, resource, message );
	}
}
