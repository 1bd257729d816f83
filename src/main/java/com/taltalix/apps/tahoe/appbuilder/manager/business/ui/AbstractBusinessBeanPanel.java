/*
 * Provides the base Swing form for editing a business bean's name, version and description, laid
 * out as caption/field rows in a grid with a Save/Cancel button row underneath. Subclasses add
 * their own rows through addMiscellaneousComponents and supply save and cancel. Pressing Save runs
 * save and then tells every registered BusinessBeanListener, passing the root bean. Two bean
 * references are kept: businessComponentBean is the node being edited, and businessBean is the
 * root that saveBusinessDialog writes to business/business.xml. Only setParent sets the root, so
 * it must be called before a dialog save.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business.ui;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.appbuilder.manager.business.AbstractBusinessBean;
import com.taltalix.apps.tahoe.appbuilder.manager.business.BusinessBean;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.ButtonPanel;
import org.dalrorel.ui.DialogEvent;
import org.dalrorel.ui.DialogEventListener;
import org.dalrorel.ui.DialogPanel;

public abstract class AbstractBusinessBeanPanel extends DialogPanel
	implements ActionListener, DialogEventListener {
	
	/**
	 * The bean whose fields this panel shows and edits. It is set by setBusinessBean or by
	 * setParent.
	 */
	protected AbstractBusinessBean businessComponentBean = null;
	/**
	 * The root bean of the program's business file. Only setParent assigns it; getBusinessBean and
	 * notifySaved hand it out, and saveBusinessDialog writes it.
	 */
	protected BusinessBean businessBean = null;
    protected ApplicationContext applicationContext = null;
	
	protected JLabel title = new JLabel();
	protected JLabel nameCaption = new JLabel("Name");
	 protected JTextField nameField = new JTextField(12);

	protected JLabel versionCaption = new JLabel("Version");
	protected JTextField versionField = new JTextField(12);

	protected JLabel descriptionCaption = new JLabel("Description");
	protected JTextArea descriptionField = new JTextArea(4, 30);
	protected JScrollPane descriptionScrollPane = new JScrollPane(descriptionField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    protected ButtonPanel buttonPanel;
	
	/**
	 * The next free grid row. Each added row increments it, and it is never reset. A second call
	 * to setup therefore places its rows below those of the first.
	 */
	int rowCount = 0;
	
	/**
	 * Receives save notifications in registration order. addBusinessBeanListener keeps nulls and
	 * duplicates out.
	 */
	Vector businessBeanListeners = new Vector();
	
	public AbstractBusinessBeanPanel() {
        setLayout(GridBagLayoutHelper.getLayoutRef());
		// actionPerformed compares action commands against these same two strings, so renaming a
		// caption means changing that comparison too.
		String[] buttonCaptions = {"Save", "Cancel"};
        buttonPanel = new ButtonPanel(buttonCaptions, buttonCaptions,
			this);
	}
    
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }
	
	public void addBusinessBeanListener(BusinessBeanListener listener) {
		if (listener != null) {
			// contains uses equals, so a listener equal to one already registered is skipped.
			if (!businessBeanListeners.contains(listener))
			businessBeanListeners.addElement(listener);
		}
	}
	
	/**
	 * Builds the full form: standard rows, then subclass rows, then the button row last so it ends
	 * up at the bottom.
	 */
	public void setup() {
		addComponents();
		addMiscellaneousComponents();
		addActionPanel();
	}
	
	/**
	 * Same as setup but adds no Save/Cancel row.
	 */
	public void setupComponents() {
		addComponents();
		addMiscellaneousComponents();
	}
	
	protected void addComponents() {
		title.setFont(new Font("Arial", Font.BOLD, 20));
		title.setForeground(Color.black);
		
		// The title and the button row pass 2 where the caption and field rows pass 1, so they
		// span both columns.
		setConstraints(title, 0, rowCount, 2, 1, 0, new Insets(5, 5, 5, 5),
		 	GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
		add(title);
		rowCount++;
		
		// Captions are anchored east in column 0 and fields west in column 1, so each caption sits
		// right next to its field.
		setConstraints(nameCaption, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5),
		 	GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
		add(nameCaption);
		setConstraints(nameField, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5),
		 	GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
		add(nameField);
		rowCount++;

		setConstraints(versionCaption, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5),
		 	GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
		add(versionCaption);
		setConstraints(versionField, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5),
		 	GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
		add(versionField);
		rowCount++;

		setConstraints(descriptionCaption, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5),
		 	GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
		add(descriptionCaption);
		// The scroll pane is added in place of the bare 4x30 text area, so a long description
		// scrolls instead of growing the layout.
		setConstraints(descriptionScrollPane, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5),
		 	GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
		add(descriptionScrollPane);
		rowCount++;
	}
	
	protected void addActionPanel() {
		// The post-increment places the buttons on the current row and then advances the counter
		// for anything added later.
		setConstraints(buttonPanel, 0, rowCount++, 2, 1, 0, new Insets(5, 5, 5, 5),
		 	GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
		add(buttonPanel);
	}
	
	/**
	 * Called between the standard rows and the button row, so the rows it adds appear above the
	 * buttons.
	 */
	public abstract void addMiscellaneousComponents();
	
	/**
	 * Builds the title from the type name, for example a type "Task" gives "Task Details", and
	 * fills the three fields. The root bean is left unchanged. A null argument throws at the
	 * getTypeName call.
	 */
	public void setBusinessBean(AbstractBusinessBean businessComponent) {
		this.businessComponentBean = businessComponent;
		
		title.setText(businessComponent.getTypeName() + " Details");
        nameField.setText(businessComponent.getName());
		versionField.setText(businessComponent.getVersion());
		descriptionField.setText(businessComponent.getDescription());
	}
	
	public AbstractBusinessBean getBusinessBean() {
		return businessBean;
	}
	
	public void actionPerformed(ActionEvent ae) {

        // The subclass save runs first so the bean holds the edited values before listeners hear
        // about it. The event's source is this panel and it carries the root bean, not the edited
        // component.
        if ("Save".equals(ae.getActionCommand())) {
			save();
			
			notifySaved(new BusinessBeanEvent(this, businessBean));
        } else if ("Cancel".equals(ae.getActionCommand())) {
			cancel();
        }		
	}

	void notifySaved(BusinessBeanEvent event) {
		// The Vector's iterator is fail-fast, so a listener that registers another listener during
		// the callback causes a ConcurrentModificationException.
		Iterator iterator = businessBeanListeners.iterator();
		while (iterator.hasNext()) {
			((BusinessBeanListener) iterator.next()).businessBeanSaved(event);
		}
	}
	
	public void alert(String message) {
		JOptionPane.showMessageDialog(this, message);
	}
	
	public abstract void save();
	public abstract void cancel();
	
	public void saveBusinessDialog() {
		// Needs setParent to have run first; otherwise businessBean is null and this line throws.
		IProgram program = businessBean.getParent();
		try {
            // The path is <program root>/business/business.xml. FileOutputStream truncates an
            // existing file before the bean writes to it.
            FileOutputStream out = new FileOutputStream(program.getRootDirectory().getAbsolutePath()+File.separator+"business"+File.separator+"business.xml");
			businessBean.save(out);
		}
		catch (IOException ioerr) {
			// The failure is only printed, so the caller cannot tell a failed write from a
			// successful one.
			ioerr.printStackTrace();
		}
	}
	
	//ADD Listeners
	public void saved(DialogEvent event) {
		// A dialog's saved event is routed here, so each subclass's override of saveBusinessDialog
		// decides what a dialog save does.
		saveBusinessDialog();
	}
	
	public void cancelled(DialogEvent event) {
		
	}
	
	/** Clears all the fields*/
    public void reset(){
        // Only the three field texts are cleared. The title and both bean references stay as they
        // were.
        nameField .setText("");
        versionField.setText("");
        descriptionField.setText("");
    }

	/**
	 * Called by BusinessBeanManager before a dialog is shown, so that a dialog save knows both the
	 * root to write and the bean to add under.
	 */
	public void setParent(BusinessBean businessBean, AbstractBusinessBean businessComponentBean){
		this.businessComponentBean = businessComponentBean;
		this.businessBean = businessBean;
	}
}
