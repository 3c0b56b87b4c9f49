/*
 * Exercises PrivateAccessor's reflection helpers on small nested fixture classes. They read and
 * write private instance and static fields, call private instance methods, static methods and
 * constructors, and list methods across a subclass. Drawer holds the private members, CoinDrawer
 * overrides and overloads its count methods, and Vault pairs a public and a private overload of
 * one name. The single test shares one Drawer instance, so the field write must come before the
 * read that expects 250.
 */
package com.dorlafen.commons.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PrivateAccessorTest {

	static class Drawer {
		private int cash = 100;
		private static String branch = "Main";

		private String open(String teller) {
			return "opened by " + teller;
		}

		String count() {
			return "base";
		}

		String count(int coins) {
			return "base " + coins;
		}

		private static String audit() {
			return "audited";
		}

		private Drawer(Integer cash) {
			this.cash = cash.intValue();
		}

		Drawer() {
		}
	}

	static class CoinDrawer extends Drawer {
		@Override
		String count() {
			return "coins";
		}

		String count(String kind) {
			return kind;
		}
	}

	public static class Vault {
		public void bar() {
		}

		private void bar(String s) {
		}
	}

	@Test
	void reachesPrivateMembersAndListsOverridesOnce() throws Exception {
		Drawer drawer = new Drawer();
		assertEquals("opened by T7", PrivateAccessor.invokePrivateMethod(drawer, "open", new Object[] {"T7"}));
		assertEquals(100, PrivateAccessor.getPrivateField(drawer, "cash"));
		PrivateAccessor.setPrivateField(drawer, "cash", 250);
		assertEquals(250, PrivateAccessor.getPrivateField(drawer, "cash"));
		assertEquals("Main", PrivateAccessor.getPrivateField(Drawer.class, "branch"));
		assertEquals("audited", PrivateAccessor.invokeStaticMethod(Drawer.class, "audit", null));
		// Passing 7 reaches the private Drawer(Integer) constructor, so the new object's cash
		// reads back 7 instead of the default 100.
		assertEquals(7, PrivateAccessor.getPrivateField(PrivateAccessor.invokePrivateConstructor(Drawer.class, new Object[] {7}), "cash"));
		// For the primitive int type the expected result is 5, the argument given, while an
		// interface such as Runnable on the next line yields null.
		assertEquals(5, PrivateAccessor.invokePrivateConstructor(int.class, new Object[] {5}));
		assertNull(PrivateAccessor.invokePrivateConstructor(Runnable.class, null));
		// A missing method name gives null from invokePrivateMethod but NoSuchMethodException from
		// invokeAnyMethod.
		assertNull(PrivateAccessor.invokePrivateMethod(drawer, "none", null));
		assertThrows(NoSuchMethodException.class, () -> PrivateAccessor.invokeAnyMethod(drawer, "none", null));

		List<String> counts = new ArrayList<>();
		for (Object m : PrivateAccessor.getMethods(CoinDrawer.class))
			if (((Method) m).getName().equals("count"))
				counts.add(((Method) m).getDeclaringClass().getSimpleName() + ((Method) m).getParameterCount());
		counts.sort(null);
		// Each entry pairs the declaring class with a parameter count. CoinDrawer's count()
		// replaces Drawer's, CoinDrawer adds count(String), and Drawer's count(int) is inherited,
		// so the overridden method is listed once.
		assertEquals(List.of("CoinDrawer0", "CoinDrawer1", "Drawer1"), counts);
		assertEquals("coins", PrivateAccessor.invokePrivateMethod(new CoinDrawer(), "count", null));

		// The expected size 2 matches Vault's two bar overloads, one public and one private.
		assertEquals(2, PrivateAccessor.getParamTypesForMethod(new Vault(), "bar").size());
	}
}
