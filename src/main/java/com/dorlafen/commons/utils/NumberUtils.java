package com.dorlafen.commons.utils;

import org.apache.commons.lang.StringUtils;

/**
 * Utility class for Numbers and String->Number conversion.
 */
public class NumberUtils
{
  private NumberUtils() {}
  
  /**
   * @return the object as an Integer, or def if it is null or a blank String
   */
  public static Integer defaultInt(Object object, int def)
  {
    // A String goes to Integer.valueOf untrimmed, so " 12 " or "1.5" throws NumberFormatException.
    // Only a blank string gives def.
    Integer defaultResult = new Integer(def);
    
    if(object == null)
      return defaultResult;
    
    if(object instanceof Integer)
      return (Integer)object;
    
    if(object instanceof String)
      return StringUtils.isNotBlank((String)object) ? Integer.valueOf((String)object) : defaultResult;
    
    // Other Number types are truncated, e.g. 3.9 becomes 3. A Long outside int range wraps around.
    if(object instanceof Number)
      return new Integer(((Number)object).intValue());
    
    // Types that are not numbers or strings throw IllegalArgumentException rather than returning
    // the default.
    throw new IllegalArgumentException("Cannot parse " + object.getClass());
  }//end defaultInt()

  public static Integer defaultInt(Object object)
  {
    return defaultInt(object, 0);
  }//end defaultInt()

  public static Long defaultLong(Object object)
  {
    if(object == null)
      return new Long(0);

    if(object instanceof Long)
      return (Long)object;

    if(object instanceof String)
      return StringUtils.isNotBlank((String)object) ? Long.valueOf((String)object) : new Long(0);

    if(object instanceof Number)
      return new Long(((Number)object).longValue());

    throw new IllegalArgumentException("Cannot parse " + object.getClass());
  }//end defaultLong()
  
  public static Double defaultDouble(Object object)
  {
    if(object == null)
      return new Double(0);

    if(object instanceof Double)
      return (Double)object;

    if(object instanceof String)
      return StringUtils.isNotBlank((String)object) ? Double.valueOf((String)object) : new Double(0);

    if(object instanceof Number)
      return new Double(((Number)object).doubleValue());

    throw new IllegalArgumentException("Cannot parse " + object.getClass());
  }//end defaultDouble()
  
  /**
   * @return true if compare is greater than compareTo.  will handle nulls by treating them as 0
   */
  public static boolean greaterThan(Number compare, Number compareTo)
  {
	// Both values are compared as doubles, with null treated as 0, e.g. greaterThan(null, -1) is
	// true. Longs above 2^53 can lose precision.
	if (defaultDouble(compare) > defaultDouble(compareTo))
		return true;
	else
		return false;
  }//end greaterThan
  
  /**
   * @return true if compare is less than compareTo.  will handle nulls by treating them as 0
   */
  public static boolean lessThan(Number compare, Number compareTo)
  {
    if (defaultDouble(compare) < defaultDouble(compareTo))
      return true;
    else
      return false;
  }//end lessThan
  
  /**
   * @return true if compare is same than compareTo, or more.  will handle nulls by treating them as 0
   */
  public static boolean greaterThanOrEqualTo(Number compare, Number compareTo)
  {
    if (defaultDouble(compare) >= defaultDouble(compareTo))
      return true;
    else
      return false;
  }//end greaterThanOrEqualTo
  
  /**
   * @return true if compare is same than compareTo, or less.  will handle nulls by treating them as 0
   */
  public static boolean lessThanOrEqualTo(Number compare, Number compareTo)
  {
    if (defaultDouble(compare) <= defaultDouble(compareTo))
      return true;
    else
      return false;
  }//end lessThanOrEqualTo  

  /**
   * stringIsANonAnnotatedNumber() will analyze a string and determine if it
   * is a real number
   */
  public static boolean stringIsANonAnnotatedNumber(String str)
  {
    // Removes a leading minus sign and every dot, so "-1.5" becomes "15". Null becomes "" and
    // gives false.
    String newStr = 
      StringUtils.replace(StringUtils.defaultString(str).replaceFirst("^-",""),".","");
    
    // More than one dot in the original string fails, e.g. "1.2.3". Exponents and a plus sign are
    // not accepted.
    if (StringUtils.isNotBlank(newStr) && StringUtils.isNumeric(newStr) 
        && StringUtils.countMatches(str,".") <= 1)
    {
      return true;
    }
    else
    {
      return false;
    }
  }//end stringIsANonAnnotatedNumber()
  
}//end NumberUtils()
