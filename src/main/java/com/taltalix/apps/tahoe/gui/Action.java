/*
 * Holds an action's attributes and its named parameters, and moves both to and from a DOM element.
 * load first copies the element's attributes into the attribute table. It then builds a Parameter
 * for each child element and keys it by that parameter's "name" attribute. store creates an
 * "action" element, lets each parameter write itself into it, copies the attributes onto it and
 * appends it to the given parent. The name is just the "name" attribute, so getName and setName
 * use the same table that storeAttributes writes out.
 */
package com.taltalix.apps.tahoe.gui;

import java.util.Enumeration;
import java.util.Hashtable;

import org.dalrorel.util.SortedHashtable;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Action 
{

	private String name;
    /**
     * A java.util.Hashtable, so it rejects null keys and values; getAttributes returns this table
     * itself, and setAttributes swaps in the caller's table.
     */
    private Hashtable attributes = new Hashtable();
	private SortedHashtable paramTable = new SortedHashtable();

	public void add(Parameter param)
	{
		// The key comes from the parameter's own "name" attribute, the same key findByName and
		// removeByName look up.
		paramTable.put(param.getAttribute("name"),param);
	}

	public void remove(Parameter p)
	{
		paramTable.remove(p.getName());
	}

	public void removeAll()
	{
		paramTable.clear();
	}

	public void removeByName(String name)
	{
		// findByName returns null for an unknown name, in which case nothing is removed.
		Parameter p = findByName(name);
		if (p != null)
		{
			remove(p);
		}
	}	

	public Parameter findByName(String name)
	{
		return (Parameter) paramTable.get(name);
	}	

	public Enumeration getParamElements()
	{
		return paramTable.elements();
	}	
	
    public Hashtable getAttributes(){
       return attributes;
    }
	public void setAttributes( Hashtable attributes ){
       this.attributes = attributes;
    }

	public String getName() {
		return (String ) getAttribute("name") ;
	}
	
	public void setName(String name) {
		setAttribute("name",name);
	}
	
	protected void loadAttributes(Element element)
	{				
		//set element attributes in to the element table
		NamedNodeMap map = element.getAttributes();
		Attr attr = null;
		for (int i=0;i<map.getLength();i++)
		{
			attr=(Attr)map.item(i);
			attributes.put(attr.getName(),attr.getValue());
			System.out.println ("[Action]Attribute name: " + attr.getName() + " Attribute Value: " +  attr.getValue());
			System.out.println ("[Action]Element tag : " + element.getTagName());
		} 
			
	}
	
	public void setAttribute(String name,Object value)
	{
		// Nulls are dropped here because putting a null key or value into a Hashtable would throw
		// NullPointerException.
		if (name == null || value == null)
		{
			return;
		}

		attributes.put(name,value);	
	}
	
	protected void storeAttributes(Element element)
	{
		Enumeration keys = attributes.keys();
		String key = null;
	
		while (keys.hasMoreElements())
		{
			key = (String) keys.nextElement();

			// Each value is cast to String, so any value stored through setAttribute must be a
			// String by the time store runs.
			element.setAttribute(key,(String) getAttribute(key));
		}
	}
	public Object getAttribute(String name)
	{
		if (name == null)
		{
			return null;
		}	
		return attributes.get(name);
	}

	public Element load(Element e) 
	{
		loadAttributes(e);

		NodeList childNodes = e.getChildNodes();
		System.out.println("\n !!!!!!!!!!!!!!!!!!!!!!! Action childNodes :> " + childNodes.getLength());
		System.out.println("\n Action childNodes :> " + childNodes.getLength());
		for (int i=0;i<childNodes.getLength();i++)
		{
			Node node = childNodes.item(i);
			// Only element children become parameters; text and comment nodes between them are
			// skipped.
			if (node instanceof Element)
			{
				Element child = (Element) node;

				Parameter param = new Parameter();
				param.load(child);
				add(param);

			}
		}	
		
		// Returns the element that was passed in, not a new one.
		return e;
	}

	public Element store(Element parent) 
	{
		// The new element is appended to the parent and returned, with or without parameters.
		Element element = parent.getOwnerDocument().createElement("action");
		
		Enumeration paramKeys = paramTable.keys();
		while (paramKeys.hasMoreElements()) 
		{
			String key = (String) paramKeys.nextElement();
			System.out.println("[Parameter: Key]" + key);
			Parameter param = (Parameter) paramTable.get(key);
			param.store(element);
		}

		// Attributes go onto the element after the parameter children are written, and only then
		// is it attached to the parent.
		storeAttributes(element);
		parent.appendChild(element);

		return element;
	}




}
