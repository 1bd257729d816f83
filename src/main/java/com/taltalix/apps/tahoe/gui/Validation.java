/*
 * Reads and writes a "validator" XML element: its attributes go into a Hashtable and each child
 * element becomes an Action kept by name. When the type attribute is "client", the element's own
 * text is the function name, read by load and written back by store.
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
import org.w3c.dom.Text;

public class Validation
{
	private Hashtable  attributes;
	/**
	 * Actions keyed by their name.
	 */
	private SortedHashtable actionTable  = new SortedHashtable();
	private String   name;
	private String functionName = null;

	public Validation()
	{
		attributes = new Hashtable();
	}

	public void add(Action a){

		System.out.println("[validator] a.getName():>"+a.getName());
		actionTable.put(a.getName(),a);
	}

	public void remove(Action a)
	{
		actionTable.remove(a.getName());
	}

	public void removeAll()
	{
		actionTable.clear();
	}

	public void removeByName(String name)
	{
		// An unknown name leaves the table unchanged.
		Action action = findByName(name);
		if (action != null)
			remove(action);
	}

	public Action findByName(String name)
	{
		return (Action)actionTable.get(name);

	}

	public Enumeration getActionElements(){
		return actionTable.elements();
	}

	public Enumeration getActionNames(){
		return actionTable.keys();
	}

    public String getName() {
		return (String) getAttribute( "name" );
	}

	public void setName( String name ) {
		setAttribute( "name", name );
	}

	public Hashtable getAttributes() {
	    return attributes;
	}

	public void setAttributes( Hashtable attributes ) {
	    this.attributes = attributes;
	}
	protected void loadAttributes( Element element ) {
		// Copies every XML attribute as a string, so loaded values later pass the String casts in
		// storeAttributes.
		NamedNodeMap map = element.getAttributes();
		Attr         attr = null;
		for( int i = 0 ; i < map.getLength(); i++ ) {
			attr = (Attr) map.item( i );
			attributes.put( attr.getName( ), attr.getValue() );
			System.out.println("[Validator]Attribute name: " + attr.getName() + " Attribute Value: " + attr.getValue());
			System.out.println("[Validator]Element tag : " + element.getTagName());
		}
	}

	public Element load(Element e)
	{
		// Attributes load first because the type test below reads them.
		loadAttributes(e);
		NodeList childNodes = e.getChildNodes();
		System.out.println("\n !!!!!!!!!!!!!!!!!!!!!!! Validator childNodes :> " +  childNodes.getLength());

		for(int i = 0; i < childNodes.getLength(); i++){

			Node node = childNodes.item(i);

			if(node instanceof Element){

			Element child = (Element)node;

			System.out.println(" \n Validator Node Name :>"+ child.getNodeName());
			System.out.println(" \n Validator Node :>"+ child.getAttribute("value"));

			// Each child element, whatever its tag, is loaded as an Action.
			Action a = new Action();
			a.load(child);
			add(a);

			}

		}
		if(getAttribute("type") != null && ((String)getAttribute("type")).equals("client"))
		{
			// Only the direct text children hold the function name, not the text inside the
			// Action children.
			StringBuffer text = new StringBuffer();
			for(int i = 0; i < childNodes.getLength(); i++)
				if(childNodes.item(i) instanceof Text)
					text.append(childNodes.item(i).getNodeValue());
			// Surrounding whitespace is trimmed, so indentation around the name in the XML is
			// dropped.
			String functionName=text.toString().trim();
			if(functionName != null)
				setFunctionName(functionName);
		}
		return e;
	}

	public Element store(Element parent){

		// The element is always named "validator", whatever the name attribute holds.
		Element element = parent.getOwnerDocument().createElement("validator");

		Enumeration actionKeys  = actionTable.keys();
		while(actionKeys.hasMoreElements()){
			String key = (String)actionKeys.nextElement();
					Action action = (Action)actionTable.get(key);
					// Each action is given the new element to store itself under.
					action.store(element);
		 }
		// Attributes are set and the element is appended once, with or without actions.
		storeAttributes(element);
		parent.appendChild(element);
		// For client validators the function name is written as a text child after the actions.
		if(getAttribute("type") != null && ((String)getAttribute("type")).equals("client"))
		{
			storeAttributes(element);
			Text text = parent.getOwnerDocument().createTextNode(getFunctionName());
			element.appendChild(text);
		}
		return element;
	}

	protected void storeAttributes( Element element ) {

		Enumeration keys = attributes.keys();
		String key   = null;
		while( keys.hasMoreElements( ) ) {
			key = (String) keys.nextElement( );
			// Values are cast to String, so a non-string value set through setAttribute fails here
			// with ClassCastException.
			element.setAttribute( key, (String) getAttribute( key ) );
		}
	}

	public void setAttribute( String name, Object value ) {
		// Null names or values are ignored, since Hashtable rejects nulls.
		if( name != null && value != null )
		attributes.put( name, value );
	}

	public Object getAttribute( String name ) {
		// A null name yields null rather than a Hashtable NullPointerException.
		if( name == null )
			return null;
		return attributes.get( name );
	}



	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
}
