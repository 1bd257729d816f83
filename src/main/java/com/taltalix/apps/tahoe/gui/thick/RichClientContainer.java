package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Container;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;

/**
 * Abstract container implemenation Used as a means to provide the capability of
 * grouping components.
 * 
 *  
 */
public abstract class RichClientContainer extends RichClientComponent implements IRichClientContainer {
	/**
	 * A table used for storing all components against their names
	 */
	protected SortedHashtable <String, IRichClientComponent> componentTable = new SortedHashtable <String, IRichClientComponent>();

	/**
	 * adds component into the container
	 * 
	 * @param Component
	 *            The component
	 */
	public void add(IRichClientComponent c) {
		// Keyed by identifier, so a second component with the same id replaces the first in the
		// table. The field must be an AWT Container.
		componentTable.put(c.getIdentifier(), c);
		((Container) field).add(c.getComponent());
		c.setParent(this);
		// For buttons, the grandparent is assumed to be a form, and it records which block owns
		// the button under the key "id-blockname".
		if ((c instanceof RichClientButtonComponent) && (this.getParent() != null)) {
			IRichClientForm form = (IRichClientForm)this.getParent();
			String key = c.getIdentifier() + "-" + c.getAttribute("block-name");
			form.setButtonBlockName(key, this.getIdentifier());
		}
	}

	/**
	 * removes a component from the current form
	 * 
	 * @param Component
	 *            The component to be removed
	 */
	public void remove(IRichClientComponent c)
	{
		// The child's parent reference is left unchanged.
		componentTable.remove(c.getIdentifier());
		((Container) field).remove(c.getComponent());

	}

	/**
	 * @param componentName -
	 *            String name of the component to be searched
	 * @return IRichClientComponent
	 */
	public IRichClientComponent findComponentByName(String name)
	{
		return (IRichClientComponent) componentTable.get(name);
	}

	/**
	 * @param attributeName -
	 *            String name of the attribute
	 * @param attributeValue -
	 *            String value of the attribute
	 * @return Enumeration - of IRichClientComponent 
	 */
	public Enumeration <IRichClientComponent> findComponentsByMatchingAttribute(String attributeName, String attributeValue) {
	    Vector <IRichClientComponent> matchingComponents = new Vector<IRichClientComponent>();
	    for (Enumeration en = getComponents(); en.hasMoreElements();) {
            IRichClientComponent component = (IRichClientComponent) en.nextElement();
            // Only string equality counts; a null attributeValue throws NullPointerException.
            if (attributeValue.equals(component.getAttribute(attributeName))) {
	            matchingComponents.add(component);
            }
        }
	    return matchingComponents.elements();
	}
	
	/**
	 * @return Enumeration of components
	 */
	public Enumeration <IRichClientComponent> getComponents()
	{
		return (Enumeration <IRichClientComponent>) componentTable.elements();

	}

	/**
	 * @return Enumeration of names
	 */
	public Enumeration getComponentNames()
	{
		return componentTable.keys();
	}

	/**
	 * Adds a KeyListener to this form.
	 */
	public void addKeyListener(KeyListener listener)
	{
		((Container) field).addKeyListener(listener);

		Enumeration en = componentTable.elements();
		while (en.hasMoreElements())
		{
			((IRichClientComponent) en.nextElement()).addKeyListener(listener);
		}

	}

	/**
	 * Set the application context of this object
	 * 
	 * @param applicationContext
	 *            the application context
	 */
	public void setApplicationContext(
			ApplicationContext applicationContext)
	{
		// A null context is ignored entirely rather than being passed down to the children.
		if (applicationContext != null)
		{
			super.setApplicationContext(applicationContext);
			Enumeration en = componentTable.elements();
			while (en.hasMoreElements())
			{
				IRichClientComponent component = (IRichClientComponent) en.nextElement();
				component.setApplicationContext(applicationContext);
			}

		}

	}

	public void setComponentEnabled(String identifier, boolean enabled)
	{

		if (identifier == null)
		{
			return;
		}

		IRichClientComponent component = findComponentByName(identifier);
		if (component != null)
		{
			component.setEnabled(enabled);
		}

	}

