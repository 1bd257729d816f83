/*
 * Stores the texts of one error as plain strings, each with a getter and setter; nothing is
 * checked or derived, so every getter returns what its setter last stored.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

/**
 * The texts of one error shown by ShowErrorDialog: the message, its reason and action with their
 * labels, the error code and the program it came from.
 */
public class ShowErrorMessageBean {
	/**
	 * These fields are package-private, so classes in this package can use them without the
	 * accessors; each is null until set.
	 */
	String errorMessage;
	String reasonMessage;
	String actionMessage;
	/**
	 * Each label is kept apart from the text it heads, so a label and its message can be set
	 * independently.
	 */
	String actionLabel;
	String reasonLabel;
	String errorCode;
	String program;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getReasonMessage() {
		return reasonMessage;
	}

	public void setReasonMessage(String reasonMessage) {
		this.reasonMessage = reasonMessage;
	}

	public String getActionMessage() {
		return actionMessage;
	}

	public void setActionMessage(String actionMessage) {
		this.actionMessage = actionMessage;
	}

	public String getActionLabel() {
		return actionLabel;
	}

	public void setActionLabel(String actionLabel) {
		this.actionLabel = actionLabel;
	}

	public String getReasonLabel() {
		return reasonLabel;
	}

	public void setReasonLabel(String reasonLabel) {
		this.reasonLabel = reasonLabel;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}
}
