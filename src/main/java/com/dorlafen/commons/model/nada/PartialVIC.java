package com.dorlafen.commons.model.nada;

import com.dorlafen.commons.utils.NADAUtils;

/**
 * Holds four ID strings rather than the Make, Year, Model and BodyStyle objects that VIC holds. No
 * equals is defined, so two instances with the same IDs are not equal.
 */
public class PartialVIC {
    
    private String makeId; 
    private String yearId;
    private String modelId;
    private String bodyStyleId;
            
    /**
     * The Make ID of this partial vic.
     */
    public String getMakeId() {
        return makeId;
    }

    public void setMakeId(String makeId) {
        this.makeId = makeId;
    }

    /**
     * The Year ID of this partial vic.
     */
    public String getYearId() {
        return yearId;
    }

    public void setYearId(String yearId) {
        this.yearId = yearId;
    }
    
    /**
     * The Model ID of this partial vic.
     */
    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * The Body Style ID of this partial vic.
     */
    public String getBodyStyleId() {
        return bodyStyleId;
    }

    public void setBodyStyleId(String bodyStyleId) {
        this.bodyStyleId = bodyStyleId;
    }

    public PartialVIC() {
    }

    /**
     * Construct an instance of this class with all required parameters.
     *
     * @param makeId the make ID of the vic
     * @param yearId the year ID of the vic
     * @param modelId the model ID of the vic
     * @param bodyStyleId the body style ID of the vic
     */
    public PartialVIC(String makeId, String yearId, String modelId, String bodyStyleId) {
        
        // All four IDs must be non-null, but empty strings are accepted and the setters check
        // nothing.
        if (NADAUtils.isAnyNull(new Object[] {makeId, yearId, modelId, bodyStyleId}))
          throw new NullPointerException("ERROR: parameters makeId, yearId, modelId, and bodyStyleId cannot be null"); 
        
        this.makeId = makeId;
        this.yearId = yearId;
        this.modelId = modelId;
        this.bodyStyleId = bodyStyleId;
    }   
}
