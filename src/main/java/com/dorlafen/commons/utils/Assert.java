package com.dorlafen.commons.utils;

/**
 * Assertion utilities class.<BR>
 *
 * @see com.dorlafen.commons.utils.AssertionException
 */
public final class Assert { 
	/**
	 * Hidden constructor.
	 */
	private Assert() {
		super();
	}

	/**
	 * Public and mutable: once false, every check below returns without testing, including the
	 * null check in isKindOf.
	 */
	public static boolean enabled = true;

	public static void isBetween(double val, double min, double max)
		throws AssertionException {
		// Bounds are exclusive, so isBetween(0, 0, 10) throws. A NaN value fails both comparisons
		// and so passes.
		if (enabled && (val <= min || val >= max))
			throw new AssertionException(
				"isBetween assertion failed, " + min + " < " + val + " < " + max);
	}

	public static void isBetween(int val, int min, int max)
		throws AssertionException {
		if (enabled && (val <= min || val >= max))
			throw new AssertionException(
				"isBetween assertion failed, " + min + " < " + val + " < " + max);
	}

	public static void isKindOf(Object obj, Class type)
		throws AssertionException {
		if (enabled) {
			// A null obj fails here with the not-null message, so obj.getClass() below never sees
			// null.
			notNull(obj);

			if (!type.isInstance(obj))
				throw new AssertionException(
					obj.getClass() + ": not a kind of: " + type);
		}
	}

	/**
	 * Assert not negative method.
	 *
	 * @param aValue double
	 */
	public static void notNegative(double aValue) throws AssertionException {
		// -0.0 and NaN pass, since neither compares below 0.0.
		if (enabled && aValue < 0.0)
			throw new AssertionException("Non-negative assertion failed!");
	}

	/**
	 * Assert not negative method.
	 *
	 * @param aValue int
	 */
	public static void notNegative(int aValue) throws AssertionException {
		if (enabled && aValue < 0)
			throw new AssertionException("Non-negative assertion failed!");
	}

	/**
	 * notNegative method.
	 *
	 * @param aValue Number
	 * @throws AssertionException
	 */
	public static void notNegative(Number aValue) throws AssertionException {
		if (enabled) {
			notNull(aValue);
			notNegative(aValue.doubleValue());
		}
	}

	/**
	 * Assert Not null for a given object reference.
	 * @param obj		reference to an object
	 * @exception AssertionException
	 */
	public static void notNull(Object obj) throws AssertionException {
		if (enabled && obj == null)
			throw new AssertionException("Not null assertion failed!");
	}
}
