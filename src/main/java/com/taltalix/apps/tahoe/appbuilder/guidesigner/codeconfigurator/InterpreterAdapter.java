package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.util.Enumeration;
import java.util.Hashtable;

import bsh.EvalError;
import bsh.Interpreter;

/**
 * Hands the variables and expressions of the configured code to a BeanShell interpreter. Every
 * adapter works on the same interpreter, so a variable set through one adapter is seen by all.
 */
public class InterpreterAdapter {
	/**
	 * One static interpreter serves every adapter, so variables keep their values from one
	 * statement to the next and are shared by all callers.
	 */
	static final Interpreter interpreter = new Interpreter();

	/**
	 * Returns the variable's value, or null when it is not defined (or holds null).
	 */
	public Object getVariableFromInterpreter(String name) {
		try {
			return interpreter.get(name);
		} catch (EvalError e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Evaluates a statement such as "x=y+1" or "i<5". Returns false when it fails, the result
	 * itself when it is a boolean, and true otherwise.
	 */
	public boolean frameInterpreterEval(String statement) {
		try {
			Object result = interpreter.eval(statement);
			if (result instanceof Boolean) {
				return ((Boolean) result).booleanValue();
			}
			return true;
		} catch (EvalError e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sets each variable named by a key of the table to the key's value.
	 */
	public void frameInterpreterAssign(Hashtable assignments) {
		// Keys are cast to String, so a non-String key throws ClassCastException. A failing set is
		// printed and the remaining keys are still set.
		Enumeration names = assignments.keys();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			try {
				interpreter.set(name, assignments.get(name));
			} catch (EvalError e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Declares a variable of the given type, such as "Integer" or "String"; it holds null until
	 * assigned.
	 */
	public void frameInterpreteraddVar(String name, String type) {
		try {
			// For example, name "count" and type "Integer" evaluate "Integer count;".
			interpreter.eval(type + " " + name + ";");
		} catch (EvalError e) {
			e.printStackTrace();
		}
	}
}
