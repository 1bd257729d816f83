/*
 * Rich-client field acting as a container: fields are added, removed, found by name, and
 * enumerated together with their names.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import java.util.Enumeration;

public interface IRichClientPanel extends IRichClientField{
	
	public void add(IRichClientField field);

	
	public void remove(IRichClientField field);
	

	public IRichClientField findFieldByName(String name);


	public Enumeration getFields();
	

	public Enumeration getFieldNames();
	

}
