/*
 * Base for key triggers. execute gathers context, then either hands a form-defined D2K trigger to
 * the event dispatcher or falls back to the subclass's built-in action in executeInternal. The
 * dispatcher and data handler are read from application context attributes. The form and block are
 * derived from the component according to the level. In enter-query mode the built-in action runs
 * directly and no trigger lookup is done.
 */
package com.taltalix.apps.tahoe.gui.thick.event.keytriggers;

import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.util.Enumeration;

import org.dalrorel.common.application.ApplicationContext;

public abstract class DefaultKeyTrigger implements IKeyTrigger{

	protected ApplicationContext applicationContext;
	/** current IRichClientComponent on which the key combination is invoked*/
	protected IRichClientComponent richClientComponent;
	/** current IRichClientBlock on which the key combination is invoked*/
	protected IRichClientBlock richClientBlock;
	/** current IRichClientForm on which the key combination is invoked*/
	protected IRichClientForm richClientForm;
	/** Field for Event Dispatcher*/
	protected EventDispatcher eventDispatcher = null;
	protected RichClientDataHandler richClientDataHandler = null;
	/** level at which the trigger was invoked*/
	protected int level = BLOCK_LEVEL;
	
	/**
	 * Being final keeps the same lookup order for every subclass, which only supplies
	 * executeInternal.
	 */
	public final void execute(int level, int eventId, ApplicationContext applicationContext, IRichClientComponent richClientComponent)
	{
		// Initalisation...
		this.applicationContext = applicationContext;
		this.eventDispatcher = (EventDispatcher) applicationContext.getAttribute("application.event.dispatcher");
		this.richClientDataHandler = (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
		this.richClientComponent = richClientComponent;
		this.level = level;
		// At form level the component is the form; at block level its parent is the form; at field
		// level its parent is the block and the block's parent is the form. Any other level leaves
		// the fields from an earlier call in place.
		switch(level)
		{
			case FORM_LEVEL:
				richClientForm = (IRichClientForm) richClientComponent;
				break;
			case BLOCK_LEVEL:
				richClientBlock = (IRichClientBlock) richClientComponent;
				richClientForm = (IRichClientForm) richClientBlock.getParent();
				break;
			case FIELD_LEVEL:
				richClientBlock = (IRichClientBlock) richClientComponent.getParent();
				richClientForm = (IRichClientForm) richClientBlock.getParent();
				break;
		}

		if ("enterquery".equals(applicationContext.getAttribute("current.modstatus")))
		{
			executeInternal(level);
		}
		else
		{
			// With a null root, neither a trigger nor the built-in action runs.
			IComponent comp = richClientComponent.getRoot();
			if (comp != null)
			{
				// Check for D2K trigger
				Enumeration eventList = null;
				switch(level)
				{
					case FORM_LEVEL:
						eventList = comp.findMatchingEventsByName(eventDispatcher.getD2KFormEventName(eventId));
						break;
					case BLOCK_LEVEL:
						eventList = comp.findMatchingEventsByName(eventDispatcher.getD2KBlockEventName(eventId));
						break;
					case FIELD_LEVEL:
						// Unlike form and block ids, a field event id is first mapped to its D2K
						// event before being named.
						String eventName = eventDispatcher.getD2KFieldEventName(eventDispatcher.getD2KEventForJava(eventId));
						eventList = comp.findMatchingEventsByName(eventName);
						break;
					default :
						throw new IllegalArgumentException("Invalid LEVEL indicator {" + level + "}. Should be either FORM_LEVEL (" + FORM_LEVEL + "), BLOCK_LEVEL (" + BLOCK_LEVEL + ") or FIELD_LEVEL (" + FIELD_LEVEL + ")");
				}
				// A matching trigger on the root replaces the built-in action; the dispatcher runs
				// it, not this class.
				if (eventList.hasMoreElements())
				{
					switch(level)
					{
						case FORM_LEVEL:
							eventDispatcher.formEventOccurred((IRichClientForm)richClientComponent, eventId);
							break;
						case BLOCK_LEVEL:
							eventDispatcher.blockEventOccurred((IRichClientBlock)richClientComponent, eventId);
							break;
						case FIELD_LEVEL:
							eventDispatcher.fieldEventOccurred(richClientComponent.getField(), eventId);
							break;
					}
				}
				else
				{
					executeInternal(level);
				}
			}
		}
	}
	
	protected abstract void executeInternal(int level);
}
