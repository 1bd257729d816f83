/*
 * Rich-client field holding block panels, which can be enumerated or found by name.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import java.util.Enumeration;

public interface IRichClientFormPanel extends IRichClientField{
	
	
	
	public Enumeration getBlockPanels();
	

	public IRichClientBlockPanel findBlockPanelByName(String name);
	

}
