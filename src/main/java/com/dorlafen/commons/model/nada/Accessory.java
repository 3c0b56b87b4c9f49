package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * NADA accessory record. The full constructor requires every field, but the no-arg constructor and
 * the setters allow nulls.
 */
public class Accessory implements Serializable {

    private String id; // NADA Accessory ID
    private Make make; // NADA Make of this accessory
    private Year year; // NADA Year of this accessory
    private String accessoryTableNumber; // NADA table number of this accessory
    private String description; // A description of this accessory
    private String[] bodyIncludedModelBodyStyleIds; // IDs of model body styles this accessory is included on
    private String[] mutuallyExclusiveAccessoryIds; // IDs of accessories this accessory is mutually exclusive with
    private String[] packageIncludedAccessoryIds; // IDs of accessories included with this accessory

    /**
     * The NADA ID of this accessory.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The NADA Make of this accessory.
     */
    public Make getMake() {
        return make;
    }

    public void setMake(Make make) {
        this.make = make;
    }

    /**
     * The NADA Year of this accessory.
     */
    public Year getYear() {
        return year;
    }

    public void setYear(Year year) {
        this.year = year;
    }

    /**
     * The NADA table number of this accessory.
     */
    public String getAccessoryTableNumber() {
        return accessoryTableNumber;
    }

    public void setAccessoryTableNumber(String accessoryTableNumber) {
        this.accessoryTableNumber = accessoryTableNumber;
    }

    /**
     * A description of this accessory.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The IDs of model body styles this accessory is included on.
     */
    public String[] getBodyIncludedModelBodyStyleIds() {
        return bodyIncludedModelBodyStyleIds;
    }

    public void setBodyIncludedModelBodyStyleIds(String[] bodyIncludedModelBodyStyleIds) {
        this.bodyIncludedModelBodyStyleIds = bodyIncludedModelBodyStyleIds;
    }

    /**
     * The IDs of accessories this accessory is mutually exclusive with.
     */
    public String[] getMutuallyExclusiveAccessoryIds() {
        return mutuallyExclusiveAccessoryIds;
    }

    public void setMutuallyExclusiveAccessoryIds(String[] mutuallyExclusiveAccessoryIds) {
        this.mutuallyExclusiveAccessoryIds = mutuallyExclusiveAccessoryIds;
    }

    /**
     * The IDs of accessories included with this accessory.
     */
    public String[] getPackageIncludedAccessoryIds() {
        return packageIncludedAccessoryIds;
    }

    public void setPackageIncludedAccessoryIds(String[] packageIncludedAccessoryIds) {
        this.packageIncludedAccessoryIds = packageIncludedAccessoryIds;
    }

    /**
     * Leaves every field null; only the full constructor rejects nulls.
     */
    public Accessory() {
    }

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param id the NADA ID of the accessory
     * @param description a description of this accessory
     * @param make the make of this accessory
     * @param year the year of this accessory
     * @param accessoryTableNumber the table number of this accessory 
     * @param bodyIncludedModelBodyStyleIds the IDs of model body styles this accessory is included on
     * @param mutuallyExclusiveAccessoryIds the IDs of accessories this accessory is mutually exclusive with
     * @param packageIncludedAccessoryIds the IDs of accessories included with this accessory
     */
    public Accessory(String id, String description, Make make, Year year, String accessoryTableNumber, String[] bodyIncludedModelBodyStyleIds, String[] mutuallyExclusiveAccessoryIds, String[] packageIncludedAccessoryIds) {

        // All eight parameters are checked together. A single null fails the whole call with one
        // NullPointerException whose message names every parameter.
        if (NADAUtils.isAnyNull(new Object[] {id, description, make, year, accessoryTableNumber, bodyIncludedModelBodyStyleIds, mutuallyExclusiveAccessoryIds, packageIncludedAccessoryIds}))
            throw new NullPointerException("ERROR: parameters id, description, make, year, accessoryTableNumber, bodyIncludedModelBodyStyleIds, mutuallyExclusiveAccessoryIds, and packageIncludedAccessoryIds cannot be null"); 

        // The arrays are stored as given, not copied. If a caller changes its array afterwards,
        // this accessory changes too, and so do its equals and hashCode results.
        this.id = id;
        this.make = make;
        this.year = year;
        this.accessoryTableNumber = accessoryTableNumber;
        this.description = description;

        if (bodyIncludedModelBodyStyleIds != null)
            this.bodyIncludedModelBodyStyleIds = bodyIncludedModelBodyStyleIds;

        if (mutuallyExclusiveAccessoryIds != null)
            this.mutuallyExclusiveAccessoryIds = mutuallyExclusiveAccessoryIds;

        if (packageIncludedAccessoryIds != null)
            this.packageIncludedAccessoryIds = packageIncludedAccessoryIds;
    }

    /**
     * EqualsBuilder compares the three arrays element by element and in order, so the same IDs in
     * a different order are not equal. The instanceof test returns false for null.
     */
    @Override
    public boolean equals(Object o) {	
        if (!(o instanceof Accessory))
            return false;

        Accessory rhs = (Accessory)o;
        return (new EqualsBuilder()
          .append(id, rhs.id)						
          .append(description, rhs.description)  		
          .append(make, rhs.make)				
          .append(year, rhs.year)             
          .append(accessoryTableNumber, rhs.accessoryTableNumber)
          .append(bodyIncludedModelBodyStyleIds, rhs.bodyIncludedModelBodyStyleIds)
          .append(mutuallyExclusiveAccessoryIds, rhs.mutuallyExclusiveAccessoryIds)
          .append(packageIncludedAccessoryIds, rhs.packageIncludedAccessoryIds)
          .isEquals());
     }

   /**
    * Uses the same eight fields as equals, so equal accessories hash alike; a field added to one
    * must be added to the other. HashCodeBuilder requires both seeds to be odd and nonzero and
    * throws IllegalArgumentException otherwise.
    */
   @Override
   public int hashCode() {
     return (new HashCodeBuilder(5, 9)					
       .append(id)                              
       .append(description) 
       .append(make)                            
       .append(year)                            
       .append(accessoryTableNumber)
       .append(bodyIncludedModelBodyStyleIds)
       .append(mutuallyExclusiveAccessoryIds)
       .append(packageIncludedAccessoryIds)
       .toHashCode());
  }
    /**
     * Tab-separated, with a trailing tab, each ID array listed as [a, b]. It calls toString on
     * make and year directly, so if either is null, as after the no-arg constructor, it throws
     * NullPointerException.
     */
    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append(id + "\t");
        sb.append(description + "\t");
        sb.append(make.toString() + "\t");
        sb.append(year.toString() + "\t");
        sb.append(accessoryTableNumber + "\t");
        sb.append(Arrays.toString(bodyIncludedModelBodyStyleIds) + "\t");
        sb.append(Arrays.toString(mutuallyExclusiveAccessoryIds) + "\t");
        sb.append(Arrays.toString(packageIncludedAccessoryIds) + "\t");

        return sb.toString();
    }
}
