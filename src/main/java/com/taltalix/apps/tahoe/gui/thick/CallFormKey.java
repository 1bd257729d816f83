/*
 * Holds the calling program code, calling instance code and called program code that identify one
 * form call, and compares keys on all three.
 */
package com.taltalix.apps.tahoe.gui.thick;

public class CallFormKey {

	String callingProgramCode = null;
	String callingInstanceCode = null;
	String calledProgramCode = null;


	public String getCalledProgramCode() {
		return calledProgramCode;
	}
	public void setCalledProgramCode(String calledProgramCode) {
		this.calledProgramCode = calledProgramCode;
	}
	public String getCallingInstanceCode() {
		return callingInstanceCode;
	}
	public void setCallingInstanceCode(String callingInstanceCode) {
		this.callingInstanceCode = callingInstanceCode;
	}
	public String getCallingProgramCode() {
		return callingProgramCode;
	}
	public void setCallingProgramCode(String callingProgramCode) {
		this.callingProgramCode = callingProgramCode;
	}
	public boolean equals (CallFormKey obj) {
		// True only when all three codes match by String.equals. A null code on this key, or a
		// null argument, throws NullPointerException.
		if (this.callingProgramCode.equals(obj.getCallingProgramCode()) && this.callingInstanceCode.equals(obj.getCallingInstanceCode()) && this.getCalledProgramCode().equals(obj.getCalledProgramCode())) {
			return true;
		}
		return false;
	}
}
