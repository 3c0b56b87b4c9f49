package com.dorlafen.commons.componentbuilder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 
 * Retrieve an XML subtree as a Java object.
 * To register new tag handlers, see {@link DefaultComponentBuilderFactory#register(String, String)}.
 * <p>
 * Element attributes can be accessed with the {@link #getAttribute(String)}, {@link #getAttribute(String, String)} and
 * {@link #getInheritedAttribute(String)} methods.
 * <p>
 * {@link ComponentBuilder}s can be nested to build the parse tree.
 *
 */
public abstract class ComponentBuilder implements ComponentBuilderFactory {
    private ComponentBuilder	parent;
    private String				name;
    private AttributesImpl		attributes;
    /**
     * These maps stay null until their first put, and every lookup treats a null map as empty.
     */
    private Map					defaultAttributes;
    private Map					properties;
    private Map                 attributeProperties;
    private XMLTreeBuilder		handler;
    
    /**
     * Characters that appear in our element */
    protected StringBuffer		text;
    
    /**
     * Called by the handler to set up information about this {@link ComponentBuilder},
     * like it's tag name and attributes */
    public void set(ComponentBuilder parent, String name, Attributes attributes, XMLTreeBuilder tree) throws Exception {
        this.parent = parent;
        this.name = name;
        // SAX parsers may reuse the Attributes object after startElement returns, so a copy is
        // kept for later lookups and merges.
        this.attributes = new AttributesImpl(attributes);
        this.handler = tree;
    }

    /**
     * Called when a {@link ComponentBuilder} tag start directly.  Useful for initialization after {@link #set(ComponentBuilder, String, Attributes, XMLTreeBuilder)}.
     */
    public void start() throws Exception {
    }

    /**
     * Called when a tag is finished for a {@link ComponentBuilder}.
     */
    public void finish() throws Exception {
        // Registers this builder with its parent when its tag closes. A root builder has no parent
        // and is not added anywhere.
        if(parent != null) 
            parent.addChild(this);
    }

    /**
     * Get attributes for the tag of this {@link ComponentBuilder}.  This is the raw attributes passed in
     * by the SAX {@link org.xml.sax.ContentHandler}.
     *  
     * @return  The SAX attributes
     */
    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Get the name of this element for this {@link ComponentBuilder}.
     * 
     * @return The name under which this {@link ComponentBuilder} was called
     */
    public String getName() {
        return name;
    }


    /**
     * Get the parent of this {@link ComponentBuilder} in the parse tree.
     * This is the {@link ComponentBuilder} immediately containing this one.
     * @return The parent {@link ComponentBuilder}, or null if there is none.
     */
    public ComponentBuilder getParent() {
        return parent;
    }

    /**
     * Set the parent of this {@link ComponentBuilder} in the parse tree.
     * 
     * @param parent The parent to set.  Can be null to unparent this element.
     */
    public void setParent(ComponentBuilder parent) {
        this.parent = parent;
    }

    /**
     * Add a child to this {@link ComponentBuilder}.  Called by children within
     * the {@link ComponentBuilder#finish()} method.
     * 
     * @param child The child to add
     */
    public abstract void addChild(ComponentBuilder child) throws Exception;


    /**
     * Collect characters between elements of the inner XML
     * 
     * @param ch The character array
     * @param start Where in the array the text begins
     * @param length The length of the text
     * @throws Exception
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    public void characters(char[] ch, int start, int length) throws Exception {
        // SAX may deliver one run of text in several calls, so each call appends to the same
        // buffer.
        if(text == null)
            text = new StringBuffer(length);
        text.append(ch, start, length);
    }
    
    /**
     * Retrieve this element as a POJO.
     * 
     * @return The new POJO that this {@link ComponentBuilder} builds 
     */
    public abstract Object getComponent() throws Exception;
    
    /**
     * Retrieve the value of the specified attribute for this element.  If the attribute is defined
     * on this element, it's value will be returned.
     * 
     * @param name The name of the attribute (case sensitive)
     * @return The value of the attribute or defaults
     * 
     * @see #setDefaultAttribute(String, String) */
    public String getAttribute(String name) {
        // An explicit attribute wins over a default. Either one is interpolated, and a null value
        // stays null.
        String s = attributes.getValue(name);        
        return interpolate(s != null ? s : (defaultAttributes == null ? null : (String)defaultAttributes.get(name)));
    }
    
    /** Determine if the attribute is explicitly set on this tag.  This does not inspect defaults.
     * 
     * @param name The name of the attribute to look for
     * @return True if the attribute is set, false otherwise */
    public boolean hasAttribute(String name) {
        // Looks at explicit attributes only, so this can be false while getAttribute returns a
        // default.
        if(attributes.getValue(name) != null) 
            return true;
        else         	
            return false;
    }

    /**
     * Get the attribute with the given name.  This will search upward in the
     * parse tree to find the first declaration of this attribute.
     * 
     * @param name  The name of the attribute (case sensitive)
     * @return  The value for the attribute
     */
    public String getInheritedAttribute(String name) {
        ComponentBuilder	cur = this;
        String result;

        // Each level is checked with getAttribute. A default set on a nearer element therefore
        // ends the search before an ancestor's explicit value is reached.
        while ((result = cur.getAttribute(name)) == null && cur.parent != null) {
            cur = cur.parent;
        }

        return result;
    }
    
    /** Get the value of the attribute.  If the given attribute is not defined, a higher scope is searched, up the parse tree
     * until the value is found or no more parents exist.
     * 
     * @param name The name of the attribute
     * @param relatedName The name of a related attribute.  If the scope chain finds a scope where the related attribute is defined, the
     * search stops, even if the primary attribute is not defined within that same scope  
     * @return The value of the attribute
     */
    public String getRelatedAttribute(String name, String relatedName) {
        ComponentBuilder	cur = this;
        String result;

        // The related attribute counts only when set explicitly. Example: if the parent sets
        // relatedName but not name, the result is null and the grandparent is not consulted.
        while ((result = cur.getAttribute(name)) == null && !cur.hasAttribute(relatedName) && cur.parent != null) {
            cur = cur.parent;
        }

        return result;
    }
    
    /**
     * Retrieve the value of the specified attribute for this element.  If the attribute is defined
     * on this element, it's value will be returned.
     * 
     * @param name The name of the attribute (case sensitive)
     * @param defaultVal A default value to return if the primary retrieval fails
     * @return The value of the attribute or defaults
     * 
     * @see #setDefaultAttribute(String, String) */
    public String getAttribute(String name, String defaultVal) {
        String s = getAttribute(name);
        return (s != null ? s : defaultVal);
    }
    
    /**
     * Get the attribute with the given name.  This will search upward in the
     * parse tree to find the first declaration of this attribute.
     * There is a default value provided that will be used if the attribute cannot be found.
     * 
     * @param name  The name of the attribute (case sensitive)
     * @param defaultValue A default value to return if not found
     * @return  The value for the attribute
     */
    public String getInheritedAttribute(String name, String defaultValue) {
        String s = getInheritedAttribute(name);
        return (s != null ? s : defaultValue);
    }


    /**
     * Make a copy of this {@link ComponentBuilder}
     *
     * @return A new copy of this {@link ComponentBuilder}
     */
    public Object clone() throws CloneNotSupportedException
    {
    	// Object.clone copies fields shallowly, so the copy shares the attribute set, the maps and
    	// the text buffer with the original. Subclasses that do not implement Cloneable get
    	// CloneNotSupportedException.
    	return super.clone();
    }

    /**
     * Get the value of a property defined on the element.
     *
     * @param name The name of the property
     * @return The property value, or null if undefined
     */
    public Object getProperty(String name)
    {
    	return properties == null ? null : properties.get(name);
    }

    /**
     * Get the value of a property defined on the current element, or on ancestor elements.
     *
     * @param name The name of the property
     * @return The property value, or null if undefined
     */
    public Object getInheritedProperty(String name)
    {
    	ComponentBuilder		b;
    	Object					result;

    	// A property stored with a null value counts as undefined, and the search goes on to the
    	// parent.
    	for (b = this; (result = b.getProperty(name)) == null && b.getParent() != null; b = b.getParent());

    	return result;
    }
    
    /**
     * Put a property into the element.
     * 
     * @param name The name of the property
     * @param value The value of the property
     */
    public void putProperty(String name, Object value)
    {
        if(properties == null)
            properties = new HashMap();
        properties.put(name, value);
    }
    

    /**
     * Dynamically retrieve a builder.  This method is used by the super implementation to abstract out how the current
     * factory builds child {@link ComponentBuilderFactory}s.   This method can be overridden to implement a more sophisticated  
     * algorithm for resolving a {@link ComponentBuilderFactory}
     * 
     * @param name The name of the element to look for
     * @param attrs The SAX {@link Attributes} that are set on the tag 
     * @return The new {@link ComponentBuilder} for the specified name and attributes, or null if no factory matches
     */
    public ComponentBuilder getBuilder(String name, Attributes attrs) throws Exception {
    	// Returning null means this builder offers no child builder for the name.
    	return null;
    }
    
    /**
     * Define the value for the default of the specified attribute.  If the attribute is set on this
     * element, the value in the attribute takes precedence.
     * 
     * @param name The name of the attribute
     * @param value The value of the attribute
     * @see #getAttribute(String)
     */

    public void setDefaultAttribute(String name, String value) {    
        if(defaultAttributes == null) {
            defaultAttributes = new HashMap();
        }
        defaultAttributes.put(name, value);
    }
    
  
    
    /**
     * Helper method for handling {@link Boolean} attributes.  If the attribute is "true", "yes" or "y" (case insensitive), a 
     * value of true will be returned.
     * 
     * @param name The name of the attribute
     * @return A boolean value based on the value of the attribute, or false if the attribute is undefined
     */ 
    public boolean getBooleanAttribute(String name) {
        return getBooleanAttribute(name, false);
    }
    
    /**
     * Helper method for handling {@link Boolean} attributes.  If the attribute is "true", "yes" or "y" (case insensitive), a 
     * value of true will be returned.
     * 
     * @param name The name of the attribute
     * @param defValue The default value to use if the attribute is undefined
     * @return A boolean value based on the value of the attribute, or the default value if the attribute is undefined
     */ 
    public boolean getBooleanAttribute(String name, boolean defValue) {
        String value = getAttribute(name);
        // A defined value that is not a synonym, including an empty one, gives false rather than
        // defValue.
        return (value == null ? defValue : toBoolean(value));
    }
    
    
    /**
     * Helper method for handling {@link Boolean} attributes.  If the attribute is "true", "yes" or "y" (case insensitive), a 
     * value of true will be returned.
     * 
     * @param name The name of the attribute
     * @return A boolean value based on the value of the attribute, or false if the attribute is undefined
     */ 
    public boolean getInheritedBooleanAttribute(String name) {
        return getInheritedBooleanAttribute(name, false);
    }
    
    /**
     * Helper method for handling {@link Boolean} attributes.  If the attribute is "true", "yes" or "y" (case insensitive), a 
     * value of true will be returned.
     * 
     * @param name The name of the attribute
     * @param defValue The default value to use if the attribute is undefined
     * @return A boolean value based on the value of the attribute, or the default value if the attribute is undefined
     */ 
    public boolean getInheritedBooleanAttribute(String name, boolean defValue) {
        String value = getInheritedAttribute(name);
        return (value == null ? defValue : toBoolean(value));
    }
    
    /** Synonyms for boolean "true"*/
    private static String yesValues[] = {
      	"true",
      	"yes",
      	"y"
    };
    
    /**
     * Convert a String to a boolean value using our own synonyms
     * 
     * @param string The String to be converted
     * @return true or false
     */
    public boolean toBoolean(String string) {
        int i;
        
        // Only the synonyms count as true. "false", "1", any other text and null all give false.
        for(i = 0; i < yesValues.length; i++) 
            if(yesValues[i].equalsIgnoreCase(string))
                break;
        if(i < yesValues.length) 
            return true;
        else
            return false;
    }
    
    /**
     * Retrieve the current {@link XMLTreeBuilder} that is parsing the input doc.
     * 
     * @return Returns the handler currently in use by the {@link org.xml.sax.ContentHandler}
     */
    public XMLTreeBuilder getHandler() {
        return handler;
    }
    
    /**
     * Merge in the supplied set of attributes with this {@link ComponentBuilder}'s attributes.
     * If an attribute is set in both, the value from <code>override</code> replaces the existing one.
     * An attribute that is only set in <code>override</code> is carried over to this builder.
     * 
     * @param override The attributes to override
     */
    public void mergeAttributes(Attributes override) {
        
        // set() must have run first, since attributes is only created there. Attributes new to
        // this builder are appended in the reverse of their order in override.
        for(int i = override.getLength() - 1; i >= 0; i--) {
            String qName = override.getQName(i);
            String uri = override.getURI(i);
            String localName = override.getLocalName(i);
            String type = override.getType(i);
            String value = override.getValue(i);
            
            
            // Matching is by qualified name only, so a differing namespace URI does not produce a
            // second attribute.
            int index = attributes.getIndex(qName);
            
            if(index == -1) {
                /* Doesn't exist in our attributes, add it */
                attributes.addAttribute(uri, localName, qName, type, value);                
            }
            else {
                /* Exists, so overwrite it */
                attributes.setAttribute(index, uri, localName, qName, type, value);
            }
        }
    }
    
    /** Define a property used for attribute interpolation.  A "${name}" reference in an attribute value is
     * replaced by the value of the property "name", looked up on this element and then its ancestors.
     * References without a defined property are replaced by their name.  Replacement repeats until no
     * references remain, innermost first.
     * <br>
     * 
     * We call these properties "AttributeProperties" for them to be analogous to the getAttribute(String) method.
     */
    public void putAttributeProperty(String name, String value) {
        if(attributeProperties == null)
             attributeProperties = new HashMap();       
        attributeProperties.put(name, value);
    }
    
    private String getInheritedAttributeProperty(String name) {
        ComponentBuilder cur = this;
        
        String result = null;
        
        // Attribute properties are inherited like attributes: the nearest element that defines the
        // name wins.
        while((result = cur.getAttributeProperty(name)) == null && cur.getParent() != null)
            cur = cur.getParent();
        
        return result;
    }
    
    /**
     * Looks on this element only. Interpolation uses the inherited lookup instead.
     */
    public String getAttributeProperty(String name) {
        return attributeProperties == null ? null : (String)attributeProperties.get(name);        
    }
    
    /**
     * Retrieve the bottom-most substring that is within a 'begin' and 'end' substring.
     * 
     * @param s The outer substring
     * @param begin The begin substring
     * @param end The end substring
     * @return The bottom most substring within 'begin' and 'end' 
     */
    private String innermostSubstringBetween(String s, String begin, String end) {
        int pos = -1;        
        String result = null;
        
        if(s != null) {
	        // Takes the first "}" after a "${" and the last "${" before it, which gives the
	        // innermost reference. Example: "a${x${y}}" gives "y".
	        pos = s.indexOf(end, s.indexOf(begin));                
	        if(pos > 0) {
	            int lastBegin = s.lastIndexOf(begin, pos);
	            
	            if(lastBegin >= 0) {
	                result = s.substring(lastBegin + begin.length(), pos);
	            } 
	        }
        }
        
        return result;
        
    }
    
    private static final String	Begin = "${";
    private static final String	End = "}";
    
    /**
     * Resolves one reference per pass, innermost first, and rescans the whole string after each
     * replacement.
     */
    private String interpolate(String s) {
        String substring = innermostSubstringBetween(s, Begin, End);
        
        while(substring != null) {
            String token = Begin + substring + End;
            String value = getInheritedAttributeProperty(substring);
            // An undefined property is replaced by its own name. Example: with y="b" and no xb
            // defined, "a${x${y}}" becomes "a${xb}" and then "axb". A value that holds a reference
            // is itself expanded in a later pass.
            s = StringUtils.replaceOnce(s, token, value == null ? substring : value);
            substring = innermostSubstringBetween(s, Begin, End);
        }
        
        return s;
        
    }

}
