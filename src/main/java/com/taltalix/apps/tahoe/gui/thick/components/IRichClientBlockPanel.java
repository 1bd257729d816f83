/*
 * Rich-client field that contains other fields, letting callers add, remove, find by name and
 * enumerate fields and their names.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import java.util.Enumeration;

public interface IRichClientBlockPanel extends IRichClientField {
	
	public void add(IRichClientField field);

	
	public void remove(IRichClientField field);
	

	public IRichClientField findFieldByName(String name);


	public Enumeration getFields();
	

	public Enumeration getFieldNames();

}
