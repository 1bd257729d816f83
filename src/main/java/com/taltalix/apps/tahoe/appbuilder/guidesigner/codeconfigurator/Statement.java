/*
 * Base class for code-configurator statements: subclasses read their settings from an XML element
 * in loadXML and act in execute. It holds the operand repository, event source and application
 * context that subclasses pass on to their parts. Setting the context also caches the object
 * stored under "current.business.service", so a null context makes setApplicationContext throw
 * NullPointerException.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.Element;

public abstract class Statement implements StatementExecutor
{
	protected IOperandRepository operandRepository = null;
	protected IRichClientComponent eventSource = null;
	protected ApplicationContext applicationContext = null;
	protected IBusinessService businessService=null;
	public Object retVal;
	public abstract boolean execute();

	public IOperandRepository getOperandRepository() 
	{
		return operandRepository;
	}

	public void setOperandRepository(IOperandRepository operandRepository) 
	{
		this.operandRepository = operandRepository;
	}
	
	public Statement getStatement()
	{
		return this;
	}
	
	public Statement getStatementObject()
	{
		return this;
	}

	public abstract void loadXML(Element element);
	
	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}
	
	/**
	 * @param applicationContext The applicationContext to set.
	 */
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		// The cast throws ClassCastException if that attribute holds an object of another type.
		businessService = (IBusinessService)applicationContext.getAttribute("current.business.service");
	}
	
	/**
	 * @return Returns the eventSource.
	 */
	public IRichClientComponent getEventSource() {
		return eventSource;
	}


	/**
	 * @param eventSource The eventSource to set.
	 */
	public void setEventSource(IRichClientComponent eventSource) {
		this.eventSource = eventSource;
	}
}
