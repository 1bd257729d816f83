/*
 * Looks up localized error, reason and action texts for a numeric error code in three resource
 * bundles named "<module>.error", "<module>.reason" and "<module>.action". It returns them in a
 * ShowErrorMessageBean with the fixed labels "Reason" and "Action". The bundles are loaded again
 * on every call, and main runs one lookup and prints it.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ShowErrorMessage{
	private ResourceBundle error;
	private ResourceBundle reason;
	private ResourceBundle action;	
	private String programName=null;
	
	public  ShowErrorMessageBean retrieveMessages(Long errorCode,Locale locale,  String module, String program,
			String[] params) {
				
		ShowErrorMessageBean bean=new ShowErrorMessageBean();
		System.out.println("Current Error Code :>"+errorCode);
		System.out.println("Current Locale Code :>"+locale.getDisplayName());
		
		try {
			 // All three bundles use the code's decimal text as key, e.g. 10256 gives "10256". If
			 // any bundle or key is missing, every text set so far is replaced by "Unknown error
			 // [10256]" with a blank reason and action.
			 error = ResourceBundle.getBundle(module+".error",locale);
			 reason =  ResourceBundle.getBundle(module+".reason",locale);
			 action =  ResourceBundle.getBundle(module+".action",locale);

			bean.setErrorMessage(error.getString(errorCode.toString()));

			bean.setReasonMessage(reason.getString(errorCode.toString()));

			bean.setActionMessage(action.getString(errorCode.toString()));

		} catch (MissingResourceException missingResourceFileOrKey) {

			// The required message was not found.  Display an error.
			bean.setErrorMessage("Unknown error ["+errorCode+"]");
			
			bean.setReasonMessage(" ");
			
			bean.setActionMessage(" ");
		}
		bean.setActionLabel("Action");
		bean.setReasonLabel("Reason");
			
		return bean;
	}
	
	public static void main(String ds[]){
		
		ShowErrorMessage err=new ShowErrorMessage();
		Locale locale=new Locale("en");
		ShowErrorMessageBean bean= err.retrieveMessages(10256L, locale,"premia.claims", "PGIM0002", null);
		System.out.println("Error :>> "+bean.getErrorMessage());
		System.out.println("Reason :>> "+bean.getReasonMessage());
		System.out.println("Action :>> "+bean.getActionMessage());
		
		Locale.getAvailableLocales();
		
	}

}
