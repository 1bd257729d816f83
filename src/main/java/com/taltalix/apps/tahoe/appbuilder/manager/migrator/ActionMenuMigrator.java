/*
 * Exports menu trees from the database to XML files, one folder per user group and one file per
 * instance, as a background Swing task. buildAll reads each distinct group from
 * IM_INSTANCE_MENU_CONTROL, makes a folder for it under the output root and calls buildXML for
 * each instance code in that group. buildXML queries the menu rows the group may use, asks
 * isParentNode about each row to choose a branch or leaf node, and saves the tree as
 * <instance>.xml. setConnection and getMenuPath must be called before buildAll or execute, because
 * both read the connection and the root path from fields. buildXML and isParentNode also read the
 * group folder and group id that buildAll leaves in fields, so one instance runs one export at a
 * time.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.ds.impl.tree.ParentNodeImpl;
import org.dalrorel.ds.impl.tree.TreeNodeImpl;
import org.dalrorel.ds.impl.tree.TreeNodeSetImpl;
import org.dalrorel.ui.IProgressNotifier;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;

/**
 * doInBackground runs the whole export off the event thread, and done reports the outcome back on
 * it.
 */
public class ActionMenuMigrator extends SwingWorker<Object, Void>  {

	/**
	 * Set through setConnection; of the methods here, only main closes it.
	 */
	Connection connection=null; 
	/**
	 * statement and headerResultSet serve the per-group instance query in buildAll; statement1 and
	 * headerResultSet1 serve the menu query in buildXML. Each pair is reassigned and closed on
	 * every pass.
	 */
	PreparedStatement statement = null;
	ResultSet headerResultSet=null;
    ResultSet headerResultSet1=null;
	
    PreparedStatement statement1 =null;
	protected String userGroupDirectory = null;
	protected IProgressNotifier progressNotifier = null;
	/**
	 * Row number of the latest group row read. After the loop in buildAll it equals the number of
	 * distinct groups, so 3 groups give 3.0, and it stays 0 when there are none.
	 */
	double userGroupRecordCount=0;
	
	/**
	 * Id of the group buildAll is working on; buildXML passes this field, not its own parameter,
	 * to isParentNode.
	 */
	String userGroupId="";
	
	
	/**
	 * Absolute output root set by getMenuPath; group folders are made directly beneath it.
	 */
	String actionMenusRepositoryPath=null;
	/**
	 * Folder of the group in progress; buildXML writes into whatever this holds when it is called.
	 */
	File actionMenusRepositoryFolder=null;
	FileWriter writer=null;
	
	double alertFileCount=0.0;
	
	/**
	 * Menu tree of the last instance built; each buildXML call replaces it.
	 */
	protected TreeNodeSetImpl tree=null;
	

	public ActionMenuMigrator ()
	{
		
	}
	//set up the progress notifier object.
	public void setProgressNotifier(IProgressNotifier progressNotifier) {
		this.progressNotifier = progressNotifier;
	}
	

	
	
	//For setting the path.
	
	public void getMenuPath(File actionMenusRepository)
	{
		// Stores the absolute form, so the folder paths built later do not depend on the working
		// directory at that time.
		this.actionMenusRepositoryPath=actionMenusRepository.getAbsolutePath();
	}
	
	
	
	
	
		public void buildAll() throws Exception {
		
		
		 // DISTINCT collapses repeated group ids, so each group is processed once.
		 String userGroupSelectStatement = "SELECT DISTINCT IMC_MENU_UG_ID FROM IM_INSTANCE_MENU_CONTROL";
        Statement userGroupStatement=connection.createStatement();
		//countResultSet = data in the result set of user_group .
		ResultSet countResultSet = userGroupStatement.executeQuery(userGroupSelectStatement);
		// Both counters restart, so a second run does not add to the totals of the last one.
		userGroupRecordCount = 0;
		alertFileCount=0;

		while (countResultSet.next()) 
		{
			userGroupRecordCount = countResultSet.getRow();
			userGroupId=countResultSet.getString(1);
			// Each group gets a subfolder named by its id; for example, group G1 gives root/G1.
			actionMenusRepositoryFolder= new File( actionMenusRepositoryPath + File.separator + userGroupId );
					
			// mkdir creates only the last level, so the root must already exist. An existing
			// folder is reused, and the files in it are overwritten instance by instance.
			if ((!actionMenusRepositoryFolder.exists()) )
			{
					actionMenusRepositoryFolder.mkdir();
			}
	   
			// For getting the data of user group and File creation.

			   statement = connection.prepareStatement("SELECT DISTINCT IMC_INST_CODE FROM IM_INSTANCE_MENU_CONTROL WHERE IMC_MENU_UG_ID=?");
		
            statement.setString(1, userGroupId.toString());
            
            headerResultSet = statement.executeQuery();
           
					
			 while (headerResultSet.next())
			{			
				 
		    // Each instance code of the group produces one XML file named after it.
		    buildXML(userGroupId,headerResultSet.getString(1));
			
			}
			// These are closed for each group before the next prepareStatement, so only one
			// instance query is open at a time.
			headerResultSet.close();
			statement.close();
			
		}
		countResultSet.close();
		userGroupStatement.close();
		
		// Reached only after every group is exported, because any failure in buildXML throws out
		// of the loop first.
		if (progressNotifier != null) {
			
			
			progressNotifier.setPercentage(0D);
			
			progressNotifier.setStatus("Total Action Menu records : " + userGroupRecordCount + ". Created : " + 0);
			
		}
		
		
	}
	
