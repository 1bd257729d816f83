/*
 * Strips one leading minus sign from the input text, which FunctionStatement.execute has already
 * turned into a Constant.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Constant;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.PropertyElement;

public class Absolute extends FunctionStatement {

	
	protected boolean executeInternal() {
		if (output instanceof Constant) {
			
			// Once the Propertyelement is processed, output is becomes 
			// a constant
			String tmp = output.getValue().toString();
			output = new Constant();
			// Only the first '-' is removed: "-5" becomes "5", "5" stays "5", and "--5" becomes
			// "-5".
			if (tmp.startsWith("-"))
				tmp = tmp.substring(1);
			((Constant)output).setValue(tmp.toString());
			
			
		}// if
		

		return true;
	}

}
