/*
 * Abstract check box that takes over Tab, Shift+Tab and Enter for a rich-client field and moves
 * focus along the block's numbered field sequence. The constructor clears the focus-traversal keys
 * so that these keys reach processKeyBinding. Plain Tab and Enter go to the key-trigger controller
 * and are consumed; Shift+Tab is reported there and then passed on. traverseForward and
 * traverseBackward first call focusIndex to narrow min and max to the first and last traversable
 * sequence numbers, then step from currentFieldNo and wrap at either end.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.thick.IGridFocusHandler;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientHiddenComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientLabelComponent;
import com.taltalix.apps.tahoe.gui.thick.event.keytriggers.KeyTriggerController;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.KeyStroke;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.IAttributeSet;

public abstract class  FocusCheckBox     extends JCheckBox implements IRichClientField,IAttributeSet
{
	Integer             MIN_FOCUS       = 0;
	Integer             MAX_FOCUS       = 0;
	/**
	 * This field's sequence number as a decimal string. Traversal does nothing while it is null;
	 * otherwise it must parse as an int.
	 */
	String				currentFieldNo  = null;
	/**
	 * The traversable bounds, kept as decimal strings. focusIndex overwrites them on every
	 * traversal.
	 */
	String min                    = "0";
	String max                    = "0";
	int                 nextFieldNo     = 0;
	int                 prevFieldNo     = 0;
	/**
	 * Also used as the scan cursor by focusIndex and the traversal loops, so a value stored
	 * through setComp is replaced by the last component examined.
	 */
	IRichClientComponent      comp            = null;
	IRichClientBlock     block           = null;
	protected ApplicationContext applicationContext = null;
	IGridFocusHandler gridFocusHandler= null;

	/**
	 * Hashtable rejects null keys and values, so setAttribute with a null value throws
	 * NullPointerException instead of removing the entry.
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

	public FocusCheckBox()
	{
		// With these sets empty, the keyboard focus manager no longer consumes Tab and Shift+Tab,
		// and they reach processKeyBinding.
		this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
		this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
	}

	/**
	 * A component qualifies only when it exists, is neither a hidden nor a label component, and
	 * its field is visible, focusable and navigable.
	 */
	public boolean isTraversable(IRichClientComponent fieldComp)
	{
		return     fieldComp != null
				&& ! (fieldComp instanceof RichClientHiddenComponent)
				 && ! (fieldComp instanceof RichClientLabelComponent)
				&& fieldComp.getField().isVisible()
				&& fieldComp.getField().getFocusableComponent().isFocusable()
				&& fieldComp.getField().isNavigable();
	}


	public boolean processKeyBinding(KeyStroke ks,KeyEvent e, int condition,boolean pressed)
	{
		// KeyStroke.getKeyStroke returns shared instances, so comparing by identity works. These
		// are key-pressed strokes, so key releases take the super path. applicationContext must be
		// set before these keys arrive.
		if(ks != KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0) && ks != KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0))
		{
			if(ks == KeyStroke.getKeyStroke(KeyEvent.VK_TAB,KeyEvent.SHIFT_DOWN_MASK))
			{
				System.out.println("FocusCheckBox.processKeyBinding().202");
		    	currentFieldNo   = getCurrentFieldNo();
		 		KeyTriggerController keyTriggerController = (KeyTriggerController)applicationContext.getAttribute("application.keytrigger.controller");
			    keyTriggerController.executeTrigger(1002,2003, getParentComponent());
			}
			return super.processKeyBinding(ks,e, condition,pressed);
		}
    	System.out.println("FocusCheckBox.processKeyBinding().101");
 		KeyTriggerController keyTriggerController = (KeyTriggerController)applicationContext.getAttribute("application.keytrigger.controller");
	    keyTriggerController.executeTrigger(1002,2002, getParentComponent());

		return true;
	}

	public void traverseForward()
	{

		focusIndex();
		// With min 2, max 7 and currentFieldNo 4, fields 5 to 7 are tried and the first
		// traversable one gets focus. With currentFieldNo 7 the loop is empty and focus wraps to
		// field 2.
		if(currentFieldNo!=null)
		{
		//+1 will add nextField Number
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
	 * Mirror of traverseForward: it tries the fields below currentFieldNo down to min, and wraps
	 * to max when the start is at or below min.
	 */
	public void traverseBackward()
	{
		focusIndex();
		if(currentFieldNo!=null)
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
		currentFieldNo   = getCurrentFieldNo();
			block  =  getBlock();

		comp   =    getComp();

		// The block's configured bounds stay in place when no field turns out to be traversable.
		min   =    ((Block)block.getRoot() ).getMIN_INDEX();
		max   =    ((Block)block.getRoot() ).getMAX_INDEX();

		// The forward scan starts at 0, not at the configured minimum. With bounds 0 and 9 and
		// only fields 3 to 6 traversable, min becomes 3 and max 6.
		for(int i=0;i<Integer.parseInt(max);i++)
		{
			comp   =    block.focusSequenceField( new Integer(i).toString() );
			if(isTraversable(comp))
			{
				min 	   = ((Block)block.getRoot()).getSequenceNo(comp);
				break;
			}
		}

		for(int i=Integer.parseInt(max);i>=Integer.parseInt(min);i--)
		{
			comp   =    block.focusSequenceField( new Integer(i).toString() );
			if(isTraversable(comp))
			{
				max 	   = ((Block)block.getRoot()).getSequenceNo(comp);
				break;
			}
		}
	}

	//Getter
	public IRichClientBlock getBlock()
	{
		return block;
	}

	//Setter
	public void setBlock(IRichClientBlock block)
	{
		this.block = block;
	}

	//Getter
	public IRichClientComponent getComp()
	{
		return comp;
	}

	//Setter
	public void setComp(IRichClientComponent comp)
	{
		this.comp = comp;
	}

	//Getter
	public String getCurrentFieldNo()
	{
		return currentFieldNo;
	}

	//Setter
	public void setCurrentFieldNo(String currentFieldNo)
	{
  		this.currentFieldNo = currentFieldNo;
	}

	public ApplicationContext getApplicationContext()
	{
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext)
	{
		this.applicationContext = applicationContext;
	}

	/**
	 * Always true, and setNavigable ignores its argument, so a field of this class is never
	 * excluded by isTraversable for navigability.
	 */
	@Override
	public boolean isNavigable()
	{
		return true;
	}

	public void setNavigable(boolean navigable)
	{
		return;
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
