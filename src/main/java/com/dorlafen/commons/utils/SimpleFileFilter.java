/*
 * A FilenameFilter that accepts a name only if it denotes a regular file in the given directory,
 * ends with the extension, starts with the prefix, and its part before the extension ends with the
 * suffix. Setters turn null into an empty string, add a missing leading dot to the extension, and
 * lowercase values when matching ignores case. Empty values match every name, so the no-argument
 * filter accepts every regular file.
 */
package com.dorlafen.commons.utils;

import java.io.File;
import java.io.FilenameFilter;

public class SimpleFileFilter implements FilenameFilter {
	private boolean caseSensitive;

	private String extension;

	private String prefix;

	private String suffix;

	public SimpleFileFilter() {
		this("", "", "", true);
	}

	public SimpleFileFilter(boolean caseSensitive) {
		this("", "", "", caseSensitive);
	}

	public SimpleFileFilter(String prefix, String suffix, String extension) {
		this(prefix, suffix, extension, true);
	}

	public SimpleFileFilter(String prefix, String suffix, String extension, boolean caseSensitive) {
		// The flag must be set first because the three following setters read it through
		// applyCaseSensitivity; it has no public setter, so it stays as constructed.
		setCaseSensitive(caseSensitive);
		setPrefix(prefix);
		setSuffix(suffix);
		setExtension(extension);
	}

	/**
	 * Determines if the specified File passes the filter.
	 */
	public boolean accept(File dir, String name) {
		boolean result = false;
		// The File is built from the unchanged name, so the existence check uses the real name
		// even when matching ignores case.
		File f = new File(dir, name);

		// Apply case-sensitivity to filename
		name = applyCaseSensitivity(name);

		// The extension is tested before the suffix, so by the time endsWithSuffix runs the name
		// is at least as long as the extension and its substring end index cannot be negative.
		if (f.isFile() && isRightFileType(name) && startsWithPrefix(name) && endsWithSuffix(name)) {
			result = true;
		}

		return result;
	}

	private boolean isRightFileType(String name) {
		if (name.endsWith(getExtension())) {
			return true;
		} else {
			return false;
		}
	}

	private boolean startsWithPrefix(String name) {

		if (name.startsWith(getPrefix())) {
			return true;
		} else {
			return false;
		}
	}

	private boolean endsWithSuffix(String name) {

		// Remove the file extension part of the filename
		int endPos = name.length() - getExtension().length();
		// For "reportA.pdf" with extension ".pdf", endPos is 11 - 4 = 7, leaving "reportA", which
		// ends with the suffix "A".
		String filename = name.substring(0, endPos);

		// Check if filename part ends with the suffix
		if (filename.endsWith(getSuffix())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Converts the string to lowercase if the filter is not case-sensitive.
	 */
	private String applyCaseSensitivity(String string) {
		// String.toLowerCase without arguments uses the default locale.
		if (!isCaseSensitive()) {
			string = string.toLowerCase();
		}
		return string;
	}

	/*-----------
	 * Getters and setters
	 *-----------*/

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	private void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		if (extension == null) {
			extension = "";
		}
		// "pdf" becomes ".pdf"; an empty extension stays empty and then matches any name.
		if (extension.length() > 0 && !extension.startsWith(".")) {
			extension = "." + extension;
		}
		this.extension = applyCaseSensitivity(extension);
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		if (prefix == null) {
			prefix = "";
		}
		this.prefix = applyCaseSensitivity(prefix);
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		if (suffix == null) {
			suffix = "";
		}
		this.suffix = applyCaseSensitivity(suffix);
	}

}
