package com.dorlafen.commons.model.fieldtypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps a one-character frequency code. Descriptions, yearly payment counts and the list of known
 * codes are three separate static tables keyed by the same codes. A new code must be added to all
 * three.
 */
public class Frequency {
    private String code;    // A single character representing a frequency.

    // maps codes to descriptions
    private static final Map frequenciesMap = new HashMap();

    static {
        frequenciesMap.put("W", "Weekly");
        frequenciesMap.put("B", "Bi-Weekly");
        frequenciesMap.put("C", "Bi-Weekly, Skip First");
        frequenciesMap.put("E", "Bi-Weekly, Skip Last");
        frequenciesMap.put("F", "Semi-Monthly");
        frequenciesMap.put("1" ,"Monthly");
        frequenciesMap.put("3", "Quarterly");
        frequenciesMap.put("6", "Semi-Annually");
        frequenciesMap.put("M", "Last Day of Month");
        frequenciesMap.put("Q", "Last Day of Quarter");
        frequenciesMap.put("S", "Last Day of June and December");
        frequenciesMap.put("A", "Last Day of Year");
        frequenciesMap.put("Y", "Yearly");
        frequenciesMap.put("T", "One Time Only");
        frequenciesMap.put("U", "Unscheduled");
        // The blank code " " is a real key and maps to a single space, not to null.
        frequenciesMap.put(" ", " ");
    }
    // maps codes to number of yearly payments
    private static final Map numberOfYearlyPaymentsMap = new HashMap();

    static {
        numberOfYearlyPaymentsMap.put("W", new Integer(52));
        numberOfYearlyPaymentsMap.put("B", new Integer(26));
        numberOfYearlyPaymentsMap.put("F", new Integer(24));
        numberOfYearlyPaymentsMap.put("C", new Integer(24));
        numberOfYearlyPaymentsMap.put("E", new Integer(24));
        numberOfYearlyPaymentsMap.put("1", new Integer(12));
        numberOfYearlyPaymentsMap.put("3", new Integer(4));
        numberOfYearlyPaymentsMap.put("6", new Integer(2));
        numberOfYearlyPaymentsMap.put("M", new Integer(12));
        numberOfYearlyPaymentsMap.put("Q", new Integer(4));
        numberOfYearlyPaymentsMap.put("S", new Integer(2));
        numberOfYearlyPaymentsMap.put("A", new Integer(1));
        numberOfYearlyPaymentsMap.put("Y", new Integer(1));
        // "T", "U" and " " are stored with null counts. getNumberOfYearlyPayments turns these into
        // -1, the same result as an unknown code.
        numberOfYearlyPaymentsMap.put("T", null);
        numberOfYearlyPaymentsMap.put("U", null);
        numberOfYearlyPaymentsMap.put(" ", null);
    }

    /**
     * Utility list of all known codes in the system.
     */
    private static final List frequenciesList = new ArrayList();

    static {
        // getFrequenciesList returns entries in this order. Each entry only stores its code, so
        // this block does not depend on the maps above.
        frequenciesList.add(new Frequency("W"));
        frequenciesList.add(new Frequency("B"));
        frequenciesList.add(new Frequency("C"));
        frequenciesList.add(new Frequency("E"));
        frequenciesList.add(new Frequency("F"));
        frequenciesList.add(new Frequency("1"));
        frequenciesList.add(new Frequency("3"));
        frequenciesList.add(new Frequency("6"));
        frequenciesList.add(new Frequency("M"));
        frequenciesList.add(new Frequency("Q"));
        frequenciesList.add(new Frequency("S"));
        frequenciesList.add(new Frequency("A"));
        frequenciesList.add(new Frequency("Y"));
        frequenciesList.add(new Frequency("T"));
        frequenciesList.add(new Frequency("U"));
        frequenciesList.add(new Frequency(" "));
    }

    /**
     * Class constructor.
     */
    public Frequency() {
    }

    /**
     * Construct an instance of this class using the given frequency code.
     *
     * @param codeID the frequency code.
     */
    public Frequency(String codeID) {
        setCode(codeID);
    }

    /**
     * Get this frequency's code.
     *
     * @return the frequency code.
     */
    public String getCode() {
        return code;
    }

    /**
     * Get the description of the frequency
     * represented by this instance's code.
     * 
     * @return the description of the frequency represented by this instance's code.
     */
    public String getDescription() {
        // Returns null when the code is null or is not a key of the description table.
        return (String) frequenciesMap.get(code);
    }

    /**
     * Determine the number of yearly payments based on the frequency value
     *
     * @param code the frequency code.
     * @return the number of yearly payments, or -1 if there is none.
     */
    public static int getNumberOfYearlyPayments(String code) {
        // A missing key and a key mapped to null both give -1, so "T" and an unknown code look the
        // same here. For example, "W" gives 52 and "C" gives 24.
        if (numberOfYearlyPaymentsMap.get(code) != null) {
            return ((Integer) numberOfYearlyPaymentsMap.get(code)).intValue();
        } else {
            return -1;
        }
    }

    /**
     * Get the description from a frequency code.
     *
     * @param codeID the frequency code to get the description for.
     * @return the description of the supplied frequency code.
     */
    public static String getDescription(String codeID) {
        return (String) frequenciesMap.get(codeID);
    }

    /**
     * Set the frequency to a new code.
     *
     * @param newFrequencyCode the frequency code to set.
     */
    public void setCode(String newFrequencyCode) {
        code = newFrequencyCode;
    }

    /**
     * Get a list of all the frequencies in the system.
     *
     * @return a list of frequencies in the system.
     */
    public static List getFrequenciesList() {
        // Returns the shared static list itself, not a copy, so a caller adding or removing
        // entries changes it for every other caller.
        return frequenciesList;
    }

    /**
     * Get a map of all the frequencies in the system.
     *
     * @return a map of frequencies in the system.
     */
    public static Map getFrequenciesMap() {
        // Returns the live static map, not a copy, so changes made through it are seen everywhere.
        return frequenciesMap;
    }
}
