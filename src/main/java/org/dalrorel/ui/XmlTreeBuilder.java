/*
 * Turns an XML document into a TreeNodeSetImpl that Tree can display. Every constructor ends with
 * a root ParentNodeImpl made from the document element's identity, name and desc attributes. The
 * File and InputStream forms first parse with Xerces, with external entities turned off. build
 * then walks the root's element children: top-level "child" elements become leaf nodes on the
 * spot, and other elements go to addNode, which handles "child" and "parent" and recurses through
 * parents. Every node is registered in the one set held in tree, and main parses the location
 * given as the first argument and shows the result in a Swing frame.
 */
package org.dalrorel.ui;

import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.ds.impl.tree.ParentNodeImpl;
import org.dalrorel.ds.impl.tree.TreeNodeImpl;
import org.dalrorel.ds.impl.tree.TreeNodeSetImpl;
import org.dalrorel.ds.models.tree.ParentNode;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlTreeBuilder implements TreeBuilder {

    /**
     * Document element that build walks; every constructor sets it.
     */
    protected Element root = null;
    /**
     * Starts out holding only the root. Each call to build adds to this same instance rather than
     * making a new set.
     */
    protected TreeNodeSetImpl tree = null;

    public XmlTreeBuilder(File file) {
        try {
            DOMParser parser = new DOMParser();
            // These two SAX features stop the parser from loading external general and parameter
            // entities, so entity references to other files or URLs are not fetched.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // parse takes a system ID, so the file is passed by its absolute path.
            parser.parse(file.getAbsolutePath());
            Document document = parser.getDocument();
            root = document.getDocumentElement();
            ParentNodeImpl baseNode = new ParentNodeImpl(root.getAttribute("identity"));
            baseNode.setAttribute("name", root.getAttribute("name"));
            baseNode.setAttribute("desc", root.getAttribute("desc"));
            tree = new TreeNodeSetImpl(baseNode);
        } catch (Exception e) {
            // Any parse or setup failure is printed and then rethrown unchecked, so the
            // constructor never returns a builder without a tree.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public XmlTreeBuilder(InputStream in) {
        try {
            DOMParser parser = new DOMParser();
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The stream is wrapped in an InputSource because the String form of parse expects a
            // system ID.
            parser.parse(new InputSource(in));
            Document document = parser.getDocument();
            root = document.getDocumentElement();
            ParentNodeImpl baseNode = new ParentNodeImpl(root.getAttribute("identity"));
            baseNode.setAttribute("name", root.getAttribute("name"));
            baseNode.setAttribute("desc", root.getAttribute("desc"));
            tree = new TreeNodeSetImpl(baseNode);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Works from an element that is already parsed, so nothing is parsed here and no exception is
     * caught.
     */
    public XmlTreeBuilder(Element root) {
        this.root = root;
        ParentNodeImpl baseNode = new ParentNodeImpl(root.getAttribute("identity"));
        baseNode.setAttribute("name", root.getAttribute("name"));
        baseNode.setAttribute("desc", root.getAttribute("desc"));
        tree = new TreeNodeSetImpl(baseNode);
    }

    public TreeNodeSet build() {
        NodeList nodeList = root.getChildNodes();
        // Visit the top level.
        for (int i = 0; i < nodeList.getLength(); i++) {
            // Text, comment and other non-element nodes between elements are skipped.
            if (nodeList.item(i) instanceof Element) {
                Element element = (Element) nodeList.item(i);
                // Top-level "child" elements are built here rather than in addNode. Unlike there,
                // no "type" attribute is required and no additional-info elements are read.
                if (element.getTagName().equals("child")) {
                    if (element.getAttribute("identity") == null)
                        throw new RuntimeException("Attribute <identity> missing for root element.");

                    TreeNodeImpl treeNodeImpl = new TreeNodeImpl(element.getAttribute("identity"));
                    if (element.getAttribute("desc") != null)
                        treeNodeImpl.setAttribute("desc", element.getAttribute("desc"));
                    if (element.getAttribute("name") == null)
                        throw new RuntimeException("Attribute <name> missing for element identified by <" + element.getAttribute("identity") + ">");
                    treeNodeImpl.setAttribute("name", element.getAttribute("name"));
                    // Copies every XML attribute, identity included, on top of the name and desc
                    // set above; for those two the values are the same.
                    NamedNodeMap nodeMap = element.getAttributes();
                    int nodeMapLength = nodeMap.getLength();
                    for (int mapIdx = 0; mapIdx < nodeMapLength; mapIdx++) {
                        Attr attribute = (Attr) nodeMap.item(mapIdx);
                        String name = attribute.getName();
                        String value = attribute.getNodeValue();
                        treeNodeImpl.setAttribute(name, value);
                    }
                    // The node gets the root's identity as its parent key, is registered in the
                    // set, and is then attached to the root as a child.
                    treeNodeImpl.setParentKey(tree.root().identity());
                    tree.addNode(treeNodeImpl);
                    tree.root().addChild(treeNodeImpl);
                } else {
                    // For elements other than "child" or "parent", addNode returns null, which is
                    // not passed to addChild.
                    TreeNode topNode = addNode(tree.root(), element);
                    if (topNode != null)
                        tree.root().addChild(topNode);
                }
            }
        }

        // Finally return this tree set and let the client
        // do as they like.
        return tree;
    }

    /**
     * Creates the node for one element, registers it in the set with the given parent's key, which
     * links it under that parent (nested elements of a "parent" likewise), and returns it.
     */
    protected TreeNode addNode(ParentNode parent, Element element) {
        // Stays null for tags other than "child" and "parent". Both the caller and the recursion
        // below rely on that null to skip such elements.
        TreeNode currentNode = null;
        if (element.getTagName().equals("child")) {
            if (element.getAttribute("identity") == null)
                throw new RuntimeException("Mandatory attribute <identity> missing for one of the elements.");
            currentNode = new TreeNodeImpl(element.getAttribute("identity"));
            if (element.getAttribute("name") == null)
                throw new RuntimeException("Attribute <name> missing for element identified by <" + element.getAttribute("identity") + ">");
            ((TreeNodeImpl) currentNode).setAttribute("name", element.getAttribute("name"));
            if (element.getAttribute("desc") != null)
                ((TreeNodeImpl) currentNode).setAttribute("desc", element.getAttribute("desc"));
            // Unlike a top-level child, a child reached here must carry a "type" attribute.
            if (element.getAttribute("type") == null)
                throw new RuntimeException("Attribute <type> missing for element identified by <" + element.getAttribute("identity") + ">");

            // First load all attribute
            NamedNodeMap nodeMap = element.getAttributes();
            int nodeMapLength = nodeMap.getLength();
            for (int mapIdx = 0; mapIdx < nodeMapLength; mapIdx++) {
                Attr attribute = (Attr) nodeMap.item(mapIdx);
                String name = attribute.getName();
                String value = attribute.getNodeValue();
                ((TreeNodeImpl) currentNode).setAttribute(name, value);
            }

            ((TreeNodeImpl) currentNode).setAttribute("type", element.getAttribute("type"));

            // Next load additional fields.
            NodeList additionalInfoNodeList = element.getElementsByTagName("additional-info");
            // getElementsByTagName searches all descendants, not only direct children, so an
            // additional-info element at any depth inside this child counts, in document order. A
            // later entry with the same name overwrites an earlier one.
            for (int ninIdx = 0; ninIdx < additionalInfoNodeList.getLength(); ninIdx++) {
                Element infoElement = (Element) additionalInfoNodeList.item(ninIdx);
                String name = infoElement.getAttribute("name");
                // Takes the text of the first child; an empty additional-info element gives an
                // empty value.
                String value = infoElement.getFirstChild() == null ? "" : infoElement.getFirstChild().getNodeValue();
                ((TreeNodeImpl) currentNode).setAttribute(name, value);
            }

            // The XML attributes are copied a second time after additional-info, so an XML
            // attribute beats an additional-info entry with the same name. For example, label="A"
            // together with <additional-info name="label">B</additional-info> leaves label as A.
            nodeMap = element.getAttributes();
            nodeMapLength = nodeMap.getLength();
            for (int mapIdx = 0; mapIdx < nodeMapLength; mapIdx++) {
                Attr attribute = (Attr) nodeMap.item(mapIdx);
                String name = attribute.getName();
                String value = attribute.getNodeValue();
                ((TreeNodeImpl) currentNode).setAttribute(name, value);
            }

            ((TreeNodeImpl) currentNode).setParentKey(parent.identity());
            tree.addNode(currentNode);

        } else if (element.getTagName().equals("parent")) {

            if (element.getAttribute("identity") == null)
                throw new RuntimeException("Mandatory attribute <identity> missing for one of the elements.");
            // A "parent" element must have identity, name and type, just like a nested child.
            currentNode = new ParentNodeImpl(element.getAttribute("identity"));
            if (element.getAttribute("name") == null)
                throw new RuntimeException("Attribute <name> missing for element identified by <" + element.getAttribute("identity") + ">");
            ((ParentNodeImpl) currentNode).setAttribute("name", element.getAttribute("name"));
            if (element.getAttribute("desc") != null)
                ((ParentNodeImpl) currentNode).setAttribute("desc", element.getAttribute("desc"));
            if (element.getAttribute("type") == null)
                throw new RuntimeException("Attribute <type> missing for element identified by <" + element.getAttribute("identity") + ">");

            // First load all attribute
            ((ParentNodeImpl) currentNode).setAttribute("type", element.getAttribute("type"));
            // Here the XML attributes are copied before additional-info, which is the reverse of
            // the child branch. A direct additional-info entry therefore wins: label="A" with a
            // direct <additional-info name="label">B</additional-info> leaves label as B.
            NamedNodeMap nodeMap = element.getAttributes();
            int nodeMapLength = nodeMap.getLength();
            for (int mapIdx = 0; mapIdx < nodeMapLength; mapIdx++) {
                Attr attribute = (Attr) nodeMap.item(mapIdx);
                String name = attribute.getName();
                String value = attribute.getNodeValue();
                ((TreeNodeImpl) currentNode).setAttribute(name, value);
            }

            // Next load additional fields.
            NodeList additionalInfoNodeList = element.getElementsByTagName("additional-info");
            for (int ninIdx = 0; ninIdx < additionalInfoNodeList.getLength(); ninIdx++) {
                Element infoElement = (Element) additionalInfoNodeList.item(ninIdx);
                // The search also returns additional-info elements belonging to nested child and
                // parent elements. Only those directly inside this element are kept, so the fields
                // of descendants do not land on the parent.
                if (infoElement.getParentNode() != element)
                    continue;
                String name = infoElement.getAttribute("name");
                String value = infoElement.getFirstChild() == null ? "" : infoElement.getFirstChild().getNodeValue();
                ((TreeNodeImpl) currentNode).setAttribute(name, value);
            }
            ((ParentNodeImpl) currentNode).setParentKey(parent.identity());

            // Finally add this current node to the tree.
            tree.addNode(currentNode);

            // The parent is registered before its children are visited, so the set already holds
            // it when any node with its identity as parent key arrives. Every element child is
            // passed on, and additional-info or any other tag returns null from the call and adds
            // nothing.
            NodeList nodeList = element.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                if (nodeList.item(i) instanceof Element) {
                    Element childElement = (Element) nodeList.item(i);
                    // tree.addNode links the child under this parent through its parent key.
                    addNode((ParentNode) currentNode, childElement);
                }
            }
        }
        // A child yields a leaf, and a parent yields a node whose whole subtree is already
        // registered. Any other tag yields null.
        return currentNode;
    }

    /**
     * arg[0] is the XML location handed to the parser. With no argument the method throws before
     * any window opens.
     */
    public static void main(String arg[]) throws Exception {
        DOMParser parser = new DOMParser();
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.parse(arg[0]);
        Document document = parser.getDocument();
        Element root = document.getDocumentElement();
        // The document is already parsed at this point, so the Element constructor is used.
        XmlTreeBuilder builder = new XmlTreeBuilder(root);

        final JFrame frame = new JFrame();
        // FlowLayout places the scroll pane and the text field side by side at their preferred
        // sizes.
        frame.getContentPane().setLayout(new FlowLayout());
        
        final JPanel panel = new JPanel();
        
        TreeNodeSet treeNodeSet = builder.build();
        // Display the tree.
        Tree tree = new Tree(treeNodeSet);
        // Fills in the display nodes, since the constructor made only the root.
        tree.build();

        final ContextMenu contextMenu = new ContextMenu(treeNodeSet); 
        // The context menu is built from the same node set as the tree.
        contextMenu.build();
        panel.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent me) {
                // Only the right button (BUTTON3) opens the context menu, at the press point in
                // panel coordinates; other buttons are only logged.
                if (me.getButton() == MouseEvent.BUTTON3) {
                    System.out.println("Button 3 pressed.");
                    contextMenu.show(panel, me.getX(), me.getY());
                } else {
                    System.out.println("Button <" + me.getButton() + "> pressed.");
                }
            }
        });
        panel.add(tree);
        // The menu bar is also built from the same node set as the tree and the context menu.
        ConfigurableMenuBar menuBar = new ConfigurableMenuBar(treeNodeSet);
        menuBar.build();
        JScrollPane scroller = new JScrollPane(panel,
                                               JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                               JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        
        frame.setJMenuBar(menuBar);
        frame.getContentPane().add(scroller);
        frame.getContentPane().add(new JTextField(20));
        frame.setSize(400,400);
        frame.setLocation(10, 10);
        // Closing the frame ends the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
    
    

}
