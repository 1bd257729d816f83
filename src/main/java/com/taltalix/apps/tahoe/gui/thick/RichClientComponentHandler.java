package com.taltalix.apps.tahoe.gui.thick;

import java.util.Enumeration;

/**
 * Disables every block and grid on a form.
 */
public class RichClientComponentHandler {
	
	/**
	 * Set all the component of the forms to disable.
	 * 
	 * @param form the rich client form
	 */
	public void setFalseFormComponents(IRichClientForm form) {
		Enumeration en = form.getBlockNames();
		while (en.hasMoreElements()) {
			String blockName = (String) en.nextElement();
			// Block names ending in "-grid" are treated as grids and disabled as a whole; the cast
			// fails otherwise.
			if (!blockName.endsWith("-grid")) {
				setFalseBlockCompoentns(form.findBlockByName(blockName));
			} else {
				setFalseGridCompoentns((IRichClientGrid) form.findBlockByName(blockName));
			}
		}
	}
	
	/**
	 * This method will set all the components of block to false
	 */
	private void setFalseBlockCompoentns(IRichClientBlock block) {
		Enumeration components = block.getComponents();
		while (components.hasMoreElements()) {
			IRichClientComponent component = (IRichClientComponent) components.nextElement();
			component.setEnabled(false);
		}
	}
	
	/**
	 * This method will set all the components of grid to false
	 */
	private void setFalseGridCompoentns(IRichClientGrid grid) {
		grid.setEnabled(false);
	}

}
