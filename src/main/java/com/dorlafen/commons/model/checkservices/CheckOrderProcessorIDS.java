package com.dorlafen.commons.model.checkservices;

import java.util.HashMap;

/**Provides IDs for the known check processors. Creates the mapping between 
 * the ID and the processor display name.
 */
public class CheckOrderProcessorIDS{

    public static final String LEGACY = "LEGACY";
    public static final String DELUXE = "DELUXE";
    public static final String CHECKS_FOR_LESS = "CHECKSFORLESS";
    public static final String HARLAND_CLARKE_LIBERTY = "HCL";
    public static final String CMC = "CMC";
    
    private static HashMap nameMap = new HashMap();
    
    static {
    	nameMap.put(LEGACY, "Legacy");
    	nameMap.put(CHECKS_FOR_LESS, "Checks for Less");
    	nameMap.put(HARLAND_CLARKE_LIBERTY, "Harland/Clarke/Liberty");
    	nameMap.put(DELUXE, "Deluxe");
    	nameMap.put(CMC, "Acme Check Order Demo");
    }
    
    public String getName(String processorID){
    	return (String)nameMap.get(processorID);
    }
 
}
