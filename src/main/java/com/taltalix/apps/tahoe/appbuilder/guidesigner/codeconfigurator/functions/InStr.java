/*
 * Finds where the n-th occurrence of the "substring" attribute begins in the input text, searching
 * from the "position" attribute, and outputs that index as a number, or -1 when it is not found.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Constant;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.PropertyElement;

public class InStr extends FunctionStatement {
	
	
	protected boolean executeInternal() {
	
		int retVal = -1;
		
		if (output instanceof Constant) {

			// Once the Propertyelement is processed, output is becomes 
			// a constant
			String text = (String)output.getValue();
			String substr = (String)getAttribute("substring");
			// Both attributes must be present and numeric, or parseInt throws before the null
			// checks below.
			int occurrence = Integer.parseInt((String)getAttribute("occurrence"));
			int position = Integer.parseInt((String)getAttribute("position"));
			
			if (text == null || substr == null)
				return false;
			
			output = new Constant();
			boolean found = false;
			int count = 0;
			
			if (position >= text.length()) 
				retVal = -1;
			
			int pos = -1;
			// Matches do not overlap: with text "aaaa", substring "aa", position 0 and occurrence
			// 2, the first match is at 0, i moves to 2, and the second match gives 2.
			for (int i=position; i<text.length(); i++) {
				pos = text.indexOf(substr, i);
				if (pos >= 0) {
					// continue searching right after this match (the loop adds 1)
					i = pos + substr.length() - 1;
					count ++;
					if (count == occurrence) {
						found = true;
						break;
					}// if
				}// if
			} // for
			
			if (found)
				retVal = pos;
			else
				retVal = -1;
			
			((Constant)output).setValue(retVal);

			return true;
			
		}// if
		
		return false;
	}
	

		


}
