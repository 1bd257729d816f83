package org.dalrorel.ui;

import java.util.Hashtable;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.tools.db.ConnectionPool;

/**
 * Handles the data of the forms: submitting, cancelling and
 * loading the form data.
 * 
 *
 */
public interface FormHandler {
	
	
	
	/**
	 * Gives the handler the application context it works with.
	 */
	void setApplicationContext(ApplicationContext appContext);
	
	/** 
	 * Called when any of the form's submit button 
     * is pressed.
     * 
     * @param connectionPool
     * @param formValues Hashtable containing <code>String</code> key and its corresponding 
     * value object.
     * 
     * @return form to show as the next one, after processing this one
     */
    String	submit(ConnectionPool connectionPool, Hashtable formValues);
    
    /**
	 * Called when any of the form's cancel button 
     * is pressed.
     * 
     * @param connectionPool
     * @param formValues Hashtable containing <code>String</code> key and its corresponding 
     * value object.
     * 
     * @return form to show as the next one, after processing this one
     */
    String	cancel(ConnectionPool connectionPool, Hashtable formValues);
    
    /**
     * Loads the data for the form.
     * 
     * @param connectionPool
     * @param formValues
     * @return the form data.
     */
    Hashtable sourceFormData(ConnectionPool connectionPool, Hashtable formValues);
}
