/*
 * Keeps the application's settings in static fields, each a lazy cache over java.util.prefs: a
 * getter reads Preferences only while its cache is unset, and later calls return the cached value.
 * Keys are the config prefix plus a fixed suffix; the Marquis integration method and teller pop
 * path keys have no prefix. Some settings use only the user node. Others try the package's system
 * node first, swallowing SecurityException, and fall back to the user node and then a default when
 * that value is blank or missing. Setters replace the cache first and then write the same node or
 * nodes; workstation id, cuid and the juice flag stay in memory only.
 */
package com.dorlafen.commons.persistence;

import com.dorlafen.commons.utils.Utils;

import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import org.apache.commons.lang.StringUtils;

/**
 * Every member is static and the constructor is private, so one set of settings is shared across
 * the JVM.
 */
public class Configuration {
    /**
     * Private - don't instantiate
     */
    private Configuration() {
    }

    public static final String DIEBOLD_1053 = "Diebold 1053xt Express Delivery";
    public static final String DeLaRue_Generic = "DeLaRue Cash Dispenser";
    public static final String DeLaRue_Recycler = "DeLaRue Cash Recycler";
    public static final String GLORY_DISPENSER = "Glory PD61/PD600 Dispenser";
    public static final String GLORY_RECYCLER = "Glory RBU11 Recycler";

    /**
     * The two values that useAutoLoadMethod and useTellerPopMethod compare the stored integration
     * method against.
     */
    public static final String METHOD_TELLERPOP = "TELLER POP";
    public static final String METHOD_AUTOLOAD = "AUTO LOAD";

    /**
     * True only when the stored method matches METHOD_AUTOLOAD exactly. StringUtils.equals is
     * case-sensitive and null-safe, so a stored "auto load" in lower case makes this and
     * useTellerPopMethod both false.
     */
    public static boolean useAutoLoadMethod() {
        return StringUtils.equals(METHOD_AUTOLOAD, getMarquisIntegrationMethod());
    }

    public static boolean useTellerPopMethod() {
        return StringUtils.equals(METHOD_TELLERPOP, getMarquisIntegrationMethod());
    }

    public static String getMarquisIntegrationMethod() {
        if (marquisIntegrationMethod == null) {
            // This key carries no config prefix, so one value is shared by every prefix in this
            // user's node. The default is METHOD_TELLERPOP, so with nothing stored
            // useTellerPopMethod() is true.
            marquisIntegrationMethod = Preferences.userNodeForPackage(Configuration.class).get("_configuration_MarquisIntegrationMethod",
                    METHOD_TELLERPOP);
        }
        return marquisIntegrationMethod;
    }

    /**
     * The cache is set before the write, under the same unprefixed key the getter reads.
     * Preferences.put throws NullPointerException for a null value; the cache is then already
     * null, so the next getter call reloads from Preferences.
     */
    public static void setMarquisIntegrationMethod(String marquisIntegrationMethod) {
        Configuration.marquisIntegrationMethod = marquisIntegrationMethod;
        Preferences.userNodeForPackage(Configuration.class).put("_configuration_MarquisIntegrationMethod", marquisIntegrationMethod);
    }

    /**
     * @return the prefix prepended to the preference keys
     */
    public static String getConfigPrefix() {
        // Every prefixed key is this value concatenated with a suffix, so settings stored under
        // one prefix are not seen under another.
        return configPrefix;
    }

    @Override
    public String toString() {
        return Utils.toString(this);
    }

    /**
     * Each nullable field below is a lazy cache: null means not yet read, so its getter loads it
     * from Preferences and its setter replaces it. A value changed in Preferences by other means
     * is not seen once the cache is filled.
     */
    private static String configPrefix;
    private static String databaseLibrary;
    private static String programLibrary;
    private static String location;
    private static String emailServerAddress;
    private static String serverAddress;
    private static String servletAddress;
    private static Boolean enableSignatureCaptureTranEntry;
    private static Boolean enableSignatureCaptureForms;
    private static String tabletComPort;
    private static String tabletDriver;
    private static String tabletName;
    /**
     * Memory only, like cuid: setWorkstationId sets it, and no Preferences key is read or written
     * for it.
     */
    private static String workstationId;
    private static String workstations;
    private static String cacheTimeout;
    private static Boolean showDevelopementWarning;
    private static String numAccounts;
    private static String scannerDriver;
    private static String scannerPort;
    private static String cashDispenserType;
    private static String cashDispenserTellerID;
    private static Boolean useCashDispenser;
    private static Boolean useCoinDispenser;
    private static String cashDispenserComPort;
    private static String cashDispenserTellerSide;
    private static Boolean useServerDate;
    private static String cuid;
    private static String creditBureauEnvironmentKey;
    /**
     * Uses 0f rather than null as the not-loaded marker, since the field is a primitive;
     * getDefaultFontSize treats any value below 1 as unset.
     */
    private static float defaultFontSize = 0f;
    private static String printerFormPath;
    private static Boolean uploadFormsOnStartup;
    private static Boolean useWebFacing;
    private static Boolean staging;
    /**
     * No preference key backs this flag, so it starts as false each time the class is loaded.
     */
    private static boolean juiceActivated = false;
    private static Boolean exitConfirmation;
    private static Boolean disableVisualEffects;
    private static Boolean showIPAddressOnHeader;
    private static Boolean autoSendReport;
    private static Boolean usingStandAlonePhotoID;
    private static String photoIDWorkstations;
    private static Boolean useTellerPop;
    private static String tellerPopPath;
    private static String gloryDeviceType;
    private static String cashDispenserBaudRate;
    private static String gloryBaudRate;
    private static String cashDispenserIPAddress;
    /**
     * The getter returns this array itself, not a copy, so a caller that changes an element
     * changes the cached order.
     */
    private static String[] cashDispenserDenominationOrder;
    private static String marquisIntegrationMethod;
    private static Boolean showOtherCoinWarning;
    private static Boolean useScanning;
    private static String selectedScannerModel;
    private static Boolean defaultDriveThruSetting;
    private static Integer scannerColorMode;
    private static Boolean enableAutoCropRotate;
    private static String developerScriptConfigs;
    private static Boolean launchExternalPDFViewer;

