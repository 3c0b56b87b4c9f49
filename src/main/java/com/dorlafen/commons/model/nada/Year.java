package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * NADA year: its NADA ID and description.
 */
public class Year implements Serializable {

    private String id; // NADA year ID
    private String description; // A description of this year

    /**
     * The NADA ID of this year.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A description of this year.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Year() {
    }

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param id the NADA ID of the year
     * @param description the description of the year
     */
    public Year(String id, String description) {

        if (NADAUtils.isAnyNull(new Object[] {id, description}))
            throw new NullPointerException("ERROR: parameters id and description cannot be null");

        this.id = id;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Year))
            return false;

        Year rhs = (Year)o;
        return (new EqualsBuilder()
          .append(id, rhs.id)
          .append(description, rhs.description)
          .isEquals());
    }

    @Override
    public int hashCode() {
        return (new HashCodeBuilder(11, 13)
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
