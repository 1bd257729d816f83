/*
 * Combo box counterpart of the focus check box: it clears the focus-traversal keys and routes Tab,
 * Enter and Shift+Tab to the key-trigger controller. It does this through its parent container,
 * and only when that parent is an IRichClientField, since this class does not implement that
 * interface. focusIndex narrows min and max to the first and last traversable field numbers of the
 * block. traverseForward or traverseBackward then step from currentFieldNo and wrap past either
 * end. Attributes are kept in a string-keyed table.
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
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.KeyStroke;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.IAttributeSet;

public class FocusCombobox extends JComboBox implements IAttributeSet
{
	/**
	 * Must be set before Tab, Shift+Tab or Enter is pressed, because it supplies the key-trigger
	 * controller.
	 */
	ApplicationContext applicationContext = null;
	Integer    MIN_FOCUS             = 0;
	Integer    MAX_FOCUS             = 0;
	/**
	 * Decimal sequence number of this field. Traversal does nothing while it is null.
	 */
	String currentFieldNo          = null;
	String max                      = "0";
	String min                    = "0";
	int        nextFieldNo           = 0;
	int        prevFieldNo           = 0;
	/**
	 * Reused as the scan cursor by focusIndex and the traversal loops, so a value set through
	 * setComp does not survive a traversal.
	 */
	IRichClientComponent   comp           = null;
	IRichClientBlock  block          = null;
	IGridFocusHandler gridFocusHandler= null;

	/**
	 * Hashtable rejects null keys and values, so storing a null attribute throws
	 * NullPointerException.
	 */
	protected Hashtable<String,Object> attributes = new Hashtable<String,Object>();


	public IGridFocusHandler getGridFocusHandler()
	{
		return gridFocusHandler;
	}

	public void setGridFocusHandler(IGridFocusHandler gridFocusHandler)
	{
		this.gridFocusHandler = gridFocusHandler;
	}

	public FocusCombobox()
	{
		// Emptying these sets keeps the focus manager from consuming Tab and Shift+Tab, so both
		// arrive at processKeyBinding.
		this.setFocusTraversalKeys(KeyboardFocusManager      .FORWARD_TRAVERSAL_KEYS,     Collections.EMPTY_SET);
		this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,     Collections.EMPTY_SET);
	}

	/**
	 * Same rule as the check box: the component must exist, must not be a hidden or label
	 * component, and its field must be visible, focusable and navigable.
	 */
	public boolean isTraversable(IRichClientComponent fieldComp)
	{
		return    fieldComp != null
				&& (! (fieldComp instanceof RichClientHiddenComponent) )
				&& (! (fieldComp instanceof RichClientLabelComponent) )
				&& (fieldComp.getField().isVisible())
				&& (fieldComp.getField().getFocusableComponent().isFocusable())
				&& (fieldComp.getField().isNavigable());
	}


	public boolean processKeyBinding(KeyStroke ks,KeyEvent e, int condition,boolean pressed)
	{

		// getKeyStroke returns shared key-pressed instances, so identity comparison matches only
		// the press of plain Tab or Enter.
		if (   ks != KeyStroke.getKeyStroke(KeyEvent.VK_TAB,     0)
			&& ks != KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,   0) )
		{
			// Shift+Tab fires trigger 1002/2003 on the parent field's parent component when the
			// parent is an IRichClientField. In every case it still goes to the default bindings.
			if( ks == KeyStroke.getKeyStroke(KeyEvent.VK_TAB,KeyEvent.SHIFT_DOWN_MASK) )
			{
				currentFieldNo   = getCurrentFieldNo();
		 		KeyTriggerController keyTriggerController = (KeyTriggerController)applicationContext.getAttribute("application.keytrigger.controller");
				Container cont =  this.getParent();

				if (cont instanceof IRichClientField)
				{
					System.out.println("if-works");
					IRichClientField clientField = (IRichClientField)this.getParent();
					System.out.println("JavaEventConstants.JKEY_NEXT_ITEM2003");
					keyTriggerController.executeTrigger(1002,2003, clientField.getParentComponent());
				}
			}

			return super.processKeyBinding(ks,e, condition,pressed);


		}

 		// Plain Tab or Enter fires 1002/2002 and is consumed only when the parent is an
 		// IRichClientField. Otherwise the stroke falls through to the default bindings.
 		KeyTriggerController keyTriggerController = (KeyTriggerController)applicationContext.getAttribute("application.keytrigger.controller");
		Container cont =  this.getParent();

		if (cont instanceof IRichClientField)
		{
			System.out.println("if-works");
			IRichClientField clientField = (IRichClientField)this.getParent();
			System.out.println("JavaEventConstants.JKEY_NEXT_ITEM2002");
			keyTriggerController.executeTrigger(1002,2002, clientField.getParentComponent());
		    return true;
		}

		return super.processKeyBinding(ks,e, condition,pressed);
	}

	public void traverseForward()
	{
		focusIndex();
		//+1 will add nextField Number
		if(currentFieldNo!=null)
		{
			// With min 1, max 4 and currentFieldNo 2, fields 3 and then 4 are tried.
			nextFieldNo = Integer.parseInt(currentFieldNo)+1;

			//Checking the TabIndex
			for(int i=nextFieldNo;i<=Integer.parseInt(max);i++)
			{
				comp = block.focusSequenceField( new Integer(i).toString() );
				if(isTraversable(comp))
		  		{
					comp.focus();
					break;
		  		}
			}

		 	// At or beyond the narrowed max, for example currentFieldNo 4 with max 4, the loop
		 	// tries nothing and focus wraps to min if that field is traversable.
		 	if(Integer.parseInt(currentFieldNo)>=Integer.parseInt(max))
		    {
		    	comp = block.focusSequenceField( new Integer(min).toString() );
					if(isTraversable(comp))
					{
						comp.focus();
						return;
					}
		    }
		}
	}

	/**
	 * Mirror of traverseForward: it steps down from currentFieldNo to min, and wraps to max when
	 * the start is at or below min.
	 */
	public void traverseBackward()
	{
		focusIndex();

		if(currentFieldNo != null)
		{
			//-1 will give previous Field Number
			prevFieldNo = Integer.parseInt(currentFieldNo)-1;

			//Checking the TabIndex
			for(int i=prevFieldNo;i>=Integer.parseInt(min);i--)
			{
				comp = block.focusSequenceField( new Integer(i).toString() );
				if(isTraversable(comp))
			  	{
					comp.focus();
					break;
			  	}
		    }

		 	if(Integer.parseInt(currentFieldNo)<=Integer.parseInt(min))
		    {
		    	comp = block.focusSequenceField( new Integer(max).toString() );
				if(isTraversable(comp))
				{
					comp.focus();
					return;
				}
		    }
		}
	}

	//Finds the first and last traversable field numbers of the block
	public void focusIndex()
	{
		currentFieldNo    = getCurrentFieldNo();
		block   =  getBlock();
		comp    =  getComp();
		// These configured bounds are kept when no traversable field is found.
		min     =  ((Block)block.getRoot() ).getMIN_INDEX();
		max     =  ((Block)block.getRoot() ).getMAX_INDEX();

		// Scans from 0 up to, but not including, max for the first traversable field. With bounds
		// 0 and 9 and fields 2 to 5 traversable, min becomes 2.
		for( int i=0; i<Integer.parseInt(max); i++ )
		{
			comp       = block.focusSequenceField( new Integer(i).toString() ) ;
			if(isTraversable(comp))
		    {
				min = ((Block)block.getRoot()).getSequenceNo(comp);
				break;
		    }
		}
		System.out.println("NEW MIN FIELD No ["+min+"]");
		// Scans down from max to the new min for the last traversable field; in the example above
		// max becomes 5.
		for(int i=Integer.parseInt(max);i>=Integer.parseInt(min);i--)
		{
			comp = block.focusSequenceField( new Integer(i).toString() );
			if(isTraversable(comp))
		  	{
				max = ((Block)block.getRoot() ).getSequenceNo(comp);
				break;
		  	}
		}
		System.out.println("NEW MAX FIELD No ["+max+"]");
	}

	//Getter
	public IRichClientBlock getBlock()
	{
		return block;
	}

	//Setter
	public void setBlock(IRichClientBlock block_)
	{
		block = block_;
	}

	//Getter
	public IRichClientComponent getComp()
	{
		return comp;
	}

	//Setter
	public void setComp(IRichClientComponent comp_)
	{
		comp = comp_;
	}

	//Getter
	public String getCurrentFieldNo()
	{
		return currentFieldNo;
	}

	//Setter
	public void setCurrentFieldNo(String currentFieldNo_)
	{
		currentFieldNo = currentFieldNo_;
	}

	public ApplicationContext getApplicationContext()
	{
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext)
	{
		this.applicationContext = applicationContext;
	}

	public Object getAttribute(String attribute)
	{
		return attributes.get(attribute);
	}

	public void setAttribute(String attribute, Object value)
	{
		attributes.put(attribute,value);
	}
}
