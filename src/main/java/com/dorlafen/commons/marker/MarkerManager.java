/*
 * Keeps one shared registry of markers, indexed two ways: by resource and by type, each a map from
 * key to a list of markers. addMarker and removeMarker always update both indexes together, so a
 * marker sits in one resource list and one type list for each time it was added. Queries hand back
 * fresh copies of the lists, so callers can change them freely, and removeMarkersByResource relies
 * on such a copy to remove markers while it iterates.
 */
package com.dorlafen.commons.marker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public class MarkerManager {

	// ------------------------------------------------------------------
	// PRIVATE VARIABLES
	// ------------------------------------------------------------------
	
	private static final MarkerManager instance = new MarkerManager();

	/**
	 * Maps each resource object to its markers; HashMap takes a null key, so markers with a null
	 * resource share one list.
	 */
	private final Map	indexedByResource;
	private final Map	indexedByType;
	
	// ------------------------------------------------------------------
	// CONSTRUCTOR
	// ------------------------------------------------------------------
	
	private MarkerManager()
	{
		this.indexedByResource 	= new HashMap();
		this.indexedByType		= new HashMap();
	}
	
	// ------------------------------------------------------------------
	// GETTERS
	// ------------------------------------------------------------------
	
	public static MarkerManager getInstance()
	{
		return instance;
	}
	
	// ------------------------------------------------------------------
	// PUBLIC METHODS
	// ------------------------------------------------------------------	

	public void addMarker( IMarker marker )
	{
		if( marker == null )
		{
			return;
		}

		// HashMap of resources to lists of markers
		List resourceList = (List) instance.indexedByResource.get( marker.getResource() );
		// The first marker for a key creates that key's list, and removeMarker drops a list once
		// it empties, so no empty list stays mapped.
		if( resourceList == null )
		{
			resourceList = new LinkedList();
			
			instance.indexedByResource.put( marker.getResource(), resourceList );	
		}
		resourceList.add( marker );
		
		
		// HashMap of type names to lists of markers
		List typeList = (List) instance.indexedByType.get( marker.getType() );
		if( typeList == null )
		{
			typeList = new LinkedList();
			
			instance.indexedByType.put( marker.getType(), typeList );
			
		}
		typeList.add( marker );
	}

	public void removeMarker( IMarker marker )
	{
		if( marker == null )
		{
			return;
		}

		// HashMap of resources to lists of markers
		List resourceList = (List) instance.indexedByResource.get( marker.getResource() );
		// Lookups use the marker's current resource and type, so these must not change while it is
		// registered, and the marker must have been added first. List.remove matches by equals,
		// which AbstractMarker leaves as identity, and removes one occurrence if the marker was
		// added twice.
		resourceList.remove( marker );
		if( resourceList.size() == 0 )
		{
			instance.indexedByResource.remove( marker.getResource() );
		}
		
		
		// HashMap of type names to lists of markers
		List typeList = (List) instance.indexedByType.get( marker.getType() );
		typeList.remove( marker );
		if( typeList.size() == 0 )
		{
			instance.indexedByType.remove( marker.getType() );
		}
	}

	public List getMarkersByResource( Object resource )
	{
		// Copies the stored list, or an empty one, so the caller cannot change the index through
		// the result.
		return new LinkedList( (List) ObjectUtils.defaultIfNull( instance.indexedByResource.get( resource ),
																 new LinkedList() ) );
																 
	}

	public List getMarkersByResourceAndType( Object resource, String type )
	{
		List list 			= this.getMarkersByResource( resource );
		List returnValues	= new LinkedList();
		IMarker currentMarker;
		
		Iterator iterator = list.iterator();
		while( iterator.hasNext() )
		{
			currentMarker = (IMarker)iterator.next();
			// StringUtils.equals is null-safe, so a null type matches markers whose type is null.
			if( StringUtils.equals( currentMarker.getType(), type ) )
			{
				returnValues.add( currentMarker );
			}
		}

		return returnValues;
	}


	public List getMarkersByType( String type )
	{
		return new LinkedList( (List) ObjectUtils.defaultIfNull( instance.indexedByType.get( type ), 
																 new LinkedList() ) );
	}

	public void removeMarkersByResource( Object resource )
	{
		// Iterates over a copy, so removeMarker can change the indexed list without a
		// ConcurrentModificationException.
		Iterator iterator = this.getMarkersByResource( resource ).iterator();
		IMarker currentMarker;
		
		while( iterator.hasNext() )
		{
			currentMarker = (IMarker) iterator.next();
			this.removeMarker( currentMarker );
		}
	}
	
}
