/*
 * Lays out a block's components in a single-record panel, one row each, using grid-bag constraints
 * and a row counter.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.components.D2KSingleViewRecordPanel;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JComponent;

import org.dalrorel.common.gui.GridBagLayoutHelper;

public class D2KSingleViewRecord extends RichClientBlock {
	GridBagLayout gbl = GridBagLayoutHelper.getLayoutRef();
	private String partOf = "grid";
	/**
	 * The next grid row. It advances only for components that are actually laid out, so hidden
	 * ones leave no gaps.
	 */
	protected int y = 0;

	public D2KSingleViewRecord() {
		field = new D2KSingleViewRecordPanel();
		field.setParentComponent(this);
	}


	public Enumeration getComponentNames()
	{
		return componentTable.keys();
	}

	public Enumeration<IRichClientComponent> getComponents()
	{
		return componentTable.elements();
	}

	/**
	 * Every component is stored and parented before the visibility checks, so hidden ones can
	 * still be found and enumerated. A button is registered with the form under
	 * "identifier-block-name" only if this block already has a parent.
	 */
	public void add(IRichClientComponent c) {
		componentTable.put(c.getIdentifier(), c);
		c.setParent(this); 

		if(c instanceof RichClientButtonComponent){
			// Set Button to Block wise.. 
			if(this.getParent() != null){ 
				IRichClientForm form = (IRichClientForm) this.getParent();
				String key = c.getIdentifier() + "-" + c.getAttribute("block-name");
				form.setButtonBlockName(key,this.getIdentifier());
			} 
		} 
		// Ignore hidden components from getting rendered 
		if ("hidden".equals(c.getRoot().getTypeName())) {
			return; 
		} 
		// Ignore components which have visible = false
		JComponent component = (JComponent) c.getComponent();
		
		if (!component.isVisible()) {
			return;
		}
		
		// Width and height come from attributes and default to 100 when absent; a non-numeric
		// value throws NumberFormatException.
		GridBagLayoutHelper.setConstraints(
				component, 1, y, 1, 1, 0,
				new Insets(5, 5, 5, 5), 10,
				Integer.parseInt((String)c.getAttribute("width")==null?"100":(String)c.getAttribute("width")),
						Integer.parseInt((String)c.getAttribute("height")==null?"100":(String)c.getAttribute("height")),
						0.f, 0.f);

		((Container) field).add(component);

		y++;

	}
	public void focusFirstField(){
		field.focus();
	}
	/**
	 * The cast depends on the panel type set in the constructor.
	 */
	public void focusLastField(){
		((D2KSingleViewRecordPanel)field).focusLastField();
	}
	public void setPartOf(String partOf) {
		this.partOf = partOf;
	}

	public String getPartOf() {
		return partOf;
	}
}
