/*
 * Carries the bean that was saved, added or removed, along with the object that fired the event,
 * to BusinessBeanListener callbacks.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business.ui;

import com.taltalix.apps.tahoe.appbuilder.manager.business.AbstractBusinessBean;

import java.util.EventObject;

public class BusinessBeanEvent extends EventObject {
	/**
	 * AbstractBusinessBeanPanel fills this with the root bean rather than the edited node.
	 */
	AbstractBusinessBean businessBean = null;
	
	public BusinessBeanEvent(Object source, AbstractBusinessBean businessBean) {
		super(source);
		this.businessBean = businessBean;
	}
	
	public AbstractBusinessBean getBusinessBean() {
		return businessBean;
	}
}
