/*
 * Checks the lookups on Frequency codes: the description, the yearly payment count (24 for C, -1
 * for T), the list of 16 entries starting with W, and a blank code mapping to itself.
 */
package com.dorlafen.commons.model.fieldtypes;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FrequencyTest {

	@Test
	void descriptionsAndYearlyPayments() {
		assertEquals("Bi-Weekly, Skip First", new Frequency("C").getDescription());
		assertEquals(24, Frequency.getNumberOfYearlyPayments("C"));
		assertEquals(-1, Frequency.getNumberOfYearlyPayments("T"));
		assertEquals(16, Frequency.getFrequenciesList().size());
		assertEquals("W", ((Frequency) Frequency.getFrequenciesList().get(0)).getCode());
		assertEquals(" ", Frequency.getFrequenciesMap().get(" "));
	}
}
