package com.dorlafen.commons.collection;

import java.util.List;

/**
 * Interface for a {@link List} that is bound to a certain size.  
 */
public interface IBoundList extends List {

    /** When adding an element, add it to the head of the list, and
     * drop from the head */
    public static final int ADD_FIRST_DROP_FIRST = 0;
    
    /** When adding an element, add it to the head of the list, and
     * drop from the tail */
    public static final int ADD_FIRST_DROP_LAST = 1;
    
    /** When adding an element, add to the tail of the list, and
     * drop from the head */
    public static final int ADD_LAST_DROP_FIRST = 2;

    /** When adding an element, add to the tail of the list, and
     * drop from the tail */
    public static final int ADD_LAST_DROP_LAST = 3;
    
    /**
     * Set the limit of this list
     * @param limit The (inclusive) limit of this list
     */
    public void setLimit(int limit);
    
    /**
     * Set the behavior of this list for when new elements are added
     * @param behavior The behavior of this list upon adding elements
     */
    public void setBehavior(int behavior);
}
