/*
 * Builds XML markup as strings from a per-instance list of attribute pairs and a newline flag, and
 * also loads a classpath resource into a JDOM Document after stripping its DOCTYPE declaration.
 * Attributes pile up across calls until reset(), and every start or self-terminating tag writes
 * all of them, so callers reset between elements. The overloads that take a boolean save the flag,
 * apply the requested value for one call and then restore it. removeDTDReference relies on
 * endOfDTDReference to find where the declaration ends, including past an internal subset.
 */
package com.dorlafen.commons.componentbuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * This class was meant to be used as a helper class for creating XML
 * Files.  It allows the developer to remove the hard-coding required
 * to build an XML File and look more complex than it really is.
 *
 */
public class XMLHelper {
    /**
     * Name/value pairs in the order they were added; each createStartTag and
     * createSelfTerminatingTag call writes every entry, and only reset() empties the list.
     */
    private List attributes =
            new ArrayList();
    /**
     * When true, the start, end and self-terminating tag builders end their output with "\n"; it
     * starts false, reset() sets it true and the two-argument createTag sets it false.
     */
    private boolean insertNewLine = false;

    /**
     * Holds one pair; addAttribute sets the fields directly and the tag builders read them.
     */
    public class MyAttribute {
        private String name;
        private String value;
    }

    /**
     * Default Constructor
     */
    public XMLHelper() {
    }

    /**
     * Generically load an XML Document.
     *
     * @param xmlfile String
     * @return Document
     * @throws IOException
     * @throws JDOMException
     */
    public static Document getJDomDocument(Class clazz,
                                           String xmlfile) throws IOException, JDOMException {
        String xmlString = null;
        // The resource is resolved relative to clazz, and InputStreamReader without a charset
        // decodes with the platform default.
        BufferedReader reader =
                new BufferedReader(
                        new InputStreamReader(
                                clazz.getResourceAsStream(xmlfile)));
        StringBuffer buffer = new StringBuffer();
        try {
            // readLine drops line terminators, so each line is joined with "\n".
            String line = reader.readLine();
            while (line != null) {
                buffer.append(line).append('\n');
                line = reader.readLine();
            }
        } finally {
            reader.close();
        }
        xmlString = buffer.toString();
        // The DOCTYPE is removed before parsing, so the builder never receives a reference to an
        // external DTD.
        xmlString = removeDTDReference(xmlString);
        // false makes the builder non-validating.
        SAXBuilder builder = new SAXBuilder(false);
        // never resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = builder.build(new StringReader(xmlString));
        return doc;
    }

    /**
     * Duplicates are not checked, so adding the same name twice writes it twice in the next tag.
     */
    public void addAttribute(String name, String value) {
        MyAttribute attrib = new MyAttribute();

        attrib.name = name;
        attrib.value = value;
        attributes.add(attrib);
    }

