/*
 * Applies one block property to the block the event concerns, then makes the top-stack form's
 * block of the same name the current block for both the context and the data handler. For
 * DEFAULT_WHERE and ORDER_BY it also updates that block's descriptor in the form's inter-block
 * relationship table. For CURRENT_RECORD it sets the block's current record.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.BlockDescriptor;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.InterBlockRelationship;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.TahoeDesktop;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import org.dalrorel.util.SortedHashtable;

public class BlockPropertyDataSegmentHandler extends PropertyDataSegmentHandler {

	protected int process0(RichClientEvent event, IDataSegment dataSegment) {
		IRichClientBlock currentBlock = null;
		System.out.println("\n\n The event type is"+event.getType());
		// Type 100 looks up the parent segment's name in the event's form, so ORDERS falls back to
		// ORDERS-grid. Type 101 takes the originator as the block, and 102 takes the originator's
		// parent. Any other type leaves the block null and ends in the exception below.
		switch (event.getType()) {
			case 100:
				currentBlock = event.getCurrentForm().findBlockByName(dataSegment.getParentSegment().getAttribute("name"));
			    if(currentBlock == null) {
			    	currentBlock = event.getCurrentForm().findBlockByName(dataSegment.getParentSegment().getAttribute("name") + "-grid");
			    }
				break;
				
			case 101:
				System.out.println("\n\n The event originator is"+event.getOriginator().getIdentifier());
				currentBlock = (IRichClientBlock) event.getOriginator();
				break;
				
			case 102:
				System.out.println("\n\n The event originator is"+event.getOriginator().getIdentifier());
				currentBlock = (IRichClientBlock) event.getOriginator().getParent();
				break;
			default:
				
		}

		if(currentBlock == null) {
			throw new RuntimeException("No block found [" + dataSegment.getParentSegment().getAttribute("name") + "] Event Type - " + event.getType() + "  Form Name = [" + event.getCurrentForm().getIdentifier() + "]");
		}
		
		String name = dataSegment.getAttribute("name");
		String value = (String) dataSegment.getAttribute("value");
		System.out.println("\n\n The name and value when executing BlockPropertyDataSegment is"+name+"    "+value);
		
		// A missing value becomes an empty string, so the block attribute and any where or
		// order-by clause are cleared rather than set to null.
		if(value == null) {
			value = "";
		}
		
		currentBlock.setAttribute(name, value, true);
  		// set default where clause and order by attributes
    	String blockName = dataSegment.getParentSegment().getAttribute("name");
    	System.out.println("The block name is"+blockName);
    	
		// The context must be a TahoeDesktop; its top-stack form, not the event's form, supplies
		// the block made current here, which can differ from currentBlock.
		IRichClientForm form = (IRichClientForm)((TahoeDesktop)context).getTopStack();
		System.out.println("BlockPropertyDataSegmentHandler.process0() form"+form.getIdentifier());
    	Form frm = (Form)form.getRoot();
    	System.out.println("!!! BlockPropertyDataSegmentHandler.process0() frm Id :"+frm.getIdentifier());
    	// This lookup uses the top-stack form and falls back to name plus -grid, so block
    	// may still be null.
    	IRichClientBlock block=form.findBlockByName(blockName);
    	if(block == null) {
    		block = form.findBlockByName(blockName + "-grid");
    	}
			context.setAttribute("current.block",block);
		RichClientDataHandler dataHandler = (RichClientDataHandler) context.getAttribute("current.richclient.datahandler");
			dataHandler.setCurrentBlock(block);
    	
    	if(name.equals("DEFAULT_WHERE")) {	
    		
    		 if(blockName!=null && !(blockName.equals(""))){
    			System.out.println("The form name for this form is"+form.getIdentifier());
        	InterBlockRelationship relation = frm.getInterBlockRelationship();
			SortedHashtable ht = relation.getBlockTable();
			// The descriptor table is keyed by block name; when the plain name is missing,
			// name-grid is tried, and if neither is present nothing is changed.
			if(ht.get(blockName)==null){
			blockName=blockName+"-grid";
			}
			if(ht.get(blockName)!= null){
			BlockDescriptor b =(BlockDescriptor) ht.get(blockName);
			b.setDfltWhere(value);
			System.out.println("\n\n The Default Where clause is"+b.getDfltWhere().toString());
			System.out.println("The form name for this form is"+form.getIdentifier());
			}
			}
    	}
    	
    	
    	if(name.equals("ORDER_BY")) {	
    		
   		 if(blockName!=null  && !(blockName.equals(""))){
   			System.out.println("The form name for this form is"+form.getIdentifier());
        	InterBlockRelationship relation = frm.getInterBlockRelationship();
			SortedHashtable ht = relation.getBlockTable();
			// Same name-then-grid lookup as for DEFAULT_WHERE, here storing the value as the
			// block's order-by clause.
			if(ht.get(blockName)==null){
			blockName=blockName+"-grid";
			}
			if(ht.get(blockName)!= null){			
			BlockDescriptor b =(BlockDescriptor) ht.get(blockName);
			b.setOrderBy(value);
			System.out.println("\n\n The ORDER BY clause is"+b.getOrderBy().toString());
			System.out.println("The form name for this form is"+form.getIdentifier());
			}
			}
   	}
    	
    	
    	
    	// set the CURRENT_RECORD attribute
		if(name.equals("CURRENT_RECORD") &&  block!=null) {	
			{
				System.out.println("BlockPropertyDataSegmentHandler.process0()>>>>>NAME>>>>>>>>>["+name+"]>VALUE>>["+value+"]");
				block.setCurrentRecord(value);
			}
		}
    	
		return CONTINUE;
	}

}
