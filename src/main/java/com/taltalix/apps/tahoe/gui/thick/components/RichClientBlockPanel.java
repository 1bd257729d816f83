/*
 * A Swing panel with no layout manager that keeps a block's fields in a sorted table keyed by
 * identifier, holds free-form attributes, and serves as the rich-client component under a parent
 * block. Once setApplicationContext registers it as a listener, each change of "current.modstatus"
 * runs cascadeModeChange, which walks the form's inter-block relationship from the current block
 * and sets that record status on this panel's block if it is the current block or any descendant
 * of it. focus picks the first field in sequence order that the current mode lets the user edit,
 * or hands focus to the grid when the parent block's identifier ends in "-grid".
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.InterBlockRelationship;
import com.taltalix.apps.tahoe.gui.thick.RichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.RichClientD2KGrid;
import com.taltalix.apps.tahoe.gui.thick.RichClientHiddenComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientLabelComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;
import org.dalrorel.util.SortedHashtable;

public class RichClientBlockPanel extends JPanel implements IRichClientBlockPanel, IAttributeListener
{
  protected SortedHashtable fields;
  protected SortedHashtable attributes;
  protected IRichClientComponent parent;
  protected EventDispatcher eventDispatcher;
  protected ApplicationContext applicationContext;

  public RichClientBlockPanel()
  {
    // With a null layout, field components added in add(IRichClientField) keep whatever bounds
    // they already have; nothing repositions them.
    setLayout(null);
    fields = new SortedHashtable();
    attributes = new SortedHashtable();
    parent = null;
    eventDispatcher = null;
    applicationContext = null;

  }

  @Override
  public String getIdentifier()
  {
    return getName();
  }

  @Override
  public String getValue()
  {
    // The panel carries no value of its own, so getValue returns null and setValue ignores its
    // input.
    return null;
  }

  @Override
  public void setValue(String value)
  {
  }

  @Override
  public void setAttribute(String name, Object value)
  {
    attributes.put(name, value);
  }

  @Override
  public Object getAttribute(String name)
  {
    return attributes.get(name);
  }

  @Override
  public Component getComponent()
  {
    return this;
  }

  @Override
  public void add(IRichClientField field)
  {
    fields.put(field.getIdentifier(), field);
    // The argument is a Component, so this resolves to Swing's Container.add, not the overload
    // above.
    add(field.getComponent());
  }

  @Override
  public void remove(IRichClientField field)
  {
    // Only the table entry is dropped; the Swing child added by add stays inside the panel.
    fields.remove(field.getIdentifier());
  }

  @Override
  public IRichClientField findFieldByName(String name)
  {
    return (IRichClientField) fields.get(name);
  }

  @Override
  public Enumeration getFields()
  {
    return fields.elements();
  }

  @Override
  public Enumeration getFieldNames()
  {
    return fields.keys();
  }

  @Override
  public IRichClientComponent getParentComponent()
  {
    return parent;
  }

  @Override
  public void setParentComponent(IRichClientComponent parent)
  {
    this.parent = parent;
  }

  @Override
  public ApplicationContext getApplicationContext()
  {
    return applicationContext;
  }

  @Override
  public void setApplicationContext(ApplicationContext applicationContext)
  {
    this.applicationContext = applicationContext;
    // The context must be non-null here, and from now on attributeChanged receives its attribute
    // events.
    this.applicationContext.addAttributeListener(this);
  }

  @Override
  public void setEventDispatcher(EventDispatcher dispatcher)
  {
    eventDispatcher = dispatcher;
  }

  @Override
  public void focus()
  {
    // The parent must be an IRichClientBlock; its root Block supplies the sequence bounds as
    // strings, so non-numeric MIN_INDEX or MAX_INDEX throws NumberFormatException.
    IRichClientBlock block = (IRichClientBlock) getParentComponent();
	if(!block.getIdentifier().endsWith("-grid"))
	{
		IRichClientComponent comp = null;

		int min=Integer.parseInt(((Block)block.getRoot()).getMIN_INDEX());
		int max=Integer.parseInt(((Block)block.getRoot()).getMAX_INDEX());
		   // focus the first visible, focusable and editable field in sequence order
		   for(int i=0;i<=max;i++){
		   // Sequence slots 0 through max are probed in order. A field qualifies only if it is not
		   // hidden or a label, is visible and focusable, fits the mode (insert needs
		   // insert-allowed "true", enterquery takes any field, query needs update-allowed
		   // "true"), and has non-negative left and top wherever those attributes are set.
		   comp=block.focusSequenceField(new Integer(i).toString());
		   if(comp!=null 
			  && !(comp instanceof RichClientHiddenComponent) 
			  && !(comp instanceof RichClientLabelComponent)
			  && comp.getField().isVisible()
			  && comp.getField().getFocusableComponent().isFocusable()
			  && (("insert".equals(comp.getParent().getApplicationContext().getAttribute("current.modstatus")) && "true".equals(comp.getAttribute("insert-allowed")))
				  || "enterquery".equals(comp.getParent().getApplicationContext().getAttribute("current.modstatus"))
				  || ("query".equals(comp.getParent().getApplicationContext().getAttribute("current.modstatus")) && "true".equals(comp.getAttribute("update-allowed")))
				  )
		            && (!(comp.getAttribute("left")!=null) || comp.getRoot().getAttributeAsInt("left")>=0  )
					  && (!(comp.getAttribute("top")!=null) || comp.getRoot().getAttributeAsInt("top")>=0  )){
			   
		   // min is reused to hold the chosen field's sequence number. For example, if slots 0 and
		   // 1 are hidden and slot 2 qualifies, min becomes the number getSequenceNo returns for
		   // it, and that slot is fetched again and focused.
		   min=Integer.parseInt(((Block)block.getRoot()).getSequenceNo(comp));
		   comp=block.focusSequenceField(new Integer(min).toString());
		   comp.focus();
		   break;
		   }
			
		}
		   
		   // The alert appears when the final lookup returned null or when min ends above max.
		   if(min>max || comp==null){
			   getApplicationContext().alert("No  field to set focus.");
		   }
		   else{
			   System.out.println("RichClientBlockPanel.focus()>>>>FOCUS-COMPONENT>>>["+comp.getIdentifier()+"]");
		   }
		 
	}
	else{
		((RichClientD2KGrid) getParentComponent()).focus();
	}
  }

  @Override
  public void setEditable(boolean editable)
  {

  }
  /**
   * Returning true makes the panel a focus cycle root, so keyboard traversal cycles among its own
   * children.
   */
  @Override
  public boolean isFocusCycleRoot(){
    return true;
  }

  @Override
  public JComponent getFocusableComponent() {
    return this;
  }

  /**
   * Always true, even though setEditable does nothing.
   */
  public boolean isEditable() {
    return true;
  }

  @Override
  public Dimension getPreferredSize0() {
    return getPreferredSize();
  }

  @Override
  public boolean isNavigable() {
   return true;
  }

  @Override
  public void setNavigable(boolean navigable) {
  }

  /**
   *This method is used to change the blocks within the form modification to cascade.
   *Used to change and set properties of the children blocks if any within the main block.
   */
	 
	public void cascadeModeChange(String rcBlockName,String mode)
	{
		// The parent component's parent is taken as the form; when it is null, nothing is changed.
		IRichClientForm instance = (IRichClientForm)getParentComponent().getParent();
		System.out.println("RichClientBlockPanel.cascadeModeChange()---block Id---["+getParentComponent().getIdentifier()+"]");
				if (instance != null)
				{
					Form form = (Form) instance.getRoot();
					InterBlockRelationship inter = form.getInterBlockRelationship();
					// The cascade starts from the block named in the context's current-block
					// attribute, not from this panel's block.
					String blockName=(String)getApplicationContext().getAttribute("$SYSTEM$.CURRENT_BLOCK");
					String[] childBlocks = inter.getChildBlockNames(blockName);
					
					// If the target is the current block itself, its status is set directly;
					// otherwise the current block's direct children are checked, and each child
					// that has children of its own is searched recursively.
					if(rcBlockName.equals(blockName))
					{ 
						
													  ((IRichClientForm)instance).findBlockByName(rcBlockName).setRecordStatus(mode);
														System.out.println("RichClientBlockPanel.cascadeModeChange()----mode--- "+((IRichClientForm)instance).findBlockByName(rcBlockName).getIdentifier()+" " + ((IRichClientForm)instance).findBlockByName(rcBlockName).getRecordStatus());
														
					}  // end of if
					else
					{
									for (String cBlockName : childBlocks)
									{
												 if (rcBlockName.equals(cBlockName))
												 {
													    ((IRichClientForm)instance).findBlockByName(rcBlockName).setRecordStatus(mode);
														System.out.println("RichClientBlockPanel.cascadeModeChange()----mode--- "+((IRichClientForm)instance).findBlockByName(rcBlockName).getIdentifier()+" " + ((IRichClientForm)instance).findBlockByName(rcBlockName).getRecordStatus());
												 }
												 // Example: current block A has children B and C, and
												 // C has child D. For target D, neither B nor C
												 // matches, but C has children, so
												 // childBlockRecursion on C finds D and sets its
												 // mode.
												 String[] grandChildren = inter.getChildBlockNames(cBlockName);
												if (grandChildren.length > 0)
												{
										         childBlockRecursion(cBlockName,inter,rcBlockName,(IRichClientForm)instance,mode);
												}
									 }
				   }			
																										
			} //end if
	}

     /**
      * A depth-first search below childBlock that sets mode on every child entry equal to
      * givenBlock; it stops descending only at blocks with no children.
      */
     private void childBlockRecursion(String childBlock,InterBlockRelationship inter,String givenBlock,IRichClientForm instance,String mode)
	 {
			String[] childBlocks = inter.getChildBlockNames(childBlock);
			{
				for (String cChildBlock : childBlocks)
				{
					     if (givenBlock.equals(cChildBlock))
						 {
							 instance.findBlockByName(givenBlock).setRecordStatus(mode);
							 System.out.println("RichClientBlockPanel.childBlockRecusion()----mode--- "+instance.findBlockByName(givenBlock).getIdentifier()+" " + instance.findBlockByName(givenBlock).getRecordStatus());
						 }
					    // Child names are looked up again for each child to decide whether to go
					    // one level deeper.
					    if(inter.getChildBlockNames(cChildBlock).length > 0)
						{
										 childBlockRecursion(cChildBlock,inter,givenBlock,instance,mode);
										
						}
				  }
			 }
	 }
	 
	 @Override
	 public void attributeChanged(AttributeEvent event)
	 {
		 String attributeName = event.getAttributeName();
		 Object attributeValue = event.getAttributeValue();
		 
		 // Only mode-status changes are handled; events for any other attribute are ignored.
		 if ("current.modstatus".equals(attributeName)) 
		 {
			 // The parent must be the concrete RichClientBlock, whose identifier becomes the
			 // target name for the cascade.
			 RichClientBlock block  = (RichClientBlock)getParentComponent();
			 String blockName = block.getIdentifier();
			 String currentBlockName = (String)getApplicationContext().getAttribute("$SYSTEM$.CURRENT_BLOCK");
			 System.out.println("RichClientBlock.attributeChanged()-----------"+currentBlockName);
			  // When no current block is set there is nothing to cascade from, so the mode change
			  // is not applied.
			  if(currentBlockName!=null)
			  { 
				  // The new attribute value is cast to String and used as the record status to
				  // set.
				  cascadeModeChange(blockName,(String)attributeValue); 
			  }
		 }
	}
}
