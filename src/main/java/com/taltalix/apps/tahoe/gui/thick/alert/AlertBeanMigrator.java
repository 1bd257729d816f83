/*
 * Exports alert definitions from the IM_ALERT_HDR and IM_ALERT_DTL tables into one XML file per
 * alert and one properties file per language. setConnection and setBaseDirectory must be called
 * first; setBaseDirectory derives and creates the definitions and resources subdirectories.
 * buildAll counts the header rows, runs buildXML over them in alert-code order and then runs
 * buildProperties, which relies on the buttonCount left by buildXML. The export runs either from
 * main or as a SwingWorker that reports through an optional progress notifier.
 */
package com.taltalix.apps.tahoe.gui.thick.alert;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.FileSystem;
import org.dalrorel.ui.IProgressNotifier;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class AlertBeanMigrator extends SwingWorker<Object,Void>
{
	Connection connection = null;
	PreparedStatement statement = null;
	ResultSet headerResultSet = null;
	/**
	 * Holds the largest button count of the header rows read by buildXML, and buildProperties uses it
	 * for every alert.
	 */
	int buttonCount = 3;
	protected String baseDirectory = null;
	protected String resourcesDirectory = null;
	protected String definitionsDirectory = null;
	protected IProgressNotifier progressNotifier = null;
	double alertRecordCount =0;
	double alertFileCount = 0;
	
	/**
	 * @param progressNotifier The progressNotifier to set.
	 */
	public void setProgressNotifier(IProgressNotifier progressNotifier) 
	{
		this.progressNotifier = progressNotifier;
	}
	
	public void buildAll() throws Exception
	{
		//First get count of Alert records
		String countSelectStatement = "SELECT COUNT(1) FROM IM_ALERT_HDR";
		Statement countStatement = connection.createStatement();
		ResultSet countResultSet = countStatement.executeQuery(countSelectStatement);		
		alertRecordCount =0;
		alertFileCount = 0;
		if(countResultSet.next())
		{
			alertRecordCount =countResultSet.getInt(1);
		}
		countResultSet.close();
		countStatement.close();
		
		if (progressNotifier != null)
		{
			progressNotifier.setPercentage(0);
			progressNotifier.setStatus("Total Alert records : "+alertRecordCount+". Created : 0");
		}
		
		//now the actual file creation of the header XML file for each alert record and also the properties file
		
		statement =  connection.prepareStatement("select * from IM_ALERT_HDR order by IAH_ALERT_CODE");
		headerResultSet = statement.executeQuery();
		buildXML();
		headerResultSet.close();
		buildProperties();
	}
	
	public void buildXML()
		throws Exception, SQLException
	{
	    double remainingRecordCount = alertRecordCount;
	    // Resetting here means the field's initial 3 only applies if buildProperties runs without
	    // buildXML running first.
	    buttonCount = 0;
		//while there are still elements to extract from the table, we will create the XML files
		while(headerResultSet.next())
		{
			remainingRecordCount--;
			DocumentImpl doc = new DocumentImpl();
			Element element = doc.createElement("alert");
			String alertCode = null;
			alertCode = headerResultSet.getString("IAH_ALERT_CODE");
			element.setAttribute("code", headerResultSet.getString("IAH_ALERT_CODE"));
			element.setAttribute("app-code", headerResultSet.getString("IAH_APP_CODE"));
			element.setAttribute("sub-app-code", headerResultSet.getString("IAH_SUB_APP_CODE"));
			// The image attribute holds the numeric IAH_ALERT_STYLE as text. Title, message and
			// captions hold resource keys built from the alert code, and buildProperties fills
			// those keys per language.
			element.setAttribute("image",String.valueOf(headerResultSet.getInt("IAH_ALERT_STYLE")));
			element.setAttribute("title", headerResultSet.getString("IAH_ALERT_CODE")+".title");
			//the message is a resource key derived from the alert code
			Element childElement = doc.createElement("message");
			childElement.setTextContent(headerResultSet.getString("IAH_ALERT_CODE")+".message");
			element.appendChild(childElement);
			Element childElement1 = doc.createElement("description");
			childElement1.setTextContent(headerResultSet.getString("IAH_ALERT_DESC"));
			element.appendChild(childElement1);
			//button caption texts are written to the properties files in buildProperties
			int defaultFocus = headerResultSet.getInt("IAH_DEFT_BUT");
			// A SQL NULL in either column reads as 0 through getInt, which gives no buttons and no
			// default button.
			int alertButtonCount = headerResultSet.getInt("IAH_NO_OF_BUT");
			buttonCount = Math.max(buttonCount, alertButtonCount);
			// Buttons are numbered from 1, and the index picks both the IAH_BUT<i>_LOGIC column
			// and the caption key. For alert A1 with 2 buttons and IAH_DEFT_BUT 2, this writes
			// A1.caption1 with default-focus false and A1.caption2 with default-focus true.
			for(int i=1; i<=alertButtonCount; i++)
			{
				Element buttonElement = doc.createElement("button");			
				buttonElement.setAttribute("caption",headerResultSet.getString("IAH_ALERT_CODE")+".caption"+i);
				buttonElement.setAttribute("procedure", headerResultSet.getString("IAH_BUT"+i+"_LOGIC"));
				if(defaultFocus==i)
				{
					buttonElement.setAttribute("default-focus", "true");
					element.appendChild(buttonElement);
				}
				else
				{
					buttonElement.setAttribute("default-focus", "false");
					element.appendChild(buttonElement);
				}
				element.appendChild(buttonElement);
			}
			doc.appendChild(element);
			//now flush it to the file
			FileWriter writer = new FileWriter(definitionsDirectory+File.separator+alertCode+".xml");
			PrintWriter print = new PrintWriter(writer,true);
			print.println(elementToString(doc.getDocumentElement()));
			print.close();
			writer.close();
			alertFileCount++;
			if (progressNotifier != null)
			{
				// Reports a fraction, not a percent. With 200 records, after the 50th row
				// remaining is 150, and (200-150)/200 gives 0.25. With no rows the loop never
				// runs, so a zero count is never divided by.
				progressNotifier.setPercentage((alertRecordCount-remainingRecordCount)/alertRecordCount);
				progressNotifier.setStatus("Pending Alert records: "+(int)remainingRecordCount+ ".   " +
						"Completed: "+(int)alertFileCount);
			}
		}
	}
	
	public void buildProperties()
		throws SQLException, Exception
	{
	    statement = connection.prepareStatement("select distinct adtl_lang_code from im_alert_dtl");
	    ResultSet propResultSet = statement.executeQuery();		
	    
		if (progressNotifier != null)
		{
			progressNotifier.setStatus("Creating alert resource files...");
		}
	    
	    Properties properties = new Properties();
		//create the alert properties file here			
		FileWriter writer = null;
		while(propResultSet.next())
		{
			String query = "select * from IM_ALERT_DTL where ADTL_LANG_CODE=?";
			statement = connection.prepareStatement(query);
			statement.setString(1, propResultSet.getString("ADTL_LANG_CODE"));
			ResultSet rs =  statement.executeQuery();
			while(rs.next())
			{
				properties.setProperty(rs.getString("ADTL_IAH_ALERT_CODE")+".message", rs.getString("ADTL_ALERT_MSG"));
				properties.setProperty(rs.getString("ADTL_IAH_ALERT_CODE")+".title", rs.getString("ADTL_ALERT_TITLE"));
				// Caption columns are probed up to the largest button count of any alert, and a
				// null caption adds no key, so alerts with fewer buttons get only their own
				// captions.
				for(int i=1; i<=buttonCount; i++)
				{
					if(rs.getString("ADTL_BUT"+i+"_CAPTION")!=null)
					properties.setProperty(rs.getString("ADTL_IAH_ALERT_CODE")+".caption"+i,rs.getString("ADTL_BUT"+i+"_CAPTION"));
				}
			}
			rs.close();
			String path = resourcesDirectory+File.separator+"alert_"+propResultSet.getString("ADTL_LANG_CODE")+".properties";
			writer = new FileWriter(path);
			properties.store(writer, "");
			writer.flush();
			}
		    propResultSet.close();
	}
	
	/**
	 * Returns a String representation of a DOM Element
	 * @param element
	 * @return String representation of a DOM Element
	 */ 
	public static String  elementToString(Element element)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String output = " ";
		try
		{
			// The owner document is saved, so the output is the whole document, decoded with the
			// platform default charset. On an IOException the stack trace is printed and the
			// single-space default is returned.
			XUtils.save(element.getOwnerDocument(),out);
			output = new String(out.toByteArray());
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return output;
	}
	
	public static void main(String[] args) throws Exception
	{
		// Standalone entry point. The connection settings come from the database.url,
		// database.username and database.password system properties, and the output root comes
		// from alert.path, each with a built-in default. No progress notifier is set, and buildAll
		// runs on the calling thread.
		Class.forName("oracle.jdbc.driver.OracleDriver");
		Connection connection = DriverManager.getConnection(System.getProperty("database.url", "jdbc:oracle:thin:@203.0.113.10:1521:ORCL"),
				System.getProperty("database.username", "<user>"), System.getProperty("database.password", "<password>"));
		AlertBeanMigrator migrator = new AlertBeanMigrator();
		migrator.setBaseDirectory(System.getProperty("alert.path", "c:\\temp\\alerts"));
		
		migrator.setConnection(connection);
		migrator.buildAll();
		connection.close();
	}

	
	public void setConnection(Connection connection) 
	{
		this.connection = connection;
	}
	
	public void setBaseDirectory(String baseDirectory)
	{
		this.baseDirectory = baseDirectory;
		definitionsDirectory = baseDirectory +File.separator+"definitions";
		resourcesDirectory = baseDirectory +File.separator+"resources";
		if (!FileSystem.exists(definitionsDirectory))
			FileSystem.mkdir(definitionsDirectory);
		if (!FileSystem.exists(resourcesDirectory))	
			FileSystem.mkdir(resourcesDirectory);
	}

	@Override
	protected Object doInBackground() throws Exception 
	{
		try 
		{
			buildAll();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing keeps the failure in the worker's result, so get in done throws and the
			// failure dialog is shown.
			throw e;
		}
		return null;
	}
	
	@Override
	protected void done()
	{
		if (progressNotifier != null)
		{
			// done runs on the event dispatch thread after doInBackground ends. The notifier is
			// told the run finished whether it succeeded or failed.
			progressNotifier.finished();
		}
		try
		{
			get();
			JOptionPane.showMessageDialog(null, "Alert Migration complete.");
		}
		catch (Exception e)
		{
			// get wraps a failure from doInBackground in an ExecutionException, so the message
			// shown here describes the original exception.
			JOptionPane.showMessageDialog(null, "Alert Migration failed: " + e.getMessage());
		}
	}
}
