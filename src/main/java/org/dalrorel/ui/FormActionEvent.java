package org.dalrorel.ui;

import java.util.EventObject;

/**
 * The source is the object that fired, such as the action panel, while the form is the one it
 * belongs to.
 */
public class FormActionEvent extends EventObject {

	
	/**
	 * Reference to form on which the event occurred.
	 */
	AbstractForm form = null;
	
	/** Creates a new instance of FormActionEvent */
	public FormActionEvent(Object source, AbstractForm form) {
		
	    super(source);
	    this.form = form;
    }
	/**
	 * @return Returns the form.
	 */
	public AbstractForm getForm() {
		return form;
	}
}
