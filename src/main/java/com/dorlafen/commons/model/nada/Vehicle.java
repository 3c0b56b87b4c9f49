package com.dorlafen.commons.model.nada;

import java.io.Serializable;

/**
 * Container object for the vehicle's specification.
 * Class implements <code>Serializable</code>.
 *
 * Provides a default (argumentless) constructor and setter methods.
 */
public class Vehicle implements Serializable {

	private Make make;				//	NADA Make
	private Year year;				//  NADA Year
	private Model model;			//	NADA Model
	private BodyStyle bodyStyle;	//	NADA Body Style
	private Mileage mileage;		//  NADA Mileage
	/**
	 * May be null. The array is stored and returned as given, so later changes by the caller show
	 * through here.
	 */
	private Accessory[] accessories;	//	NADA array of Accessories that the user would like to apply
	
	/**
	 * @return Returns the NADA make.
	 */
	public Make getMake() {
		return make;
	}
	
	/**
	 * @param make The NADA make to set.
	 */
	public void setMake(Make make) {
		this.make = make;
	}
	
	/**
	 * @return Returns the NADA year.
	 */
	public Year getYear() {
		return year;
	}
	
	/**
	 * @param year The NADA year to set.
	 */
	public void setYear(Year year) {
		this.year = year;
	}
	
	/**
	 * @return Returns the NADA model.
	 */
	public Model getModel() {
		return model;
	}
	
	/**
	 * @param model The NADA model to set.
	 */
	public void setModel(Model model) {
		this.model = model;
	}
	
	/**
	 * @return Returns the NADA bodyStyle.
	 */
	public BodyStyle getBodyStyle() {
		return bodyStyle;
	}
	
	/**
	 * @param bodyStyle The NADA bodyStyle to set.
	 */
	public void setBodyStyle(BodyStyle bodyStyle) {
		this.bodyStyle = bodyStyle;
	}
	
	/**
	 * @return Returns the NADA mileage.
	 */
	public Mileage getMileage() {
		return mileage;
	}
	
	/**
	 * @param mileage The NADA mileage to set.
	 */
	public void setMileage(Mileage mileage) {
		this.mileage = mileage;
	}
	
	/**
	 * @return Returns the NADA accessories.
	 */
	public Accessory[] getAccessories() {
		return accessories;
	}
	
	/**
	 * @param accessories The NADA accessories to set.
	 */
	public void setAccessories(Accessory[] accessories) {
		this.accessories = accessories;
	}

	public Vehicle()
	{
		// Default constructor to allow incomplete initialization
	}

	/**
	 * Performs no null checks, so any field may be null, which toString then cannot print.
	 */
	public Vehicle(Make make, Year year, Model model, BodyStyle bodyStyle, Mileage mileage, Accessory[] accessories)
	{
		this.make = make;
		this.year = year;
		this.model = model;
		this.bodyStyle = bodyStyle;
		this.mileage = mileage;
		this.accessories = accessories;
	}
	/**
	 * All six fields must be set before calling, since each is dereferenced without a check; a
	 * null field throws NullPointerException. Fields print as make, model, year, body style,
	 * mileage, accessories, each followed by a tab.
	 */
	public String toString(){
			StringBuffer sb  = new StringBuffer();
			sb.append("Make: ");
			sb.append(make.toString() + "\t");
			
			sb.append("Model: ");
			sb.append(model.toString() + "\t");
			
			sb.append("Year: ");
			sb.append(year.toString() + "\t");
			
			sb.append("BodyStyle: ");
			sb.append(bodyStyle.toString() + "\t");
			
			sb.append("Mileage: ");
			sb.append(mileage.toString() + "\t");		
			
			sb.append("Accessories: ");
			sb.append(accessories.toString() + "\t");	
		
		return sb.toString();
		
	}
}
