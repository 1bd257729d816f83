/*
 * Holds a node's identity and its attributes keyed by name, tells listeners whenever an attribute
 * is set, and writes the node as a DOM element. Setting an attribute replaces any earlier one of
 * the same name and then sends one new event to each listener. store names the element after
 * getTypeName, so subclasses change the tag by overriding that method.
 */
package org.dalrorel.ds.impl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.dalrorel.ds.models.Attribute;
import org.dalrorel.ds.models.Node;
import org.dalrorel.ds.models.event.AttributeEvent;
import org.dalrorel.ds.models.event.AttributeListener;
import org.w3c.dom.Element;

public class NodeImpl implements Node
{
	protected Object					identity 			= null;
	protected Hashtable					store				= new Hashtable();
	protected Vector<AttributeListener>	attributeListeners	= new Vector<AttributeListener>();
	
	public NodeImpl(Object identity)
	{
		this.identity = identity;
	}
	
	public Object identity()
	{
		return identity;
	}
	
	public Attribute getAttribute(Object id)
	{
		return (Attribute) store.get(id);
	}
	
	public void setAttribute(String name, String value)
	{
		store.put(name,new AttributeImpl(name,value));
		this.notifyAttributeChanged(name);
	}
	
	public Enumeration getAttributeKeys()
	{
		return store.keys();
	}
	
	public void addAttributeListener(AttributeListener attributeListener)
	{
		// Null listeners are ignored and a listener already registered is not added twice, so each
		// listener gets one event per change.
		if(attributeListener != null)
		{
			if(!attributeListeners.contains(attributeListener))
			{
				attributeListeners.addElement(attributeListener);
			}
		}
	}

	protected void notifyAttributeChanged(String attrName)
	{
		for(AttributeListener listener : attributeListeners)
		{
			AttributeEvent ae = new AttributeEvent(this,attrName);
			listener.attributeChanged(ae);
		}
	}
	
	public Element store(Element parentElement)
	{
		Element element = parentElement.getOwnerDocument().createElement(this.getTypeName());
		
		// Both identity and name carry the identity's text, but a stored attribute called name or
		// identity is written later in the loop and replaces that value.
		element.setAttribute("identity", this.identity().toString());
		element.setAttribute("name",this.identity().toString());
		
		Enumeration attributes = store.keys();
		
		while(attributes.hasMoreElements())
		{
			Object 		key			= attributes.nextElement();
			Attribute 	attribute;
			
			attribute = this.getAttribute(key);
			
			element.setAttribute(attribute.getName(),attribute.getValue().toString());
		}
		
		return element;
	}
	
	public String getTypeName()
	{
		return "child";
	}
	
}
