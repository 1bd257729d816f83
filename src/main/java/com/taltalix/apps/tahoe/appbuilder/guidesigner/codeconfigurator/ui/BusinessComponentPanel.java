/*
 * Shows a split pane: on the left, a tree of the actions in a business XML file and the tasks of
 * type "db.proc" under each; on the right, a form for the task selected in the tree. When the tree
 * is built, each such task's element is stored in elementTable under the key "action.task". When a
 * task node two levels below the root is selected, valueChanged looks the task up there and adds
 * one row per child element of the task: a name label, a value label and a combo box of
 * variableData. When the dialog is saved, those rows are read back in groups of three into a
 * "businesscomponent" document, which is serialized and printed. setupComponents must run before
 * any selection event, because it creates the tree and fills elementTable.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ds.impl.tree.ParentNodeImpl;
import org.dalrorel.ds.impl.tree.TreeNodeSetImpl;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.dalrorel.ui.DialogEvent;
import org.dalrorel.ui.DialogEventListener;
import org.dalrorel.ui.DialogPanel;
import org.dalrorel.ui.Tree;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BusinessComponentPanel extends DialogPanel implements DialogEventListener, TreeSelectionListener {

    /**
     * Items for every parameter combo box; saved casts the selected item to String, so the entries
     * are expected to be Strings.
     */
    Vector variableData = null;

    public BusinessComponentPanel(Vector variableData) {
        this.variableData = variableData;
    }

    public String getTitle() {
        return "BusinessComponent";
    }

    public Hashtable getValues() {
        return null;
    }

    public void reset() {

    }

    Tree tree = null;
    /**
     * Maps "actionName.taskName" to the task's Element; a later task with the same action and task
     * name replaces the earlier entry.
     */
    Hashtable elementTable = new Hashtable();
    /**
     * Holds only label, label, combo triplets in that order, which saved depends on when it walks
     * the components in steps of three.
     */
    JPanel rightPanel = new JPanel();
    public void setupComponents( ) {

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setContinuousLayout(true);
        splitPane.setOneTouchExpandable(true);
        // The left side takes 20% of any extra width on resize, starting from an 80-pixel divider.
        splitPane.setResizeWeight(0.2);
        splitPane.setDividerLocation(80);
        splitPane.setPreferredSize(new Dimension(500,250));
        // Reading the XML file and filling elementTable happen here, before any listener is
        // attached.
        TreeNodeSet treeNodeSet = buildBusinessTreeComponent();
        tree = new Tree(treeNodeSet );
        tree.build();
        tree.addTreeSelectionListener(this);
        rightPanel.setLayout(GridBagLayoutHelper.getLayoutRef());
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().setView(tree);
        splitPane.setLeftComponent(scrollPane);
        JScrollPane rightScrollPane = new JScrollPane();
        rightScrollPane.getViewport().setView(rightPanel);
        splitPane.setRightComponent(rightScrollPane);
        add(splitPane);
    }

    public void cancelled(DialogEvent dialogEvent) { }

    public void closed(DialogEvent dialogEvent) {

    }

    public void saved(DialogEvent dialogEvent) {
        DocumentImpl doc = new DocumentImpl();
        Element businessElement = doc.createElement("businesscomponent");
        // Nothing is emitted unless a tree node has been selected; the new document is simply
        // dropped.
        if( selectedNode == null ) {
            return;
        }
        // The component is named after the selected node's parent, which is the action when a task
        // is selected.
        businessElement.setAttribute("name",selectedNode.getParent().toString());
        // Each row occupies three components, e.g. two parameters give six components and the loop
        // reads the rows at i = 0 and i = 3.
        for( int i = 0 ; i < rightPanel.getComponentCount();i = i+3 ) {
            String paramName = ((JLabel)rightPanel.getComponent(i)).getText();
            String paramType = ((JLabel)rightPanel.getComponent(i+1)).getText();
            String variableName = ((String)((JComboBox)rightPanel.getComponent(i+2)).getSelectedItem());
            Element paramElement = doc.createElement("param");
            paramElement.setAttribute("name",paramName);
            paramElement.setAttribute("type",paramType);
            paramElement.setAttribute("variableName",variableName);
            businessElement.appendChild(paramElement);
        }
        doc.appendChild(businessElement);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String output = "";
        try {
            // The document is written to memory and decoded with the platform default charset; an
            // IOException leaves output empty, and the empty string is still printed.
            XUtils.save(doc,out);
            output = new String(out.toByteArray());
        }catch (IOException e){
           e.printStackTrace();
        }
        System.out.println("OutPut :>>>"+ output);
    }

    //Builds the tree of actions and their db.proc tasks from business.xml
    public TreeNodeSet buildBusinessTreeComponent() {
        //TODO : Fix the path of the business.xml
        String path = "workspace/Tahoe-Sample.new/1.0.0/module-1/1.0.0/Premia-Common/business/business.xml";
        Element root = getRootElement(path);
        TreeNodeSetImpl treeImpl = null;
        // The root element's "name" attribute labels the top node of the tree.
        ParentNodeImpl baseNode = new ParentNodeImpl(root.getAttribute("name"));
        baseNode.setAttribute("name",root.getAttribute("name"));
        treeImpl = new TreeNodeSetImpl(baseNode);
        // getElementsByTagName returns every descendant "action" element in document order, not
        // just direct children of the root.
        NodeList actionNodeList = root.getElementsByTagName("action");
        for (int i = 0; i < actionNodeList.getLength(); i++) {
            Node childNode = actionNodeList.item(i);
            if (childNode instanceof Element) {
                Element actionElement = (Element) childNode;
                TreeNode actionTreeNode = new ParentNodeImpl(actionElement.getAttribute("name"));
                ((ParentNodeImpl)actionTreeNode).setAttribute("name",actionElement.getAttribute("name"));
                ((ParentNodeImpl)actionTreeNode).setParentKey(treeImpl.root().identity());
                treeImpl.addNode(actionTreeNode);
                System.out.println(" Action Node " + actionElement.getAttribute("name"));
                // Only direct children are examined, and text nodes such as whitespace are skipped
                // by the instanceof check.
                NodeList taskList = actionElement.getChildNodes();
                for(int k = 0 ; k < taskList.getLength();k++) {
                    if( taskList.item(k) instanceof Element ) {
                        Element taskNode = (Element)taskList.item(k);
                        // A task without a "type" attribute yields an empty string and is skipped,
                        // as is any type other than "db.proc".
                        if( taskNode.getAttribute("type").equals("db.proc") ) {
                            elementTable.put(actionElement.getAttribute("name") + "." + taskNode.getAttribute("name"),taskNode);
                            TreeNode taskTreeNode = new ParentNodeImpl(taskNode.getAttribute("name"));
                            ((ParentNodeImpl)taskTreeNode).setAttribute("name",taskNode.getAttribute("name"));
                            ((ParentNodeImpl)taskTreeNode).setParentKey(actionTreeNode.identity());
                            treeImpl.addNode(taskTreeNode);
                        }
                    }
                }
                // The action is attached to the root only after all its tasks have been added.
                treeImpl.root().addChild(actionTreeNode);
            }
        }
        return treeImpl;
    }

    //Util method to get handle on the root element in the document
    public Element getRootElement(String path) {
        // Parse errors are printed and not rethrown, so the method still goes on to ask the parser
        // for its document.
        org.apache.xerces.parsers.DOMParser parser =
                new org.apache.xerces.parsers.DOMParser();
        try {
            parser.parse(path);
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Document document = parser.getDocument();
        return document.getDocumentElement();
    }


    DefaultMutableTreeNode selectedNode = null;
    public void valueChanged(TreeSelectionEvent e) {
        // Every selection change clears the form first, so deselecting or choosing a non-task node
        // leaves the right panel empty.
        selectedNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
        removeComponents();
        // Level 2 means root, then action, then task; only task nodes have an entry in
        // elementTable.
        if( selectedNode != null && selectedNode.getLevel() == 2 ) {
            // The key is rebuilt from the display strings of the node and its parent, so it finds
            // an entry only when those strings equal the action and task names used when the tree
            // was built.
            Element taskElement = (Element)elementTable.get(selectedNode.getParent().toString() + "." + selectedNode.toString());
            populateTaskParam(taskElement);
        }
    }

    //Adds the parameter of the db task, and populates the right panel with the component.
    public void populateTaskParam(Element taskElement){
         // Each child element of the task becomes one row: its "name" attribute goes in the first
         // column, and its "value" attribute is shown in the second column and saved back as
         // "type".
         NodeList paramList = taskElement.getChildNodes();
         for(int k = 0 ; k < paramList.getLength();k++) {
            Node paramNode = paramList.item(k);
            if( paramNode instanceof Element ) {
                Element paramElement = (Element)paramNode;
                createParamPanel(paramElement.getAttribute("name"),paramElement.getAttribute("value"));
                this.getParentDialog().validate();
                this.getParentDialog().repaint();
             }
        }
    }

    //Removes all the components from right panel
    void removeComponents() {
        rightPanel.removeAll();
        this.getParentDialog().validate();
        this.getParentDialog().repaint();
    }

    /**
     * Never reset when the panel is cleared, so later rows get ever higher grid rows;
     * GridBagLayout gives empty rows no height, so the new rows still appear at the top.
     */
    int rowCount = 0;
    public void createParamPanel(String name,String type) {
        System.out.println("BusinessComponentPanel.createParamPanel()" + name +
        "Type :>>>" + type);
        JLabel paramName = new JLabel(name, SwingConstants.RIGHT);
        JLabel paramType = new JLabel(type);
        // Each combo is constructed from the same variableData Vector, so every row offers the
        // same choices.
        JComboBox variableCombo = new JComboBox(variableData);
        // The three components go in columns 0, 1 and 2 of the current row with 5-pixel insets,
        // west anchoring and no fill or weight.
        setConstraints(paramName, 0, rowCount, 1,1, GridBagConstraints.NONE,new Insets(5,5,5,5),
                 GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        rightPanel.add(paramName);
        setConstraints(paramType, 1, rowCount, 1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),
                GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        rightPanel.add(paramType);
        setConstraints(variableCombo, 2, rowCount, 1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),
               GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        rightPanel.add(variableCombo);
        rowCount++;
    }
}
