package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Constant;

public class Nvl extends FunctionStatement {

	
	protected boolean executeInternal() {
		if (output instanceof Constant) {
			
			// Once the Propertyelement is processed, output is becomes 
			// a constant
			String tmp = (String)output.getValue();
			// A null value is also replaced by the "substitute" attribute.
			if (tmp == null) 
				tmp = "";
			
			output = new Constant();
			// Both an empty string and the literal text "NULL" are replaced by the "substitute"
			// attribute.
			if ("".equals(tmp) || "NULL".equals(tmp) )
				((Constant)output).setValue(getAttribute("substitute"));
			else
				((Constant)output).setValue(tmp);
			
			
		}// if
		

		return true;
	}
}
