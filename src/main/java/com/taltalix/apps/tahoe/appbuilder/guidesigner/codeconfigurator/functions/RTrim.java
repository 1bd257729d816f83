/*
 * Removes trailing spaces, newlines and tabs from the input text; other whitespace, such as
 * carriage returns, is kept.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Constant;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.PropertyElement;

public class RTrim extends FunctionStatement {
	
	
	protected boolean executeInternal() {
		
		String retVal="";
		
		if (output instanceof Constant) {

			String text = (String)output.getValue();
			
			// A null text is not rejected here: the output becomes the empty string.
			if (text != null) {
			
				char[] data = text.toCharArray();
				// Scans back from the end for the last character outside those three and copies
				// everything up to it, so "ab \n" gives "ab".
				for (int i=text.length()-1; i>=0; i--) {
					if (data[i] != ' ' && data[i] != '\n' && data[i] != '\t') {
						for (int j=0; j<=i; j++)
							retVal = retVal + data[j];
						break;
					}// if
					text = text.substring(0, i);				
				}// for
			}//if
			
			((Constant)output).setValue(retVal);					

			return true;
			
		}// if
		
		return false;
	}
	

			

}
