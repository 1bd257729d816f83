/*
 * Turns a directory into a TreeNodeSet whose base node is named after that directory. build walks
 * the root's direct entries: plain files become leaf TreeNodeImpl nodes attached to the base node,
 * and anything else goes to addNode. addNode creates a ParentNodeImpl keyed by its parent's
 * identity, registers it in the set, and recurses into directories. main is a demo that shows the
 * result in a Tree inside a frame.
 */
package org.dalrorel.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.dalrorel.ds.impl.tree.ParentNodeImpl;
import org.dalrorel.ds.impl.tree.TreeNodeImpl;
import org.dalrorel.ds.impl.tree.TreeNodeSetImpl;
import org.dalrorel.ds.models.tree.ParentNode;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;

public class DirectoryTreeBuilder implements TreeBuilder {

	protected TreeNodeSetImpl tree = null;
	File root = null;

	public DirectoryTreeBuilder(File file) {
		this.root = file;
		ParentNodeImpl baseNode = new ParentNodeImpl(root.getName());
		baseNode.setAttribute("name", root.getName());
		tree = new TreeNodeSetImpl(baseNode);
	}

	/** (non-Javadoc)
	 * @see org.dalrorel.ui.TreeBuilder#build()
	 */
	public TreeNodeSet build() {

		// The root must be a readable directory, because listFiles returns null otherwise.
		File[] childList = this.root.listFiles();

		for (int k = 0; k < childList.length; k++) {

			File element = childList[k];

			if (childList[k].isFile()) {

				TreeNodeImpl treeNodeImpl = new TreeNodeImpl(element.getName());
				// Top-level files get their "name" prefixed with the root name, so "readme.txt"
				// under "1.0.0" becomes "1.0.0/readme.txt". Their key stays the bare file name.
				treeNodeImpl.setAttribute("name", root.getName() + "/" + element.getName());
				treeNodeImpl.setAttribute("file.path", element.getAbsolutePath());
				treeNodeImpl.setParentKey(tree.root().identity());

				tree.addNode(treeNodeImpl);
				tree.root().addChild(treeNodeImpl);

			} else {

				// Only nodes created at this level are attached to the base node with addChild.
				// Deeper nodes are registered in the set with a parent key.
				tree.root().addChild(addNode(tree.root(), element));
			}
		}
		
		return tree;
	}

	protected TreeNode addNode(ParentNode parent, File currentElement) {

		TreeNode currentNode = null;

		// The key is built from the parent's identity, so if the parent is "1.0.0" and the entry
		// is "lib", the key is "1.0.0/lib".
		currentNode = new ParentNodeImpl(parent.identity() + "/" + currentElement.getName());

		((ParentNodeImpl) currentNode).setAttribute("name", currentElement.getName());
		((ParentNodeImpl) currentNode).setAttribute("file.path", currentElement.getAbsolutePath());
		((ParentNodeImpl) currentNode).setParentKey(parent.identity());

		tree.addNode(currentNode);

		// Recursion stops at files, which also become ParentNodeImpl nodes at this depth, only
		// with no children.
		if (currentElement.isDirectory()) {

			File[] nodeList = currentElement.listFiles();

			for (int i = 0; i < nodeList.length; i++) {

				addNode((ParentNode) currentNode, nodeList[i]);
			}
		}

		return currentNode;
	}

	/**
	 * Demo entry point that builds a tree for a fixed path and shows it in a window.
	 */
	public static void main(String[] args) {

		File file = new File("E:\\projects\\sample\\ws\\products\\SampleBuilder\\1.0.0");
		DirectoryTreeBuilder dirTreeBuilder = new DirectoryTreeBuilder(file);

		TreeNodeSet treeNodeSet = dirTreeBuilder.build();

		System.out.println("TreeNodeset" + treeNodeSet);

		//Create and set up the window.
		JFrame frame = new JFrame("TreeDemo");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new FlowLayout());
		frame.add(new JButton("Test"));

		Tree tree = new Tree(treeNodeSet);
		tree.build();

		JScrollPane scrollPane = new JScrollPane(tree);
		scrollPane.setPreferredSize(new Dimension(300, 300));
		frame.add(scrollPane);

		frame.setPreferredSize(new Dimension(400, 400));
		frame.pack();
		frame.setVisible(true);
	}
}
