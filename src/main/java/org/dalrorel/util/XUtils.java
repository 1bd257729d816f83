/*
 * Static helpers for DOM work built on the Xerces parser and serializer. The load and
 * getRootElement methods parse streams, strings, files or classpath resources, each through
 * newParser, which turns off external entities. The save methods pretty-print a document or
 * element to a stream or writer, and the String variants capture that output in memory. The
 * remaining methods copy key/value pairs between tables, maps and element attributes, and merge
 * attributes between two element trees matched by tag name and an identifying attribute.
 */
package org.dalrorel.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XUtils {
    /**
     * Every key must be a String or the cast throws ClassCastException. Keys already in the
     * destination are overwritten with the source value.
     */
    public static void copyKeyValues (Hashtable sourceTable, Hashtable destinationTable) {
        Enumeration keys = sourceTable.keys();
        String key = null;
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            destinationTable.put(key, sourceTable.get(key));
        }
    }

    /**
     * Same copy as the Hashtable variant, but over any Map. Keys must be Strings, and duplicate
     * keys take the source value.
     */
    public static void copyKeyValues (Map sourceMap, Map destinationMap) {
        Iterator keyIterator = sourceMap.keySet().iterator();
        String key = null;
        while(keyIterator.hasNext()) {
            key = (String) keyIterator.next();
            destinationMap.put(key, sourceMap.get(key));
        }
    }

    /**
     * Each key becomes an attribute name and its value the attribute value. Both must be Strings,
     * and an attribute that already exists is replaced.
     */
    public static void transferAttributes (Hashtable table, Element element) {
        Enumeration keys = table.keys();
        String key = null;
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            element.setAttribute(key, (String) table.get(key));
        }
    }

    public static void transferAttributes (Element element, Hashtable table) {
        transferAttributes(element, table, false);
    }

    /**
     * Only values are trimmed, never names: an attribute size=" 12 " is stored as "12" when trim
     * is true. Names the table already holds are overwritten.
     */
    public static void transferAttributes (Element element, Hashtable table, boolean trim) {
        NamedNodeMap map = element.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
            Attr attr = (Attr) map.item(i);
            if (trim) table.put(attr.getName(), attr.getValue().trim());
            else table.put(attr.getName(), attr.getValue());
        }
    }

    /**
     * Copies name and value pairs only. Attributes that destElement already has under the same
     * name take the source value, and the others stay.
     */
    public static void transferAttributes (Element sourceElement, Element destElement) {
        NamedNodeMap map = sourceElement.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
            Attr attr = (Attr) map.item(i);
            destElement.setAttribute(attr.getName(), attr.getValue());
        }
    }

    /**
     * The format is built from the document so its settings follow that document, and only the
     * document element is handed to the serializer. The method returns true whenever it returns at
     * all, because a write failure surfaces as IOException.
     */
    public static boolean save (Document document, OutputStream out) throws IOException {
        OutputFormat outputFormat = new OutputFormat(document);
        outputFormat.setIndenting(true);
        XMLSerializer serializer = new XMLSerializer(out, outputFormat);
        serializer.serialize(document.getDocumentElement());
        return true;
    }

    public static boolean save(Document document, Writer out) throws IOException {
        OutputFormat outputFormat = new OutputFormat(document);
        outputFormat.setIndenting(true);
        XMLSerializer serializer = new XMLSerializer(out, outputFormat);
        serializer.serialize(document.getDocumentElement());
        return true;
    }

    /**
     * With no document to build it from, OutputFormat starts with its defaults. The output is
     * indented, as in the document variants.
     */
    public static boolean save(Element element, OutputStream out) throws IOException {
        OutputFormat outputFormat = new OutputFormat();
        outputFormat.setIndenting(true);
        XMLSerializer serializer = new XMLSerializer(out, outputFormat);
        serializer.serialize(element);
        return true;
    }

    public static boolean save(Element element, Writer out) throws IOException {
        OutputFormat outputFormat = new OutputFormat();
        outputFormat.setIndenting(true);
        XMLSerializer serializer = new XMLSerializer(out, outputFormat);
        serializer.serialize(element);
        return true;
    }

    //creates a parser that does not resolve external entities
    private static DOMParser newParser () {
        // If a feature cannot be set, the error is printed and the parser is still returned.
        // Callers then get a parser without that setting.
        DOMParser parser = new DOMParser();
        try {
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return parser;
    }

    /**
     * Unlike the String overload, parse and I/O errors reach the caller, and the stream is left
     * open.
     */
    public static Document load (InputStream in) throws SAXException, IOException {
        DOMParser parser = newParser();
        parser.parse(new InputSource(in));
        return parser.getDocument();
    }

    /**
     * Returns null when parsing fails. Callers must check for null before walking the result.
     */
    public static Document load(String inString) {
        DOMParser parser;
        try {
            parser = newParser();
            InputSource inStream = new InputSource();
            inStream.setCharacterStream(new StringReader(inString));
            parser.parse(inStream);
            Document doc = parser.getDocument();
            return doc;
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serializes into memory and decodes the bytes with the platform default charset. Returns ""
     * if the write fails.
     */
    public static String getXMLAsString (Document doc) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String inputXMLString = "";
        try {
            XUtils.save(doc, out);
            inputXMLString = new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputXMLString;
    }

    /**
     * Same as getXMLAsString but for a single element, using the element save overload with
     * default format settings.
     */
    public static String getElementAsString (Element element) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String xmlString = "";
        try {
            XUtils.save(element, out);
            xmlString = new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return xmlString;
    }

    /**
     * Parse and I/O errors are printed rather than thrown; a missing file throws
     * IllegalArgumentException. If parsing fails, getDocument() may be null, so the final call can
     * throw NullPointerException. The stream is closed only when parsing succeeds.
     */
    public static Element getRootElement (String fileName) {
        File file = new File(fileName);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException("File not found: " + fileName, e);
        }
        DOMParser parser = newParser();

        try {
            parser.parse(new InputSource(in));
            in.close();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return parser.getDocument().getDocumentElement();
    }

    /**
     * Delegates to getDocumentFromStream and so shares its error handling: on a failed parse the
     * document may be null before getDocumentElement is called.
     */
    public static Element getRootElementFromStream (InputStream in) {
        return getDocumentFromStream(in).getDocumentElement();
    }

    /**
     * A path without a leading slash is resolved relative to this class's package, as
     * Class.getResourceAsStream does. The stream is closed only after a successful parse.
     */
    public static Element getRootElementFromResource (String path) {
        DOMParser parser = newParser();
        try {
            InputStream in = XUtils.class.getResourceAsStream(path);
            parser.parse(new InputSource(in));
            in.close();
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return parser.getDocument().getDocumentElement();
    }

    public static Element getRootElementFromString (String contents) {
        // getBytes uses the platform default charset. The parser then reads those bytes, not the
        // original characters.
        ByteArrayInputStream in = new ByteArrayInputStream(contents.getBytes());
        Element element = getRootElementFromStream(in);
        // The stream was already closed on a successful parse, so this close covers the path where
        // parsing failed.
        try { in.close(); } catch (IOException e) { e.printStackTrace(); }
        return element;
    }

    /**
     * Errors are printed, not thrown, and the stream is closed only when parse returns normally.
     */
    public static Document getDocumentFromStream (InputStream in) {
        DOMParser parser = newParser();
        try {
            parser.parse(new InputSource(in));
            in.close();
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return parser.getDocument();
    }

    /**
     * getElementsByTagName searches all descendants in document order, excluding element itself.
     * getAttribute returns "" for a missing attribute, so an attributeValue of "" also matches
     * elements without that attribute. attributeValue must not be null, since equals is called on
     * it.
     */
    public static Vector<Element> getElementsByTagNameAndAttribute (Element element, String tagName, String attributeName, String attributeValue) {
		NodeList nodeList = element.getElementsByTagName(tagName);
		Vector<Element> nodeListVector = new Vector<Element>();

		for (int i = 0; i < nodeList.getLength(); i++){
			Element currentElement = (Element)nodeList.item(i);
			if (attributeValue.equals(currentElement.getAttribute(attributeName))) {
				nodeListVector.addElement(currentElement);
			}
		}
        return nodeListVector;
    }

    //merges the attributes of matching descendants of second into the descendants of first
    public static Element mergeChildren (Element first, Element second, String tagName, String childIdentifierAttribute) {
        // The NodeList is live, but merge changes only attributes, so the list's length and order
        // stay fixed during the loop.
        NodeList nodeList = first.getElementsByTagName(tagName);

        for (int i = 0; i < nodeList.getLength(); i++) {
            Element firstChild = (Element) nodeList.item(i);
            String childIdentifierAttributeValue = firstChild.getAttribute(childIdentifierAttribute);
            // Example: a first title with id="t1" label="A" and a second title with id="t1"
            // label="B" width="5" leaves the first with id="t1" label="B" width="5". A first child
            // with no id looks up "" and can match second children that also lack it.
            Vector<Element> matches = getElementsByTagNameAndAttribute(second, tagName, childIdentifierAttribute, childIdentifierAttributeValue);
            if (matches.size() <= 0) continue;
            // When several descendants of second share the identifier, only the first in document
            // order is merged.
            Element match = matches.get(0);
            merge(firstChild, match);
        }
        return first;
    }

    //copies the attributes of second onto first
    public static Element merge (Element first, Element second) {
        // Same-named attributes take second's value, attributes only on first are kept, and child
        // nodes of either element are not touched.
        NamedNodeMap attributeMap = second.getAttributes();
        for(int i = 0; i < attributeMap.getLength(); i++) {
            Attr attribute = (Attr) attributeMap.item(i);
            first.setAttribute(attribute.getName(), attribute.getValue());
        }
        return first;
    }

    public static void main (String[] args) throws Exception {
        // Takes the first headers element from each of two grid files. Merges their own
        // attributes, then each title descendant by id, and prints the result to standard output.
        Element firstElement = (Element) getRootElement("e:\\temp\\test\\prog-PCOM_CODES_APPL_CODES-grid.xml").getElementsByTagName("headers").item(0);
        Element secondElement = (Element) getRootElement("e:\\temp\\test\\inst-PCOM_CODES_APPL_CODES-grid.xml").getElementsByTagName("headers").item(0);
        XUtils.merge(firstElement, secondElement);
        XUtils.mergeChildren(firstElement, secondElement, "title", "id");
        XUtils.save(firstElement, System.out);
    }
}
