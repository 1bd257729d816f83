/*
 * Removes leading spaces, newlines and tabs from the input text; other whitespace, such as
 * carriage returns, is kept.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Constant;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.PropertyElement;

public class LTrim extends FunctionStatement {
	
	
	protected boolean executeInternal() {
		
		
		
		String retVal="";
		
		if (output instanceof Constant) {

			String text = (String)output.getValue();
			
			if (text == null)
				return false;
			
			char[] data = text.toCharArray();
			for (int i=0; i<text.length(); i++) {
				// The first character outside those three starts the copy of the rest; if every
				// character is one of them, retVal stays empty, so " \t" gives "".
				if (data[i] != ' ' && data[i] != '\n' && data[i] != '\t') {
					for (int j=i; j<text.length(); j++)
						retVal = retVal + data[j];
					break;
				}// if
			}// for
			
			((Constant)output).setValue(retVal);					

			return true;
			
		}// if
		
		return false;
	}
	

		


}
