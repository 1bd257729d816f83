package com.taltalix.apps.tahoe.gui.thick;

import java.util.EventListener;

/**
 * Notified of attribute changes on a rich client component.
 */
public interface IComponentAttributeListener extends EventListener {
	
	/**
	 * Invoked when an Attribute has been set on the component.
	 * 
	 * @param cae attribute event.
	 */
	void componentAttributeChanged(ComponentAttributeEvent cae);
}
