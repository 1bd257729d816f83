/*
 * Builds the Swing login panel and runs the login sequence that its Submit button starts.
 * actionPerformed calls buttonPressed. That calls whenValidatePassword to look up the user group
 * and check the password through a stored procedure. On success SetGlobalValues and setParamValues
 * then load language, date-mask, currency, path and company settings into the ApplicationContext.
 * Every database round trip is built as XML by buildSelectInput or buildProcInput and sent by
 * saveExecute to the business service stored in the context. Each result is merged by
 * parseOutputMap into the shared globalParameters table, which the later steps read. The outcome
 * reaches other code only through the registered LoginEventListener callbacks, and any exception
 * along the way is reported as a login failure.
 */
package com.taltalix.apps.premia;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.components.CustomDocument;
import com.taltalix.apps.tahoe.gui.thick.event.LoginEvent;
import com.taltalix.apps.tahoe.gui.thick.event.LoginEventListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.util.ImageUtils;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The panel listens to its own Submit and Reset buttons and to focus events from every component
 * on the inner panel.
 */
public class LoginForm extends JPanel implements ActionListener, FocusListener {

	/**
	 * Shared result table for every query. parseOutputMap adds each returned name/value pair here
	 * and never removes entries, so values from earlier queries and earlier attempts stay visible
	 * until the same key is overwritten. The same instance is passed to every field verifier built
	 * in the constructor.
	 */
	Hashtable<String, String> globalParameters = null;

	JLabel user = new JLabel("User ID", JLabel.LEFT);
	JTextField userid = new JTextField(10);
	JLabel pwd = new JLabel("Password", JLabel.LEFT);
	JPasswordField password = new JPasswordField(10);
	JLabel companyCode = new JLabel("Company Code", JLabel.LEFT);
	JTextField comCode = new JTextField(10);
	JLabel officeCode = new JLabel("Office Code", JLabel.LEFT);
	JTextField offCode = new JTextField(10);
	JLabel departmentCode = new JLabel("Department Code", JLabel.LEFT);
	JTextField deptCode = new JTextField(10);
	JButton submit = new JButton("Submit");
	JButton reset = new JButton("Reset");
	/**
	 * The icon is loaded once; the constructor makes a separately scaled copy of its image for
	 * each of the three buttons below.
	 */
	ImageIcon lovbutton = ImageUtils.getImageIcon("lov.gif");
	JButton lovButton1;
	JButton lovButton2;
	JButton lovButton3;
	/**
	 * The layout comes from GridBagLayoutHelper, and every setConstraints call in this class goes
	 * through the same helper.
	 */
	GridBagLayout gbl = GridBagLayoutHelper.getLayoutRef();
	JPanel panel = null;

	String M_COMP_CODE_INPUT = null;
	String M_DIVN_CODE = null;
	String M_DEPT_CODE = null;
	String M_USER_ID_INPUT = "";
	
	String M_PASSWD = null;
	String C_USER = null;

	int Login_Count = 0;

	ApplicationContext context = null;
	Map<String, String> map = null;
	
	/**
	 * Prefix for the menu definition path: whenValidatePassword appends "/", the user group and
	 * ".xml" to it.
	 */
	String MENU_FILE_PATH = "/config/menus";
	
	JPanel outerpanel = null;

	/**
	 * Listeners are notified in the order they were added, because notifyLoginEvent iterates this
	 * Vector front to back.
	 */
	protected Vector<LoginEventListener> loginEventListeners = new Vector<LoginEventListener>();
	/**
	 * Positional arguments for the SET_PARA_VALUES call, keyed 1 to 30 by setParamValues.
	 * buildProcInput reads keys 1 through its count, so every one of those keys must be filled
	 * before it runs. The table is a field, so a later attempt overwrites the same keys.
	 */
	SortedHashtable setValues = new SortedHashtable();
	/**
	 * Re-read from the context attribute "current.business.service" on every call that uses it,
	 * rather than fixed at construction.
	 */
	IBusinessService service = null;

