/*
 * Registers a loaded LovDataSegment with the running form. Its LovDetails go into the root block's
 * lovFieldDetails under the field name. Its list, title and description go into the context's
 * dynamic lov repository as one DynamicLov.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;
import com.taltalix.apps.tahoe.gui.thick.lov.DynamicLov;
import com.taltalix.apps.tahoe.gui.thick.lov.LovDetails;

import java.util.Hashtable;

public class LovDataSegmentHandler extends DataSegmentHandler {

	@Override
	public int process(RichClientEvent event, IDataSegment dataSegment) {
		context = event.getApplicationContext();
		
		// The segment must sit inside a field segment, which sits inside a block segment; their
		// name attributes give the field and the block.
		String fieldName = dataSegment.getParentSegment().getAttribute("name");
		String blockName = dataSegment.getParentSegment().getParentSegment().getAttribute("name");
		System.out.println("BLOCK NAME ["+blockName+"] FIELD NAME ["+fieldName+"]");
		LovDataSegment lovDataSegment = (LovDataSegment)dataSegment;
		LovDetails lovDetails = lovDataSegment.getLovDetails(); 
		IRichClientBlock rcBlock = getCurrentForm().findBlockByName(blockName);
		Block rcRootBlock = (Block)rcBlock.getRoot();
		// A later segment for the same field name replaces this entry.
		rcRootBlock.lovFieldDetails.put(fieldName, lovDetails);
		
		DynamicLov dynaLov = new DynamicLov();
		dynaLov.setDynamicLovObject(lovDataSegment.getLov());
		dynaLov.setLovDescription(lovDataSegment.getLovDescription());
		dynaLov.setLovTitle(lovDataSegment.getLovTitle());
		
		// The repository must already be stored in the context under this name; this method only
		// adds to it.
		Hashtable<String, DynamicLov> dynaLovRep = (Hashtable<String, DynamicLov>)context.getAttribute("dynamic.lov.repository");
		// The key joins the column name and lov code with no separator; for example, column ACNT
		// and code 7 give ACNT7.
		dynaLovRep.put(lovDataSegment.getLdColumnName()+lovDataSegment.getLovCode(), dynaLov);
		System.out.println("---------------LovDataSegmentHandler do Something--------------");
		return CONTINUE;
	}

	public String getInternalName() {
		return "lov";
	}

}
