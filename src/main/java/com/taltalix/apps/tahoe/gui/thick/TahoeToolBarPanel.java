/*
 * Toolbar panel that switches its buttons on and off by listening to the application context. Once
 * setApplicationContext registers it, attributeChanged reacts only to the current.modstatus
 * attribute and sets named buttons for the insert, enterquery and query modes. enableToolBar
 * offers a blanket switch over the panel's direct children.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;

public class TahoeToolBarPanel extends RichClientToolBar	implements ITahoePanel,IAttributeListener
{
	protected ApplicationContext applicationContext = null;
	
	public TahoeToolBarPanel() throws Exception
	{
		super("richclienttoolbar");
		setFloatable(false);
	}
	
	public void clear()
	{
		
	}
	
	public JComponent getComponent()
	{
		return this;
	}

	public int getScrollPolicy() {
		return 1000;
	}
	
	public void enableToolBar(boolean flag)
	{								 
		// Only direct children are switched, because getComponents does not descend into nested
		// containers.
		enableChildren(this,flag);   
	}

	private void enableChildren(Container container,boolean isEnabled)
	{
		Component[] components = container.getComponents();
		for (int i=0; i<components.length; i++) 
		{
			components[i].setEnabled(isEnabled);
		}
	}

	public void setApplicationContext(ApplicationContext applicationContext) 
	{
		// The context must be non-null. It is stored, handed to the superclass and then used to
		// register this panel as an attribute listener, after which attributeChanged starts
		// receiving events.
		this.applicationContext = applicationContext;
		super.setApplicationContext(applicationContext);
		applicationContext.addAttributeListener(this);
	}


	public void attributeChanged(AttributeEvent event) 
	{
		
		// Any other attribute is ignored. A modstatus value other than the three handled below
		// leaves every button as it was.
		if(!event.getAttributeName().equals("current.modstatus"))
		{
			return;
		}
		// In insert mode, record navigation and Delete are disabled, while saving, duplicating,
		// inserting and the query actions stay available.
		if(event.getAttributeValue().equals("insert"))
		{
			disableButton("FirstRecord");
			disableButton("PreviousPage");
			disableButton("PreviousRecord");
			disableButton("NextRecord");
			disableButton("NextPage");
			disableButton("Last Record");
			disableButton("Delete");
			enableButton("Save");
			enableButton("Duplicate");
			enableButton("Insert");
			enableButton("Keys");
			enableButton("Toggle");
			enableButton("Execute Query");
			enableButton("Exit");
		}
		else if(event.getAttributeValue().equals("enterquery"))
		{
			// Enter-query mode also disables Save, Duplicate and Insert, leaving only Keys,
			// Toggle, Execute Query and Exit.
			disableButton("FirstRecord");
			disableButton("PreviousPage");
			disableButton("PreviousRecord");
			disableButton("NextRecord");
			disableButton("NextPage");
			disableButton("Last Record");
			disableButton("Delete");
			disableButton("Save");
			disableButton("Duplicate");
			disableButton("Insert");
			enableButton("Keys");
			enableButton("Toggle");
			enableButton("Execute Query");
			enableButton("Exit");
		}
		else if(event.getAttributeValue().equals("query"))
		{
			// Query mode re-enables every button, undoing either of the modes above.
			enableButton("FirstRecord");
			enableButton("PreviousPage");
			enableButton("PreviousRecord");
			enableButton("NextRecord");
			enableButton("NextPage");
			enableButton("Last Record");
			enableButton("Delete");
			enableButton("Save");
			enableButton("Duplicate");
			enableButton("Insert");
			enableButton("Keys");
			enableButton("Toggle");
			enableButton("Execute Query");
			enableButton("Exit");
		}
		
	}

}
