/*
 * A SAX handler that builds a tree of ComponentBuilder objects, one per element, by tracking the
 * builder of the element that is currently open. startElement asks the current builder for a child
 * and falls back to the factory; endElement finishes the current builder and moves back up to its
 * parent. Text is passed to the current builder. Failures are turned into SAXParseExceptions that
 * carry the locator's position, and getResult returns the builder whose parent is the root.
 */
package com.dorlafen.commons.componentbuilder;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds a tree of ComponentBuilders, one per element.
 */
public class XMLTreeBuilder extends DefaultHandler {
    private ComponentBuilderFactory factory;
    /**
     * The builder above the top element; comparing an element's parent with it marks which element
     * is the top-level result.
     */
    private ComponentBuilder root;
    private Map environment = null;
    private ComponentBuilder current;
    /**
     * Set in endElement when an element whose parent is root ends, and stays null until then.
     */
    private ComponentBuilder result = null;
    private Locator locator = null;

    public XMLTreeBuilder(ComponentBuilderFactory factory) {
        this(factory, null);
    } // XMLTreeBuilder

    public XMLTreeBuilder(ComponentBuilderFactory factory,
                          ComponentBuilder root) {
        this.factory = factory;
        this.root = root;
        current = root;
    } // XMLTreeBuilder

    public void characters(char[] ch, int start, int length)
            throws SAXException {
        try {
            current.characters(ch, start, length);
        } catch (Exception e) {
            error(e.getMessage(), e);
        } // try-catch
    } // characters

    public void endElement(String nameSpaceURI, String localName, String qName)
            throws SAXException {
        // The parent is read before finish() so that the move back up still happens if finish
        // throws.
        ComponentBuilder parent = current.getParent();

        try {
            current.finish();
        } catch (Exception e) {
            error(e.getMessage(), e);
        } finally {
            // At the top level, current is left unchanged and the finished builder becomes the
            // result.
            if (parent == root)
                result = current;
            else {
                current = parent;
            } //  if-else
        } // try-finally
    } // endElement

    /**
     * Throws a SAXParseException with the argument message and exception.
     *
     * @param msg
     * @param e
     * @throws SAXParseException
     */
    private void error(String msg, final Exception e) throws SAXParseException {
        SAXParseException err = new SAXParseException(msg, locator, e) {
            public String getMessage() {
                return "XML error at line " + getLineNumber() +
                        ", column " + getColumnNumber() +
                        ": " + super.getMessage();
            } // getMessage

            public String toString() {
                return SAXParseException.class.getName() + ": " + getMessage();
            } // toString
        }; // err
        throw err;
    } // error

    public void setDocumentLocator(Locator locator) {
        this.locator = locator;
    } // setDocumentLocator

    public void startElement(String nameSpaceURI, String localName,
                             String qName, Attributes atts)
            throws SAXException {
        try {
            // The builder of the enclosing element gets the first chance to supply the child, and
            // the factory is asked only if it returns null.
            ComponentBuilder child =
                    current == null ?
                            null :
                            current.getBuilder(qName, atts);
            if (child == null)
                child = factory.getBuilder(qName, atts);
            if (child == null) {
                // error throws, so a null child never reaches set; the catch below wraps that
                // exception again with its own message.
                error("can't get builder for element type '" +
                        qName +
                        "'", null);
            }
            // current is updated before start() so that text and nested elements go to the new
            // child even while it is starting.
            child.set(current, qName, atts, this);
            current = child;
            child.start();
        } catch (Exception e) {
            error("Can't create builder for element type '" + qName + "'", e);
        } // try-catch
    } // startElement

    public ComponentBuilder getResult() {
        return result;
    } // getResult

    public ComponentBuilderFactory getFactory() {
        return factory;
    } // getFactory
}
