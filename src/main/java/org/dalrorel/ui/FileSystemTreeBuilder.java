/*
 * TreeBuilder whose build always returns null, so callers receive no TreeNodeSet from it.
 */
package org.dalrorel.ui;

import org.dalrorel.ds.models.tree.TreeNodeSet;

public class FileSystemTreeBuilder implements TreeBuilder {

	/** (non-Javadoc)
	 * @see org.dalrorel.ui.TreeBuilder#build()
	 */
	public TreeNodeSet build() {
		return null;
	}

}
