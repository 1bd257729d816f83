/*
 * Replaces the input text with its character count, so "abc" becomes 3; a null text returns false
 * and leaves the output unchanged.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Constant;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.PropertyElement;

public class Length extends FunctionStatement {
	
	
	protected boolean executeInternal() {
		
		String retVal="";
		
		if (output instanceof Constant) {

			String text = (String)output.getValue();
			
			if (text == null)
				return false;
			
			// length() counts UTF-16 units, so a character outside the Basic Multilingual Plane
			// counts as 2.
			int length = text.length();
			
			((Constant)output).setValue(length);					

			
			return true;			
		}// if
		
		return false;
	}
}
