/*
 * Tree node for a task whose parameters live in their own name-keyed table instead of the
 * inherited children, so getChildren returns null. load reads param elements directly under the
 * task element into that table. store writes them back under the task's own element.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business;

import java.util.Enumeration;

import org.dalrorel.util.SortedHashtable;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Task extends AbstractBusinessBean {
	/**
	 * Keyed by each param's name attribute as it was when addParam was called.
	 */
	SortedHashtable params = new SortedHashtable( );
	
	public Task(BusinessBean application, AbstractBusinessBean parent) {
		super(application, parent);
	}
	
	public String getTaskType( ) { 
		return getAttributeAsString("type");
	}

	public void setTaskType(String type ) {
		setAttribute("type", type);
	}
	
	public void setValue( String value ) {
		setAttribute( "value", value);
	}
	
	public String getValue( ) { 
		return getAttribute( "value" );
	}
	
	public void addParam( Param param ) { 
		params.put( param.getAttribute( "name" ), param );			
	}
	
	public Param removeParam( String name ) { 
		Param param = (Param)params.remove( name );
		return param;		
	}
  
  public void removeAll() {
    params.clear();
  }
	
	public Param getParam( String name ) { 
		return (Param)params.get( name );		
	}

	public String[] getChildClassList() {
		return new String[] { 
			"com.taltalix.apps.tahoe.appbuilder.manager.business.Param"
		};
	}
	
	public AbstractBusinessBean[] getChildren( ) { 
		return null;
	}
	
	public Param[] getParams( ) { 
		// Filled in key enumeration order, so the array length equals the param count.
		Param [] paramList = new Param[params.size()];
		Enumeration keys = params.keys( );
		int i=0;
			
		while( keys.hasMoreElements( ) ) { 
			paramList[i++] = (Param)params.get( keys.nextElement( ) );
		}
		
		return paramList;	
	}
	
	public void setAttribute( String name, String value ) { 
		super.setAttribute( name, value );
	}
	
	public String getTypeName( ) { 
		return "Task";	
	}
	
	public Element store( Element parent ) { 
		Element element = super.store( parent );
		Param [] paramList = getParams( );
		
		for( int i=0;i<paramList.length;i++ ) { 
			paramList[i].store( element );	
		}
		
		return element;
	}
	
	public void load( Element element ) { 
		super.load( element );
		
		// Putting name and type back needs both attributes on the element, since Hashtable rejects
		// the null that getAttribute returns for a missing one.
		setAttribute("name", getAttribute("name"));
		setAttribute("type", getAttribute("type"));
		
		// Only direct child nodes are scanned, unlike Action.load which reaches every descendant;
		// the Element check skips text and comment nodes.
		NodeList childElementList = element.getChildNodes( );
		
		for( int i=0;i<childElementList.getLength( );i++ ) { 
			Node node = childElementList.item( i );
			
			if( node instanceof Element ) { 
				Element paramElement = (Element)node;
				
				if( "param".equals( paramElement.getNodeName( ) ) ) {
					Param param = new Param( businessBean, this, paramElement.getAttribute( "name" ) );
					param.load( paramElement );
					addParam( param );	
				}	
			}
					
		}
	}
}
