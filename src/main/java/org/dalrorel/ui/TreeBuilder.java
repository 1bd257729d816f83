/*
 * Source of a TreeNodeSet, such as XmlTreeBuilder builds from XML.
 */
package org.dalrorel.ui;

import org.dalrorel.ds.models.tree.TreeNodeSet;

public interface TreeBuilder {

    public TreeNodeSet build();
}
