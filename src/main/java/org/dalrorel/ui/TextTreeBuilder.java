/*
 * The constructor ignores its argument, leaving source null; build returns null and main does
 * nothing.
 */
package org.dalrorel.ui;

import org.dalrorel.ds.models.tree.TreeNodeSet;

public class TextTreeBuilder { 
	
protected String source = null;
	
	public TextTreeBuilder(String source) {  
	}
	
	public TreeNodeSet build() {  
		return null; //TODO: Implement
	} 
	
	public static void main(String[] args) {
		
	}
	
}
