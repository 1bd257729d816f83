/*
 * Builds and serializes a tree of named beans that keep their data as string attributes and map to
 * DOM elements. Each node holds its attributes in a Hashtable and its children in a table keyed by
 * name. It also points back to its parent bean and to the root BusinessBean. Adding or removing a
 * child fires events to the registered listeners, and marking a node changed carries the flag up
 * through its ancestors. Subclasses give the child classes they accept and their type name, and
 * extend load and store to recurse into their own children.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business;

import com.taltalix.apps.tahoe.appbuilder.manager.business.ui.BusinessBeanEvent;
import com.taltalix.apps.tahoe.appbuilder.manager.business.ui.BusinessBeanListener;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public abstract class AbstractBusinessBean {
	/**
	 * Hashtable rejects null keys and values, so setAttribute with a null name or value throws
	 * NullPointerException.
	 */
	protected Hashtable attributes = new Hashtable( );
  /**
   * The enumeration order of this table sets the order that getChildren and getChildAt give.
   */
  protected SortedHashtable children = new SortedHashtable();
  protected AbstractBusinessBean parent = null;
  /**
   * Root of the tree this node belongs to; BusinessBean passes null here for itself.
   */
  protected BusinessBean businessBean = null;
  protected ApplicationContext applicationContext;
  protected boolean changed = false;
  protected Vector<BusinessBeanListener> businessBeanListeners = new Vector<BusinessBeanListener>( );
	
	public AbstractBusinessBean( BusinessBean businessBean, AbstractBusinessBean parent ) {
		this.businessBean = businessBean;
		this.parent = parent;
	}
  
  public void setApplicationContext( ApplicationContext applicationContext ) {
    this.applicationContext = applicationContext;
  }
	
	public String getDescription( ) {
		return getAttributeAsString("description");
	}

	public void setDescription(String description ) {
		setAttribute("description", description);
	}
	

	public String getName( ) { 
		return getAttributeAsString("name");
	}

	public void setName(String name ) { 
		setAttribute("name", name);
	}

	public String getVersion( ) { 
		return getAttributeAsString("version");
	}

	public void setVersion(String version) {
		setAttribute("version", version);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}
	
	public String getAttribute(String name) {
		return (String)attributes.get(name);
	}
	
	public String getAttributeAsString(String name) { 
		return getAttribute(name);
	}
	
	public Hashtable getAttributes() { 
		return attributes;
	}

	
	public void addChild( AbstractBusinessBean childComponent ) { 
    if( childComponent == null )
      return;
      
		// Accepts the child only if its fully qualified class name occurs as text within the
		// printed list, e.g. a Task added to an Action is found inside
		// "[com.taltalix.apps.tahoe.appbuilder.manager.business.Task]".
		if( Arrays.asList( getChildClassList() ).toString().indexOf(childComponent.getClass( ).getName( )) == -1 ) 
			throw new IllegalArgumentException( "Argument not of type in " + Arrays.asList( getChildClassList() ) + "." + childComponent.getClass( ).getName( ));
		
    // The child's name at this moment is its key, so set the name before adding; renaming it later
    // leaves it under the old key, while removeChild looks it up by its current name.
    children.put(childComponent.getName(), childComponent);
    
    // Listeners hear of the child only after it is in the table.
    notifyAdded( childComponent );
	}
  
  public void removeChild( AbstractBusinessBean childComponent ) {
    if( childComponent == null )
      return;
      
    children.remove( childComponent.getName() );
    notifyRemoved( childComponent );
  }
	
	/**
	 * Builds a new array in key enumeration order, so reordering or replacing its entries leaves
	 * the table as it was.
	 */
	public AbstractBusinessBean[] getChildren( ) { 
    Enumeration keys = children.keys();
    Vector actionList = new Vector( children.size() );
    while( keys.hasMoreElements() ) {
      actionList.addElement( children.get( keys.nextElement() ) );
    }
    
		return (AbstractBusinessBean[])(AbstractBusinessBean[])actionList.toArray(new AbstractBusinessBean[] {});  
	}
  
  /**
   * Walks the keys in the same order as getChildren, counting until index is reached; with three
   * children, index 2 returns the third, while index 3 or any negative index ends the walk and
   * throws.
   */
  public AbstractBusinessBean getChildAt( int index ) {
    int count = 0;
    Enumeration keys = children.keys();

    while( keys.hasMoreElements() ) {
      AbstractBusinessBean returnValue = (AbstractBusinessBean)children.get( keys.nextElement() );
      
      if( count == index ) {
        return returnValue;
      }
      
      count++;
    }
      
    throw new RuntimeException( "[" + this.getClass().getName() + " getChildAt]Unable to find" );
  }
  
  public AbstractBusinessBean findChildByName( String childName ) {
    if( children.containsKey( childName ) )
      return (AbstractBusinessBean)children.get( childName );
    return null;
  }
	
	public abstract String[] getChildClassList( );
		
	public String toString( ) { 
		return getName( );
	}
	
	/**
	 * Prints one line per node as name, version and description, then recurses with the prefix
	 * doubled, so a four-space prefix gives eight spaces for children and sixteen for
	 * grandchildren. The null check covers subclasses such as Task whose getChildren returns null.
	 */
	public String toString( String prefix ) { 
		StringBuffer buffer = new StringBuffer( );
	
		buffer.append( prefix + getName( ) );
		buffer.append( ", " );
		buffer.append( getVersion( ));
		buffer.append( ", " );
		buffer.append( getDescription( ) );
		buffer.append( "\r\n" );
		AbstractBusinessBean [] childList = getChildren( );
	
		if( childList != null ) 
		{
			for( int i=0;i<childList.length;i++ ) 
			{
				buffer.append( childList[i].toString( prefix + prefix ));
				buffer.append( "\r\n" );
			}
		}

		return buffer.toString( );
	}
	
	public abstract String getTypeName( );
	
	public String getTagName( ) { 
		return getTypeName( ).toLowerCase( );
	}
	
	/**
	 * Creates an element named by getTagName in the parent's document, copies the attributes onto
	 * it and appends it; subclasses call this and then store their children under the returned
	 * element.
	 */
	public Element store( Element parent ) { 
		Element element = parent.getOwnerDocument( ).createElement( getTagName( ) );
		XUtils.transferAttributes( attributes, element );
		parent.appendChild( element );
		return element;	
	}
	
	public void load( Element element ) { 
		XUtils.transferAttributes( element, attributes );
	}

  public BusinessBean getBusinessBean() {
    return businessBean;
  }

  public void setBusinessBean(BusinessBean businessBean) {
    this.businessBean = businessBean;
  }

  public boolean isChanged() {
    return changed;
  }

  /**
   * Sets the flag here and on every ancestor up to the root, whose null parent ends the walk with
   * a console message; clearing the flag clears it on all ancestors too.
   */
  public void setChanged(boolean changed) {
    this.changed = changed;
    
    if( parent != null ) { 
      parent.setChanged( changed );
    } else {
      System.out.println( "Parent is null for " + this.getClass().getName() );
    }
  }
  
  public AbstractBusinessBean getBusinessParent() {
    return parent;
  }
  
  public void addBusinessBeanListener( BusinessBeanListener listener ) {
    businessBeanListeners.addElement( listener );
  }
  
  /**
   * Each listener gets one event with this node as source and the added bean, in the order the
   * listeners were registered.
   */
  protected void notifyAdded( AbstractBusinessBean businessBean ) {
    BusinessBeanEvent event = new BusinessBeanEvent( this, businessBean );
    
    for( Enumeration i = businessBeanListeners.elements(); i.hasMoreElements(); ) {
      BusinessBeanListener l = (BusinessBeanListener)i.nextElement();
        l.businessBeanAdded( event );
    }
  }
  
  protected void notifyRemoved( AbstractBusinessBean businessBean ) {
      BusinessBeanEvent event = new BusinessBeanEvent( this, businessBean );
    
      for( Enumeration i = businessBeanListeners.elements(); i.hasMoreElements(); ) {
        BusinessBeanListener l = (BusinessBeanListener)i.nextElement();
          l.businessBeanRemoved( event );
      }
    }
}
