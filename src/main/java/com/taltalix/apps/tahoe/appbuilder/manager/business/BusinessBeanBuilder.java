/*
 * Reads and writes a BusinessBean tree from an XML file on disk. The constructor fixes the file
 * and creates an empty root bean. load either fills that bean from the file or, when the file is
 * absent, names it after the program. save serialises the same bean back to the same file. Saving
 * walks the tree itself, with fixed tag names for the three levels below the application element.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class BusinessBeanBuilder { 
	File businessBeanFile = null;
	BusinessBean businessBean = null;
  IProgram parent = null;
	
	public BusinessBeanBuilder( String businessBeanFilePath, IProgram parent ) {
		// The path is under the program's root; main passes no program, so its path is taken as
		// given.
		businessBeanFile = parent == null ? new File( businessBeanFilePath ) : new File( parent.getRootDirectory().getAbsolutePath() + File.separator + businessBeanFilePath );
    this.parent = parent;
		businessBean = new BusinessBean( parent );
	}
	
	public BusinessBean load( ) { 
		try {
      if( businessBeanFile.exists() ) {
        DOMParser parser = new DOMParser( );
        parser.parse(businessBeanFile.getAbsolutePath());
        Element root = parser.getDocument().getDocumentElement();
        
        // A file whose root element is not named application yields the untouched, empty bean
        // rather than an error.
        if( "application".equals( root.getNodeName() )) {
          businessBean.load( root );
        }
      } else {
        // A missing file gives a new bean named after the program. Version and description
        // start empty, since BusinessBean.store writes all three back into its table.
        businessBean.setName( parent.getName() );
        businessBean.setVersion( "" );
        businessBean.setDescription( "" );
      }
			
			return businessBean;
		} catch( Exception e ) { 
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	}
	
	/**
	 * Writes application, action, task and param elements straight from the attribute tables,
	 * without using each bean's own getTagName or store.
	 */
	public void save( ) throws IOException { 
    try {
			DocumentImpl document = new DocumentImpl();
			Element applicationElement = document.createElement("application");
			XUtils.transferAttributes( businessBean.getAttributes(), applicationElement );
			AbstractBusinessBean actions[] = businessBean.getChildren();
			for( int i=0;i<actions.length;i++ ) { 
				Element actionElement = document.createElement("action");
				XUtils.transferAttributes( actions[i].getAttributes(), actionElement );
				AbstractBusinessBean tasks[] = actions[i].getChildren();
				for( int j=0;j<tasks.length;j++ ) { 
					Element taskElement = document.createElement("task");
					XUtils.transferAttributes( tasks[j].getAttributes(), taskElement );
					// Task keeps its params apart from the children table
					AbstractBusinessBean params[] = tasks[j] instanceof Task ? ((Task)tasks[j]).getParams() : tasks[j].getChildren();
					for( int k=0;k<params.length;k++ )
					{ 
						Element paramElement = document.createElement("param");
						XUtils.transferAttributes( params[k].getAttributes(), paramElement );
						taskElement.appendChild( paramElement ); 	
					}	
					actionElement.appendChild( taskElement );
				}
				applicationElement.appendChild( actionElement );
			}
			document.appendChild( applicationElement );
			
			// FileOutputStream replaces any existing content of the file.
			FileOutputStream out = new FileOutputStream( businessBeanFile );
			XUtils.save( document, out );
			out.flush( );
			out.close( );
		} catch( Exception e ) { 
				// Failures reach the caller, and the file may be left partly written.
				throw e;
		}
	}
	
	/**
	 * Hands the whole element to the component's own load, which also reads its children.
	 */
	void loadChildNodes( Element parentElement, AbstractBusinessBean parentComponent ) { 
		parentComponent.load( parentElement );
  }
	
	/**
	 * Copies every DOM attribute of the map into the bean under its own name.
	 */
	void loadAttributes( AbstractBusinessBean businessComponent, NamedNodeMap map ) {
		for( int i=0;i<map.getLength();i++ ) {
			Attr attribute = (Attr)map.item(i);
			businessComponent.setAttribute( attribute.getName(), attribute.getValue());
		}
	}
	
	/**
	 * Matches the tag name ignoring case, so "Task" and "TASK" both give a Task; any other name
	 * throws IllegalArgumentException.
	 */
	AbstractBusinessBean getBusinessComponent( String name, BusinessBean application, AbstractBusinessBean parent ) {
		if( "action".equalsIgnoreCase( name )) {
			Action action = new Action( application, parent );
			return action;
		}
		if( "task".equalsIgnoreCase( name ) ){ 
			Task task = new Task( application, parent );
			return task;
		}
		throw new IllegalArgumentException( "Unsupported component type = " + name );
	}
	
	public static void main( String [] args ) throws Exception
	{	BusinessBean application = new BusinessBeanBuilder(args[0], null).load(); 
		// Prints the tree loaded from the path in the first argument, with a four-space prefix at
		// the top that doubles at each level below.
		System.out.println( application.toString( "    " ));
	}	
}
