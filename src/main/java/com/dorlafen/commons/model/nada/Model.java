package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * NADA model: its NADA ID and description.
 */
public class Model implements Serializable {

    private String id; // NADA model ID
    private String description; // A description of this model

    /**
     * The NADA ID of this model.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A description of this model.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Model() {
    }

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param id the NADA ID of the model
     * @param description the description of the model
     */
    public Model(String id, String description) {

        if (NADAUtils.isAnyNull(new Object[] {id, description}))
            throw new NullPointerException("ERROR: parameters id and description cannot be null");

        this.id = id;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Model))
            return false;

        Model rhs = (Model)o;
        return (new EqualsBuilder()
          .append(id, rhs.id)
          .append(description, rhs.description)
          .isEquals());
    }

    @Override
    public int hashCode() {
        return (new HashCodeBuilder(21, 23)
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
