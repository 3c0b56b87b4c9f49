package com.dorlafen.commons.componentbuilder;

import com.dorlafen.commons.utils.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Parse XML with JDOM and dispatch its elements by reflection.
 *
 * For an element with children, startGroup&lt;name&gt;(Element) and endGroup&lt;name&gt;(Element)
 * are called on this parser around its children, if declared. A leaf element goes to
 * process&lt;name&gt;(Element) on this parser or, failing that, to set&lt;name&gt;(String) on
 * the object being built, with the element text. Element names are matched case-insensitively.
 * Subclasses must implement newObjectToBuild() and invoke(...).
 *
 * After the XML has been processed, the program can call the method: getObjectToBuild
 * to get the built object.
 */

abstract public class JDOMReflectiveParserBase
{
  private static final String	endGroupPrefix     = "endgroup";
  /**
   * The caches are static and keyed by class, so each class is scanned once per prefix and the
   * result is shared by all parser instances.
   */
  private static Map          endGroupMaps       = Collections.synchronizedMap(new HashMap());
  private static final String	processPrefix     = "process";
  private static Map          processMaps       = Collections.synchronizedMap(new HashMap());
  private static final String	setPrefix          = "set";
  private static Map          setMaps            = Collections.synchronizedMap(new HashMap());
  private static final String	startGroupPrefix   = "startgroup";
  private static Map          startGroupMaps     = Collections.synchronizedMap(new HashMap());

  /**
   * Parameter counts must be equal, and each declared type must accept the actual type. Example: a
   * set method taking Object matches a String argument.
   */
  private static boolean argsMatch(Class[] formal, Class[] actual)
  {
    boolean result;

    if(formal.length != actual.length)
    {
      result = false;
    }
    else
    {
      int   i = 0;

      while(i < formal.length)
        if(formal[i].isAssignableFrom(actual[i]))
          i++;
        else
          break;

      result = (i == formal.length);
    }

    return result;
  }

  private static Map buildMethodMap(Class c, String prefix, Class[] argTypes)
  {
    HashMap   result = new HashMap();
    // getDeclaredMethods returns only methods declared on c itself, so handlers inherited from a
    // superclass are not found.
    Method[]  m = c.getDeclaredMethods();

    for(int i = 0; i < m.length; i++)
    {
      String  name = m[i].getName();

      // The prefix test is case-sensitive but the key is lowercased, so startGroupItem is stored
      // as "startgroupitem".
      if(name.startsWith(prefix) && argsMatch(m[i].getParameterTypes(), argTypes))
        result.put(name.toLowerCase(), m[i]);
    }

    return result;
  }

  public static String buildStringFromFile(String inputFile)
  {
    String        resultString;
    StringBuffer    sb;

    sb = new StringBuffer();

    try
    {
      InputSource source = new InputSource(inputFile);
      int        nextByte;
      InputStream  is;

      System.err.println("source.getSystemID = "+source.getSystemId());

      is = new FileInputStream(inputFile);

      // Each byte becomes one char of the same value, with no charset decoding.
      while((nextByte = is.read()) != -1)
        sb.append((char)nextByte);

      is.close();
    }
    catch(FileNotFoundException e) { }
    catch(IOException ioe) { sb = new StringBuffer(); }
    finally
    {
      // Empty input gives null rather than an empty string.
      if(sb.length() > 0)
        resultString = sb.toString();
      else
        resultString = null;
    }

    return resultString;
  }

  protected Map getMethodMap(Map cache, Class c, String prefix, Class[] argTypes)
  {
    Map m;

    // Each cache serves a single prefix, so the class alone is enough as the key.
    m = (Map)cache.get(c);

    if(m == null)
    {
      synchronized(cache)
      {
        m = (Map)cache.get(c);

        if(m == null)
        {
          m = buildMethodMap(c, prefix, argTypes);
          cache.put(c, m);
        }
      }
    }

    return m;
  }

  // Declared method names are matched case-sensitively here; lookups use the lowercase prefixes
  private Map       endGroupMethods = getMethodMap(endGroupMaps, getClass(), "endGroup", new Class[] { Element.class });

  protected String  currentData;
  /**
   * Field initializers run before the constructor body, and getClass() already returns the runtime
   * subclass, so the subclass's handlers are found.
   */
  private Map       processMethods = getMethodMap(processMaps, getClass(), processPrefix, new Class[] { Element.class });
  private Map       setMethods = null;
  private Map       startGroupMethods = getMethodMap(startGroupMaps, getClass(), "startGroup", new Class[] { Element.class });

  // Input XML
  protected String  xmldata;

  private Object    objectToBuild     = null;

  /**
   * newObjectToBuild is called here only for the class of its result. It runs before subclass
   * fields are initialized, so it must not depend on them.
   */
  public JDOMReflectiveParserBase()
  {
    // obtain the method's map...

    setSetMethods(getMethodMap(getSetMaps(), newObjectToBuild().getClass(), setPrefix, new Class[] { String.class }));
  }

