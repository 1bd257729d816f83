/*
 * A Swing panel that shows a caption label beside a FocusTextField for a date value, placed left
 * to right by FlowLayout. The date pattern is static, so all panels share it; it defaults to
 * "dd-MMM-yyyy" and may be changed through setDateFormat. Callers set the caption, text, preferred
 * sizes, positions and label colour through the setters, or reach the label and field through the
 * getters.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.components.FocusTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.dalrorel.util.StringUtils;

public class BoilerPlateDateComponentPanel extends JPanel{
	
	protected FocusTextField boilerTextField  = null;
	protected JButton boilerButton  = null;
	protected JLabel  boilerLabel  = null;
	int optionSelected = 0;
	Date date = null;
	java.awt.Font labelFont= null;
	public final static  int PREFERRED_WIDTH = 250;
    public final static  int PREFERRED_HEIGHT = 25;
	/**
	 * Static, so a call to setDateFormat changes the pattern that every panel and every caller of
	 * getDateFormat sees.
	 */
	static String  dateFormat = "dd-MMM-yyyy";

	public BoilerPlateDateComponentPanel(){
	    super();
		setLayout(new FlowLayout());
		boilerTextField = new FocusTextField();
		boilerLabel = new JLabel("BoilerPlateDate");  
		boilerLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN,10));
		// Opaque so the label paints its own background rectangle.
		boilerLabel.setOpaque(true);
		setPreferredSize(new Dimension(PREFERRED_WIDTH,PREFERRED_HEIGHT));
		add(boilerLabel);
		add(boilerTextField);
		setVisible(true);  
	}

	public String getBoilerLabelCaption()
	{
		return boilerLabel.getText();
	}

	public static void setDateFormat( String format )
	{
		if ( format != null ) {
			// Every "R" in the pattern becomes "y", e.g. "dd-MMM-RRRR" turns into "dd-MMM-yyyy";
			// null is stored unchanged.
			format = format.replace( "R", "y" );
		}
		dateFormat = format;
	}

	public static String getDateFormat( )
	{
		return dateFormat;
	}

	public void setBoilerLabelCaption( String labelCaption )
	{
		boilerLabel.setText(labelCaption );
	}

	/*
	   This Method sets the size of the Caption 
	*/

	public void setBoilerCaptionSize( int width , int height )
	{
		boilerLabel.setPreferredSize(new Dimension( width, height ));
	}

	/**
	 * Despite the name, this sets the label's text colour through setForeground, the same effect
	 * as setLabelForeGroundColor.
	 */
	public void setBoilerCaptionBackground( java.awt.Color color )
	{
		boilerLabel.setForeground(color);
	}

	public void setBoilerCaptionLeft( int left){
		boilerLabel.setLocation(left,2);
	}
	
	
	public void setBoilerTextFieldValue( String value )
	{
       	boilerTextField.setText(value); 
	}
	public String getBoilerTextFieldValue()
	{
		return boilerTextField.getText();
	}
	/**
	 * setColumns sizes the field for charCount characters. The current text is then overwritten
	 * with the result of StringUtils.pad on an empty string, so any earlier value is lost.
	 */
	public void setTextFieldWidth( int charCount ){
		boilerTextField.setColumns(charCount);
		boilerTextField.setText(StringUtils.pad("", " ", charCount, 1002));
	}

	public void setBoilerPlatePanelSize( int width , int height )
	{
		setPreferredSize(new Dimension( width, height ));
	}

	public void setBoilerTextSize( int width , int height )
	{
		boilerTextField.setPreferredSize(new Dimension( width, height ));
	}
	
	public void setBoilerTextLeft( int left){
		// The text field is moved to x = left with y fixed at 2.
		boilerTextField.setLocation(left,2);
	}

	public void setLabelForeGroundColor( java.awt.Color colorObj )
	{
		boilerLabel.setForeground( colorObj );
	}

	public JLabel getBoilerLabel()
	{
		return boilerLabel;
	}

	public FocusTextField getBoilerTextField()
	{
		return boilerTextField;
	}

  
}
