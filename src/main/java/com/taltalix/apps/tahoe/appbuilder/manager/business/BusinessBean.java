/*
 * Root of the bean tree, bound to an IProgram rather than to a parent bean, and accepting only
 * Actions as children. It writes itself as an application document to a stream and rebuilds its
 * actions from an application element. Its store writes into the element it is given instead of
 * creating a child element.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BusinessBean extends AbstractBusinessBean {
  private IProgram parent = null;
  /**
   * Separate from the inherited field; the getter and setter here read and write this one.
   */
  private ApplicationContext applicationContext = null;
  
	public BusinessBean(IProgram parent ) {
    // With no parent bean, setChanged on the root stops here and prints its console message.
    super(null, null);
    this.parent = parent;
	}
  
  public ApplicationContext getApplicationContext() {
    return applicationContext;
  }

  public void setApplicationContext(ApplicationContext applicationContext) {
    this.applicationContext = applicationContext;
  }
  
  public IProgram getParent() {
    return parent;
  }
  
  public String[] getChildClassList() {
    return new String[]{
      "com.taltalix.apps.tahoe.appbuilder.manager.business.Action"
    };
  }
  
  public String getTypeName() {
    return "BusinessBean";
  }
  
  public void save( OutputStream out ) throws IOException {
    try {                                            
    DocumentImpl document = new DocumentImpl();
    Element applicationElement = document.createElement("application");
    
      // Attributes and actions go onto the application element before it joins the document; the
      // children still reach the document through the element's owner.
      store( applicationElement );
      
      document.appendChild( applicationElement );
      XUtils.save( document, out );
      
      out.flush();
      // The stream is closed here, so callers must not write to it afterwards.
      out.close();
    } catch( Exception e ) { 
      throw e;
    }
  }
  
  public void load( Element element ) {
    super.load( element );
    
    NodeList actionTagList = element.getElementsByTagName( "action" );
    
    for( int i=0;i<actionTagList.getLength();i++ ) {
      Element actionElement = (Element)actionTagList.item(i);
      // Each action gets this bean both as its root and as its parent.
      Action action = new Action( this, this );
      action.load( actionElement );
      
      addChild( action );
    }
  }
  
  public Element store( Element element ) {
    // Writing the values back skips any that are unset, since Hashtable rejects null with
    // NullPointerException.
    if( getName() != null ) attributes.put( "name", getName() );
    if( getVersion() != null ) attributes.put( "version", getVersion() );
    if( getDescription() != null ) attributes.put( "description", getDescription() );
    
    XUtils.transferAttributes( attributes, element );
    
    AbstractBusinessBean [] children = getChildren();
    
    for( int i=0;i<children.length;i++ ) {
      children[i].store( element );
    }
    
    return element;
  }
}