    /**
     * For example, "a" gives "</a>", or "</a>\n" while insertNewLine is true.
     */
    public String createEndTag(String tagName) {
        StringBuffer sb = new StringBuffer(50);
        sb.append("</");
        sb.append(tagName);
        sb.append(">");
        if (insertNewLine) {
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * appendNewLine applies to this call only; the previous flag is put back afterwards.
     */
    public String createEndTag(String tagName, boolean appendNewLine) {
        boolean currentNewLineValue = isInsertNewLine();
        setInsertNewLine(appendNewLine);
        String xmlData = createEndTag(tagName);
        setInsertNewLine(currentNewLineValue);
        return xmlData;
    }

    public String createStartTag(String tagName) {
        StringBuffer sb = new StringBuffer();

        // With seqNo=AD2563 and type=ATNT added, "Address" gives <Address seqNo="AD2563"
        // type="ATNT">.
        sb.append("<" + tagName);
        Iterator iterator = attributes.iterator();
        while (iterator.hasNext()) {
            MyAttribute aAttrib = (MyAttribute) iterator.next();
            sb.append(" ");
            sb.append(aAttrib.name);
            sb.append("=\"");
            sb.append(aAttrib.value);
            sb.append("\"");
        }

        sb.append(">");

        if (insertNewLine) {
            sb.append("\n");
        }

        return sb.toString();
    }

    /**
     * Writes the same attributes as createStartTag but closes with "/>", e.g. <br a="1"/>.
     */
    public String createSelfTerminatingTag(String tagName) {
        StringBuffer sb = new StringBuffer();

        sb.append("<" + tagName);
        Iterator iterator = attributes.iterator();
        while (iterator.hasNext()) {
            MyAttribute aAttrib = (MyAttribute) iterator.next();
            sb.append(" ");
            sb.append(aAttrib.name);
            sb.append("=\"");
            sb.append(aAttrib.value);
            sb.append("\"");
        }

        sb.append("/>");

        if (insertNewLine) {
            sb.append("\n");
        }

        return sb.toString();
    }

    public String createStartTag(String tagName, boolean appendNewLine) {
        boolean currentNewLineValue = isInsertNewLine();
        setInsertNewLine(appendNewLine);
        String xmlData = createStartTag(tagName);
        setInsertNewLine(currentNewLineValue);
        return xmlData;
    }

    /**
     * Clears insertNewLine and leaves it cleared, so neither tag gets a newline and later tags on
     * this helper get none until reset() or setInsertNewLine. After reset() and base=string,
     * ("AddressLine1", "x") gives <AddressLine1 base="string">x</AddressLine1>.
     */
    public String createTag(String tagName, String tagContents) {
        StringBuffer sb = new StringBuffer();
        insertNewLine = false;
        sb.append(createStartTag(tagName));
        sb.append(tagContents);
        sb.append(createEndTag(tagName));
        return sb.toString();
    }

    /**
     * Wraps the contents in a CDATA section and, like createTag, leaves the newline flag cleared.
     */
    public String createTagWithCData(String tagName, String tagContents) {
        StringBuffer sb = new StringBuffer();
        insertNewLine = false;
        sb.append(createStartTag(tagName));
        sb.append("<![CDATA[");
        sb.append(tagContents);
        sb.append("]]>");
        sb.append(createEndTag(tagName));
        return sb.toString();
    }

    public String createTag(String tagName, String tagContents,
                            boolean appendNewLine) {
        // The saved value is restored because createTag clears the flag; a single "\n" is added
        // only after the end tag.
        boolean currentNewLineValue = isInsertNewLine();
        String xmlData = createTag(tagName, tagContents);
        if (appendNewLine) {
            xmlData += "\n";
        }
        setInsertNewLine(currentNewLineValue);
        return xmlData;
    }

    /**
     * Prints sample XML built with and without resets.
     *
     * @param args String[]
     */
    public static void main(String[] args) {
        // All sample output goes to standard error.
        System.err.println("XMLHelper.main() start...");
        try {
            XMLHelper xml = new XMLHelper();

            System.err.println("Sample doc with resets:");

            // build the Address section
            xml.reset();
            xml.addAttribute("seqNo", "AD2563");
            xml.addAttribute("type", "ATNT");
            System.err.print(xml.createStartTag("Address"));

            // Resetting here keeps the Address attributes off AddressLine1.
            xml.reset();
            xml.addAttribute("base", "string");
            System.err.print(xml.createTag("AddressLine1", "44 S 2nd E APT 4"));

            // This reset turns the newline flag back on after createTag cleared it, so
            // "</Address>" is followed by a newline.
            xml.reset();
            System.err.print(xml.createEndTag("Address"));

            System.err.println("\n");

            System.err.println("Sample doc WITHOUT resets:");

            xml.addAttribute("seqNo", "AD2563");
            xml.addAttribute("type", "ATNT");
            // The flag is still false from the previous createTag, so this start tag has no
            // trailing newline.
            System.err.print(xml.createStartTag("Address"));

            // without a reset the earlier attributes are emitted again
            xml.addAttribute("base", "string");
            System.err.print(xml.createTag("AddressLine1", "44 S 2nd E APT 4"));
            System.err.print(xml.createEndTag("Address"));

        } catch (Exception e) {
            System.err.println("Static:XMLHelper.example1(): Exception " + e);
        }
        System.err.println("XMLHelper.main() end...");
    }

    public static String removeDTDReference(String xml) {
        StringBuffer sb = new StringBuffer(xml.length());
        // Removes everything from the first "<!D" through its closing ">", past an internal
        // subset in brackets. For example, "<?xml version=\"1.0\"?><!DOCTYPE a SYSTEM
        // \"a.dtd\"><a/>" becomes "<?xml version=\"1.0\"?><a/>". Input without "<!D" is
        // returned unchanged.
        int start = xml.indexOf("<!D");
        int end = 0;

        // Case 0 and the default case differ only in whether text before the declaration is kept.
        switch (start) {
            case -1: {
                sb.append(xml);
                break;
            }
            case 0: {
                end = endOfDTDReference(xml, start);
                sb.append(xml.substring(end + 1, xml.length()));
                break;
            }
            default: {
                end = endOfDTDReference(xml, start);
                sb.append(xml.substring(0, start));
                sb.append(xml.substring(end + 1, xml.length()));
                break;
            }
        } // end of switch

        return sb.toString();
    }

    /**
     * Returns the index of the ">" that closes the declaration at start. For "<!DOCTYPE a
     * [<!ENTITY e 'x'>]><a/>", the first ">" belongs to the entity, but a "[" comes before it, so
     * the result is the ">" right after "]".
     */
    private static int endOfDTDReference(String xml, int start) {
        int end = xml.indexOf(">", start);
        int subset = xml.indexOf("[", start);
        // An internal subset holds declarations with their own ">" and ends with "]" and ">".
        Matcher subsetEnd = Pattern.compile("\\]\\s*>").matcher(xml);
        if (subset != -1 && subset < end && subsetEnd.find(subset)) {
            // end() points one past the ">", so subtracting 1 gives the same kind of index as the
            // plain indexOf case; callers resume copying at end + 1.
            end = subsetEnd.end() - 1;
        }
        return end;
    }

    /**
     * Starts a new element: drops all attributes and turns on trailing newlines.
     */
    public void reset() {
        insertNewLine = true;
        attributes.clear();
    }

    // Getters and Setters
    public boolean isInsertNewLine() {
        return insertNewLine;
    }

    public void setInsertNewLine(boolean b) {
        insertNewLine = b;
    }
}
