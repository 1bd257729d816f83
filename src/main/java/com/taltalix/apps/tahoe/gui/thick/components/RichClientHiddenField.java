/*
 * Invisible field that keeps its value and other attributes in a sorted table instead of showing
 * them. It always reports itself as hidden, and it holds the parent, context and dispatcher
 * references that other fields also keep.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;

public class RichClientHiddenField  extends JLabel implements IRichClientField{
	SortedHashtable hashTable = new SortedHashtable();
	protected IRichClientComponent parent = null;
	protected EventDispatcher eventDispatcher = null;
	protected ApplicationContext applicationContext = null;
	
	
	


	public String getValue() {
		// The value is read from the attribute table and never placed in the label text.
		return (String) getAttribute("value");
	}



	public void setValue(String value) {
		// setAttribute ignores a null value, so the previous value stays.
		setAttribute("value", value);

	}

	public String getName(){
		// Every instance reports the fixed name "hidden" in place of the Swing component name.
		return "hidden";
	}

	
	public Component getComponent() {
		return this;
	}

	public String getIdentifier() {
		return (String) getAttribute("id");
	} 



	public void setAttribute(String name, Object value) {
		if(name != null && value != null) {
			hashTable.put(name, value);
		}		
	}

	public Object getAttribute(String name) {
		return hashTable.get(name);	
	}

	

	public boolean isVisible() {
		// Reports invisible whatever setVisible was called with.
		return false;
	}



	public void setParentComponent(IRichClientComponent parent) {
		this.parent = parent;
		
	}



	public IRichClientComponent getParentComponent() {
		return parent;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
	
	public void setEventDispatcher(EventDispatcher dispatcher) {
		eventDispatcher = dispatcher;
	}

    public void focus()
    {
    }

	public JComponent getFocusableComponent() {		
		return this;
	}

	public Dimension getPreferredSize0() {
		return getPreferredSize();
	}

	public void setEditable(boolean editable){
	}
	public boolean isNavigable() {
		return true;
	}
	public void setNavigable(boolean navigable) {
	}
	
}
