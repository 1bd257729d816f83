/*
 * Exports the rows of IM_APP_ERROR_MESSAGE into Java properties files, one directory per
 * application code, on a SwingWorker background thread. doInBackground lists the distinct trimmed
 * codes and hands each to createErrorMessageFiles, which counts that code's rows, gathers message,
 * reason and action text keyed by error code, and writes each set twice, as a plain file and an
 * _en file. The connection and base directory must be set before execute is called, and done()
 * reports the outcome through the notifier and a message dialog.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.dalrorel.ui.IProgressNotifier;

public class ErrorMessageMigrator extends SwingWorker<Object, Void>{

	Connection connection = null;

	/**
	 * Parent directory under which one subdirectory per trimmed application code is created.
	 */
	protected String baseDirectory = null;
	protected String appCodeDirectory = null;
	protected IProgressNotifier progressNotifier = null;

	/**
	 * Row count for the application code currently being exported, kept as a double so the
	 * progress fraction divides without integer truncation.
	 */
	double  errorMessageRecordCount = 0;

	/**
	 * Volatile because doInBackground sets it on the worker thread and done() reads it on the
	 * event dispatch thread; once set it stays true.
	 */
	private volatile boolean migrationFailed = false;

	BufferedWriter errorFileWriter = null,reasonFileWriter = null,actionFileWriter=null;

	public IProgressNotifier getProgressNotifier() {
		return progressNotifier;
	}

	public void setProgressNotifier(IProgressNotifier progressNotifier) {
		this.progressNotifier = progressNotifier;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public void createErrorMessageFiles(String appCode) throws IOException, SQLException {
		String countSelectStatement = "SELECT COUNT(1) FROM IM_APP_ERROR_MESSAGE WHERE AEM_APP_CODE = ?";
		
		PreparedStatement countStatement = connection.prepareStatement(countSelectStatement);
		countStatement.setString(1, appCode);
		ResultSet countResultSet = countStatement.executeQuery();
		// Reset first so a code whose count query returns no row reports zero instead of the
		// previous code's total.
		errorMessageRecordCount = 0;
		if(countResultSet.next()) {
			errorMessageRecordCount = countResultSet.getInt(1);
		}
		countResultSet.close();
		countStatement.close();
		
		if (progressNotifier != null) {
			progressNotifier.setPercentage(0);
			progressNotifier.setStatus("Total Error Message records : " + errorMessageRecordCount + ". Created : 0");
		}
		// mkdir creates only the last path level, so baseDirectory must already exist; its result
		// is only printed.
		File appDir = new File(baseDirectory + File.separator + appCode.trim());
		if (!appDir.exists()) {
		  boolean appDirCreated = appDir.mkdir();
		  System.out.println("ErrorMessageMigrator.createErrorMessageFiles() appDir " + appDirCreated);
		}
		double remainingRecordCount = errorMessageRecordCount;
		Properties errorProperties = new Properties();
		Properties actionProperties=new Properties();
		Properties reasonProperties=new Properties();
		// Opening these writers truncates any existing action, error and reason files before the
		// query runs.
		actionFileWriter=new BufferedWriter(new FileWriter(appDir+File.separator+"action.properties"));
		errorFileWriter=new BufferedWriter(new FileWriter(appDir+File.separator+"error.properties"));
		reasonFileWriter=new BufferedWriter(new FileWriter(appDir+File.separator+"reason.properties"));
		
		// NVL turns null text into a single space, since Properties rejects null values; rows
		// match on the trimmed code, the form doInBackground passes in.
		String query = "SELECT AEM_ERROR_CODE, NVL(AEM_MESSAGE_ENG,' ') AEM_MESSAGE_ENG, NVL(AEM_REASON_ENG,' ') AEM_REASON_ENG, " +
				"NVL(AEM_ACTION_ENG,' ') AEM_ACTION_ENG FROM IM_APP_ERROR_MESSAGE WHERE TRIM(AEM_APP_CODE) = ?";
		
		PreparedStatement stmt = connection.prepareStatement(query);
		stmt.setString(1, appCode);
		
		ResultSet resultSet = stmt.executeQuery();
		
		while (resultSet.next()) {
			String errorCode = resultSet.getString("AEM_ERROR_CODE");
			
			errorProperties.setProperty(errorCode, resultSet.getString("AEM_MESSAGE_ENG"));
			actionProperties.setProperty(errorCode,resultSet.getString("AEM_ACTION_ENG"));
			reasonProperties.setProperty(errorCode, resultSet.getString("AEM_REASON_ENG"));
			
			if (progressNotifier != null) {
				// The fraction is taken before the countdown, so with 4 rows it reports 0, 0.25,
				// 0.5 and 0.75 while the status shows 4, 3, 2 and 1 pending; with 0 rows the loop
				// never runs.
				progressNotifier.setPercentage((errorMessageRecordCount - remainingRecordCount) / errorMessageRecordCount);
				progressNotifier.setStatus("Pending Error Message records: " + (int) remainingRecordCount + ".");
			}
			remainingRecordCount--;
		}
		resultSet.close();
		stmt.close();
		
		errorProperties.store(errorFileWriter, "");
		errorFileWriter.flush();
		errorFileWriter.close();
		
		// The same error properties are written again, so error.properties and error_en.properties
		// hold identical entries; action and reason follow the same pattern below.
		errorFileWriter= new BufferedWriter(new FileWriter(appDir + File.separator + "error_en.properties"));
		errorProperties.store(errorFileWriter, "");
		errorFileWriter.flush();
		errorFileWriter.close();
		
		actionProperties.store(actionFileWriter, "");
		actionFileWriter.flush();
		actionFileWriter.close();
		
		actionFileWriter= new BufferedWriter(new FileWriter(appDir + File.separator + "action_en.properties"));
		actionProperties.store(actionFileWriter, "");
		actionFileWriter.flush();
		actionFileWriter.close();
		
		
		
		reasonProperties.store(reasonFileWriter, "");
		reasonFileWriter.flush();
		reasonFileWriter.close();
		
		reasonFileWriter= new BufferedWriter(new FileWriter(appDir + File.separator + "reason_en.properties"));
		reasonProperties.store(reasonFileWriter, "");
		reasonFileWriter.flush();
		reasonFileWriter.close();
		
		errorProperties.clear();
		actionProperties.clear();
		reasonProperties.clear();
	}

	public void setAppDirectory(String appDirectory) {
		this.appCodeDirectory = appDirectory;
	}

	public String getAppDirectory() {
		return appCodeDirectory;
	}

	public String getBaseDirectory() {
		return baseDirectory;
	}

	public void setBaseDirectory(String baseDirectory) {
		this.baseDirectory = baseDirectory;
	}


	/**
	 * Runs createErrorMessageFiles for each distinct trimmed application code. A failure for one
	 * code is printed and recorded, and the remaining codes are still processed.
	 */
	@Override
	protected Object doInBackground() throws Exception {

		PreparedStatement appCodePrepared = null;
		ResultSet  appCodeRS = null;
		try {
			// Trimming in the query makes codes that differ only by padding collapse into one
			// export.
			String appQuery = "select distinct trim(aem_app_code) aem_app_code from IM_APP_ERROR_MESSAGE";
			appCodePrepared = connection.prepareStatement(appQuery);
			appCodeRS = appCodePrepared.executeQuery();
			while(appCodeRS.next()) {
				String appCode = appCodeRS.getString("AEM_APP_CODE");
				System.out.println("ErrorMessageMigrator.doInBackground() APP_CODE >>"+ appCode );
				try {
					createErrorMessageFiles(appCode);
				} catch(Exception ex) {
					ex.printStackTrace();
					migrationFailed = true;
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			migrationFailed = true;
			// A failure in the code query itself ends the run early; finally still closes whatever
			// was opened.
			return null;
		} finally {
			if (appCodeRS != null) appCodeRS.close();
			if (appCodePrepared != null) appCodePrepared.close();
		}


		return null;
	}

	@Override
	protected void done() {
		// Runs on the event dispatch thread after doInBackground returns and picks the dialog text
		// from migrationFailed.
		progressNotifier.finished();
		JOptionPane.showMessageDialog(null, migrationFailed ? "Error Message Migration finished with errors." : "Error Message Migration complete.");
	}

}
