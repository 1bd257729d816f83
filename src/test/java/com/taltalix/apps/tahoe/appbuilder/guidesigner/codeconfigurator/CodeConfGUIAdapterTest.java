package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The code configurator's rows, as its Save hands them to the adapter one by one. */
public class CodeConfGUIAdapterTest {

	@Test
	public void anElseAfterItsIfClosedKeepsTheMethodBlock() {
		CodeConfGUIAdapter adapter = new CodeConfGUIAdapter();
		adapter.addStatement("Condition", "if(i < total) {");
		adapter.addStatement("Close", "}");
		adapter.addStatement("Condition", "else if(i < i) {");
		adapter.addStatement("Close", "}");
		adapter.addStatement("Close", "}");
		assertEquals("[method, ConditionGroup, Close, Close, Close]", adapter.getExecStmtTypes().toString());
	}
}
