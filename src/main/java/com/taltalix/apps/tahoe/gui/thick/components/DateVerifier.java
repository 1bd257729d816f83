/*
 * Swing input verifier for date text fields. verify lets everything through until setEnabled(true)
 * is called, because enabled starts false, and also while the widget is hidden. It rejects an
 * empty mandatory field, then has isValidDate convert the text with the format mask and write the
 * result back. Only after a valid date does a field still flagged 1000 fire event 1022. A result
 * of 1001 puts focus back and blocks the move; otherwise the flag becomes 1001.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.StringUtils;

public class DateVerifier extends InputVerifier
{
	protected boolean                avoidIfInvisible   = true;

	protected boolean                enabled;

	protected boolean                mandatory;

	/**
	 * Must be set before a non-blank value is verified, because the error message calls
	 * toUpperCase on it.
	 */
	protected String                 dateFormatMask;

	protected IRichClientComponent   richClientComponent = null;

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public IRichClientComponent getRichClientComponent()
	{
		return richClientComponent;
	}

	public void setRichClientComponent(IRichClientComponent richClientComponent)
	{
		this.richClientComponent = richClientComponent;
	}

	//setter and getter method begin
	public void setMandatory(boolean mandatory)
  	{
  		this.mandatory = mandatory;
  	}

  	public void setDateFormatMask(String mask)
  	{
  		this.dateFormatMask = mask;
  	}

	public boolean verify(JComponent input)
	{
		if (!enabled)
			return true;

		if(!input.isVisible())
			return true;

		JTextField field = (JTextField) input;
		System.out.println("DateVerifier.verify() - ------------- - - 0 - "+field.getText());
		// No focus request is made here; under InputVerifier, returning false alone keeps focus in
		// the field.
		if(isMandatory() && richClientComponent.getAttribute("visible").equals("true") && "".equals(field.getText().trim()))
		{
			JOptionPane.showMessageDialog(field,"Mandatory field ["+richClientComponent.getAttribute("caption")+"] should not be empty.");
			return false;
		}

		boolean validateDate = isValidDate(field.getText(),dateFormatMask,field);
		if (validateDate == false)
		{
			return false;
		}

		if(richClientComponent != null)
		{
			ApplicationContext application 	    = richClientComponent.getApplicationContext();

			if(richClientComponent.getDirtyFlag() == 1000)
			{
				EventDispatcher eventDispatcher = (EventDispatcher) application.getAttribute("application.event.dispatcher");
				int v = eventDispatcher.fieldEventOccurred(richClientComponent.getField(), 1022);
				if(v == 1001)
				{
					richClientComponent.focus();
					return false;
				}

				richClientComponent.setDirtyFlag(1001);
			}
		}

		return true;
	}

	/**
	 * Emptiness is judged from comp's text, but the conversion uses the date argument. The
	 * converter signals failure by returning "junk", which is reported together with the
	 * upper-cased mask.
	 */
	public boolean isValidDate(String date, String format,JTextField comp)
	{
		if ("".equals(comp.getText().trim()))
		{
			// When called from verify this branch is never reached, because verify has already
			// rejected the same empty mandatory case. The message here shows the Swing component
			// name, not the caption.
			if(mandatory &&  richClientComponent.getAttribute("visible").equals("true"))
			{
				JOptionPane.showMessageDialog(comp,"Mandatory field ["+comp.getName()+"] should not be empty.");
				return false;
			}
			return true;
		}

		String  dt = StringUtils.ConvertD2KDate(date,format);
		if ("junk".equals(dt))
		{
			JOptionPane.showMessageDialog(comp,"Invalid date format. Enter valid date (" + dateFormatMask.toUpperCase()+")");
			return false;
		}
		else
		{
			// The field text is replaced with the converter's output during verification, so what
			// the user typed may change.
			comp.setText(dt);
			return true;
		}
	}


	public boolean isMandatory()
	{
	     return mandatory;
	}



	public void setAvoidIfInvisible(boolean avoidIfInvisible)
	{
		this.avoidIfInvisible = avoidIfInvisible;
	}
}
