/*
 * Adds only a constructor, which passes the application context and connection to CanvasConvertor
 * and inherits the rest unchanged.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.sql.Connection;

import org.dalrorel.common.application.ApplicationContext;

public class GLCanvasConvertor extends CanvasConvertor {

	public GLCanvasConvertor(ApplicationContext applicationContext, Connection con) throws Exception {
		super(applicationContext, con);
	}

}
