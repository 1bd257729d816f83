package org.dalrorel.ui;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.dalrorel.ds.impl.tree.ParentNodeImpl;
import org.dalrorel.ds.impl.tree.TreeNodeImpl;
import org.dalrorel.ds.impl.tree.TreeNodeSetImpl;
import org.dalrorel.ds.models.tree.ParentNode;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.w3c.dom.Element;

/**
 * Builds a tree from dotted map keys, where each dot marks one level.
 */
public class MapDataTreeBuilder implements TreeBuilder {
	
	TreeNodeSetImpl tree = null;
	
	Map map = null;
	
	ParentNodeImpl root = null;
	
	public MapDataTreeBuilder(Map map) {
		this.map = map;
		root = new ParentNodeImpl("ROOT");
		tree = new TreeNodeSetImpl(root);
		
	}
	
	@Override
	public TreeNodeSet build() {
		
		
		// For each item in the passed map
		Iterator keys = map.keySet().iterator();
		while(keys.hasNext()) {
			String key = (String)keys.next();
			
			// Break the hierarchy
			String[] hierarchy = key.split("\\.");
			
			/*
			 * For each node in the above retrieved tokens of the name/value map
			 */
			for(int i = (hierarchy.length - 1); i >= 0; i--) {
				
				
				// Get the parent key
				if(key.indexOf(".") == -1) {
					getNode(key, "ROOT", false);
					break;
				}
				String parentKey = key.substring(0, key.lastIndexOf("."));
				
				// Case : If  the parent key is the first level of the tree then add it to root
				if((parentKey.indexOf(".")) == -1) {
					getNode(parentKey, "ROOT", true);
					getNode(key, parentKey, false);
				}
				else {
					String grandParentKey = parentKey.substring(0, parentKey.lastIndexOf("."));

					getNode(parentKey, grandParentKey,  true);
					// The leaf is added as a plain node; once key is a parent key, find returns
					// the existing node and nothing is re-added.
					getNode(key, parentKey, false);
					// Moves one level up so the next pass works on the parent; e.g. "a.b.c" adds
					// "a.b" then "a.b.c", then becomes "a.b".
					key = parentKey;
					
				}
				
			}		
		}
		
	return tree;
	}
	
	/*
	 * Based on whether isParent is true or false, adds a parent node or a plain node. 
	 * Missing ancestors are added first; the node is added as a child of the root 
	 * when parentKey is the root's identity.
	 */
	public TreeNode getNode(String name, String parentKey, boolean isParent) {
		
		// Locate the node with the given name i.e. key (key = name.) 
		TreeNode treeNode = (TreeNode)tree.find(name);
		
		// If not yet added, recursively add the whole hierarchy
		if(treeNode == null) {
			// Check parent key
			if(!("ROOT".equals(parentKey))) {
				if((parentKey.indexOf(".")) != -1) {
					getNode(parentKey, parentKey.substring(0, parentKey.lastIndexOf(".")), true);
				}
				else {
					getNode(parentKey, "ROOT", true);
				}
			}
			// Add the new node
			if(isParent)
				treeNode = new ParentNodeImpl(name);
			else
				treeNode = new TreeNodeImpl(name);
			
			((TreeNodeImpl)treeNode).setParentKey(parentKey);
			tree.addNode(treeNode);
			// Only first-level nodes are linked to the root here; deeper nodes are tied to parents
			// only by their parent key.
			if(tree.root().identity().equals(parentKey)) {
				tree.root().addChild(treeNode);
			}
		}
		
		return treeNode;
	}
	
	public static void main(String[] args) throws Exception{
		
		FileInputStream in = new FileInputStream("config\\MapData.txt");
		Properties props = new Properties();
		props.load(in);
		in.close();
		MapDataTreeBuilder builder = new MapDataTreeBuilder(props);
		TreeNodeSet treeNodeSet = builder.build();
		
		Iterator list = treeNodeSet.list();
		while(list.hasNext()) {
			TreeNode testNode = (TreeNode)list.next();			
			System.out.print(testNode.identity() + " s/o " + testNode.parentKey());
			
			if(testNode instanceof ParentNode) {
				System.out.println("[" + ((ParentNode)testNode).childList().length + "]");
			}
			else
				System.out.println();
		}
		
		// Create a new DOM instance
		DocumentImpl document = new DocumentImpl();
		
		Element root = document.createElement(treeNodeSet.root().identity().toString());
		
		ParentNode rootNode = treeNodeSet.root();
		System.out.println("Root node's identity = [" + rootNode.identity() + "] " + rootNode.childList().length);
		TreeNode[] firstLevelChildren = rootNode.childList();
		for(int i = 0; i < firstLevelChildren.length; i++) {
			
			appendChild(root, firstLevelChildren[i]);
			
		}
		
		document.appendChild(root);
		
		FileOutputStream out = new FileOutputStream("config\\MapDataOut.xml");
		OutputFormat outputFormat = new OutputFormat(document);
		outputFormat.setIndenting(true);
		XMLSerializer serializer = new XMLSerializer(out, outputFormat);
		serializer.serialize(document.getDocumentElement());
		out.flush();
		out.close();
		
		
	}
	
	public static void appendChild(Element parent, TreeNode node) {
		
			Element element = parent.getOwnerDocument().createElement("param");
			parent.appendChild(element);
			
			String name = node.identity().toString();
			// Only the last dotted segment is written, e.g. "a.b.c" becomes name "c".
			element.setAttribute("name", name.substring(name.lastIndexOf(".") + 1, name.length()));
			
			// Attributes are only read from the node; build never stores a value from the map.
			if(node.getAttribute("value") != null) {
				element.setAttribute("value", node.getAttribute("value").toString());
			}
								
			
			if(node instanceof ParentNode) {
				TreeNode[] children = ((ParentNode)node).childList();				
				for(int i = 0; i < children.length; i++) {
		
					appendChild(element, children[i]);
					
				}			
			}
			
	}

}
