package org.dalrorel.ui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JPanel;

import org.dalrorel.common.gui.GridBagLayoutHelper;

/**
 * Base for the content of a dialog. Subclasses supply the components, the entered values and the
 * title, while the dialog calls appear and disappear around showing it.
 */
public abstract class DialogPanel extends JPanel {

	protected Dialog parent;

	/**
	 * This class only stores and returns this flag; its meaning belongs to subclasses.
	 */
	protected boolean protectedFieldValue;

	public DialogPanel() {
		// Children must be placed with setConstraints, since the panel lays out with the shared
		// grid bag helper.
		setLayout(GridBagLayoutHelper.getLayoutRef());
		// Stays null until setParentDialog is called.
		parent = null;
	}

	/**
	 * Sets the view to it's initial state.
	 */
	public abstract void reset();
	
	/**
	 * Returns a <code>Hashtable</code> containing the data entered by the implementing class.
	 * 
	 * @return
	 */
	public abstract Hashtable getValues();

	/**
	 * This method should return the title of the dialog.
	 * 
	 * @return
	 */	
	public abstract String getTitle();
	
	/**
	 * Implementing class must implement this method to add the components.
	 */
	public abstract void setupComponents();

	/**
	 * Sets the grid bag constraints of the given component.
	 * 
	 * 
	 * @param c
	 * @param gridx
	 * @param gridy
	 * @param gridWidth
	 * @param gridHeight
	 * @param fill
	 * @param insets
	 * @param anchor
	 * @param ipadx
	 * @param ipady
	 * @param weightx
	 * @param weighty
	 */
	public final void setConstraints(Component c, int gridx, int gridy, int gridWidth,
			int gridHeight, int fill, Insets insets, int anchor, int ipadx, int ipady, 
			float weightx, float weighty) {

		GridBagLayoutHelper.setConstraints(c, gridx, gridy, gridWidth, gridHeight, fill, insets, anchor, ipadx, ipady, weightx, weighty);
	}

	/**
	 * Returns desired width of the panel.
	 * 
	 * @return the width desired.
	 */
	public int getPadX() {
		// Fixed at 400 unless a subclass overrides it.
		return 400;
	}

	/**
	 * Returns desired height of the panel.
	 * 
	 * @return the height desired.
	 */
	public int getPadY() {
		// Fixed at 300 unless a subclass overrides it.
		return 300;
	}

	/**
	 * Returns the parent dialog for this DialogPanel
	 * 
	 * @return
	 */
	public Dialog getParentDialog() {
		return parent;
	}

	/**
	 * Sets the parent dialog for this DialogPanel
	 * 
	 * @param parent
	 */
	public void setParentDialog(Dialog parent) {
		this.parent = parent;
	}

	/**
	 * Called whenever the dialog is shown. Does nothing by default.
	 *
	 */
	public void appear() {
	}
	
	/**
	 * Called whenever the dialog disappears. Does nothing by default.
	 *
	 */
	public void disappear() {
	}
	
	/**
	 * Returns the boolean value associated with the protected field implementing classes.
	 * 
	 * @return the boolean value associated with the protected field implementing classes.
	 */
	public boolean isProtectedFieldValue() {
		return protectedFieldValue;
	}
	
	/**
	 * Sets the value associated with the protected field implementing classes.
	 * 
	 * @param protectedFieldValue the boolean value to set.
	 */
	public void setProtectedFieldValue(boolean protectedFieldValue) {
		this.protectedFieldValue = protectedFieldValue;
	}
}
