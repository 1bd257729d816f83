/*
 * Cuts a part of the input text that starts at the "pos" attribute and is as long as the "count"
 * attribute.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Constant;

public class SubStr extends FunctionStatement {
	
	
	protected boolean executeInternal() {
		if (output instanceof Constant) {

			String text = (String)output.getValue();
			// pos is required and must be numeric; count is optional, and an absent or negative
			// count takes the rest of the text.
			int pos = Integer.parseInt((String)getAttribute("pos"));
			int count = -1;
			if (getAttribute("count") != null)
				count= Integer.parseInt((String)getAttribute("count"));
			
			if (text == null)
				return false;
			
			if (count < 0) {
				text = text.substring(pos);
			}
			else 
				text = text.substring(pos, pos + count);
			((Constant)output).setValue(text);					
			return true;
		}// if
		
		return false;
	}
	
}
