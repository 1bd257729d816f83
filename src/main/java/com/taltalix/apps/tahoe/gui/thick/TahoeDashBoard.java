/*
 * Panel whose component is an AccordionMenu built anew on each getComponent call, with a fixed
 * preferred size of 100 by 240.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Dimension;

import javax.swing.JComponent;

public class TahoeDashBoard extends DefaultPanel {
	
	AccordionMenu accordion;
	
	public JComponent getComponent() {
		try {
			accordion = new AccordionMenu();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		 
		return accordion;
		
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(100, 240);
	}
	
}