	/**
	 * Builds the menu tree for one instance and writes it to the current group folder. It relies
	 * on actionMenusRepositoryFolder set by buildAll, so the caller's group folder is used, not
	 * one derived from userGroupID. Any failure is printed and passed on, so buildAll stops and
	 * the run reports it.
	 */
	public void buildXML(String userGroupID, String instanceCode) throws Exception
	{
		try

		{
			
			// UNION joins two branches and drops duplicate rows. The first branch takes instance
			// rows (PMD_DEFN_TYPE 'I') whose call type is A, I, P, H or B and whose call name the
			// group may use, plus every row with call type R. The second adds submenu rows (call
			// type S) that are the parent of at least one such allowed item.
			// DECODE('ENG','ENG',...) always yields PMD_CAPTION, and ORDER BY 2 sorts by
			// PMD_PULL_MENU_CODE.
			statement1 = connection.prepareStatement("SELECT PMD_PARENT_PULL_MENU_CODE, PMD_PULL_MENU_CODE, PMD_MENU_TYPE, DECODE('ENG','ENG',PMD_CAPTION,PMD_BL_CAPTION) CAPTION, PMD_CALL_NAME, PMD_CALL_TYPE, " + 
					 "PMD_DEFN_TYPE, PMD_PB_BLK_NAME, PMD_PBF_FLD_NAME, PMD_MENU_ID FROM IM_PROG_MENU_DEFN WHERE PMD_INST_CODE = ? AND PMD_DEFN_TYPE = 'I' AND " +
					 "((PMD_CALL_TYPE IN ('A' ,'I','P','H','B') AND PMD_CALL_NAME IN (SELECT IMC_MENU_NAME FROM IM_INSTANCE_MENU_CONTROL WHERE IMC_INST_CODE = ? AND " +
					 "IMC_MENU_UG_ID = ?)) OR (PMD_CALL_TYPE = 'R')) " +
					 "UNION SELECT PMD_PARENT_PULL_MENU_CODE, PMD_PULL_MENU_CODE, PMD_MENU_TYPE,DECODE('ENG','ENG',PMD_CAPTION,PMD_BL_CAPTION) CAPTION, " +
					 "PMD_CALL_NAME, PMD_CALL_TYPE,PMD_DEFN_TYPE,PMD_PB_BLK_NAME,PMD_PBF_FLD_NAME,PMD_MENU_ID FROM IM_PROG_MENU_DEFN WHERE PMD_INST_CODE = ? AND " +
					 "PMD_DEFN_TYPE  =  'I' AND PMD_CALL_TYPE  =  'S' AND PMD_PULL_MENU_CODE IN (SELECT DISTINCT PMD_PARENT_PULL_MENU_CODE FROM IM_PROG_MENU_DEFN WHERE " +
					 "PMD_INST_CODE = ?" +
					 "AND PMD_DEFN_TYPE   = 'I' AND ((PMD_CALL_TYPE  IN ('I', 'A','P','H','B') AND " +
					 "PMD_CALL_NAME IN (SELECT IMC_MENU_NAME FROM IM_INSTANCE_MENU_CONTROL WHERE IMC_INST_CODE = ? AND " +
					 "IMC_MENU_UG_ID = ?)))) " +
					 "ORDER BY 2");

 		
			// Bindings follow the placeholder order: instance, instance, group for the first
			// branch, then instance, instance, instance, group for the second. Moving one puts a
			// group id where an instance code is expected.
			statement1.setString(1, instanceCode);
			statement1.setString(2, instanceCode);
			statement1.setString(3, userGroupID);
			statement1.setString(4, instanceCode);
			statement1.setString(5, instanceCode);
			statement1.setString(6, instanceCode);
			statement1.setString(7, userGroupID);
			
			headerResultSet1 = statement1.executeQuery();
			  // The root uses the key STD_MENU, which is the parent code that marks top-level
			  // rows.
			  ParentNodeImpl rootNode = new ParentNodeImpl("STD_MENU");
			  rootNode.setAttribute("name", "STD_MENU");
			  rootNode.setAttribute("desc", "STD_MENU");
			  tree = new TreeNodeSetImpl(rootNode);
			  String menuCode = "";
			  String parentMenuCode = "";
			  while (headerResultSet1.next()) {
				  
				  menuCode = headerResultSet1.getString("PMD_PULL_MENU_CODE");
				  parentMenuCode = headerResultSet1.getString("PMD_PARENT_PULL_MENU_CODE");
				  ResultSetMetaData resultSetMetaData = headerResultSet1.getMetaData();
				  resultSetMetaData.getColumnCount();
				  TreeNodeImpl treeNode = null;
				  // One extra query per row decides branch or leaf, so an instance with n menu
				  // rows costs n+1 queries.
				  if (isParentNode(userGroupId, instanceCode, menuCode)) {
					  treeNode = new ParentNodeImpl(menuCode);
				  } else {
					  treeNode = new TreeNodeImpl(menuCode);
				  }
				  treeNode.setAttribute("name", headerResultSet1.getString("CAPTION"));
				  treeNode.setAttribute("desc", headerResultSet1.getString("CAPTION"));
				  treeNode.setParentKey(parentMenuCode);
				  // Only top-level rows are attached to the root here; every row also goes into
				  // the set with its parent key.
				  if ("STD_MENU".equals(parentMenuCode)) {
					  
					  rootNode.addChild(treeNode);
				  }
				  tree.addNode(treeNode);
				  System.out.println("ActionMenuMigrator.buildXML() - after adding menu "+menuCode + "\n "+tree);
			  }
			  
			 headerResultSet1.close();
			 statement1.close();		
		
				// The tree is stored into a new DOM document, which XUtils.save writes to
				// <instance>.xml in the current group folder, replacing any earlier file.
				Document doc = new DocumentImpl();
				tree.store(doc);
				writer = new FileWriter(actionMenusRepositoryFolder + java.io.File.separator + instanceCode + ".xml");
				XUtils.save(doc, writer);
				writer.flush();
				writer.close();
		}
		
		
			catch(Exception er)
			{
				er.printStackTrace();
				throw er;
			}
		
	}


