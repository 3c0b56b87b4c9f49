package com.dorlafen.commons.utils;

/**
 * Implementations define the sign meaning of the result. The objects are untyped.
 */
public interface Cmp {
  /**
   * Compares two objects.
   * 
   * @param a object to compare
   * @param b object to compare
   * 
   * @return int result of the comparison
   */
  public int compare(Object a, Object b);
}
