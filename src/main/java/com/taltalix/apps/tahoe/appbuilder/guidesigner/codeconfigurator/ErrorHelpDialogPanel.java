package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.dalrorel.ui.DialogEvent;
import org.dalrorel.ui.DialogEventListener;
import org.dalrorel.ui.DialogPanel;

/**
 * 
 * ErrorHelpDialogPanel shows error message, reason-for-error,
 * and recommended-action for a given error from a given
 * program
 *
 *
 */

public class ErrorHelpDialogPanel extends DialogPanel implements DialogEventListener{
	
	/** reasonArea contains the description for the reason of the error **/
	JTextArea reasonArea = null;
	
	/** actionArea contains the description for the action for the error **/
	JTextArea actionArea = null;
	
	/** reasonScroll is the scroller for the reasonArea **/
	JScrollPane reasonScroll = null;
	
	/** actionScroll is the scroller for the actionArea **/
	JScrollPane actionScroll = null;
	
	/** errorText1 contains the program which threw the error **/
	JTextField errorText1 = null;
	
	/** errorText2 contains the error code **/
	JTextField errorText2 = null;
	
	/** errorText3 contains the error message **/
	JTextField errorText3 = null;
	
	/** reasonLabel is the title of the reason for error field **/
	JLabel reasonLabel = null;
	
	/** actionLabel is the title of the recommened action 
	 * for the error 
	 **/
	JLabel actionLabel = null;
	
	/** closeButton is the close button of the dialog box **/
	JButton closeButton = null;
	
	/** errormessagebean contains the appropriate error data **/
	ShowErrorMessageBean errorMessageBean = null;
	
	/** program contains the program which thrown the error **/
	String program = null;
	
	/** errorCode contains the error code for the program **/
	String errorCode = null;
	
	/** title is the title of the error dialogbox **/
	String title = "Help Screen For Error";
	/**
	 * Component that receives focus back when the dialog is cancelled, saved or closed; it may be
	 * null.
	 */
	protected IRichClientComponent originator = null;
	
	/**
	 * setErrormessageBean is a method that sets the errormessagebean
	 * which contains the error data
	 * 
	 * @param	emb errormessagebean
	 * @return	void
	 */
	public void setErrormessagebean(ShowErrorMessageBean emb){
		errorMessageBean = emb;
	}
	
	/**
	 * setErrorCode is a method that sets the errorCode
	 * 
	 * @param	error errorCode 
	 * @return	void
	 */
	public void setErrorCode(String error){
		errorCode = error;
	}
	
	/**
	 * setProgram is a method that sets the program
	 * 
	 * @param	program which threw the error
	 * @return	void
	 */
	public void setProgram(String program){
		this.program = program;
	}

	/**
	 * getTitle returns no title for this dialog box
	 * 
	 * @return	null
	 */
	public String getTitle() {
		return null;
	}
	
	/**
	 * getValues returns no values for this dialog box
	 * 
	 * @return	null
	 */
	public Hashtable getValues() {
		return null;
	}
	
	/**
	 * reset() does nothing for this dialog box
	 * 
	 * @return	void
	 */
	public void reset() {
		
	}
	
