/*
 * Moves focus to another component in the originator's block, named by the originator's current
 * value. If no component has that name, nothing happens.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

public class WhenValidateItemHandler implements IRichClientEventListener {

	@Override
	public int notify(RichClientEvent clientEvent) {
		IRichClientComponent originator = clientEvent.getOriginator();
		IRichClientBlock richClientBlock = (IRichClientBlock) originator.getParent();
		IRichClientComponent focusToComponent = richClientBlock.findComponentByName(originator.getValue());
		if (focusToComponent != null) {
			focusToComponent.focus();
		}
		
		return 1000;
	}

}
