/*
 * Reads one program's screen definitions from the IM_* tables over a shared JDBC connection and
 * writes them as files under <path>/Programs/<progCode>. The output is a form XML per canvas or
 * tab page, grid XML through GridConvertor, InterBlockRelationship.xml, callform-relationship.xml,
 * per-block label property files and per-field combobox property files, followed by trigger XML
 * through TriggerXmlGenerator. Either migrate overload sets progCode and programFolder, which the
 * later steps read, and runs the steps in a fixed order. createNonGridXML leaves its output name
 * in blockName, and createProgramCanvasXML reads it to name the grid file. Layout values become
 * pixels through inchToPixelConv, and caption widths come from Arial 10 font metrics.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.awt.Font;
import java.awt.FontMetrics;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.FileSystem;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.XUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Convert all Program Blank-Canvas information to Program Canvas XML.
 */

public class ProgramCanvasConvertor {
    
    /**
     * Shared by every query in the class. The converter does not open this connection, but
     * createCallFormRelationship closes it when that step fails, after which nothing else here can
     * query the database.
     */
    protected Connection con = null;
    
    /**
     * progCode is set by migrate and by migrateListItemConfiguration, and it is bound as the first
     * parameter of most queries. instanceCode is set only by the three-argument migrate and is
     * read by copyToInstanceFolder.
     */
    String progCode = null, instanceCode = null;
    
    /**
     * Holds the name, without extension, of the last XML file written by createNonGridXML.
     * createProgramCanvasXML reads it through getBlockName right afterwards to name the grid file,
     * so its value is only meaningful between those two calls.
     */
    String blockName;
    
    /**
     * programFolder is <path>/Programs/<progCode> and is set by migrate before any file is
     * written. The canvas, relationship and call-form XML files are written into it, and
     * GridConvertor receives its path as the output directory.
     */
    File programFolder = null, instanceFolder = null;
    
    Vector gridBlock = new Vector();
    
    /**
     * Must be set through setApplicationContext before migrate when any block shows more than one
     * record, because createGridElement calls it. When it is null that call throws, the exception
     * is printed, and no grid XML is produced for the block.
     */
    ApplicationContext applicationContext =null;
    ArrayList bilingualAttributes = null;
    /**
     * Keeps the connection only. No query runs until migrate or one of the public helpers is
     * called.
     */
    public ProgramCanvasConvertor(Connection con) {
        this.con = con;
    }
    
    /**
     * Convert Blank Canvas information to xml format for the given program, including
     * the resource folder.
     * 
     * @param progCode
     * @param instanceCode
     * @param path
     * @throws SQLException
     * @throws IOException
     */
    public void migrate(String progCode, String instanceCode, String path)
    throws SQLException, IOException {
        // The steps run in this order because the canvas loop sets blockName for each canvas, and
        // every later step writes under programFolder, which is set just below. Any exception from
        // any step is printed and rethrown as a RuntimeException carrying the program code, so one
        // failure stops the remaining steps.
        try {
            gridBlock.clear();
            this.progCode = progCode;
            this.instanceCode = instanceCode;
            
            // Example: path /data and progCode P1 give /data/Programs/P1. mkdirs also creates the
            // Programs level when it does not exist yet.
            File progFolder = new File(path + File.separator + "Programs" + File.separator + progCode);
            if (!progFolder.exists()) {
                progFolder.mkdirs();
            }
            programFolder = progFolder;
            // getCanvasList throws when the program has no canvas rows of type C or T. That ends
            // the migration before any XML file is written, although the program folder already
            // exists at this point.
            Vector canvasList = getCanvasList();
            Iterator iterator = canvasList.iterator();
            while (iterator.hasNext()) {
                // Each entry is {canvas name, type, tab page name}. createProgramCanvasXML returns
                // early for a canvas whose XML file is already present, so a rerun keeps the
                // earlier files.
                createProgramCanvasXML((String[]) iterator.next());
            }
            createInterBlockRelationship("InterBlockRelationship", "IM_BLOCK_RELATION");
            // Only this overload builds the Resources folder. Its property files are rewritten on
            // every run, unlike the canvas XML files, which are kept once they exist.
            createResourceFolder(progFolder.getAbsolutePath(),progCode);
            
            createCallFormRelationship();
            
            migrateListItemConfiguration(progCode, path);
            // migrateEvents catches its own exceptions, so a trigger failure is printed but does
            // not fail the migration.
            migrateEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
            
            throw new RuntimeException("Exception is converting data program : " + progCode + "   Message : "
            + ex.getMessage());
        }
    }
    
    
    /**
     * Runs the same steps as the three-argument overload, except that instanceCode keeps whatever
     * value it had and createResourceFolder is not called, so no Resources property files are
     * written.
     */
    public void migrate(String progCode,String path) throws SQLException, IOException {
        try {
            gridBlock.clear();
            this.progCode = progCode;
            File progFolder = new File(path + File.separator + "Programs" + File.separator + progCode);
            if (!progFolder.exists()) {
                progFolder.mkdirs();
            }
            programFolder = progFolder;
            Vector canvasList = getCanvasList();
            Iterator iterator = canvasList.iterator();
            while (iterator.hasNext()) {
                createProgramCanvasXML((String[]) iterator.next());
            }
            createInterBlockRelationship("InterBlockRelationship", "IM_BLOCK_RELATION");
            
            createCallFormRelationship();
            
            migrateListItemConfiguration(progCode, path);
            migrateEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
            
            throw new RuntimeException("Exception is converting data program : " + progCode + "   Message : "
            + ex.getMessage());
        }
    } 
    
