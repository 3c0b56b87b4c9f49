package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Groups a make, year, model and body style. Unlike PartialVIC, it holds the objects rather than
 * their IDs.
 */
public class VIC {

    private Make make; // NADA Make of this vic
    private Year year; // NADA Year of this vic
    private Model model; // NADA Model of this vic
    private BodyStyle bodyStyle; // NADA Body Style of this vic

    /**
     * The Make of this VIC.
     */
    public Make getMake() {
        return make;
    }

    public void setMake(Make make) {
        this.make = make;
    }

    /**
     * The Year of this VIC.
     */
    public Year getYear() {
        return year;
    }

    public void setYear(Year year) {
        this.year = year;
    }

    /**
     * The Model of this VIC.
     */
    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    /**
     * The Body Style of this VIC.
     */
    public BodyStyle getBodyStyle() {
        return bodyStyle;
    }

    public void setBodyStyle(BodyStyle bodyStyle) {
        this.bodyStyle = bodyStyle;
    }

    public VIC() {
    }

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param make the make of the vic
     * @param year the year of the vic
     * @param model the model of the vic
     * @param bodyStyle the body style of the vic
     */
    public VIC(Make make, Year year, Model model, BodyStyle bodyStyle) {

        // A null in any of the four fails the call with one NullPointerException; the setters have
        // no such check.
        if (NADAUtils.isAnyNull(new Object[] {make, year, model, bodyStyle}))
           throw new NullPointerException("ERROR: parameters make, year, model, and bodyStyle cannot be null");

        this.make = make;
        this.year = year;
        this.model = model;
        this.bodyStyle = bodyStyle;
    }

    /**
     * Equality depends on the equals methods of Make, Year, Model and BodyStyle. The instanceof
     * test returns false for null.
     */
    @Override
    public boolean equals(Object o) {	
        if (!(o instanceof VIC)) {
            return false;
        }

        VIC rhs = (VIC)o;
        return (new EqualsBuilder()
          .append(make, rhs.make)                                 
          .append(year, rhs.year)
          .append(model, rhs.model)
          .append(bodyStyle, rhs.bodyStyle)
          .isEquals());
     }

    /**
     * Uses the same four fields as equals, so equal VICs hash alike. HashCodeBuilder rejects a
     * seed that is even or zero.
     */
    @Override
    public int hashCode() {
      return (new HashCodeBuilder(9, 19)                              
        .append(make)                                
        .append(year)                                     
        .append(model)
        .append(bodyStyle)
        .toHashCode());
   }

   /**
    * Output order is make, model, year, body style rather than field order, with a trailing tab.
    * Every field is dereferenced, so if any field is unset it throws NullPointerException.
    */
   @Override
   public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append( "Make: " );
        sb.append(make.toString() + "\t");
        sb.append( "Model: " );
        sb.append(model.toString() + "\t");
        sb.append( "Year: " );
        sb.append(year.toString() + "\t");
        sb.append( "BodyStyle: " );
        sb.append(bodyStyle.toString() + "\t");

        return sb.toString();
   }   
}
