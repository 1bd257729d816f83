/*
 * Highlights a sibling component. The originator's value is used as a component name in its parent
 * block, and that component gets a blue background and red foreground.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

import java.awt.Color;

public class TestEventHandler implements IRichClientEventListener{

	@Override
	public int notify(RichClientEvent clientEvent) {
		IRichClientComponent originator = clientEvent.getOriginator();
		IRichClientBlock richClientBlock = (IRichClientBlock) originator.getParent();
		IRichClientComponent changeColorToComponent = richClientBlock.findComponentByName(originator.getValue());
		// An unknown name leaves every component unchanged, and the handler still returns 1000.
		if(changeColorToComponent!=null)
		{
			changeColorToComponent.getComponent().setBackground(Color.blue);
			changeColorToComponent.getComponent().setForeground(Color.red);
		}		
		return 1000;
	}

}
