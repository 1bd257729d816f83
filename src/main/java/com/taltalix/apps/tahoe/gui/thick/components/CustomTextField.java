package com.taltalix.apps.tahoe.gui.thick.components;

import javax.swing.JTextField;

/**
 * <p/> This Class provides a TextField which is to be Used in the Thick
 * Client based on JFrame. Additionally it keeps a mandatory flag and the
 * current mode of the field.
 */

public class CustomTextField extends JTextField{

	/**
	 * Mode codes are compared as plain ints; the field starts in INSERT_MODE.
	 */
	public static final int ENTERQUERY_MODE=1000;
	public static final int QUERY_MODE=1001;
	public static final int INSERT_MODE=1002;
	public static final int UPDATE_MODE=1003;
	
	protected int currentMode=INSERT_MODE;

	protected boolean mandatory = false;
	/**
	 * Holds an earlier value for callers; nothing in this class sets it.
	 */
	protected String previousValue = null;

	
	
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

	/**
	 * @return the currentMode
	 */
	public int getCurrentMode() {
		return currentMode;
	}

	/**
	 * @param currentMode the currentMode to set
	 */
	public void setCurrentMode(int currentMode) {
		this.currentMode = currentMode;
	}

}
