package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A condition "operand1 operator operand2", with the operators &lt;, &lt;=, &gt;, &gt;=, = and !=.
 * Loaded from an &lt;if&gt;, it reads the text "var op value" of its &lt;condition&gt; child and runs
 * its &lt;execution-block&gt; when the condition holds; loaded from a &lt;condition&gt; element, it
 * reads that element's text.
 */
public class ConditionStatement extends Statement {
	Operand operand1 = null;
	Operand operand2 = null;
	String operator = null;
	protected Object ctrlVar = null;
	protected ExecutableBlock executableBlock = null;

	/**
	 * Evaluates the condition and, when it holds, runs the execution block if there is one.
	 * Returns whether the condition held.
	 */
	public boolean execute() {
		boolean result = evaluate();
		if (result && executableBlock != null) {
			executableBlock.setApplicationContext(applicationContext);
			executableBlock.setEventSource(eventSource);
			executableBlock.execute();
		}
		return result;
	}

	/**
	 * Both values are compared as numbers when both are numeric, otherwise as text; a missing
	 * value only equals another missing value.
	 */
	protected boolean evaluate() {
		String value1 = valueOf(operand1);
		String value2 = valueOf(operand2);
		if (value1 == null || value2 == null) {
			// This compares references, so both missing gives true and one missing gives false.
			// Any operator other than = and != is false here.
			boolean same = (value1 == value2);
			return "=".equals(operator) ? same : ("!=".equals(operator) ? !same : false);
		}
		int comparison;
		try {
			// Trimming applies only to the numeric try, so " 10" and "9" compare as numbers, 10 >
			// 9. As text, "10" would sort before "9".
			comparison = Double.compare(Double.parseDouble(value1.trim()), Double.parseDouble(value2.trim()));
		} catch (NumberFormatException notNumeric) {
			// Text comparison uses the untrimmed values and is case-sensitive.
			comparison = value1.compareTo(value2);
		}
		if ("<".equals(operator)) return comparison < 0;
		if ("<=".equals(operator)) return comparison <= 0;
		if (">".equals(operator)) return comparison > 0;
		if (">=".equals(operator)) return comparison >= 0;
		if ("=".equals(operator)) return comparison == 0;
		if ("!=".equals(operator)) return comparison != 0;
		throw new RuntimeException("Unknown operator " + operator);
	}

	/**
	 * The operand's own value, or, when it has none, the interpreter variable it names.
	 */
	String valueOf(Operand operand) {
		if (operand == null) {
			return null;
		}
		// A value set on the operand, as updateCtrlVar does, takes precedence over the variable
		// name.
		if (operand.getValue() != null || operand.getVariableName() == null) {
			return operand.getValue();
		}
		Object variable = MethodExecutor.getInterpreterInstance().getVariableFromInterpreter(operand.getVariableName());
		return variable == null ? null : variable.toString();
	}

	/**
	 * A later condition or execution-block child replaces an earlier one.
	 */
	public void loadXML(Element element) {
		if ("condition".equals(element.getNodeName())) {
			parseCondition(element.getTextContent());
			return;
		}
		NodeList childNodes = element.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			if ("condition".equals(childNodes.item(i).getNodeName())) {
				parseCondition(childNodes.item(i).getTextContent());
			} else if ("execution-block".equals(childNodes.item(i).getNodeName())) {
				executableBlock = new ExecutableBlock();
				executableBlock.setOperandRepository(operandRepository);
				executableBlock.setApplicationContext(applicationContext);
				executableBlock.loadXML((Element) childNodes.item(i));
			}
		}
	}

	/**
	 * "amount &gt;= 100" gives the variable operand amount, the operator &gt;= and the value 100;
	 * a right side that is a name, as in "amount &gt;= limit", is the variable operand limit. A
	 * number or a quoted text is a value.
	 */
	void parseCondition(String condition) {
		// The limit of 3 keeps any spaces in the right side, so in "name = 'a b'" the value is 'a
		// b' with its quotes. Fewer than three pieces throws ArrayIndexOutOfBoundsException.
		String[] pieces = condition.trim().split("\\s+", 3);
		operand1 = new Operand(pieces[0], null, null);
		operator = pieces[1];
		// Only the first character decides, so "x1" is a name, while "1x" and "-5" are values.
		boolean named = Character.isJavaIdentifierStart(pieces[2].charAt(0));
		operand2 = named ? new Operand(pieces[2], null, null) : new Operand(null, null, pieces[2]);
	}

	/**
	 * Sets the loop control variable, which becomes the value of operand1.
	 */
	public void updateCtrlVar(Integer value) {
		ctrlVar = value;
		// operand1 must already be set, as by parseCondition or ForStatement, or this throws
		// NullPointerException.
		operand1.setValue(String.valueOf(value));
	}

	public Object getCtrlVar() {
		return ctrlVar;
	}

	public String toString() {
		return operand1 + " " + operator + " " + operand2;
	}
}
