/*
 * Replaces the block table lookup of InstanceCanvasConvertor with one driven by IM_BLOCK_RELATION,
 * matching the canvas against the block's tab name.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.dalrorel.common.application.ApplicationContext;

public class GLInstanceCanvasConvertor extends InstanceCanvasConvertor {

	public GLInstanceCanvasConvertor(Connection con, ApplicationContext applicationContext) throws Exception {
		super(con, applicationContext); 
	}
	

	/**
	 * progCode and con come from the superclass; rows are ordered by BLR_TAB_SEQ_NO and only the
	 * first row's BLR_BLK_TABLE_NAME is returned, or null when none match. try-with-resources
	 * closes the statement and result set even when an SQLException propagates to the caller.
	 */
	@Override
	public String getBlockTableName(String canvasName) throws IOException, SQLException {
		String query = "SELECT A.* FROM IM_BLOCK_RELATION A WHERE A.BLR_PROG_CODE = ? and A.BLR_BLK_TAB_NAME = ? and A.BLR_BLK_TAB_NAME IS NOT NULL ORDER BY BLR_TAB_SEQ_NO";
		try (PreparedStatement stmtRel = con.prepareStatement(query)) {
		stmtRel.setString(1, progCode);
		stmtRel.setString(2, canvasName);
		String tableName = null;
		System.out.println("Inside getGLBlockTableName : query = " + stmtRel.toString());
		
		 try (ResultSet rsRel = stmtRel.executeQuery()) {
		 System.out.println("Inside getGLBlockTableName : before resultset iteration");
         if( rsRel.next() ) {
             tableName = rsRel.getString("BLR_BLK_TABLE_NAME");
         	System.out.println("Inside getGLBlockTableName : tableName = " + tableName);
         }
         }
         System.out.println("Inside getGLBlockTableName : after resultset iteration");
		 return tableName;
		}
	}
	
}
