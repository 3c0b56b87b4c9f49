package com.dorlafen.commons.utils;

import org.apache.commons.lang.StringUtils;

public class CreditCardUtils 
{
	//Create a constant so we don't have to keep recalculating all the doubled digit sums
	private static final int[] doubledDigitSum = new int[]
		              	                                        {        
		              	                                                0,      //Sum of zero doubled
		              	                                                2,      //Sum of 1 is 2
		              	                                                4,      //Sum of 2 is 4
		              	                                                6,      //Sum of 3 is 6, etc.
		              	                                                8,
		              	                                                1,      //Sum of 5 is 1 (10)
		              	                                                3,      //Sum of 6 is 3 (12),
		              	                                                5,
		              	                                                7,
		              	                                                9
		              	                                        };
    	public static int calculateLuhn(String validCardOnly) throws IllegalArgumentException 
    	{ 
    	   
    	    int sum = 0; 
    	    /* 
    	     Step 1: Double the value of alternate digits starting with the  
    	     second Right-most digit in the credit Card.  If you end up with a 
    	     number of 10 or more, take the sum of its two digits to arrive 
    	     at a single-digit number; 
    	     */ 

    	    for (int i = validCardOnly.length()-2; i >= 0; i -= 2) { 
    	        int digit = Character.digit(validCardOnly.charAt(i),10); 
    	        if(digit<0) { 
    	             throw new IllegalArgumentException(validCardOnly+ " must be numeric only"); 
    	        } 
    				
    	        sum += doubledDigitSum[digit];    	        
    	     }    	
    	 
    	     /*Remaining digits are summed  --> sum*/ 
    		
    	     for (int i = validCardOnly.length()-1; i >= 0; i -= 2) { 
    	        int digit = Character.digit(validCardOnly.charAt(i),10); 
    	        if(digit<0) { 
    	             throw new IllegalArgumentException(validCardOnly+ " must be numeric only"); 
    	        }  
    	         sum += digit; 
    	     } 
    	 
    	     return sum; 

    	} 
        
        public static String numericOnly ( String in)
        {
        	if ((in == null) || StringUtils.isNumeric(in))
        		return in;
        	StringBuffer buf = new StringBuffer (in.length());
        	for ( int i = 0; i < in.length(); i++)
        	{
        		char c = in.charAt(i);
        		if ( Character.isDigit(c) )
        		{
        			buf.append(c);
        		}        		
        	}
        	return buf.toString();
        }
        
        public static boolean isValidLuhn ( String cardNumber )
        {
        	String digits = numericOnly(cardNumber);
        	int sum = calculateLuhn ( digits );
        	// A number with no digits at all is not a card number.
        	return ((sum % 10) == 0) && (digits.length() > 0);            
        }

}
