/*
 * Maps D2K key names to trigger instances. init reads the d2ktriggers/key-triggers properties and
 * creates one instance of each named class. executeTrigger uses the event dispatcher to turn a
 * level and event id into a key name, then runs the matching trigger. init must run before
 * executeTrigger because it sets the dispatcher and context that executeTrigger uses.
 */
package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;

public class KeyTriggerController extends Hashtable{

	protected EventDispatcher eventDispatcher = null;
	protected ApplicationContext context = null;
	
	public void init(ApplicationContext applicationContext) {
		this.context = applicationContext;
		this.eventDispatcher = (EventDispatcher) applicationContext.getAttribute("application.event.dispatcher");
		ConfigTable configTable = applicationContext.getConfig();
		Properties keyTriggers = configTable.getProperties("d2ktriggers/key-triggers");
		
		Enumeration keys = keyTriggers.propertyNames();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			// One instance per key is reused for every call, so the fields of a DefaultKeyTrigger
			// hold the context of its latest execute.
			IKeyTrigger keyTrigger = createKeyTrigger(key, keyTriggers.getProperty(key));
			put(key, keyTrigger);
		}
	}
	
	/**
	 * A class that can't be found, instantiated or accessed is printed and yields null.
	 */
	private IKeyTrigger createKeyTrigger(String key, String keyTriggerClassName) {
		Class keyTriggerClass = null;
		IKeyTrigger keyTrigger = null;
		try {
			keyTriggerClass = Class.forName(keyTriggerClassName);
			// newInstance needs an accessible no-argument constructor.
			keyTrigger = (IKeyTrigger) keyTriggerClass.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return keyTrigger;
	}

	public IKeyTrigger getKeyTrigger(String keyTriggerName) {
		return (IKeyTrigger) this.get(keyTriggerName);
	}

	public void executeTrigger(int level, int eventId, IRichClientComponent component) {
		String keyName = null;
		switch(level)
		{
			case IKeyTrigger.FORM_LEVEL :
				keyName = eventDispatcher.getD2KFormEventName(eventId);
				break;
			case IKeyTrigger.BLOCK_LEVEL :
				keyName = eventDispatcher.getD2KBlockEventName(eventId);
				break;
			// A field id is mapped to its D2K event before naming, as in DefaultKeyTrigger.
			case IKeyTrigger.FIELD_LEVEL :
				keyName = eventDispatcher.getD2KFieldEventName(eventDispatcher.getD2KEventForJava(eventId));
				break;
			default :
				throw new RuntimeException("Invalid level indicator (" + level + ").");
		}
		IKeyTrigger keyTrigger = getKeyTrigger(keyName);
		// A key with no configured trigger is ignored silently.
		if(keyTrigger != null)
			keyTrigger.execute(level, eventId, context, component);
	}
}
