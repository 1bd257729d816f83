/*
 * Callbacks for beans being saved, added or removed. AbstractBusinessBeanPanel fires
 * businessBeanSaved after Save.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business.ui;

public interface BusinessBeanListener {
	public void businessBeanSaved(BusinessBeanEvent event);
	public void businessBeanAdded(BusinessBeanEvent event);
	public void businessBeanRemoved(BusinessBeanEvent event);
}
