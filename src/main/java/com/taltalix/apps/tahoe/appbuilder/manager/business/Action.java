/*
 * Tree node whose only accepted children are Tasks, read and written as task elements under its
 * own action element.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Action extends AbstractBusinessBean {

	public Action(BusinessBean application, AbstractBusinessBean parent) {
		super(application, parent);
	}

	public String[] getChildClassList() {
		return new String[] {
			"com.taltalix.apps.tahoe.appbuilder.manager.business.Task"	
		};
	}
	
	public String getTypeName( ) { 
		return "Action";
	}
	
	public String getTagName( ) { 
		return "action";
	}
	
	public void load( Element element ) { 
		super.load( element );
		
		// getElementsByTagName matches task elements at any depth below this one, not only direct
		// children.
		NodeList taskList = element.getElementsByTagName("task");
		
		for( int i=0;i<taskList.getLength();i++ ) { 
			Task task = new Task( businessBean, this );
			task.load((Element)taskList.item(i));
			addChild( task );
		}	
	}
	
	public Element store( Element parent ) { 
		Element element = super.store( parent );
		AbstractBusinessBean [] children = getChildren( );
		
		// Each task writes itself, with its params, under this action's element.
		for( int i=0;i<children.length;i++ ) { 
			children[i].store( element );
		}
		
		return element;
	}
}
