package com.dorlafen.commons.model.nada;

/**
 * NADA year: its NADA ID and description.
 */
public class Year extends NADAEntry {

    public Year(String id, String description) {
        super(id, description);
    }
}
