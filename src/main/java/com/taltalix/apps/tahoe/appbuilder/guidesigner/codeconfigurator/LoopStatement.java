package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

/**
 * Base of the loop statements: execute runs executableBlock, the loop body, as long as the loop
 * goes on.
 */
public abstract class LoopStatement extends Statement {
	/**
	 * Stays null until a subclass such as WhileStatement reads the body in loadXML.
	 */
	protected ExecutableBlock executableBlock = null;
}