	/**
	 * Returns true when the same filters as buildXML find at least one row whose parent is
	 * menuCode. It runs one query per menu row. An SQL error is printed and passed on to the
	 * caller.
	 */
	public boolean isParentNode(String userGroupId, String instanceCode, String menuCode) throws SQLException {
		boolean isParentNode = false;
		try {
			PreparedStatement parentNodeCheckStatement = connection.prepareStatement("SELECT PMD_PARENT_PULL_MENU_CODE,PMD_PULL_MENU_CODE,PMD_MENU_TYPE, DECODE('ENG','ENG',PMD_CAPTION,PMD_BL_CAPTION) CAPTION,PMD_CALL_NAME,PMD_CALL_TYPE, " +
												     "PMD_DEFN_TYPE,PMD_PB_BLK_NAME,PMD_PBF_FLD_NAME,PMD_MENU_ID FROM IM_PROG_MENU_DEFN WHERE PMD_INST_CODE = ? AND PMD_PARENT_PULL_MENU_CODE = ? AND " +
												     "PMD_DEFN_TYPE  = 'I' AND ((PMD_CALL_TYPE IN ( 'A' ,'I','P','H','B') AND PMD_CALL_NAME IN ( " +
												     "SELECT IMC_MENU_NAME FROM IM_INSTANCE_MENU_CONTROL WHERE  IMC_INST_CODE = ? AND IMC_MENU_UG_ID = ? " +
												     ")) OR (PMD_CALL_TYPE = 'R' )) " +
												     "UNION SELECT PMD_PARENT_PULL_MENU_CODE,PMD_PULL_MENU_CODE, PMD_MENU_TYPE,DECODE('ENG','ENG',PMD_CAPTION,PMD_BL_CAPTION) CAPTION, " +
												     "PMD_CALL_NAME, PMD_CALL_TYPE,PMD_DEFN_TYPE,PMD_PB_BLK_NAME,PMD_PBF_FLD_NAME,PMD_MENU_ID " +
												     "FROM IM_PROG_MENU_DEFN  WHERE PMD_INST_CODE = ? AND PMD_DEFN_TYPE  =  'I' AND PMD_CALL_TYPE  =  'S' AND " + 
												     " PMD_PULL_MENU_CODE IN ( SELECT  DISTINCT PMD_PARENT_PULL_MENU_CODE FROM    IM_PROG_MENU_DEFN  WHERE   PMD_INST_CODE   = ? AND " +
												     "PMD_PARENT_PULL_MENU_CODE = ? AND PMD_DEFN_TYPE   = 'I' AND ((PMD_CALL_TYPE  IN ('I', 'A','P','H','B') AND " +
												     "PMD_CALL_NAME IN (SELECT IMC_MENU_NAME FROM   IM_INSTANCE_MENU_CONTROL WHERE  IMC_INST_CODE  = ? AND " + 
												     " IMC_MENU_UG_ID = ? )) )) " +
												     "ORDER BY 2");
			// There are nine placeholders. The first branch takes instance, menu code as parent,
			// instance and group; the second takes instance, then instance, menu code, instance
			// and group inside its sub-select.
			parentNodeCheckStatement.setString(1, instanceCode);
			parentNodeCheckStatement.setString(2, menuCode);
			parentNodeCheckStatement.setString(3, instanceCode);
			parentNodeCheckStatement.setString(4, userGroupId);
			parentNodeCheckStatement.setString(5, instanceCode);
			parentNodeCheckStatement.setString(6, instanceCode);
			parentNodeCheckStatement.setString(7, menuCode);
			parentNodeCheckStatement.setString(8, instanceCode);
			parentNodeCheckStatement.setString(9, userGroupId);
			ResultSet parentNodeCheckResultSet = parentNodeCheckStatement.executeQuery();
			// Only whether a row exists matters, so a single next() decides the result.
			isParentNode = parentNodeCheckResultSet.next();
			parentNodeCheckResultSet.close();
			parentNodeCheckStatement.close();
		} catch(SQLException sqle) {
			sqle.printStackTrace();
			throw sqle;
		}
		return isParentNode;
	}
	
	
	//setTHe connection...
	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	@Override
	protected Object doInBackground() throws Exception {
		buildAll();

		return null;
	}
	
