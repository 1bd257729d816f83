package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.ResourceUtils;
import org.w3c.dom.Element;

/**
 * Deletes the rows of the table named by the "table" attribute whose columns equal the
 * parameters: each parameter names a column and its value is found by its source, as for a
 * procedure. The input is the one the DBDelete service takes:
 * &lt;input client-id&gt;&lt;param name="stmt" value="delete from T where C1=? and C2=?"
 * isParent="true"&gt;&lt;param name="param1" value/&gt;... . The reply carries nothing to copy back.
 */
public class DBDeleteActionStatement extends ActionStatement {

	public Map prepareInput() {
		DocumentImpl doc = new DocumentImpl();

		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) applicationContext.getAttribute("$SESSION$.client-id"));

		Element stmtElement = doc.createElement("param");
		stmtElement.setAttribute("name", "stmt");
		stmtElement.setAttribute("isParent", "true");

		// Parameters C1 and C2 give "delete from T where C1=? and C2=?". With no parameters, no
		// where clause is added.
		StringBuffer stmt = new StringBuffer("delete from " + getAttribute("table"));
		int paramIndex = 1;
		Enumeration params = getParameters();
		while (params.hasMoreElements()) {
			ActionParameter actionParameter = (ActionParameter) params.nextElement();
			stmt.append(paramIndex == 1 ? " where " : " and ").append(actionParameter.getName()).append("=?");

			Element paramElement = doc.createElement("param");
			// param1, param2 and so on follow the order of the placeholders, which is the
			// parameters' enumeration order.
			paramElement.setAttribute("name", "param" + paramIndex);
			paramElement.setAttribute("value", getParameterValue(actionParameter));
			stmtElement.appendChild(paramElement);
			++paramIndex;
		}
		stmtElement.setAttribute("value", stmt.toString());
		inputElement.appendChild(stmtElement);

		Map<String, String> inputMap = new HashMap<String, String>();
		inputMap.put("input", toString(inputElement));
		inputMap.put("service", ResourceUtils.getSystemProperty("business.service.url"));
		return inputMap;
	}

	public void processOutput(Map outputMap) {
	}

	/**
	 * The value from the parameter's source: a form field, a session attribute, an interpreter
	 * variable or the constant text in "field".
	 */
	String getParameterValue(ActionParameter actionParameter) {
		String source = actionParameter.getSource();
		if ("FORM".equalsIgnoreCase(source)) {
			return getFieldValue(actionParameter.getBlock(), actionParameter.getField());
		} else if ("SESSION".equalsIgnoreCase(source)) {
			return getSessionAttribute(actionParameter.getField());
		} else if ("INTERPRETER".equalsIgnoreCase(source)) {
			return getInterpreterVariable(actionParameter.getField());
		}
		// Any other source, including CONSTANT, null or an unknown name, uses the field text
		// unchanged.
		return actionParameter.getField();
	}
}
