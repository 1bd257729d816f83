/*
 * JTextField that routes Tab, Enter and Shift+Tab to key triggers and moves focus through a
 * block's fields by sequence number. The constructor empties the default traversal key sets so
 * those keys reach processKeyBinding. On first use, processKeyBinding resolves the owning
 * rich-client field through setParentField, which also derives comp and block. traverseForward and
 * traverseBackward call focusIndex to narrow min and max to the first and last traversable
 * sequence numbers, then step from currentFieldNo to the next traversable field, wrapping at the
 * ends. The application context and currentFieldNo must be set for these paths to work.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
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

import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.IAttributeSet;

public class  FocusTextField extends JTextField  implements IFocusableField,IAttributeSet{

	ApplicationContext applicationContext = null;
	Integer MIN_FOCUS    = 0;
	Integer MAX_FOCUS    = 0;
	/**
	 * Position in the block's focus sequence as a decimal string; when it is null, traverseForward
	 * only logs and traverseBackward does nothing.
	 */
	String  currentFieldNo  = null;
	boolean navigable = true;
	String max="0",min="0";
	int nextFieldNo=0;
	int prevFieldNo=0;
	/**
	 * Scratch slot overwritten by focusIndex and the traversals with each looked-up component;
	 * setParentField also sets it to the owning field's parent component.
	 */
	IRichClientComponent comp = null; 
	IRichClientBlock block=null;
	String navigableField=null;
	/**
	 * Owning rich-client field, resolved lazily on the first Tab, Enter or Shift+Tab. Its parent
	 * component is the trigger target, and traverseBackward writes an attribute on it.
	 */
	IRichClientField parentField=null;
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
	public FocusTextField(){
		super();
	
		// Emptying the traversal key sets stops the focus manager from consuming Tab and
		// Shift+Tab, so processKeyBinding sees them.
		setFocusTraversalKeys(
				KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				Collections.EMPTY_SET);
		setFocusTraversalKeys(
				KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
				Collections.EMPTY_SET);
	}
	
	/**
	 * Any null, hidden or label component is skipped, as is one whose field is invisible,
	 * unfocusable or not navigable.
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
		// Tab and Enter both move to the next item
		if(ks == KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0) || ks == KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)){
			KeyTriggerController keyTriggerController = (KeyTriggerController)this.getApplicationContext().getAttribute("application.keytrigger.controller");
			// Resolution happens once, and later keys reuse the stored parentField. If the Swing
			// parent is not a rich-client field, parentField stays null, yet the trigger call
			// below needs it non-null.
			if(this.parentField==null){
				System.out.println("FocusTextField.processKeyBinding() -0- "+this.getName());
				Container parent = this.getParent();
				if(parent instanceof IRichClientField){
					// A RichClientTextField is cast and stored as its own parent field; any other
					// text field takes its Swing container.
					if(this instanceof RichClientTextField ){
						parent=this;
						setParentField((IRichClientField)parent);
					}else{
						setParentField((IRichClientField)parent);
					}
				}
			}else{
				System.out.println("FocusTextField.processKeyBinding() -1- "+this.getName());
			}
            keyTriggerController.executeTrigger(1002, 2002, this.parentField.getParentComponent());
			// Returning true consumes the key, so the text field's own Enter action does not also
			// run.
			return true;
		}else if(ks == KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK)){
			// Shift+Tab repeats the same lazy parent resolution and fires trigger 2003 instead of
			// 2002, again consuming the key.
			KeyTriggerController keyTriggerController = (KeyTriggerController)this.getApplicationContext().getAttribute("application.keytrigger.controller");
			if(this.parentField==null){
				Container parent = this.getParent();
				if(parent instanceof IRichClientField){
					if(this instanceof RichClientTextField ){
						parent=this;
						setParentField((IRichClientField)parent);
					}else{
						setParentField((IRichClientField)parent);
					}
				}
			}
            keyTriggerController.executeTrigger(1002, 2003, this.parentField.getParentComponent());
			return true;
		}
		return super.processKeyBinding(ks, e, condition, pressed);
	}
	
	public void traverseForward() {
		
		// Example: min "1", max "4", current "2" with field 3 hidden: the loop skips 3 and focuses
		// 4; with current "4" the loop is empty and the check below wraps to field 1.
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
			// Wraps to min only when the current position is at or past the last traversable one.
			if(Integer.parseInt(this.currentFieldNo)>=Integer.parseInt(this.max)){
				comp =block.focusSequenceField(new Integer(this.min).toString());
				if(!isTraversable(comp)) return;
				comp.focus();
			}
		}else{
			System.out.println("FocusTextField.traverseForward() -5- currentFieldNo is null.");
		}
		
	}
	public void traverseBackward() {
		// Mirror of traverseForward: with min "1", max "4" and current "1", the loop is empty and
		// field 4 gets focus. Clearing the "Shift+Tab" attribute afterwards needs parentField to
		// be set.
		focusIndex();
		if(this.currentFieldNo!=null){
			this.prevFieldNo =Integer.parseInt(this.currentFieldNo);
			this.prevFieldNo = this.prevFieldNo-1;
			for (int i=this.prevFieldNo; i>=Integer.parseInt(this.min) ;i--) {
				comp =block.focusSequenceField(new Integer(i).toString());
				if(!isTraversable(comp)) continue;
				comp.focus();
				break;
			}
			if(Integer.parseInt(this.currentFieldNo)<=Integer.parseInt(this.min)){
				comp =block.focusSequenceField(new Integer( this.max).toString());
				if(isTraversable(comp)) comp.focus();
			}
			getParentField().setAttribute("Shift+Tab", "false");
		}
		
	}
	
	/**
	 * Requires block to be non-null with a Block root. Example: root bounds "0" and "5" with
	 * fields 0 and 5 hidden give min "1" and max "4".
	 */
	public void focusIndex() {
		this.currentFieldNo= getCurrentFieldNo();
		this.block=getBlock();
		this.comp=getComp();
		min = ((Block)block.getRoot()).getMIN_INDEX();
		max = ((Block)block.getRoot()).getMAX_INDEX();
		// Stops below max, so if no traversable field lies under it, min keeps the root's value;
		// the downward scan then ends at that min.
		for (int i=0;i<Integer.parseInt( this.max);i++){
			comp =block.focusSequenceField(new Integer(i).toString());
			if(!isTraversable(comp)) continue;
			min= ((Block)block.getRoot()).getSequenceNo(comp);
			break;
		}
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
	
	public IRichClientField getParentField(){
		return parentField;
	}
	
	/**
	 * Besides storing the field, derives comp from its parent component and block from that
	 * component's parent. The parent component must therefore be non-null, and its parent must be
	 * an IRichClientBlock, or the cast throws.
	 */
	public void setParentField(IRichClientField richClientField){
		this.parentField = richClientField;
		this.comp = parentField.getParentComponent();
		this.block = (IRichClientBlock)this.comp.getParent();

	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

 }
