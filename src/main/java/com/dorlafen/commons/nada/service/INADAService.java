package com.dorlafen.commons.nada.service;

import com.dorlafen.commons.model.nada.Accessory;
import com.dorlafen.commons.model.nada.BodyStyle;
import com.dorlafen.commons.model.nada.Make;
import com.dorlafen.commons.model.nada.Mileage;
import com.dorlafen.commons.model.nada.Model;
import com.dorlafen.commons.model.nada.PartialVehicle;
import com.dorlafen.commons.model.nada.Region;
import com.dorlafen.commons.model.nada.VehicleValue;
import com.dorlafen.commons.model.nada.Year;
import com.dorlafen.commons.nada.exceptions.AccessoryException;
import com.dorlafen.commons.nada.exceptions.DataAccessException;
import com.dorlafen.commons.nada.exceptions.VINException;

import java.rmi.RemoteException;

/**
 * Service for Used Vehicle values.
 */
public interface INADAService {

	/**
	 * Every method here declares java.rmi.RemoteException, so callers must handle transport
	 * failures apart from DataAccessException, which reports errors retrieving data.
	 */
	public String test() throws RemoteException;
	
	/**
	 * Lookups narrow step by step: makes, then years by make, models by make and year, body styles
	 * adding model, and accessories adding body style. Each call takes values returned by the
	 * earlier ones. A VIN search returns PartialVehicle entries without values, which feed
	 * getAccessories and getVehicleValue. In both getVehicleValue forms, null mileage requests the
	 * average mileage adjustment and null accessories mean none. AccessoryException reports
	 * accessories incompatible with the vehicle. Accessory arrays are not promised in display
	 * order, so callers sort them before showing.
	 */
	public Make[] getMakes() throws RemoteException, DataAccessException;

	
    /**
     * Gets a list of vehicle Year by Make.
     * Return the years and their corresponding NADA IDs.
     * @param make
     * @return an array of Year
     * @exception DataAccessException error retrieving model years
     */
	public Year[] getYears(Make make) throws RemoteException, DataAccessException;

	
    /**
     * Gets a list of vehicle Models by Make and Year.
     * @param make
     * @param year
     * @return an array of Model
     * @exception DataAccessException error retrieving models
     */
	public Model[] getModels(Make make, Year year) throws RemoteException, DataAccessException;


    /**
     * Gets a list of vehicle Body Styles by Make, Year and Model. 
     * Return the body style and their corresponding NADA ID.
     * @param make
     * @param year
     * @param model
     * @return an array of BodyStyle
     * @exception DataAccessException error retrieving bodystyles
     */
	public BodyStyle[] getBodyStyles(Make make, Year year, Model model) throws RemoteException, DataAccessException;


    /**
     * Gets a list of optional Accessories based on Make, Year, Model, and BodyStyle.
     * The returned list of accessories might need to be sorted by the calling class before displaying.
     * @param make
     * @param year
     * @param model
     * @param bodyStyle
     * @return an array of Accessory
     * @exception DataAccessException error retrieving accessories
     */
	public Accessory[] getAccessories(Make make, Year year, Model model, BodyStyle bodyStyle) throws RemoteException, DataAccessException;


    /**
     * Gets a list of optional Accessories based on a <code>PartialVehicle</code>.
     * The returned list of accessories might need to be sorted by the calling class before displaying.
     * @param partialVehicle
     * @return an array of Accessory
     * @exception DataAccessException error retrieving accessories
     */
	public Accessory[] getAccessories(PartialVehicle partialVehicle) throws RemoteException, DataAccessException;


    /**
     * Gets a list of optional Accessories that are included in Body Styles by Make, Year, Model, and BodyStyle.
     * @param make
     * @param year
     * @param model
     * @param bodyStyle
     * @return an array of Accessory known to be included
     * @exception DataAccessException error retrieving included accessories
     */
	public Accessory[] getBodyIncludedAccessories(Make make, Year year, Model model, BodyStyle bodyStyle) throws RemoteException, DataAccessException;


    /**
     * Gets a list of Regions.
     * Return the regions and their corresponding NADA IDs.
     * @return list of Regions
     * @exception DataAccessException error retrieving regions
     */
	public Region[] getRegions() throws RemoteException, DataAccessException;


    /**
     * Gets a list of Regions by State Abbreviation.
     * Return the regions and their corresponding NADA IDs.
     * @return list of Regions
     * @exception DataAccessException error retrieving regions
     */
	public Region[] getRegionsByStateAbbreviation() throws RemoteException, DataAccessException;


    /**
     * Gets a list of vehicles matching a VIN.
     * Use <code>getAccessories()</code> and <code>getVehicleValue()</code>
     * if further information is required.
     *
     * @param vin vehicle Vehicle Identification Number
     * @return partialVehicles The list of vehicles found that match the VIN (No value information)
     * @exception VINException Invalid VIN
     * @exception DataAccessException Other error
     */
	public PartialVehicle[] getPartialVehicles(String vin) throws RemoteException, DataAccessException, VINException;
	
	
	/**
     * Gets an item's value based on it's <code>PartialVehicle</code>.
     *
     * @param partialVehicle Vehicle
     * @param mileage Mileage. Set to <code>null</code> for average mileage adjustment.
     * @param region
     * @param accessories Accessories. Set to <code>null</code> for no accessories.
     * @return VehicleValue
     * @exception AccessoryException One or more specified accessories were incompatible with the vehicle.
     * @exception DataAccessException Other error
     */
	public VehicleValue getVehicleValue(PartialVehicle partialVehicle, Mileage mileage, 
			Region region, Accessory[] accessories) throws RemoteException, AccessoryException, DataAccessException;


	/**
     * Gets an item's value.
     *
     * @param make
     * @param year
     * @param model
     * @param bodyStyle 
     * @param mileage Mileage. Set to <code>null</code> for average mileage adjustment.
     * @param region
     * @param accessories Accessories. Set to <code>null</code> for no accessories.
     * @return VehicleValue
     * @exception AccessoryException One or more specified accessories were incompatible with the vehicle.
     * @exception DataAccessException Other error
     */
	public VehicleValue getVehicleValue(Make make, Year year, Model model, BodyStyle bodyStyle,
			Mileage mileage, Region region, Accessory[] accessories) 
		throws RemoteException, AccessoryException, DataAccessException;

}
