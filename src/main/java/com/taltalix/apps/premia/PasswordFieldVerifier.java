/*
 * Checks the password typed on a login form. verify rejects an empty field with an alert and
 * otherwise relies on whenValidatePassword. That method first looks up the user's group ids with a
 * select sent through the inherited cursor helpers, then stores them in the context and derives
 * the menu tree path from them. It then sends the user id and password to a database procedure
 * through the business service held in the context, and reads a true/false result from the reply.
 * The user id comes from a separate text field given at construction.
 */
package com.taltalix.apps.premia;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PasswordFieldVerifier extends FieldVerifier {

	/**
	 * Base folder for the per-group menu file path stored under "tree.path".
	 */
	String MENU_FILE_PATH = "/config/menus";

	JTextField userIDField = null;
	JPasswordField passwordField = null;

	/**
	 * Replaced in the constructor by the same table handed to the superclass, so values read back
	 * after parseOutputMap come from that shared table.
	 */
	Hashtable<String, String> globalParameters = new Hashtable<String, String>();

	public PasswordFieldVerifier(ApplicationContext context,
			Hashtable<String, String> globalParameters, JTextField userIDField,
			JPasswordField passwordField) {
		super(context, globalParameters);
		
		System.out.println("PasswordFieldVerifier.PasswordFieldVerifier()");
		
		this.userIDField = userIDField;
		this.passwordField = passwordField;
		this.globalParameters = globalParameters;
	}

	@Override
	public boolean verify(JComponent password) {
		// Reads passwordField rather than the component argument; the argument is used only to
		// anchor the alert.
		String pwd = passwordField.getText();
		
		if( pwd == null || pwd.isEmpty() ){
			context.alert("Password Field should not empty.");
			return false;
		}
		
		// Any exception from the lookups or the service call is printed and falls through to
		// return false, so a failed check counts as a rejected password.
		try {
			if( whenValidatePassword() ){
				return true;
			}
			else{
				context.alert(password, "Incorrect Password.");
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// doubles single quotes so the value stays inside an SQL string literal
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public boolean whenValidatePassword() throws Exception {
		String M_USER_GROUP_ID = null;
		String M_DS_GROUP_ID = null;
		String M_HOST_INFO = null;
		boolean Password_Status = false;
		String M_USER_ID_INPUT = userIDField.getText();

		// The second argument matches the number of selected columns, two here.
		String c1Input = buildSelectInput("SELECT  USER_GROUP_ID,USER_DS_GROUP_ID "
				+ "FROM MENU_USER " + "WHERE  USER_ID = '" + escapeLiteral(M_USER_ID_INPUT)
				+ "'", 2);
		// invoke CursorHandler
		String c1Output = saveExecute(c1Input, "CursorHandler");
		parseOutputMap(c1Output);
		// capture the output which is returned by handler
		if (globalParameters.get("USER_GROUP_ID").toString() != null
				&& globalParameters.get("USER_DS_GROUP_ID").toString() != null
				&& globalParameters.get("USER_DS_GROUP_ID").toString() != null) {
			M_USER_GROUP_ID = globalParameters.get("USER_GROUP_ID");
			M_DS_GROUP_ID = globalParameters.get("USER_DS_GROUP_ID");
		}

		// These attributes must be set before tree.path, which reads LOGIN_USER_GROUP back from
		// the context.
		super.context.setAttribute("$SESSION$.M_USER_GROUP", M_USER_GROUP_ID);
		super.context.setAttribute("$GLOBAL$.M_USER_DS_GROUP", M_DS_GROUP_ID);
		super.context.setAttribute("$SESSION$.LOGIN_USER_GROUP",
				M_USER_GROUP_ID);
		// For a user group ADMIN this yields /config/menus/ADMIN.xml.
		super.context.setAttribute("tree.path",
				MENU_FILE_PATH
						+ "/"
						+ super.context
								.getAttribute("$SESSION$.LOGIN_USER_GROUP")
						+ ".xml");

		// Password Validation
		String proc2 = null;
		// Builds an input element holding one parent param that names the procedure, with children
		// in1 (user id), in2 (typed password) and out1 (empty, to receive the result).
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id",
				(String) super.context.getAttribute("$SESSION$.client-id"));

		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "proc");
		parentParamElement.setAttribute("value", "PROC_ENCRYPT_N_COMPARE");
		parentParamElement.setAttribute("isParent", "true");

		Element in1Element = doc.createElement("param");
		in1Element.setAttribute("name", "in1");
		in1Element.setAttribute("type", "IN");
		in1Element.setAttribute("datatype", "STRING");
		in1Element.setAttribute("value", M_USER_ID_INPUT);
		parentParamElement.appendChild(in1Element);

		Element in2Element = doc.createElement("param");
		in2Element.setAttribute("name", "in2");
		in2Element.setAttribute("type", "IN");
		in2Element.setAttribute("datatype", "STRING");
		in2Element.setAttribute("value", this.passwordField.getText());
		parentParamElement.appendChild(in2Element);

		Element out1Element = doc.createElement("param");
		out1Element.setAttribute("name", "out1");
		out1Element.setAttribute("type", "OUT");
		out1Element.setAttribute("datatype", "STRING");
		out1Element.setAttribute("value", "");
		parentParamElement.appendChild(out1Element);

		inputElement.appendChild(parentParamElement);
		doc.appendChild(inputElement);

		// If saving fails, the IOException is only printed and proc2 stays null, which is then
		// sent as the input.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			XUtils.save(doc, out);
			proc2 = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		IBusinessService service = (IBusinessService) super.context
				.getAttribute("current.business.service");
		Map map = new HashMap();
		map.put("input", proc2);
		map.put("service",
				ResourceUtils.getSystemProperty("business.service.url"));

		Map output = service.execute("DBProcedure", map, context);
		// A reply carrying an error key is treated as a failed check.
		if (output.containsKey("error")) {
			return Password_Status;
		}
		String proc2output = output.get("output").toString();
		Element proc2element = XUtils
				.getRootElementFromString(proc2output);

		NodeList paramNodes = proc2element.getElementsByTagName("param");
		// The first param element in the reply is taken as the procedure's result.
		Element child = (Element) paramNodes.item(0);
		if (child == null)
			return Password_Status;

		// Boolean.valueOf gives true only for "true" in any letter case; any other value,
		// including empty, gives false.
		Password_Status = Boolean.valueOf(child.getAttribute("value"));

		// Runs only after the procedure replied; its result does not change the returned status.
		String c3Input = buildSelectInput(
				"SELECT SYS_CONTEXT('USERENV','IP_ADDRESS')"
						+ "||' - '||SYS_CONTEXT('USERENV','HOST') HOST"
						+ " FROM DUAL", 1);
		// invoke CursorHandler
		String c3Output = saveExecute(c3Input, "CursorHandler");
		parseOutputMap(c3Output);
		// capture the output which is returned by handler
		if (globalParameters.get("HOST").toString() != null) {
			M_HOST_INFO = globalParameters.get("HOST");
		}

		super.context.setAttribute("$GLOBAL$.M_USER_FIELD_01", "$NULL$");
		return Password_Status;
	}

}
