/*
 * Segment named ev that maps five event-type names to ev- prefixed internal keys, the same keys
 * the single-field segments in this package return.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ev;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class ExternalValidationDataSegment extends DataSegment{
	public ExternalValidationDataSegment(){
		
	}

	public String getName() {
		return "ev";
	}

	protected String getInternalNameForSegment(String eventType) {
		// Literal-first equals makes matching exact and case-sensitive, so null or block_name in
		// lower case falls through to the superclass.
		if("IEVF_SYS_ID".equals(eventType)){
			return "ev-ievf_sys_id";
		}else if("PROGRAM_CODE".equals(eventType)){
			return "ev-program_code";
		}else if("BLOCK_NAME".equals(eventType)){
			return "ev-block_name";
		}else if("ITEM_NAME".equals(eventType)){
			return "ev-item_name";
		}else if("TRIGGER_NAME".equals(eventType)){
			return "ev-trigger_name";
		}else{
			return super.getInternalNameForSegment(eventType);
		}
	}

}
