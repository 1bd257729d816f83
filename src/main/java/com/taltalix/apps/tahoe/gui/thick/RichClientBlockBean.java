/*
 * Keeps a block's settings as a string-keyed table filled from an XML element's attributes by
 * load; the typed getters return null when an attribute is absent.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.util.Hashtable;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class RichClientBlockBean {

	protected Hashtable<String, Object> attributes = new Hashtable<String, Object>();
	
	public void setAttribute(String name,Object value){
		// A Hashtable rejects null names and values with NullPointerException.
		attributes.put(name, value);
	}
	
	public Object getAttribute(String name){
		return attributes.get(name);
	}
	
	public void load(Element blockElement){
		XUtils.transferAttributes(blockElement, attributes);
	}
	
	public String getName(){
		return (String)getAttribute("name");
	}
	
	public String getParent(){
		return (String)getAttribute("parent");
	}

	public String getQuery() {
		return (String)getAttribute("query");
	}
	
	public String getDfltWhere() {
		return (String)getAttribute("dflt-where");
	}

	public String getOrderBy() {
		return (String)getAttribute("order-by");
	}
}
