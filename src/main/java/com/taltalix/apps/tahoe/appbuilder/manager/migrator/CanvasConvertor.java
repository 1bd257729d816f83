/*
 * Drives the migration of program and instance canvases, and their LOV definitions, from database
 * rows into files under an output path. The constructor picks GL-specific or default program and
 * instance convertors from the migrator application.type setting, and loads default component
 * properties from palette XML files. build looks up an instance's program code, then runs the
 * program convertor, the instance convertor unless programOnly is set, and then the program and
 * instance LOV convertors. buildProgs treats the name as a program and runs the program and LOV
 * convertors. main reads names from a list file and calls one of the two for each line. The
 * connection is a static field, so the last instance constructed sets it for all instances.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.ComponentProperty;
import com.taltalix.apps.tahoe.appbuilder.guidesigner.ComponentPropertySet;
import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.gui.thick.TahoeDesktop;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.util.ResourceUtils;

public class CanvasConvertor {
   
  boolean INST_FLAG=true;
  static Connection con=null;
  /**
   * Current instance name; build and buildProgs overwrite it before use, and getProgramCode reads
   * it.
   */
  protected String inst_code = "PGIQ0049";
  String prog_code = null;
  File folder = null;
  	
  ApplicationContext applicationContext = null;
  
  /**
   * Maps each component type name to the ComponentPropertySet read from its palette XML; the
   * constructor fills it once.
   */
  Hashtable defaultComponentPropertyTable = new Hashtable();

  
  /**
   * Both are chosen in the constructor by application type and are used for every later build.
   */
  ProgramCanvasConvertor pConvertor = null;
  InstanceCanvasConvertor iConvertor = null;
  
  public CanvasConvertor(ApplicationContext applicationContext, Connection connection) throws Exception  {
	  this.applicationContext = applicationContext;
	  ConfigTable configTable = applicationContext.getConfig();
	  con=connection;
	  // Loads the palette defaults into the table before any convertor is created.
	  initComponentPropertyTable();
	  //get the values ..		
	  String applicationType = configTable.getProperty("migrator","application.type");
	  // The comparison ignores case, so gl and GL both select the GL convertors; a missing or
	  // different value selects the defaults.
	  if ("GL".equalsIgnoreCase(applicationType)) {
		  printAppType(applicationType, "Hence using GL specific code for migration.");
		  pConvertor = new GLProgramCanvasConvertor(con);
		  iConvertor = new GLInstanceCanvasConvertor(con, applicationContext);
	  } else {
		  printAppType(applicationType, "Using default code for migration.");
		  pConvertor = new ProgramCanvasConvertor(con);
		  iConvertor = new InstanceCanvasConvertor(con, applicationContext);
	  }
	  // Only the program convertor receives the context here; the instance convertor gets it
	  // through its constructor.
	  pConvertor.setApplicationContext(applicationContext);
  }
  
  public void printAppType(String applicationType, String message) {
	  System.out.println();
	  System.out.println();
	  System.out.println("--------------------------------------------------------------------------------");
	  System.out.println("Application Type {" + applicationType + "}. " + message);
	  System.out.println("--------------------------------------------------------------------------------");
	  System.out.println();
	  System.out.println();
  }
  
   /**
    * In program mode the name is used as both program code and instance code. The LOV step gets
    * the same name as its program code.
    */
   public void buildProgs(String path,String progName) throws Exception
   { 
     String progcode = progName;  
     inst_code = progName;
     folder = new File(path);
     try 
     {
	    // A null name skips all work without error.
	    if(progcode != null)
	    { 
	      pConvertor.migrate(progcode,path);
	          LovConvertor lConvertor = new LovConvertor(con);
	          lConvertor.Converter(progcode,inst_code,path);
	       
	   }  
     }
     catch(Exception ex) {
    	// The error is reported according to the migration-mode property: printed in cmd mode,
    	// shown as an alert in gui mode, neither otherwise. It is always rethrown so the caller
    	// sees it.
    	if ("cmd".equals(ResourceUtils.getSystemProperty("migration-mode"))) {
    	 System.out.println("Error during migration : " + ex.getMessage());
    	} else if ("gui".equals(ResourceUtils.getSystemProperty("migration-mode"))) {
    		applicationContext.alert(ex.getMessage());
    	}
        throw ex;
     }
     }
   
   /**
    * Runs the full build, including the instance canvas step.
    */
   public void build(String path,String progName) throws Exception {
	   build(path, progName, false);
   }
   
   public void build(String path,String progName, boolean programOnly) throws Exception {	  
	     // inst_code must be set before getProgramCode, which reads it to find the program.
	     inst_code = progName;
	     folder = new File(path);
	     prog_code=getProgramCode();  // Getting program code
	     try {
		     // An instance with no IM_INSTANCE row yields a null program code, and build then
		     // returns without migrating anything.
		     if(prog_code != null) {
		    	   // The order is program canvases, then instance canvases unless programOnly is
		    	   // set, then program LOVs, then instance LOVs.
		    	   pConvertor.migrate(prog_code,inst_code,path);
		    	   if (!programOnly) {
		    		   iConvertor.migrate(prog_code,inst_code,path);
		    	   }
		   
		    	  ProgramLovConvertor pLovConvertor = new ProgramLovConvertor(con);
		    	  pLovConvertor.Converter(prog_code,inst_code,path);
		       
		    	  InstanceLovConvertor iLovConvertor = new InstanceLovConvertor(con);
		    	  iLovConvertor.Converter(prog_code,inst_code,path);		    	  
		    }
	     } catch (Exception ex) {
	    	 if ("cmd".equals(ResourceUtils.getSystemProperty("migration-mode"))) {
	    		 System.out.println("Error during migration : " + ex.getMessage());
	    	}else if ("gui".equals(ResourceUtils.getSystemProperty("migration-mode"))) {
	    		applicationContext.alert(ex.getMessage());
	    	} 
	    	 throw ex;
	     }
		} 
       
       public String getProgramCode()throws SQLException
     {
       String progCode=null;
       // Returns the first row's INST_PROG_CODE, or null when the instance code has no row.
       String queryForCanvas="SELECT INST_PROG_CODE FROM IM_INSTANCE WHERE INST_CODE=?";
   	   String[] input = {inst_code};
   	     			
       PreparedStatement psCanvas = con.prepareStatement(queryForCanvas,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
       // getResultData prints any binding or execution error and returns null instead of a result
       // set.
       ResultSet rs = getResultData(psCanvas,input);
       if(rs.next())
        progCode = rs.getString("INST_PROG_CODE");		
       rs.close();
       psCanvas.close();
       return progCode;
      }
 
   
   public void closeConnection() 
   {
     if(con != null)
     {
      try
      {
	  con.close();
      }
      catch(SQLException e)
      {
	  e.printStackTrace();
      }
     }
   }
   
   /**
    * Binds input[0] to placeholder 1, input[1] to placeholder 2, and so on, then executes the
    * query; any exception is printed and null is returned.
    */
   public static ResultSet getResultData(PreparedStatement pstmt, String[] input) {
	   ResultSet rsTC =null;
	   try{
	      for(int i = 1 ; i <=input.length ; i++)
	      {
		  pstmt.setString(i,input[i-1]);
	      }
	      rsTC = pstmt.executeQuery();
	   } catch(Exception e){
		  e.printStackTrace();  
	   }
	   return rsTC;
	}
   
   /**
    * Opens a new connection from datasource.properties in a datasource folder beside the current
    * program's root directory; errors are printed and null is returned.
    */
   public  Connection getConnection() {
		
		Connection conn = null;
		
		IProgram currentProgram = (IProgram)applicationContext.getAttribute("current.program");
		
		File currentApplicationDirectory = new File(currentProgram.getRootDirectory().getAbsolutePath());
		File dataSourcePath = new File(currentApplicationDirectory.getParent() + "\\datasource\\datasource.properties");
		try {
			conn = DatabaseUtil.getConnection(dataSourcePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return conn;  
   }
   
	public void initComponentPropertyTable() {
		// The list is comma separated and its names are not trimmed; each name maps to
		// /config/palette/<name>.xml, so button gives /config/palette/button.xml.
		String componentNameList = ResourceUtils.getProperty("palette/component-names", "component.name.list");
		String[] componentNames = componentNameList.split(",");
		for (int i=0;i<componentNames.length;i++) {
			String comp=("/config/palette/" + componentNames[i] + ".xml");
			InputStream in = ResourceUtils.getStream(comp);
			
			// Each set is built from the open stream before it is closed; a duplicate name
			// replaces the earlier entry.
			defaultComponentPropertyTable.put(componentNames[i], new ComponentPropertySet(in, null));
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();  
			}
		}
		
	}
	
	/**
	 * Returns the default value of the first property named attributeName, or defaultValue when
	 * the type or the attribute is unknown.
	 */
	public String getDefaultAttribute(String componentType, String attributeName, String defaultValue) {
		ComponentPropertySet componentPropertySet = (ComponentPropertySet)defaultComponentPropertyTable.get(componentType);
		if (componentPropertySet != null) {
			Enumeration componentProperties = componentPropertySet.getPropertyElements();
			while (componentProperties.hasMoreElements()) {
				ComponentProperty property = (ComponentProperty)componentProperties.nextElement();
				if (attributeName.equals(property.getName())) {
					return property.getDefaultValue();
				}
			}
			return defaultValue;
		} else {
			return defaultValue;	
		}
	}
     public static void main(String args[]) throws Exception
      {
          // The arguments are: 0 data source file, 1 output path, 2 list of names, 3 log folder, 4
          // prog or inst. The log file is named by the current time in milliseconds.
          BufferedWriter out =  new BufferedWriter(new FileWriter(args[3]+ File.separator + System.currentTimeMillis()+".log"));
          Connection connection=DatabaseUtil.getConnection(new File(args[0]));
          String path=args[1];
          
          ApplicationContext applicationContext = new TahoeDesktop();
          
          CanvasConvertor canvasConvertor=new CanvasConvertor(applicationContext, connection);
      
          BufferedReader in = new BufferedReader(new FileReader(args[2]));
          String line =null;
          // Reading stops at end of file or at a line that is exactly -x- before trimming; blank
          // lines and lines starting with # are skipped.
          while ((line = in.readLine()) != null && !"-x-".equals(line)) {
              line=line.trim();
               if ("".equals(line) || line.startsWith("#")) {
                   continue;
               }               
            // A failure on one name is printed and the loop moves on to the next; a mode other
            // than prog or inst does nothing for any line.
            try
              {
                  if("prog".equalsIgnoreCase(args[4])) {
                      canvasConvertor.buildProgs(path,line);
                      out.write("Program by name ["+line+"] migrated successfully.");
                  }
                  else if("inst".equalsIgnoreCase(args[4])) {
                      canvasConvertor.build(path,line);
                      out.write("Instance by name ["+line+"] migrated successfully.");
                  }
             }catch(Exception ex){
                ex.printStackTrace();
             }
           }    
           in.close();
           out.flush();
           out.close();
       }
}
