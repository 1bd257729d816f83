/*
 * Exports a form's stored trigger definitions from database rows into XML event files on disk,
 * writing one file per row plus an event-list.properties index in each output directory.
 * createTriggerXml drives the run: form-level rows first, then, for each block name found for the
 * form, that block's block-level rows and then its field-level rows. All three export methods
 * share the connection, output root and form name set in the constructor. Each reads a row's CLOB
 * text, wraps it in an event element with a fe-procedure child, and rewrites the directory's event
 * list after every file. main builds one generator from system properties and runs it once.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;

public class TriggerXmlGenerator{

/**
 * Open JDBC connection used by every query here; none of the export methods closes it, and main
 * closes it only after createTriggerXml returns.
 */
protected  Connection connection = null;
/**
 * Output root: every generated path starts with triggerPath, then "/", then formName.
 */
protected  String triggerPath= null;
/**
 * Bound as the first parameter of every query, so only this form's rows are exported.
 */
protected  String formName= null;

  public TriggerXmlGenerator(String triggerPath,Connection connection,String formName){
    this.triggerPath = triggerPath;
    this.connection = connection;
    this.formName = formName;
  }
  
  /**
   * Writes one XML file per form-level row, meaning rows with no block and no field but a trigger
   * name, into triggerPath/formName/FORM-LEVEL-EVENTS.
   */
  public void  createFormLevelTriggers() throws Exception{
    String formLevelQuery =  "select XSM_FORM_NAME,XSM_BLOCK_NAME,XSM_FIELD_NAME,XSM_TRIGGER_NAME,"+
        "XSM_PROCEDURE_NAME, a.XSM_XMLDEFN.getClobval() XSM_XMLDEFN,XSM_SEQUENCE_NUMBER,XSM_FILE_NAME,"+
        "XSM_GENERATED_YN from MTMV_XMLDEFN_STORE a "+
    " where XSM_XMLDEFN is not null and XSM_FORM_NAME=? and XSM_BLOCK_NAME is null and XSM_FIELD_NAME is  null and XSM_TRIGGER_NAME is not null order by XSM_FORM_NAME, XSM_TRIGGER_NAME, XSM_SEQUENCE_NUMBER";

    PreparedStatement queryStatement = connection.prepareStatement(formLevelQuery);
    queryStatement.setString(1, formName);
    ResultSet rs = queryStatement.executeQuery();
    Properties eventList = new Properties();
    while (rs.next()) {
      String triggerName = rs.getString("XSM_TRIGGER_NAME");
      String procedureName = rs.getString("XSM_PROCEDURE_NAME");
      // A sequence number becomes a "-" suffix. For trigger T with sequence 2 the file is T-2.xml
      // and the key is T-2; with no sequence they are T.xml and T. Rows sharing both trigger and
      // sequence write the same file, and the later row in the ORDER BY replaces the earlier one.
      String SequenceNumber = rs.getString("XSM_SEQUENCE_NUMBER") == null ? "" : "-"+rs.getString("XSM_SEQUENCE_NUMBER");
      Clob inputXmlContent = rs.getClob("XSM_XMLDEFN");

      String hierarchy = "override";
      String inputXMLContent = "";
      // The query drops rows whose XSM_XMLDEFN is null, so the Clob here is non-null.
      BufferedReader br = new BufferedReader(inputXmlContent.getCharacterStream());
      String brLine = "";
      String eventListFilePath = null;
      // Every line is prefixed with "\n", so the text starts with a newline and all line endings
      // become "\n".
      while ((brLine = br.readLine()) != null)
        inputXMLContent = inputXMLContent + "\n" + brLine;
      String dirPath =
        triggerPath + "/" + formName + "/" + "FORM-LEVEL-EVENTS";
      String filePath = dirPath + "/" + triggerName + SequenceNumber+ ".xml";
      eventListFilePath =
          dirPath + File.separator + "event-list.properties";
      // Reloads any existing list first, so keys written by earlier rows or earlier runs are kept
      // when the file is rewritten.
      if (new File(eventListFilePath).exists()){
        FileInputStream in = new FileInputStream(eventListFilePath);
        eventList.load(in);
        in.close();
        }
        eventList.setProperty(triggerName + SequenceNumber, "true");
        // The directory must exist before the FileWriter below opens a file in it.
        new File(dirPath).mkdirs();
        Writer out =new BufferedWriter(new FileWriter(filePath));
        StringBuffer buffer = new StringBuffer();
        // Wraps the stored text as the body of fe-procedure inside event, so the stored text has
        // to fit as element content for XUtils.load to build the Document.
        buffer.append("<event handler=\"com.taltalix.apps.tahoe.gui.thick.d2k.SmartTriggerEventHandler\"" +
                      "   execution-hierarchy=\"" + hierarchy + "\">");
        buffer.append("<fe-procedure name=" + "\"" + procedureName + "\"" + ">");
        buffer.append(inputXMLContent);
        buffer.append("</fe-procedure>");
        buffer.append("</event>");
        Document doc = XUtils.load(buffer.toString());
        XUtils.save(doc, out);
        out.flush();
        out.close();
        // Reuses the out variable for the index file, which is rewritten after each XML file, so
        // an exception partway through leaves the list covering only the rows already written.
        out = new FileWriter(eventListFilePath);

      eventList.store(out, "Event List [FORM]");
      out.flush();
      out.close();
      }
   rs.close();
   queryStatement.close();
 }


 /**
  * Same steps as createFormLevelTriggers for rows of one block that have a trigger but no field,
  * written under triggerPath/formName/blockName-EVENTS/BLOCK-LEVEL with their own event list.
  */
 public void  createBlockLevelTriggers(String blockName) throws Exception{
    String blockLevelQuery =
        "SELECT XSM_FORM_NAME,XSM_BLOCK_NAME,XSM_FIELD_NAME,XSM_TRIGGER_NAME,"+
        "XSM_PROCEDURE_NAME,a.XSM_XMLDEFN.getClobval() XSM_XMLDEFN,XSM_SEQUENCE_NUMBER,"+
        "XSM_FILE_NAME,XSM_GENERATED_YN from MTM_XMLDEFN_STORE a WHERE XSM_XMLDEFN IS NOT NULL"+
        " AND XSM_FORM_NAME=? "+"AND XSM_BLOCK_NAME=?"+ " AND XSM_FIELD_NAME is null and XSM_TRIGGER_NAME is not null "+
        "ORDER BY XSM_FORM_NAME, XSM_BLOCK_NAME,XSM_TRIGGER_NAME, XSM_SEQUENCE_NUMBER";

    PreparedStatement queryStatement = connection.prepareStatement(blockLevelQuery);
    queryStatement.setString(1, formName);
    queryStatement.setString(2, blockName);
    ResultSet rs = queryStatement.executeQuery();
    Properties eventList = new Properties();
    while (rs.next()) {
    // Shadows the field, but the query filters on that field's value, so both hold the same name.
    String formName = rs.getString("XSM_FORM_NAME");
    String triggerName = rs.getString("XSM_TRIGGER_NAME");
    String procedureName = rs.getString("XSM_PROCEDURE_NAME");
    String SequenceNumber = rs.getString("XSM_SEQUENCE_NUMBER") == null ? "" : "-"+rs.getString("XSM_SEQUENCE_NUMBER");
    Clob inputXmlContent = rs.getClob("XSM_XMLDEFN");
    String hierarchy = "override";
    String inputXMLContent = "";
    BufferedReader br = new BufferedReader(inputXmlContent.getCharacterStream());
    String brLine = "";
    String eventListFilePath = null;
    while ((brLine = br.readLine()) != null)
    inputXMLContent = inputXMLContent + "\n" + brLine;
    // For form F and block B this gives triggerPath/F/B-EVENTS/BLOCK-LEVEL, one level below the
    // directory that createFieldLevelTriggersForBlock fills.
    String dirPath =
        triggerPath + "/" + formName + "/" + blockName+"-EVENTS" + "/" + "BLOCK-LEVEL";
    String filePath = dirPath + "/" + triggerName + SequenceNumber+ ".xml";
    eventListFilePath = dirPath + File.separator + "event-list.properties";
    if (new File(eventListFilePath).exists()){
      FileInputStream in = new FileInputStream(eventListFilePath);
      eventList.load(in);
      in.close();
}
      eventList.setProperty(triggerName + SequenceNumber, "true");
      new File(dirPath).mkdirs();
      Writer out =new BufferedWriter(new FileWriter(filePath));
      StringBuffer buffer = new StringBuffer();
      buffer.append("<event handler=\"com.taltalix.apps.tahoe.gui.thick.d2k.SmartTriggerEventHandler\"" +
                    "   execution-hierarchy=\"" + hierarchy + "\">");
      buffer.append("<fe-procedure name=" + "\"" + procedureName + "\"" + ">");
      buffer.append(inputXMLContent);
      buffer.append("</fe-procedure>");
      buffer.append("</event>");
      Document doc = XUtils.load(buffer.toString());
      XUtils.save(doc, out);
      out.flush();
      out.close();
      out = new FileWriter(eventListFilePath);
        eventList.store(out, "Event List [BLOCK]");
            out.flush();
            out.close();
    }
    rs.close();
    queryStatement.close();
    }



