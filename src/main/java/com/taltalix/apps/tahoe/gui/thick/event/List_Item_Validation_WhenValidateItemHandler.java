/*
 * Fills the APP_CODE_DESC field in the originator's block with the description found for the
 * APP_CODE value. Each event opens its own JDBC connection from the database.url,
 * database.username and database.password system properties. It then runs a parameterised select
 * against IM_APPL and writes the first matching APLN_DESC back into the block. Any failure is
 * printed and swallowed, so the caller sees the same return code either way.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;

public class List_Item_Validation_WhenValidateItemHandler implements
		IRichClientEventListener {

	ApplicationContext appContext = null;
	IBusinessService businessService = null;

	@Override
	public int notify(RichClientEvent clientEvent) {

		try {
			
			IRichClientComponent originator = clientEvent.getOriginator();
			IRichClientBlock richClientBlock = (IRichClientBlock) originator.getParent();
			clientEvent.getCurrentForm();
			
			System.out.println("WHEN DATA IS ENTERED IN TEXT FIELD:" + originator.getIdentifier()); 
			
			appContext = clientEvent.getApplicationContext();
			IRichClientComponent apCode =richClientBlock.findComponentByName("APP_CODE");
			IRichClientComponent apDesc =richClientBlock.findComponentByName("APP_CODE_DESC");
			
			String appCode = apCode.getValue();
			
		   	Connection con = null;
		 	PreparedStatement st = null;
		 	ResultSet rs = null;
			Class.forName("oracle.jdbc.driver.OracleDriver");
		   	con = DriverManager.getConnection(ResourceUtils.getSystemProperty("database.url"),
		   			ResourceUtils.getSystemProperty("database.username"), ResourceUtils.getSystemProperty("database.password"));
		   	// The inner try closes the statement and connection even when the query or setValue
		   	// throws.
		   	try {
		 	st = con.prepareStatement("select APLN_DESC from IM_APPL where APLN_CODE=?");
		 	st.setString(1,appCode);
			ResultSet rs1 = st.executeQuery();
	
			  // Only the first row is used; with no match the description field keeps its old
			  // value.
			  if(rs1.next()){
				  String vali = rs1.getString(1);
				  System.out.println("Description:"+vali);
				  
				  // setting the description field
			 	  apDesc.setValue(vali);
			  }
			rs1.close();
		   	} finally {
			if (st != null) {
				st.close();
			}
			con.close();
		   	}
		} catch (Exception e) {
			    // A missing component, failed driver load or SQL error ends up here, and the
			    // handler then returns normally.
			    e.printStackTrace();
		}
				return 1000;
	}

}
