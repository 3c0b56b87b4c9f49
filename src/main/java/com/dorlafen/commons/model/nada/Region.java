package com.dorlafen.commons.model.nada;

/**
 * NADA region: its NADA ID and description.
 */
public class Region extends NADAEntry {

    public Region(String id, String description) {
        super(id, description);
    }
}
