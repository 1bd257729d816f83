/*
 * Holds one web service's name, version, location, mandatory flag and task array.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.webservice;

public class Wsdetail {
	String wsname;
	double wsversion;
	String wslocation;
	boolean wsmandatory;
	/**
	 * InsertXML fills this with Task objects passed as plain Objects, and the same array goes to
	 * createWSdetail.
	 */
	Object[] task;

	public void setWsname(String x) {
		wsname = x;
	}

	public String getWsname() {
		return wsname;
	}

	public void setWsversion(double x) {
		wsversion = x;
	}

	public double getWsversion() {
		return wsversion;
	}

	public void setWslocation(String x) {
		wslocation = x;
	}

	public String getWslocation() {
		return wslocation;
	}

	public void setWsmandatory(boolean x) {
		wsmandatory = x;
	}

	public boolean isWsmandatory() {
		return wsmandatory;
	}

	public void setTask(Object[] x) {
		task = x;
	}

	public Object[] getTask() {
		return task;
	}
}
