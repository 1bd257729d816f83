/*
 * Event whose source is a UITreeNode, handed back cast by getUITreeNode.
 */
package org.dalrorel.ui;

import java.util.EventObject;

public class NodeSelectionEvent extends EventObject { 
	
public NodeSelectionEvent(UITreeNode source) {
		super(source);
	}

public UITreeNode getUITreeNode() {
	return ((UITreeNode)source);
}


}
