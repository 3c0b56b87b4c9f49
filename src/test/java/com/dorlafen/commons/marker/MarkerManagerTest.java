/*
 * Exercises the shared marker manager. Markers are indexed by resource and by type, and removal
 * updates both indexes. Attributes come back with a default when they are absent or of another
 * type.
 */
package com.dorlafen.commons.marker;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class MarkerManagerTest {

	@Test
	void markersByResourceAndTypeAndTheirAttributes() {
		MarkerManager manager = MarkerManager.getInstance();
		Object account = new Object();
		ProblemMarker problem = new ProblemMarker(account, "Overdrawn", "R1", ProblemMarker.SEVERITY_ERROR);
		TextMarker text = new TextMarker(account, "Call member");
		MultiMarker multi = new MultiMarker("other", "Joint");
		manager.addMarker(problem);
		manager.addMarker(text);
		manager.addMarker(multi);
		// A null marker is accepted without error and appears in none of the lists checked.
		manager.addMarker(null);

		assertEquals(List.of(problem, text), manager.getMarkersByResource(account));
		assertEquals(List.of(text), manager.getMarkersByResourceAndType(account, TextMarker.TYPE));
		assertTrue(manager.getMarkersByType(MultiMarker.TYPE).contains(multi));

		problem.setAttribute("count", 3);
		problem.setAttribute("name", "5");
		assertEquals(3, problem.getAttribute("count", 0));
		// "5" is stored as a String, so the int default of 9 is returned rather than a parsed
		// value.
		assertEquals(9, problem.getAttribute("name", 9));
		assertEquals("dflt", problem.getAttribute("none", "dflt"));

		manager.removeMarker(text);
		assertEquals(List.of(problem), manager.getMarkersByResource(account));
		manager.removeMarkersByResource(account);
		assertTrue(manager.getMarkersByResource(account).isEmpty());
		assertFalse(manager.getMarkersByType(ProblemMarker.TYPE).contains(problem));
		// getInstance gives one shared manager, so the leftover marker is removed to keep it out
		// of other tests.
		manager.removeMarker(multi);
	}
}