    public void migrateEvents() {
        try {
            System.out.println("ProgramCanvasConvertor.migrateEvents()================= programFolder: " +
                    programFolder);
            // TriggerXmlGenerator receives <path>/Programs (the parent of programFolder), together
            // with the shared connection and the program code.
            TriggerXmlGenerator trigXmlGenerator = new TriggerXmlGenerator(
                    programFolder.getParentFile().getAbsolutePath(), con, progCode);
            trigXmlGenerator.createTriggerXml();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes two property files for each block named in IM_PROG_FIELD_DEFN, one under Resources/BL
     * and one under Resources/EN. Each file holds the field texts and a computed caption layout as
     * key=value lines, with keys of the form <field>.<name>.
     */
    protected void createResourceFolder(String progFolderPath,String progCode){
        String queryForBlock;
        File resourceFolder = new File(progFolderPath + File.separator + "Resources");
        String langCode = "BL";
        String commonCode = "EN";
        // The three folders are created only when Resources itself is missing. mkdir creates a
        // single level, so progFolderPath must already exist; migrate ensures this before calling.
        if (!resourceFolder.exists()) {
            File langFolder = new File(progFolderPath + File.separator + "Resources" + File.separator +langCode);
            File commonFolder = new File(progFolderPath + File.separator + "Resources" + File.separator +commonCode);
            resourceFolder.mkdir();
            langFolder.mkdir();
            commonFolder.mkdir();
            
        }
        try{
        PreparedStatement psmt1 = null;
        // Runs one pass per distinct block. The inner query then reads that block's fields in
        // PFD_SEQ_NO order, so the lines in each file follow the field sequence.
        queryForBlock = "select distinct pfd_pb_blk_name from im_prog_field_defn where pfd_prog_code=?";
        psmt1 = con.prepareStatement(queryForBlock);
        
        psmt1.setString(1,progCode);
        ResultSet rs1  = psmt1.executeQuery();
        
        while(rs1.next()){
            String blockName= rs1.getString("pfd_pb_blk_name");
            System.out.println("BlockName"+ blockName);
            String QueryForBLFields = "select * from im_prog_field_defn where pfd_prog_code=? and pfd_pb_blk_name = ? ORDER BY PFD_SEQ_NO";
            
            PreparedStatement psmt = con.prepareStatement(QueryForBLFields);
            psmt.setString(1,progCode);
            psmt.setString(2,blockName);
            
            ResultSet rs = psmt.executeQuery();
            //Reading from the resultset and inputting into the properties files
            
            ArrayList forPropFileBL = new ArrayList();
            ArrayList forPropFileEN = new ArrayList();
            
            
            while(rs.next()){
                // The EN description line is added only when PFD_HINT is null, while the hint and
                // prompt lines are added for every field. String concatenation writes a null
                // column as the four letters null.
                if(rs.getString("PFD_HINT")==null){
                forPropFileEN.add(rs.getString("PFD_FLD_NAME")+ "."+"PFD_FLD_DESC= "+ rs.getString("PFD_FLD_DESC"));
                }
                forPropFileEN.add(rs.getString("PFD_FLD_NAME")+ "."+"PFD_HINT= "+ rs.getString("PFD_HINT"));
                forPropFileEN.add(rs.getString("PFD_FLD_NAME")+ "."+"PFD_PROMPT= "+ rs.getString("PFD_PROMPT"));
                // The BL file takes the PFD_BL_* columns, with keys such as <field>.PFD_BL_PROMPT.
                forPropFileBL.add(rs.getString("PFD_FLD_NAME")+ "."+"PFD_BL_FLD_DESC= "+ rs.getString("PFD_BL_FLD_DESC"));
                forPropFileBL.add(rs.getString("PFD_FLD_NAME")+ "."+"PFD_BL_HINT= "+ rs.getString("PFD_BL_HINT"));
                forPropFileBL.add(rs.getString("PFD_FLD_NAME")+ "."+"PFD_BL_PROMPT= "+ rs.getString("PFD_BL_PROMPT"));
                
                //getting the names for left and width and position properties
                int offset = inchToPixelConv(rs.getString("PFD_PROMPT_EDGE_OFFSET"));
                // PFD_PROMPT_EDGE_OFFSET, PFD_XPOS and PFD_YPOS go through inchToPixelConv, so a
                // null becomes 0. A non-integer text throws NumberFormatException, which the
                // SQLException handler at the end does not catch, so it reaches migrate.
                int x = inchToPixelConv(rs.getString("PFD_XPOS"));
                int y = inchToPixelConv(rs.getString("PFD_YPOS"));
                // The caption width is measured in pixels for Arial plain 10 using the label's
                // font metrics. The label text Test plays no part in the measurement.
                Font font = new Font("Arial", Font.PLAIN, 10);
                JLabel label = new JLabel("Test");
                label.setFont(font);
                label.setFont(font);
                FontMetrics fm = label.getFontMetrics(font);
                int strLength = 0,strLength_en = 0;
                
                // A null BL prompt is measured as the empty string, which gives a width of 0.
                if(rs.getString("PFD_BL_PROMPT")==null)
                    strLength = fm.stringWidth("");
                else
                    strLength = fm.stringWidth(rs.getString("PFD_BL_PROMPT").trim());
                // The caption sits to the left of the field: left = x - captionWidth - offset.
                // Example: x 128, caption 40 and offset 8 give LEFT 80, CAPTIONWIDTH 40 and a text
                // left of 48. With a display width of 96, WIDTH is 40 + 96 + 14 = 150.
                String labelLeft = Integer.toString((x-strLength - offset));
                String labelWidth = Integer.toString(strLength);
                String textLeft = Integer.toString(Integer.parseInt(labelWidth) + offset);
                String bpLeft = Integer.toString(Integer.parseInt(labelLeft));
                String left = bpLeft;
                String captionwidth = labelWidth;
                int textFieldWidth = inchToPixelConv(rs.getString("PFD_DISP_LEN"));
                String textWidth = Integer.toString(textFieldWidth);
                String bpwidth = Integer.toString(Integer.parseInt(labelWidth) + Integer.parseInt(textWidth) +14);
                String width = bpwidth;
                forPropFileBL.add(rs.getString("PFD_FLD_NAME")+"."+"LEFT="+ left);
                forPropFileBL.add(rs.getString("PFD_FLD_NAME")+"."+"CAPTIONWIDTH="+ captionwidth);
                forPropFileBL.add(rs.getString("PFD_FLD_NAME")+"."+"WIDTH="+ bpwidth);
                // The BL POSITION value is x,y,display width, all in pixels.
                forPropFileBL.add(rs.getString("PFD_FLD_NAME")+"."+"POSITION="+Integer.toString(x)+","+Integer.toString(y)+","+textWidth);
                
                //for the common folder
                
                if(rs.getString("PFD_PROMPT")==null)
                    strLength_en = fm.stringWidth("");
                else
                    strLength_en = fm.stringWidth(rs.getString("PFD_PROMPT").trim());
                // The EN lines repeat the same arithmetic using the width of PFD_PROMPT. The two
                // files therefore differ in LEFT, CAPTIONWIDTH and WIDTH whenever the two prompts
                // measure differently.
                labelLeft = Integer.toString((x-strLength_en - offset));
                labelWidth = Integer.toString(strLength_en);
                textLeft = Integer.toString(Integer.parseInt(labelWidth) + offset);
                bpLeft = Integer.toString(Integer.parseInt(labelLeft));
                left = bpLeft;
                captionwidth = labelWidth;
                textFieldWidth = inchToPixelConv(rs.getString("PFD_DISP_LEN"));
                textWidth = Integer.toString(textFieldWidth);
                bpwidth = Integer.toString(Integer.parseInt(labelWidth) + Integer.parseInt(textWidth) +14);
                width = bpwidth;
                forPropFileEN.add(rs.getString("PFD_FLD_NAME")+"."+"LEFT="+ left);
                forPropFileEN.add(rs.getString("PFD_FLD_NAME")+"."+"CAPTIONWIDTH="+ captionwidth);
                forPropFileEN.add(rs.getString("PFD_FLD_NAME")+"."+"WIDTH="+ bpwidth);
                // The EN POSITION value is left,y. It uses the caption-adjusted left rather than x
                // and leaves out the width that the BL line carries.
                forPropFileEN.add(rs.getString("PFD_FLD_NAME")+"."+"POSITION="+ left + ","+Integer.toString(y));
                
            }
            
            try {
                // gridChecking appends -grid when the block shows more than one record, so a grid
                // block's BL file is named <block>-grid.properties.
                blockName = gridChecking(blockName);
                File file = new File(progFolderPath + File.separator + "Resources" + File.separator +langCode+ File.separator + blockName + ".properties");
                if(!file.exists())
                    file.createNewFile();
                // FileWriter opened without the append flag truncates the file, so an existing
                // file is replaced. The lines are written raw rather than through Properties, so
                // values are not escaped.
                FileWriter BLOOUT = new FileWriter(file);
                Iterator blitr = forPropFileBL.iterator();
                while( blitr.hasNext()){
                    BLOOUT.append(blitr.next().toString());
                    BLOOUT.append("\n");
                }
                BLOOUT.close();
            } catch( IOException ie ) {
                // A write failure for one file is printed, and the loop goes on with the other
                // file and the remaining blocks.
                ie.printStackTrace();
            }
            
            try {
                blockName = gridChecking(blockName);
                File file = new File(progFolderPath + File.separator + "Resources" + File.separator +commonCode+ File.separator + blockName + ".properties");
                if(!file.exists())
                    file.createNewFile();
                FileWriter ENOUT = new FileWriter(file);
                Iterator enitr = forPropFileEN.iterator();
                while( enitr.hasNext()){
                    ENOUT.append(enitr.next().toString());
                    ENOUT.append("\n");
                }
                ENOUT.close();
            } catch( IOException ie ) {
                ie.printStackTrace();
            }
        }
        
    }catch(SQLException sq){
        // A database error stops processing of the remaining blocks. It is printed and not
        // rethrown, so migrate carries on with its next step.
        System.out.println(sq.getMessage());
        sq.printStackTrace();
    }
        
    }
    
    /**
     * Copies the program folder into <path>/Instances/<instanceCode>, using the instanceCode set
     * by the three-argument migrate. mkdir creates only the last level, so <path>/Instances must
     * already exist.
     */
    protected void copyToInstanceFolder(String progFolderPath, String path) {
        
        File instanceFolder = new File(path + File.separator + "Instances" + File.separator + instanceCode);
        if (!instanceFolder.exists()) {
            instanceFolder.mkdir();
            
        }
        FileSystem.copyDirectory(progFolderPath, instanceFolder.getAbsolutePath());
        
    }
    
    /**
     * Returns one String[] per distinct row of type C or T: {PCL_CANVAS_NAME, PCL_TYPE,
     * PCL_TAB_PAGE_NAME}. The array keeps that order, which is not the column order of the query.
     */
    Vector getCanvasList() {
        Vector canvasData = new Vector();
        String queryForCanvas = null;
        
        queryForCanvas = "SELECT DISTINCT PCL_CANVAS_NAME, PCL_TAB_PAGE_NAME,PCL_TYPE  FROM IM_PROG_CANVAS_LBL WHERE PCL_PROG_CODE = ?  AND PCL_TYPE IN ('C','T') ";
        
        String[] input = { progCode };
        try {
            // A scrollable result set is requested so that beforeFirst can rewind after the
            // emptiness test below.
            PreparedStatement statement = con.prepareStatement(queryForCanvas, ResultSet.TYPE_SCROLL_INSENSITIVE,
            ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = getResultSet(statement, input);
            // getResultSet returns null when binding or execution fails. In that case this next()
            // call throws NullPointerException instead of the SQLException handled below.
            if (!rs.next()) {
                rs.close();
                throw new RuntimeException("No canvas data found for program : " + progCode);
            }
            rs.beforeFirst();
            while (rs.next()) {
                // Both branches build the same array. The query already limits PCL_TYPE to C and
                // T, so every row lands in one of them.
                if (rs.getString("PCL_TYPE").equals("C")) {
                    canvasData
                    .add(new String[] { rs.getString("PCL_CANVAS_NAME"), rs.getString("PCL_TYPE"),
                    rs.getString("PCL_TAB_PAGE_NAME") });
                } else if (rs.getString("PCL_TYPE").equals("T")) {
                    canvasData
                    .add(new String[] { rs.getString("PCL_CANVAS_NAME"), rs.getString("PCL_TYPE"),
                    rs.getString("PCL_TAB_PAGE_NAME") });
                }
                
            }
            
            return canvasData;
        } catch (SQLException e) {
            throw new RuntimeException("Exception when getting canvas list for program : " + progCode + "   Message : "
            + e.getMessage());
        }
    }
    
    /**
     * Binds input to parameters 1..n in order and returns column 1 of every row as strings. Any
     * exception is swallowed, so a failure returns the rows read up to that point, possibly none.
     */
    public Vector getResults(String query, String[] input) {
        Vector results = new Vector();
        ResultSet rsTC = null;
        try {
            PreparedStatement stmtTC = con.prepareStatement(query);
            for (int i = 1; i <= input.length; i++) {
                stmtTC.setString(i, input[i - 1]);
            }
            rsTC = stmtTC.executeQuery();
            while (rsTC.next()) {
                results.add(rsTC.getString(1));
            }
            rsTC.close();
            stmtTC.close();
        } catch (Exception e) {
        }
        return results;
    }
    
    /**
     * Binds input[0] to parameter 1, input[1] to parameter 2 and so on, then executes. Any failure
     * is swallowed and null is returned. The statement stays open because the returned result set
     * depends on it.
     */
    public ResultSet getResultSet(PreparedStatement preparedStatement, String[] input) {
        ResultSet resultSet = null;
        try {
            for (int i = 1; i <= input.length; i++) {
                preparedStatement.setString(i, input[i - 1]);
            }
            resultSet = preparedStatement.executeQuery();
        } catch (Exception e) {
        }
        return resultSet;
    }
    
    /**
     * Returns BLR_BLK_NAME from the first IM_BLOCK_RELATION row of this program whose
     * BLR_CANVAS_XML_NAME equals canvasName and whose BLR_BLK_TAB_NAME is set, taking the lowest
     * BLR_TAB_SEQ_NO first. Returns null when no such row exists.
     */
    public String getBlockTableName(String canvasName) throws SQLException {
        
        String query = "SELECT A.* FROM IM_BLOCK_RELATION A WHERE A.BLR_PROG_CODE = ? and A.BLR_CANVAS_XML_NAME = ? and A.BLR_BLK_TAB_NAME IS NOT NULL ORDER BY BLR_TAB_SEQ_NO";
        PreparedStatement stmtRel = con.prepareStatement(query);
        stmtRel.setString(1, progCode);
        stmtRel.setString(2, canvasName);
        String tableName = null;
        ResultSet rsRel = stmtRel.executeQuery();
        if (rsRel.next()) {
            tableName = rsRel.getString("BLR_BLK_NAME");
        }
        rsRel.close();
        stmtRel.close();
        return tableName;
    }
    
    /**
     * Matches the name against either the canvas column or the tab page column, among prompt
     * definitions (PCL_DEFN_TYPE P). Only the first row is read: the value 1 gives false, while
     * any other value, a null or no row at all gives true.
     */
    protected String getCanvasVisibilty(String canvasName) throws SQLException {
        
        String visible = null;
        
        String visibilityQuery = "select DISTINCT PCL_HIDE_YN_NUM from IM_PROG_CANVAS_LBL where PCL_PROG_CODE= ? AND PCL_TYPE IN ('C','T') AND PCL_DEFN_TYPE='P' AND (PCL_CANVAS_NAME=? OR PCL_TAB_PAGE_NAME=?)";
        
        PreparedStatement stmt = con.prepareStatement(visibilityQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY);
        stmt.setString(1, progCode);
        stmt.setString(2, canvasName);
        stmt.setString(3, canvasName);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            if (rs.getString("PCL_HIDE_YN_NUM") != null) {
                visible = rs.getString("PCL_HIDE_YN_NUM").equals("1") ? "false" : "true";
            } else {
                visible = "true";
            }
        } else {
            visible = "true";
        }
        
        rs.close();
        stmt.close();
        
        return visible;
    }
    
    
    /**
     * Creates the xml file for the given canvas, and the grid xml when its block shows
     * more than one record.
     *
     * @throws IOException
     * @throws SQLException
     */
    public void createProgramCanvasXML(String[] canvasData) throws IOException, SQLException {
        // canvasData comes from getCanvasList: index 0 is the name, index 1 the type C or T, and
        // index 2 the tab page name.
        String canvasName = canvasData[0];
        String canvasType = canvasData[1];
        String canvasTabName = canvasData[2];
        
        // This lookup runs before the existence check below. A null result makes block-name fall
        // back to the canvas name, and the grid query then searches for a null block name.
        String tableName = getBlockTableName(canvasName);
        
        // When a file named <canvasName>.xml already exists in programFolder, the call returns
        // without writing anything.
        if (new File(programFolder, canvasName + ".xml").exists()) {
            return;
        }
        Document document;
        // DocumentImpl is the Xerces DOM document. The form element built here becomes its root
        // inside createNonGridXML, which also writes the file.
        document = new DocumentImpl();
        Element canvasElement = document.createElement("form");
        canvasElement.setAttribute("name", canvasName);
        canvasElement.setAttribute("action", "");
        canvasElement.setAttribute("block-name", tableName == null ? canvasName : tableName);
        canvasElement.setAttribute("display-name", getDisplayName(canvasName));
        canvasElement.setAttribute("visible", getCanvasVisibilty(canvasName));
        // The block name from getBlockTableName is passed here, so the privilege flags come from
        // that block's IM_PROG_BLOCK row.
        addBlockLevelPrivileges(canvasElement, tableName);
        PreparedStatement stmtGrid;
        ResultSet gridRS;
        try {
            
            // Must run before the grid check. It writes the canvas XML and sets blockName, which
            // getBlockName reads below to name the grid file.
            createNonGridXML(canvasElement, canvasName, document, canvasType, canvasTabName, tableName);
            
            String gridQuery = "select pb_recs_disp  from IM_PROG_BLOCK where pb_prog_code=? and pb_blk_name =?";
            stmtGrid = con.prepareStatement(gridQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,
            ResultSet.CONCUR_READ_ONLY);
            stmtGrid.setString(1, progCode);
            stmtGrid.setString(2, tableName);
            gridRS = stmtGrid.executeQuery();
            
            // No row only means the grid step is skipped. When rows exist, the cursor is rewound
            // so the loop below starts from the first one.
            if (!gridRS.next()) {
                System.out
                .println("ProgramCanvasConvertor.createProgramCanvasXML() No indication for this program to be a grid ["
                + progCode + "]");
                
            } else {
                gridRS.beforeFirst();
            }
            while (gridRS.next()) {
                // More than one displayed record marks a grid block. Example: PB_RECS_DISP 10
                // makes GridConvertor work on programFolder/<blockName>.xml, while PB_RECS_DISP 1
                // adds nothing. The break means only the first qualifying row is used.
                if (gridRS.getInt("PB_RECS_DISP") > 1) {
                    canvasElement.setAttribute("grid", "true");
                    
                    //******** creating grid xml element *********
                    File file = new File(programFolder, getBlockName() + ".xml");
                    String dir = programFolder.toString();
                    // A null tableName is passed on as the empty string.
                    createGridElement(file, dir, getBlockName(), tableName == null ? "" : tableName);
                    break;
                }
            }
            return;
        } catch (Exception se) { 
            
            se.printStackTrace();
            
            throw new RuntimeException("Exception when creating canvas xml for program : " + progCode + "   Message : "
            + se.getMessage());
            
        }
    }
    
    /**
     * Returns true when any IM_PROG_BLOCK row for the block that getBlockTableName resolves from
     * the argument has PB_RECS_DISP above 1. Otherwise it returns false, including when the name
     * has no relation row. Callers pass both canvas names and PFD_PB_BLK_NAME values, and each
     * call runs two queries.
     */
    public boolean isGridBlock(String canvasName) throws SQLException {
        
        String gridQuery = "select pb_recs_disp  from IM_PROG_BLOCK where pb_prog_code=? and pb_blk_name =?";
        PreparedStatement stmtGrid = con.prepareStatement(gridQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY);
        stmtGrid.setString(1, progCode);
        stmtGrid.setString(2, getBlockTableName(canvasName));
        ResultSet gridRS = stmtGrid.executeQuery();
        
        while (gridRS.next()) {
            if (gridRS.getInt("PB_RECS_DISP") > 1) {
                return true;
            }
        }
        
        gridRS.close();
        stmtGrid.close();
        
        return false;
    }
    
    
    
    /**
     * Sets disable, insert-allowed, update-allowed, delete-allowed and query-allowed on the form
     * from the IM_PROG_BLOCK row whose PB_BLK_NAME equals the second argument. Each flag is true
     * only for the text 1, and with no row all five are false. A null flag column throws
     * NullPointerException, which is not caught here.
     */
    protected Element addBlockLevelPrivileges(Element canvasElement, String canvasName){
        
        String displayNameQuery = "SELECT * FROM IM_PROG_BLOCK WHERE PB_PROG_CODE=? AND PB_BLK_NAME=?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            
            stmt = con.prepareStatement(displayNameQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,
            ResultSet.CONCUR_READ_ONLY);
            stmt.setString(1, progCode);
            stmt.setString(2, canvasName);
            
            
            rs = stmt.executeQuery();
            if (rs.next()) {
                canvasElement.setAttribute("disable", rs.getString("PB_DISABLE_YN_NUM").equals("1") ? "true" : "false");
                canvasElement.setAttribute("insert-allowed", rs.getString("PB_INSERT_YN_NUM").equals("1") ?
                    "true" : "false");
                canvasElement.setAttribute("update-allowed", rs.getString("PB_UPDATE_YN_NUM").equals("1") ?
                    "true" : "false");
                canvasElement.setAttribute("delete-allowed", rs.getString("PB_DELETE_YN_NUM").equals("1") ?
                    "true" : "false");
                canvasElement.setAttribute("query-allowed", rs.getString("PB_QUERY_YN_NUM").equals("1") ?
                    "true" : "false");
            }
            else{
                canvasElement.setAttribute("disable", "false");
                canvasElement.setAttribute("insert-allowed", "false");
                canvasElement.setAttribute("update-allowed", "false");
                canvasElement.setAttribute("delete-allowed", "false");
                canvasElement.setAttribute("query-allowed", "false");
            }
            
        } catch (SQLException sq) {
            // A query error is printed, and the element is returned holding only the attributes
            // set before the failure.
            sq.printStackTrace();
        } finally {
            
            // Closing in finally releases the result set and statement even when the query fails.
            try {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return canvasElement;
        
    }
    
    /**
     * Returns the first PCL_LBL found for the canvas or tab page name among prompt definitions, or
     * the empty string when there is no row or the label is null. The query has DISTINCT and no
     * ORDER BY, so when several labels exist the database decides which comes first.
     */
    private String getDisplayName(String canvasName) throws SQLException {
        String displayName = "";
        String displayNameQuery = "select DISTINCT PCL_LBL from IM_PROG_CANVAS_LBL where PCL_PROG_CODE= ? AND PCL_TYPE IN ('C','T') AND PCL_DEFN_TYPE='P' AND (PCL_CANVAS_NAME=? OR PCL_TAB_PAGE_NAME=?)";
        PreparedStatement stmt = con.prepareStatement(displayNameQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY);
        stmt.setString(1, progCode);
        stmt.setString(2, canvasName);
        stmt.setString(3, canvasName);
        ResultSet rs = stmt.executeQuery();
        if (rs.next() && rs.getString("PCL_LBL") != null) {
            displayName = rs.getString("PCL_LBL");
        }
        rs.close();
        stmt.close();
        return displayName;
        
    }
    
    
    /**
     * This method is for creating xml elements for non-grid records.
     *
     * @param canvasElement
     * @param canvasName
     * @param document
     * @param canvasType
     * @param canvasTabName
     * @param blockTableName
     */
    void createNonGridXML(Element canvasElement, String canvasName, Document document, String canvasType,
    String canvasTabName, String blockTableName) {
        PreparedStatement preparedStatement = null;
        try {
            
            
            String queryField = null;
            // Plain canvases (C) take the fields that have no tab name, in PFD_SEQ_NO order. Tab
            // pages (T) take the fields whose PFD_TAB_NAME is the tab page name; that query has no
            // ORDER BY, so the order is the database's.
            if (canvasType.equals("C")) {
                queryField = "SELECT * FROM IM_PROG_FIELD_DEFN WHERE PFD_CANVAS_NAME=? AND PFD_TAB_NAME IS NULL AND PFD_PROG_CODE=? ORDER BY PFD_SEQ_NO";
            } else if (canvasType.equals("T")) {
                queryField = "SELECT * FROM IM_PROG_FIELD_DEFN WHERE PFD_CANVAS_NAME=?  AND PFD_PROG_CODE=? AND PFD_TAB_NAME=? ";
            }
            
            
            
            String [] input = null;
            ResultSet rsFld = null;
            // The input order must match the placeholders of the chosen query: canvas, then
            // program, then the tab name for T. Any other canvasType leaves rsFld null, so the
            // next() below throws, and the catch turns that into a RuntimeException.
            if (canvasType.equals("C")) {
                input = new String[] { canvasName, progCode };
                preparedStatement = con.prepareStatement(queryField, ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
                rsFld = getResultSet(preparedStatement, input);
            } else if (canvasType.equals("T")) {
                input = new String[] { canvasName, progCode, canvasTabName };
                preparedStatement = con.prepareStatement(queryField, ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
                rsFld = getResultSet(preparedStatement, input);
            }
            ResultSet rsAutoV;
            String blkName = null;
            // Prepared once and executed again for each base-table text field, to find that
            // field's auto-validation flags among the block's IM_LOV_AUTO_VAL_DESC rows.
            String queryAutoV = "SELECT * FROM IM_LOV_AUTO_VAL_DESC WHERE LAV_PROG_CODE =? AND LAV_BLK_NAME =?";
            PreparedStatement pStatement = con.prepareStatement(queryAutoV);
            String[] inputAutoV = { progCode, blockTableName };
            // An empty field list is only reported. The form is still written, holding the ROWID
            // field and any buttons.
            if (!rsFld.next()) {
                System.out
                .println("ProgramCanvasConvertor.createNonGridXML() - No field data to create field information for program : "
                + progCode + " blockname: " + canvasName);
                
            } else
                rsFld.beforeFirst();
            while (rsFld.next()) {
                // blkName ends up holding the block of the last field row, and that name is used
                // for a tab page's output file.
                blkName = rsFld.getString("PFD_PB_BLK_NAME");
                String fieldName = rsFld.getString("PFD_FLD_NAME");
                Element element = null;
                // The branch order picks the component. A date field (D or DT) with a prompt comes
                // first, whatever its item type. Next, a base-table text item becomes a
                // boilerplate field with auto-validation. Then come C, L, R with a prompt, text
                // without a prompt, D or H, text with a prompt, and S. A row matching none adds
                // nothing. A null PFD_DATA_TYPE or PFD_FORM_ITEM_TYPE throws and fails the whole
                // canvas.
                if ((rsFld.getString("PFD_DATA_TYPE").equals("D") || rsFld.getString("PFD_DATA_TYPE").equals("DT"))
                        && rsFld.getString("PFD_PROMPT") != null) {
                    element = createBoilerPlateDateFieldElement("datefield", rsFld, document);
                    element.setAttribute("caption", rsFld.getString("PFD_PROMPT") != null ? rsFld.getString(
                        "PFD_PROMPT").trim() : "");
                }
                else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("T") &&  rsFld.getString("PFD_BASE_TAB_YN_NUM").equals("1") )  {
                    element = createBoilerPlateTextFieldElement("boilerplatetextfield", rsFld, document);
                    // auto validation / auto description settings for the field
                    rsAutoV = getResultSet(pStatement, inputAutoV);
                    while (rsAutoV.next()) {
                        if (fieldName.equals(rsAutoV.getString("LAV_COLUMN_NAME").trim())) {
                            System.out.println("Auto Validation field Found [" + fieldName + "]");
                            element.setAttribute("auto-validation",
                            rsAutoV.getString("LAV_AUTO_VALIDATE_YN").trim().equals("1") ? "true" : "false");
                            
                            element.setAttribute("auto-description",
                            rsAutoV.getString("LAV_AUTO_DESC_YN").trim().equals("1") ? "true" : "false");
                        }
                        
                    }
                    rsAutoV.close();
                    element.setAttribute("caption", rsFld.getString("PFD_PROMPT") != null ? rsFld.getString(
                        "PFD_PROMPT").trim() : "");
                    
                }
                else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("C")) {
                    element = createCheckBoxElement("checkbox", rsFld, document);
                } else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("L")) {
                    element = createBoilerPlateComboBoxElement("boilerplatecombobox", rsFld, document);
                } else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("R") && rsFld.getString("PFD_PROMPT") != null) {
                    element = createRadioButtonElement("radiobutton", rsFld, document);
                } else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("T") && rsFld.getString("PFD_PROMPT") == null) {
                    element = createProgFieldElement("textfield", rsFld, document);
                } else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("D") || rsFld.getString("PFD_FORM_ITEM_TYPE").equals("H")) {
                    element = createLabelFieldElement("label", rsFld, document);
                } else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("T") && rsFld.getString("PFD_PROMPT") != null) {
                    element = createBoilerPlateTextFieldElement("boilerplatetextfield", rsFld, document);
                } else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("S")) {
                    element = createBoilerPlateTextFieldElement("boilerplatetextfield", rsFld, document);
                    // S items reuse the boilerplate text field, with the border set to none.
                    element.setAttribute("border", "none");
                }
                
                
                
