package com.dorlafen.commons.model.nada;

/**
 * NADA model: its NADA ID and description.
 */
public class Model extends NADAEntry {

    public Model(String id, String description) {
        super(id, description);
    }
}
