/*
 * Parses an XML stream into a DOM Document once, then offers navigation helpers over it. The
 * constructor disables external entity and DTD loading where the parser supports it, and rethrows
 * any failure unchanged. Static helpers take an Element and return null or an empty string for a
 * null root rather than throwing; instance methods apply them to the document's root element.
 */
package com.lantafen.tool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlReader {

    Document doc;

    public XmlReader(InputStream in) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // keep the parser from loading external entities and DTDs
            disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
            disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
            disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
            doc = factory.newDocumentBuilder().parse(in);
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword here only tells the compiler this path
            // ends.
            throw XmlReader.<RuntimeException>sneakyThrow(t);
        }
    }

    private static void disableFeature(DocumentBuilderFactory factory, String feature) {
        try {
            // A parser that does not know the feature throws ParserConfigurationException, which
            // is ignored so parsing still proceeds.
            factory.setFeature(feature, false);
        } catch (Exception e) {
            // the parser does not support this feature
        }
    }

    // rethrows the original exception unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions such as IOException or SAXException leave
        // the constructor without being declared.
        throw (T) thrown;
    }

    public static String getText(Element rootTag) {
        if (rootTag == null) {
            return "";
        }
        String result = null;
        String cdata = null;
        NodeList list = rootTag.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (node.getNodeType() == Node.TEXT_NODE) {
                // Each later text node overwrites the earlier one, so only the last text child is
                // kept, and a CDATA section wins over text: <a>x<![CDATA[y]]>z</a> gives y.
                result = node.getNodeValue();
            } else if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                cdata = node.getNodeValue();
            }
        }
        // An element with neither text nor CDATA children yields null, unlike a null element,
        // which yields an empty string.
        return cdata == null ? result : cdata;
    }


    public static Element[] getChildElements(Element root, String tag) {
        if (root == null) {
            return null;
        }
        NodeList list = root.getChildNodes();
        List<Node> nodes = new ArrayList<>();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // Only direct children are checked; a null tag accepts every child element.
                if (tag == null || tag.equals(node.getNodeName())) {
                    nodes.add(node);
                }
            }
        }
        // No match returns null rather than an empty array.
        if (nodes.size() == 0) {
            return null;
        }
        Element[] result = new Element[nodes.size()];
        for (int i = 0; i < nodes.size(); i++) {
            result[i] = (Element) nodes.get(i);

        }
        return result;
    }


    public static Element[] getElementsByTag(Element root, String tag) {
        if (root == null) {
            return null;
        }
        // getElementsByTagName searches all descendants in document order, not the root itself.
        NodeList nodes = root.getElementsByTagName(tag);
        int length = nodes.getLength();
        if (length < 1) {
            return null;
        }
        Element[] result = new Element[length];
        for (int i = 0; i < nodes.getLength(); i++) {
            result[i] = (Element) nodes.item(i);
        }
        return result;
    }


    public static Element getChildElement(Element root, String name) {
        if (root == null) {
            return null;
        }
        NodeList list = root.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
                return (Element) node;
            }
        }
        return null;
    }

    public static String getChildText(Element root, String name) {
        if (root == null) {
            return "";
        }
        Element child = getChildElement(root, name);
        if (child == null) {
            // A missing child gives null, while a null root gives an empty string.
            return null;
        }
        return getText(child);
    }


    public Document getDocument() {
        return doc;
    }


    public Element[] getElements(String name) {
        return getElementsByTag(getRootElement(), name);
    }

    public Element getRootElement() {
        return doc.getDocumentElement();
    }

    public Element getElement(String name) {
        Element[] elms = getElements(name);
        if(elms != null){
            // The first match in document order is returned.
            return elms[0] ;
        }
        return null;
    }

}
