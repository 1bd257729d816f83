/*
 * Common contract for each table piece: it yields its Swing component, carries an application
 * context and accepts named attributes for a field.
 */
package com.taltalix.apps.tahoe.gui.thick.table;

import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;

public interface ITablePart {

    public JComponent getComponent();
    
    public void setApplicationContext(ApplicationContext applicationContext);
     
    public ApplicationContext getApplicationContext();
    
    public void setAttribute(String fieldName, String name, String value);
}
