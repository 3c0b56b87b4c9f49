package com.dorlafen.commons.componentbuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base class for adding more advanced handling of SAX parsing tasks.
 * Methods that know how to handle start or end elements can be
 * defined in subclasses as methods starting with start or end
 * followed immediately by the name of the element. Element name
 * matching is case insensitive. Start methods take an
 * {@link org.xml.sax.Attributes Attributes} object; end methods
 * take no arguments.
 */
public abstract class SaxReflectiveHandlerBase extends DefaultHandler {
    /**
     * Maps Class objects to Maps that contain String => Method
     * mappings for the start handling methods of each class. The
     * keys of the String-to-Method maps are the lowercased method
     * names. That is, when
     * <a href="#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)">
     * startElement()</a> receives an element like
     * "whammo", it will look for a String key "startwhammo" in
     * the map of handlers for its class, and use the corresponding
     * Method to call the handler.
     */
    static private Map startMaps;

    /**
     * Similar to <a href="#startMaps">startMaps</a><!-- -->, but
     * for ending methods.
     */
    static private Map endMaps;

    static {
        startMaps = Collections.synchronizedMap(new HashMap());
        endMaps = Collections.synchronizedMap(new HashMap());
    } // static

    /**
     * Formal types may be wider than the actual ones: startFoo(Object) matches the Attributes
     * signature, since Object is assignable from Attributes. Lengths must agree, so startFoo()
     * with no parameter is never taken as a start handler.
     */
    static private boolean argsMatch(Class[] formal, Class[] actual) {
        if (formal.length != actual.length)
            return false;
        for (int i = 0; i < formal.length; i++) {
            if (!formal[i].isAssignableFrom(actual[i]))
                return false;
        } // for
        return true;
    } // argsMatch

    static private Map buildMethodMap(Class c, String prefix, Class[] signature) {
        Map result = new HashMap();
        // getDeclaredMethods sees only methods declared in the concrete class itself, so handlers
        // in an intermediate superclass are not found. The prefix check is case sensitive: a
        // method named "Start..." does not match.
        Method[] m = c.getDeclaredMethods();
        for (int i = 0; i < m.length; i++) {
            String name = m[i].getName();
            if (name.startsWith(prefix)
                    && argsMatch(m[i].getParameterTypes(),
                    signature)) {
                // Keys are lowercased to make element matching case insensitive. Two handlers
                // whose names differ only in case share one key, and one replaces the other.
                result.put(name.toLowerCase(), m[i]);
            }
        } // for

        return result;
    } // buildMethodMap

    /**
     * Maps String => Method mappings for the handler methods of this class.
     */
    private Map startMethods =
            getMethodMap(SaxReflectiveHandlerBase.startMaps, "start",
                    new Class[]{Attributes.class});
    /**
     * These run at construction, where getClass() is the runtime subclass, so each concrete
     * handler class gets its own cached map, shared by all of its instances.
     */
    private Map endMethods =
            getMethodMap(SaxReflectiveHandlerBase.endMaps, "end", new Class[]{});

    /**
     * Character data collected by the
     * {@link #characters(char[], int, int) characters()} method.
     * Text is only appended while this field is not null; it is set
     * to an empty string whenever an element without a start handler
     * begins.
     */
    protected String currentData;

    /**
     * Information about where in the XML being parsed an error
     * occurs. If not null, errors from handler methods are reported
     * as a SAXParseException carrying this location.
     */
    private Locator itsLocator = null;

    /**
     * Concatenates a string to <a href="#currentData">currentData</a><!-- -->.
     *
     * @param ch     []
     * @param start  int
     * @param length int
     * @throws SAXException Any exception
     */
    public void characters(char ch[], int start, int length)
            throws SAXException {
        if (currentData != null)
            currentData += new String(ch, start, length);
    } // characters

