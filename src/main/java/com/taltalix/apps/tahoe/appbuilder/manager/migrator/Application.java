/*
 * Opens the migration window for an application context; closing the window disposes only that
 * window.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import javax.swing.JFrame;

import org.dalrorel.common.application.ApplicationContext;

public class Application {
     public void migrate(ApplicationContext applicationContext) throws Exception{
    	 MigratorFrame migratorFrame = new MigratorFrame(applicationContext);
    	 migratorFrame.setVisible(true);
    	 migratorFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
     }
}
