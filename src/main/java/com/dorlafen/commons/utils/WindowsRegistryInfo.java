/*
 * Reads processor details and installed memory by running the Windows "reg query" command,
 * matching each output line against valueLine to get a name, type and value. Results are cached in
 * one lazily created instance, and each getter runs its query only while its field still holds the
 * unset marker. One processor query fills all four processor fields at once, while memory has a
 * query of its own.
 */
package com.dorlafen.commons.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/************************************************************
 * Get system information from the registry on Windows.
 ************************************************************/

public class WindowsRegistryInfo {
    /**
     * 1,048,576 bytes; main divides the byte total by it to print megabytes.
     */
    public static long MEGABYTE = (1024L * 1024L);
    /**
     * -1 marks "not read"; if no ".Translated" line is found the value stays -1 and the query runs
     * again on the next call.
     */
    private long installedMemory = -1;
    private String processorIdentifier;
    private String processorName;
    private String vendorIdentifier;
    /**
     * 0 marks "not read", so if no "~MHz" line is found each call repeats the query.
     */
    private long cpuSpeed;
    private static WindowsRegistryInfo instance;
    
    public static WindowsRegistryInfo getInstance() {
      if (instance == null) {
        instance = new WindowsRegistryInfo();
      }
      return instance;
    }

    public String getProcessorIdentifier() throws IOException {
      // Any processor getter fills all four processor fields, so later calls to the others return
      // the cached values without running reg again.
      if (processorIdentifier == null) {
        getProcessorSubtree();
      }
      return processorIdentifier;
    }

    public String getProcessorName() throws IOException {
      if (processorName == null) {
        getProcessorSubtree();
      }
      return processorName;
    }

    public String getVendorIdentifier() throws IOException {
      if (vendorIdentifier == null) {
        getProcessorSubtree();
      }
      return vendorIdentifier;
    }

    public long getCPUSpeed() throws IOException {
      if (cpuSpeed == 0) {
        getProcessorSubtree();
      }
      return cpuSpeed;
    }
    
    /**
     * Group 1 is the name up to the whitespace before a REG_ type, group 2 the type, group 3 the
     * rest; "    ~MHz    REG_DWORD    0xbb8" gives "~MHz", "REG_DWORD" and "0xbb8".
     */
    private static final Pattern valueLine = Pattern.compile("\\s*(.*?)\\s+(REG_[A-Z_]+)\\s+(.*)\\s*");

    private void getProcessorSubtree()
            throws IOException {
        // Only subkey 0 of CentralProcessor is queried, so the values come from that one processor
        // entry.
        String command = "reg query HKLM\\HARDWARE\\DESCRIPTION\\System\\CentralProcessor\\0";
        BufferedReader input = getInputReader(command);
        try {
            // One Matcher is reused and reset for each line rather than created per line.
            Matcher m = valueLine.matcher("");
            String line;
            while ((line = input.readLine()) != null) {
                m.reset(line);
                if (m.matches()) {
                    String name = m.group(1);
                    String type = m.group(2);
                    String value = m.group(3);
                    if (name.equals("Identifier") && type.equals("REG_SZ")) {
                        processorIdentifier = value;
                    } else if (name.equals("ProcessorNameString") && type.equals("REG_SZ")) {
                        processorName = value;
                    } else if (name.equals("VendorIdentifier") && type.equals("REG_SZ")) {
                        vendorIdentifier = value;
                    } else if (name.equals("~MHz") && type.equals("REG_DWORD")) {
                        cpuSpeed = getDword(value);
                    }
                }
            }
        } finally {
            // Closing in finally releases the stream even when reading fails.
            input.close();
        }
    }

    private static long getDword(String value) {
        // reg prints DWORD values as 0x-prefixed hex, so "0xbb8" becomes "bb8", parsed in base 16
        // to 3000; text that is not hex throws NumberFormatException.
        if (value.startsWith("0x")) {
            value = value.substring(2);
        }
        return Long.parseLong(value, 16);
    }
    
    public long getInstalledMemory() throws IOException {
      if (installedMemory == -1) {
        String command = "reg query \"HKLM\\HARDWARE\\RESOURCEMAP\\System Resources\\Physical Memory\"";
        BufferedReader input = getInputReader(command);
        try {
          Matcher m = valueLine.matcher("");
          String line;
          while ((line = input.readLine()) != null) {
            m.reset(line);
            if (m.matches()) {
              String name = m.group(1);
              String type = m.group(2);
              if (name.equals(".Translated") && type.equals("REG_RESOURCE_LIST")) {
                String value = m.group(3);
                // The total restarts at 0 for each matching line, so only the last one counts; a
                // value shorter than 72 digits runs no loop and leaves 0.
                installedMemory = 0;
                // After the 40 hex digits of the header, each range descriptor takes 32 and its
                // last 8 hex digits hold the range's size as a little-endian value.
                for (int end = 40 + 32; end <= value.length(); end += 32) {
                  String last = value.substring(end - 8, end);
                  // The four byte pairs are swapped to read the little-endian size: "00100000"
                  // becomes "00001000", which is 4096 bytes.
                  String reversed = last.substring(6, 8) + last.substring(4, 6) + last.substring(2, 4)
                      + last.substring(0, 2);
                  installedMemory += Long.parseLong(reversed, 16);
                }
              }
            }
          }
        } finally {
          input.close();
        }
      }
      return installedMemory;
    }
    
    /**
     * The returned reader covers only the child's standard output, and callers close it.
     */
    private static BufferedReader getInputReader(String command) throws IOException {
      Process child = Runtime.getRuntime().exec(command);
      return new BufferedReader(new InputStreamReader(child.getInputStream()));
    }
    
    /**
     * All calls go through the one cached instance, so the processor query runs once for the four
     * processor values.
     */
    public static void main(String[] args) {
      try {
        System.out.println("Installed memory in megabytes = "
            + (getInstance().getInstalledMemory() / MEGABYTE));
        System.out.println("CPU speed in Mhz = " + getInstance().getCPUSpeed());
        System.out.println("Processor identifier = " + getInstance().getProcessorIdentifier());
        System.out.println("Processor name = " + getInstance().getProcessorName());
        System.out.println("Vendor identifier = " + getInstance().getVendorIdentifier());
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
}
