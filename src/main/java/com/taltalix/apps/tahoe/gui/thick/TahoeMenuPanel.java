/*
 * Shows a navigation tree in a frame: when the frameset supplies the context, the panel loads an
 * XML tree description from the resource path given there and builds the Tree from it.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.dalrorel.ui.Tree;
import org.dalrorel.ui.XmlTreeBuilder;
import org.dalrorel.util.ResourceUtils;

public class TahoeMenuPanel extends DefaultPanel {

    Tree tree = null;

    public void setMenu(TreeNodeSet treeNodeSet){
        tree = new Tree(treeNodeSet);
        tree.build();
        // Tooltip text is taken from the attribute named "action".
        tree.setToolTipTextAttributeName("action");
        tree.setVerifyInputWhenFocusTarget(false);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext){
        // The context must hold a "tree.path" attribute, whose string form names the resource to
        // read.
        InputStream in = ResourceUtils.getStream(applicationContext.getAttribute("tree.path").toString());
        XmlTreeBuilder builder = new XmlTreeBuilder(in);
        try{
            // The stream is closed before builder.build() runs; a close failure is only printed.
            in.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        setMenu(builder.build());
    }

    @Override
    public JComponent getComponent(){
        // Stays null until setApplicationContext has built the tree.
        return tree;
    }

    /**
     * Returns the component preferred size
     */
    @Override
    public Dimension getPreferredSize(){
        return new Dimension(100, 120);
    }
    
}