    /**
     * Unprefixed user-node key; the fixed Windows path is returned only when nothing is stored.
     */
    public static String getTellerPopPath() {
        if (tellerPopPath == null) {
            tellerPopPath = Preferences.userNodeForPackage(Configuration.class).get("_configuration_TellerPopPath",
                    "C:\\Program Files\\Marquis\\TellerPop\\tellerpop.exe");
        }
        return tellerPopPath;
    }

    public static void setTellerPopPath(String tellerPopPath) {
        Configuration.tellerPopPath = tellerPopPath;
        Preferences.userNodeForPackage(Configuration.class).put("_configuration_TellerPopPath", tellerPopPath);
    }

    /**
     * Reads the flag that setUseTellerPop writes, from the user node only, with false when the key
     * is absent.
     */
    public static Boolean showMarquisCRMOnAccountLookup() {
        if (useTellerPop == null) {
            useTellerPop = Preferences.userNodeForPackage(Configuration.class).getBoolean(
                    getConfigPrefix() + "_configuration_UseTellerPop", false);
        }
        return useTellerPop;
    }

    /**
     * putBoolean takes a primitive, so a null newValue throws NullPointerException on unboxing,
     * after the cache has already been set to null.
     */
    public static void setUseTellerPop(Boolean newValue) {
        useTellerPop = newValue;
        Preferences.userNodeForPackage(Configuration.class).putBoolean(getConfigPrefix() + "_configuration_UseTellerPop", newValue);
    }

