/*
 * A combo box whose items are Option objects, which it matches and returns by their value strings.
 * Its attributes are only stored in a sorted table, and none of them alter the widget. Focus gain
 * makes the box the data handler's current component, disables the toolbar's LOV and Editor
 * buttons, highlights the box and publishes its parent block as "current.block". Every item state
 * change marks the data handler's key-typed status. The handlers read the application context
 * directly, so it must be set before focus or selection events arrive, including the selection
 * that adding the first item causes.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.TahoeToolBarPanel;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.Option;
import org.dalrorel.util.SortedHashtable;

public class RichclientComboBoxField extends JComboBox implements IRichClientField, FocusListener, ItemListener {
	SortedHashtable hashTable = new SortedHashtable();	
	public RichclientComboBoxField() {
		Font f = new Font("Arial", Font.PLAIN, 10);		
		this.setFont(f);
		this.addFocusListener( this );		
		this.addItemListener( this );
		parent = null;
		eventDispatcher = null;
		applicationContext = null;
	}
	
	protected IRichClientComponent parent;
	protected EventDispatcher eventDispatcher;
	protected ApplicationContext applicationContext;

	public Component getComponent() {
		return this;
		}
	
	public String getIdentifier() {
		return(String)this.getAttribute("id");
	}
	

	public String getValue() {
		// Returns the selected Option's value string.
		return (((Option)this.getSelectedItem()).getValue());
	}

	public void setAttribute(String name, Object value) {
		if(name != null && value != null) 
		this.hashTable.put(name, value);
	}

	public Object getAttribute(String name) {
		return this.hashTable.get(name);
	}
	
	/**
	 * Linear scan that selects the first item whose value equals the argument and leaves the
	 * selection alone when none does; with values "A", "B", "B", setValue("B") selects index 1.
	 */
	public void setValue(String value) {
		Option o;
		int length = this.getItemCount();
		for(int i = 0;i < length ; i++) {
			o = (Option) this.getItemAt(i);
			if(value.equals(o.getValue())) {
				this.setSelectedIndex(i);
				break;
			}
		}
	}
	
	public IRichClientComponent getParentComponent() {
		return this.parent;
	}
	
	public void setParentComponent(IRichClientComponent parent) {
		this.parent = parent;
	}
	
	public ApplicationContext getApplicationContext() {
		return this.applicationContext;
	}
	
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
	
	public void setEventDispatcher(EventDispatcher dispatcher) {
		this.eventDispatcher = dispatcher;
	}
	
	public void focus() {
	this.requestFocus();
		FocusEvent event = new FocusEvent(this, FocusEvent.FOCUS_GAINED);
		//fire the event to simulate the focus.
		this.focusGained(event);
	}
	
	public void clear() {
		// getItemAt(0) returns null on an empty box, so clear then does nothing.
		if(this.getItemAt(0) != null){
      	this.setSelectedIndex(0);
		}
	}
	public void reset(){
		// Unlike clear, which keeps the items, this empties the list.
		this.removeAllItems();
	}

	public void setFieldToolTip(String hintData) {
		this.setToolTipText(hintData);
	}
	


	/**
	 * There is no early return here, so the direct call from focus() and the later real event both
	 * run in full; the toolbar has to be present in the context under "current.toolbar.panel".
	 */
	public void focusGained(FocusEvent e) {
	((RichClientDataHandler)this.applicationContext.getAttribute("current.richclient.datahandler")).setCurrentComponent((Component)e.getSource());
	TahoeToolBarPanel currentToolbar = (TahoeToolBarPanel)this.applicationContext.getAttribute("current.toolbar.panel");
	currentToolbar.disableButton("LOV");
	currentToolbar.disableButton("Editor");

		
		this.setBackground(Color.LIGHT_GRAY);
		setCurrentBlock();
	}

	public void focusLost(FocusEvent e) {
		this.setBackground(Color.WHITE);
	}
	
	private void setCurrentBlock() {
		if(this.getParentComponent() != null) {
			IRichClientComponent originator = this.getParentComponent();
			if((IRichClientBlock)originator.getParent() != null) {
				// The parent's parent is used as the block directly, with no lookup by internal
				// name.
				IRichClientBlock currentBlock = (IRichClientBlock)originator.getParent();
				if(this.applicationContext != null) {
					this.applicationContext.setAttribute("current.block",currentBlock);
				}
			}
		}
	}

	public void addOption(Option value) {
		addItem(value);
	}
	
		
	/**
	 * Runs on both the deselect and the select of one change, and also when programmatic adds
	 * change the selection.
	 */
	public void itemStateChanged(ItemEvent e) {
	((RichClientDataHandler)this.applicationContext.getAttribute("current.richclient.datahandler")).setKeyTypedStatus("true");
	}
	
	public Option getOption(int index) {
		return (Option) this.getItemAt(index);
	}
	
	public Vector getAllOptions() {
		int i=0;
		// A new Vector in display order; changing it does not change the box.
		Vector o = new Vector();
		for (i=0 ;i < this.getItemCount();i++) {
			o.add(this.getOption(i));
			System.out.println("RichclientComboBoxField.getAllOptions() "+i+" >"+this.getOption(i));
		}
		return o;
	}

	public javax.swing.JComponent getFocusableComponent() {
		return this;
	}
	
	public Dimension getPreferredSize0() {
		return getPreferredSize();
	}

	public boolean isNavigable() {
		// Always navigable, since setNavigable ignores its argument.
		return true;
	}
	
	public void setNavigable(boolean navigable) {
	}


}
