/*
 * Abstract JRadioButton base that replaces Swing's Tab handling with key triggers and moves focus
 * through the rich-client fields of a block by sequence number. The constructor clears the default
 * traversal keys so Tab and Shift+Tab reach processKeyBinding, which hands them to a
 * KeyTriggerController taken from the application context. traverseForward and traverseBackward
 * first call focusIndex, which narrows min and max to the first and last traversable sequence
 * numbers. They then step from currentFieldNo to the next traversable field, wrapping around at
 * either end. The block, currentFieldNo and applicationContext must be set before these paths run.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.thick.D2KSingleViewRecord;
import com.taltalix.apps.tahoe.gui.thick.IGridFocusHandler;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientHiddenComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientLabelComponent;
import com.taltalix.apps.tahoe.gui.thick.event.keytriggers.KeyTriggerController;

import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Hashtable;

import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.IAttributeSet;

public abstract  class FocusRadioButton extends JRadioButton implements IRichClientField,IAttributeSet {

	Integer MIN_FOCUS    = 0;
	Integer MAX_FOCUS    = 0;
	/**
	 * Position of this field in the block's focus sequence, as a decimal string; while it is null,
	 * traverseForward and traverseBackward move nothing.
	 */
	String  currentFieldNo  = null;
	/**
	 * Sequence bounds held as decimal strings and parsed with Integer.parseInt on each use;
	 * focusIndex rewrites both, and a non-numeric value throws NumberFormatException.
	 */
	String min="0",max="0";
	int nextFieldNo=0;
	int prevFieldNo=0;
	/**
	 * Scratch slot: focusIndex and both traversals overwrite it with each component they look up,
	 * so after a traversal it holds the last one examined, not this field's own component.
	 */
	IRichClientComponent comp = null; 
	IRichClientBlock block=null;
	protected ApplicationContext applicationContext	= null;
	/**
	 * Consulted only by traverseBackward, when this field is the first traversable one of a grid
	 * record, so it must be set for that case.
	 */
	IGridFocusHandler gridFocusHandler =null;
	

	/**
	 * Hashtable rejects null keys and null values with NullPointerException.
	 */
	protected Hashtable<String, Object>	attributes		= new Hashtable<String, Object>();

	public IGridFocusHandler getGridFocusHandler() {
		return gridFocusHandler;
	}
	public void setGridFocusHandler(IGridFocusHandler gridFocusHandler) {
		this.gridFocusHandler = gridFocusHandler;
	}
	
	public FocusRadioButton(){
		super();
	
		// With both traversal key sets emptied, the keyboard focus manager no longer consumes Tab
		// and Shift+Tab, so they arrive in processKeyBinding below.
		setFocusTraversalKeys(
				KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				Collections.EMPTY_SET);
		setFocusTraversalKeys(
				KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
				Collections.EMPTY_SET);
	}
	
	/**
	 * A component qualifies only if it is non-null, is neither a hidden nor a label component, and
	 * its field is visible, has a focusable focus component and reports itself navigable; failing
	 * any one check skips it.
	 */
	public boolean isTraversable(IRichClientComponent comp) {
		if (comp != null) {
			return 			(!(comp instanceof RichClientHiddenComponent)) &&
			(!(comp instanceof RichClientLabelComponent)) &&
	        (comp.getField().isVisible()) && 
	        (comp.getField().getFocusableComponent().isFocusable()) &&
	        (comp.getField().isNavigable());
		}

		return false;
	}
	
	public boolean processKeyBinding(
			KeyStroke ks,
			KeyEvent e,
			int condition,
			boolean pressed) {
		
		// Identity comparison matches because KeyStroke.getKeyStroke hands out shared cached
		// instances; applicationContext must be non-null when Tab arrives.
		if(ks == KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0)) {
			KeyTriggerController keyTriggerController = (KeyTriggerController)applicationContext.getAttribute("application.keytrigger.controller");
			
			Container parent = getParent();
            // The key is consumed only when the Swing parent is a rich-client field; otherwise Tab
            // falls through to the default binding at the end.
            if(parent instanceof IRichClientField){
            	System.out.println("if-works");
                IRichClientField richClientFieldParent = (IRichClientField)getParent();
                System.out.println("JavaEventConstants.JKEY_NEXT_ITEM2002");
                // Tab: fire the next-item key trigger
                keyTriggerController.executeTrigger(1002, 2002, getParentComponent());
                return true;
            }
			
		}else if(ks == KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK)) {
			// Shift+Tab refreshes currentFieldNo from its getter and fires trigger 2003, but does
			// not return afterwards, so the stroke also reaches super.processKeyBinding.
			currentFieldNo = getCurrentFieldNo();
			
			KeyTriggerController keyTriggerController = (KeyTriggerController)applicationContext.getAttribute("application.keytrigger.controller");
			
			Container parent = getParent();
            if(parent instanceof IRichClientField){
            	System.out.println("if-works");
                IRichClientField richClientFieldParent = (IRichClientField)getParent();
                System.out.println("JavaEventConstants.JKEY_NEXT_ITEM2003");
                // Shift+Tab key trigger
				keyTriggerController.executeTrigger(1002, 2003, getParentComponent());
            }
		}
		return super.processKeyBinding(ks, e, condition, pressed);
		
	}
	
	public void traverseForward() {
		// Example: min "1", max "4", current "2" with field 3 hidden: the loop skips 3 and focuses
		// 4. With current "4" the loop does not run and the check below wraps to field 1.
		focusIndex();
		if(this.currentFieldNo!=null){
		     this.nextFieldNo =Integer.parseInt(this.currentFieldNo);
		     this.nextFieldNo = this.nextFieldNo+1;
		     for (int i=this.nextFieldNo;i<=Integer.parseInt(this.max);i++) {
				comp =block.focusSequenceField(new Integer(i).toString());
				if(!isTraversable(comp)) continue;
				comp.focus();
				break;
		    }
			// Wraps to the first traversable field only when the current position is at or past
			// the last one.
			if(Integer.parseInt(this.currentFieldNo)>=Integer.parseInt(this.max)){
				comp =block.focusSequenceField(new Integer(this.min).toString());
				if(!isTraversable(comp)) return;
				comp.focus();
	    	      }
		}
		
	}
	public void traverseBackward() {
		focusIndex();
		// In a single-view record that is part of a grid, moving back from the first traversable
		// field is handed to the grid handler instead of wrapping to max; the test is plain string
		// equality of currentFieldNo and min.
		if(block instanceof D2KSingleViewRecord &&((D2KSingleViewRecord)block).getPartOf().equals("grid") && currentFieldNo != null && currentFieldNo.equals(min)){
			System.out.println("Current Field No -["+currentFieldNo+"] Min-["+min+"]");
			gridFocusHandler.focusBackward(block);
			return;
		} 
		if(this.currentFieldNo!=null){
		     this.prevFieldNo =Integer.parseInt(this.currentFieldNo);
		     this.prevFieldNo = this.prevFieldNo-1;
		     for (int i=this.prevFieldNo; i>=Integer.parseInt(this.min) ;i--) {
		  	comp =block.focusSequenceField(new Integer(i).toString());
		  	if(!isTraversable(comp)) continue;
		  	comp.focus();
		  	break;
	       }
		  	// Wraps to the last traversable field when the current position is at or before the
		  	// first one.
		  	if(Integer.parseInt(this.currentFieldNo)<=Integer.parseInt(this.min)){
		  		comp =block.focusSequenceField(new Integer( this.max).toString());
		  		if(!isTraversable(comp)) return;
		  		comp.focus();
		   	}
		}
		
	}
	
     /**
      * Requires block to be non-null with a Block root. Example: root bounds "0" and "5" with
      * fields 0 and 5 hidden: the first loop stops at 1 and sets min to "1"; the second scans from
      * 5 down, stops at 4 and sets max to "4".
      */
     public void focusIndex() {
		
		this.currentFieldNo= getCurrentFieldNo();
		this.block=getBlock();
		this.comp=getComp();
		this.min = ((Block)block.getRoot()).getMIN_INDEX();
		this.max = ((Block)block.getRoot()).getMAX_INDEX();
		// The upward scan stops below max, so if no traversable field lies under it, min keeps the
		// root's value.
		for (int i=0;i<Integer.parseInt( this.max);i++){
			comp =block.focusSequenceField(new Integer(i).toString());
			if(!isTraversable(comp)) continue;
			min= ((Block)block.getRoot()).getSequenceNo(comp);
			break;
		}
		// Scans downward only as far as the min already narrowed above.
		for (int i=Integer.parseInt( this.max);i>=Integer.parseInt( this.min);i--) {
			comp =block.focusSequenceField(new Integer(i).toString());
			if(!isTraversable(comp)) continue;
			max =((Block)block.getRoot()).getSequenceNo(comp);
			break;
		}
	}
	
	/**
	 * @return Returns the block.
	 */
	public IRichClientBlock getBlock() {
		return block;
	}

	/**
	 * @param block The block to set.
	 */
	public void setBlock(IRichClientBlock block) {
		this.block = block;
	}

	/**
	 * @return Returns the comp.
	 */
	public IRichClientComponent getComp() {
		return comp;
	}

	/**
	 * @param comp The comp to set.
	 */
	public void setComp(IRichClientComponent comp) {
		this.comp = comp;
	}


	



	/**
	 * @return Returns the currentFieldNo.
	 */
	public String getCurrentFieldNo() {
		return currentFieldNo;
	}


	/**
	 * @param currentFieldNo The currentFieldNo to set.
	 */
	public void setCurrentFieldNo(String currentFieldNo) {
		this.currentFieldNo = currentFieldNo;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}	
	
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}



	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}



	/**
	 * Navigability is fixed: this always returns true, and setNavigable stores nothing.
	 */
	public boolean isNavigable() {
		return true;
	}



	public void setNavigable(boolean navigable) {
		
		
	}
 }