                if (element != null) {
                    canvasElement.appendChild(element);
                }
            }
            
            preparedStatement.close();
            
            // Buttons belong to a canvas through PCL_BUT_CANVAS_NAME. Only program-level rows with
            // no instance code are taken, and blocks whose name starts with BUTTON_PALETTE are
            // left out.
            String queryField1 = "SELECT * FROM IM_PROG_CANVAS_LBL WHERE PCL_PROG_CODE= ? " +
                    "AND PCL_INST_CODE IS NULL AND PCL_TYPE = 'B' " +
                    "AND PCL_BUT_CANVAS_NAME = ? " +
                    "AND PCL_BLK_NAME NOT LIKE 'BUTTON_PALETTE%'";
            String[] input1 = { progCode, canvasName };
            PreparedStatement preparedStatement1 = con.prepareStatement(queryField1, ResultSet.TYPE_SCROLL_INSENSITIVE,
            ResultSet.CONCUR_READ_ONLY);
            ResultSet rsFld1 = getResultSet(preparedStatement1, input1);
            if (!rsFld1.next()) {
                System.out
                .println("ProgramCanvasConvertor.createNonGridXML() No field data to create button palette information for program : "
                + progCode);
            } else
                rsFld1.beforeFirst();
            while (rsFld1.next()) {
                Element element = null;
                element = createButtonElement("button", rsFld1, document);
                if (element != null) {
                    canvasElement.appendChild(element);
                }
            }
            
            
            //Appending rowid field
            Element rowIDElement = createRowIdFieldElement("textfield", document);
            // Every form gets a hidden ROWID text field, grid or not. A grid block also gets a
            // hidden ROW_STATUS field just below.
            canvasElement.appendChild(rowIDElement);
            
            //Appending row_status field
            
            if (isGridBlock(canvasName)) {
                Element rowStatusElement = createRowStatusFieldElement("textfield", document);
                canvasElement.appendChild(rowStatusElement);
            }
            // The root is attached only after all its children are in place, and it is the only
            // node added to the document.
            document.appendChild(canvasElement);
            
            //Writing xml element for non-grid component
            
            if (canvasType.equals("C")) {
                // Plain canvases are written as <canvasName>.xml and tab pages as <blkName>.xml,
                // using the block of the last field row. The same name is stored in blockName for
                // the grid step that follows.
                FileOutputStream out = new FileOutputStream(new File(programFolder, canvasName + ".xml"));
                this.blockName = canvasName;
                XUtils.save(document, out);
                out.close();
            } else if (canvasType.equals("T")) {
                FileOutputStream out = new FileOutputStream(new File(programFolder, blkName + ".xml"));
                this.blockName = blkName;
                XUtils.save(document, out);
                out.close();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Exception while creating non-grid canvas xml for program : " + progCode
            + "   Messsgae : " + e.getMessage());
        }
    }
    
    /**
     * Returns the value createNonGridXML stored most recently, so it is only meaningful right
     * after a canvas has been written. Before the first canvas it is null.
     */
    String getBlockName() {
        return this.blockName;
    }
    
    /**
     * creates RadioButton Element
     *
     * @param compName
     * @param rsTabFld
     * @param document
     * @return Element
     * @throws DOMException
     * @throws SQLException
     */
    Element createRadioButtonElement(String compName, ResultSet rsTabFld, Document document) throws DOMException,
    SQLException {
        
        Element fieldElement = document.createElement(compName);
        
        fieldElement.setAttribute("id", rsTabFld.getString("PFD_FLD_NAME"));
        int offset = inchToPixelConv(rsTabFld.getString("PFD_PROMPT_EDGE_OFFSET"));
        int x = inchToPixelConv(rsTabFld.getString("PFD_XPOS"));
        int y = inchToPixelConv(rsTabFld.getString("PFD_YPOS"));
        Font font = new Font("Arial", Font.PLAIN, 10);
        JLabel label = new JLabel("Test");
        label.setFont(font);
        FontMetrics fm = label.getFontMetrics(font);
        // PFD_PROMPT is non-null here because createNonGridXML chooses radio buttons only when a
        // prompt exists. A direct call with a null prompt throws NullPointerException at trim.
        int strLength = fm.stringWidth(rsTabFld.getString("PFD_PROMPT").trim());
        String radioLeft = Integer.toString(x);
        // The width covers the caption, the offset and a fixed 21. Example: caption 40 and offset
        // 8 give 69. Left stays at x, whereas the boilerplate fields move left by the caption
        // width.
        String radioWidth = Integer.toString(strLength + offset + 21);
        fieldElement.setAttribute("left", radioLeft);
        fieldElement.setAttribute("top", Integer.toString(y));
        fieldElement.setAttribute("width", radioWidth);
        
        fieldElement.setAttribute("height", "18");
        fieldElement.setAttribute("align", "trailing");
        fieldElement.setAttribute("bgcolor", "#FFFFFF");
        fieldElement.setAttribute("fgcolor", "#000000");
        fieldElement.setAttribute("caption", rsTabFld.getString("PFD_PROMPT") != null ? rsTabFld
        .getString("PFD_PROMPT").trim() : "");
        fieldElement.setAttribute("value", "");
        fieldElement.setAttribute("enabled", "true");
        // Only the text 1 hides the field. A null PFD_HIDE_YN_NUM or PFD_MANDATORY_YN_NUM throws
        // NullPointerException, because equals is called on the column value.
        fieldElement.setAttribute("visible", rsTabFld.getString("PFD_HIDE_YN_NUM").equals("1") ? "false" : "true");
        fieldElement.setAttribute("font-color", "");
        fieldElement.setAttribute("font-style", "");
        fieldElement.setAttribute("on-click", "");
        fieldElement.setAttribute("style", rsTabFld.getString("PFD_PROMPT_DISP_STYLE"));
        fieldElement.setAttribute("grp-name", rsTabFld.getString("PFD_RADIO_GRP_NAME"));
        if (rsTabFld.getString("PFD_HINT") != null) {
            fieldElement.setAttribute("prompt-text", rsTabFld.getString("PFD_HINT"));
        }
        
        //-----Mandatory--------
        
        if (rsTabFld.getString("PFD_MANDATORY_YN_NUM").equals("1")) {
            fieldElement.setAttribute("mandatory", "true");
            
        } else {
            // mandatory of No is Not Mandatory.
            fieldElement.setAttribute("mandatory", "false");
        }
        
        //Database Fied --  and queryable
        if (rsTabFld.getString("PFD_BASE_TAB_YN_NUM").equals("1"))
            fieldElement.setAttribute("database-field", "true");
        else
            fieldElement.setAttribute("database-field", "false");
        
        // queryable is tied to database-field, so only base-table fields become queryable.
        if("true".equals(fieldElement.getAttribute("database-field")))
            fieldElement.setAttribute("queryable","true");
        else
            fieldElement.setAttribute("queryable","false");
        
        
        // A null block name is written as the empty string, so the block-name attribute is present
        // on every radio button.
        fieldElement.setAttribute("block-name",rsTabFld.getString("PFD_PB_BLK_NAME")==null?"":
            rsTabFld.getString("PFD_PB_BLK_NAME"));
        
        return fieldElement;
    }
    
    
    Element createBoilerPlateDateFieldElement(String compName, ResultSet rsTabFld, Document document)
    throws DOMException, SQLException {
        Element fieldElement = document.createElement(compName);
        // All positions and widths are pixels from inchToPixelConv. Measuring the caption needs a
        // non-null PFD_PROMPT, which createNonGridXML guarantees by choosing this builder only
        // when a prompt exists.
        int offset = inchToPixelConv(rsTabFld.getString("PFD_PROMPT_EDGE_OFFSET"));
        int x = inchToPixelConv(rsTabFld.getString("PFD_XPOS"));
        int y = inchToPixelConv(rsTabFld.getString("PFD_YPOS"));
        int textFieldWidth = inchToPixelConv(rsTabFld.getString("PFD_DISP_LEN"));
        
        Font font = new Font("Arial", Font.PLAIN, 10);
        JLabel label = new JLabel("Test");
        label.setFont(font);
        FontMetrics fm = label.getFontMetrics(font);
        int strLength = fm.stringWidth(rsTabFld.getString("PFD_PROMPT").trim());
        // Example: x 128, caption 40, offset 8 and display width 96 give left 80, textFieldLeft
        // 48, width 40 + 96 + 14 = 150 and height 18 + 5 = 23.
        String labelLeft = Integer.toString((x - strLength-offset));
        String labelTop = Integer.toString(y);
        String labelWidth = Integer.toString(strLength);
        String textLeft = Integer.toString(Integer.parseInt(labelWidth) + offset);
        String textTop = Integer.toString(y);
        String textWidth = Integer.toString(textFieldWidth);
        String textHt = "18";
        
        //in a grid block the text field is at least as wide as its caption
        if(isGridBlock(rsTabFld.getString("PFD_PB_BLK_NAME")) && textFieldWidth < strLength)
            textFieldWidth = strLength;
        
        String bpLeft = Integer.toString(Integer.parseInt(labelLeft));
        String bpTop = textTop;
        String bpwidth = Integer.toString(Integer.parseInt(labelWidth) + Integer.parseInt(textWidth) +14);
        String bpHt = Integer.toString(Integer.parseInt(textHt) + 5);
        
        fieldElement.setAttribute("id", rsTabFld.getString("PFD_FLD_NAME"));
        
        fieldElement.setAttribute("left", bpLeft);
        fieldElement.setAttribute("top", bpTop);
        fieldElement.setAttribute("width", bpwidth);
        fieldElement.setAttribute("height", bpHt);
        fieldElement.setAttribute("captionWidth", labelWidth);
        fieldElement.setAttribute("captionHeight", "18");
        fieldElement.setAttribute("textFieldLeft", textLeft);
        fieldElement.setAttribute("textFieldWidth", textWidth);
        fieldElement.setAttribute("textFieldHeight", "18");
        fieldElement.setAttribute("bgcolor", "#FFFFFF");
        fieldElement.setAttribute("fgcolor", "#000000");
        
        fieldElement.setAttribute("caption", rsTabFld.getString("PFD_PROMPT") != null? rsTabFld
        .getString("PFD_PROMPT").trim(): "");
        fieldElement.setAttribute("value", "");
        fieldElement.setAttribute("enabled", "true");
        fieldElement.setAttribute("field-length", rsTabFld.getString("PFD_FLD_LEN"));
        fieldElement.setAttribute("visible", rsTabFld.getString("PFD_HIDE_YN_NUM").equals("1") ? "false" : "true");
        fieldElement.setAttribute("font-color", "");
        fieldElement.setAttribute("font-style", "");
        fieldElement.setAttribute("on-click", "");
        fieldElement.setAttribute("style", rsTabFld.getString("PFD_PROMPT_DISP_STYLE"));
        if (rsTabFld.getString("PFD_HINT") != null) {
            fieldElement.setAttribute("prompt-text", rsTabFld.getString("PFD_HINT"));
        }
        // getInt returns 0 for SQL NULL, so a missing PFD_SEQ_NO is written as sequence-no 0.
        fieldElement.setAttribute("sequence-no",Integer.valueOf(rsTabFld.getInt("PFD_SEQ_NO")).toString());
        
        //-----Mandatory--------
        
        if (rsTabFld.getString("PFD_MANDATORY_YN_NUM").equals("1")) {
            
            fieldElement.setAttribute("mandatory", "true");
            
        } else {
            // mandatory of No is Not Mandatory.
            fieldElement.setAttribute("mandatory", "false");
        }
        //Insert Allowed
        
        if ("1".equals(rsTabFld.getString("PFD_ENTERABLE_YN_NUM")))
            
            fieldElement.setAttribute("insert-allowed","true");
        else
            fieldElement.setAttribute("insert-allowed","false");
        
        //Update Allowed
        
        if ("1".equals(rsTabFld.getString("PFD_UPDATEABLE_YN_NUM")))
            fieldElement.setAttribute("update-allowed","true");
        else
            fieldElement.setAttribute("update-allowed","false");
        
        //Database Fied --  and queryable
        
        if (rsTabFld.getString("PFD_BASE_TAB_YN_NUM").equals("1"))
            fieldElement.setAttribute("database-field", "true");
        else
            fieldElement.setAttribute("database-field", "false");
        
        // queryable copies database-field here. The insert and update tests above compare with
        // "1".equals, so a null counts as false there, whereas the mandatory and base-table tests
        // call equals on the column value and throw on null.
        if("true".equals(fieldElement.getAttribute("database-field")))
            fieldElement.setAttribute("queryable","true");
        else
            fieldElement.setAttribute("queryable","false");
        
        
        fieldElement.setAttribute("block-name", rsTabFld.getString("PFD_PB_BLK_NAME")==null?"":
            rsTabFld.getString("PFD_PB_BLK_NAME"));
        
        return fieldElement;
        
    }
    
    
    /**
     * Hands the block to GridConvertor with the shared connection, the program code and the file
     * programFolder/<blockName>.xml, where dir is the programFolder path. Any failure is printed
     * and swallowed, so the canvas XML remains but no grid output appears.
     */
    void createGridElement(File file, String dir, String canvasName, String tableName) {
        try {
            GridConvertor gridConvertor = null;
            // A null applicationContext throws NullPointerException here, before GridConvertor is
            // created.
            applicationContext.getConfig();
            gridConvertor = new GridConvertor();
            gridConvertor.setApplicationContext(applicationContext);
            gridConvertor.convertor(file, dir, canvasName, con, progCode, tableName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    
    
    
    /**
     * creates ProgramField Element
     *
     * @param compName
     * @param rsTabFld
     * @param document
     * @return Element
     * @throws DOMException
     * @throws SQLException
     */
    Element createProgFieldElement(String compName, ResultSet rsTabFld, Document document) throws DOMException,
    SQLException {
        Element fieldElement = document.createElement(compName);
        int offset = inchToPixelConv(rsTabFld.getString("PFD_PROMPT_EDGE_OFFSET"));
        int x = inchToPixelConv(rsTabFld.getString("PFD_XPOS"));
        int y = inchToPixelConv(rsTabFld.getString("PFD_YPOS"));
        int textFieldLength = inchToPixelConv(rsTabFld.getString("PFD_DISP_LEN"));
        
        Font font = new Font("Arial", Font.PLAIN, 10);
        JLabel label = new JLabel("Test");
        label.setFont(font);
        FontMetrics fm = label.getFontMetrics(font);
        int strLength = 0;
        // createNonGridXML uses this builder for text items without a prompt, so strLength is 0 on
        // that path and the grid rule below leaves the width unchanged.
        if (rsTabFld.getString("PFD_PROMPT") == null) {
            strLength = fm.stringWidth("");
        } else {
            strLength = fm.stringWidth(rsTabFld.getString("PFD_PROMPT").trim());
        }
        
        // In a grid block, a display width shorter than the caption is raised to the caption
        // width. Example: display 30 and caption 45 give width 45, while outside a grid the width
        // stays 30.
        if(isGridBlock(rsTabFld.getString("PFD_PB_BLK_NAME")) && textFieldLength < strLength)
            textFieldLength = strLength;
        
        fieldElement.setAttribute("id", rsTabFld.getString("PFD_FLD_NAME"));
        fieldElement.setAttribute("left", Integer.toString(x));
        // The field starts at x with no caption space to its left, and its top is 5 pixels below
        // the converted y.
        fieldElement.setAttribute("top", Integer.toString(y + 5));
        fieldElement.setAttribute("width", Integer.toString(textFieldLength));
        fieldElement.setAttribute("height", "18");
        fieldElement.setAttribute("fgcolor", "");
        fieldElement.setAttribute("caption", rsTabFld.getString("PFD_PROMPT") != null ? rsTabFld
        .getString("PFD_PROMPT").trim() : "");
        fieldElement.setAttribute("enabled", "true");
        fieldElement.setAttribute("field-length", rsTabFld.getString("PFD_FLD_LEN"));
        fieldElement.setAttribute("visible", rsTabFld.getString("PFD_HIDE_YN_NUM").equals("1") ? "false" : "true");
        fieldElement.setAttribute("font-color", "");
        fieldElement.setAttribute("font-style", "");
        fieldElement.setAttribute("on-click", "");
        fieldElement.setAttribute("style", rsTabFld.getString("PFD_PROMPT_DISP_STYLE"));
        
        if (rsTabFld.getString("PFD_HINT") != null) {
            
            fieldElement.setAttribute("prompt-text", rsTabFld.getString("PFD_HINT"));
        }
        
        
        if (rsTabFld.getString("PFD_MANDATORY_YN_NUM").equals("1")) {
            
            fieldElement.setAttribute("mandatory", "true");
        }
        
        
        if (rsTabFld.getString("PFD_BASE_TAB_YN_NUM").equals("1")) {
            fieldElement.setAttribute("database-field", "true");
            
        }
        if ("1".equals(rsTabFld.getString("PFD_BASE_TAB_YN_NUM")))
            fieldElement.setAttribute("database-field", "true");
        else
            fieldElement.setAttribute("database-field", "false");
        
        if ("1".equals(rsTabFld.getString("PFD_UPPERCASE_YN_NUM"))) {
            
            fieldElement.setAttribute("case-restriction", "uppercase");
            fieldElement.setAttribute("mandatory", "false");
            fieldElement.setAttribute("case-restriction", "none");
        }
        // x-pos, y-pos and position use the raw PFD_XPOS and PFD_YPOS integers, not the pixel
        // values used for left and top. getInt gives 0 for null. Example: PFD_XPOS 72 gives x-pos
        // 72 but left 96.
        fieldElement.setAttribute("x-pos", Integer.valueOf(rsTabFld.getInt("PFD_XPOS")).toString());
        fieldElement.setAttribute("y-pos", Integer.valueOf(rsTabFld.getInt("PFD_YPOS")).toString());
        if ("1".equals(rsTabFld.getString("PFD_KEYB_NAV_YN_NUM")))
            fieldElement.setAttribute("navigable", "true");
        else
            fieldElement.setAttribute("navigable", "false");
        // tooltip-text is set from PFD_HINT with no null test, unlike prompt-text, which is set
        // only for a non-null hint.
        fieldElement.setAttribute("tooltip-text", rsTabFld.getString("PFD_HINT"));
        fieldElement.setAttribute("sequence-no",Integer.valueOf(rsTabFld.getInt("PFD_SEQ_NO")).toString());
        fieldElement.setAttribute("default-value",rsTabFld.getString("PFD_DFLT_VALUE"));
        fieldElement.setAttribute("position", "" + rsTabFld.getInt("PFD_XPOS") + "," + rsTabFld.getInt("PFD_YPOS"));
        ////// insert Allowed
        
        if ("1".equals(rsTabFld.getString("PFD_ENTERABLE_YN_NUM")))
            
            fieldElement.setAttribute("insert-allowed","true");
        else
            fieldElement.setAttribute("insert-allowed","false");
        
        ////// Update Allowed
        
        if ("1".equals(rsTabFld.getString("PFD_UPDATEABLE_YN_NUM")))
            fieldElement.setAttribute("update-allowed","true");
        else
            fieldElement.setAttribute("update-allowed","false");
        
        //Database Fied --  and queryable
        
        if("true".equals(fieldElement.getAttribute("database-field")))
            fieldElement.setAttribute("queryable","true");
        else
            fieldElement.setAttribute("queryable","false");
        // data-type and item-type carry the raw codes from the field row.
        fieldElement.setAttribute("data-type",rsTabFld.getString("PFD_DATA_TYPE"));
        fieldElement.setAttribute("item-type",rsTabFld.getString("PFD_FORM_ITEM_TYPE"));
        
        // The attributes from here on repeat names set earlier; a DOM setAttribute replaces the
        // value, so the XML holds the last one written.
        fieldElement.setAttribute("fgcolor", "");
        fieldElement.setAttribute("caption", rsTabFld.getString("PFD_PROMPT") != null ? rsTabFld
        .getString("PFD_PROMPT").trim() : "");
        fieldElement.setAttribute("enabled", "true");
        fieldElement.setAttribute("visible", rsTabFld.getString("PFD_HIDE_YN_NUM").equals("1") ? "false" : "true");
        fieldElement.setAttribute("font-color", "");
        fieldElement.setAttribute("font-style", "");
        fieldElement.setAttribute("on-click", "");
        fieldElement.setAttribute("style", rsTabFld.getString("PFD_PROMPT_DISP_STYLE"));
        
        
        if (rsTabFld.getString("PFD_HINT") != null) {
            fieldElement.setAttribute("prompt-text", rsTabFld.getString("PFD_HINT"));
        }
        
        //-----Mandatory--------
        
        if (rsTabFld.getString("PFD_MANDATORY_YN_NUM").equals("1")) {
            
            fieldElement.setAttribute("mandatory", "true");
            
        } else {
            // mandatory of No is Not Mandatory.
            fieldElement.setAttribute("mandatory", "false");
        }
        
        
        //Database Fied
        
        if (rsTabFld.getString("PFD_BASE_TAB_YN_NUM").equals("1"))
            fieldElement.setAttribute("database-field", "true");
        else
            fieldElement.setAttribute("database-field", "false");
        
        fieldElement.setAttribute("block-name",rsTabFld.getString("PFD_PB_BLK_NAME")==null?"":
            rsTabFld.getString("PFD_PB_BLK_NAME"));
        
        return fieldElement;
    }


/**
 * Builds a hidden, non-database text field with id ROWID, initial value new and width 50.
 * createNonGridXML adds one to every form.
 */
Element createRowIdFieldElement(String compName, Document document) throws DOMException, SQLException {
    Element fieldElement = document.createElement(compName);
    
    fieldElement.setAttribute("id", "ROWID");
    fieldElement.setAttribute("value", "new");
    fieldElement.setAttribute("width", "50");
    fieldElement.setAttribute("fgcolor", "");
    fieldElement.setAttribute("caption", "ROW-ID");
    fieldElement.setAttribute("enabled", "true");
    fieldElement.setAttribute("visible", "false");
    fieldElement.setAttribute("database-field", "false");
    return fieldElement;
}

/**
 * Has the same shape as the ROWID field but uses the id ROW_STATUS. createNonGridXML adds it only
 * to grid blocks.
 */
Element createRowStatusFieldElement(String compName, Document document) throws DOMException, SQLException {
    Element fieldElement = document.createElement(compName);
    
    fieldElement.setAttribute("id", "ROW_STATUS");
    fieldElement.setAttribute("value", "new");
    fieldElement.setAttribute("width", "50");
    fieldElement.setAttribute("fgcolor", "");
    fieldElement.setAttribute("caption", "Row Status");
    fieldElement.setAttribute("enabled", "true");
    fieldElement.setAttribute("visible", "false");
    fieldElement.setAttribute("database-field", "false");
    return fieldElement;
}


/**
 * creates Label Element
 * D-label, H-hidden
 *
 * @param compName
 * @param rsTabFld
 * @param document
 * @return Element
 * @throws DOMException
 * @throws SQLException
 */
Element createLabelFieldElement(String compName, ResultSet rsTabFld, Document document) throws DOMException,
SQLException {
    Element fieldElement = document.createElement(compName);
    int offset = inchToPixelConv(rsTabFld.getString("PFD_PROMPT_EDGE_OFFSET"));
    int x = inchToPixelConv(rsTabFld.getString("PFD_XPOS"));
    int y = inchToPixelConv(rsTabFld.getString("PFD_YPOS"));
    int textFieldLength = inchToPixelConv(rsTabFld.getString("PFD_DISP_LEN"));
    fieldElement.setAttribute("id", rsTabFld.getString("PFD_FLD_NAME"));
    fieldElement.setAttribute("left", Integer.toString(x));
    // Like the plain text field, the label starts at x and sits 5 pixels below the converted y.
    fieldElement.setAttribute("top", Integer.toString(y + 5));
    // A null or 0 PFD_DISP_LEN converts to 0 and gets a default width of 200. Any other integer
    // keeps its converted width; for example, 1 gives 1 * 96 / 72 = 1.
    fieldElement.setAttribute("width", Integer.toString(textFieldLength).equals("0") ? "200" : Integer
    .toString(textFieldLength));
    
    fieldElement.setAttribute("height", "18");
    fieldElement.setAttribute("fgcolor", "");
    fieldElement.setAttribute("align", "right");
    fieldElement.setAttribute("caption", rsTabFld.getString("PFD_PROMPT") != null ? rsTabFld
    .getString("PFD_PROMPT").trim() : "");
    
    fieldElement.setAttribute("enabled", "true");
    fieldElement.setAttribute("visible", rsTabFld.getString("PFD_HIDE_YN_NUM").equals("1") ? "false" : "true");
    fieldElement.setAttribute("item-type", rsTabFld.getString("PFD_FORM_ITEM_TYPE"));
    fieldElement.setAttribute("font-color", "");
    fieldElement.setAttribute("font-style", "");
    fieldElement.setAttribute("on-click", "");
    fieldElement.setAttribute("style", rsTabFld.getString("PFD_PROMPT_DISP_STYLE"));
    
    if (rsTabFld.getString("PFD_HINT") != null) {
        
        fieldElement.setAttribute("prompt-text", rsTabFld.getString("PFD_HINT"));
    }
    
    
    
    //-----Mandatory--------
    
    if (rsTabFld.getString("PFD_MANDATORY_YN_NUM").equals("1")) {
        
        fieldElement.setAttribute("mandatory", "true");
        
    } else {
        // mandatory of No is Not Mandatory.
        fieldElement.setAttribute("mandatory", "false");
    }
    
    
    //Database Fied --  and queryable
    
    if (rsTabFld.getString("PFD_BASE_TAB_YN_NUM").equals("1"))
        fieldElement.setAttribute("database-field", "true");
    else
        fieldElement.setAttribute("database-field", "false");
    
    if("true".equals(fieldElement.getAttribute("database-field")))
        fieldElement.setAttribute("queryable","true");
    else
        fieldElement.setAttribute("queryable","false");
    
    fieldElement.setAttribute("block-name", rsTabFld.getString("PFD_PB_BLK_NAME")==null?"":
        rsTabFld.getString("PFD_PB_BLK_NAME"));
    
    return fieldElement;
}


/**
 * creates Boiler Plate Text-Field Element
 *
 * @param compName
 * @param rsTabFld
 * @param document
 * @return Element
 * @throws DOMException
 * @throws SQLException
 */
Element createBoilerPlateTextFieldElement(String compName, ResultSet rsTabFld, Document document)
throws DOMException, SQLException {
    Element fieldElement = document.createElement(compName);
    int offset = inchToPixelConv(rsTabFld.getString("PFD_PROMPT_EDGE_OFFSET"));
    int x = inchToPixelConv(rsTabFld.getString("PFD_XPOS"));
    int y = inchToPixelConv(rsTabFld.getString("PFD_YPOS"));
    int textFieldWidth = inchToPixelConv(rsTabFld.getString("PFD_DISP_LEN"));
    
    Font font = new Font("Arial", Font.PLAIN, 10);
    JLabel label = new JLabel("Test");
    label.setFont(font);
    
    FontMetrics fm = label.getFontMetrics(font);
    
    int strLength = 0;
    if (rsTabFld.getString("PFD_PROMPT") == null) {
        strLength = fm.stringWidth("");
    } else {
        strLength = fm.stringWidth(rsTabFld.getString("PFD_PROMPT").trim());
    }
    // The caption goes to the left of x, using the same arithmetic as the other boilerplate
    // builders: left = x - caption - offset and textFieldLeft = caption + offset.
    String labelLeft = Integer.toString((x - strLength-offset));
    String labelTop = Integer.toString(y);
    String labelWidth = Integer.toString(strLength);
    String textLeft = Integer.toString(Integer.parseInt(labelWidth) + offset);
    String textTop = Integer.toString(y);
    String textWidth = Integer.toString(textFieldWidth);
    String textHt = "18";
    
    //Case Restriction
    
    if ("1".equals(rsTabFld.getString("PFD_UPPERCASE_YN_NUM"))) {
        
        // Only the text 1 in PFD_UPPERCASE_YN_NUM gives uppercase. A null or any other value gives
        // none.
        fieldElement.setAttribute("case-restriction", "uppercase");
        
    } else{
        
        fieldElement.setAttribute("case-restriction", "none");
    }
    ////  x-pos
    
    fieldElement.setAttribute("x-pos", Integer.valueOf(rsTabFld.getInt("PFD_XPOS")).toString());
    
    ////  y-pos
    
    fieldElement.setAttribute("y-pos", Integer.valueOf(rsTabFld.getInt("PFD_YPOS")).toString());
    
    ////  Keyboard Navigation
    
    if ("1".equals(rsTabFld.getString("PFD_KEYB_NAV_YN_NUM")))
        fieldElement.setAttribute("navigable", "true");
    else
        fieldElement.setAttribute("navigable", "false");
    
    
    //in a grid block the text field is widened to fit its caption
    
    
    if(isGridBlock(rsTabFld.getString("PFD_PB_BLK_NAME")) && textFieldWidth < strLength)
        textFieldWidth = strLength + 10 ;
    
    ////  Tool-Tip
    
    fieldElement.setAttribute("tooltip-text", rsTabFld.getString("PFD_HINT"));
    
    ////  Sequence Number
    
    fieldElement.setAttribute("sequence-no",Integer.valueOf(rsTabFld.getInt("PFD_SEQ_NO")).toString());
    
    ////  Default Value
    fieldElement.setAttribute("default-value",rsTabFld.getString("PFD_DFLT_VALUE"));
    
    ////  position (x-pos, y-pos)
    
    fieldElement.setAttribute("position", "" + rsTabFld.getInt("PFD_XPOS") + "," + rsTabFld.getInt("PFD_YPOS"));
    
    ////// insert Allowed
    
    if ("1".equals(rsTabFld.getString("PFD_ENTERABLE_YN_NUM")))
        
        fieldElement.setAttribute("insert-allowed","true");
    else
        fieldElement.setAttribute("insert-allowed","false");
    
    ////// Update Allowed
    
    if ("1".equals(rsTabFld.getString("PFD_UPDATEABLE_YN_NUM")))
        fieldElement.setAttribute("update-allowed","true");
    else
        fieldElement.setAttribute("update-allowed","false");
    
    ////// queryable
    
    if ("1".equals(rsTabFld.getString("PFD_CASE_INSENS_QRY_NUM")))
        fieldElement.setAttribute("queryable","true");
    else
        fieldElement.setAttribute("queryable","false");
    
    
    ////// data type
    
    fieldElement.setAttribute("data-type",rsTabFld.getString("PFD_DATA_TYPE"));
    
    ////// item type
    
    fieldElement.setAttribute("item-type",rsTabFld.getString("PFD_FORM_ITEM_TYPE"));
    
    ////////
    
    String bpLeft = Integer.toString(Integer.parseInt(labelLeft));
    String bpTop = textTop;
    // The overall width uses the display width string taken before the grid widening. Example:
    // caption 60 and display 40 in a grid block give width 60 + 40 + 14 = 114, while
    // textFieldWidth below is 70.
    String bpwidth = Integer.toString(Integer.parseInt(labelWidth) + Integer.parseInt(textWidth) +14);
    String bpHt = Integer.toString(Integer.parseInt(textHt) + 5);
    
    
    fieldElement.setAttribute("id", rsTabFld.getString("PFD_FLD_NAME"));
    
    
    fieldElement.setAttribute("left", bpLeft);
    fieldElement.setAttribute("top", bpTop);
    fieldElement.setAttribute("width", bpwidth);
    fieldElement.setAttribute("height", bpHt);
    fieldElement.setAttribute("captionWidth", labelWidth);
    fieldElement.setAttribute("captionHeight", "18");
    fieldElement.setAttribute("textFieldLeft", textLeft);
    // When the block is a grid and the display width is shorter than the caption, textFieldWidth
    // is caption + 10. Otherwise it is the converted PFD_DISP_LEN.
    fieldElement.setAttribute("textFieldWidth", Integer.toString(textFieldWidth));
    fieldElement.setAttribute("textFieldHeight", "18");
    
    fieldElement.setAttribute("bgcolor", "#FFFFFF");
    fieldElement.setAttribute("fgcolor", "#000000");
    fieldElement.setAttribute("caption", rsTabFld.getString("PFD_PROMPT") != null ? rsTabFld
    .getString("PFD_PROMPT").trim() : "");
    fieldElement.setAttribute("value", "");
    fieldElement.setAttribute("enabled", "true");
    fieldElement.setAttribute("field-length", rsTabFld.getString("PFD_FLD_LEN"));
    fieldElement.setAttribute("visible", rsTabFld.getString("PFD_HIDE_YN_NUM").equals("1") ? "false" : "true");
    fieldElement.setAttribute("font-color", "");
    fieldElement.setAttribute("font-style", "");
    fieldElement.setAttribute("on-click", "");
    fieldElement.setAttribute("style", rsTabFld.getString("PFD_PROMPT_DISP_STYLE"));
    
    if (rsTabFld.getString("PFD_HINT") != null) {
        fieldElement.setAttribute("prompt-text", rsTabFld.getString("PFD_HINT"));
    }
    
    //-----Mandatory--------
    
    if ("1".equals(rsTabFld.getString("PFD_MANDATORY_YN_NUM"))) {
        
        fieldElement.setAttribute("mandatory", "true");
        
    } else {
        // mandatory of No is Not Mandatory.
        fieldElement.setAttribute("mandatory", "false");
    }
    
    
    
    //Database Fied --  and queryable
    
    if ("1".equals(rsTabFld.getString("PFD_BASE_TAB_YN_NUM")))
        fieldElement.setAttribute("database-field", "true");
    else
        fieldElement.setAttribute("database-field", "false");
    
    // This is the queryable value left on the element. It matches database-field and replaces the
    // value taken earlier from PFD_CASE_INSENS_QRY_NUM.
    if("true".equals(fieldElement.getAttribute("database-field")))
        fieldElement.setAttribute("queryable","true");
    else
        fieldElement.setAttribute("queryable","false");
    fieldElement.setAttribute("block-name", rsTabFld.getString("PFD_PB_BLK_NAME")==null?"":
        rsTabFld.getString("PFD_PB_BLK_NAME"));
    
    
    
    return fieldElement;
}
/**
 * creates checkBox Element
 *
 * @param compName
 * @param rsTabFld
 * @param document
 * @return Element
 * @throws DOMException
 * @throws SQLException
 */
Element createCheckBoxElement(String compName, ResultSet rsTabFld, Document document) throws DOMException,
SQLException {
    // A null prompt becomes the empty string here, so this builder accepts rows without a prompt
    // and gives them a caption width of 0.
    String pfd_prompt = rsTabFld.getString("PFD_PROMPT") == null ? "" : rsTabFld.getString("PFD_PROMPT").trim();
    Element fieldElement = document.createElement(compName);
    fieldElement.setAttribute("id", rsTabFld.getString("PFD_FLD_NAME"));
    int offset = inchToPixelConv(rsTabFld.getString("PFD_PROMPT_EDGE_OFFSET"));
    int x = inchToPixelConv(rsTabFld.getString("PFD_XPOS"));
    int y = inchToPixelConv(rsTabFld.getString("PFD_YPOS"));
    Font font = new Font("Arial", Font.PLAIN, 10);
    JLabel label = new JLabel("Test");
    label.setFont(font);
    FontMetrics fm = label.getFontMetrics(font);
    int strLength = fm.stringWidth(pfd_prompt.trim());
    // Example: x 128, caption 40 and offset 8 give left 80 and width 40 + 8 + 21 = 69, so the
    // component ends at pixel 149.
    String checkBoxLeft = Integer.toString(x - strLength - offset);
    String checkBoxWidth = Integer.toString(strLength + offset + 21);
    
    //Case Restriction
    
    if ("1".equals(rsTabFld.getString("PFD_UPPERCASE_YN_NUM"))) {
        
        fieldElement.setAttribute("case-restriction", "uppercase");
    }else{
        
        fieldElement.setAttribute("case-restriction", "none");
    }
    ////  x-pos
    
    fieldElement.setAttribute("x-pos", Integer.valueOf(rsTabFld.getInt("PFD_XPOS")).toString());
    
    ////  y-pos
    
    fieldElement.setAttribute("y-pos", Integer.valueOf(rsTabFld.getInt("PFD_YPOS")).toString());
    
    ////  Keyboard Navigation
    
    if ("1".equals(rsTabFld.getString("PFD_KEYB_NAV_YN_NUM")))
        fieldElement.setAttribute("navigable", "true");
    else
        fieldElement.setAttribute("navigable", "false");
    
    ////  Tool-Tip
    
    fieldElement.setAttribute("tooltip-text", rsTabFld.getString("PFD_HINT"));
    
    ////  Sequence Number
    
    fieldElement.setAttribute("sequence-no",Integer.valueOf(rsTabFld.getInt("PFD_SEQ_NO")).toString());
    
    ////  Default Value
    
    fieldElement.setAttribute("default-value",rsTabFld.getString("PFD_DFLT_VALUE"));
    
    ////  position (x-pos, y-pos)
    
    fieldElement.setAttribute("position", "" + rsTabFld.getInt("PFD_XPOS") + "," + rsTabFld.getInt("PFD_YPOS"));
    
    ////// insert Allowed
    
    if ("1".equals(rsTabFld.getString("PFD_ENTERABLE_YN_NUM")))
        
        fieldElement.setAttribute("insert-allowed","true");
    else
        fieldElement.setAttribute("insert-allowed","false");
    
    ////// Update Allowed
    
    if ("1".equals(rsTabFld.getString("PFD_UPDATEABLE_YN_NUM")))
        fieldElement.setAttribute("update-allowed","true");
    else
        fieldElement.setAttribute("update-allowed","false");
    
    ////// queryable
    
    if ("1".equals(rsTabFld.getString("PFD_CASE_INSENS_QRY_NUM")))
        fieldElement.setAttribute("queryable","true");
    else
        fieldElement.setAttribute("queryable","false");
    
    
    ////// data type
    
    fieldElement.setAttribute("data-type",rsTabFld.getString("PFD_DATA_TYPE"));
    
    ////// item type
    
    fieldElement.setAttribute("item-type",rsTabFld.getString("PFD_FORM_ITEM_TYPE"));
    
    ////////
    
    fieldElement.setAttribute("left", checkBoxLeft);
    fieldElement.setAttribute("top", Integer.toString(y));
    fieldElement.setAttribute("width", checkBoxWidth);
    fieldElement.setAttribute("height", "18");
    fieldElement.setAttribute("align", "leading");
    fieldElement.setAttribute("bgcolor", "#FFFFFF");
    fieldElement.setAttribute("fgcolor", "#000000");
    fieldElement.setAttribute("caption", pfd_prompt);
    fieldElement.setAttribute("value", "");
    fieldElement.setAttribute("enabled", "true");
    fieldElement.setAttribute("visible", rsTabFld.getString("PFD_HIDE_YN_NUM").equals("1") ? "false" : "true");
    fieldElement.setAttribute("font-color", "");
    fieldElement.setAttribute("font-style", "");
    fieldElement.setAttribute("on-click", "");
    fieldElement.setAttribute("style", rsTabFld.getString("PFD_PROMPT_DISP_STYLE"));
    
    if (rsTabFld.getString("PFD_HINT") != null) {
        
        fieldElement.setAttribute("prompt-text", rsTabFld.getString("PFD_HINT"));
    }
    
    
    if (rsTabFld.getString("PFD_MANDATORY_YN_NUM").equals("1")) {
        
        fieldElement.setAttribute("mandatory", "true");
        
    } else {
        // mandatory of No is Not Mandatory.
        fieldElement.setAttribute("mandatory", "false");
    }
    
    
    //Database Fied --  and queryable
    
    if (rsTabFld.getString("PFD_BASE_TAB_YN_NUM").equals("1"))
        fieldElement.setAttribute("database-field", "true");
    else
        fieldElement.setAttribute("database-field", "false");
    
    // As in the text field builder, the final queryable value follows database-field and replaces
    // the one taken from PFD_CASE_INSENS_QRY_NUM.
    if("true".equals(fieldElement.getAttribute("database-field")))
        fieldElement.setAttribute("queryable","true");
    else
        fieldElement.setAttribute("queryable","false");
    
    fieldElement.setAttribute("block-name", rsTabFld.getString("PFD_PB_BLK_NAME")==null?"":
        rsTabFld.getString("PFD_PB_BLK_NAME"));
    
    return fieldElement;
}


/**
 * Converts a numeric text column to pixels. A null gives 0; otherwise the trimmed text goes to
 * PointToPixel. Text such as 1.5 or blank text throws NumberFormatException from Integer.parseInt.
 */
protected int inchToPixelConv(String inch) {
    
    //a missing value converts to 0
    if(inch == null ){
        return 0;
    }
    inch = inch.trim();
    return PointToPixel(inch);
}

/**
 * Integer arithmetic multiplies first and then divides, truncating toward zero: 72 gives 96, 36
 * gives 48, and 10 gives 13 (960 / 72 = 13.33). Values above about 22 million overflow int in the
 * multiplication.
 */
private int PointToPixel(String points) {
    // 72 points = 1 inch, 96 pixels = 1 inch, so 1 point = 96/72 pixels
    
    int pixls = Integer.parseInt(points);
    pixls = pixls * 96 / 72; // Conversion of point to pixels
    
    return pixls;
}


/**
 * creates BoilerPlateComboBox Element
 *
 * @param compName
 * @param rsTabFld
 * @param document
 * @return Element
 * @throws DOMException
 * @throws SQLException
 */
Element createBoilerPlateComboBoxElement(String compName, ResultSet rsTabFld, Document document) throws DOMException,
SQLException {
    
    Element fieldElement = document.createElement(compName);
    String pfd_prompt = rsTabFld.getString("PFD_PROMPT") == null ? "" : rsTabFld.getString("PFD_PROMPT").trim();
    int offset = inchToPixelConv(rsTabFld.getString("PFD_PROMPT_EDGE_OFFSET"));
    int x = inchToPixelConv(rsTabFld.getString("PFD_XPOS"));
    int y = inchToPixelConv(rsTabFld.getString("PFD_YPOS"));
    int comboTextLength = inchToPixelConv(rsTabFld.getString("PFD_DISP_LEN"));
    Font font = new Font("Arial", Font.PLAIN, 10);
    JLabel label = new JLabel("Test");
    label.setFont(font);
    FontMetrics fm = label.getFontMetrics(font);
    // A null prompt was read as empty just above, so its caption width is 0.
    int strLength = fm.stringWidth(pfd_prompt.trim());
    
    //Case Restriction
    
    if ("1".equals(rsTabFld.getString("PFD_UPPERCASE_YN_NUM"))) {
        
        fieldElement.setAttribute("case-restriction", "uppercase");
    }else{
        
        fieldElement.setAttribute("case-restriction", "none");
    }
    ////  x-pos
    
    fieldElement.setAttribute("x-pos", Integer.valueOf(rsTabFld.getInt("PFD_XPOS")).toString());
    
    ////  y-pos
    
    fieldElement.setAttribute("y-pos", Integer.valueOf(rsTabFld.getInt("PFD_YPOS")).toString());
    
    ////  Keyboard Navigation
    
    if ("1".equals(rsTabFld.getString("PFD_KEYB_NAV_YN_NUM")))
        fieldElement.setAttribute("navigable", "true");
    else
        fieldElement.setAttribute("navigable", "false");
    
    ////  Tool-Tip
    
    fieldElement.setAttribute("tooltip-text", rsTabFld.getString("PFD_HINT"));
    
    ////  Sequence Number
    
    fieldElement.setAttribute("sequence-no",Integer.valueOf(rsTabFld.getInt("PFD_SEQ_NO")).toString());
    
    ////  Default Value
    
    fieldElement.setAttribute("default-value",rsTabFld.getString("PFD_DFLT_VALUE"));
    
    ////  position (x-pos, y-pos)
    
    fieldElement.setAttribute("position", "" + rsTabFld.getInt("PFD_XPOS") + "," + rsTabFld.getInt("PFD_YPOS"));
    
    ////// insert Allowed
    
    if ("1".equals(rsTabFld.getString("PFD_ENTERABLE_YN_NUM")))
        
        fieldElement.setAttribute("insert-allowed","true");
    else
        fieldElement.setAttribute("insert-allowed","false");
    
    ////// Update Allowed
    
    if ("1".equals(rsTabFld.getString("PFD_UPDATEABLE_YN_NUM")))
        fieldElement.setAttribute("update-allowed","true");
    else
        fieldElement.setAttribute("update-allowed","false");
    
    ////// queryable
    
    if ("1".equals(rsTabFld.getString("PFD_CASE_INSENS_QRY_NUM")))
        fieldElement.setAttribute("queryable","true");
    else
        fieldElement.setAttribute("queryable","false");
    
    ////// data type
    
    fieldElement.setAttribute("data-type",rsTabFld.getString("PFD_DATA_TYPE"));
    
    ////// item type
    
    fieldElement.setAttribute("item-type",rsTabFld.getString("PFD_FORM_ITEM_TYPE"));
    
    ////////
    
    
    String labelLeft = Integer.toString((x - strLength-offset));
    String labelTop = Integer.toString(y);
    String labelWidth = Integer.toString(strLength);
    String comboLeft = Integer.toString(Integer.parseInt(labelWidth) + offset);
    String comboTop = Integer.toString(y);
    
    // In a grid block, a combo width shorter than the caption is raised to exactly the caption
    // width, with no +10 as in the boilerplate text field.
    comboTextLength = isGridBlock(rsTabFld.getString("PFD_PB_BLK_NAME"))&& comboTextLength < strLength ? strLength : comboTextLength;
    
    String comboWidth = Integer.toString(comboTextLength);
    String comboHt = "18";
    
    
    String bpLeft = Integer.toString(Integer.parseInt(labelLeft));
    String bpTop = comboTop;
    // Example: caption 40, offset 8 and combo width 96 give left x - 48, comboLeft 48, width 40 +
    // 96 + 15 = 151 and height 23.
    String bpwidth = Integer.toString(Integer.parseInt(labelWidth) + Integer.parseInt(comboWidth) +15);
    String bpHt = Integer.toString(Integer.parseInt(comboHt) + 5);
    
    
    fieldElement.setAttribute("id", rsTabFld.getString("PFD_FLD_NAME"));
    
    
    fieldElement.setAttribute("left", bpLeft);
    
    fieldElement.setAttribute("top", bpTop);
    fieldElement.setAttribute("width", bpwidth);
    fieldElement.setAttribute("height", bpHt);
    fieldElement.setAttribute("captionWidth", labelWidth);
    fieldElement.setAttribute("captionHeight", "18");
    fieldElement.setAttribute("comboLeft", comboLeft);
    fieldElement.setAttribute("comboWidth", comboWidth);
    fieldElement.setAttribute("comboHeight", "18");
    fieldElement.setAttribute("bgcolor", "#FFFFFF");
    fieldElement.setAttribute("fgcolor", "#000000");
    fieldElement.setAttribute("caption", pfd_prompt);
    fieldElement.setAttribute("value", "");
    fieldElement.setAttribute("enabled", "true");
    fieldElement.setAttribute("visible", rsTabFld.getString("PFD_HIDE_YN_NUM").equals("1") ? "false" : "true");
    fieldElement.setAttribute("font-color", "");
    fieldElement.setAttribute("font-style", "");
    fieldElement.setAttribute("on-click", "");
    fieldElement.setAttribute("style", rsTabFld.getString("PFD_PROMPT_DISP_STYLE"));
     // Every combo box is given the same rich-client list data source class, with where-from set
     // to the field name.
     fieldElement.setAttribute("datasource-class", "com.taltalix.apps.tahoe.gui.thick.ds.RichClientDBListDataSource");   
     fieldElement.setAttribute("where-from", rsTabFld.getString("PFD_FLD_NAME"));   
    if (rsTabFld.getString("PFD_HINT") != null) {
        fieldElement.setAttribute("prompt-text", rsTabFld.getString("PFD_HINT"));
    }
    
    //-----Mandatory--------
    
    if (rsTabFld.getString("PFD_MANDATORY_YN_NUM").equals("1")) {
        
        fieldElement.setAttribute("mandatory", "true");
        
    } else {
        // mandatory of No is Not Mandatory.
        fieldElement.setAttribute("mandatory", "false");
    }
    
    //Database Fied --  and queryable
    
    if (rsTabFld.getString("PFD_BASE_TAB_YN_NUM").equals("1")){
        
        fieldElement.setAttribute("database-field", "true");
    } else{
        
        fieldElement.setAttribute("database-field", "false");
    }
    if("true".equals(fieldElement.getAttribute("database-field")))
        fieldElement.setAttribute("queryable","true");
    else
        fieldElement.setAttribute("queryable","false");
    
    fieldElement.setAttribute("block-name", rsTabFld.getString("PFD_PB_BLK_NAME")==null?"":
        rsTabFld.getString("PFD_PB_BLK_NAME"));
    
    
    return fieldElement;
}


/**
 * Writes one properties file per IM_LIST_ITEM_DEFN row of the program to
 * <path>/Programs/<progCode>/field-definitions/combobox/<block>/<field>.properties, holding
 * db.query, text.column and value.column. It also sets the progCode field to its argument.
 */
public void migrateListItemConfiguration(String progCode , String path) throws SQLException, IOException {
    // One Properties object is reused for all rows. Each row sets the same three keys, so each
    // file holds only that row's values.
    Properties prop = new Properties();
    this.progCode = progCode;
    FileOutputStream out;
    PreparedStatement psListItem;
    String queryForListItem = "select LID_BLOCK_NAME,LID_FIELD_NAME,LID_QUERY,LID_LIST_ELEMENT,LID_LIST_VALUE from IM_LIST_ITEM_DEFN where LID_PROG_CODE= ?";
    String blockName, fieldName, query,text, value;
    String[] input = { progCode };
    try {
        psListItem = con.prepareStatement(queryForListItem, ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY);
        ResultSet rst = getResultData(psListItem, input);
        // A null result set stops the step with a RuntimeException. An empty result set simply
        // writes nothing.
        if (rst == null) {
            
            throw new RuntimeException("No data found for " + progCode + " --> to populate list item data");
            
        }
        // beforeFirst relies on the scrollable result set type requested above.
        rst.beforeFirst();
        while (rst.next()) {
            blockName = rst.getString("LID_BLOCK_NAME");
            fieldName = rst.getString("LID_FIELD_NAME");
            query = rst.getString("LID_QUERY");
            text = rst.getString("LID_LIST_ELEMENT");
            value = rst.getString("LID_LIST_VALUE");
            //create folder if not exists
            File comboboxFolder = new File(path+File.separator+"Programs" + File.separator +   progCode + File.separator + "field-definitions" + File.separator + "combobox" + File.separator + blockName);
            if(!comboboxFolder.exists())
                comboboxFolder.mkdirs();
            
            out = new FileOutputStream(new File(path+File.separator+"Programs" + File.separator + progCode +  File.separator + "field-definitions" + File.separator + "combobox" +  File.separator + blockName + File.separator+ fieldName+".properties"));
            // setProperty rejects a null value with NullPointerException, so a row with a null
            // query, element or value column fails the whole step through the catch below.
            prop.setProperty("db.query", query);
            prop.setProperty("text.column", text);
            prop.setProperty("value.column", value);
            // store escapes keys and values and writes a timestamp comment line first. Passing
            // null adds no extra comment.
            prop.store(out, null);
            out.flush();
            out.close();
        }
        rst.close();
        psListItem.close();
    } catch (Exception ex) {
        throw new RuntimeException("Exception while creating ListItemConfiguration for program : " + progCode
        + "   Message : " + ex.getMessage());
    }
}



/**
 * Delegates to CanvasConvertor.getResultData with the same statement and inputs.
 * migrateListItemConfiguration treats a null return as no data.
 */
public ResultSet getResultData(PreparedStatement pstmt, String[] input) {
    return CanvasConvertor.getResultData(pstmt, input);
}



/**
 * Writes <fileName>.xml in programFolder with a relationship root holding one block element per
 * relation row. Each block gets its parent, column links, child query, table, default where
 * clause, sequence and on-request flag. An existing file makes the method return at once, and a
 * result with no rows raises a RuntimeException.
 */
public void createInterBlockRelationship(String fileName, String tableName) throws SQLException {
    
    if (new File(programFolder, fileName + ".xml").exists()) {
        return;
    }
    
    Document document = new DocumentImpl();
    Element relationElement = document.createElement("relationship");
    // The union takes relation rows that have a block table plus control-block header rows
    // (BLR_CTRL_BLK_HDR_YN = 1). Both are joined to IM_PROG_BLOCK for PB_SEQ_NO, which orders the
    // blocks, and UNION drops duplicate rows.
    String query = "SELECT A.*,B.PB_SEQ_NO FROM IM_BLOCK_RELATION A,IM_PROG_BLOCK B WHERE A.BLR_PROG_CODE = ? and A.BLR_BLK_TAB_NAME IS NOT NULL AND A.BLR_PROG_CODE = B.PB_PROG_CODE AND A.BLR_BLK_NAME = B.PB_BLK_NAME union SELECT A.*,B.PB_SEQ_NO FROM IM_BLOCK_RELATION A,IM_PROG_BLOCK B WHERE A.BLR_PROG_CODE = ? AND A.BLR_PROG_CODE = B.PB_PROG_CODE AND BLR_CTRL_BLK_HDR_YN = 1 AND A.BLR_BLK_NAME = B.PB_BLK_NAME order by PB_SEQ_NO";
    
    int count = 0;
    try {
        
        // Scrollable so that the emptiness test can rewind with beforeFirst.
        PreparedStatement interBlockStatement = con.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY);
        interBlockStatement.setString(1, progCode);
        interBlockStatement.setString(2, progCode);
        
        ResultSet rs = interBlockStatement.executeQuery();
        System.out.println("ProgramCanvasConvertor.createInterBlockRelationship() Query ::: " + query);
        if (!rs.next()) {
            rs.close();
            // This RuntimeException is not an SQLException, so it passes the catch below unchanged
            // and reaches migrate.
            throw new RuntimeException("No data to create InterBlockRelationship xml for program : " + progCode);
        } else {
            rs.beforeFirst();
        }
        while (rs.next()) {
            count++;
            
            Element blockElement = document.createElement("block");
            // The block name goes through gridChecking, so a block showing more than one record is
            // named <name>-grid here; the parent name gets the same treatment below.
            blockElement.setAttribute("name", gridChecking(rs.getString("BLR_CANVAS_XML_NAME")).trim());
            String parentTableName = rs.getString("BLR_PARENT_TAB_NAME");
            // A null parent becomes the empty string, which gridChecking then looks up like any
            // other name.
            String parentBlockName = rs.getString("BLR_PARENT_BLK_NAME") != null ? rs.getString("BLR_PARENT_BLK_NAME")
            .trim() : "";
            parentBlockName = gridChecking(parentBlockName);
            blockElement.setAttribute("parentTable", parentTableName);
            blockElement.setAttribute("parent", parentBlockName);
            // Column links are built from BLR_RELATION first. buildQuery then derives the query
            // attribute from the same relation text.
            blockElement = createColumnLinkData(blockElement, rs.getString("BLR_RELATION"), document, parentTableName);
            blockElement.setAttribute("query", buildQuery(rs, parentTableName));
            blockElement.setAttribute("table", rs.getString("BLR_BLK_TAB_NAME"));
            blockElement.setAttribute("dflt-where",rs.getString("BLR_DFLT_WHERE"));
            blockElement.setAttribute("sequence-no",rs.getString("BLR_TAB_SEQ_NO"));
            // on request option on block level
            String onReqQuery = "SELECT PCL_ON_REQUEST_YN FROM IM_PROG_CANVAS_LBL WHERE PCL_PROG_CODE = ? AND PCL_CANVAS_NAME = ? AND PCL_TYPE = 'C' AND PCL_INST_CODE  IS NULL";
            // One extra query per block reads the on-request flag from the canvas's C row. When
            // several rows exist the last one wins, and with none no on-request attribute is
            // written.
            PreparedStatement onReqQueryStmt = con.prepareStatement(onReqQuery);
            onReqQueryStmt.setString(1, progCode);
            onReqQueryStmt.setString(2, rs.getString("BLR_CANVAS_XML_NAME").trim());
            ResultSet onReqQueryRs = onReqQueryStmt.executeQuery();
            while(onReqQueryRs.next()) {
                if(onReqQueryRs.getString("PCL_ON_REQUEST_YN") != null && !"".equals(onReqQueryRs.getString("PCL_ON_REQUEST_YN"))) {
                    blockElement.setAttribute("on-request", onReqQueryRs.getString("PCL_ON_REQUEST_YN").equals("1") ? "true" : "false");
                } else {
                    blockElement.setAttribute("on-request", "false");
                }
            }
            onReqQueryRs.close();
            onReqQueryStmt.close();
            
            
            relationElement.appendChild(blockElement);
            
        }
    } catch (SQLException se) {
        throw new RuntimeException("Exception when creating InterBlockRelationship xml for program:" + progCode
        + "Message :" + se.getMessage());
        
        
    }
    
    document.appendChild(relationElement);
    FileOutputStream out = null;
    try {
        // Reaching this point means at least one row was read, because an empty result has already
        // thrown above.
        if (count <= 0) {
            return;
        }
        out = new FileOutputStream(new File(programFolder, fileName + ".xml"));
    } catch (FileNotFoundException e2) {
        e2.printStackTrace();
    }
    try {
        XUtils.save(document, out);
        out.close();
    } catch (IOException e1) {
        e1.printStackTrace();
    }
}

/**
 * Appends column-link elements naming a child and a parent column to parentElement, from relation
 * text such as EMP.DEPTNO = DEPT.DEPTNO. A null or empty relation gives one link with empty names,
 * a relation without AND gives one link, and otherwise there is one link per part split on " AND
 * ".
 */
protected Element createColumnLinkData(Element parentElement, String relation,
Document document, String parentTableName) {
    
    if(null == relation || "".equals(relation)) {
        
        Element columnLink = document.createElement("column-link");
        columnLink.setAttribute("child", "");
        columnLink.setAttribute("parent", "");
        
        parentElement.appendChild(columnLink);
        
    } else if(!relation.contains("AND")) {
        
        Element columnLink = document.createElement("column-link");
        // Example: with parent DEPT, EMP.DEPTNO = DEPT.DEPTNO splits into EMP.DEPTNO and
        // DEPT.DEPTNO. The side whose table is not DEPT gives child DEPTNO, and the DEPT side
        // gives parent DEPTNO. A side without a dot throws ArrayIndexOutOfBoundsException, and
        // parentTableName must be non-null on this path.
        String [] linkDataArray = relation.split("\\=");
        for(String fieldId : linkDataArray) {
            if(!parentTableName.equals(fieldId.split("\\.")[0].trim())) {
                String childLink = fieldId.split("\\.")[1].trim();
                columnLink.setAttribute("child", childLink);
            }
            
            if(parentTableName.equals(fieldId.split("\\.")[0].trim())) {
                String parentLink = fieldId.split("\\.")[1].trim();
                columnLink.setAttribute("parent", parentLink);
            }
        }
        parentElement.appendChild(columnLink);
    } else {
        boolean childFalg = true;
        // Example: EMP.A = DEPT.A AND EMP.B = DEPT.B with parent DEPT yields two column-link
        // elements, A to A and B to B.
        String [] andDataArray = relation.split(" AND ");
        for(String linkData : andDataArray) {
            String [] linkDataArray = linkData.split("\\=");
            Element columnLink = document.createElement("column-link");
            for(String fieldId : linkDataArray) {
                if(!parentTableName.equals(fieldId.split("\\.")[0].trim())) {
                    String childLink = fieldId.split("\\.")[1].trim();
                    columnLink.setAttribute("child", childLink);
                }
                if(parentTableName.equals(fieldId.split("\\.")[0].trim())) {
                    String parentLink = fieldId.split("\\.")[1].trim();
                    columnLink.setAttribute("parent", parentLink);
                }
            }
            parentElement.appendChild(columnLink);
        }
    }
    return parentElement;
    
    
}

/**
 * Returns BLR_SELECT_STMT. When BLR_RELATION and BLR_PARENT_BLK_NAME are both set, it appends a
 * WHERE clause that refers to parent values as $TABLE.COLUMN$. Example: SELECT * FROM EMP with
 * relation EMP.DEPTNO = DEPT.DEPTNO and parent table DEPT becomes SELECT * FROM EMP WHERE
 * DEPTNO=$DEPT.DEPTNO$.
 */
protected String buildQuery(ResultSet rs, String parentTableName) {
    String query = "";
    String tableName = "";
    
    try {
        query = rs.getString("BLR_SELECT_STMT");
        
        tableName = rs.getString("BLR_BLK_TAB_NAME");
        if(rs.getString("BLR_RELATION") != null && rs.getString
        ("BLR_PARENT_BLK_NAME") != null) {
            query = query + " WHERE ";
            // A relation that contains AND anywhere in its text goes to buildWhereCondition.
            // Otherwise a single equality is built from getChildLink and getParentLink.
            if(rs.getString("BLR_RELATION").contains("AND")) {
                query = query + buildWhereCondition(rs.getString("BLR_RELATION"), parentTableName, tableName);
            } else {
                query = query + getChildLink(rs.getString("BLR_RELATION"), parentTableName, rs.
                getString("BLR_BLK_TAB_NAME"));
                query = query + "=";
                query = query + "$" + rs.getString("BLR_PARENT_TAB_NAME") + "." + getParentLink
                (rs.getString("BLR_RELATION"), parentTableName) + "$";
                
            }
        }
    }catch (SQLException e) {
        // A database error is printed, and whatever query text was built up to that point is
        // returned, possibly empty.
        e.printStackTrace();
    }
    return query;
    
}

/**
 * Scans the sides of = in order and returns the column of the first side whose table is not the
 * parent. When the child and parent tables are the same, the first side's column is returned; for
 * example, DEPT.ID = DEPT.PARENT_ID with both tables DEPT gives ID. Returns empty for a null
 * relation or when nothing matches.
 */
private String getChildLink(String string, String parentTableName, String tableName) {
    if(null == string) {
        return "";
    }
    String [] links = string.split("=");
    System.out.println("ProgramCanvasConvertor.getChildLink() -0- Input = [" + string + "]");
    for(String linkData : links) {
        String [] parentLinks = linkData.split("\\.");
        System.out.println("ProgramCanvasConvertor.getChildLink() -1- link = [" + linkData + "]");
        
        if(!parentLinks[0].trim().equals(parentTableName)) {
            return parentLinks[1].trim();
        } else {
            if(parentTableName.equals(tableName)) {
                return parentLinks[1].trim();
            }
        }
    }
    return "";
}

/**
 * Returns the column of the first side whose table is the parent table, so for DEPT.ID =
 * DEPT.PARENT_ID with parent DEPT it also gives ID. Returns empty for a null relation or when no
 * side matches.
 */
private String getParentLink(String string, String parentTableName) {
    if(null == string) {
        return "";
    }
    String [] links = string.split("=");
    for(String linkData : links) {
        String [] parentLinks = linkData.split("\\.");
        if(parentLinks[0].trim().equals(parentTableName)) {
            return parentLinks[1].trim();
        }
    }
    return "";
}




/**
 * Appends -grid to canvasName when the first IM_PROG_BLOCK row for the block resolved through
 * getBlockTableName has PB_RECS_DISP above 1; otherwise the name is returned unchanged. Example:
 * ORDERS with PB_RECS_DISP 10 becomes ORDERS-grid, and with 1 or no row it stays ORDERS. Each call
 * runs two queries.
 */
public String gridChecking(String canvasName)throws SQLException {
    
    PreparedStatement stmtGrid;
    ResultSet gridRS;
    String gridQuery = "select pb_recs_disp  from IM_PROG_BLOCK where pb_prog_code=? and pb_blk_name =?";
    stmtGrid = con.prepareStatement(gridQuery);
    stmtGrid.setString(1, progCode);
    stmtGrid.setString(2, getBlockTableName(canvasName));
    gridRS = stmtGrid.executeQuery();
    if (gridRS.next() && gridRS.getInt("PB_RECS_DISP") > 1) {
        canvasName = canvasName + "-grid";
    }
    gridRS.close();
    stmtGrid.close();
    return canvasName;
}

/**
 * Creates button element in the block in which the button is placed
 *
 * @param compName
 * @param rsFld
 * @param document
 * @return
 */
Element createButtonElement(String compName, ResultSet rsFld,Document document){
    
    // Builds a button from an IM_PROG_CANVAS_LBL row, using PCL_CANVAS_NAME as its id. Any error,
    // including a null PCL_HIDE_YN_NUM, is printed, and the element is returned with the
    // attributes set up to that point.
    Element buttonElement = document.createElement(compName);
    try{
        int x = inchToPixelConv(rsFld.getString("PCL_XPOS"));
        int y = inchToPixelConv(rsFld.getString("PCL_YPOS"));
        // The height is taken as stored, while left, top and width go through inchToPixelConv.
        // Example: PCL_HT 20 and PCL_WIDTH 72 give height 20 and width 96.
        int height = rsFld.getInt("PCL_HT");
        int width = inchToPixelConv(rsFld.getString("PCL_WIDTH"));
        String label = rsFld.getString("PCL_LBL") != null ? rsFld.getString("PCL_LBL").trim() : "";
        String identity = rsFld.getString("PCL_CANVAS_NAME");
        
        buttonElement.setAttribute("left", Integer.toString(x));
        buttonElement.setAttribute("top", Integer.toString(y));
        buttonElement.setAttribute("height", Integer.toString(height));
        buttonElement.setAttribute("width", Integer.toString(width));
        buttonElement.setAttribute("caption", label);
        buttonElement.setAttribute("value", "");
        buttonElement.setAttribute("id", identity);
        buttonElement.setAttribute("block-name", rsFld.getString("PCL_BLK_NAME"));
        buttonElement.setAttribute("enabled", "true");
        buttonElement.setAttribute("visible", rsFld.getString("PCL_HIDE_YN_NUM").equals("1") ? "false"
        : "true");
        buttonElement.setAttribute("font-size",rsFld.getString("PCL_FONT_SIZE"));
        
    }catch(Exception e1){
        e1.printStackTrace();
    }
    
    return buttonElement;
}

/**
 * Builds the where condition joining the child table to the parent table
 * for a relation made of several AND-ed links.
 *
 * @param data
 * @param parentTableName
 * @param tableName
 * @return
 */
protected String buildWhereCondition(String data, String parentTableName, String tableName){
    // Example: with parent DEPT, "EMP.A = DEPT.A AND EMP.B = DEPT.B" gives "A=$DEPT.A$ AND
    // B=$DEPT.B$". Here the split is on " AND " with its spaces.
    String query = "";
    String [] andDataArray = data.split(" AND ");
    for(String linkData : andDataArray) {
        String [] linkDataArray = linkData.split("\\=");
        boolean childFlag = true;
        String leftSideData = "";  //<CHILD LINK>=
        String rightSideData = "";// $<PARENT TABLE>.<LINK>$
        // Each part contributes <child column>= from the side whose table is tableName and
        // $parent.column$ AND from the parent side. A part matching neither table contributes
        // nothing.
        for(String fieldId : linkDataArray) {
            if(fieldId.split("\\.")[0].trim().equals(parentTableName)) {
                rightSideData = "$" + fieldId.split("\\.")[0].trim() + "." + fieldId.split("\\.")[1].trim() + "$ AND ";
            }
            if(fieldId.split("\\.")[0].trim().equals(tableName)) {
                leftSideData = fieldId.split("\\.")[1].trim() + "=";
            }
        }
        query = query + leftSideData + rightSideData;
    }
    System.out.println("ProgramCanvasConvertor.buildWhereCondition() -before doing junk substring- " + query);
    // Every part that has a parent side ends in " AND ", so the last five characters are cut off.
    // Example: A=$DEPT.A$ AND B=$DEPT.B$ AND loses its trailing " AND ".
    if(query.endsWith(" AND ")) {
        query = query.substring(0,query.length() - 5);
    }
    System.out.println("ProgramCanvasConvertor.buildWhereCondition() -1- " + query);         
    return query;
}


/**
 * Writes callform-relationship.xml in programFolder with one call-relation element per joined row
 * where this program is the caller, copying the IFH_ and IFD_ columns as attributes. The file is
 * written even when there are no rows and replaces any existing file, unlike the canvas and
 * relationship files.
 */
public void createCallFormRelationship() throws SQLException  {
    
    PreparedStatement stmt1 = null;
    ResultSet rs = null;
    // Header and detail are joined on IFD_IFH_SYS_ID, so a header with several details produces
    // one element per detail, each repeating the header columns.
    String FormLevelQuery = "select * from IM_FORM_ID_HDR,IM_FORM_ID_DTL where IM_FORM_ID_HDR.IFH_SYS_ID = IM_FORM_ID_DTL.IFD_IFH_SYS_ID and IFH_CALLING_PROG_CODE = ?";
    
    try {
        //creating document and root element
        Document doc = new DocumentImpl();
        Element outputElement    = doc.createElement("call-relationship");
        stmt1 = con.prepareStatement(FormLevelQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY);
        stmt1.setString(1, progCode);
        rs = stmt1.executeQuery();
        while(rs.next()){
            // creating parent and appending detail to it
            Element parentParamElement    = doc.createElement  ("call-relation");
            parentParamElement.setAttribute("ifh-sys-id", rs.getString("IFH_SYS_ID"));
            parentParamElement.setAttribute("ifh-calling-prog-code", rs.getString("IFH_CALLING_PROG_CODE"));
            parentParamElement.setAttribute("ifh-calling-inst-code", rs.getString("IFH_CALLING_INST_CODE"));
            parentParamElement.setAttribute("ifh-cr-uid", rs.getString("IFH_CR_UID"));
            parentParamElement.setAttribute("ifh-cr-dt", rs.getString("IFH_CR_DT"));
            parentParamElement.setAttribute("ifh-upd-uid", rs.getString("IFH_UPD_UID"));
            parentParamElement.setAttribute("ifh-upd-dt", rs.getString("IFH_UPD_DT"));
            parentParamElement.setAttribute("ifd-sys-id", rs.getString("IFD_SYS_ID"));
            parentParamElement.setAttribute("ifd-ifh-sys-id", rs.getString("IFD_IFH_SYS_ID"));
            parentParamElement.setAttribute("ifd-called-prog-code", rs.getString("IFD_CALLED_PROG_CODE"));
            parentParamElement.setAttribute("ifd-called-inst-code", rs.getString("IFD_CALLED_INST_CODE"));
            parentParamElement.setAttribute("ifd-cr-uid", rs.getString("IFD_CR_UID"));
            parentParamElement.setAttribute("ifd-cr-dt", rs.getString("IFD_CR_DATE"));
            parentParamElement.setAttribute("ifd-upd-uid", rs.getString("IFD_UPD_UID"));
            parentParamElement.setAttribute("ifd-upd-dt", rs.getString("IFD_UPD_DATE"));
            outputElement.appendChild(parentParamElement);
        }
        doc.appendChild(outputElement);
        FileOutputStream fileOut = null;
        
        // writing the document to file
        fileOut = new FileOutputStream(new File(programFolder, "callform-relationship.xml"));
        // finally closes the stream even when saving fails, and the exception still reaches the
        // catch below.
        try {
            XUtils.save(doc, fileOut);
        } finally {
            fileOut.close();
        }
    } catch (Exception e) {
        // On any failure the shared connection is closed before the rethrow, so any later database
        // call on this converter fails.
        con.close();
        throw new RuntimeException("Exception when creatingcallform-relationship xml for program:" + progCode
                                   + "Message : " + e.getMessage());
    }
    
}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	/**
	 * Must be called before migrate when grid blocks exist, because createGridElement passes this
	 * context on to GridConvertor.
	 */
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
    
}