/**
 * Writes one file per field-level trigger row of the block into
 * triggerPath/formName/blockName-EVENTS, the parent of the BLOCK-LEVEL directory.
 */
public void  createFieldLevelTriggersForBlock(String blockName) throws Exception{

    String fieldLevelQuery =
        "select XSM_FORM_NAME,XSM_BLOCK_NAME,XSM_FIELD_NAME,XSM_TRIGGER_NAME,"+
        "XSM_PROCEDURE_NAME,a.XSM_XMLDEFN.getClobval() XSM_XMLDEFN,XSM_SEQUENCE_NUMBER,"+
        "XSM_FILE_NAME,XSM_GENERATED_YN from MTM_XMLDEFN_STORE a "+      
         "where XSM_XMLDEFN is not null and XSM_FORM_NAME=? and XSM_BLOCK_NAME=? and XSM_FIELD_NAME "+"is not null and XSM_TRIGGER_NAME is not null order by XSM_FORM_NAME, XSM_BLOCK_NAME, XSM_FIELD_NAME, XSM_TRIGGER_NAME, XSM_SEQUENCE_NUMBER";

    PreparedStatement queryStatement = connection.prepareStatement(fieldLevelQuery);
    queryStatement.setString(1, formName);
    queryStatement.setString(2, blockName);
    ResultSet rs = queryStatement.executeQuery();
    Properties eventList = new Properties();
    // Unlike the other two methods, the directory and the existing list are resolved once before
    // the loop, because every row of this block lands in the same place.
    String dirPath = triggerPath + "/" + formName + "/" +  blockName+"-EVENTS";
    String eventListFilePath = dirPath + File.separator + "event-list.properties";
    if (new File(eventListFilePath).exists()){
    FileInputStream in = new FileInputStream(eventListFilePath);
    eventList.load(in);
    in.close();
    }
    while (rs.next()) {
    String fieldName = rs.getString("XSM_FIELD_NAME");
    String triggerName = rs.getString("XSM_TRIGGER_NAME");
    String procedureName = rs.getString("XSM_PROCEDURE_NAME");
    String SequenceNumber = rs.getString("XSM_SEQUENCE_NUMBER") == null ? "" : "-"+rs.getString("XSM_SEQUENCE_NUMBER");
    Clob inputXmlContent = rs.getClob("XSM_XMLDEFN");
    String hierarchy = "override";
    String inputXMLContent = "";
    BufferedReader br = new BufferedReader(inputXmlContent.getCharacterStream());
    String brLine = "";
    while ((brLine = br.readLine()) != null)
    inputXMLContent = inputXMLContent + "\n" + brLine;
    // Field F, trigger T and sequence 3 give F-T-3.xml and key F-T-3; the field name prefix keeps
    // the same trigger on different fields apart.
    String filePath = dirPath + "/" +fieldName +"-"+triggerName+ SequenceNumber+ ".xml";
    eventList.setProperty(fieldName +"-"+triggerName + SequenceNumber, "true");
    new File(dirPath).mkdirs();
    Writer out =new BufferedWriter(new FileWriter(filePath));
    StringBuffer buffer = new StringBuffer();
    buffer.append("<event handler=\"com.taltalix.apps.tahoe.gui.thick.d2k.SmartTriggerEventHandler\"" +
                  "   execution-hierarchy=\"" + hierarchy + "\">");
    buffer.append("<fe-procedure name=" + "\"" + procedureName + "\"" + ">");
    buffer.append(inputXMLContent);
    buffer.append("</fe-procedure>");
    buffer.append("</event>");
    Document doc = XUtils.load(buffer.toString());
    XUtils.save(doc, out);
    out.flush();
    out.close();
    out = new FileWriter(eventListFilePath);
    eventList.store(out, "Event List [FIELD]");
    out.flush();
    out.close();
    }
    rs.close();
    queryStatement.close();
}

  /**
   * Runs the whole export for formName. Form-level files are written first, then each block's
   * block-level and field-level files in turn, while the block query's ResultSet stays open on the
   * same connection.
   */
  public void createTriggerXml() throws Exception{
    createFormLevelTriggers();

    // Lists every block that has any row for the form, whatever its XML or trigger columns hold,
    // so a block can end up with no files at all.
    PreparedStatement blockNameStatement = connection.prepareStatement("SELECT DISTINCT XSM_BLOCK_NAME FROM MTM_XMLDEFN_STORE WHERE XSM_FORM_NAME=? AND XSM_BLOCK_NAME IS NOT NULL");
    blockNameStatement.setString(1,formName);
    ResultSet blocks = blockNameStatement.executeQuery();
    while(blocks.next()){
     String blockName = blocks.getString(1);
     createBlockLevelTriggers(blockName);
     createFieldLevelTriggersForBlock(blockName);
    }
    blocks.close();
    blockNameStatement.close();
  }

  /**
   * Loads the Oracle JDBC driver by class name, connects using database.url, database.username and
   * database.password, takes trigger.path and form.name for the output root and form, each with a
   * built-in default, exports once and closes the connection.
   */
  public static void main(String args[]) throws Exception{
    Class.forName("oracle.jdbc.driver.OracleDriver");
    String url = System.getProperty("database.url", "jdbc:oracle:thin:@203.0.113.10:1521:orcl");
    String userName = System.getProperty("database.username", "db_user");
    String password = System.getProperty("database.password", "<password>");
    Connection connection = DriverManager.getConnection(url, userName,password);

    String triggerPath = System.getProperty("trigger.path", "E:/p4_workspace/TahoeFramework/ws/products/TahoeAppBuilder/1.0.0/workspace/Tahoe-Sample.new/1.0.0/module-1/1.0.0/Premia-Common/gui/forms/Programs/");
   
    TriggerXmlGenerator generator = new TriggerXmlGenerator(triggerPath,connection,System.getProperty("form.name", "PGIM0002"));
    generator.createTriggerXml();
    connection.close();
  }
  
}
