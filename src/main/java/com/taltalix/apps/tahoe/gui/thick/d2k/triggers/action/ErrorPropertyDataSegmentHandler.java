/*
 * Handles a data segment whose "name" attribute is ERROR_CODE by looking up that code's message,
 * filling its placeholders, showing it in an error dialog and telling the caller whether to stop.
 * The message comes from the repository of the application code, which is the global login
 * application code unless the parent segment holds a MODULE inner segment. A non-blank "value" on
 * the parent replaces the repository text. The parent's parameter segments then fill ERR1, ERR2
 * and so on. A parent type of CRITICAL returns ABORT, and every other path returns CONTINUE.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.ShowErrorDialog;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.ShowErrorMessage;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.ShowErrorMessageBean;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.PropertyDataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.util.Locale;
import java.util.regex.Pattern;

public class ErrorPropertyDataSegmentHandler extends PropertyDataSegmentHandler {

	public int process0(RichClientEvent event, IDataSegment dataSegment) {

		if ("ERROR_CODE".equals(dataSegment.getAttribute("name"))) {
			ShowErrorMessage errMsg = new ShowErrorMessage();
			Locale locale = new Locale("en");

			String parentSegmentContent = dataSegment.getParentSegment()
					.getAttribute("value");
			String parentSegmentTypeContent = dataSegment.getParentSegment()
					.getAttribute("type");
			String errorCode = dataSegment.getAttribute("value");
			String appCode = (String) context
					.getAttribute("$GLOBAL$.M_LOGIN_APP_CODE");

			IDataSegment moduleSegment = dataSegment.getParentSegment()
					.findInnerSegmentByName("MODULE");
			if (moduleSegment != null) {
				appCode = moduleSegment.getAttribute("value");
			}
			// Long.parseLong throws NumberFormatException when the segment value is not a whole
			// number, so a non-numeric error code never reaches the dialog.
			ShowErrorMessageBean bean = errMsg.retrieveMessages(Long
					.parseLong(errorCode), locale,
					"forms.ErrorMessage-Repository." + appCode, null, null);

			// The array is [errorCode, "-block-"], so in the repository text "$1" becomes the code
			// and "$2" becomes "-block-".
			String[] errorFieldArray = makeStringArray(errorCode, "-block-");
			String modifiedString = prepareErrorMessage(bean.getErrorMessage(),
					errorFieldArray);

			// The filled repository text is used only when the parent value is null or blank;
			// otherwise the parent value is shown as it is.
			if (parentSegmentContent == null
					|| "".equals(parentSegmentContent.trim())) {
				bean.setErrorMessage(modifiedString);
			} else {
				bean.setErrorMessage(parentSegmentContent);
			}

			bean = prepareBeanObject(bean, errorCode, "");
			String errorMessage = bean.getErrorMessage();

			IDataSegment[] parameterSegments = dataSegment.getParentSegment()
					.findInnerSegmentsByType("parameter");

			// Parameters fill placeholders by position: with parameter values "A" and "B", "ERR1
			// not in ERR2" becomes "A not in B".
			for (int i = 0; i < parameterSegments.length; i++) {
				errorMessage = errorMessage.replace("ERR" + (i + 1),
						parameterSegments[i].getAttribute("value"));
			}

			// Rebuilding from space-separated words gives the result a leading space, and a
			// matched ERR word becomes an extra space: "Value ERR3 bad" becomes " Value  bad".
			String[] splittedMessage = errorMessage.split("\\ ");
			String errorMessageWithoutNullParameters = "";

			// placeholders left without a parameter are blanked out
			for (int i = 0; i < splittedMessage.length; i++) {
				if (Pattern.matches("ERR[0-9]*", splittedMessage[i])) {
					errorMessageWithoutNullParameters += " ";
				} else {
					errorMessageWithoutNullParameters += " "
							+ splittedMessage[i];
				}
			}

			bean.setErrorMessage(errorMessageWithoutNullParameters);
			ShowErrorDialog err = new ShowErrorDialog(
					parentSegmentTypeContent);
			err.setApplicationContext(context);
			err.showGUI(bean);
			System.out
					.println("Error type - parentSegmentTypeContent is ["
							+ parentSegmentTypeContent + "]");
			// Only an exact, case-sensitive CRITICAL type aborts, and it does so after the dialog
			// has been shown.
			if("CRITICAL".equals(parentSegmentTypeContent)){
				return ABORT;
			}
			
		}

		return CONTINUE;
	}

	public String[] makeStringArray(String errorCode, String blockName) {
		String[] errorFieldArray = new String[2];
		errorFieldArray[0] = errorCode;
		errorFieldArray[1] = blockName;
		return errorFieldArray;
	}

	/**
	 * Counts '$' characters and replaces "$1", "$2" and so on from the array; placeholders beyond
	 * the array's length are left as they are.
	 */
	public String prepareErrorMessage(String originalString,
			String[] errorFieldArray) {

		int i, count = 0;
		for (i = 0; i < originalString.length(); i++) {
			if (originalString.charAt(i) == '$')
				count++;
		}
		// Example: "Code $1 in $2" has two '$', so with ["123", "-block-"] it becomes "Code 123 in
		// -block-"; the loop stops at the smaller of the '$' count and the array length.
		for (i = 0; i < count && i < errorFieldArray.length; i++) {
			String change = "$" + (i + 1);
			originalString = originalString.replace(change, errorFieldArray[i]);
		}
		return originalString;
	}

	/**
	 * Fills the bean's error code and program, and blanks "$2" in its reason message; the same
	 * bean is returned, not a copy.
	 */
	public ShowErrorMessageBean prepareBeanObject(ShowErrorMessageBean bean,
			String errorCode, String instanceName) {
		bean.setErrorCode(errorCode);
		bean.setProgram(instanceName);
		bean.setReasonMessage(prepareReasonMessage(bean.getReasonMessage(), ""));
		return bean;

	}

	/**
	 * Every "$2" is replaced, so "Field $2 is required" with "" gives "Field  is required".
	 */
	public String prepareReasonMessage(String reasonMessage, String fieldName) {
		String change = "$2";
		reasonMessage = reasonMessage.replace(change, fieldName);

		return reasonMessage;
	}

	public String getName() {
		return "property";
	}

	public String getInternalName() {
		return "error-property";
	}
}
