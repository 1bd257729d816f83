/*
 * Edits the top-level business bean. save copies the three fields into the bean and writes it
 * straight to business/business.xml under the bean's program root. saveBusinessDialog is
 * overridden with an empty body, so a dialog save through this panel writes nothing.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business.ui;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.appbuilder.manager.business.BusinessBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.dalrorel.ui.DialogEvent;

public class BusinessBeanPanel extends AbstractBusinessBeanPanel {
	public BusinessBeanPanel() {
        super();
    }

    public void addMiscellaneousComponents() {
    }

    public void save() {
	    // Throws ClassCastException when the edited bean is not a BusinessBean.
	    BusinessBean bean = (BusinessBean) businessComponentBean;
	    
		bean.setName(nameField.getText());
		bean.setVersion(versionField.getText());
		bean.setDescription(descriptionField.getText());

		IProgram program = bean.getParent();
			try {
                // The bean writes itself to this file, which FileOutputStream truncates first. An
                // IOException is only printed.
                FileOutputStream out = new FileOutputStream(program.getRootDirectory().getAbsolutePath()+File.separator+"business"+File.separator+"business.xml");
				bean.save(out);
			}
			catch (IOException ioerr) {
				ioerr.printStackTrace();
			}
    }
    
    public void cancel() {

    }
    
    public String getTitle() {
        return null;
    }
    
    public Hashtable getValues() {
        return null;
    }	

	/**
	 * The empty override means a saved dialog event writes no file for this panel.
	 */
	public void saveBusinessDialog() {		
	}
	
	public void closed(DialogEvent de)
	{
	}
}