	@Override
	protected void done() {
		// Runs on the event thread after doInBackground ends, whether it completed or threw.
		progressNotifier.finished();
		// get() rethrows any failure from buildAll wrapped in an ExecutionException, which sends
		// control to the error dialog.
		try {
			get();
			JOptionPane.showMessageDialog(null, "Action Menu Migration complete.");
		} catch (Exception e) {
			e.printStackTrace();
			// Shows the underlying exception rather than the ExecutionException wrapper when one
			// exists.
			Throwable cause = (e.getCause() != null) ? e.getCause() : e;
			JOptionPane.showMessageDialog(null, "Action Menu Migration failed: " + cause,
					"Action Menu Migration", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	public static void main(String[] args) throws Exception
	{
		// Loads the Oracle driver before DriverManager is asked for a connection.
		Class.forName("oracle.jdbc.driver.OracleDriver");
		
		// The URL, user and password come from the system properties database.url,
		// database.username and database.password, with built-in fallbacks.
		Connection connection = DriverManager.
          getConnection(System.getProperty("database.url", "jdbc:oracle:thin:@10.192.30.23:1521:ORCL"),
          System.getProperty("database.username", "DB_USER"), System.getProperty("database.password", "DB_PASSWORD"));
		
		// Runs buildAll on the calling thread without execute(), so done and its dialogs never run
		// and the progress notifier stays null.
		ActionMenuMigrator migrator = new ActionMenuMigrator();
		
		//Set the connection.
		
		migrator.setConnection(connection);
		// The output root is set only when menu.path is given.
		if (System.getProperty("menu.path") != null) migrator.getMenuPath(new File(System.getProperty("menu.path")));
		
		//Build all.
		
		migrator.buildAll();
		
		//Close connection at the end if everything goes fine.
		
		connection.close();
		
	}
}
