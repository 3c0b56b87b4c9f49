package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * An entry of a NADA table (make, year, model, body style, region): its NADA ID and description.
 * Entries of different kinds are never equal, even with the same ID and description.
 */
public abstract class NADAEntry implements Serializable {

    private String id; // NADA ID of this entry
    private String description; // A description of this entry

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param id the NADA ID of the entry
     * @param description the description of the entry
     */
    protected NADAEntry(String id, String description) {

        if (NADAUtils.isAnyNull(new Object[] {id, description}))
            throw new NullPointerException("ERROR: parameters id and description cannot be null");

        this.id = id;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass())
            return false;

        NADAEntry rhs = (NADAEntry)o;
        return (new EqualsBuilder()
          .append(id, rhs.id)
          .append(description, rhs.description)
          .isEquals());
    }

    @Override
    public int hashCode() {
        return (new HashCodeBuilder(3, 7)
          .append(getClass().getName())
          .append(id)
          .append(description)
          .toHashCode());
    }

    /**
     * The description, as shown to the user.
     */
    @Override
    public String toString() {
        return description;
    }
}
