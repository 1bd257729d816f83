/*
 * Builds an alert dialog from an AlertBean. The title, message and each button caption are looked
 * up as keys in a language-specific resource bundle, and the icon is loaded as a GIF named by the
 * bean. The buttons go into an AlertButtonPanel, and this dialog is the ActionListener for their
 * clicks. A click reads the top form, the business service and the trigger output from the shared
 * ApplicationContext, passes the button's action command and index to TriggerFromAlert, then
 * disposes the dialog. The context must be a TahoeDesktop that holds a "trigger.output" XML
 * string.
 */
package com.taltalix.apps.tahoe.gui.thick.alert;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.TahoeDesktop;
import com.taltalix.apps.tahoe.gui.thick.d2k.TriggerFromAlert;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.LineBorder;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ImageUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class AlertDialog extends JDialog implements ActionListener {
	AlertMessagePanel alertmsgpanel = null;
	AlertButtonPanel alertButtonPanel = null;

	ResourceBundle alert = null;
	ApplicationContext context = null;
	AlertBean alertBean = null;
	String langCode = null;
	final static String RESOURCE_FILE_PATH = "forms.Alert-Repository"
			+ ".resources";
	String[] captions = null;
	String[] actionCommands = null;
	String[] defaultFocus = null;

	/**
	 * This constructor never sets langCode, so every lookup builds its bundle name while langCode
	 * is still null; it also makes the dialog modal.
	 */
	public AlertDialog(AlertBean alertBean, ApplicationContext context) {
		super();
		this.context = context;
		System.out.println(context.getAttribute("trigger.output"));
		this.alertBean = alertBean;
		this.setLayout(new BorderLayout());
		Locale locale = new Locale("en_US");
		this.setTitle(resolveFromResourceFile(alertBean.getTitle(),
				RESOURCE_FILE_PATH));

		alertmsgpanel = new AlertMessagePanel();
		alertmsgpanel.setMessage(resolveFromResourceFile(alertBean
				.getDescription(), RESOURCE_FILE_PATH));
		alertmsgpanel.setImage(ImageUtils.getImageIcon(
				alertBean.getImage() + ".gif").getImage());

		alertmsgpanel.setBorder(new LineBorder(Color.RED));
		this.add(alertmsgpanel, BorderLayout.CENTER);
		// The arrays are sized by getButtonCount but filled by iterating getButtons, so the bean
		// must not hold more buttons than that count.
		captions = new String[alertBean.getButtonCount()];
		actionCommands = new String[alertBean.getButtonCount()];
		defaultFocus = new String[alertBean.getButtonCount()];
		Vector<AlertButton> buttons = alertBean.getButtons();
		Vector buttons1 = new Vector();

		int count = 0, focusButton = 0;
		for (AlertButton alertButton : buttons) {

			captions[count] = resolveFromResourceFile(alertButton.getCaption(),
					RESOURCE_FILE_PATH);
			actionCommands[count] = alertButton.getProcedure();
			defaultFocus[count] = String.valueOf(alertButton.getDefaultFocus());

			count++;
		}
		alertButtonPanel = new AlertButtonPanel(captions, actionCommands, this,
				alertBean.getButtons());
		alertButtonPanel.setBorder(new LineBorder(Color.GREEN));
		this.add(alertButtonPanel, BorderLayout.SOUTH);

		// The centre point comes from the natural preferred size, while pack applies the 200x100
		// preferred size set afterwards, so the dialog ends up 200x100 but is placed for its
		// earlier size.
		Point p = getCenterXYForDialog(this.getPreferredSize());
		this.setSize(getPreferredSize());
		this.setPreferredSize(new Dimension(200, 100));
		this.setLocation(p);
		this.pack();
		this.setModal(true);
	}

	/**
	 * The focus search runs after the superclass call, whether the dialog is being shown or
	 * hidden.
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
		requestFocusForTheRightButton();
		System.out.println("The Output is of requestFocusForTheRightButton()");
	}

	/**
	 * Every child of the button panel is cast to AlertButton, so any other component there throws
	 * ClassCastException; for a button flagged as default focus, the dialog itself requests focus,
	 * not the button.
	 */
	public void requestFocusForTheRightButton() {
		Component[] components = alertButtonPanel.getComponents();

		for (int j = 0; j < components.length; ++j) {
			AlertButton ab = (AlertButton) components[j];
			if (ab.getDefaultFocus().equals("true")
					|| ab.getDefaultFocus()
					|| ab.getDefaultFocus().equals(true)) {
				this.requestFocus();

			}
		}
	}
	
	/**
	 * This constructor stores langCode before any lookup, so bundles resolve for that language,
	 * and it leaves modality unset; its arrays are locals, so the fields of the same names stay
	 * null.
	 */
	public AlertDialog(AlertBean alertBean, String langCode,
			ApplicationContext context) {
		super((JFrame) null);

		this.context = context;
		this.alertBean = alertBean;
		this.langCode = langCode;

		this.setLayout(new BorderLayout());
		Locale locale = new Locale(langCode);
		this.setTitle(resolveFromResourceFile(alertBean.getTitle(),
				RESOURCE_FILE_PATH));

		alertmsgpanel = new AlertMessagePanel();
		alertmsgpanel.setMessage(resolveFromResourceFile(alertBean
				.getDescription(), RESOURCE_FILE_PATH));
		alertmsgpanel.setImage(ImageUtils.getImageIcon(
				alertBean.getImage() + ".gif").getImage());

		this.add(alertmsgpanel, BorderLayout.CENTER);
		String[] captions = new String[alertBean
				.getButtonCount()];
		String[] actionCommands = new String[alertBean
				.getButtonCount()];
		String[] defaultFocus = new String[alertBean
				.getButtonCount()];
		Vector<AlertButton> buttons = alertBean.getButtons();
		Vector buttons1 = new Vector();

		int count = 0, focusButton = 0;
		for (AlertButton alertButton : buttons) {

			captions[count] = resolveFromResourceFile(alertButton.getCaption(),
					RESOURCE_FILE_PATH);
			actionCommands[count] = alertButton.getProcedure();
			defaultFocus[count] = String.valueOf(alertButton.getDefaultFocus());

			count++;
		}
		alertButtonPanel = new AlertButtonPanel(captions, actionCommands, this,
				alertBean.getButtons());
		this.add(alertButtonPanel, BorderLayout.SOUTH);

		Point p = getCenterXYForDialog(this.getPreferredSize());
		this.setSize(getPreferredSize());
		this.setLocation(p);
		this.pack();
	}

	/**
	 * Requires the event source to be an AlertButton and the context to be a TahoeDesktop; the
	 * trigger output is parsed and re-serialised before TriggerFromAlert receives it along with an
	 * empty parameter table.
	 */
	public void actionPerformed(ActionEvent ae) {
		IRichClientForm currentForm = (IRichClientForm) ((TahoeDesktop) context)
				.getTopStack();
		IBusinessService businessService = (IBusinessService) this.context
				.getAttribute("current.business.service");
		Element outputOfSmartTrigger = XUtils
				.getRootElementFromString((String) this.context
						.getAttribute("trigger.output"));
		Hashtable parameterList = new Hashtable();

		RichClientEvent event = new RichClientEvent(
				100,
				3001, "PRE-FORM",
				currentForm, this.context, currentForm, businessService,
				parameterList);

		TriggerFromAlert triggerFromAlert = new TriggerFromAlert();
		triggerFromAlert.setContext(this.context);
		triggerFromAlert.execute2(ae.getActionCommand(),
				((AlertButton) ae.getSource()).getIndex(),
				XUtils.getElementAsString(outputOfSmartTrigger), event);

		// closing the dialog
		this.dispose();
	}

	/*
	 * Used to center align the dialog with respect to screen.
	 */
	public static Point getCenterXYForDialog(Dimension preferedSize) {
		// A 1920x1080 screen and a 200x100 size give x = 960 - 100 = 860 and y = 540 - 50 = 490,
		// the top-left corner that centres the dialog.
		System.out.println("inside     :" + preferedSize);
		int x = Toolkit.getDefaultToolkit().getScreenSize().width / 2;
		int y = Toolkit.getDefaultToolkit().getScreenSize().height / 2;
		x -= preferedSize.width / 2;
		y -= preferedSize.height / 2;
		return new Point(x, y);
	}

	/**
	 * The bundle name is folderPath plus ".alert_" plus langCode, so "fr" gives
	 * "forms.Alert-Repository.resources.alert_fr"; a missing bundle or key throws
	 * MissingResourceException, and the loaded bundle is kept in the alert field.
	 */
	public String resolveFromResourceFile(String beanValue, String folderPath) {
		ResourceBundle messages = null;
		messages = ResourceBundle.getBundle(folderPath + "." + "alert_"
				+ langCode);
		alert = messages;
		String message = alert.getString(beanValue);
		return message;
	}

	public AlertButtonPanel getAlertButtonPanel() {
		return alertButtonPanel;
	}

	public void setAlertButtonPanel(AlertButtonPanel alertButtonPanel) {
		this.alertButtonPanel = alertButtonPanel;
	}

	public String[] getDefaultFocus() {
		return defaultFocus;
	}

	public void setDefaultFocus(String[] defaultFocus) {
		this.defaultFocus = defaultFocus;
	}

}
