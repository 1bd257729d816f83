/*
 * A Swing panel that shows a caption label beside a read-only FocusTextField, placed left to right
 * by FlowLayout, for displaying a text value. setText ignores the marker "$NULL$" and keeps the
 * previous text. It moves the caret to the start so long values show their beginning. getText
 * returns the field text trimmed. The size setters change preferred sizes, and getPreferredSize0
 * combines the two children's preferred sizes.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.components.FocusTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.dalrorel.util.SortedHashtable;

public class BoilerPlateTextComponentPanel extends JPanel{
	
	protected JLabel boilerLabel  = null;
	protected FocusTextField boilerTextField = null;
	protected java.awt.Font labelFont= null;
	public final static  int PREFERRED_WIDTH = 200;
    public final static  int PREFERRED_HEIGHT = 25;
	protected SortedHashtable attributes = new SortedHashtable();
	public BoilerPlateTextComponentPanel(){
	    super();
		setLayout(new FlowLayout());
		boilerLabel = new JLabel("BoilerPlate");  
		boilerLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN,10));
		boilerLabel.setOpaque(true);
		 boilerTextField = new FocusTextField();
         // Not editable, so the shown value changes only through setText.
         boilerTextField.setEditable(false);
		
        setPreferredSize(new Dimension(PREFERRED_WIDTH,PREFERRED_HEIGHT));
		add(boilerLabel);
		add(boilerTextField);		
      
	}


	public String getBoilerLabelCaption()
	{
		return boilerLabel.getText();
	}

	public void setBoilerLabelCaption( String labelCaption )
	{
		boilerLabel.setText(labelCaption );
	}
	
	public String getText()
	{
		// Trimmed, so a field holding "  abc " returns "abc", which may differ from what setText
		// stored.
		return boilerTextField.getText().trim();
	}
	
	public void setText(String text) {
		// The literal "$NULL$" is skipped entirely, leaving whatever text was shown before.
		if (!"$NULL$".equals(text)) {
                    boilerTextField.setText(text);
					//we need to do this for cases where the text in the text box is longer
					//than the width of the box, in which case the beginning of the string
					//needs to be visible
                                        boilerTextField.setCaretPosition(0);
                }
	} 

	/**
	 * Only sets the column count; unlike the date panel, the current text is kept.
	 */
	public void setTextFieldWidth(int charCount){
		boilerTextField.setColumns(charCount);
	}

	
	/*
	   This Method sets the size of the Caption 
	*/

	public void setBoilerCaptionSize( int width , int height )
	{
		boilerLabel.setPreferredSize(new Dimension( width, height ));
	}

	public Dimension getBoilerCaptionSize( )
	{
		return boilerLabel.getPreferredSize( );
	}

	/**
	 * Despite the name, this sets the label's text colour through setForeground.
	 */
	public void setBoilerCaptionBackground( java.awt.Color color )
	{
		boilerLabel.setForeground(color);
	}

	public void setBoilerCaptionLeft( int left){
		boilerLabel.setLocation( left, 2 );
	}

	/*
	 This Method sets the size of the Text.
	*/
	
	public void setBoilerTextSize( int width , int height )
	{
		boilerTextField.setPreferredSize(new Dimension( width, height ));
	}

	public Dimension getBoilerTextSize( )
	{
		return boilerTextField.getPreferredSize( );
	}

	public void setBoilerTextLeft( int left){
		boilerTextField.setLocation( left, 2 );
	}

	public void setFieldToolTip(String hintData)
	{
		this.setToolTipText(hintData);	
	}

	public void setBoilerPlatePanelSize( int width , int height )
	{
		setPreferredSize(new Dimension( width, height ));
	}

    public JLabel getBoilerLabel(){
	    return boilerLabel;
	}

	public JTextField getBoilerTextField(){
	    return boilerTextField;
	}
	
	/**
	 * Width is the sum of the label and field preferred widths, and height is the field's alone.
	 * For example, a 60-wide label and a 120x20 field give 180x20, whatever the label's height.
	 */
	public Dimension getPreferredSize0( )
	{
		return new Dimension( ( int ) boilerLabel.getPreferredSize( ).getWidth()+
         ( int ) boilerTextField.getPreferredSize( ).getWidth(),
         ( int ) boilerTextField.getPreferredSize( ).getHeight());
	}
	

  
}
