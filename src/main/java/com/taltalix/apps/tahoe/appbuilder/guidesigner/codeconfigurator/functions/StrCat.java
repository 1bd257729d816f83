/*
 * Appends the "string2" attribute to the input text, so "ab" with string2 "cd" gives "abcd".
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Constant;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.PropertyElement;

public class StrCat extends FunctionStatement {
	
	
	protected boolean executeInternal() {
		
		
		
		if (output instanceof Constant) {

			String text = (String)output.getValue();
			String string2 = (String)getAttribute("string2");
			
			// If either value is missing it returns false and leaves the output as the unchanged
			// input Constant.
			if (text == null || string2 == null)
				return false;
			
			text = text + string2;
			
			((Constant)output).setValue(text);
			return true;
		}// if
		
		return false;
	}
	
}