	/**
	 * setupComponents is a piece of code that sets up the 
	 * various components of the dialog box
	 * 
	 * @return	void
	 */
	public void setupComponents() {
		
		// All displayed text comes from errorMessageBean, so setErrormessagebean must be called
		// before this method or a NullPointerException follows.
		errorText1 = new JTextField(1);
		errorText1.setText(errorMessageBean.getProgram());
		errorText1.setEditable(false);
		setConstraints(errorText1,0,0,1,1,0,new Insets(5,5,5,5),
				GridBagConstraints.CENTER,60,0,0.0f,0.0f);
		// The first row holds the program, the error code and the message in grid columns 0, 1 and
		// 2.
		this.add(errorText1);
		
		errorText2 = new JTextField(4);
		errorText2.setEditable(false);
		errorText2.setText(errorMessageBean.getErrorCode());
		setConstraints(errorText2,1,0,1,1,0,new Insets(5,5,5,5),
				GridBagConstraints.CENTER,60,0,0.0f,0.0f);
		this.add(errorText2);
		
		errorText3 = new JTextField(9);
		errorText3.setEditable(false);
		errorText3.setText(errorMessageBean.getErrorMessage());
		setConstraints(errorText3,2,0,1,1,0,new Insets(5,5,5,5),
				GridBagConstraints.WEST,300,0,0.0f,0.0f);
		this.add(errorText3);
		
		// The labels sit in column 1 and their text areas in column 2, with the reason on row 1
		// and the action on row 2.
		reasonLabel = new JLabel(errorMessageBean.getReasonLabel());
		setConstraints(reasonLabel,1,1,1,1,0,new Insets(5,5,5,5),
				GridBagConstraints.CENTER,60,0,0.0f,0.0f);
		this.add(reasonLabel);
		
		
		reasonArea = new JTextArea(4,30);
		reasonArea.setEditable(false);
		reasonArea.setText(errorMessageBean.getReasonMessage());
		// Word wrapping keeps long reason text inside the 30-column width, so it scrolls
		// vertically instead of sideways.
		reasonArea.setWrapStyleWord(true);
		reasonArea.setLineWrap(true);
		
		// 20 and 31 are the ScrollPaneConstants values for a vertical scrollbar shown as needed
		// and a horizontal scrollbar never shown.
		reasonScroll = new JScrollPane(reasonArea, 20, 31);
		setConstraints(reasonScroll,2,1,1,1,0,new Insets(5,5,5,5),
				GridBagConstraints.WEST,320,60,0.0f,0.0f);
		this.add(reasonScroll);
	
		actionLabel = new JLabel(errorMessageBean.getActionLabel());
		setConstraints(actionLabel,1,2,1,1,0,new Insets(5,5,5,5),
				GridBagConstraints.CENTER,60,0,0.0f,0.0f);
		this.add(actionLabel);
		
		actionArea = new JTextArea(4,30);
		actionArea.setEditable(false);
		actionArea.setWrapStyleWord(true);
		actionArea.setLineWrap(true);
		actionArea.setText(errorMessageBean.getActionMessage());
		
		// This uses the same scrollbar policy as reasonScroll, with vertical scrolling only.
		actionScroll = new JScrollPane(actionArea, 20, 31);
		setConstraints(actionScroll,2,2,1,1,0,new Insets(5,5,5,5),
				GridBagConstraints.WEST,320,60,0.0f,0.0f);
		this.add(actionScroll);
		
	}

	/**
	 * 
	 * cancelled is an overridden method from DialogEventListener 
	 * that returns focus to the originator
	 * 
	 * @param DialogEvent
	 * @return void
	 */
	public void cancelled(DialogEvent dialogEvent) {
		// All three dialog outcomes return focus the same way.
		this.focusOriginator();
	}
	
	/**
	 * 
	 * saved is an overridden method from DialogEventListener 
	 * that returns focus to the originator
	 * 
	 * @param DialogEvent
	 * @return void
	 */
	public void saved(DialogEvent dialogEvent) {
		
		this.focusOriginator();
	}
	
	/**
	 * 
	 * closed is an overridden method from DialogEventListener 
	 * that returns focus to the originator
	 * 
	 * @param DialogEvent
	 * @return void
	 */
	public void closed(DialogEvent dialogEvent) {
		
		this.focusOriginator();
	}
	
	/**
	 * focusOriginator is a method that forces focus to 
	 * be back on the originator component of the dialog box
	 * 
	 * @return	void
	 */
	public void focusOriginator() {
		//forces focus back to the originator
		if (originator != null) {
			// The null check lets the dialog run without an originator.
			originator.focus();
		}
	}
	
	/**
	 * getOriginator is a method that gets the
	 * originator component of the dialog
	 * 
	 * @return	IRichClientComponent-originator of dialog
	 */
	public IRichClientComponent getOriginator() {
		return originator;
	}

	/**
	 * setOriginator is a method that sets
	 * the originator component of the dialog
	 * 
	 * @param	IRichClientComponent originator
	 * @return	void
	 */
	public void setOriginator(IRichClientComponent originator) {
		this.originator = originator;
	}
	
}
