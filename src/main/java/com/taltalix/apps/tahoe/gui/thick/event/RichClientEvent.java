package com.taltalix.apps.tahoe.gui.thick.event;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;

import java.util.EventObject;
import java.util.Hashtable;

import org.dalrorel.common.application.ApplicationContext;

/*
DETAILS  : Class to handle D2K Events.    
 */
public class RichClientEvent extends EventObject {

	/**
	 * These levels are 100 to 102, not the 1000 to 1002 used by IKeyTrigger. Do not compare the
	 * two sets.
	 */
	public static final int FORM_LEVEL = 100;
	public static final int BLOCK_LEVEL = 101;
	public static final int FIELD_LEVEL = 102;
	/** level of the event: form, block or field*/
	protected int type = 102;
	/** message regarding the event*/
	protected int message = -1;
	/**
	 * Name of the event. It is the only field that can change after construction.
	 */
	protected String name = null;
	/** component which triggered this event*/
	protected IRichClientComponent originator = null;
	/** ApplicationContext*/
	protected ApplicationContext applicationContext = null;
	protected IRichClientForm currentForm = null;
	protected IBusinessService businessService = null;
	/** holds additional information like current block name */
	protected Hashtable<String,String> additionalInfo = null;

	/**
	 * @param type type of the event
	 * @param message message regarding the event generated.
	 * @param originator component generated this event
	 */
	public RichClientEvent(int type,int message,String name,
			IRichClientComponent originator,ApplicationContext applicationContext,IRichClientForm currentForm,
			IBusinessService businessService,Hashtable<String,String> additionalInfo){
		// The originator becomes the EventObject source, so getSource() and getOriginator() return
		// the same object. EventObject rejects a null source with IllegalArgumentException.
		super(originator);
		this.name = name;
		this.type=type;		
		this.message=message;
		this.originator=originator;
		this.applicationContext=applicationContext;
		this.currentForm=currentForm;
		this.businessService=businessService;
		this.additionalInfo = additionalInfo;
	}
	
	public int getMessage(){
		return this.message;
	}
	public IRichClientComponent getOriginator(){
		return this.originator;
	}

	public ApplicationContext getApplicationContext(){
		return this.applicationContext;
	}
	
	/**
	 * Returns the stored table itself, which may be null.
	 */
	public Hashtable<String, String> getAdditionalInfo()
	{
		return additionalInfo;
	}
	
	public IBusinessService getBusinessService(){
		return this.businessService;
	}

	public IRichClientForm getCurrentForm(){
		return this.currentForm;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}	
	public int getType() {
		return this.type; 
	}	
	
}
