package com.taltalix.apps.tahoe.appbuilder.manager.webservice;

/**
 * A Task entity representation
 *
 */
public class Task {

	/** local variable to hold the task name */
	String taskname;

	/** local object to hold the various inputParameter names */
	String inputParam[];

	/** local object to hold the name of the output parameter */
	String outputParam;

	/** this method is to used for setting the task name */
	public void setTaskname(String x) {
		// The task name is the Java method name taken from the compiled class.
		taskname = x;
	}

	/** this method is used for getting the task name */
	public String getTaskname() {
		return taskname;
	}

	/** this method is used for setting the input parameter names */
	public void setInputParam(String[] x) {
		// The array is stored as given; each entry is a simplified type name such as "String" or
		// "String[]".
		inputParam = x;
	}

	/** this method is used for obtaining the input parameter names */
	public String[] getInputParam() {
		return inputParam;
	}

	/** this method is used for setting the output parameter name */
	public void setOutputParam(String x) {
		// Holds one simplified return type name, for example "String" or "int".
		outputParam = x;
	}

	/** this method is used for obtaining the output parameter name */
	public String getOutputParam() {
		return outputParam;
	}
}