  protected Object getObjectToBuild()
  {
    return objectToBuild;
  }

  /**
   * A subclass may return its own cache here to keep its set-method maps apart.
   */
  protected Map getSetMaps()
  {
    return setMaps;
  }

  /**
   * Reflect to acquire and invoke the handler for a leaf element:
   * process&lt;name&gt;(Element) on this parser, or else set&lt;name&gt;(String) on the object being built.
   */
  private boolean handleElement(Element element)
  {
    boolean   result = false;
    Object[]  args = new Object[1];
    Object    o = null;
    Method    m;

    // currentData holds the text of the leaf being handled, for use by process methods.
    currentData = element.getText();

    // A process method on the parser takes precedence over a set method on the built object.
    m = (Method)processMethods.get(processPrefix + element.getName().toLowerCase());

    if(m != null)
    {
      o = this;
      args[0] = element;
    }
    else
    {
      m = (Method)setMethods.get(setPrefix + element.getName().toLowerCase());
      o = getObjectToBuild();
      args[0] = currentData;
    }

    if(m == null)
    {
      result = false;
    }
    else
    {
      // Exceptions from the handler are swallowed, and the leaf is then reported as not handled.
      try
      {
        invoke(m, o, args);
        result = true;
      }
      catch(InvocationTargetException ite) { }
      catch(Exception e) { }
    }

    return result;
  }

  private boolean handleEndGroup(Element element)
  {
    boolean   result = false;
    Object[]  args = new Object[1];
    Method    m;

    m = (Method)endGroupMethods.get(endGroupPrefix + element.getName().toLowerCase());
    args[0] = element;

    if(m == null)
    {
      // A missing group handler is not a failure, unlike a missing leaf handler.
      result = true;
    }
    else
    {
      try
      {
        invoke(m, this, args);
        result = true;
      }
      catch(InvocationTargetException ite) { }
      catch(Exception e) { }
    }

    return result;
  }

  private boolean handleStartGroup(Element element)
  {
    boolean   result = false;
    Object[]  args = new Object[1];
    Method    m;

    m = (Method)startGroupMethods.get(startGroupPrefix + element.getName().toLowerCase());
    args[0] = element;

    if(m == null)
    {
      result = true;
    }
    else
    {
      try
      {
        invoke(m, this, args);
        result = true;
      }
      catch(InvocationTargetException ite) { }
      catch(Exception e) { }
    }

    return result;
  }

  protected abstract void invoke(Method m, Object object, Object[] args) throws InvocationTargetException, IllegalAccessException, IllegalArgumentException;

  /**
   * Override this method to create and set the obect to be built.
   * It should call the method setObjectToBuild( objectToBuild ).
   */
  protected abstract Object newObjectToBuild();

  /**
   * Start the walk down the element tree.
   */
  private boolean processDocument(Document document)
  {
    Element rootElement;
    boolean   result = false;

    rootElement = document.getRootElement();
    result = handleStartGroup(rootElement);

    List         elements;
    Iterator    iter;

    elements = rootElement.getChildren();
    iter = elements.iterator();

    // Every element is processed; the result is false if any of them failed.
    while(iter.hasNext())
      result &= processElement((Element)iter.next());

    result &= handleEndGroup(rootElement);

    return result;
  }

  private boolean processElement(Element element)
  {
    boolean   result = false;

    List         children;
    Iterator    iter;

    children = element.getChildren();
    iter = children.iterator();

    // Only elements without child elements count as leaves. Text mixed with child elements is
    // never passed to a handler.
    if(children.size() > 0)
    {
      result = handleStartGroup(element);

      while(iter.hasNext())
        result &= processElement((Element)iter.next());

      result &= handleEndGroup(element);
    }
    else
    {
      result = handleElement(element);
    }

    return result;
  }

  /**
   * Parse the given XML text, after removing its DTD reference, and walk its elements.
   * Returns false if the text cannot be parsed.
   */

  protected boolean processXMLData(String xmlToParse)
  {
    boolean   result = false;

    currentData = "";

    Document doc = null;

    xmldata = XMLHelper.removeDTDReference(xmlToParse);
    InputSource isrc = new InputSource(new StringReader(xmldata));

    try
    {
      // The parser is non-validating, and external general and parameter entities are not
      // resolved.
      SAXBuilder builder = new SAXBuilder(false);
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      doc = builder.build(isrc);
    }
    catch(Exception jdome)
    {
      // A parse failure is logged and leaves doc null, so the method returns false.
      System.err.println(Utils.getTimestamp() + " " + this.getClass().getName()
                         + " method = processXMLData: " + jdome);
    }

    if(doc != null)
    {
      result = processDocument(doc);
    }

    return result;
  }

  protected void setObjectToBuild(Object newObjectToBuild)
  {
    this.objectToBuild = newObjectToBuild;
  }

  protected void setSetMethods(Map newSetMethods)
  {
    this.setMethods = newSetMethods;
  }
}
