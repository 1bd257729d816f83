/*
 * Validates a user id typed on a login form and, if it is valid, fills in that user's default
 * company, division and department fields. verify takes the id from the component being checked,
 * keeps that component, and calls whenValidateUserID. That method sends the id to a database
 * procedure through the business service held in the context; a reply with no error key and at
 * least one param counts as valid. execute then runs three chained selects, each filtered by the
 * code found by the one before, and copies each result into its text field.
 */
package com.taltalix.apps.premia;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserIdVerifier extends FieldVerifier {

	/**
	 * Set only in verify, so buildProcedureCal and execute depend on verify having run first.
	 */
	JTextField userIdField = null;
	JTextField companyCodeField = null;
	JTextField officeCodeField = null;
	JTextField departmentCodeField = null;

	public UserIdVerifier(ApplicationContext context,
			Hashtable<String, String> globalParameters,
			JTextField companyCodeField, JTextField officeCodeField,
			JTextField departmentCodeField) {
		super(context, globalParameters);

		this.companyCodeField = companyCodeField;
		this.officeCodeField = officeCodeField;
		this.departmentCodeField = departmentCodeField;
	}

	@Override
	public boolean verify(JComponent input) {
		// Throws ClassCastException if the verified component is not a JTextField.
		userIdField = (JTextField) input;
		String userId = userIdField.getText();

		System.out.println("UserIdVerifier.verify(---- 0 ----)" + userId
				+ "\t null " + (userId != null) + "\t empty " + !userId.isEmpty());
			// Any exception during validation or the lookups is printed and falls through to
			// return false.
			try {
				if (userId != null && !userId.isEmpty()) {
					System.out.println("UserIdVerifier.verify(-*-*-*-*-*)");
					if( whenValidateUserID( userId ) ){
						return true;
					}
					else{
						context.alert("Invalid user name");
						return false;
					}
				} else{
					context.alert("UserId should not be empty.");
					return false;
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

		
		return false;
	}

	// doubles single quotes so the value stays inside an SQL string literal
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * The userid argument is only logged; the procedure input reads userIdField instead.
	 */
	public boolean whenValidateUserID(String userid) throws Exception {
		
		String P_USER_CODE = userid;

		String proc = "O_VAL_USER";
		
		boolean status = false;
		
		System.out.println("TestBackGround.callProcedure() ---- P_USER_CODE ["
				+ P_USER_CODE + "]");

		IBusinessService service = (IBusinessService) super.context
				.getAttribute("current.business.service");
		Map map = new HashMap();
		// The input XML is built from the current text of userIdField.
		map.put("input", buildProcedureCal(proc));
		map.put("service",
				ResourceUtils.getSystemProperty("business.service.url"));

		Map output = service.execute("DBProcedure", map, context);
		// An error reply means an invalid id; no field is filled.
		if (output.containsKey("error")) {
			return status;
		}
		String outputXml = (String) output.get("output");
		Element rootElement = XUtils
				.getRootElementFromString(outputXml);

		NodeList paramNodes = rootElement.getElementsByTagName("param");
		// The first param of the reply is taken as the result; if the reply has none, the id is
		// rejected.
		Element child = (Element) paramNodes.item(0);
		if (child == null)
			return status;
		String M_NAME = child.getAttribute("value");
		
		System.out.println("TestBackGround.callProcedure() M_NAME  ["
				+ M_NAME + "]");
		
		// Fills the company, division and department fields before true is returned, so a valid id
		// always triggers the three lookups.
		execute();
		
		status = true;
		
		return status;
	}

	/**
	 * Builds an input element with one parent param naming the procedure, with children in1 (user
	 * id), inout1 (empty) and in2 (the constant "E").
	 */
	private String buildProcedureCal(String proc) {
		String inputMapXMLString = "";

		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id",
				(String) super.context.getAttribute("$SESSION$.client-id"));

		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "proc");
		parentParamElement.setAttribute("value", proc);
		parentParamElement.setAttribute("isParent", "true");

		Element in1Element = doc.createElement("param");
		in1Element.setAttribute("name", "in1");
		in1Element.setAttribute("type", "IN");
		in1Element.setAttribute("datatype", "STRING");
		in1Element.setAttribute("value", this.userIdField.getText());
		parentParamElement.appendChild(in1Element);

		Element inout1Element = doc.createElement("param");
		inout1Element.setAttribute("name", "inout1");
		inout1Element.setAttribute("type", "IN OUT");
		inout1Element.setAttribute("datatype", "STRING");
		inout1Element.setAttribute("value", "");
		parentParamElement.appendChild(inout1Element);

		Element in2Element = doc.createElement("param");
		in2Element.setAttribute("name", "in2");
		in2Element.setAttribute("type", "IN");
		in2Element.setAttribute("datatype", "STRING");
		in2Element.setAttribute("value", "E");
		parentParamElement.appendChild(in2Element);

		inputElement.appendChild(parentParamElement);
		doc.appendChild(inputElement);

		// If saving fails, the IOException is only printed and an empty string is returned as the
		// input.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			XUtils.save(doc, out);
			inputMapXMLString = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("LoginForm.buildSelectInput() INPUT -------- \n "
				+ inputMapXMLString + "\n----------");

		return inputMapXMLString;
	}
	
	public void execute() throws Exception {

		String M_USER_ID_INPUT = userIdField.getText();
		String M_COMP_CODE_INPUT = null;
		String M_DIVN_CODE = null;
		String M_DEPT_CODE = null;
		
		// first select query
		String c1Input = buildSelectInput(
				"SELECT MUC_COMP_CODE " + "FROM MENU_USER_COMP "
						+ "WHERE  MUC_USER_ID = '" + escapeLiteral(M_USER_ID_INPUT) + "' "
						+ "AND MUC_DFLT_YN = 'Y'", 1);
		// invoke CursorHandler
		String c1Output = saveExecute(c1Input, "CursorHandler");
		parseOutputMap(c1Output);
		// capture the output which is returned by handler

		if( globalParameters.containsKey("MUC_COMP_CODE") &&
			globalParameters.get("MUC_COMP_CODE") != null  ){
			System.out.println("UserIdVerifier.execute() 1");
			M_COMP_CODE_INPUT = globalParameters.get("MUC_COMP_CODE");
			companyCodeField.setText(M_COMP_CODE_INPUT);
		}
		
		System.out.println("TestBackGround.execute()  M_COMP_CODE_INPUT  ["
				+ M_COMP_CODE_INPUT + "]");

		/* Second select query */
		String c2Input = buildSelectInput("SELECT MUCD_DIVN_CODE "
				+ "FROM   MENU_USER_COMP_DIVN " + "WHERE  MUCD_USER_ID = '"
				+ escapeLiteral(M_USER_ID_INPUT) + "' " + "AND    MUCD_COMP_CODE ='"
				+ escapeLiteral(M_COMP_CODE_INPUT) + "' " + "AND MUCD_DEPT_CODE IS NULL "
				+ "AND MUCD_DFLT_YN = 'Y'", 1);
		// invoke CursorHandler
		String c2Output = saveExecute(c2Input,
				"CursorHandler");
		parseOutputMap(c2Output);
		// capture the output which is returned by handler

		if( globalParameters.containsKey("MUCD_DIVN_CODE") &&
			globalParameters.get("MUCD_DIVN_CODE").toString() != null  ){
			System.out.println("UserIdVerifier.execute() -- 2");
			M_DIVN_CODE = globalParameters.get("MUCD_DIVN_CODE");
			officeCodeField.setText(M_DIVN_CODE);
		}
		
		System.out.println("TestBackGround.execute()  M_DIVN_CODE  ["
				+ M_DIVN_CODE + "]");
		
		// Finds the default department for the user, company and division found above, restricted
		// to rows that do have a department code.
		String c3Input = buildSelectInput("SELECT MUCD_DEPT_CODE "
				+ "FROM MENU_USER_COMP_DIVN " + "WHERE  MUCD_USER_ID = '"
				+ escapeLiteral(M_USER_ID_INPUT) + "' " + "AND    MUCD_COMP_CODE = '"
				+ escapeLiteral(M_COMP_CODE_INPUT) + "' " + "AND MUCD_DIVN_CODE ='"
				+ escapeLiteral(M_DIVN_CODE) + "' " + "AND MUCD_DEPT_CODE IS NOT NULL "
				+ "AND MUCD_DFLT_YN = 'Y'", 1);
		// invoke CursorHandler
		String c3Output = saveExecute(c3Input,
				"CursorHandler");
		parseOutputMap(c3Output);
		// capture the output which is returned by handler
		if( globalParameters.containsKey("MUCD_DEPT_CODE") &&
				globalParameters.get("MUCD_DEPT_CODE").toString() != null  ){
				System.out.println("UserIdVerifier.execute()--3");
				M_DEPT_CODE = globalParameters.get("MUCD_DEPT_CODE");
				departmentCodeField.setText(M_DEPT_CODE);
		}
		
		System.out.println("TestBackGround.execute()  M_DEPT_CODE  ["
				+ M_DEPT_CODE + "]");

	}

}
