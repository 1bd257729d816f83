/*
 * A block panel that stacks its fields one per grid-bag row and moves the keyboard focus to the
 * first or last focusable field in sequence order. The fields are registered by identifier as they
 * are added, and the row counter advances with each add. Its parent, set through
 * setParentComponent, supplies the identifier and the block that holds the sequence indexes that
 * focus and focusLastField search. Most toolbar, key and field methods are empty. Alerts go
 * through the context given to setApplicationContext.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.D2KGrid;
import com.taltalix.apps.tahoe.gui.SingleViewRecordBlock;
import com.taltalix.apps.tahoe.gui.thick.D2KSingleViewRecord;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientContainer;
import com.taltalix.apps.tahoe.gui.thick.RichClientHiddenComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientLabelComponent;
import com.taltalix.apps.tahoe.gui.thick.ToolBarListener;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.util.SortedHashtable;

/**
 * <p/>
 * This class should represent the container to hold the container single view
 * of the table
 **/
public class D2KSingleViewRecordPanel extends RichClientBlockPanel	
	implements ToolBarListener, KeyListener, IRichClientField {
	
	ApplicationContext applicationContext = null;
	protected IRichClientContainer parent = null;
	GridBagLayout gbl = GridBagLayoutHelper.getLayoutRef();
	/**
	 * Fields keyed by identifier. A repeated identifier replaces the map entry, but the earlier
	 * component stays on the panel.
	 */
	protected SortedHashtable fields = new SortedHashtable();
	
	public D2KSingleViewRecordPanel() {
		super();
		setLayout(gbl);
		setPreferredSize(new Dimension(800,600));
	}

	/** Notify Action, empty implementation
	 * @param msg The Message to be set.
	 * @param argValues The arguments to be set.
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#notify(int, Object[])
	 **/
	public void notify(int msg, Object[] argValues) {
	}

	///////////////////////////////////////////////////////////////////////////
	// ToolBarListener interface, empty implementations
	///////////////////////////////////////////////////////////////////////////

	public void firstRecord() {
	}
	public void previousPage() {
	}
	public void previousRecord() {
	}
	public void nextRecord() {}
	
	public void nextPage() {
	}
	public void lastRecord() {
	}
	public void enterQuery() {
	}
	public void executeQuery() {
	}
	public void closeForm() {
	}

	///////////////////////////////////////////////////////////////////////////
	// Alerts and subforms, empty implementations
	///////////////////////////////////////////////////////////////////////////
	
	public void callAlert(String alertCode) {
	}
	public void callAlert(String alertCode, String languageCode) {
	}

	public void callSubForm(String subform) {
	}
	
	///////////////////////////////////////////////////////////////////////////
	// KeyListener interface
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * empty implementation
	**/
	public void keyTyped(KeyEvent e){ }
	/**
	 * empty implementation
	**/
	public void keyPressed(KeyEvent e){ }
	/**
	 * empty implementation
	**/
	public void keyReleased(KeyEvent e){ }

	public void setRoot(D2KGrid root) {
	}

	/// Places each added field on its own row of the grid bag layout
	@Override
	public void add(IRichClientField c) {
				// Logs the identifier together with the row the field is about to get.
				System.out.println("D2KSingleViewRecordPanel.add() >>> " + c.getIdentifier()+" Y :"+y);
				fields.put(c.getIdentifier(), c);
				
				// Places the field at column 1, row y (y then advances), anchored west. The
				// internal x padding is the field parent's "width" attribute parsed as an integer,
				// so a missing or non-numeric width throws. For example, three adds fill rows 0, 1
				// and 2.
				GridBagLayoutHelper.setConstraints(c.getComponent(), 1, y++, 18, 100, GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.WEST, 
						Integer.parseInt((String)c.getParentComponent().getAttribute("width")),0, 0.0f, 0.0f);
				this.add(c.getComponent());
	}
	
	/**
	 * Next free grid row; it starts at 0 and only grows.
	 */
	protected int y = 0;
	
	public JPanel getSingleViewRecordPanel() {
		return this;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	@Override
	public IRichClientContainer getParentComponent() {
		return parent;
	}

	@Override
	public void duplicateRecord() {
		
	}

	@Override
	public ApplicationContext getApplicationContext() {
		return null;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public String getIdentifier() {
		// The identifier is borrowed from the parent container, so the parent must be set before
		// this is called.
		return getParentComponent().getIdentifier();
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public void setAttribute(String key, Object value) {
		
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public void setEventDispatcher(EventDispatcher dispatcher) {
		
	}

	@Override
	public void setParentComponent(IRichClientComponent component) {
		// The parent must be an IRichClientContainer, or the cast throws.
		this.parent = (IRichClientContainer)component;
	}

	@Override
	public void setValue(String value) {
		
	}

	@Override
	public JComponent getFocusableComponent() {
		return this;
	}

	@Override
	public boolean isEditable() {
		return true;
	}
	
	public Dimension getPreferredSize0(){
		return getPreferredSize();
	}
	
	
	@Override
	public void focus() {
		// The parent is expected to be a D2KSingleViewRecord whose root is a SingleViewRecordBlock
		// holding the MIN and MAX index strings.
		D2KSingleViewRecord block = (D2KSingleViewRecord)this.getParentComponent();					
		
		IRichClientComponent component = null; 
		
		int min=Integer.parseInt(((SingleViewRecordBlock)block.getRoot()).getMIN_INDEX());
		int max=Integer.parseInt(((SingleViewRecordBlock)block.getRoot()).getMAX_INDEX());
		// Scans sequence numbers upward from 0 through max inclusive and stops at the first field
		// that exists, is neither hidden nor a label, is visible and can take focus. For example,
		// with max 3, where 0 is hidden, 1 is a label and 2 is a visible text field, focus goes to
		// 2.
		for(int i=0; i<= max; i++) {
			component = block.focusSequenceField(new Integer(i).toString());
			if(component != null
				&&	! (component instanceof RichClientHiddenComponent)
				&&	! (component instanceof RichClientLabelComponent)
				&&	component.getField().isVisible()
				&& component.getField().getFocusableComponent().isFocusable()) {
				// min is overwritten with the matched field's sequence number, and that number is
				// looked up again before focusing.
				min = Integer.parseInt(((Block)block.getRoot()).getSequenceNo(component));
				component = block.focusSequenceField(new Integer(min).toString());
				component.focus();
				break;
			}
		}
		
		 // Alerts when nothing was focused, which is detected by min exceeding max or by the last
		 // lookup returning null. A loop that ends on a non-null field that failed a test raises
		 // no alert.
		 if((min > max) || (component == null)){
			 applicationContext.alert("No  field to set focus.");
		 }
	}

	public void focusLastField() {
		D2KSingleViewRecord block = (D2KSingleViewRecord)this.getParentComponent();					
		
		IRichClientComponent component = null; 
		
		int min=Integer.parseInt(((SingleViewRecordBlock)block.getRoot()).getMIN_INDEX());
		int max=Integer.parseInt(((SingleViewRecordBlock)block.getRoot()).getMAX_INDEX());
		// Mirror of focus: scans downward from max to 0, and overwrites max with the matched
		// field's sequence number.
		for(int i=max; i >= 0; i--) {
			component = block.focusSequenceField(new Integer(i).toString());
			if(component != null
					&&	! (component instanceof RichClientHiddenComponent)
					&&	! (component instanceof RichClientLabelComponent)
					&&	component.getField().isVisible()
				&& component.getField().getFocusableComponent().isFocusable()) {
				max = Integer.parseInt(((Block)block.getRoot()).getSequenceNo(component));
				component = block.focusSequenceField(new Integer(max).toString());
				component.focus();
				break;
			}
		}
		
		 // Uses the same alert test as focus, with the roles of min and max reversed.
		 if((min > max) || (component == null)){
			 applicationContext.alert("No  field to set focus.");
		 }
	}


}
