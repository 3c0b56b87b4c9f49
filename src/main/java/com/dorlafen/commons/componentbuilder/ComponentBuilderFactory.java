package com.dorlafen.commons.componentbuilder;

import org.xml.sax.Attributes;

/** 
 * Dynamically retrieve an {@link ComponentBuilder} for use elsewhere.  This allows for component-model 
 * architectures where the handler {@link ComponentBuilder} can be hot-swapped.
 *  
 * @see ComponentBuilder#getBuilder(String, Attributes)
 *
 */
public interface ComponentBuilderFactory {
    /**
     * Dynamically retrieve the given {@link ComponentBuilder}
     * 
     * @param name The name of the element that has been found by the SAX handler.
     * @param attrs The attributes for the current tag
     * 
     * @return The new {@link ComponentBuilder} for this name, or null if there is no factory defined for the given name
     */
    public ComponentBuilder getBuilder(String name, Attributes attrs) throws Exception;
}
