/*
 * Tests building a component tree from SAX events. The factory maps each tag to a builder class,
 * to a class named for lazy loading, or to one shared instance, and each child's component is
 * passed to its parent's addChild. Property references in attributes are filled in from the root's
 * properties. An unknown tag stops the parse and reports its line.
 */
package com.dorlafen.commons.componentbuilder;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

class XMLTreeBuilderTest {

	/** The caller's builder: its component is its name, label attribute, text and children. */
	public static class Node extends ComponentBuilder {
		private final List<Object> parts = new ArrayList<>();

		public void addChild(ComponentBuilder child) throws Exception {
			parts.add(child.getComponent());
		}

		public Object getComponent() {
			// Joins the name, the label and the trimmed text with the list of child components, so
			// the expected string shows the whole tree.
			return getName() + getAttribute("label", "") + (text == null ? "" : text.toString().trim()) + parts;
		}
	}

	public static class Shared extends ComponentBuilder {
		public void addChild(ComponentBuilder child) {
		}

		public Object getComponent() {
			return "shared";
		}
	}

	private static ComponentBuilder parse(DefaultComponentBuilderFactory factory, ComponentBuilder root, String xml) throws Exception {
		XMLTreeBuilder tree = new XMLTreeBuilder(factory, root);
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), tree);
		return tree.getResult();
	}

	@Test
	void buildsATreeThroughRegisteredBuilders() throws Exception {
		DefaultComponentBuilderFactory factory = new DefaultComponentBuilderFactory();
		factory.register("Drawer", Node.class);
		factory.registerLazy("item", Node.class.getName());
		factory.registerSingleton("shared", new Shared());
		Node root = new Node();
		root.putAttributeProperty("branch", "Main");

		ComponentBuilder result = parse(factory, root, "<drawer label='D1'><item label='${branch}-${n}'>cash</item><shared/></drawer>");
		// Drawer was registered with a capital D yet matches drawer. ${branch} takes Main from
		// root, and ${n}, which has no property, is left as n.
		assertEquals("drawerD1[itemMain-ncash[], shared]", result.getComponent());

		assertTrue(factory.getBuilder("ITEM", null) instanceof LazyComponentBuilder);
		assertTrue(factory.getBuilder("item", null) instanceof LazyComponentBuilder);
		// A singleton is the same instance on every lookup.
		assertSame(factory.getBuilder("shared", null), factory.getBuilder("shared", null));
		assertNull(factory.getBuilder("unknown", null));
		// registerSingleton refuses a builder that is Cloneable, and register refuses an instance
		// where it takes a class.
		assertThrows(IllegalArgumentException.class, () -> factory.registerSingleton("x", new CloneableNode()));
		assertThrows(IllegalArgumentException.class, () -> factory.register("x", new Shared()));
	}

	public static class CloneableNode extends Node implements Cloneable {
	}

	@Test
	void anUnknownTagIsReportedWithItsLine() {
		DefaultComponentBuilderFactory factory = new DefaultComponentBuilderFactory();
		factory.register("drawer", Node.class);
		// No builder is registered for coins, so the parse fails; a null root is accepted.
		SAXParseException e = assertThrows(SAXParseException.class, () -> parse(factory, null, "<drawer>\n<coins/></drawer>"));
		assertEquals(2, e.getLineNumber());
		assertTrue(e.getMessage().startsWith("XML error at line 2"), e.getMessage());
	}
}