    /**
     * Finds any ending method in the subclass for this element's name
     * and calls it. Namespace URIs are rejected.
     *
     * @throws SAXException Any exception
     */
    public void endElement(String uri, String name,
                           String qName) throws SAXException {
        // Only elements with no namespace URI are accepted; any element in a namespace fails here,
        // and handlers are matched on the qName.
        if (!uri.equals(""))
            throw new SAXException("Received a namespace URI. No code to " +
                    "process these yet!");
        handleEndElement(qName);
    } // endElement

    /**
     * Returns a map that corresponds to the methods of this class.
     * Uses the argument map to this for caching; if an entry for
     * {@link #getClass() getClass()} is not
     * there already, builds it and makes a new entry for it.
     */
    private Map getMethodMap(Map cache, String prefix, Class[] args) {
        Map m = (Map) cache.get(getClass());
        if (m == null) {
            synchronized (cache) {
                // The lookup is repeated under the lock so that a map built meanwhile by another
                // thread is reused rather than rebuilt.
                m = (Map) cache.get(getClass());
                if (m == null) {
                    m = buildMethodMap(getClass(), prefix, args);
                    cache.put(getClass(), m);
                } // if m
            } //  synch
        } // if
        return m;
    } // getMethodMap

    private boolean handleEndElement(String name) throws SAXException {
        // Element "Whammo" finds endWhammo or endwhammo. Elements with no end handler are ignored,
        // and endElement discards the boolean result.
        Method m = (Method) endMethods.get("end" + name.toLowerCase());
        if (m == null)
            return false;
        try {
            invoke(m, this, new Object[]{});
        } catch (Exception e) {
            throw makeMethodException(e, m);
        } // try-catch

        return true;
    } // handleEndElement

    private boolean handleStartElement(String name, Attributes attrs)
            throws SAXException {
        Method m = (Method) startMethods.get("start" + name.toLowerCase());
        if (m == null) {
            // Text collection restarts for every element without a start handler. For
            // <name>Ann</name> with no startname, currentData is "Ann" when endname runs.
            currentData = "";
            return false;
        }

        try {
            invoke(m, this, new Object[]{attrs});
        } catch (Exception e) {
            throw makeMethodException(e, m);
        } // try-catch

        return true;
    } // handleStartElement

    public void setDocumentLocator(Locator locator) {
        itsLocator = locator;
    } // setDocumentLocator

    protected void invoke(Method m, Object obj,
                          Object[] args) throws InvocationTargetException,
            IllegalAccessException,
            IllegalArgumentException {
        // Whatever this throws is wrapped by makeMethodException. Handler methods must be
        // accessible from this class, or the call fails with IllegalAccessException.
        m.invoke(obj, args);
    }

    private SAXException makeMethodException(Exception e, Method m) {
        // Unwraps nested SAXExceptions and the InvocationTargetException added by reflection, so
        // the message names the handler's own exception. Each step strips one layer, so the
        // recursion ends. A target that is an Error is reported as the InvocationTargetException
        // itself.
        if (e instanceof SAXException && ((SAXException) e).getException() != null)
            return makeMethodException(((SAXException) e).getException(), m);
        if (e instanceof InvocationTargetException &&
                ((InvocationTargetException) e).getTargetException() instanceof Exception) {
            Exception err = (Exception)
                    ((InvocationTargetException) e).getTargetException();
            return makeMethodException(err, m);
        } // if

        // Make a new SAX exception. If we know where the error occurred in
        // the XML being parsed, make a SAXParseException
        String msg = "Caught " + e.toString() +
                " while processing " + m.getName();
        return itsLocator == null ?
                new SAXException(msg, e) :
                new SAXParseException(msg, itsLocator, e);
    } // makeMethodException

    /**
     * Invokes any handlers in the subclass for this element's name
     * and attributes.
     *
     * @throws SAXException Any exception
     */
    public void startElement(String uri, String name,
                             String qName, Attributes attrs) throws SAXException {
        if (!uri.equals(""))
            throw new SAXException("Received a namespace URI. No code to " +
                    "process these yet!");
        handleStartElement(qName, attrs);
    } // startElement
}
