package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.components.RichclientComboBoxField;

import java.util.Vector;

import org.dalrorel.ui.Option;

/**
 * <code>RichClient</code> implementation for a combo box.
 */
public class RichClientComboBoxComponent extends RichClientComponent implements IRichClientListComponent
{
	/**
	 * Creates a new instance of RichClientComboBoxComponent.
	 * Creates a RichclientComboBoxField object and assigns it to <code>field</code>.
	 *
	 */
	public RichClientComboBoxComponent()
	{
		// The field must be created in the constructor, since every method casts field to
		// RichclientComboBoxField.
		field = new RichclientComboBoxField();
		field.setParentComponent(this);
	}
	
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#getTypeName()
	 */
	public String getTypeName()
	{
		return "combobox";
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#prepareComponent()
	 */
	protected void prepareComponent()
	{
		super.prepareComponent();
		if(this.getAttributeAsString("prompt-text")!=null)
		{
			((RichclientComboBoxField)field).setFieldToolTip(this.getAttributeAsString("prompt-text"));
		}
		// Sizing runs after the superclass preparation, which loads the attributes it reads.
		setDefaultSize();
	}
	
	public void setDefaultSize()
	{
		// The size is applied unscaled here, unlike the boilerplate combo, which scales comboWidth
		// by component.size.percentage; both attributes must be numeric.
		if(this.getAttributeAsString("comboWidth")!=null && this.getAttributeAsString("comboHeight")!=null)
		{
			((RichclientComboBoxField)field).setSize(Integer.parseInt(this.getAttributeAsString("comboWidth")),Integer.parseInt(this.getAttributeAsString("comboHeight")));
		}
		
		((RichclientComboBoxField)field).revalidate();
		((RichclientComboBoxField)field).repaint();
	}
	
	/**
	 * Adds the <code>Option</code> specified in the call to {@link RichclientComboBoxField}.
	 * 
	 * @param value Option to be added.
	 */
	public void addOption(Option value)
	{
		// Every option added is printed to standard output.
		System.out.println("RichClientComboBoxComponent.addOption() value:>" + value);
		((RichclientComboBoxField)field).addOption(value);
	}
	
	/**
	 * Sets current value to the <code>RichclientComboBoxField</code>
	 * 
	 * @param value String value to be set.
	 */
	public void setValue(String value)
	{		
		((RichclientComboBoxField)field).setValue(value);
	}
	
	/**
	 * Return <code>RichclientComboBoxField</code> current selected value.
	 * @return value current selected value.
	 */
	public String getValue()
	{
		return ((RichclientComboBoxField)field).getValue();
	}

	/**
	 * clears current component.
	 */
	public void clear()
	{
		super.clear();
		((RichclientComboBoxField)field).clear();
	}
	
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#reset()
	 */
	public void reset() 
	{	
		((RichclientComboBoxField)field).reset();
	}
	
	public Option getOption(int index)
	{
		// The index is passed straight through with no bounds check here.
		return ((RichclientComboBoxField)field).getOption(index);
	}
	
	/**
	 * Returns the field's own collection of options; the shown code makes no copy.
	 */
	public Vector getAllOptions()
	{
		return ((RichclientComboBoxField)field).getAllOptions();
	}
}
