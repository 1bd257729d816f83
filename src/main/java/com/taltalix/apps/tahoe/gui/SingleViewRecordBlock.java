package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.D2KSingleViewRecord;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientContainer;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.awt.Container;
import java.util.Iterator;

/**
 * A block whose rich client peer is a D2KSingleViewRecord; children go either into the design time
 * container or into the rich client container, depending on the mode.
 */
public class SingleViewRecordBlock extends Block {

	public SingleViewRecordBlock() {
		super();
		richClientComponent = new D2KSingleViewRecord();
		richClientComponent.setRoot(this);
	}

	public void add(IComponent c) {

		// An identifier is required because it is the key in componentTable; a child with the same
		// identifier replaces the earlier one.
		if (c.getIdentifier() == null) {
			throw new RuntimeException("No identifier found for "
					+ c.getTypeName() + " --> " + c.getIdentifier());
		}

		// insert component into collection
		componentTable.put(c.getIdentifier(), c);

		// set it's parent component
		c.setParentComponent(this);

		// if mode is design then add the corresponding design time component
		if (mode == 0) {
			// Mode 0 is design time, so the design time component of this block is expected to be
			// an AWT Container.
			Container container = (Container) getDesignTimeComponent();
			container.add(c.getDesignTimeComponent());
		} else {
			// get the rich client component for the new component
			IRichClientComponent richClientComponent = c
					.getRichClientComponent();
			// get the rich client field from the component 
			IRichClientField richClientField = richClientComponent.getField();

			// get the rich client component from the current object
			IRichClientContainer richClientContainer = (IRichClientContainer) this
					.getRichClientComponent();
			// get the rich-client-form from the parent component
			IRichClientForm form = (IRichClientForm) this.getParentComponent()
					.getRichClientComponent();
			
			// set the parent of the current component as the rich client form 
			richClientContainer.setParent(form);
			// set the parent component for the root field of the current component
			// as  the  component itself.
			richClientField.setParentComponent(richClientComponent);
			// set the parent of the rich client component for the being added 
			// component.
			richClientComponent.setParent(richClientContainer);
			// add it to the parent container
			richClientContainer.add(c.getRichClientComponent());
		}
	}

	/**
	 * Names come back in the key order of componentTable, and nothing else sorts them here.
	 */
	public Iterator getSortedComponentNames() {
		return componentTable.keySet().iterator();
	}

	public String getTypeName() {
		return "singleviewrecordblock";
	}
}
