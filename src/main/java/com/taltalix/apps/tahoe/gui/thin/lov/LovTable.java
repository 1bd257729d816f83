/*
 * Builds the list-of-values table for the current form field. initialize walks the field's
 * LovDetail entries and picks the first one that applies. For that entry it loads a ListOfValues
 * definition and resource bundle, records column headers and widths, and may run the first query
 * at once. executeLovQuery hands the stored sort, order, case, form, block and field state to a
 * LovPopulator and keeps the returned rows in data. The application context and the form, block
 * and field values are read on the dynamic, conditional and query paths, so they are set before
 * initialize.
 */
package com.taltalix.apps.tahoe.gui.thin.lov;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.lov.ColumnDefinitions;
import com.taltalix.apps.tahoe.gui.thick.lov.LovDetail;
import com.taltalix.apps.tahoe.html.renderer.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.IAttributeListener;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LovTable {

	/**
	 * Field name passed to the populator and to the condition query; on the dynamic path it is
	 * also the prefix of the repository key.
	 */
	String currentField;
	ApplicationContext applicationContext;
	
	/** Current field block */
	String currentBlock;
	
	/** Current form */
	String currentForm;		
	
	/** LovDetails object  */
	LovDetails lovDetails;
	
	/** LovDetail object */
	public LovDetail lovDetail;
	/**
	 * Definition loaded by the last matching detail; each dynamic, static or conditional match
	 * replaces it.
	 */
	ListOfValues lov;
	String lov_code;
	String lov_mode;
	public String lov_type;
	String init_sort_col;
	String currentQuery = null; 
	Vector<IAttributeListener> attributeListeners = new Vector<IAttributeListener>();
	String autoQuery = null;	 
	
	/** CoLumn names for LOV form */
	public String[] columnNames = null; 
	
	/** Column width for LOV form */
	public String[] columnWidth = null;
	/**
	 * Rows of the last executed query; stays null until executeLovQuery runs.
	 */
	Object[][] data;
	/**
	 * Holds zero rows until setTableStructure replaces it with a 50-row grid of empty strings.
	 */
	Object[][]   emptyData = new Object[0][];
	ResourceBundle lovResource = null;
	/**
	 * Sort and order values start as null and are only passed through to the populator on each
	 * query.
	 */
	String sortString = null;
	String orderString = null;
	/**
	 * Case flag passed to the populator as case-sensitivity information; it defaults to "0".
	 */
	String caseString = "0";
	int lovTableWidth = 0;
	int gridRowCount = 0;
	
	/** Query mode flag */
	boolean QUERY_MODE = false;
	
	/** LOV title */
	String lovTitle;
	
	/** LOV description */
	String lovDescription;
	
	
	/*
	 * Start of getters and setters
	 */
	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}
	
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
	
	public String getCaseString() {
		return caseString;
	}
	public void setCaseString(String caseString) {
		this.caseString = caseString;
	}
	public String[] getColumnNames() {
		return columnNames;
	}
	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}
	public String[] getColumnWidth() {
		return columnWidth;
	}
	public void setColumnWidth(String[] columnWidth) {
		this.columnWidth = columnWidth;
	}
	public String getCurrentBLock() {
		return currentBlock;
	}
	public void setCurrentBLock(String currentBLock) {
		this.currentBlock = currentBLock;
	}
	public String getCurrentField() {
		return currentField;
	}
	public void setCurrentField(String currentField) {
		this.currentField = currentField;
	}
	public String getCurrentForm() {
		return currentForm;
	}
	public void setCurrentForm(String currentForm) {
		this.currentForm = currentForm;
	}
	public ListOfValues getLov() {
		return lov;
	}
	public void setLov(ListOfValues lov) {
		this.lov = lov;
	}
	
	public int getLovTableWidth() {
		return lovTableWidth;
	}
	public void setLovTableWidth(int lovTableWidth) {
		this.lovTableWidth = lovTableWidth;
	}
	public String getAutoQuery() {
		return this.autoQuery;
	}
	public void setCurrentQuery(String currentQuery) {
		this.currentQuery = currentQuery;
	}
	
	public String getCurrentQuery() {
		return this.currentQuery;
	}
	
	public Object[][] getData() {
		return data;
	}
	public Object[][] getEmptyData() {
		return emptyData;
	}
	public int getGridRowCount() {
		return gridRowCount;
	}
	public String getLov_code() {
		return lov_code;
	}
	public String getLov_mode() {
		return lov_mode;
	}
	public String getLov_type() {
		return lov_type;
	}
	public ResourceBundle getLovResource() {
		return lovResource;
	}
	public String getOrderString() {
		return orderString;
	}
	public String getSortString() {
		return sortString;
	}
	
	/*
	 * End of getters and setters
	 */
	
	
	
	public void initialize(LovDetails lovDetails){
                                     // Entries are read by the keys 1 to size, so the details are
                                     // expected to be numbered from 1 with no gaps.
                                     SortedHashtable lovTable = lovDetails.getLovTable();
                                     for(int i=0;i<lovTable.size();i++){
                                    	 
                                    	 // The public lovDetail field is overwritten on every
                                    	 // pass. If no entry matches, it keeps the last entry, and
                                    	 // a later executeLovQuery passes that entry to the
                                    	 // populator.
                                    	 lovDetail = (LovDetail) lovTable.get(i+1); 
                            			 String frz_yn = lovDetail.getAttributeAsString("ld-frz-yn").trim();
                            			 System.out.println("frz_yn : " + frz_yn);
                            			 
                            			 // Only entries whose frz flag parses to 0 are considered;
                            			 // a flag that is not numeric makes parseInt throw
                            			 // NumberFormatException and ends the scan.
                            			 if(Integer.parseInt(frz_yn) == 0 ) {
                                    		 
                                    	 int cond_yn = Integer.parseInt(lovDetail.getAttributeAsString("ld-cond-yn").trim());
                                    	String cond_stmt = lovDetail.getAttributeAsString("ld-cond-stmt");
                                    	
	                                     System.out.println("LovTable.initialize() : " + cond_yn);
	
	                                     // The "dynamicLov" marker is checked before the cond
	                                     // flag, so such an entry becomes dynamic whatever its
	                                     // cond flag says.
	                                     if("dynamicLov".equals(cond_stmt))  {
	                                    	 createDynamicLov(lovDetail); 
	                                    	 // Returning here means the first applying entry wins
	                                    	 // and later entries are never examined.
	                                    	 return;
	                                     }
	                                     
	                                     if(cond_yn == 0 )
	                                     {
	                                   	  	createStaticLov(lovDetail);
	                                   	  	return;
	                                     }
		                                     else {
		                                   	 System.out.println("In Conditional LOV");
		                                   		System.out.println("SEQ NO [" + lovDetail.getAttributeAsString("ld-seq-no") + "]");
		                                   		// A conditional entry is decided by a
		                                   		// business-service round trip
		                                   		// (validateConditionStmt), so each conditional entry
		                                   		// checked costs one service call.
		                                   		boolean cond_chk = validateConditionStmt(cond_stmt, lovDetail);
		                                   		System.out.println("Cond_CHECK "+cond_chk);
		                                   		if(cond_chk) {
			                                    	 lov_code = lovDetail.getAttributeAsString("ld-lov-code");
			                                    	 lov_mode = lovDetail.getAttributeAsString("ld-lov-mode");
			                                    	 lov_type = lovDetail.getAttributeAsString("ld-lov-type");
			                                    	 init_sort_col = lovDetail.getAttributeAsString("ld-initial-sort-col");
			                                    	 lov = getLovFromRepository(lovDetail);
			                                    	 
			                                    	 // The bundle name comes from the loaded definition's
			                                    	 // lh-lov-code attribute, not from the detail's code,
			                                    	 // and is always looked up in the English locale.
			                                    	 lovResource = ResourceBundle.getBundle("forms.LOV-Repository.resources." + lov.getAttribute("lh-lov-code"), Locale.ENGLISH);
			                                     	lovTitle = lovResource.getString("lhm-title");
			                                     	
			                                     	autoQuery = (String)lov.getAttribute("lh-auto-qry-yn");
				                       	  			
				                       	  			SortedHashtable columnTable = lov.getColumnDefinitionTable();
				                       	  			String[] headers = new String[columnTable.size()];
				                       	  			String[] colWidth = new String[columnTable.size()];
				                       	  			
				                       	  			for(int j=0;j<columnTable.size();j++) {
				                       	  				ColumnDefinitions col = (ColumnDefinitions) columnTable.get(j+1);
				                       	  				headers[j] = (String)col.getAttribute("lcd-col-name");
				                       	  				colWidth[j] = (String)col.getAttribute("lcd-col-width");
				                       	  				System.out.println("Column Name : "+headers[j]);
				                       	  			}
				                       	  		
				                       	  			setTableStructure(headers,colWidth);
				                       	  			
				                       	  			// Only the value "1" triggers loading of page 1; any
				                       	  			// other value leaves data unset until a query is
				                       	  			// run.
				                       	  			if(autoQuery.equals("1")) {
		                       	  						executeLovQuery(1);
		                       	  			}
		                                   			
		                                   			return;
		                                   		}
		                                   		// A false condition falls through, and the loop
		                                   		// moves on to the next entry.
		                                   		System.out.println("false");
		                                     }
                            			 }
                                     }
	}
	
	
	
	private void createDynamicLov(LovDetail lovDetail) {
		System.out.println("-----------IN DYNAMIC LOV----------");
		lov_code = lovDetail.getAttributeAsString("ld-lov-code");
		lov_mode = lovDetail.getAttributeAsString("ld-lov-mode");
		// A detail without a type is treated as type "1" on this path only; the static and
		// conditional paths copy the attribute as it is.
		lov_type = lovDetail.getAttributeAsString("ld-lov-type") == null ? "1" : lovDetail.getAttributeAsString("ld-lov-type");
		init_sort_col = lovDetail.getAttributeAsString("ld-initial-sort-col");
		// The repository key is the field name followed by the code, so field "CUST" with code
		// "L01" looks up "CUSTL01" in the hashtable stored under "dynamic.lov.repository".
		DynamicLov dynamicLov = 
		(DynamicLov)((Hashtable)applicationContext.getAttribute("dynamic.lov.repository")).get((this.currentField)+lov_code);
		lov = dynamicLov.getDynamicLovObject();
		// Title and labels come from a resource object built by the DynamicLov instance rather
		// than from a bundle file.
		lovResource = dynamicLov.new MyResources();
		lovTitle = lovResource.getString("lhm-title");
		autoQuery = (String)lov.getAttribute("lh-auto-qry-yn");
		SortedHashtable columnTable = lov.getColumnDefinitionTable();
		String[] headers = new String[columnTable.size()];
		String[] colWidth = new String[columnTable.size()];
		for(int j=0;j<columnTable.size();j++) {
   	  		ColumnDefinitions col = (ColumnDefinitions) columnTable.get(j+1);
   	  		headers[j] = (String)col.getAttribute("lcd-col-name");
   	  		colWidth[j] = (String)col.getAttribute("lcd-col-width");
   	  		System.out.println("Column Name : "+headers[j]);
		}
		setTableStructure(headers,colWidth);
		if(autoQuery.equals("1")) {
	  		executeLovQuery(1);
	  			
		}
	}

	private void createStaticLov(LovDetail lovDetail){
		
		System.out.println("In Static LOV");
	   	 lov_code = lovDetail.getAttributeAsString("ld-lov-code");
    	 lov_mode = lovDetail.getAttributeAsString("ld-lov-mode");
    	 lov_type = lovDetail.getAttributeAsString("ld-lov-type");
    	 init_sort_col = lovDetail.getAttributeAsString("ld-initial-sort-col");
    	 // lov_code must already be set here, because getLovFromRepository builds the file path
    	 // from that field rather than from its argument.
    	 lov = getLovFromRepository(lovDetail);
    	 
    	 System.out.println("LovTable.createStaticLov() -------- "+lov_code);
    	 lovResource = ResourceBundle.getBundle("forms.LOV-Repository.resources." + lov.getAttribute("lh-lov-code"), Locale.ENGLISH);
     	  lovTitle = lovResource.getString("lhm-title");
     	
     	
     	autoQuery = (String)lov.getAttribute("lh-auto-qry-yn");
  			
  			SortedHashtable columnTable = lov.getColumnDefinitionTable();
  			String[] headers = new String[columnTable.size()];
  			String[] colWidth = new String[columnTable.size()];
  			
  			for(int j=0;j<columnTable.size();j++) {
  				ColumnDefinitions col = (ColumnDefinitions) columnTable.get(j+1);
  				headers[j] = (String)col.getAttribute("lcd-col-name");
  				colWidth[j] = (String)col.getAttribute("lcd-col-width");
  				System.out.println("Column Name : "+headers[j]);
  			}
  		
  			setTableStructure(headers,colWidth);
  			
  			if(autoQuery.equals("1")) {
  					
  					executeLovQuery(1);
  					
  			}
  				
		
	}
	
   /**
    * to initialize LOV objects
    */               
   private ListOfValues getLovFromRepository(LovDetail lovDetail) {
   	 	ListOfValues lov = new ListOfValues();
   	 	
   		// For example, lov_code "L01" gives "/forms/LOV-Repository/definitions/L01.xml".
   		String lovFilePath =  "/forms/LOV-Repository/definitions/" + lov_code + ".xml";
     	InputStream in = ResourceUtils.getStream(lovFilePath);
     	if(in == null){
     		// A missing definition aborts the whole initialize call with a RuntimeException, and
     		// no table structure is set.
     		throw new RuntimeException("LOV file not found "+ lovFilePath);
     	}
     
         lov.load(in);
         try {
			// A failure to close is only printed, since the definition has already been loaded.
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
         return lov;
   
	}
   
   
   /**
    * Runs the current query for one page without column filters; sort, order and case come from
    * the fields as they are at call time.
    */
   public void executeLovQuery(int pageIndex) {
		
		LovPopulator populator = new LovPopulator();
		populator.setSortOrder(sortString);
		populator.setOrderByClause(orderString);
		populator.setcaseSensitiveQueryInfo(caseString);
		populator.setApplicationContext(applicationContext);
		populator.setPageIndex(pageIndex);
		populator.setCurrentForm(currentForm);
		populator.setCurrentBlock(currentBlock);
		populator.setCurrentField(currentField);
		populator.setLov(lov);
		populator.setLovDetail(lovDetail);
		populator.setLovTable(this);
		// populateMatrix must run before getFinalQuery and getDataMatrix, which read what it
		// produced.
		populator.populateMatrix();
	    // The final query text is kept so callers can read it back through getCurrentQuery.
	    this.setCurrentQuery(populator.getFinalQuery());
		Matrix matrix = populator.getDataMatrix();
		// setRowData is called on the matrix before its rows are read into data.
		matrix.setRowData();
		assignDataValues(matrix.getRowData());
	}
   
   
	/**
	 * Same flow as the paged query above, but the populator also receives the user's column
	 * entries so the query can be narrowed by them.
	 */
	public void executeLovQuery(String[] colEntries,int pageIndex) {
		
		LovPopulator populator = new LovPopulator();
		populator.setSortOrder(sortString);
		populator.setOrderByClause(orderString);
		populator.setcaseSensitiveQueryInfo(caseString);
		populator.setApplicationContext(applicationContext);
		populator.setPageIndex(pageIndex);
		populator.setQueriedColumnEntries(colEntries);
		populator.setCurrentForm(currentForm);
		populator.setCurrentBlock(currentBlock);
		populator.setCurrentField(currentField);
		System.out.println("Query <<<:>>> "+lov.getAttribute("lh-sys-defn-qry"));
		populator.setLov(lov);
		
		populator.setLovDetail(lovDetail);
		populator.setLovTable(this);
		populator.populateMatrix();
		this.setCurrentQuery(populator.getFinalQuery());
		Matrix matrix = populator.getDataMatrix();
		matrix.setRowData();
		
		assignDataValues(matrix.getRowData());
	}
   
   
   
   private boolean validateConditionStmt(String cond_stmt,LovDetail lovDetail){
  	 
  	 
	   // The service object is taken from the context under "current.business.service" and casts
	   // directly to IBusinessService.
	   IBusinessService businessService = (IBusinessService) applicationContext.getAttribute("current.business.service");
		
		 Map output = businessService.execute("DBProcedure", prepareValidateInput(cond_stmt, lovDetail), applicationContext);
		 Map out = processValidateOutput(output);
		 
		 // out1 is the OUT parameter declared in prepareValidateInput. Only the exact value "Y"
		 // makes the condition true, and any other value makes it false.
		 if(out.get("out1").equals("Y")) {
			 return true;
		 }else{
			 return false;
		 }
	 
   }
   
   
   
   public Map prepareValidateInput(String cond_stmt,LovDetail lovDetail){
	   
	   // The raw condition is first passed through LovQueryUtil.processQuery together with the
	   // current form, block and field, and the result is what gets evaluated.
	   String result = LovQueryUtil.processQuery(lovDetail, cond_stmt,applicationContext,currentForm,currentBlock,currentField);
	   
		DocumentImpl doc = new org.apache.xerces.dom.DocumentImpl();

		Element inputElement = doc.createElement("input");
		 System.out.println("CLIENT ID :"+((String)applicationContext.getAttribute("$SESSION$.client-id")));
		  
		 inputElement.setAttribute("client-id", (String)applicationContext.getAttribute("$SESSION$.client-id"));
		 
		 // The request holds one parent param naming the procedure eval_expression. It carries one
		 // IN parameter, in1, with the condition and one OUT parameter, out1, for the verdict.
		 Element procedureElement = doc.createElement("param");
		 procedureElement.setAttribute("name","proc");
		 procedureElement.setAttribute("value", "eval_expression");
		 procedureElement.setAttribute("isParent", "true");
		 
		 Element paramElement1 = doc.createElement("param");
		 paramElement1.setAttribute("type", "IN");
		 paramElement1.setAttribute("name", "in1");
		 paramElement1.setAttribute("datatype", "STRING");
		 // Only a leading "IF" keyword is stripped; other occurrences are kept. For example,
		 // "IF a=b" becomes " a=b".
		 paramElement1.setAttribute("value", result.replaceFirst("^\\s*IF\\b",""));
		 
		 procedureElement.appendChild(paramElement1);
		 
		 Element paramElement2 = doc.createElement("param");
		 paramElement2.setAttribute("type", "OUT");
		 paramElement2.setAttribute("name", "out1");
		 paramElement2.setAttribute("datatype", "STRING");
		 // out1 starts empty; its value is read back from the service's reply by
		 // processValidateOutput.
		 paramElement2.setAttribute("value", "");
		 
		 procedureElement.appendChild(paramElement2);
		 
		 inputElement.appendChild(procedureElement);
		 
		 
		 Map<String, String> inputMap = new HashMap<String, String>();
		 // The request element is sent as serialized XML text under "input", and the service
		 // address comes from the business.service.url system property.
		 inputMap.put("input", toString(inputElement));
		 inputMap.put("service", ResourceUtils.getSystemProperty("business.service.url"));
		 
		 System.out.println("input" + inputMap);
		 
		 return inputMap;
   }
   
   public Map processValidateOutput(Map outputMap) {
		// Parses the XML string stored under "output" and collects every param element anywhere in
		// it.
		String output = (String)outputMap.get("output");
		Map<String, String> out = new HashMap<String, String>();
		Document doc = XUtils.getRootElementFromString(output).getOwnerDocument();
		NodeList paramList = doc.getElementsByTagName("param");
		for(int i=0; i<paramList.getLength(); i++) {
			Element outputParamElement = (Element)paramList.item(i);
			// Each param's name maps to its value; if two params share a name, the later one in
			// document order wins.
			out.put(outputParamElement.getAttribute("name"), outputParamElement.getAttribute("value"));
		}
		return out;
	}
   
   
   private void setTableStructure(String[] headers,String[] colWidth) {
	   columnNames =headers;
	   columnWidth = colWidth;
	   // The placeholder grid always has 50 rows; with 3 columns it is a 50 by 3 array of empty
	   // strings.
	   emptyData = new Object[50][columnNames.length];
	   for(int i = 0; i < 50 ; i++) {
		   for(int j = 0; j < columnNames.length; j++) {
			   emptyData[i][j] = "";
		   }
	   }
   }

   private void assignDataValues(Object[][] matrixData) {
   		// The matrix array is stored as given, so later changes to it show in data.
   		data = matrixData;	
   }
   
   public String toString(Element inputElement) {
		
		// Serializes the element with XUtils.save into memory.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		String inputMapXMLString = "";
		
		try {
			
			XUtils.save(inputElement, out);
			// The bytes are decoded with the platform default charset.
			inputMapXMLString = new String(out.toByteArray());
			
		} catch (IOException e) {
			// On an IOException the trace is printed and an empty string is returned.
			e.printStackTrace();
		}
		
		return inputMapXMLString;
	}
}
