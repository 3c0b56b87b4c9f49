package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * NADA region: its NADA ID and description.
 */
public class Region implements Serializable {

    private String id; // NADA region ID
    private String description; // A description of this region

    /**
     * The NADA ID of this region.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A description of this region.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Region() {
    }

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param id the NADA ID of the region
     * @param description the description of the region
     */
    public Region(String id, String description) {

        if (NADAUtils.isAnyNull(new Object[] {id, description}))
            throw new NullPointerException("ERROR: parameters id and description cannot be null");

        this.id = id;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Region))
            return false;

        Region rhs = (Region)o;
        return (new EqualsBuilder()
          .append(id, rhs.id)
          .append(description, rhs.description)
          .isEquals());
    }

    @Override
    public int hashCode() {
        return (new HashCodeBuilder(29, 31)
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
