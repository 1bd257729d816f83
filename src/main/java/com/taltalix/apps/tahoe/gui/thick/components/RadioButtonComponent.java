/*
 * Concrete radio button field that completes the rich-client field contract on top of
 * FocusRadioButton. It keeps its selected state as a "true" or "false" string and its attributes
 * in its own sorted table.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;

public class RadioButtonComponent extends FocusRadioButton implements
		IRichClientField {

	private static final long serialVersionUID = 9062597578244625774L;
	String initialValue = "false";
	/**
	 * Used by getAttribute and setAttribute here in place of the inherited Hashtable.
	 */
	SortedHashtable attributes = new SortedHashtable();
	protected IRichClientComponent parent = null;
	protected EventDispatcher eventDispatcher = null;
	protected ApplicationContext applicationContext = null;

	public RadioButtonComponent() {
	}

	/**
	 * Once the button is seen selected, initialValue becomes "true" and stays that way;
	 * deselecting alone does not change it back, only setValue does. Example: select, read "true",
	 * deselect, still read "true".
	 */
	public String getValue() {
		if (super.isSelected() == true) {
			initialValue = "true";
			return initialValue;
		} else {
			return initialValue;
		}
	}

	/**
	 * The key becomes the button label, and a value equal to "true" selects the button; other
	 * values leave the selection unchanged, and a null value throws on equals. Example:
	 * setAttribute("Yes", "true") labels and selects the button.
	 */
	public void setAttribute(String name, Object value) {
		super.setText(name);
		if (value.equals("true"))
			super.setSelected(true);
		attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setValue(String value) {
		initialValue = value;
	}

	public Component getComponent() {
		return this;
	}

	public String getIdentifier() {
		return this.getName();
	}

	public IRichClientComponent getParentComponent() {
		return parent;
	}

	public void setParentComponent(IRichClientComponent parent) {
		this.parent = parent;
	}

	/**
	 * @return Returns the eventDispatcher.
	 */
	public EventDispatcher getEventDispatcher() {
		return this.eventDispatcher;
	}

	/**
	 * @param eventDispatcher
	 *            The eventDispatcher to set.
	 */
	public void setEventDispatcher(EventDispatcher eventDispatcher) {
		this.eventDispatcher = eventDispatcher;
	}

	public ApplicationContext getApplicationContext() {
		return this.applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public void focus() {
		requestFocus();
	}
	

	public void setEditable(boolean editable) {
		
	}
	
public JComponent getFocusableComponent() {
		
		return this;
	}

	public boolean isEditable(){
		return true;
	}
	
	public Dimension getPreferredSize0() {
		
		return this.getPreferredSize();
	}

	public boolean isNavigable() {
		return true;
	}
	public void setNavigable(boolean navigable) {
	
		
	}

}
