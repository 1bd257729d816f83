/*
 * A Swing panel that shows a caption label and a FocusCombobox side by side under FlowLayout.
 * BoilerPlateComboBox uses it as its design-time view and drives its setters from its own
 * attributes. The setters change the caption, the preferred sizes of the panel and each child, the
 * child positions and the tooltip. The getters hand out the label and combo box so callers can
 * configure them directly.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.components.FocusCombobox;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BoilerPlateComboBoxPanel extends JPanel{
	protected  JLabel boilerLabel = null;
	protected FocusCombobox comboBox = null;
	public final static  int PREFERRED_WIDTH = 200;
    public final static  int PREFERRED_HEIGHT = 23;
	/**
	 * A java.util.Hashtable, so setAttribute with a null name or value throws
	 * NullPointerException.
	 */
	protected Hashtable<String,Object> attributes = new Hashtable<String, Object>();
	public BoilerPlateComboBoxPanel(){
	    super();
		setLayout(new FlowLayout());
		boilerLabel = new JLabel("BPCombo");
		// The caption uses a small 10-point plain Arial font until a caller changes it.
		boilerLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN,10));
		comboBox = new FocusCombobox();
		// The default of 200x23 stays until setBoilerPlatePanelSize replaces it.
		setPreferredSize( new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
		add(boilerLabel);
		add(comboBox);
	}

	public String getBoilerLabelCaption()
	{
		return boilerLabel.getText();
	}

	public void setBoilerLabelCaption( String labelCaption )
	{
		boilerLabel.setText(labelCaption );
	}
	
	public void setBoilerPlatePanelSize( int width , int height )
	{
		setPreferredSize(new Dimension( width, height ));
	}
	
	/*
	   This Method sets the size of the Caption 
	*/

	public void setBoilerCaptionSize( int width , int height )
	{
		boilerLabel.setPreferredSize(new Dimension( width, height ));
	}

	public void setBoilerCaptionLeft( int left){
		// The label is moved to x = left with y fixed at 2.
		boilerLabel.setLocation(left, 2);
	}

	/*
	   This Method sets the size of the combo box.
	*/
	public void setBoilerComboSize( int width , int height )
	{
		 comboBox.setPreferredSize(new Dimension( width, height ));
	}

	public void setBoilerComboLeft( int left){
		comboBox.setLocation(left, 2);
	}

	public void setFieldToolTip(String hintData)
	{
		this.setToolTipText(hintData);	
	}
	public void setAttribute(String name,String value)
	{
		attributes.put(name,value);	
	}
	public Object getAttribute(String name)
	{
		return attributes.get(name);
	}
	public FocusCombobox getComboBox(){
		return comboBox;
	}
	public JLabel getBoilerLabel(){
	   return boilerLabel;
	}
	
}
