/*
 * Serializable holder of a make, year, model, body style and accessory array. The full constructor
 * rejects any null argument, while the no-arg constructor and setters accept nulls. equals and
 * hashCode both use commons-lang builders over the same five fields, so instances with equal
 * contents compare and hash alike.
 */
package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PartialVehicle implements Serializable {
    
    private Make make; // NADA Make of this partial vehicle
    private Year year; // NADA Year of this partial vehicle
    private Model model; // NADA Model of this partial vehicle
    private BodyStyle bodyStyle; // NADA Body Style of this partial vehicle
    /**
     * Stored by reference; neither the constructor nor the setter copies the array.
     */
    private Accessory[] accessories; // An array of NADA Accessory
    
    public PartialVehicle() {
    } 
    public PartialVehicle(Make make, Year year, Model model, BodyStyle bodyStyle, Accessory[] accessories) {
        
        // Checked before any assignment, so a rejected call leaves no half-filled object; an empty
        // accessories array passes.
        if (NADAUtils.isAnyNull(new Object[] {make, year, model, bodyStyle, accessories}))
           throw new NullPointerException("ERROR: parameters make, year, model, bodyStyle, and accessories cannot be null");
        
        this.make = make;
        this.year = year;
        this.model = model;
        this.bodyStyle = bodyStyle;
        this.accessories = accessories;
    }
        
    public Make getMake() {
        return make;
    }

    public void setMake(Make make) {
        this.make = make;
    }

    public Year getYear() {
        return year;
    }

    public void setYear(Year year) {
        this.year = year;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }
    
    public BodyStyle getBodyStyle() {
        return bodyStyle;
    }

    public void setBodyStyle(BodyStyle bodyStyle) {
        this.bodyStyle = bodyStyle;
    }

    public Accessory[] getAccessories() {
        return accessories;
    }

    public void setAccessories(Accessory[] accessories) {
        this.accessories = accessories;
    }

    @Override
    public boolean equals(Object o) {	
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof PartialVehicle)) {
            return false;
        }
        
        PartialVehicle rhs = (PartialVehicle)o;
        // The builder compares the accessories arrays element by element, in order, with
        // Accessory.equals, so [a, b] and [b, a] are not equal.
        return (new EqualsBuilder()
            .append(make, rhs.make)                                 
            .append(year, rhs.year)                                     
            .append(model, rhs.model)
            .append(bodyStyle, rhs.bodyStyle)
            .append(accessories, rhs.accessories)
            .isEquals());
        }

    @Override
    public int hashCode() {
     // Uses the same fields as equals, so an edit to either field list must be mirrored in the
     // other. The fields are mutable, so a setter call changes the hash of an instance already
     // stored in a hash-based collection.
     return (new HashCodeBuilder(15, 17)                              
            .append(make)                                
            .append(year)                            
            .append(model)
            .append(bodyStyle)
            .append(accessories)
            .toHashCode());
      }      
}
