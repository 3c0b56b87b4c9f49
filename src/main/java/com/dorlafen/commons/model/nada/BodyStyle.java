package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * NADA body style: its NADA ID and description.
 */
public class BodyStyle implements Serializable {

    private String id; // NADA body style ID
    private String description; // A description of this body style

    /**
     * The NADA ID of this body style.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A description of this body style.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BodyStyle() {
    }

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param id the NADA ID of the body style
     * @param description the description of the body style
     */
    public BodyStyle(String id, String description) {

        if (NADAUtils.isAnyNull(new Object[] {id, description}))
            throw new NullPointerException("ERROR: parameters id and description cannot be null");

        this.id = id;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BodyStyle))
            return false;

        BodyStyle rhs = (BodyStyle)o;
        return (new EqualsBuilder()
          .append(id, rhs.id)
          .append(description, rhs.description)
          .isEquals());
    }

    @Override
    public int hashCode() {
        return (new HashCodeBuilder(25, 27)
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