	/**
	 * Builds the inner panel, wires one input verifier per text field, and registers this form as
	 * action and focus listener. The context is only stored here; it is first used when Submit is
	 * pressed.
	 */
	public LoginForm(ApplicationContext applicationContext) {
		password.setEchoChar('*');
		// Focus traversal from the password field goes straight to the Submit button.
		password.setNextFocusableComponent(submit);
		globalParameters = new Hashtable<String, String>();
		// If the Windows look and feel cannot be set, the stack trace is printed and the form
		// keeps whatever look and feel is already installed.
		try {
			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		context = applicationContext;
		// The background image is drawn first, and then the normal painting runs. Because the
		// panel is made non-opaque below, the superclass does not fill the background over the
		// image. The raised rectangle is drawn last, on top of both.
		panel = new JPanel() {
			@Override
			public void paintComponent(Graphics g) {
				ImageIcon img = ImageUtils.getImageIcon("LoginScreen.jpg");
				g.drawImage(img.getImage(), 0, 0, null);
				super.paintComponent(g);
				g.setColor(new Color(106, 112, 128));
				// The frame starts at x 295, y 215 and is 300 pixels wide and 200 high.
				g.draw3DRect(295, 215, 300, 200, true);

			}
		};
		panel.setLayout(gbl);

		// The three list buttons get their own 20 by 20 smooth-scaled icons made from the one
		// shared lov.gif image.
		lovButton1 = new JButton(new ImageIcon(lovbutton.getImage()
				.getScaledInstance(20, 20, Image.SCALE_SMOOTH)));
		lovButton2 = new JButton(new ImageIcon(lovbutton.getImage()
				.getScaledInstance(20, 20, Image.SCALE_SMOOTH)));
		lovButton3 = new JButton(new ImageIcon(lovbutton.getImage()
				.getScaledInstance(20, 20, Image.SCALE_SMOOTH)));

		panel.setOpaque(false);

		// Blank labels with large internal padding occupy grid cells around the fields, offsetting
		// the labels and inputs from the panel edges.
		JLabel lb1 = new JLabel(" ");
		setConstraints(lb1, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), GridBagConstraints.EAST, 550, 195, 0, 0);
		setConstraints(lb1, 1, 1, 1, 1, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), GridBagConstraints.EAST, 60, 195, 0, 0);
		setConstraints(lb1, 2, 1, 1, 1, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), GridBagConstraints.EAST, 60, 195, 0, 0);
		setConstraints(lb1, 3, 1, 1, 1, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), GridBagConstraints.EAST, 550, 195, 0, 0);
		panel.add(lb1);

		JLabel lb5 = new JLabel(
				"                                              ");

		setConstraints(lb5, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), GridBagConstraints.EAST, 20, 10, 0, 0);
		panel.add(lb5);

		JLabel lb6 = new JLabel(
				"                                              ");

		setConstraints(lb6, 1, 3, 1, 1, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), GridBagConstraints.EAST, 20, 0, 0, 0);
		panel.add(lb6);

		// Field labels sit in column 2 anchored east, and their inputs sit in column 3 anchored
		// west, one row per field from row 2 down.
		setConstraints(user, 2, 2, 1, 1, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), GridBagConstraints.EAST, 0, 0, 0, 0);
		panel.add(user);

		// The user id verifier receives the three code fields as well, so checking the user id can
		// involve the company, office and department inputs.
		userid.setInputVerifier(new UserIdVerifier(applicationContext,
				globalParameters, comCode, offCode, deptCode));

		setConstraints(userid, 3, 2, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0, 0);
		userid.setDocument(new CustomDocument(1, 12));
		panel.add(userid);
		userid.setFocusable(true);

		setConstraints(pwd, 2, 3, 1, 1, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), GridBagConstraints.EAST, 0, 0, 0, 0);
		panel.add(pwd);

		PasswordFieldVerifier passwordFieldVerifier = null;
		// The password verifier reads the user id field, so its check depends on what was typed
		// there.
		passwordFieldVerifier = new PasswordFieldVerifier(applicationContext,
				globalParameters, userid, password);
		password.setInputVerifier(passwordFieldVerifier);

		setConstraints(password, 3, 3, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0, 0);
		panel.add(password);

		setConstraints(companyCode, 2, 4, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0, 0);
		panel.add(companyCode);

		// Each code verifier gets the fields it depends on. The company verifier gets the user id,
		// the office verifier gets the user and company, and the department verifier gets the
		// company and office.
		comCode.setInputVerifier(new CompanyCodeVerifier(applicationContext,
				globalParameters, comCode, userid));

		setConstraints(comCode, 3, 4, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0, 0);
		panel.add(comCode);

		setConstraints(officeCode, 2, 5, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0, 0);
		panel.add(officeCode);

		offCode.setInputVerifier(new OfficeCodeVerifier(applicationContext,
				globalParameters, userid, comCode, offCode));

		setConstraints(offCode, 3, 5, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0, 0);
		panel.add(offCode);

		setConstraints(departmentCode, 2, 6, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0, 0);
		panel.add(departmentCode);

		deptCode.setInputVerifier(new DepartmentCodeVerifier(
				applicationContext, globalParameters, comCode, deptCode,
				offCode));

		setConstraints(deptCode, 3, 6, 1, 1, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0, 0);
		panel.add(deptCode);

		// Submit and Reset share row 7 and both report to this form's actionPerformed, which tells
		// them apart by event source.
		setConstraints(submit, 2, 7, 1, 1, GridBagConstraints.NONE, new Insets(
				5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0, 0);
		submit.addActionListener(this);
		panel.add(submit);
		setConstraints(reset, 3, 7, 1, 1, GridBagConstraints.NONE, new Insets(
				5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0, 0);
		reset.addActionListener(this);
		panel.add(reset);

		// A trailing padded spacer in row 8 reserves space below the buttons.
		JLabel lb2 = new JLabel("");
		setConstraints(lb2, 3, 8, 1, 1, GridBagConstraints.NONE, new Insets(5,
				5, 5, 5), GridBagConstraints.EAST, 350, 210, 0, 0);
		panel.add(lb2);

		Container container = panel;

		// Only components already added to the panel at this point get the focus listener. That
		// includes the spacer labels, and excludes the list buttons, which are never added.
		for (int i = 0; i < container.getComponentCount(); i++) {

			container.getComponent(i).addFocusListener(this);

		}
		// The image panel is the only child of this form.
		add(panel);

	}

	/**
	 * Thin wrapper so constructor code can pass all GridBag settings in one call. It is final, so
	 * subclasses cannot change how constraints are applied.
	 */
	public final void setConstraints(Component c, int gridx, int gridy,
			int gridWidth, int gridHeight, int fill, Insets insets,
			int anchor, int ipadx, int ipady, float weightx, float weighty) {
		GridBagLayoutHelper.setConstraints(c, gridx, gridy, gridWidth,
				gridHeight, fill, insets, anchor, ipadx, ipady, weightx,
				weighty);
	}

	// Doubles single quotes so a value can be placed inside an SQL string literal.
	private static String escapeSqlLiteral(String value) {
		// For example, O'Brien becomes O''Brien, and null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns true only when the stored procedure reports a match. It first reads the user's group
	 * ids and publishes them, together with the menu path, to the context. That write happens
	 * before the password is checked, so it occurs even for a wrong password. A service error or a
	 * reply without any param element returns false. Other exceptions propagate to the caller.
	 */
	public boolean whenValidatePassword() throws Exception {
		String M_USER_GROUP_ID= null;
		String M_DS_GROUP_ID=null;
		String M_HOST_INFO = null;
		boolean Password_Status = false;

		// User group lookup
		String M_USER_ID_INPUT = userid.getText();

		// Two output columns are requested, so the XML carries out1 and out2. The reply values
		// come back keyed by column name in globalParameters.
		String c1Input = buildSelectInput("SELECT  USER_GROUP_ID,USER_DS_GROUP_ID FROM MENU_USER "
				+ "WHERE  USER_ID = '"+escapeSqlLiteral(M_USER_ID_INPUT)+"'",2);

		String c1Output = saveExecute(c1Input, "CursorHandler");
		parseOutputMap(c1Output);
		// The two group ids are read back from the shared table that parseOutputMap has just
		// filled.
		if (globalParameters.get("USER_GROUP_ID").toString() !=null &&
				globalParameters.get("USER_DS_GROUP_ID").toString() !=null &&
				globalParameters.get("USER_DS_GROUP_ID").toString() !=null ){
			
			M_USER_GROUP_ID = globalParameters.get("USER_GROUP_ID");
			M_DS_GROUP_ID = globalParameters.get("USER_DS_GROUP_ID");
		}

		// The user group is stored under two session keys and the data-source group under a global
		// key.
		context.setAttribute("$SESSION$.M_USER_GROUP", M_USER_GROUP_ID);
		context.setAttribute("$GLOBAL$.M_USER_DS_GROUP", M_DS_GROUP_ID);
		context.setAttribute("$SESSION$.LOGIN_USER_GROUP", M_USER_GROUP_ID);
		// For example, with group ADMIN and the prefix "/config/menus", the path becomes
		// "/config/menus/ADMIN.xml".
		context.setAttribute("tree.path", MENU_FILE_PATH+"/"+context.getAttribute("$SESSION$.LOGIN_USER_GROUP")+".xml");

		// Password check through the PROC_ENCRYPT_N_COMPARE procedure
		String proc2 = null;

		// The procedure request uses the same input/param XML shape as buildSelectInput. Here the
		// parent param names the procedure instead of a query, with two IN values and one empty
		// OUT slot.
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) context.getAttribute("$SESSION$.client-id"));
		
		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "proc");
		parentParamElement.setAttribute("value",
				"PROC_ENCRYPT_N_COMPARE");
		parentParamElement.setAttribute("isParent", "true");
		
		Element element = doc.createElement("param");
		element.setAttribute("name", "in1");
		element.setAttribute("type", "IN");
		element.setAttribute("datatype", "STRING");
		element.setAttribute("value", userid.getText());
		parentParamElement.appendChild(element);

		Element element1 = doc.createElement("param");
		element1.setAttribute("name", "in2");
		element1.setAttribute("type", "IN");
		element1.setAttribute("datatype", "STRING");
		// The password text is sent as the second IN value, and the procedure does the comparison
		// on the server side.
		element1.setAttribute("value", password.getText());
		parentParamElement.appendChild(element1);
		
		Element element2 = doc.createElement("param");
		element2.setAttribute("name", "out1");
		element2.setAttribute("type", "OUT");
		element2.setAttribute("datatype", "STRING");
		element2.setAttribute("value", "");
		
		parentParamElement.appendChild(element2);
		inputElement.appendChild(parentParamElement);

		doc.appendChild(inputElement);
	
		// If serialising fails, the trace is printed and proc2 stays null, which is then put into
		// the request map as is.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			XUtils.save(doc, out);
			proc2 = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		service = (IBusinessService) context
				.getAttribute("current.business.service");
		map = new HashMap<String, String>();
		map.put("input", proc2);
		map.put("service", ResourceUtils.getSystemProperty("business.service.url"));
		// This call goes through the DBProcedure action directly, not through saveExecute, so the
		// error key can be checked before output is read.
		Map output = service.execute("DBProcedure", map, context);
		if(output.containsKey("error")){
			return Password_Status;
		}
		String proc2output = output.get("output").toString();
		Element proc2element = XUtils.getRootElementFromString(proc2output);
		NodeList node5 = proc2element.getElementsByTagName("param");
		// The first param element of the reply is taken as the result.
		Element child = (Element) node5.item(0);
		if (child == null)
			return Password_Status;
		// Boolean.valueOf is true only for the text "true" in any letter case. For example, "TRUE"
		// gives true, while "Y", "1" or an empty value give false.
		Password_Status = Boolean.valueOf(child.getAttribute("value"));

		// Reads the session's client IP address and host name joined with " - " into one HOST
		// column.
		String c3Input = buildSelectInput("SELECT SYS_CONTEXT('USERENV','IP_ADDRESS')||' - '||"
				+ "SYS_CONTEXT('USERENV','HOST') HOST FROM DUAL",1);
		String c3Output = saveExecute(c3Input, "CursorHandler");
		parseOutputMap(c3Output);
		if (globalParameters.get("HOST").toString() !=null)
			M_HOST_INFO = globalParameters.get("HOST");
		
		// The user field global is reset to the "$NULL$" marker on every validation.
		context.setAttribute("$GLOBAL$.M_USER_FIELD_01", "$NULL$");

		return Password_Status;
	}

	/**
	 * Order matters here. The division and department codes are written to the context before
	 * SetGlobalValues runs, because setParamValues reads them as arguments 28 and 29. Exceptions
	 * from either step reach actionPerformed, which reports LOGIN_FAILURE.
	 */
	public void buttonPressed() throws Exception {
		boolean passwordOK = whenValidatePassword();

		context.setAttribute("$GLOBAL$.M_PARA_1", "");
		context.setAttribute("$GLOBAL$.M_USER_ID", this.M_USER_ID_INPUT);
		context.setAttribute("$GLOBAL$.M_DIVN_CODE", offCode.getText());
		context.setAttribute("$GLOBAL$.M_DEPT_CODE", deptCode.getText());
		if (passwordOK) {
			SetGlobalValues();//will throw exception if error occurred;
			notifyLoginEvent(LoginEventListener.LOGIN_SUCCESS);//if this is reached then ok
		} else {
			notifyLoginEvent(LoginEventListener.LOGIN_FAILURE);
		}
	}
	/**
	 * One event object, with this form as source, is shared by all listeners. An event type other
	 * than success or failure notifies nobody.
	 */
	private void notifyLoginEvent(int loginEventType) {
		LoginEvent event = new LoginEvent(this);

		for (LoginEventListener loginEventListener : loginEventListeners){
			switch(loginEventType){
			case LoginEventListener.LOGIN_SUCCESS:
				loginEventListener.loginSucceeded(event);
				break;
			case LoginEventListener.LOGIN_FAILURE:
				loginEventListener.loginFailed(event);
				break;
			}
		}
	}

	/**
	 * Loads session settings into "$GLOBAL$." context attributes, one single-row query at a time,
	 * and then calls setParamValues. Every query uses a column alias no earlier query used,
	 * because all results pile up in the shared globalParameters table. The value is read back by
	 * that alias in upper case; for example, pvalue1 is read as PVALUE1. Any missing or failing
	 * step throws, which ends the login as a failure.
	 */
	public void SetGlobalValues() throws Exception {

		String M_VALUE = null;
		int M_VALUE_01 = 0;

		String M_CODE = null;
		String M_FMT_MASK = null;
		int M_DECIMAL = 0;

		String M_COMP_CODE = comCode.getText();

		// The login application code is fixed at "01" and becomes the first SET_PARA_VALUES
		// argument.
		context.setAttribute("$GLOBAL$.M_LOGIN_APP_CODE", "01");

		context.setAttribute("$GLOBAL$.M_LANG_FONT_NAME", "");

		context.setAttribute("GLOBAL$.M_LANG_FONT_SIZE", "");

		// SUBSTR keeps the first three characters of the parameter. For example, a stored
		// "ENGLISH" yields "ENG", which is used for both the default and the base language code.
		String c1Input = buildSelectInput("SELECT SUBSTR(P_VALUE,1,3) CUT_P_VALUE"
				+ " FROM   MENU_PARAMETER  WHERE  P_ID = 'DFLT_LANG'",1);
		String c1Output = saveExecute(c1Input, "CursorHandler");
		parseOutputMap(c1Output);
		if (globalParameters.get("CUT_P_VALUE").toString() !=null)
			M_VALUE = globalParameters.get("CUT_P_VALUE");
		
		context.setAttribute("$GLOBAL$.M_DFLT_LANG_CODE", checkValue(M_VALUE));

		context.setAttribute("$GLOBAL$.M_BASE_LANG_CODE", checkValue(M_VALUE));
		
		// Only the first character of NO_LANG is kept, because setParamValues later parses this
		// global as an integer for argument 4.
		String c2Input = buildSelectInput("SELECT SUBSTR(P_VALUE,1,1) CUT_P_VALUE1 "
				+ " FROM   MENU_PARAMETER  WHERE  P_ID = 'NO_LANG'",1);
		String c2Output = saveExecute(c2Input, "CursorHandler");
		parseOutputMap(c2Output);
		if (globalParameters.get("CUT_P_VALUE1").toString() !=null)
			M_VALUE = globalParameters.get("CUT_P_VALUE1");
		
		context.setAttribute("$GLOBAL$.M_NO_OF_LANG", checkValue(M_VALUE));

		String c3Input = buildSelectInput("SELECT SUBSTR(P_VALUE,1,3) CUT_P_VALUE2"
				+ " FROM   MENU_PARAMETER  WHERE  P_ID = 'FOR_LANG'",1);
		String c3Output = saveExecute(c3Input, "CursorHandler");
		parseOutputMap(c3Output);
		if (globalParameters.get("CUT_P_VALUE2").toString() !=null)
			M_VALUE = globalParameters.get("CUT_P_VALUE2");
		
		context.setAttribute("$GLOBAL$.M_FOR_LANG_CODE", checkValue(M_VALUE));

		// checkValue maps null to "$NULL$", so the attribute just set is empty only when the
		// stored FOR_LANG value was itself an empty string. In that case the else branch throws,
		// and the rest of the settings are not loaded.
		String M_IL_LANGUAGE = null;

		// The remaining globals are only loaded when a foreign language code is set
		if (context.getAttribute("$GLOBAL$.M_FOR_LANG_CODE") != null && !context.getAttribute("$GLOBAL$.M_FOR_LANG_CODE").toString().isEmpty()) {

			M_IL_LANGUAGE = context
					.getAttribute("$GLOBAL$.M_FOR_LANG_CODE").toString();
			
			String c23Input = buildSelectInput("SELECT IL_FONT_NAME,IL_FONT_SIZE"
					+ " FROM IM_LANGUAGE"
					+ " WHERE IL_LANG_CODE = '"+escapeSqlLiteral(M_IL_LANGUAGE)+"'",2);
			String c23Output = saveExecute(c23Input, "CursorHandler");
			parseOutputMap(c23Output);
			if (globalParameters.get("IL_FONT_NAME").toString() !=null &&
					globalParameters.get("IL_FONT_SIZE") !=null ){
				M_VALUE = globalParameters.get("IL_FONT_NAME");
				// The font size must be numeric text. A value such as "10" is stored back as the
				// string "10", while a non-numeric value throws NumberFormatException and fails
				// the login.
				M_VALUE_01 = Integer.parseInt(globalParameters.get("IL_FONT_SIZE"));
				context.setAttribute("$GLOBAL$.M_FOR_LANG_FONT_NAME", checkValue(M_VALUE));
				context.setAttribute("$GLOBAL$.M_FOR_LANG_FONT_SIZE", String.valueOf(M_VALUE_01));

			} else {
				
                if (checkValue((String) globalParameters.get("$GLOBAL$.M_LANG_FONT_NAME")) == null) {
                	
                    context.setAttribute("$GLOBAL$.M_FOR_LANG_FONT_NAME", "MS Sans Serif");

                }

                if (checkValue((String) globalParameters.get("$GLOBAL$.M_LANG_FONT_SIZE")) == null) {

                    context.setAttribute("$GLOBAL$.M_FOR_LANG_FONT_SIZE",String.valueOf(8));

                }
				
			}

			String c4Input = buildSelectInput("SELECT SUBSTR(P_VALUE,1,1) CUT_P_VALUE3"
					+ " FROM   MENU_PARAMETER  WHERE  P_ID = 'FORLAN_DIR'",1);
			String c4Output = saveExecute(c4Input, "CursorHandler");
			parseOutputMap(c4Output);
			if (globalParameters.get("CUT_P_VALUE3").toString() !=null)
				M_VALUE = globalParameters.get("CUT_P_VALUE3");
			
			context.setAttribute("$GLOBAL$.M_FOR_LANG_DIR", checkValue(M_VALUE));

			String c5Input = buildSelectInput("SELECT P_VALUE"
					+ " FROM MENU_PARAMETER WHERE  P_ID = 'LANGUAGE'",1);
			String c5Output = saveExecute(c5Input, "CursorHandler");
			parseOutputMap(c5Output);
			if (globalParameters.get("P_VALUE").toString() !=null)
				M_VALUE = globalParameters.get("P_VALUE");
			
			// The language code is written only when the context has none yet, so a value already
			// present from earlier in the session is kept.
			if (context.getAttribute("$GLOBAL$.M_LANG_CODE") == null)
				context.setAttribute("$GLOBAL$.M_LANG_CODE", checkValue(M_VALUE));

			String c6Input = buildSelectInput("SELECT P_VALUE pvalue1"
					+ " FROM   MENU_PARAMETER WHERE  P_ID = 'DFLT_LNG_DIR'",1);
			String c6Output = saveExecute(c6Input, "CursorHandler");
			parseOutputMap(c6Output);
			if (globalParameters.get("PVALUE1").toString() !=null)
				M_VALUE = globalParameters.get("PVALUE1");
			
			context.setAttribute("$GLOBAL$.M_DFLT_LANG_DIR", checkValue(M_VALUE));

			String c7Input = buildSelectInput("SELECT P_VALUE pvalue2"
					+ " FROM   MENU_PARAMETER WHERE  P_ID = 'LANG_DIR'",1);
			String c7Output = saveExecute(c7Input, "CursorHandler");
			parseOutputMap(c7Output);
			if (globalParameters.get("PVALUE2").toString() !=null)
				M_VALUE = globalParameters.get("PVALUE2");
			
			context.setAttribute("$GLOBAL$.M_LANG_DIR", checkValue(M_VALUE));

			String c8Input = buildSelectInput("SELECT P_VALUE  pvalue3"
					+ " FROM   MENU_PARAMETER WHERE  P_ID = 'SHORT_DT'",1);		
			
			String c8Output = saveExecute(c8Input, "CursorHandler");
			parseOutputMap(c8Output);
			if (globalParameters.get("PVALUE3").toString() !=null)
				M_VALUE = globalParameters.get("PVALUE3");
			
			context.setAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK", checkValue(M_VALUE));

			String c9Input = buildSelectInput("SELECT P_VALUE  pvalue4"
					+ " FROM   MENU_PARAMETER WHERE  P_ID = 'SHORT_DT_T'",1);
			
			String c9Output = saveExecute(c9Input, "CursorHandler");
			parseOutputMap(c9Output);
			if (globalParameters.get("PVALUE4").toString() !=null)
				M_VALUE = globalParameters.get("PVALUE4");
			
			context.setAttribute("$GLOBAL$.M_TSHORT_DT_FMT_MASK",
					checkValue(M_VALUE));

			String c9bInput = buildSelectInput("SELECT P_VALUE  pvalue5"
					+ " FROM   MENU_PARAMETER WHERE  P_ID = 'LG_DT'",1);

			String c9bOutput = saveExecute(c9bInput, "CursorHandler");
			parseOutputMap(c9bOutput);
			if (globalParameters.get("PVALUE5").toString() !=null)
				M_VALUE = globalParameters.get("PVALUE5");

			context.setAttribute("$GLOBAL$.M_LONG_DT_FMT_MASK", checkValue(M_VALUE));

			String c9cInput = buildSelectInput("SELECT P_VALUE  pvalue6"
					+ " FROM   MENU_PARAMETER WHERE  P_ID = 'LG_DT_T'",1);

			String c9cOutput = saveExecute(c9cInput, "CursorHandler");
			parseOutputMap(c9cOutput);
			if (globalParameters.get("PVALUE6").toString() !=null)
				M_VALUE = globalParameters.get("PVALUE6");

			context.setAttribute("$GLOBAL$.M_TLONG_DT_FMT_MASK", checkValue(M_VALUE));

			String c9dInput = buildSelectInput("SELECT P_VALUE  pvalue7"
					+ " FROM   MENU_PARAMETER WHERE  P_ID = 'RUN_DT'",1);

			String c9dOutput = saveExecute(c9dInput, "CursorHandler");
			parseOutputMap(c9dOutput);
			if (globalParameters.get("PVALUE7").toString() !=null)
				M_VALUE = globalParameters.get("PVALUE7");

			context.setAttribute("$GLOBAL$.M_RUN_DT_FMT_MASK", checkValue(M_VALUE));

			// The two user-group code globals are set to the "$NULL$" marker; the MS one is passed
			// on as argument 14.
			context.setAttribute("$GLOBAL$.M_DS_UG_CODE", "$NULL$");
			context.setAttribute("$GLOBAL$.M_MS_UG_CODE", "$NULL$");

			// Base currencies 1 to 3 of the company
			String c10Input = buildSelectInput("SELECT CURR_CODE,CURR_FMT_MASK,CURR_DECIMAL"
					+ " FROM FM_CURRENCY,FM_COMPANY"
					+ " WHERE COMP_CODE = '"+escapeSqlLiteral(M_COMP_CODE)+"'"
					+ "AND COMP_BASE_CURR_CODE_1 = CURR_CODE", 3);	
			
			String c10Output = saveExecute(c10Input, "CursorHandler");
			parseOutputMap(c10Output);
			if (globalParameters.get("CURR_CODE").toString() !=null &&
					globalParameters.get("CURR_FMT_MASK").toString() !=null &&
					globalParameters.get("CURR_DECIMAL").toString() !=null ){
				M_CODE = globalParameters.get("CURR_CODE");
				M_FMT_MASK = globalParameters.get("CURR_FMT_MASK");
				M_DECIMAL = Integer.parseInt(globalParameters.get("CURR_DECIMAL"));
			}
			
			context.setAttribute("$GLOBAL$.M_BASE_CURR1_CODE", checkValue(M_CODE));

			context.setAttribute("$GLOBAL$.M_BASE_CURR1_FMT_MASK", checkValue(M_FMT_MASK));

			// The decimal count is stored as text and parsed back to an int in setParamValues as
			// argument 21; arguments 22 and 23 follow the same way.
			context.setAttribute("$GLOBAL$.M_BASE_CURR1_DECIMAL", String.valueOf(M_DECIMAL));

			String c11Input = buildSelectInput("SELECT CURR_CODE CURR_CODE1,CURR_FMT_MASK CURR_FMT_MASK1,CURR_DECIMAL CURR_DECIMAL1"
					+ " FROM FM_CURRENCY,FM_COMPANY"
					+ " WHERE COMP_CODE = '"+escapeSqlLiteral(M_COMP_CODE)+"'"
					+ "AND COMP_BASE_CURR_CODE_2 = CURR_CODE", 3);
			String c11Output = saveExecute(c11Input, "CursorHandler");
			parseOutputMap(c11Output);
			if (globalParameters.get("CURR_CODE1").toString() !=null &&
					globalParameters.get("CURR_FMT_MASK1").toString() !=null &&
					globalParameters.get("CURR_DECIMAL1").toString() !=null ){
				M_CODE = globalParameters.get("CURR_CODE1");
				M_FMT_MASK = globalParameters.get("CURR_FMT_MASK1");
				M_DECIMAL = Integer.parseInt(globalParameters.get("CURR_DECIMAL1"));
			}
			
			context.setAttribute("$GLOBAL$.M_BASE_CURR2_CODE", checkValue(M_CODE));

			context.setAttribute("$GLOBAL$.M_BASE_CURR2_FMT_MASK", checkValue(M_FMT_MASK));
			
			context.setAttribute("$GLOBAL$.M_BASE_CURR2_DECIMAL", String.valueOf(M_DECIMAL));

			String c12Input = buildSelectInput("SELECT CURR_CODE CURR_CODE2,CURR_FMT_MASK CURR_FMT_MASK2,CURR_DECIMAL CURR_DECIMAL2"
					+ " FROM FM_CURRENCY,FM_COMPANY"
					+ " WHERE COMP_CODE = '"+escapeSqlLiteral(M_COMP_CODE)+"'"
					+ "AND COMP_BASE_CURR_CODE_3 = CURR_CODE", 3);
			String c12Output = saveExecute(c12Input, "CursorHandler");
			parseOutputMap(c12Output);
			if (globalParameters.get("CURR_CODE2").toString() !=null &&
					globalParameters.get("CURR_FMT_MASK2").toString() !=null &&
					globalParameters.get("CURR_DECIMAL2").toString() !=null ){
				M_CODE = globalParameters.get("CURR_CODE2");
				M_FMT_MASK = globalParameters.get("CURR_FMT_MASK2");
				M_DECIMAL = Integer.parseInt(globalParameters.get("CURR_DECIMAL2"));
			}
			
			context.setAttribute("$GLOBAL$.M_BASE_CURR3_CODE", checkValue(M_CODE));

			context.setAttribute("$GLOBAL$.M_BASE_CURR3_FMT_MASK", checkValue(M_FMT_MASK));

			context.setAttribute("$GLOBAL$.M_BASE_CURR3_DECIMAL", String.valueOf(M_DECIMAL));

			context.setAttribute("$GLOBAL$.M_UAR_SYS_ID", "$NULL$");
			context.setAttribute("$GLOBAL$.M_ULR_SYS_ID", "$NULL$");

		} else {
			// Reached only when the foreign language code is empty. The exception carries no
			// message, and actionPerformed turns it into LOGIN_FAILURE.
			throw new Exception();
		}

		String c24Input = buildSelectInput("SELECT P_VALUE  pvalue8"
				+ " FROM   MENU_PARAMETER WHERE  P_ID = 'FILE_PATH'",1);		
			
		String c24Output = saveExecute(c24Input, "CursorHandler");
		parseOutputMap(c24Output);
		if (globalParameters.get("PVALUE8").toString() !=null)
			M_VALUE = globalParameters.get("PVALUE8");
		context.setAttribute("$GLOBAL$.M_FILE_PATH", checkValue(M_VALUE));

		String c25Input = buildSelectInput("SELECT P_VALUE  pvalue9"
				+ " FROM   MENU_PARAMETER WHERE  P_ID = 'EXCEL_PATH'",1);		
			
		String c25Output = saveExecute(c25Input, "CursorHandler");
		parseOutputMap(c25Output);
		if (globalParameters.get("PVALUE9").toString() !=null)
			M_VALUE = globalParameters.get("PVALUE9");
		
		context.setAttribute("$GLOBAL$.M_EXCEL_PATH", checkValue(M_VALUE));

		String c26Input = buildSelectInput("SELECT P_VALUE  pvalue10"
				+ " FROM   MENU_PARAMETER WHERE  P_ID = 'WORD_PATH'",1);		
			
		String c26Output = saveExecute(c26Input, "CursorHandler");
		parseOutputMap(c26Output);
		if (globalParameters.get("PVALUE10").toString() !=null)
			M_VALUE = globalParameters.get("PVALUE10");
		
		context.setAttribute("$GLOBAL$.M_WORD_PATH", checkValue(M_VALUE));

		// The company name from the company code field fills three globals: name, display name and
		// plain name.
		String c27Input = buildSelectInput("SELECT COMP_NAME"
				+ " FROM FM_COMPANY"
				+ " WHERE  COMP_CODE ='"+escapeSqlLiteral(M_COMP_CODE)+"'",1);
		
		String c27Output = saveExecute(c27Input, "CursorHandler");
		parseOutputMap(c27Output);
		if (globalParameters.get("COMP_NAME").toString() !=null)
			M_VALUE = globalParameters.get("COMP_NAME");
		
		context.setAttribute("$GLOBAL$.M_COMP_NAME", checkValue(M_VALUE));

		context.setAttribute("$GLOBAL$.M_COMP_DISP_NAME", checkValue(M_VALUE));

		context.setAttribute("$GLOBAL$.M_NAME", checkValue(M_VALUE));

		String c28Input = buildSelectInput("SELECT P_VALUE  pvalue11"
				+ " FROM   MENU_PARAMETER WHERE  P_ID = 'GUI_DT'",1);		
			
		String c28Output = saveExecute(c28Input, "CursorHandler");
		parseOutputMap(c28Output);
		if (globalParameters.get("PVALUE11").toString() !=null)
			M_VALUE = globalParameters.get("PVALUE11");
		
		context.setAttribute("$GLOBAL$.GUI_DT", checkValue(M_VALUE));

		String c28bInput = buildSelectInput("SELECT P_VALUE  pvalue12"
				+ " FROM   MENU_PARAMETER WHERE  P_ID = 'GUI_DT'",1);		
			
		String c28bOutput = saveExecute(c28bInput, "CursorHandler");
		parseOutputMap(c28bOutput);
		if (globalParameters.get("PVALUE12").toString() !=null)
			M_VALUE = globalParameters.get("PVALUE12");
		
		context.setAttribute("$GLOBAL$.GUI_DT_T", checkValue(M_VALUE));

		// The COMP_BL_NAME value likewise fills the three _BL and _FOR name globals.
		String c29Input = buildSelectInput("SELECT COMP_BL_NAME"
				+ " FROM FM_COMPANY"
				+ " WHERE  COMP_CODE = '"+escapeSqlLiteral(M_COMP_CODE)+"'",1);
		
		String c29Output = saveExecute(c29Input, "CursorHandler");
		parseOutputMap(c29Output);
		if (globalParameters.get("COMP_BL_NAME").toString() !=null)
			M_VALUE = globalParameters.get("COMP_BL_NAME");
		
		context.setAttribute("$GLOBAL$.M_COMP_NAME_BL", checkValue(M_VALUE));

		context.setAttribute("$GLOBAL$.M_COMP_DISP_NAME_FOR", checkValue(M_VALUE));

		context.setAttribute("$GLOBAL$.M_NAME_BL", checkValue(M_VALUE));

		// Runs last, because it reads the globals written above.
		setParamValues();//if exception is thrown from here then throw it forward;don't catch it

	}
	
	/**
	 * Writes the company and user ids to the context and then copies thirty globals into
	 * setValues, in the argument order of PCOPK_SYS_VARS.SET_PARA_VALUES. It then runs the
	 * procedure through saveExecute with the DBProcedure action. Positions 4 and 21 to 23 are
	 * parsed as integers, so a value such as "$NULL$" there throws NumberFormatException before
	 * the procedure is called.
	 */
	public void setParamValues() throws Exception {
		
		// The company code and login user id must be in the context before arguments 27 and 30
		// read them back.
		context.setAttribute("$GLOBAL$.M_COMP_CODE", comCode.getText());

		context.setAttribute("$GLOBAL$.M_AG_CODE","$NULL$");

		context.setAttribute("$GLOBAL$.M_LOGIN_USER_ID", userid.getText());

		context.setAttribute("$GLOBAL$.M_USER_ID", userid.getText());

		context.setAttribute("$GLOBAL$.M_CONTENT_COLOR","$NULL$");

		context.setAttribute("$GLOBAL$.M_SCR_NAME", "$NULL$");

		context.setAttribute("$GLOBAL$.M_COLOR_PARAM","$NULL$");
	
		System.out.println("SetGlobalParameters.SetGlobalValues() $GLOBAL$ PARAMETERS  -- \n"+globalParameters.toString() +"\n-----");

		// Parameters of PCOPK_SYS_VARS.SET_PARA_VALUES, in call order
		setValues.put(1, resolveValue((String) context.getAttribute("$GLOBAL$.M_LOGIN_APP_CODE")));

		setValues.put(2, resolveValue((String) context.getAttribute("$GLOBAL$.M_DFLT_LANG_CODE")));

		setValues.put(3, resolveValue((String) context.getAttribute("$GLOBAL$.M_DFLT_LANG_DIR")));

		setValues.put(4, Integer.parseInt(resolveValue((String) context.getAttribute("$GLOBAL$.M_NO_OF_LANG"))));

		setValues.put(5, resolveValue((String) context.getAttribute("$GLOBAL$.M_FOR_LANG_CODE")));

		setValues.put(6, resolveValue((String) context.getAttribute("$GLOBAL$.M_FOR_LANG_DIR")));

		setValues.put(7, resolveValue((String) context.getAttribute("$GLOBAL$.M_LANG_CODE")));

		setValues.put(8, resolveValue((String) context.getAttribute("$GLOBAL$.M_LANG_DIR")));

		setValues.put(9, resolveValue((String) context.getAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK")));

		setValues.put(10, resolveValue((String) context.getAttribute("$GLOBAL$.M_TSHORT_DT_FMT_MASK")));

		setValues.put(11, resolveValue((String) context.getAttribute("$GLOBAL$.M_LONG_DT_FMT_MASK")));

		setValues.put(12, resolveValue((String) context.getAttribute("$GLOBAL$.M_TLONG_DT_FMT_MASK")));

		setValues.put(13, resolveValue((String) context.getAttribute("$GLOBAL$.M_RUN_DT_FMT_MASK")));

		setValues.put(14, resolveValue((String) context.getAttribute("$GLOBAL$.M_MS_UG_CODE")));

		setValues.put(15, resolveValue((String) context.getAttribute("$GLOBAL$.M_BASE_CURR1_CODE")));

		setValues.put(16, resolveValue((String) context.getAttribute("$GLOBAL$.M_BASE_CURR2_CODE")));

		setValues.put(17, resolveValue((String) context.getAttribute("$GLOBAL$.M_BASE_CURR3_CODE")));

		setValues.put(18, resolveValue((String) context.getAttribute("$GLOBAL$.M_BASE_CURR1_FMT_MASK")));

		setValues.put(19, resolveValue((String) context.getAttribute("$GLOBAL$.M_BASE_CURR2_FMT_MASK")));

		setValues.put(20, resolveValue((String) context.getAttribute("$GLOBAL$.M_BASE_CURR3_FMT_MASK")));

		setValues.put(21, Integer.parseInt(resolveValue((String) context.getAttribute("$GLOBAL$.M_BASE_CURR1_DECIMAL"))));

		setValues.put(22, Integer.parseInt(resolveValue((String) context.getAttribute("$GLOBAL$.M_BASE_CURR2_DECIMAL"))));

		setValues.put(23, Integer.parseInt(resolveValue((String) context.getAttribute("$GLOBAL$.M_BASE_CURR3_DECIMAL"))));

		setValues.put(24, resolveValue((String) context.getAttribute("$GLOBAL$.M_FILE_PATH")));

		setValues.put(25, resolveValue((String) context.getAttribute("$GLOBAL$.M_EXCEL_PATH")));

		setValues.put(26, resolveValue((String) context.getAttribute("$GLOBAL$.M_WORD_PATH")));

		setValues.put(27, resolveValue((String) context.getAttribute("$GLOBAL$.M_COMP_CODE")));

		setValues.put(28, resolveValue((String) context.getAttribute("$GLOBAL$.M_DIVN_CODE")));

		setValues.put(29, resolveValue((String) context.getAttribute("$GLOBAL$.M_DEPT_CODE")));

		setValues.put(30, resolveValue((String) context.getAttribute("$GLOBAL$.M_LOGIN_USER_ID")));

		// The procedure name travels in the parent param named "query", and the thirty arguments
		// become in1 to in30.
		String procInput = buildProcInput("PCOPK_SYS_VARS.SET_PARA_VALUES",30);
		saveExecute(procInput, "DBProcedure");
	}

	/**
	 * Returns "$NULL$" for null and the input itself otherwise, so an empty string stays empty.
	 * For example, null gives "$NULL$", "" gives "" and "ENG" gives "ENG". The result is never
	 * null.
	 */
	public String checkValue(String value) {
		String checkedValue = value;
		if (checkedValue == null) {
			checkedValue = "$NULL$";
		} else if (checkedValue.isEmpty()) {
			checkedValue = "";
		} else {
			checkedValue = value;
		}
		return checkedValue;
	}

	/**
	 * Both branches yield the argument: when it is the "$NULL$" literal, the result is that same
	 * literal, so every value passes through unchanged.
	 */
	public String resolveValue(String value) {
		String resolvedValue = value;
		resolvedValue = (value != "$NULL$") ? resolvedValue : "$NULL$";

		return resolvedValue;
	}

	/**
	 * Constructs the form with a null context and never places it in a window, so this only runs
	 * the constructor.
	 */
	public static void main(String arg[]) throws InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException, Exception {
		new LoginForm(null);
	}

	/**
	 * Logs the simple class name of each component that gains focus; no other focus handling is
	 * done.
	 */
	@Override
	public void focusGained(FocusEvent fg) {
		try {
			System.out.println("LoginForm.focusGained() focusGained "+fg.getSource().getClass().getSimpleName());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void focusLost(FocusEvent fe) {
	}

	/**
	 * Dispatches on event source. Any exception from the Submit path is printed and reported to
	 * listeners as LOGIN_FAILURE, so callers see the same event for a wrong password and for a
	 * service or parsing error.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		
		try {
			if(ae.getSource() == submit){
				buttonPressed();
				System.out.println("LoginForm.actionPerformed(---#----#----#----)");
			}

			else if (ae.getSource() == reset) {
				clear();
				userid.setFocusable(true);
			}

			else if (ae.getSource() == lovButton1
					|| ae.getSource() == lovButton2
					|| ae.getSource() == lovButton3) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			notifyLoginEvent(LoginEventListener.LOGIN_FAILURE);
		}

	}

	/**
	 * Empties all five inputs. Values already written to the context or to globalParameters are
	 * not touched.
	 */
	public void clear() {
		userid.setText("");
		password.setText("");
		comCode.setText("");
		offCode.setText("");
		deptCode.setText("");
		userid.setFocusable(true);
	}

	/**
	 * Null listeners and listeners already present (by equals) are ignored, so each listener is
	 * notified at most once per event.
	 */
	public void addLoginEventListener(LoginEventListener listener){
		if (listener != null) {
			if(!loginEventListeners.contains(listener)){
				loginEventListeners.addElement(listener);

			}
		}
		
	}

	/**
	 * Builds the request XML for a SELECT. The root input element carries the session client id,
	 * and a parent param holds the query text with count empty out params named out1 to outN. The
	 * parent param is appended inside the loop, so it is part of the document only when count is
	 * at least 1. Appending it again keeps it as a single child. If serialising fails, the trace
	 * is printed and an empty string is returned.
	 */
	public String buildSelectInput(String query, int count) {
		String inputMapXMLString = "";
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) context.getAttribute("$SESSION$.client-id"));
		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "query");
		parentParamElement.setAttribute("value", query);
		parentParamElement.setAttribute("isParent", "true");
		
		for (int i = 0; i < count; i++) {
			Element element1 = doc.createElement("param");
			element1.setAttribute("name", "out" + (i+1));
			element1.setAttribute("type", "out");
			element1.setAttribute("datatype", "STRING");
			element1.setAttribute("value", "");
			parentParamElement.appendChild(element1);
			inputElement.appendChild(parentParamElement);
		}

		doc.appendChild(inputElement);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			XUtils.save(doc, out);
			inputMapXMLString = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out
		.println("LoginForm.buildSelectInput() INPUT -------- \n "+inputMapXMLString+"\n----------");
		return inputMapXMLString;
	}

	/**
	 * Sends a request through the context's business service under the given action name, such as
	 * CursorHandler or DBProcedure, with the service URL from system properties. It returns the
	 * reply's output entry. Only a null request is rejected here, and other failures come from the
	 * service call itself. It replaces the service and map fields on each call.
	 */
	public String saveExecute(String data, String action) throws Exception {

		if (data == null)
			throw new Exception();
		service = (IBusinessService) context
				.getAttribute("current.business.service");
		map = new HashMap<String, String>();
		map.put("input", data);
		map.put("service", ResourceUtils.getSystemProperty("business.service.url"));
		Map output = service.execute(action, map, context);
		String outputXml = (String) output.get("output");
		System.out.println("LoginForm.saveExecute() ------ "+outputXml);
		return outputXml;
	}

	/**
	 * Merges the reply into globalParameters only when the reply contains no error element. On
	 * error nothing is written, and the table keeps whatever earlier queries left under the same
	 * names. Each param element's name attribute becomes a key and its value attribute the value,
	 * and a later element with the same name wins.
	 */
	public void parseOutputMap(String output) {

		Element element = XUtils.getRootElementFromString(output);
		if (element.getElementsByTagName("error").getLength() == 0) {
			NodeList node = ((Element) (element))
					.getElementsByTagName("param");
			for (int i = 0; i < node.getLength(); i++) {
				Element child = (Element) node.item(i);

				globalParameters.put(child.getAttribute("name"),
						child.getAttribute("value"));
			}
		}
	}
	
	/**
	 * Same document shape as buildSelectInput, but with IN params named in1 to inN whose values
	 * are the text of setValues entries 1 to count. An Integer entry is written as its decimal
	 * text.
	 */
	public String buildProcInput(String query, int count) {
		String inputMapXMLString = "";
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) context.getAttribute("$SESSION$.client-id"));
		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "query");
		parentParamElement.setAttribute("value", query);
		parentParamElement.setAttribute("isParent", "true");
		
		for (int i = 1; i <= count; i++) {
			Element element1 = doc.createElement("param");
			element1.setAttribute("name", "in" + i);
			element1.setAttribute("type", "IN");
			element1.setAttribute("datatype", "STRING");
			element1.setAttribute("value", setValues.get(i).toString());
			parentParamElement.appendChild(element1);
			inputElement.appendChild(parentParamElement);
		}

		doc.appendChild(inputElement);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			XUtils.save(doc, out);
			inputMapXMLString = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputMapXMLString;
	}
}
