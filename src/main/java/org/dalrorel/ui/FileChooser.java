/*
 * Dialog that lets the user pick a file from a tree of one directory. The constructor builds a
 * TreeNodeSet with DirectoryTreeBuilder and shows it in a scroll pane above an Ok/Cancel
 * ButtonPanel. A double-click, Enter with a selection, or Ok all go to handleAction. handleAction
 * reads the selected node's "file.path" attribute, and only for an existing regular file stores
 * the path and sends it to the single registered ActionListener. Escape and Cancel dispose the
 * dialog.
 */
package org.dalrorel.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;

public class FileChooser extends JDialog implements MouseListener, KeyListener, ActionListener{

	JScrollPane scrollPane = new JScrollPane();
	ActionListener actionListener = null;
	
	public FileChooser(JFrame parent, String filePath, String dialogTitle) {
		
		this(parent, new File(filePath), dialogTitle);	
	}
	
	public FileChooser(JFrame parent, File filePath, String dialogTitle) {

		super(parent, dialogTitle);

		getContentPane().setLayout(GridBagLayoutHelper.getLayoutRef());
		
		DirectoryTreeBuilder dirTreeBuilder = new DirectoryTreeBuilder(filePath);
		TreeNodeSet treeNodeSet = dirTreeBuilder.build();

		tree = new Tree(treeNodeSet);
		tree.build();
		scrollPane.getViewport().setView(tree);

		GridBagLayoutHelper.setConstraints(scrollPane, 0, 0, 2, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0, 0);
		scrollPane.setPreferredSize(new Dimension(250, 250));
		add(scrollPane);
		
		tree.addMouseListener(this);
		tree.addKeyListener(this);
		// Closing the window only hides it, while Escape and Cancel dispose it.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		
		GridBagLayoutHelper.setConstraints(buttonPanel, 0, 1, 2, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0, 0);
		add(buttonPanel);
		
		setPreferredSize(new Dimension(350, 350));
		pack();
		
		setLocationRelativeTo(parent);
	}

	/**
	 * Field initializers run before the constructor body, so this panel already exists when the
	 * constructor adds it, even though it is declared below.
	 */
	ButtonPanel buttonPanel = 
		new ButtonPanel(new String[] {"Ok", "Cancel"}, 
			new String[] {"Ok", "Cancel"},
			this);
	
	/** (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent me) {
		// nothing to do
	}

	/** (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent me) {
		//nothing to do
	}

	/** (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent me) {
		
		if( me.getSource().equals(tree) && me.getClickCount() == 2) {
			handleAction();
		}
	}
	
	/** (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent me) {
	}

	/** (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent me) {
	}

	/** (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent ke) {
		
		// The Escape branch does not check the source, but the tree is the only component this
		// listener is added to.
		if(ke.getSource().equals(tree) && !tree.isSelectionEmpty() &&
				ke.getKeyCode() == KeyEvent.VK_ENTER) {
			
			handleAction();
			
		}else if(ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		}	
	}

	/** (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent ke) {
	}

	/** (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent ke) {
	}
	
	void handleAction() {
		
		// The cast assumes Tree builds its model from DefaultMutableTreeNode nodes whose user
		// objects are TreeNode instances.
		selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		
		if(selectedNode == null) {
			return;
		}
		
		TreeNode nodeObj = (TreeNode)selectedNode.getUserObject();
		
		// The base node carries only a "name" attribute, so selecting the root does nothing.
		if(nodeObj == null || nodeObj.getAttribute("file.path") == null) {
			return;
		}
		
		selecedFilePath = (String)nodeObj.getAttribute("file.path").getValue();
		
		// Directories also carry "file.path" but fail isFile, so no event fires for them. The
		// field was already set above, so getSelecedFilePath then returns the directory path.
		if(selecedFilePath != null && new File(selecedFilePath).isFile()){
			setSelecedFilePath(selecedFilePath);
			notify(selecedFilePath);
		}
	}
	
	/**
	 * The listener receives an <code>ActionEvent</code> whose action command
	 * is the path of the chosen file.
	 * 
	 * @param actionListener
	 */
	public void addActionListener(ActionListener actionListener) {
		// Only one listener is kept, and a later call replaces the earlier one.
		this.actionListener = actionListener;
	}
	
	void notify(String path) {
		
		if(actionListener != null) {
			
			// In AWT, ACTION_FIRST has the same value as ACTION_PERFORMED.
			ActionEvent actionEvent = new ActionEvent(this, ActionEvent.ACTION_FIRST, path);
			
			actionListener.actionPerformed(actionEvent);
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		
		// These strings must match the action commands given to ButtonPanel in the field
		// initializer.
		if(e.getActionCommand().equals("Ok")) {
			
			handleAction();
			
		}else if(e.getActionCommand().equals("Cancel")) {
			
			dispose();
		}
	}

	String selecedFilePath = null;
	DefaultMutableTreeNode selectedNode = null;
	
	/**
	 * @return Returns the selecedFilePath.
	 */
	public String getSelecedFilePath() {
		return selecedFilePath;
	}

	/**
	 * @param selecedFilePath The selecedFilePath to set.
	 */
	public void setSelecedFilePath(String selecedFilePath) {
		this.selecedFilePath = selecedFilePath;
	}
	
	Tree tree = null;
	
}
