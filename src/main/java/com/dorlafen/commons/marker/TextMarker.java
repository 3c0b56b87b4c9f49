/*
 * A marker whose type is always the constant Text.
 */
package com.dorlafen.commons.marker;

public class TextMarker extends AbstractMarker {

	public static final String TYPE = "Text";

	public TextMarker( Object resource, String message )
	{
		super( TextMarker.TYPE, resource, message );
	}
}
