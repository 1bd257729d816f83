/*
 * Contract for a trigger configured once from an XML element by load and then run per event by
 * execute, which returns a status code.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.Element;

public interface ISmartTrigger {

	public void load(ApplicationContext applicationContext, Element element);

	public int execute(RichClientEvent richClientEvent);

}
