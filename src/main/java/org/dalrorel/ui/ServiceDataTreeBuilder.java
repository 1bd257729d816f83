/*
 * Turns a DOM element into a TreeNodeSet whose root is a parent node named by the element's name
 * attribute. build walks the element's direct child elements: one whose isParent attribute is
 * exactly "true" goes through addNode, which recurses into its child elements, and any other
 * becomes a leaf; each node copies its element's attributes and records its parent's identity as
 * parent key. find resolves a dot-separated path by node name, and main parses an XML file, builds
 * trees from its first input and output elements and shows them with a search field.
 */
package org.dalrorel.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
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

public class ServiceDataTreeBuilder
       implements TreeBuilder {
	
	/**
	 * Element whose child elements build reads; its own attributes other than name are not copied
	 * into the tree.
	 */
	protected Element root = null;
	
	protected TreeNodeSetImpl tree = null;
	
	public ServiceDataTreeBuilder(Element root) {
		this.root = root;
		// The name attribute serves both as the identity and as a stored attribute of the root
		// node.
		ParentNodeImpl baseNode = new ParentNodeImpl(root.getAttribute("name"));
		baseNode.setAttribute("name", root.getAttribute("name"));
		tree = new TreeNodeSetImpl(baseNode);
	}
	
public TreeNodeSet build() {
	
	NodeList nodeList = root.getChildNodes();
	for(int i = 0; i < nodeList.getLength(); i++) {
		if(!(nodeList.item(i) instanceof Element))
			continue;
		
		Element element = (Element)nodeList.item(i);		
		
		// Any isParent value other than exactly "true", including an absent one, makes a leaf.
		boolean isParent = "true".equals(element.getAttribute("isParent"));
		
		if(!isParent) {
			
			if(element.getAttribute("name") == null) {
				throw new RuntimeException("Attribute <name> missing for root element.");   //FIXME: Create an exception class for this
			}
									
			TreeNodeImpl treeNodeImpl = new TreeNodeImpl(element.getAttribute("name"));
            
			// Maintain the name list
			if(element.getAttribute("name") != null)
			    treeNodeImpl.setAttribute("name", element.getAttribute("name"));
		
			// Maintain the type list
			if(element.getAttribute("type") != null)
		        treeNodeImpl.setAttribute("type", element.getAttribute("type"));
			
			// Maintain the value list
			if(element.getAttribute("value") != null)
		        treeNodeImpl.setAttribute("value", element.getAttribute("value"));
			
			// Copies every attribute, so isParent and any extra attributes are stored too, and
			// name, type and value are set again to the same strings.
			NamedNodeMap otherAttributes = element.getAttributes();
			for(int j = 0, length = otherAttributes.getLength(); j < length; j++) {
				Attr attribute = (org.w3c.dom.Attr)otherAttributes.item(j);
				treeNodeImpl.setAttribute(attribute.getName(), attribute.getValue());
			}
						
			// Set the parent key 
			treeNodeImpl.setParentKey(tree.root().identity());
			tree.addNode(treeNodeImpl);
			// First-level leaves are registered in the set and linked as children of the root.
			tree.root().addChild(treeNodeImpl);
		}
		else {
			
			// addNode registers the whole subtree before returning its top node, which is then
			// linked to the root.
			tree.root().addChild(addNode(tree.root(), element));
		}

	}
	
	return tree;	
}

/**
 * Builds a node for currentElement under parent and returns it. Only build calls addChild, for
 * first-level nodes; nested nodes are tied to their parent solely by parent key and registration
 * in the set.
 */
protected TreeNode addNode(ParentNode parent, Element currentElement) {
	
	TreeNode currentNode = null;
	
	boolean isParent = "true".equals(currentElement.getAttribute("isParent"));
	
	if(!(isParent)) {
		
		if(currentElement.getAttribute("name") == null) {
			throw new RuntimeException("Mandatory attribute <name> missing for one of the elements.");   //FIXME: Create an exception class for this
		}
								
		currentNode = new TreeNodeImpl(currentElement.getAttribute("name"));
         
		// Maintain the name list
		if(currentElement.getAttribute("name") != null)
		    ((TreeNodeImpl)currentNode).setAttribute("name", currentElement.getAttribute("name"));
	
		// Maintain the type list
		if(currentElement.getAttribute("type") != null)
	        ((TreeNodeImpl)currentNode).setAttribute("type", currentElement.getAttribute("type"));
		
		// Maintain the value list
		if(currentElement.getAttribute("value") != null)
	        ((TreeNodeImpl)currentNode).setAttribute("value", currentElement.getAttribute("value"));
		
		NamedNodeMap otherAttributes = currentElement.getAttributes();
		for(int j = 0, length = otherAttributes.getLength(); j < length; j++) {
			Attr attribute = (org.w3c.dom.Attr)otherAttributes.item(j);
			((TreeNodeImpl)currentNode).setAttribute(attribute.getName(), attribute.getValue());
		}
		
		((TreeNodeImpl)currentNode).setAttribute("type", currentElement.getAttribute("type"));
		otherAttributes = currentElement.getAttributes();
		for(int j = 0, length = otherAttributes.getLength(); j < length; j++) {
			Attr attribute = (org.w3c.dom.Attr)otherAttributes.item(j);
			((TreeNodeImpl)currentNode).setAttribute(attribute.getName(), attribute.getValue());
		}
		
		((TreeNodeImpl)currentNode).setParentKey(parent.identity());
		tree.addNode(currentNode);
	}
	
	else {
		
		if(currentElement.getAttribute("name") == null) {
			throw new RuntimeException("Mandatory attribute <name> missing for one of the elements.");   //FIXME: Create an exception class for this
		}
								
		currentNode = new ParentNodeImpl(currentElement.getAttribute("name"));
         
		// Maintain the name list
		if(currentElement.getAttribute("name") != null)
		    ((ParentNodeImpl)currentNode).setAttribute("name", currentElement.getAttribute("name"));
		// Maintain the type list
		if(currentElement.getAttribute("type") != null)
	        ((ParentNodeImpl)currentNode).setAttribute("type", currentElement.getAttribute("type"));
		
		NamedNodeMap otherAttributes = currentElement.getAttributes();
		for(int j = 0, length = otherAttributes.getLength(); j < length; j++) {
			Attr attribute = (org.w3c.dom.Attr)otherAttributes.item(j);
			((TreeNodeImpl)currentNode).setAttribute(attribute.getName(), attribute.getValue());
		}
		
		((ParentNodeImpl)currentNode).setParentKey(parent.identity());
		// The parent node is registered before recursing, so its children's parent key names a
		// node already in the set.
		tree.addNode(currentNode);
		
		// Child nodes only for parent node
		NodeList nodeList = currentElement.getChildNodes();
		for(int i = 0; i < nodeList.getLength(); i++) {
			if(!(nodeList.item(i) instanceof Element))
				continue;
			Element element = (Element)nodeList.item(i);
			addNode((ParentNode)currentNode, element);
		}
	}	
	
	return currentNode; 
}

/**
 * Splits the path on dots and looks up each segment by name alone, returning the first result that
 * is not a ParentNode, which is null when a segment matches nothing. For "input.user.id", with
 * input and user parent nodes and id a leaf, it returns the id node; it returns null when every
 * segment names a parent node.
 */
TreeNode find(String path) {
	
	// path = "<root-node>.<child-node>"
	String[] pathElements = path.split("\\.");
	
	
	for(int i = 0; i < pathElements.length; i++) {
		TreeNode node = (TreeNode)tree.get(pathElements[i]);
		if(!(node instanceof ParentNode)) {
			return node;			
		}
		
	}
	
	return null;	
}

public static void main(String[] args) 
       throws Exception {
	
	DOMParser parser = new DOMParser();
	// args[0] is the path of the XML file to parse.
	parser.parse(args[0]);
	Document document = parser.getDocument();
	Element root = document.getDocumentElement();
	// getElementsByTagName searches all descendants, so the first output and input elements at any
	// depth are used; the document must contain both, because the constructor reads the name
	// attribute of the element it gets.
	final Element outputRoot = (Element)root.getElementsByTagName("output").item(0);
	root = (Element)root.getElementsByTagName("input").item(0);
	final ServiceDataTreeBuilder builder = new ServiceDataTreeBuilder(root);
	final ServiceDataTreeBuilder outputBuilder = new ServiceDataTreeBuilder(outputRoot);
	JFrame frame = new JFrame();
	frame.getContentPane().setLayout(new FlowLayout());
	
	JPanel panel = new JPanel();
	JPanel outputPanel = new JPanel();
	
	TreeNodeSet treeNodeSet = builder.build();
	TreeNodeSet outputTreeNodeSet = outputBuilder.build();

	Tree tree = new Tree(treeNodeSet);
	tree.build();
	panel.add(tree);
	
	Tree outputTree = new Tree(outputTreeNodeSet);
	outputTree.build();
	outputPanel.add(outputTree);
	
	// The menu bar is built from the input tree only.
	ConfigurableMenuBar menuBar = new ConfigurableMenuBar(treeNodeSet);
	menuBar.build();
	
	JScrollPane scroller = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	scroller.setPreferredSize(new Dimension(300, 350));
	
	JScrollPane outputScroller = new JScrollPane(outputPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	outputScroller.setPreferredSize(new Dimension(300, 350));
	
	
	frame.setJMenuBar(menuBar);	
	frame.getContentPane().add(scroller);
	frame.getContentPane().add(outputScroller);
		
	final JTextField nodeNameField = new JTextField(20);
	frame.getContentPane().add(nodeNameField);
	
	final JTextField attributeNameField = new JTextField(20);
	frame.getContentPane().add(attributeNameField);
	
	JButton find = new JButton("Find");
	find.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent ae) {
			// Find searches only the input tree and shows the value of the attribute named in the
			// second field.
			TreeNode treeNode = builder.find(nodeNameField.getText());
			JOptionPane.showMessageDialog(null, treeNode.getAttribute(attributeNameField.getText()));
			
		}
		
	});
	
	frame.getContentPane().add(find);
	
	frame.setSize(400, 400);
	frame.setLocation(10, 10);
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.setVisible(true);
}

}
