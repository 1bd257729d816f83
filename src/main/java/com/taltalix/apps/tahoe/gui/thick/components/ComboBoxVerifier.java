package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.dalrorel.common.application.ApplicationContext;

/**     
 * <p/>
**
 * The ComboBoxVerifier is use to Validate the combobox with respect to its dependent 
 * properties at the time of transfering control from one field to other. 
**/
public class ComboBoxVerifier extends InputVerifier{
	
	protected boolean enabled = true;
	
	protected boolean mandatory = false;
	 
	protected IRichClientComponent richClientComponent = null;
	
	
	
	
	/**
	 * @return the richClientComponent
	 */
	public IRichClientComponent getRichClientComponent() {
		return richClientComponent;
	}
	/**
	 * @param richClientComponent the richClientComponent to set
	 */
	public void setRichClientComponent(IRichClientComponent richClientComponent) {
		this.richClientComponent = richClientComponent;
	}
	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean verify(JComponent component){
	
	// A disabled or hidden verifier always lets focus leave.
	if(!enabled)
		return true;
	
	if(!component.isVisible()){
		return true;
	}
	
	
	// The component must be a JComboBox, otherwise the cast throws ClassCastException.
	JComboBox text =  (JComboBox)component;
  
	// richClientComponent is used here before the null check below, so a mandatory verifier needs
	// it set and needs a "visible" attribute, otherwise this throws NullPointerException.
	if(isMandatory() && richClientComponent.getAttribute("visible").equals("true")){
		if(text.getSelectedItem() == null
				|| "".equals(text.getSelectedItem().toString().trim()) 
				|| "".equals(text.getSelectedItem().toString().trim())){
			
			
			
			// Returning false keeps focus on the combo box until an item with non-blank text is
			// chosen.
			JOptionPane.showMessageDialog(text,"Mandatory field [" + richClientComponent.getAttribute("caption") + "] should be Selected.");
			return false;		
		}	
	}
	
	
	
	// The field's validate event runs only when its dirty flag shows a change; after a passing
	// validation the flag is reset so the event is not fired again on the next focus change.
	if(richClientComponent != null) {
		ApplicationContext appCont = richClientComponent.getApplicationContext();
		// The dispatcher comes from the application context, not from the component, so the
		// context must hold it under this key.
		EventDispatcher dispatcher = (EventDispatcher )appCont.getAttribute("application.event.dispatcher");
		System.out.println("ComboVerifier.verify()-------------------------------------------[" + richClientComponent.getDirtyFlag() + "]");
		// 1000: the field value was changed
		if(richClientComponent.getDirtyFlag() == 1000) {
			// 1083: validate event of the field
			int result = dispatcher.fieldEventOccurred(richClientComponent.getField(),1083);
			// 1001: validation failed
			if (result == 1001){
				// On failed validation focus is pushed back to the field as well as being refused.
				richClientComponent.focus();
				return false;
			}
			// mark the field as unchanged again
			richClientComponent.setDirtyFlag(1001);
		}
	}
	return true;
	}
	
	
	/**
	 * @return the mandatory
	 */
	public boolean isMandatory() {
		return mandatory;
	}
	/**
	 * @param mandatory the mandatory to set
	 */
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}
	
}
