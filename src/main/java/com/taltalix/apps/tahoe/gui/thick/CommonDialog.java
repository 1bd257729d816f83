/*
 * Shows a block from the COMMON-BLOCKS directory in a non-modal dialog and copies field values
 * between it and a parent block on the form. Fields pair up by a key. On the parent side the key
 * is the identifier after the 'Prefix_' prefix. On the dialog side it is the identifier after the
 * first underscore. Values flow in through formsrev when the dialog loads and back through forms
 * in windowClosing, which also removes the dialog block from the form. setApplicationContext and
 * setCurrentForm must be called first.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.swing.renderer.RichClientRendererContext;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JDialog;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;

public class CommonDialog extends JDialog implements WindowListener{
	ApplicationContext context = null;
	protected IRichClientForm currentForm = null;
	protected Block commonDialogBlock = null;
	protected Form form = null;
	protected RichClientBlock parentRichClientRootBlock;
	String codePrefix;
	protected RichClientBlock commonDialogRichClientBlock ;
	protected Hashtable<String, String> forms = new Hashtable<String, String>();
	protected Hashtable<String, String> formsrev = new Hashtable<String, String>();

	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public void setCurrentForm(IRichClientForm form) {
		currentForm = form;
	}

	/**
	 * Example: with Prefix 'ADDR', parent field 'ADDR_CITY' gives key 'CITY', and dialog field
	 * 'X_CITY' receives its value. A dialog identifier without '_' uses its whole identifier as
	 * the key.
	 */
	public void loadCommonDialog(String programCode, String Prefix ,String blockName) {

		codePrefix = Prefix+"_";
		System.out.println("The Parent block name is ;;;;;;;;;;;;;;;;" + blockName + "----programCode:" );
		form = (Form) currentForm.getRoot();
		RichClientRendererContext rendererContext = (RichClientRendererContext) context.getAttribute("renderercontext");

		Block progBlock = new Block();
		progBlock.setParentComponent(form);
		progBlock.setApplicationContext(context);
		progBlock.setMode(1);
		progBlock.setAttribute("name", programCode);
		progBlock.setAttribute("id", programCode);


		InputStream in = ResourceUtils.getStream("/forms/Programs/COMMON-BLOCKS/" + programCode + ".xml");


		// The block is loaded straight from the COMMON-BLOCKS stream and is then closed; unlike
		// CallCanvas, no instance overrides are applied.
		progBlock.load(XUtils.getRootElementFromStream(in), rendererContext);

		try {
			in.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		progBlock.merge(progBlock);

		// LOV info comes only from '/forms/Programs' at program level.
		progBlock.loadLovFieldsInfo("/forms/Programs", "program");

		form.add(progBlock);


		Block commonDialogBlock =  (Block) form.findByIdentifier(programCode);

		commonDialogRichClientBlock = (RichClientBlock ) commonDialogBlock.getRichClientComponent();

		commonDialogRichClientBlock.setParent(currentForm);
		currentForm.add(commonDialogRichClientBlock);





		// blockName must name a block already on the form; its components are the source and
		// target of the copies.
		Block parentBlock =  (Block) form.findByIdentifier(blockName);
		parentRichClientRootBlock = (RichClientBlock ) parentBlock.getRichClientComponent();

		/*This part of the code is to replicate the lov component screen properties to the common dialog block*/
		@SuppressWarnings("unchecked")
		Enumeration<IRichClientComponent> e2 =  parentRichClientRootBlock.getComponents ();
		while(e2.hasMoreElements()) {
			IRichClientComponent comp = e2.nextElement();
			// Every parent component gets dirty flag 1000, not only the prefixed ones.
			comp.setDirtyFlag(1000);
			if(comp.getIdentifier().startsWith(codePrefix)){
				String s1 = comp.getIdentifier().substring(codePrefix.length());
				System.out.println("/n/n^^^^^^^^^^^"+s1+comp.getValue() );
				// Null or empty parent values are stored as "", so the matching dialog field is
				// set to an empty value.
				if(comp.getValue() != null && !comp.getValue().equals("")){
					formsrev.put(s1, comp.getValue());
				}else{
					formsrev.put(s1, "");
				}

			}

		}
		@SuppressWarnings("unchecked")
		Enumeration<IRichClientComponent> e1 =  commonDialogRichClientBlock.getComponents ();
		while(e1.hasMoreElements()) {
			IRichClientComponent comp1 = e1.nextElement();
			int i = comp1.getIdentifier().indexOf("_");
			String s1 = comp1.getIdentifier().substring(i+1);
			System.out.println("/n/n!!!!!!!!!!!"+s1);
			if(formsrev.containsKey(s1)){
				System.out.println("this is true");
				comp1.setValue(formsrev.get(s1));
			}
		}

		RichClientDataHandler richClientDataHandler = (RichClientDataHandler) form.getApplicationContext().getAttribute("current.richclient.datahandler");
		commonDialogRichClientBlock.addKeyListener(richClientDataHandler);
		// The data handler is told which block is the common dialog block, in addition to
		// receiving its key events.
		richClientDataHandler.setCommonBlockName(commonDialogRichClientBlock);
		Component component = commonDialogRichClientBlock.getComponent();
		component.setSize(940,590);

		JDialog d = new JDialog();
		d.addWindowListener(this);
		d.setSize(600, 400);
		d.add(component);
		// Non-modal, so this method returns right after the dialog is shown and the block gets
		// focus.
		d.setModal(false);
		d.setVisible(true);
		commonDialogRichClientBlock.focus();

	}
	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Copies values back before the block is removed. Null, empty and '$NULL$' all become "", and
	 * parent fields with no matching key keep their values. The forms table is never cleared, so
	 * keys persist across closes.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		@SuppressWarnings("unchecked")
		Enumeration<IRichClientComponent> e2 =  commonDialogRichClientBlock.getComponents ();
		/*This part of the code is to copy the common dialog block values back into the parent block*/
		while(e2.hasMoreElements()) {
			IRichClientComponent comp = e2.nextElement();
			int i = comp.getIdentifier().indexOf("_");
			String s1 = comp.getIdentifier().substring(i+1);
			System.out.println("The value is"+comp.getValue());
			String store = comp.getValue();
			if(store==null || "".equals(store) || "$NULL$".equals(store)){
				store="";
			}
			forms.put(s1, store);
		}
		@SuppressWarnings("unchecked")
		Enumeration<IRichClientComponent> e1 =  parentRichClientRootBlock.getComponents ();
		while(e1.hasMoreElements()) {
			IRichClientComponent comp1 = e1.nextElement();
			if(comp1.getIdentifier().startsWith(codePrefix)){
				String s1 = comp1.getIdentifier().substring(codePrefix.length());
				if(forms.containsKey(s1)){
					comp1.setValue(forms.get(s1));
				}
			}
		}
		currentForm.remove(commonDialogRichClientBlock);
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}



}
