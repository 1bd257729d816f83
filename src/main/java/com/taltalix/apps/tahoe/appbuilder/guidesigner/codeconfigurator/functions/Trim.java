/*
 * Removes leading and trailing characters up to and including the space from the input text using
 * String.trim.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Constant;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.PropertyElement;

public class Trim extends FunctionStatement {
	
	
	protected boolean executeInternal() {
		if (output instanceof Constant) {

			String text = (String)output.getValue();
			// A null text returns false and leaves the output as it was.
			if (text == null) 
				return false;
			
			text = text.trim();
			((Constant)output).setValue(text);					
			
			return true;
		}// if
		
		return false;
	}
	

		



	
}
