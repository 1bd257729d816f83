/*
 * Data segment named block, whose nested property segments map to the internal name
 * block-property. prepare0 finds the event's block, either the originator itself or, for a
 * component, its parent. Only when that block's dynamic.block.name attribute equals this segment's
 * name does it go on. For each key of the block's dynamic.block hashtable it then adds a field
 * segment with that name and status U. With no block, a mismatched or missing name, or an empty or
 * missing table, prepare0 changes nothing.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.util.Enumeration;
import java.util.Hashtable;

import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.Element;

public class BlockDataSegment extends DataSegment {

	public String getName() {
		return "block";
	}

	protected String getInternalNameForSegment(String segmentName) {
		if("property".equals(segmentName)) {
			return "block-property";
		}
		
		return super.getInternalNameForSegment(segmentName);
	}
	
	public void load(ApplicationContext context, Element element) {
		super.load(context, element);
	}
	
	public void prepare0(RichClientEvent event) {
		IRichClientBlock rcBlock = null;
		if(event.getOriginator() instanceof IRichClientBlock) {
			rcBlock = (IRichClientBlock) event.getOriginator();
		}else if(event.getOriginator() instanceof IRichClientComponent) {
			IRichClientComponent rcComponent = (IRichClientComponent) event.getOriginator();
			rcBlock =  (IRichClientBlock) rcComponent.getParent();
		}
		
		if(rcBlock == null) {
			return;
		}
				
		if(!((rcBlock.getAttribute("dynamic.block.name") != null) && (rcBlock.getAttribute("dynamic.block.name").equals(this.getAttribute("name")))))		 {
			return ;
		}
		
		Hashtable dynamicBlock = (Hashtable) rcBlock.getAttribute("dynamic.block");
		if(dynamicBlock == null || dynamicBlock.size() <= 0) {
			return ;
		}
		
		for(Enumeration en = dynamicBlock.keys(); en.hasMoreElements();) {
			String fieldName = (String) en.nextElement();
			// The segment kind comes from this class's internal name for field, obtained through
			// the default DataSegmentFactory.
			IDataSegment dataSegment = DataSegmentFactory.getDefaultInstance().getDataSegment(this.getInternalNameForSegment("field"));
			dataSegment.setAttribute("name", fieldName);
			dataSegment.setAttribute("status", "U");
			
			// Name and status are set before removal so that removeDataSegment can match the new
			// segment against one already held.
			removeDataSegment(dataSegment); // removing previous [existing] one

			dataSegment.setParentSegment(this);
			addInnerSegment(dataSegment);
		}
		
	}

}
