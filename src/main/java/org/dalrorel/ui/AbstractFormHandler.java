package org.dalrorel.ui;

import java.util.Hashtable;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.tools.db.ConnectionPool;

/**
 * Base of the form handlers: keeps the application context and loads no form data of its own.
 * Subclasses implement submit and cancel.
 */
public abstract class AbstractFormHandler implements FormHandler {

	/**
	 * Null until setApplicationContext is called, so subclasses cannot use it earlier, for example
	 * in their constructors.
	 */
	protected ApplicationContext context = null;

	public void setApplicationContext(ApplicationContext appContext) {
		this.context = appContext;
	}

	/**
	 * No data is loaded by default; the given values are returned as they are.
	 */
	public Hashtable sourceFormData(ConnectionPool connectionPool, Hashtable formValues) {
		// The same table object is handed back, so any change the caller makes to the result also
		// changes formValues.
		return formValues;
	}
}
