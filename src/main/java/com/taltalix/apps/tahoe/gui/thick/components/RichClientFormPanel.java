/*
 * Task-pane container that holds a form's block panels and fills the rich-client component role.
 * Block panels live in a sorted table, handed out either whole or as an enumeration; attributes,
 * including the value, sit in a separate sorted table. Parent, context and dispatcher are stored
 * references, and focus, setEditable and setNavigable do nothing.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.l2fprod.common.swing.JTaskPane;

import java.awt.Component;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.util.Enumeration;

import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RichClientFormPanel extends JTaskPane implements IRichClientFormPanel{
 	/**
 	 * This class never adds to the table itself; whoever gets it from getBlockPanelTable fills it.
 	 */
 	SortedHashtable blockPanels = new SortedHashtable();
	FileInputStream in = null;
	
	Element root = null;
	Document document = null;
	protected ApplicationContext applicationContext = null;
	protected IRichClientComponent parentComponent = null;
    protected EventDispatcher eventDispatcher = null;
	protected SortedHashtable attributes = new SortedHashtable();
	
	public IRichClientBlockPanel findBlockPanelByName(String name) {
		return null;
	}

	public Enumeration getBlockPanels() {
		return blockPanels.elements();
	}
	
	public SortedHashtable getBlockPanelTable(){
		return blockPanels;
	}
	
	
    public void focus()
    {
    }


	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public Component getComponent() {
		return this;
	}

	public String getIdentifier() {
		// The identifier is the Swing component name, not an attribute.
		return getName();
	}

	public IRichClientComponent getParentComponent() {
		return parentComponent;
	}


	public String getValue() {
		// The value is the "value" attribute, so setValue and setAttribute("value", ...) are
		// interchangeable. A non-String stored under that key would fail the cast here.
		return (String) getAttribute("value");
	}



	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}


	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}



	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setEventDispatcher(EventDispatcher dispatcher) {
		eventDispatcher = dispatcher;
	}

	public void setParentComponent(IRichClientComponent parent) {
		parentComponent = parent;
		
	}

	public void setValue(String value) {
		setAttribute("value", value);
	}

	public void setEditable(boolean editable) {
		
	}

	public JComponent getFocusableComponent() {
		return this;
	}
	
	public boolean isEditable(){
		return(true);
	}
	
	public Dimension getPreferredSize0() {
		return getPreferredSize();
	}
	public boolean isNavigable() {
		return true;
	}
	public void setNavigable(boolean navigable) {
	}
}