	/**
	 * @see IContainer
	 * 
	 * @param String
	 *            identifier - name of the component to be checked
	 * @return
	 */
	public boolean isComponentEnabled(String identifier)
	{

		// Unlike setComponentEnabled, a null or unknown identifier throws here instead of being
		// ignored.
		if (identifier == null)
			throw new RuntimeException("Identifier is null");

		IRichClientComponent component = findComponentByName(identifier);
		if (component != null)
		{
			return component.isEnabled();
		}
		else
		{
			throw new RuntimeException("Component by name [" + identifier + "] not found in container [" + this.getIdentifier() + "]");
		}
	}
	
	/**
	 * @see IContainer
	 * 
	 * @param String
	 *            identifier - name of the component to be checked
	 * @return
	 */
	public boolean isComponentVisible(String identifier) {
		if (identifier == null)
			throw new RuntimeException("Identifier is null");
		
		IRichClientComponent component = findComponentByName(identifier);
		if (component != null) {
			return component.isVisible();
		} else {
			throw new RuntimeException("Component by name [" + identifier + "] not found in container ["
				                       + this.getIdentifier() + "]");
		}
	}

	/**
	 * Sets the visible state of the given component.
	 * 
	 * @param identifier -
	 *            string identifier for the component to set visible.
	 * @param visible -
	 *            boolean value showing whether the component is visible or not.
	 */
	public void setComponentVisible(String identifier, boolean visible)
	{

		if (identifier == null)
			return;

		IRichClientComponent component = findComponentByName(identifier);
		if (component != null)
		{
			component.setVisible(visible);
		}
	}

	/**
	 * Clears this form.
	 */
	public void clear()
	{
		for (Enumeration comp = getComponents(); comp.hasMoreElements();)
		{
			IRichClientComponent component = (IRichClientComponent) comp.nextElement();
			component.clear();
		}
	}

	/**
	 * Sets the dirty flag for this component and for all its children
	 * 
	 * @param dirtyFlag
	 *            the dirty flag of this component
	 */
	public void setDirtyFlag(int dirtyFlag)
	{
		super.setDirtyFlag(dirtyFlag);
		// Only the clean flag cascades down to children; the dirty flag travels up through the
		// parent instead.
		if (dirtyFlag == 1001) {
			Enumeration componentList = getComponents();
			while (componentList.hasMoreElements())
			{
				((IRichClientComponent) componentList.nextElement()).setDirtyFlag(1001);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.IRichClientContainer#addComponentAttributeListener(com.taltalix.apps.tahoe.gui.thick.IComponentAttributeListener)
	 */
	public void addComponentAttributeListener(IComponentAttributeListener listener) {
		// Listeners are added recursively to the whole subtree, so components added later do not
		// get them.
		super.addComponentAttributeListener(listener);
        Enumeration components = getComponents();
        while (components.hasMoreElements()) {
			IRichClientComponent component = (IRichClientComponent) components.nextElement();
			component.addComponentAttributeListener(listener);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.IRichClientContainer#removeComponentAttributeListener(com.taltalix.apps.tahoe.gui.thick.IComponentAttributeListener)
	 */
	public void removeComponentAttributeListener(IComponentAttributeListener listener) {
		super.removeComponentAttributeListener(listener);
        Enumeration components = getComponents();
        while (components.hasMoreElements()) {
			IRichClientComponent component = (IRichClientComponent) components.nextElement();
			component.removeComponentAttributeListener(listener);
        }
	}
	
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.IRichClientContainer#removeAllComponentAttributeListeners()
	 */
	public void removeAllComponentAttributeListeners() {
		super.removeAllComponentAttributeListeners();
        Enumeration components = getComponents();
		while (components.hasMoreElements()) {
			IRichClientComponent component = (IRichClientComponent) components.nextElement();
			component.removeAllComponentAttributeListeners();
        }
	}

	/**
	 * Registers the child without adding its Swing component or doing the button-block
	 * bookkeeping; the flag argument is unused.
	 */
	public void add(IRichClientComponent c, boolean flag) {
		componentTable.put(c.getIdentifier(), c);
		c.setParent(this);
	}	

	/**
	 * Children get the value through setAttribute, so containers among them do not cascade
	 * further.
	 */
	public void setAttributeCascade(String name, Object value) {
		super.setAttribute(name, value);		
		Enumeration components = getComponents();
		while (components.hasMoreElements()) {
			IRichClientComponent component = (IRichClientComponent) components.nextElement();			
			component.setAttribute(name, value);
		}
	}
}
