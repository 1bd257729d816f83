/*
 * Leaf node holding one task parameter as string attributes, created with its name already set.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business;

import org.w3c.dom.Element;

public class Param extends AbstractBusinessBean { 
	public static final String [] ATTRIBUTE_NAMES = new String[] { 
		"name",
		"value",
		"args"
	};
	
	public Param(BusinessBean application, Task parent, String name ) {
		super( application, parent );
		// The name is set at once because Task.addParam keys the param by it.
		setAttribute("name", name );	
	}

	public String[] getChildClassList() {
		return null;
	}
  
  public String getTypeName( ) { 
  	return "Param";
  }
  
  
  public Element store( Element parent ) { 
		Element element = super.store( parent );
		return element;
	}
  
  public String toString( ) {
  	return attributes.toString(); 
  }
}
