package com.dorlafen.commons.model.nada;

/**
 * NADA make: its NADA ID and description.
 */
public class Make extends NADAEntry {

    public Make(String id, String description) {
        super(id, description);
    }
}
