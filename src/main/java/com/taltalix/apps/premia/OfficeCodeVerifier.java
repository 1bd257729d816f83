/*
 * Checks an office code by running a SELECT through the "CursorHandler" action. The query joins
 * the division table with the user-company-division table and filters by the user id, office code
 * and company code, with single quotes doubled. The check passes when the reply holds at least one
 * param, and the returned columns land in globalParameters through parseOutputMap.
 */
package com.taltalix.apps.premia;

import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.dalrorel.common.application.ApplicationContext;

public class OfficeCodeVerifier extends FieldVerifier{

	String P_FULL_NAME = null;
	String P_SHORT_NAME = null;
	int P_SER_NO;
	String P_FRZ_FLAG = null;
	String M_NAME = null;

	JTextField userIdField = null;
	JTextField compCodeField = null;
	JTextField offCodeField = null;

	public OfficeCodeVerifier(ApplicationContext context,Hashtable<String,String> globalParameters,JTextField userIdField,JTextField compCodeField,JTextField offCodeField){
		super(context,globalParameters);
		this.userIdField = userIdField;
		this.compCodeField = compCodeField;
		this.offCodeField = offCodeField;
	}


	public boolean verify(javax.swing.JComponent component){
		
		// Any exception, such as saveExecute's on null data, is printed and leads to false without
		// an alert.
		try{
			if(officeCodeWhenvalidate()){
				return true;
			}else{
				context.alert("Invalid Office Code.");
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return false;
	}

	// Escapes single quotes so field text stays inside the SQL string literal.
	private static String quote(String value){
		// A null value passes through, and string concatenation then writes it as "null".
		return value == null ? null : value.replace("'","''");
	}

	private boolean officeCodeWhenvalidate() throws Exception{
		String sql = "SELECT DIVN_NAME, DIVN_SHORT_NAME,DIVN_FRZ_FLAG FROM FM_DIVISION, MENU_USER_COMP_DIVN WHERE MUCD_USER_ID ='"+quote(userIdField.getText())+"'" +
		" AND DIVN_CODE =" + "'" +quote(offCodeField.getText())+"'"+
		" AND DIVN_COMP_CODE ='"+quote(compCodeField.getText())+"'"+
		" AND DIVN_CODE = MUCD_DIVN_CODE AND DIVN_COMP_CODE = MUCD_COMP_CODE";

		// Count 1 adds a single empty in1 parameter beside the query.
		String c1Input = buildSelectInput(sql,1);
		String c1Output = saveExecute(c1Input,"CursorHandler");

		// Success needs only some param in the reply, and the DIVN_ values are read from
		// globalParameters, which may still hold entries from earlier calls.
		if(parseOutputMap(c1Output)){
			String P_FULL_NAME = null;
			String P_SHORT_NAME = null;
			String P_FRZ_FLAG = null;
			if(globalParameters.containsKey("DIVN_NAME") && globalParameters.containsKey("DIVN_SHORT_NAME") && globalParameters.containsKey("DIVN_FRZ_FLAG")
					&& globalParameters.get("DIVN_NAME")!=null && globalParameters.get("DIVN_SHORT_NAME")!=null && globalParameters.get("DIVN_FRZ_FLAG")!=null) {
				P_FULL_NAME = (String)globalParameters.get("DIVN_NAME");
				P_SHORT_NAME = (String)globalParameters.get("DIVN_SHORT_NAME");
				P_FRZ_FLAG = (String)globalParameters.get("DIVN_FRZ_FLAG");
			}
			return true;
		}else{
			return false;
		}
	}
}
