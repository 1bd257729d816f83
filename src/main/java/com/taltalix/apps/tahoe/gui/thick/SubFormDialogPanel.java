/*
 * Dialog panel that shows a called sub form above its parent form and keeps shared state in step
 * with it. The caller sets the application context and the parent form, then calls loadInstance.
 * That method loads the form, builds its toolbar and status panel, and points the shared rich
 * client data handler at it. It also adds the form to the static RichClientDataHandler.forms
 * registry and publishes the calling and current form names in the context. When the window opens,
 * it focuses the root block and fires the opening events. When it closes, closingEvents hands the
 * data handler back to the parent, pops the desktop form stack and drops the last registry entry.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.DialogPanel;
import org.xml.sax.SAXException;

public class SubFormDialogPanel extends DialogPanel implements WindowListener {

	ApplicationContext context = null;
	/**
	 * Set and returned by its accessors only; loadInstance takes its parameters as an argument
	 * instead.
	 */
	protected Hashtable<String, String> subFormParameters;
	protected IRichClientForm parentForm = null;
	private String title;
	IRichClientForm currentRichClientForm = null;
	Form form = null;
	JPanel toolBarStatusPanel = new JPanel(new BorderLayout());

	public SubFormDialogPanel()

	{

	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;

	}

	public void loadhashtable(Hashtable ht) {
		System.out.println(ht);
	}

	public void setParentForm(IRichClientForm form) {
		parentForm = form;
	}

	/**
	 * The parameters table must hold String keys and values or the casts below fail. Any failure,
	 * a form that does not load included, is printed, undone and thrown on.
	 */
	public void loadInstance(String instanceName, Hashtable parameters) {
		try {
			form = new Form();
			form.setMode(1);
			form.setApplicationContext(context);
			form.setId(instanceName);
			if (!form.load(context)) {
				throw new IOException("Instance by name [" + instanceName + "] not found.");
			}
			TahoeToolBarPanel tool = new TahoeToolBarPanel();
			tool.setToolBarName("callform.toolbar");
			tool.setApplicationContext(context);
			// The toolbar reports its events to the same data handler that is then pointed at this
			// form, so the context must already hold a RichClientDataHandler under this key.
			tool.addToolBarListener((RichClientDataHandler) context
					.getAttribute("current.richclient.datahandler"));
			tool.setFloatable(false);
			toolBarStatusPanel.add(tool, BorderLayout.NORTH);
			TahoeStatusPanel statusPanel = new TahoeStatusPanel();
			// The status panel is published under "risk.status.panel" before it is given the
			// context, replacing any panel stored there earlier.
			context.setAttribute("risk.status.panel", statusPanel);
			statusPanel.setApplicationContext(context);
			toolBarStatusPanel.add(statusPanel.getComponent(),
					BorderLayout.SOUTH);
			RichClientDataHandler rcDataHandler = (RichClientDataHandler) context
					.getAttribute("current.richclient.datahandler");
			currentRichClientForm = (IRichClientForm) form.getRichClientComponent();
			rcDataHandler.setForm(currentRichClientForm);
			rcDataHandler.setToolBar(tool);
			// The first sub form also registers its parent form at index 0
			if (RichClientDataHandler.forms.size() == 0) {
				RichClientDataHandler.forms.put(0, parentForm);
				// With an empty registry this yields {0: parent, 1: sub form}. A further nested
				// form then goes in at key 2, which keeps the keys consecutive from zero, as
				// closingEvents relies on.
				RichClientDataHandler.forms.put(RichClientDataHandler.forms
						.size(), currentRichClientForm);
			}else{
				RichClientDataHandler.forms.put(RichClientDataHandler.forms
						.size(), currentRichClientForm);
			}
			Component formPanel = currentRichClientForm.getComponent();
			rcDataHandler.setCurrentComponent(formPanel);
			context.setAttribute("current.form.root", form);
			// Both names are read from the forms here, so parentForm must be set beforehand or
			// this line throws.
			context.setAttribute("$APPLICATION$.CALLING_FORM", parentForm.getIdentifier());
			context.setAttribute("$APPLICATION$.CURRENT_FORM_NAME",currentRichClientForm.getIdentifier());
			System.out.println("\n\n The current form and parent form names are" + parentForm.getIdentifier()+ currentRichClientForm.getIdentifier());
			Enumeration e = parameters.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String value = (String) parameters.get(key);
				currentRichClientForm.setParameter(key, value);
			}

			JScrollPane scrollPane = new JScrollPane(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setSize(new Dimension(1014, 701));
			scrollPane.getViewport().setView(formPanel);
			BorderLayout bord = new BorderLayout();
			this.setLayout(bord);
			this.add("North", toolBarStatusPanel);
			this.add("Center", scrollPane);
		} catch (SAXException e) {
			e.printStackTrace();
			throw loadFailed(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw loadFailed(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw loadFailed(e);
		}

	}

	/**
	 * Undoes what loadInstance had done before it failed: the sub form leaves the desktop form
	 * stack and the form registry, and the data handler gets the parent form back.
	 */
	private RuntimeException loadFailed(Exception e) {
		// The context must be the TahoeDesktop. The sub form is removed from its stack, and the
		// stack is stored back.
		Stack stack = ((TahoeDesktop) context).getFormStack();
		stack.remove(form.getRichClientComponent());
		((TahoeDesktop) context).setFormStack(stack);
		// Removing through values() drops the first entry that holds the sub form, whatever its
		// key.
		RichClientDataHandler.forms.values().remove(form.getRichClientComponent());
		((RichClientDataHandler) context
				.getAttribute("current.richclient.datahandler")).setRichClientForm(parentForm);
		return new RuntimeException(e);
	}

	public String setTitle(String name) {
		title = name;
		return title;
	}

	/**
	 * Returns the fixed text "SubForm"; the value kept by setTitle is not read in this class.
	 */
	public String getTitle() {

		return "SubForm";
	}

	public Hashtable getValues() {
		Hashtable ht = new Hashtable();
		return ht;
	}

	public void reset() {

	}

	public void setupComponents() {

	}

	public Hashtable<String, String> getSubFormParameters() {
		return subFormParameters;
	}

	public void setSubFormParameters(Hashtable<String, String> subFormParameters) {
		this.subFormParameters = subFormParameters;
	}

	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Must run once per closing sub form, after loadInstance has registered it, because it reads
	 * the registry size before removing the last key.
	 */
	public void closingEvents() {
		String applCurrentForm = null;
		String applPreviousForm = null;
		System.out.println("The size is    "
				+ RichClientDataHandler.forms.size());
		RichClientDataHandler rcDataHandler = (RichClientDataHandler) context
				.getAttribute("current.richclient.datahandler");
		rcDataHandler.setForm(parentForm);
		// The popped entry is taken to be this sub form; the form then on top of the stack
		// supplies the current form name below.
		Stack stack = ((TahoeDesktop) context).getFormStack();
		stack.pop();
		((TahoeDesktop) context).setFormStack(stack);
		System.out.println("SubFormDialogPanel.closingEvents() parentForm >"
				+ parentForm.getIdentifier());
		// A size of 2 means only the top form and this sub form are registered, so once this one
		// closes there is no calling form and CALLING_FORM is cleared.
		if (RichClientDataHandler.forms.size() == 2) {
			context.setAttribute("previous.form", "");
			System.out.println("The CurrentForm is    "
					+ ((IRichClientForm) ((TahoeDesktop) context).getTopStack())
							.getIdentifier());
			applCurrentForm = ((IRichClientForm) ((TahoeDesktop) context)
					.getTopStack()).getIdentifier();
			context.setAttribute("$APPLICATION$.CALLING_FORM", "");
			context.setAttribute("$APPLICATION$.CURRENT_FORM_NAME",
					applCurrentForm);

		} else {

			System.out.println("Once again inside the wrong path");
			applCurrentForm = ((IRichClientForm) ((TahoeDesktop) context)
					.getTopStack()).getIdentifier();
			// The form that called the parent sits one entry below the parent in the registry.
			applPreviousForm = ((IRichClientForm) RichClientDataHandler.forms
					.get(RichClientDataHandler.forms.size() - 3)).getIdentifier();
			// For registry {0: A, 1: B, 2: C} while C closes, size 3 gives get(0). So A becomes
			// the calling form, and the form now on top of the desktop stack becomes the current
			// one; key 2 is removed last.
			context.setAttribute("$APPLICATION$.CALLING_FORM", applPreviousForm);
			context.setAttribute("$APPLICATION$.CURRENT_FORM_NAME",
					applCurrentForm);

		}

		// Keys run from zero without gaps, so size()-1 is this sub form's key.
		RichClientDataHandler.forms.remove(RichClientDataHandler.forms.size()-1);

	}

	public void windowClosed(WindowEvent e) {

	}

	public void windowClosing(WindowEvent e) {
		closingEvents();

	}

	public void windowDeactivated(WindowEvent e) {

	}

	public void windowDeiconified(WindowEvent e) {

	}

	public void windowIconified(WindowEvent e) {

	}

	/**
	 * Shows a wait cursor while the root block, found by the form's root block name, takes focus.
	 * The dispatcher then receives form events 3001 and 3003, followed by block event 2009 for
	 * that block. loadInstance must have run first.
	 */
	public void windowOpened(WindowEvent e) {
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		IRichClientBlock rootBlock = currentRichClientForm
				.findBlockByName(form.getRootBlockName());
		System.out.println("SubFormDialogPanel.windowOpened() rootBlock:"
				+ rootBlock.getIdentifier() + "rootBlock Class :"
				+ rootBlock.getClass().getSimpleName());
		rootBlock.focus();
		System.out.println("SubFormDialogPanel.focusGained()");
		System.out.println((String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK"));
		EventDispatcher dispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");
		dispatcher.formEventOccurred(currentRichClientForm, 3001);
		dispatcher.formEventOccurred(currentRichClientForm, 3003);
		System.out.println("----------------------"
				+ currentRichClientForm.getIdentifier());
		System.out
				.println("SubFormDialogPanel.loadInstance() RootBlockName :>"
						+ form.getRootBlockName());
		dispatcher.blockEventOccurred(rootBlock, 2009);
		this.setCursor(Cursor.getDefaultCursor());
	}

}
