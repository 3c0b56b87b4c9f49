package com.dorlafen.commons.model.nada;

/**
 * NADA body style: its NADA ID and description.
 */
public class BodyStyle extends NADAEntry {

    public BodyStyle(String id, String description) {
        super(id, description);
    }
}
