/*
 * Swing input verifier that decides whether focus may leave a rich-client text field. verify lets
 * a disabled verifier, a hidden widget or a disabled component pass, and rejects an empty
 * mandatory field. For a field whose dirty flag is still 1000, it can check a list-of-values entry
 * through the current data handler and then fire field event 1022. Every call that gets past the
 * early exits also fires event 1023. A dispatcher result of 1001 puts focus back on the field and
 * blocks the move.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.taltalix.apps.tahoe.gui.thick.lov.LovDetails;

import java.util.Map;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.dalrorel.common.application.ApplicationContext;

public class DataVerifier extends InputVerifier
{
	protected boolean                enabled 			= true;
	protected boolean                mandatory 			= false;
	protected IRichClientComponent   richClientComponent = null;

	public IRichClientComponent getRichClientComponent()
	{
		return richClientComponent;
	}

	public void setRichClientComponent(IRichClientComponent richClientComponent)
	{
		this.richClientComponent = richClientComponent;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * Returning false keeps focus in the field. Because of the cast below, this verifier must only
	 * be installed on JTextField instances.
	 */
	public boolean verify(JComponent comp)
	{
		if (!enabled)
			return true;

		if(!comp.isVisible())
			return true;

		// richClientComponent must be set before the first call, because its isEnabled is called
		// here.
		if(!richClientComponent.isEnabled())
			return true;

		JTextField field = (JTextField) comp;

		// The mandatory rule applies only when the component's visible attribute is the string
		// "true". Text made only of spaces counts as empty after trim.
		if(isMandatory() && richClientComponent.getAttribute("visible").equals("true") && "".equals(field.getText().trim()))
		{
			JOptionPane.showMessageDialog(field,"Mandatory field ["+richClientComponent.getAttribute("caption")+"] should not be empty.");
			comp.requestFocusInWindow();
			return false;
		}

		if(richClientComponent != null)
		{
			ApplicationContext application 		= richClientComponent.getApplicationContext();
			EventDispatcher eventDispatcher 	= (EventDispatcher) application.getAttribute("application.event.dispatcher");
			RichClientDataHandler richClientDataHandler = (RichClientDataHandler) application.getAttribute("current.richclient.datahandler");

			// Only a field still flagged 1000 runs the list-of-values check and event 1022. Once
			// they succeed the flag becomes 1001, so later calls skip them while the flag stays
			// 1001.
			if(richClientComponent.getDirtyFlag() == 1000)
			{
				// The casts assume the component sits in a block whose parent is the form.
				IRichClientForm cForm     = (IRichClientForm) richClientComponent.getParent().getParent();
				IRichClientBlock cBlock   = (IRichClientBlock) richClientComponent.getParent();
				Block block               = (Block) cBlock.getRoot();
				Map out = null;

				LovDetails lovDetails     = null;

	            if(block.containsLovField(richClientComponent.getIdentifier()))
	            {
	            	/** following chunk of code is used for avoiding call of ON-VALIDATE-FIELD on shift+tab in Forms **/
	            	if(richClientComponent.getField().getAttribute("Shift+Tab")==null)
	            		richClientComponent.getField().setAttribute("Shift+Tab","false");
	            	if(!richClientComponent.getField().getAttribute("Shift+Tab").equals("true"))
	            	{
	            		// With auto-validation on and a non-blank value, an empty result map from
	            		// the data handler means the entry did not match, so the user is alerted
	            		// and focus stays. With a blank value the same call runs, but its result
	            		// is ignored, so a blank entry never fails here.
	            		if("true".equals(richClientComponent.getAttribute("auto-validation")) && ! "".equals(richClientComponent.getValue().trim()))
		            	{
		            		lovDetails = block.getLovDetails(richClientComponent.getIdentifier());
		            		out = richClientDataHandler.populateDescFields(lovDetails,richClientComponent.getField(),cBlock,cForm,application);
		            		if(out.size() == 0)
		            		{
		            			application.alert("Not a Valid Entry");
		            			return false;
		            		}
		            	}
	            		else if("true".equals(richClientComponent.getAttribute("auto-validation")) && "".equals(richClientComponent.getValue().trim()))
	            		{
	            			lovDetails = block.getLovDetails(richClientComponent.getIdentifier());
		            		out = richClientDataHandler.populateDescFields(lovDetails,richClientComponent.getField(),cBlock,cForm,application);
	            		}
	            	}
	            	else
	            	{
	            		// A stored "true" only skips the lookup and is reset here. The test that
	            		// follows then reads "false", so event 1022 still fires for list-of-values
	            		// fields.
	            		richClientComponent.getField().setAttribute("Shift+Tab","false");
	            		 System.out.println("DataVerifier.verify()>>>ELSE-PART>>>["+richClientComponent.getField().getAttribute("Shift+Tab")+"]");
	            	}
	            }
	            System.out.println("DataVerifier.verify()>>>>>>>>>["+richClientComponent.getValue()+"]>>>SHIFT-FLAG>>>["+richClientComponent.getField().getAttribute("Shift+Tab")+"]");
	            if(richClientComponent.getField().getAttribute("Shift+Tab")==null)
            		richClientComponent.getField().setAttribute("Shift+Tab","false");
     	           // For other fields a stored "true" skips event 1022 and is reset to "false" in
     	           // the else branch, so only one pass is skipped.
     	           if(!richClientComponent.getField().getAttribute("Shift+Tab").equals("true"))
	            	{
			    		// A result of 1001 sends focus back to the component and leaves the dirty
			    		// flag at 1000.
			    		int v = eventDispatcher.fieldEventOccurred(richClientComponent.getField(), 1022);
						if(v == 1001)
						{
							richClientComponent.focus();
							return false;
						}

			    		richClientComponent.setDirtyFlag(1001);
	            	}
	            	else{richClientComponent.getField().setAttribute("Shift+Tab","false");
	            	System.out.println("DataVerifier.verify()>>>ELSE-PART>>>["+richClientComponent.getField().getAttribute("Shift+Tab")+"]");
	            	}
			}

			// Event 1023 fires on every call that reaches this point, whatever the dirty flag. A
			// 1001 result blocks the move in the same way.
			int v = eventDispatcher.fieldEventOccurred(richClientComponent.getField(), 1023);
			if(v == 1001)
			{
				richClientComponent.focus();
				return false;
			}

			richClientComponent.setDirtyFlag(1001);
		}

		return true;
	}

	public boolean isMandatory()
	{
		return mandatory;
	}

	public void setMandatory(boolean mandatory)
	{
		this.mandatory = mandatory;
	}
}
