package com.dorlafen.commons.componentbuilder;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 *
 * Simple class for taking an XML file and transforming it using XSLT
 */
public class XSLTransformer {

    /**
     * Transform the XML File (in StringBuffer form) using the XSLDoc provided
     * (in a File).
     *
     * @param sourceXML
     * @param xslDoc
     * @return StringBuffer
     * @throws TransformerException
     */
    public StringBuffer transformXML(StringBuffer sourceXML, File xslDoc) throws TransformerException {
        StringReader xmlDocReader = new StringReader(sourceXML.toString());

        StreamSource xmlSource = new StreamSource(xmlDocReader);
        // A StreamSource built from a File carries the file's system id; the StringBuffer overload
        // gives none.
        StreamSource xslForm = new StreamSource(xslDoc);

        return transformXML(xmlSource, xslForm);
    }

    /**
     * Transform the XML File (in StringBuffer form) using the XSLDoc provided (in a StringBuffer)
     * @param sourceXML StringBuffer
     * @param sourceXSL StringBuffer
     * @return StringBuffer
     * @throws TransformerException
     */
    public StringBuffer transformXML(StringBuffer sourceXML, StringBuffer sourceXSL) throws TransformerException {
        StringReader xmlDocReader = new StringReader(sourceXML.toString());
        StringReader xslDocReader = new StringReader(sourceXSL.toString());

        StreamSource xmlSource = new StreamSource(xmlDocReader);
        StreamSource xslForm = new StreamSource(xslDocReader);

        return transformXML(xmlSource, xslForm);
    }

    private StringBuffer transformXML(StreamSource xmlSource, StreamSource xslForm) throws TransformerException {
        StringWriter xmlReply = new StringWriter();

        StreamResult xmlForm = new StreamResult(xmlReply);

        TransformerFactory xslTransform = TransformerFactory.newInstance();
        // Secure processing makes the processor enforce its resource limits and restrict extension
        // functions.
        xslTransform.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        // Imported and included stylesheets are read from local files only.
        xslTransform.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "file");
        // Both the stylesheet and the input are read through a reader with external entities
        // turned off, not parsed directly from the StreamSource.
        Transformer xslTransformer = xslTransform.newTransformer(withoutExternalEntities(xslForm));
        xslTransformer.transform(withoutExternalEntities(xmlSource), xmlForm);

        // This is the StringWriter's own buffer, holding the whole output.
        return xmlReply.getBuffer();
    }

    private static SAXSource withoutExternalEntities(StreamSource source) throws TransformerException {
        try {
            // A new parser is built for each source, so readers are never shared between sources
            // or calls.
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // XSLT instructions are recognized by their namespace URI, so the stylesheet reader
            // must be namespace aware.
            parserFactory.setNamespaceAware(true);
            XMLReader reader = parserFactory.newSAXParser().getXMLReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // This feature name belongs to Xerces-based parsers. A parser that does not recognize
            // it throws a SAXException, which is reported as a TransformerException.
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return new SAXSource(reader, SAXSource.sourceToInputSource(source));
        } catch (ParserConfigurationException e) {
            throw new TransformerException(e);
        } catch (SAXException e) {
            throw new TransformerException(e);
        }
    }
}
