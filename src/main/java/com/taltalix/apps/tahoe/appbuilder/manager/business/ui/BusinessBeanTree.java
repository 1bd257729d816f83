/*
 * Shows a business bean hierarchy as a Swing tree whose nodes hold the beans themselves. The
 * constructor wraps the given bean in the root node and calls build, which walks getChildren
 * recursively, adds one node per child and registers the BusinessBeanManager as a listener on
 * every bean it visits. The renderer's folder and leaf icons are loaded from relative image paths.
 * createApplication builds a fixed sample hierarchy of 4 actions, each with 4 tasks, each with 4
 * params.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business.ui;

import com.taltalix.apps.tahoe.appbuilder.manager.business.AbstractBusinessBean;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Action;
import com.taltalix.apps.tahoe.appbuilder.manager.business.BusinessBean;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Param;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Task;

import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.dalrorel.common.application.ApplicationContext;

public class BusinessBeanTree extends JTree {

    protected BusinessBean       application;
    protected ApplicationContext applicationContext = null;
    protected DefaultMutableTreeNode root = null;
    protected BusinessBeanManager beanManager = null;

    public BusinessBeanTree(BusinessBean businessBean, BusinessBeanManager beanManager) {
        super(new DefaultMutableTreeNode(businessBean.getName()));
        application = businessBean;
        this.beanManager = beanManager;
        root = (DefaultMutableTreeNode)this.getModel().getRoot();
        root.setUserObject(application);
        setAutoscrolls(true);

        build(root, businessBean);
        // The root bean is registered here because build only registers the children it visits.
        businessBean.addBusinessBeanListener(beanManager);



        // rendering tree
        DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)this.getCellRenderer();
        // The image paths are relative, so Toolkit resolves them against the process working
        // directory.
        renderer.setOpenIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("images/folderopen.gif")));
        renderer.setClosedIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("images/programFolder.gif")));
        renderer.setLeafIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("images/file.gif")));
    }

    /**
     * Depth first: each child node is added to its parent before its own subtree is built.
     * Recursion stops at beans whose getChildren returns null.
     */
    void build(DefaultMutableTreeNode parent, AbstractBusinessBean businessComponent) {
        AbstractBusinessBean[] children = businessComponent.getChildren();

        for (int i=0; i < children.length; i++) {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(children[i].getName());
            node.setUserObject(children[i]);
            children[i].addBusinessBeanListener(beanManager);
            parent.add(node);
            if (children[i].getChildren() != null) {
                node.setAllowsChildren(true);
                build(node, children[i]);
            }
        }
    }

    /**
     * Builds 4 actions × 4 tasks × 4 params, which gives 16 tasks and 64 params. Each child is
     * filled in before it is added to its parent.
     */
    static BusinessBean createApplication() {
        BusinessBean application = new BusinessBean(null);
        application.setName("Tahoe");
        application.setVersion("1.0.0");
        application.setDescription("Tahoe Framework 1.0.0");
        for (int i=0; i < 4; i++) {
            Action action = new Action(application, application);
            action.setName(("Action[" + i + "]"));
            action.setVersion("V" + i);
            action.setDescription("Action-" + action.getVersion());

            for (int j=0; j < 4; j++) {
                Task task = new Task(application, action);
                task.setName("Task[" + i + "," + j + "]");
                task.setVersion("1.0");
                task.setDescription(task.getName() + task.getVersion());

                for (int k=0; k < 4; k++) {
                    Param param = new Param(application, task, "Param[" + i + "," + j + "," + k + "]");
                    task.addChild(param);
                }

                action.addChild(task);
            }

            application.addChild(action);
        }

        return application;
    }

    public static void main(String[] args) {
    }

}
