package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

/**
 * Runs configured code; every user of the interpreter shares the one instance given here.
 */
public class MethodExecutor {
	/**
	 * Because this field is static, every caller gets the same adapter as well as the same
	 * interpreter.
	 */
	static InterpreterAdapter interpreterInstance = new InterpreterAdapter();

	public static InterpreterAdapter getInterpreterInstance() {
		return interpreterInstance;
	}
}