    /**
     * Two defaults are needed. get returns "qs36f" only when the key is absent, while
     * setDatabaseLibrary stores an empty string for a null or blank argument; the isEmpty check
     * turns that stored empty string back into "qs36f".
     */
    public static String getDatabaseLibrary() {
        if (databaseLibrary == null) {
            databaseLibrary = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_DatabaseLibrary",
                    "qs36f");
            if (StringUtils.isEmpty(databaseLibrary)) {
                databaseLibrary = "qs36f";
            }
        }
        return databaseLibrary;
    }

    /**
     * Same two-step default as getDatabaseLibrary: an absent key and a stored empty string both
     * give "dorlafen".
     */
    public static String getProgramLibrary() {
        if (programLibrary == null) {
            programLibrary = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_ProgramLibrary",
                    "dorlafen");
            if (StringUtils.isEmpty(programLibrary)) {
                programLibrary = "dorlafen";
            }
        }
        return programLibrary;
    }

    public static String getLocation() {
        if (location == null) {
            // User node only. Unlike the library getters, a stored empty string is returned as it
            // is, not replaced by the default.
            location = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_Location", "Main Office");
        }
        return location;
    }

    public static String getEmailServerAddress() {
        if (emailServerAddress == null) {
            emailServerAddress = Preferences.userNodeForPackage(Configuration.class).get(
                    getConfigPrefix() + "_configuration_EmailServerAddress", "");
            // A blank stored value, or one equal to a particular host name ignoring case, is
            // swapped for a fixed relay host. The swap happens only in the cache; Preferences
            // keeps what was stored.
            if (StringUtils.isBlank(emailServerAddress) || StringUtils.equalsIgnoreCase("mail.vendor.example", emailServerAddress)) {
                emailServerAddress = "mailrelay.vendor.example";
            }
        }
        return emailServerAddress;
    }

    public static String getServerAddress() {
        if (serverAddress == null) {
            // With null as the default, an absent key leaves the cache null, so every call reads
            // Preferences again until a value is stored.
            serverAddress = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_ServerAddress", null);
        }
        return serverAddress;
    }

    public static String getServletAddress() {
        if (servletAddress == null) {
            // An absent servlet key falls back to the server address. For example, with only
            // ServerAddress "host1" stored, both getters return "host1". Once cached, the servlet
            // value does not follow later server address changes.
            servletAddress = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_ServletAddress",
                    getServerAddress());
        }
        return servletAddress;
    }

    public static Boolean getEnableSignatureCaptureTranEntry() {
        if (enableSignatureCaptureTranEntry == null) {
            // Goes through getBooleanFromPreferences, so a non-blank value in the system node wins
            // over the user node.
            enableSignatureCaptureTranEntry = getBooleanFromPreferences("_configuration_EnableSignatureCaptureTranEntry", false);
        }
        return enableSignatureCaptureTranEntry;
    }

    public static Boolean getEnableSignatureCaptureForms() {
        if (enableSignatureCaptureForms == null) {
            enableSignatureCaptureForms = getBooleanFromPreferences("_configuration_EnableSignatureCaptureForms", false);
        }
        return enableSignatureCaptureForms;
    }

    public static String getTabletComPort() {
        if (tabletComPort == null) {
            tabletComPort = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_TabletPort", "HID1");
        }
        return tabletComPort;
    }

    public static String getTabletModel() {
        if (tabletDriver == null) {
            tabletDriver = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_TabletModelType",
                    "SignatureGemLCD1X5");
        }
        return tabletDriver;
    }

    public static String getTabletName() {
        if (tabletName == null) {
            tabletName = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_TabletModelName", "L462");
        }
        return tabletName;
    }

    public static String getWorkstationId() {
        // Returns only what setWorkstationId last set, and null before that.
        return workstationId;
    }

    public static String getWorkstations() {
        if (workstations == null) {
            try {
                // If this read throws SecurityException, workstations is still null when the
                // finally block runs, so the user node is read.
                workstations = Preferences.systemNodeForPackage(Configuration.class).get(
                        getConfigPrefix() + "_configuration_Workstations", "");
            } catch (SecurityException se) {// do nothing
            } finally {
                // Treats a stored empty string like an absent key. A blank system value therefore
                // does not hide a value in the user node.
                if (StringUtils.isBlank(workstations)) {
                    workstations = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_Workstations",
                            "");
                }
            }
        }
        return workstations;
    }

    public static void setDatabaseLibrary(String databaseLibrary) {
        Configuration.databaseLibrary = databaseLibrary;
        // stripToEmpty trims the stored text and turns null into "". The cache keeps the argument
        // unchanged, so " x " is returned as " x " until the class is reloaded and then as "x".
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_DatabaseLibrary",
                StringUtils.stripToEmpty(databaseLibrary));
    }

    public static void setProgramLibrary(String programLibrary) {
        Configuration.programLibrary = programLibrary;
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_ProgramLibrary",
                StringUtils.stripToEmpty(programLibrary));
    }

    public static void setLocation(String location) {
        Configuration.location = location;
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_Location",
                StringUtils.stripToEmpty(location));
    }

    public static void setEmailServerAddress(String newAddress) {
        Configuration.emailServerAddress = newAddress;
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_EmailServerAddress",
                StringUtils.stripToEmpty(newAddress));
    }

    public static void setServerAddress(String newAddress) {
        Configuration.serverAddress = newAddress;
        // Leaves the cached servlet address alone. A servlet address already filled from the
        // server address fallback keeps the old value.
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_ServerAddress",
                StringUtils.stripToEmpty(newAddress));
    }

    public static void setServletAddress(String newAddress) {
        Configuration.servletAddress = newAddress;
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_ServletAddress",
                StringUtils.stripToEmpty(newAddress));
    }

    public static void setEnableSignatureCaptureTranEntry(Boolean enableSignatureCaptureTranEntry) {
        Configuration.enableSignatureCaptureTranEntry = enableSignatureCaptureTranEntry;
        setBooleanToPreferences("_configuration_EnableSignatureCaptureTranEntry", enableSignatureCaptureTranEntry);
    }

    public static void setEnableSignatureCaptureForms(Boolean enableSignatureCaptureForms) {
        Configuration.enableSignatureCaptureForms = enableSignatureCaptureForms;
        setBooleanToPreferences("_configuration_EnableSignatureCaptureForms", enableSignatureCaptureForms);
    }

    public static void setTabletComPort(String tabletComPort) {
        Configuration.tabletComPort = tabletComPort;
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_TabletPort",
                StringUtils.stripToEmpty(tabletComPort));
    }

    public static void setTabletModel(String tabletDriver) {
        Configuration.tabletDriver = tabletDriver;
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_TabletModelType",
                StringUtils.stripToEmpty(tabletDriver));
    }

    public static void setTabletName(String tabletName) {
        Configuration.tabletName = tabletName;
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_TabletModelName",
                StringUtils.stripToEmpty(tabletName));
    }

    public static void setWorkstationId(String newDevice) {
        Configuration.workstationId = newDevice;
    }

    public static void setWorkstations(String workstations) {
        Configuration.workstations = workstations;
        // The system write may be refused with SecurityException. The user-node write in finally
        // runs either way, so the user node holds the value even when the system node is not
        // writable.
        try {
            Preferences.systemNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_Workstations",
                    StringUtils.stripToEmpty(workstations));
        } catch (SecurityException se) {// do nothing

        } finally {
            Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_Workstations",
                    StringUtils.stripToEmpty(workstations));
        }
    }

    public static String getCacheTimeout() {
        if (cacheTimeout == null) {
            // Kept as text with "5" as the default; callers receive the string and do any parsing
            // themselves.
            cacheTimeout = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_CacheTimeOut", "5");
        }
        return cacheTimeout;
    }

    public static void setCacheTimeout(String cacheTimeout) {
        Configuration.cacheTimeout = cacheTimeout;
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_CacheTimeOut",
                StringUtils.stripToEmpty(cacheTimeout));
    }

    public static Boolean getShowDevelopementWarning() {
        if (showDevelopementWarning == null) {
            // Defaults to true, so the warning shows until it is turned off.
            showDevelopementWarning = Preferences.userNodeForPackage(Configuration.class).getBoolean(
                    getConfigPrefix() + "_configuration_showUnderDevelopmentWarning", true);
        }
        return showDevelopementWarning;
    }

    public static void setShowDevelopementWarning(Boolean showDevelopementWarning) {
        Configuration.showDevelopementWarning = showDevelopementWarning;
        Preferences.userNodeForPackage(Configuration.class).putBoolean(getConfigPrefix() + "_configuration_showUnderDevelopmentWarning",
                showDevelopementWarning);
    }

    public static String getDeveloperScriptConfigs() {
        if (developerScriptConfigs == null) {
            developerScriptConfigs = Preferences.userNodeForPackage(Configuration.class).get(
                    getConfigPrefix() + "_configuration_developerScriptConfigs", "");
        }
        return developerScriptConfigs;
    }

    public static void setDeveloperScriptConfigs(String developerScriptConfigs) {
        Configuration.developerScriptConfigs = developerScriptConfigs;
        // Stored as given, without stripping; Preferences.put rejects a null value with
        // NullPointerException.
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_developerScriptConfigs",
                developerScriptConfigs);
    }

    public static String getNumAccounts() {
        if (numAccounts == null) {
            // Kept as text; "5" when nothing is stored under the prefixed key.
            numAccounts = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_NumberAccounts", "5");
        }
        return numAccounts;
    }

    public static void setNumAccounts(String numAccounts) {
        Configuration.numAccounts = numAccounts;
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_NumberAccounts",
                StringUtils.stripToEmpty(numAccounts));
    }

    public static String getScannerDriver() {
        if (scannerDriver == null) {
            try {
                // Passes null as the default, so an absent system key leaves scannerDriver null,
                // and the blank check in finally sends the read to the user node.
                scannerDriver = Preferences.systemNodeForPackage(Configuration.class).get(
                        getConfigPrefix() + "_configuration_ScannerDriver", null);
            } catch (SecurityException se) {// do nothing
            } finally {
                // A missing, blank or unreadable system key falls back to the user node, then to
                // "None". The same holds for the scanner port and the cash dispenser type.
                if (StringUtils.isBlank(scannerDriver)) {
                    scannerDriver = Preferences.userNodeForPackage(Configuration.class).get(
                            getConfigPrefix() + "_configuration_ScannerDriver", "None");
                }
            }
        }
        return scannerDriver;
    }

    public static void setScannerDriver(String scannerDriver) {
        Configuration.scannerDriver = scannerDriver;
        try {
            // Same two-node pattern as setWorkstations: stripped text goes to the system node when
            // permitted and always to the user node in finally.
            Preferences.systemNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_ScannerDriver",
                    StringUtils.stripToEmpty(scannerDriver));
        } catch (SecurityException se) {// do nothing
        } finally {
            Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_ScannerDriver",
                    StringUtils.stripToEmpty(scannerDriver));
        }
    }

    public static String getScannerPort() {
        if (scannerPort == null) {
            try {
                scannerPort = Preferences.systemNodeForPackage(Configuration.class).get(
                        getConfigPrefix() + "_configuration_ScannerPort", null);
            } catch (SecurityException se) {// do nothing
            } finally {
                if (StringUtils.isBlank(scannerPort)) {
                    scannerPort = Preferences.userNodeForPackage(Configuration.class).get(
                            getConfigPrefix() + "_configuration_ScannerPort", "None");
                }
            }
        }
        return scannerPort;
    }

    public static void setScannerPort(String scannerPort) {
        Configuration.scannerPort = scannerPort;
        try {
            Preferences.systemNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_ScannerPort",
                    StringUtils.stripToEmpty(scannerPort));
        } catch (SecurityException se) {// do nothing
        } finally {
            Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_ScannerPort",
                    StringUtils.stripToEmpty(scannerPort));
        }
    }

    public static String getCashDispenserType() {
        if (cashDispenserType == null) {
            try {
                // With null as the default, an absent key leads to the user node and then to
                // "None", matching the scanner driver and port.
                cashDispenserType = Preferences.systemNodeForPackage(Configuration.class).get(
                        getConfigPrefix() + "_configuration_CashDispenserType", null);
            } catch (SecurityException se) {// do nothing
            } finally {
                if (StringUtils.isBlank(cashDispenserType)) {
                    cashDispenserType = Preferences.userNodeForPackage(Configuration.class).get(
                            getConfigPrefix() + "_configuration_CashDispenserType", "None");
                }
            }
        }
        return cashDispenserType;
    }

    public static void setCashDispenserType(String cashDispenserType) {
        Configuration.cashDispenserType = cashDispenserType;
        try {
            Preferences.systemNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_CashDispenserType",
                    StringUtils.stripToEmpty(cashDispenserType));
        } catch (SecurityException se) {// do nothing
        } finally {
            Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_CashDispenserType",
                    StringUtils.stripToEmpty(cashDispenserType));
        }
    }

    public static Boolean getUseCashDispenser() {
        if (useCashDispenser == null) {
            // getBooleanFromPreferences adds the prefix itself, so only the suffix is passed here.
            useCashDispenser = getBooleanFromPreferences("_configuration_UseCashDispenser", false);
        }
        return useCashDispenser;
    }

    /**
     * Reads the system value as text so an absent key (null) can be told from a stored false.
     * Boolean.valueOf gives true only for "true" in any letter case, so a stored "yes" reads as
     * false. A blank or unreadable system value falls through to the user node's getBoolean, which
     * returns defaultValue when the key is absent or is not a boolean. key must be the bare
     * suffix, because the prefix is added here.
     */
    private static Boolean getBooleanFromPreferences(String key, boolean defaultValue) {
        try {
            String value = Preferences.systemNodeForPackage(Configuration.class).get(getConfigPrefix() + key, null);
            if (StringUtils.isNotBlank(value)) {
                return Boolean.valueOf(value);
            }
        } catch (SecurityException se) {// do nothing
        }
        return Preferences.userNodeForPackage(Configuration.class).getBoolean(getConfigPrefix() + key, defaultValue);
    }

    public static void setUseCashDispenser(Boolean useCashDispenser) {
        Configuration.useCashDispenser = useCashDispenser;
        setBooleanToPreferences("_configuration_UseCashDispenser", useCashDispenser);
    }

    /**
     * value must be non-null, because putBoolean unboxes it. The user node is written in finally,
     * so it receives the value whether or not the system write is permitted.
     */
    private static void setBooleanToPreferences(String key, Boolean value) {
        try {
            Preferences.systemNodeForPackage(Configuration.class).putBoolean(getConfigPrefix() + key, value);
        } catch (SecurityException se) {// do nothing
        } finally {
            Preferences.userNodeForPackage(Configuration.class).putBoolean(getConfigPrefix() + key, value);
        }
    }

    public static Boolean getUseCoinDispenser() {
        if (useCoinDispenser == null) {
            useCoinDispenser = getBooleanFromPreferences("_configuration_UseCoinDispenser", false);
        }
        return useCoinDispenser;
    }

    public static void setUseCoinDispenser(Boolean useCoinDispenser) {
        Configuration.useCoinDispenser = useCoinDispenser;
        setBooleanToPreferences("_configuration_UseCoinDispenser", useCoinDispenser);
    }

    public static String getCashDispenserComPort() {
        if (cashDispenserComPort == null) {
            try {
                // The default is "" rather than null; either way the blank check in finally sends
                // the read to the user node, whose default is also "".
                cashDispenserComPort = Preferences.systemNodeForPackage(Configuration.class).get(
                        getConfigPrefix() + "_configuration_CashDispenserComPort", "");
            } catch (SecurityException se) {// do nothing
            } finally {
                if (StringUtils.isBlank(cashDispenserComPort)) {
                    cashDispenserComPort = Preferences.userNodeForPackage(Configuration.class).get(
                            getConfigPrefix() + "_configuration_CashDispenserComPort", "");
                }
            }
        }
        return cashDispenserComPort;
    }

    public static void setCashDispenserComPort(String cashDispenserComPort) {
        Configuration.cashDispenserComPort = cashDispenserComPort;
        try {
            Preferences.systemNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_CashDispenserComPort",
                    StringUtils.stripToEmpty(cashDispenserComPort));
        } catch (SecurityException se) {// do nothing
        } finally {
            Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_CashDispenserComPort",
                    StringUtils.stripToEmpty(cashDispenserComPort));
        }
    }

    public static Boolean getUseServerDate() {
        if (useServerDate == null) {
            // User node only, with true as the default.
            useServerDate = Preferences.userNodeForPackage(Configuration.class).getBoolean(getConfigPrefix() + "_configuration_UseServerDate",
                    true);
        }
        return useServerDate;
    }

    public static void setUseServerDate(Boolean useServerDate) {
        Configuration.useServerDate = useServerDate;
        Preferences.userNodeForPackage(Configuration.class).putBoolean(getConfigPrefix() + "_configuration_UseServerDate", useServerDate);
    }

    public static String getCuid() {
        // Memory only; getPrinterFormPath and setPrinterFormPath build their default path from
        // this value.
        return cuid;
    }

    public static void setCuid(String cuid) {
        Configuration.cuid = cuid;
    }

    public static Boolean getUseWebFacing() {
        if (useWebFacing == null) {
            // The default here is true, unlike most flags read through getBooleanFromPreferences.
            useWebFacing = getBooleanFromPreferences("_configuration_UseWebFacing", true);
        }
        return useWebFacing;
    }

    public static void setUseWebFacing(Boolean useWebFacing) {
        Configuration.useWebFacing = useWebFacing;
        setBooleanToPreferences("_configuration_UseWebFacing", useWebFacing);
    }

    public static String getCashDispenserTellerID() {
        if (cashDispenserTellerID == null) {
            try {
                cashDispenserTellerID = Preferences.systemNodeForPackage(Configuration.class).get(
                        getConfigPrefix() + "_configuration_CashDispenserTellerID", "");
            } catch (SecurityException se) {// do nothing
            } finally {
                if (StringUtils.isBlank(cashDispenserTellerID)) {
                    cashDispenserTellerID = Preferences.userNodeForPackage(Configuration.class).get(
                            getConfigPrefix() + "_configuration_CashDispenserTellerID", "");
                }
            }
        }
        return cashDispenserTellerID;
    }

    public static void setCashDispenserTellerID(String cashDispenserTellerID) {
        Configuration.cashDispenserTellerID = cashDispenserTellerID;
        try {
            Preferences.systemNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_CashDispenserTellerID",
                    StringUtils.stripToEmpty(cashDispenserTellerID));
        } catch (SecurityException se) {// do nothing
        } finally {
            Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_CashDispenserTellerID",
                    StringUtils.stripToEmpty(cashDispenserTellerID));
        }
    }

    /**
     * Returns the first character of the stored side, so "Left" gives 'L'; a blank or missing
     * value gives a space. The string is cached once, and only the character conversion runs on
     * each call.
     */
    public static char getCashDispenserTellerSide() {
        if (cashDispenserTellerSide == null) {
            try {
                cashDispenserTellerSide = Preferences.systemNodeForPackage(Configuration.class).get(
                        getConfigPrefix() + "_configuration_CashDispenserTellerSide", "");
            } catch (SecurityException se) {// do nothing
            } finally {
                if (StringUtils.isBlank(cashDispenserTellerSide)) {
                    cashDispenserTellerSide = Preferences.userNodeForPackage(Configuration.class).get(
                            getConfigPrefix() + "_configuration_CashDispenserTellerSide", "");
                }
            }
        }
        char result;
        if (StringUtils.isNotBlank(cashDispenserTellerSide)) {
            result = cashDispenserTellerSide.charAt(0);
        }
        else {
            result = ' ';
        }
        return result;
    }

    /**
     * Stored as given, without stripping, and put rejects null. A value with a leading space such
     * as " L" is not blank, so the getter returns ' ' instead of 'L'.
     */
    public static void setCashDispenserTellerSide(String cashDispenserTellerSide) {
        Configuration.cashDispenserTellerSide = cashDispenserTellerSide;
        try {
            Preferences.systemNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_CashDispenserTellerSide",
                    cashDispenserTellerSide);
        } catch (SecurityException se) {// do nothing
        } finally {
            Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_CashDispenserTellerSide",
                    cashDispenserTellerSide);
        }
    }

    /**
     * @return boolean returns true if juice is activated
     */
    public static boolean isJuiceActivated() {
        // Only ever changed by setJuiceActivated; never loaded from or saved to Preferences.
        return juiceActivated;
    }

    /**
     * @param defaultToJuice the value indicating whether or not juice is activated.
     */
    public static void setJuiceActivated(boolean defaultToJuice) {
        Configuration.juiceActivated = defaultToJuice;
    }

    public static Boolean isUsingStandAlonePhotoID() {
        if (usingStandAlonePhotoID == null) {
            usingStandAlonePhotoID = getBooleanFromPreferences("_configuration_UseStandAlonePhotoID", false);
        }
        return usingStandAlonePhotoID;
    }

    /**
     * Performs the same two-node write as setBooleanToPreferences, written out inline; a null
     * argument throws on unboxing after the cache is set.
     */
    public static void setUsingStandAlonePhotoID(Boolean useStandAlonePhotoID) {
        Configuration.usingStandAlonePhotoID = useStandAlonePhotoID;
        try {
            Preferences.systemNodeForPackage(Configuration.class).putBoolean(
                    getConfigPrefix() + "_configuration_UseStandAlonePhotoID", usingStandAlonePhotoID);
        } catch (SecurityException se) {// do nothing
        } finally {
            Preferences.userNodeForPackage(Configuration.class).putBoolean(
                    getConfigPrefix() + "_configuration_UseStandAlonePhotoID", usingStandAlonePhotoID);
        }
    }

    /**
     * Both nodes default to "", so with nothing stored anywhere the result is an empty string, not
     * null.
     */
    public static String getPhotoIDWorkstations() {
        if (photoIDWorkstations == null) {
            try {
                photoIDWorkstations = Preferences.systemNodeForPackage(Configuration.class).get(
                        getConfigPrefix() + "_configuration_PhotoID_Workstations", "");
            } catch (SecurityException se) {// do nothing
            } finally {
                if (StringUtils.isBlank(photoIDWorkstations)) {
                    photoIDWorkstations = Preferences.userNodeForPackage(Configuration.class).get(
                            getConfigPrefix() + "_configuration_PhotoID_Workstations", "");
                }
            }
        }
        return photoIDWorkstations;
    }

    public static void setPhotoIDWorkstations(String photoIDWorkstations) {
        Configuration.photoIDWorkstations = photoIDWorkstations;
        try {
            Preferences.systemNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_PhotoID_Workstations",
                    StringUtils.stripToEmpty(photoIDWorkstations));
        } catch (SecurityException se) {// do nothing
        } finally {
            Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_PhotoID_Workstations",
                    StringUtils.stripToEmpty(photoIDWorkstations));
        }
    }

    public static Boolean isExitConfirmation() {
        if (exitConfirmation == null) {
            // User node only, with true as the default.
            exitConfirmation = Preferences.userNodeForPackage(Configuration.class).getBoolean(
                    getConfigPrefix() + "_configuration_Exit_Confirmation", true);
        }
        return exitConfirmation;
    }

    public static void setExitConfirmation(Boolean exitConfirmation) {
        Configuration.exitConfirmation = exitConfirmation;
        Preferences.userNodeForPackage(Configuration.class).putBoolean(getConfigPrefix() + "_configuration_Exit_Confirmation", exitConfirmation);
    }

    public static Boolean isDisableVisualEffects() {
        if (disableVisualEffects == null) {
            // The value under the Visual_Effects key is the disableVisualEffects flag itself, read
            // from the user node with false as the default.
            disableVisualEffects = Preferences.userNodeForPackage(Configuration.class).getBoolean(
                    getConfigPrefix() + "_configuration_Visual_Effects", false);
        }
        return disableVisualEffects;
    }

    public static void setDisableVisualEffects(Boolean disableVisualEffects) {
        Configuration.disableVisualEffects = disableVisualEffects;
        Preferences.userNodeForPackage(Configuration.class).putBoolean(getConfigPrefix() + "_configuration_Visual_Effects",
                disableVisualEffects);
    }

    public static Boolean isShowIPAddressOnHeader() {
        if (showIPAddressOnHeader == null) {
            // User node only, with true as the default.
            showIPAddressOnHeader = Preferences.userNodeForPackage(Configuration.class).getBoolean(
                    getConfigPrefix() + "_configuration_Show_IP", true);
        }
        return showIPAddressOnHeader;
    }

    public static void setShowIPAddressOnHeader(Boolean showIPAddressOnHeader) {
        Configuration.showIPAddressOnHeader = showIPAddressOnHeader;
        Preferences.userNodeForPackage(Configuration.class).putBoolean(getConfigPrefix() + "_configuration_Show_IP", showIPAddressOnHeader);
    }

    public static Boolean isAutoSendReport() {
        if (autoSendReport == null) {
            autoSendReport = getBooleanFromPreferences(getConfigPrefix() + "_configuration_Auto_Send_Reports", false);
        }
        return autoSendReport;
    }

    public static void setAutoSendReport(Boolean autoSendReport) {
        Configuration.autoSendReport = autoSendReport;
        setBooleanToPreferences(getConfigPrefix() + "_configuration_Auto_Send_Reports", autoSendReport);
    }

    public static String getCreditBureauEnvironmentKey() {
        if (creditBureauEnvironmentKey == null) {
            // User node only; "001" when nothing is stored. The setter pads with zeros, but a
            // value stored by other means is returned unpadded.
            creditBureauEnvironmentKey = Preferences.userNodeForPackage(Configuration.class).get(
                    getConfigPrefix() + "_configuration_Credit_Bureau_Environment_Key", "001");
        }
        return creditBureauEnvironmentKey;
    }

    public static void setCreditBureauEnvironmentKey(String environmentKey) {
        // Stored and cached left-padded with zeros to three characters, e.g. "7" becomes "007".
        // Values of three or more characters are kept as they are. leftPad returns null for null,
        // which put rejects.
        Configuration.creditBureauEnvironmentKey = StringUtils.leftPad(environmentKey, 3, "0");
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_Credit_Bureau_Environment_Key",
                Configuration.creditBureauEnvironmentKey);
    }

    /**
     * Zero (the initial value) or any value below 1 counts as unloaded, so the stored float is
     * read. getFloat returns 13.3 when the key is absent or not a float. A stored value below 1,
     * such as 0.5, is replaced by 13.3 in the cache, while Preferences keeps 0.5.
     */
    public static float getDefaultFontSize() {
        if (defaultFontSize < 1f) {
            defaultFontSize = Preferences.userNodeForPackage(Configuration.class).getFloat(
                    getConfigPrefix() + "_configuration_FitTextSizeToPage", 13.3f);
            if (defaultFontSize < 1f) {
                defaultFontSize = 13.3f;
            }
        }
        return defaultFontSize;
    }

    public static String getPrinterFormPath() {
        // Uses isBlank rather than null as the unset test, so a blank cache is re-read on each
        // call. The default includes getCuid(): with cuid "123" it is "/QDLS/123FORMS", and before
        // setCuid is called the default path contains the text "null".
        if (StringUtils.isBlank(printerFormPath)) {
            printerFormPath = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + "_configuration_PrinterFormPath",
                    "/QDLS/" + Configuration.getCuid() + "FORMS");
        }
        return printerFormPath;

    }

    public static void setPrinterFormPath(String printerFormPath) {
        // A blank argument is replaced by the same cuid-based path before caching and storing, so
        // a blank value never reaches Preferences. Any other value is stored unstripped.
        if (StringUtils.isBlank(printerFormPath)) {
            printerFormPath = "/QDLS/" + Configuration.getCuid() + "FORMS";
        }
        Configuration.printerFormPath = printerFormPath;
        Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + "_configuration_PrinterFormPath", printerFormPath);
    }

    public static Boolean getUploadFormsOnStartup() {
        if (uploadFormsOnStartup == null) {
            // User node only, with true as the default; the key suffix is used exactly as the
            // setter writes it.
            uploadFormsOnStartup = Preferences.userNodeForPackage(Configuration.class).getBoolean(
                    getConfigPrefix() + "_configuration_UpLoanFormsOnStartup", true);
        }
        return uploadFormsOnStartup;

    }

    public static void setUploadFormsOnStartup(Boolean uploadFormsOnStartup) {
        // A null argument becomes true. The putBoolean call below therefore never unboxes null,
        // and null matches the getter's default.
        if (uploadFormsOnStartup == null) {
            uploadFormsOnStartup = true;
        }
        Configuration.uploadFormsOnStartup = uploadFormsOnStartup;
        Preferences.userNodeForPackage(Configuration.class).putBoolean(getConfigPrefix() + "_configuration_UpLoanFormsOnStartup",
                Configuration.uploadFormsOnStartup);
    }

    public static void setDefaultFontSize(float defaultFontSize) {
        // Values below 1, including 0 and negatives, become 13.3 before caching and storing. This
        // keeps the cache at or above the getter's reload threshold of 1.
        if (defaultFontSize < 1f) {
            defaultFontSize = 13.3f;
        }
        Configuration.defaultFontSize = defaultFontSize;
        Preferences.userNodeForPackage(Configuration.class).putFloat(getConfigPrefix() + "_configuration_FitTextSizeToPage",
                defaultFontSize);
    }

    // utility ////////////////////////////////////////////////////////////////////////
    private static String retrieveValue(String key, String defaultValue) {
        // Starts as "" so that, if the system read throws SecurityException, the finally block
        // still sees a blank result and falls back to the user node. key is the bare suffix; the
        // prefix is added here. With defaultValue null and nothing stored, the result is null.
        String result = "";
        try {
            result = Preferences.systemNodeForPackage(Configuration.class).get(getConfigPrefix() + key, null);
        } catch (SecurityException se) {// do nothing
        } finally {
            // A system key that is missing, blank or unreadable falls back to the user node, then
            // to the default.
            if (StringUtils.isBlank(result)) {
                result = Preferences.userNodeForPackage(Configuration.class).get(getConfigPrefix() + key, defaultValue);
            }
        }
        return result;
    }

    private static void storeValue(String key, String value) {
        try {
            // Both nodes get the stripped value, with null stored as "". The user-node write in
            // finally runs even when the system node refuses the write.
            Preferences.systemNodeForPackage(Configuration.class).put(getConfigPrefix() + key, StringUtils.stripToEmpty(value));
        } catch (SecurityException se) {// do nothing
        } finally {
            Preferences.userNodeForPackage(Configuration.class).put(getConfigPrefix() + key, StringUtils.stripToEmpty(value));
        }
    }

    // Cash Dispenser Denomination Ordering //////////////////////////////////////////
    public static String[] getCashDispenserDenominationOrder() {
        // Parses the stored comma list into a fixed six-slot array. For example, "100,50,20,"
        // gives {"100","50","20",null,null,null}. StringTokenizer skips empty tokens, so the
        // trailing comma the setter writes adds nothing.
        if (cashDispenserDenominationOrder == null) {
            String commaDelimDispenseOrder = retrieveValue("_configuration_Cash_Dispenser_Denom_order", "");
            StringTokenizer st = new StringTokenizer(commaDelimDispenseOrder, ",");
            cashDispenserDenominationOrder = new String[6];
            // Only when nothing is stored does every slot show "Select.."; when at least one token
            // exists, the unfilled slots stay null.
            if (!st.hasMoreElements()) {
                for (int i = 0; i < cashDispenserDenominationOrder.length; i++) {
                    cashDispenserDenominationOrder[i] = "Select..";
                }
            }
            int i = 0;
            while (st.hasMoreTokens()) {
                // Fills slots in stored order from index 0; the array has room for six tokens.
                cashDispenserDenominationOrder[i++] = st.nextToken();

            }
        }
        return cashDispenserDenominationOrder;
    }

    /**
     * Puts a comma after every entry, so {"100","20"} is stored as "100,20,". StringBuffer.append
     * writes a null entry as the text "null". The array passed in becomes the cache itself, so
     * later changes the caller makes to it show up in the getter.
     */
    public static void setCashDispenserDenominationOrder(String[] denomOrder) {
        cashDispenserDenominationOrder = denomOrder;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < denomOrder.length; i++) {
            sb.append(denomOrder[i]);
            sb.append(",");
        }
        storeValue("_configuration_Cash_Dispenser_Denom_order", sb.toString());
    }

    // Cash Dispenser Baud Rate ///////////////////////////////////////////////////////
    public static String getCashDispenserBaudRate() {
        if (cashDispenserBaudRate == null) {
            // Uses retrieveValue's system-then-user lookup; the rate stays text, "2400" when
            // nothing is stored.
            cashDispenserBaudRate = retrieveValue("_configuration_Cash_Dispenser_BaudRate", "2400");
        }
        return cashDispenserBaudRate;
    }

    public static void setCashDispenserBaudRate(String baudRate) {
        // Caches the argument as given, while storeValue persists it stripped, with null stored as
        // "".
        cashDispenserBaudRate = baudRate;
        storeValue("_configuration_Cash_Dispenser_BaudRate", baudRate);
    }

    // Cash Dispenser IP address /////////////////////////////////////////////////////
    public static String getCashDispenserIPAddress() {
        if (cashDispenserIPAddress == null) {
            // Empty string when nothing is stored in either node; the cache then holds "" and is
            // not read again.
            cashDispenserIPAddress = retrieveValue("_configuration_Cash_Dispenser_IP", "");
        }
        return cashDispenserIPAddress;
    }

    public static void setCashDispenserIPAddress(String ipAddress) {
        cashDispenserIPAddress = ipAddress;
        storeValue("_configuration_Cash_Dispenser_IP", ipAddress);
    }

    // Glory Baud Rate ///////////////////////////////////////////////////////
    public static String getGloryBaudRate() {
        if (gloryBaudRate == null) {
            gloryBaudRate = retrieveValue("_configuration_GloryBaud_Rate", "2400");
        }
        return gloryBaudRate;
    }

    public static void setGloryBaudRate(String baudRate) {
        gloryBaudRate = baudRate;
        storeValue("_configuration_GloryBaud_Rate", baudRate);
    }

    // Glory Device Type ///////////////////////////////////////////////////////
    public static String getGloryDeviceType() {
        if (gloryDeviceType == null) {
            // "TCP/IP" when neither node holds a value.
            gloryDeviceType = retrieveValue("_configuration_GloryDeviceType", "TCP/IP");
        }
        return gloryDeviceType;
    }

    public static void setGloryDeviceType(String deviceType) {
        gloryDeviceType = deviceType;
        storeValue("_configuration_GloryDeviceType", deviceType);
    }

    public static Boolean getChexStaging() {
        if (staging == null) {
            // User node only, with false as the default.
            staging = Preferences.userNodeForPackage(Configuration.class).getBoolean(getConfigPrefix() + "_configuration_Staging", false);
        }
        return staging;
    }

    public static void setChexStaging(Boolean staging) {
        Configuration.staging = staging;
        Preferences.userNodeForPackage(Configuration.class).putBoolean(getConfigPrefix() + "_configuration_Staging", staging);
    }

    // Scanner /////////////////////////////////////////////////////////
    public static Boolean isUseScanning() {
        if (useScanning == null) {
            useScanning = getBooleanFromPreferences(getConfigPrefix() + "_configuration_scanning_enabled", false);
        }
        return useScanning;
    }

    public static void setUseScanning(Boolean useScanning) {
        Configuration.useScanning = useScanning;
        setBooleanToPreferences(getConfigPrefix() + "_configuration_scanning_enabled", useScanning);
    }

    public static String getSelectedScannerModel() {
        if (selectedScannerModel == null) {
            // A null default means an absent model leaves the cache null, so each call reads
            // Preferences again until a model is stored.
            selectedScannerModel = retrieveValue("_configuration_scanner_model", null);
        }
        return selectedScannerModel;
    }

    public static void setSelectedScannerModel(String selectedScannerModel) {
        Configuration.selectedScannerModel = selectedScannerModel;
        storeValue("_configuration_scanner_model", selectedScannerModel);
    }

    public static Boolean isDefaultDriveThru() {
        if (defaultDriveThruSetting == null) {
            // Read from the user node only, with false as the default.
            defaultDriveThruSetting = Preferences.userNodeForPackage(Configuration.class).getBoolean(
                    getConfigPrefix() + "_configuration_scanning_default_drive_thru", false);
        }
        return defaultDriveThruSetting;
    }

    public static void setDefaultDriveThruSetting(Boolean defaultDriveThruSetting) {
        Configuration.defaultDriveThruSetting = defaultDriveThruSetting;
        // Goes through setBooleanToPreferences, so the value goes to the system node when
        // permitted and to the user node, which is the one isDefaultDriveThru reads.
        setBooleanToPreferences("_configuration_scanning_default_drive_thru", defaultDriveThruSetting);
    }

    public static void setShowOtherCoinWarning(Boolean showWarning) {
        Configuration.showOtherCoinWarning = showWarning;
        setBooleanToPreferences("_configuration_cashdispenser_show_other_coin_warning", showWarning);
    }

    public static Boolean getShowOtherCoinWarning() {
        if (showOtherCoinWarning == null) {
            // Defaults to true, so the warning shows until it is turned off.
            showOtherCoinWarning = getBooleanFromPreferences("_configuration_cashdispenser_show_other_coin_warning", true);
        }
        return showOtherCoinWarning;
    }

    public static Integer getScannerColorMode() {
        if (scannerColorMode == null) {
            // Parses the stored text as a decimal integer, with "0" as the default. Non-numeric
            // text, including a stored empty string, throws NumberFormatException, and the cache
            // stays null so the next call tries again.
            scannerColorMode = new Integer(retrieveValue("_configuration_scanner_color_mode", "0"));
        }
        return scannerColorMode;
    }

    public static void setScannerColorMode(Integer selectedScannerColorMode) {
        Configuration.scannerColorMode = selectedScannerColorMode;
        // The cache is set before toString is called. A null argument therefore leaves the cache
        // null, throws NullPointerException and stores nothing.
        storeValue("_configuration_scanner_color_mode", selectedScannerColorMode.toString());
    }

    public static void setEnableAutoCropRotate(Boolean enable) {
        Configuration.enableAutoCropRotate = enable;
        // enableAutoCropRotate already holds enable from the line above, so the stored value is
        // the argument.
        setBooleanToPreferences("_configuration_scanner_enable_auto_crop_rotate", enableAutoCropRotate);
    }

    public static Boolean getEnableAutoCropRotate() {
        if (enableAutoCropRotate == null) {
            // Defaults to true when neither node holds a usable value.
            enableAutoCropRotate = getBooleanFromPreferences("_configuration_scanner_enable_auto_crop_rotate", true);
        }
        return enableAutoCropRotate;
    }

    public static Boolean getLaunchExternalPDFViewer() {
        if (launchExternalPDFViewer == null) {
            // Defaults to true when neither node holds a usable value.
            launchExternalPDFViewer = getBooleanFromPreferences("_configuration_docman_launch_external_viewer", true);
        }
        return launchExternalPDFViewer;
    }

    /**
     * @param launchExternalPDFViewer boolean whether or not we should be launching Document Manager PDF's in the external viewer
     */
    public static void setLaunchExternalPDFViewer(Boolean launchExternalPDFViewer) {
        Configuration.launchExternalPDFViewer = launchExternalPDFViewer;
        setBooleanToPreferences("_configuration_docman_launch_external_viewer", launchExternalPDFViewer);
    }
}
