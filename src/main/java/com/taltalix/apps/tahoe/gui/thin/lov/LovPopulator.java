/*
 * Fills a Matrix of rows for a list-of-values screen by running the LOV's query through a business
 * service taken from the application context. `populateMatrix` reads column headers from the
 * ListOfValues and calls `prepareInput`. `prepareInput` first asks a "DBProcedure" action for the
 * query's column names, then builds a paged "DBSelect" request. `processOutput` parses the
 * returned XML into rows. The LOV, lovDetail, context, lovTable and current form/block/field must
 * be set before `populateMatrix`. `finalQuery` is cached between calls, so paging outside query
 * mode reuses the same query.
 */
package com.taltalix.apps.tahoe.gui.thin.lov;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.lov.ColumnDefinitions;
import com.taltalix.apps.tahoe.gui.thick.lov.LovDetail;
import com.taltalix.apps.tahoe.html.renderer.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LovPopulator {
    private ListOfValues lov;
    private LovDetail lovDetail;

    /**
     * Result of the most recent `populateMatrix`; null before the first call.
     */
    private Matrix matrix;

    private  ApplicationContext context;

    private String currentBlock;
    private String currentForm;
    private String currentField;
    
    /**
     * Set by `populateMatrix` and used by `processOutput` to size each row, so `processOutput`
     * depends on `populateMatrix` having run first.
     */
    private int columnNo;
    
    private String sortString = null;
    private String orderString = null;
    private String caseString = null;
    private String[] queriedColumnEntries = null;
    /**
     * Query last sent; it survives between page requests.
     */
    private String finalQuery = null;
    
    
	/**
	 * Sent as the "pageindex" parameter of the select request.
	 */
	private int pageIndex;
	
	private LovTable lovTable;
    
    public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setQueriedColumnEntries(String[] colEntries) {
		queriedColumnEntries = colEntries;
    }

    public void setSortOrder(String sortString) {
		this.sortString = sortString;
	}

	public void setOrderByClause(String orderString) {
		this.orderString = orderString;
	}

	public void setcaseSensitiveQueryInfo(String caseString) {
		this.caseString = caseString;
	}

	public void setApplicationContext(ApplicationContext context){
    	this.context = context;
    }
    
	public ListOfValues getLov() {
		return lov;
	}

	public void setLov(ListOfValues lov) {
		this.lov = lov;
	}

	public void setLovDetail(LovDetail lovDetail){
    	this.lovDetail = lovDetail;
    }
    
    public Matrix getDataMatrix(){
    	return this.matrix;
    }

    public void populateMatrix(){
		matrix =  new Matrix();

    	SortedHashtable columnTable = lov.getColumnDefinitionTable();
    	String[] headers = new String[columnTable.size()];
    	// Reads keys 1 to n, so column sequence numbers must run from 1 without gaps; for example
    	// sequence numbers 1, 2 and 3 fill headers[0] to headers[2].
    	for(int i=0;i<columnTable.size();i++){
    		ColumnDefinitions col = (ColumnDefinitions)columnTable.get(i+1);
    		headers[i] = (String) col.getAttribute("lcd-col-name");
    		System.out.println("Column Name : "+headers[i]);
    	}

    	String selectStatement = (String)lov.getAttribute("lh-sys-defn-qry");
    	System.out.println("Select Statement : "+selectStatement);

    	columnNo = columnTable.size();
    	
    	// The context must hold an IBusinessService under "current.business.service".
    	IBusinessService businessService = (IBusinessService) context.getAttribute("current.business.service");

		// Execute the query and retrieve the values.
		Map output = businessService.execute("DBSelect",
				prepareInput(), context);

		System.out.println("Output Map : "+output);
		Matrix out  = null;
		System.out.println("result : "+output.get("result"));
		// On "SUCCESS" the parsed rows replace the matrix. On "FAILURE" the matrix becomes a new
		// empty Matrix. Any other result leaves the empty Matrix created at the start. A missing
		// "result" throws NullPointerException here.
		if(output.get("result").equals("SUCCESS")){
			out = processOutput(output);
			matrix = out;
		}else if(output.get("result").equals("FAILURE")){
			System.out.println("result is failure");
			Matrix emptyMatrix = new Matrix();
			String[] emptyRow = new String[headers.length];
			for(int i=0;i<headers.length;i++){
				emptyRow[i] = "NULL";
			}
			matrix = emptyMatrix;
		}
        System.out.println(" matrix :"+matrix.size());
		// Headers are applied last in every branch, overriding any set by `processOutput`.
		matrix.setHeaders(headers);


    }

    /**
     * Builds an "input" element carrying the session client id. Inside it sits a query "param"
     * with nested "pagesize" and "pageindex" params. The element is serialized into the "input"
     * entry, beside the "service" URL taken from a system property.
     */
    public Map prepareInput(){
		DocumentImpl doc = new DocumentImpl();

		Element inputElement = doc.createElement("input");
		// set the client id.
		inputElement.setAttribute("client-id",(String)context.getAttribute("$SESSION$.client-id"));

		Element selectElement = doc.createElement("param");
		selectElement.setAttribute("name","query");
    	
		// LovQueryUtil.processQuery derives the query text from the LOV's "lh-sys-defn-qry" using
		// lovDetail and the current form, block and field.
		String processedQuery = LovQueryUtil.processQuery(lovDetail,
				(String) lov.getAttribute("lh-sys-defn-qry"), context,
				currentForm, currentBlock, currentField);

		// This costs a separate remote round trip before the select is built.
		String[] columnNames = getColNames(processedQuery,context);
		System.out.println("Columns Length : "+columnNames.length);

		String appendedQuery = null;
		
		// In query mode the query is rebuilt from the current filter, sort and case settings on
		// every call and cached. Otherwise the cached query is reused and built only if none
		// exists yet, so page changes keep the last filtered query.
		if(lovTable.QUERY_MODE){
			appendedQuery = LovQueryUtil.appendedQuery(queriedColumnEntries,
					columnNames,sortString,orderString,caseString,processedQuery);
			setFinalQuery(appendedQuery);

		}else{
			if(getFinalQuery() == null){
				appendedQuery = LovQueryUtil.appendedQuery(queriedColumnEntries,
						columnNames,sortString,orderString,caseString,processedQuery);
				setFinalQuery(appendedQuery);

			}else{
				appendedQuery = getFinalQuery();
			}
		}
		
		System.out.println("Appended Query : "+appendedQuery);

		
		
		selectElement.setAttribute("value",appendedQuery);
		selectElement.setAttribute("isParent","true");

		Element paramElement1 = doc.createElement("param");
		paramElement1.setAttribute("name","pagesize");
		// Page size comes from the "lov.record.count" system property.
		paramElement1.setAttribute("value",
				ResourceUtils.getSystemProperty("lov.record.count"));

		selectElement.appendChild(paramElement1);

		Element paramElement2 = doc.createElement("param");
		paramElement2.setAttribute("name","pageindex");
		paramElement2.setAttribute("value",(new Integer(getPageIndex())).toString());

		selectElement.appendChild(paramElement2);


		inputElement.appendChild(selectElement);

		Map<String , String> inputMap = new HashMap<String , String>();

		inputMap.put("service",ResourceUtils.getSystemProperty("business.service.url"));
		inputMap.put("input",toString(inputElement));

		return inputMap;

    }



    /**
     * This shall return the ColumnNames
     * Execute DB Procedure Function
     * @param selectQuery
     */
    public String[] getColNames(String selectQuery, ApplicationContext context){
		// The procedure output is split on "~"; for example "CODE~DESC" gives ["CODE","DESC"]. If
		// the response has no "out1" param, the split on null throws NullPointerException.
		String[] colNames = null;

		//InputElement for the procedure
		//Execute Procedure to get OutPut i.e. ColumnName+~Columnname Value 
		IBusinessService businessService = (IBusinessService) context.getAttribute("current.business.service");

		// Execute the query and retrieve the values.
		Map output = businessService.execute("DBProcedure",
						prepareColumnNameInput(selectQuery,context), context);
		
		String colOutNames = processColNameOutput(output);
		
		colNames = colOutNames.split("~");

		return colNames;
    }

    /**
     * Calls procedure PR_SPLIT_COLUMNS with the query as IN parameter "in1" and an empty-valued
     * OUT parameter "out1" that the procedure fills.
     */
    public Map prepareColumnNameInput(String selectQuery, ApplicationContext context){
			DocumentImpl doc = new DocumentImpl();
	
			Element inputElement = doc.createElement("input");
			// set the client id.
			inputElement.setAttribute("client-id",(String)context.getAttribute("$SESSION$.client-id"));
			
			//Add procedure element
			Element procedureElement = doc.createElement("param");
			procedureElement.setAttribute("name","proc");
			procedureElement.setAttribute("value","PR_SPLIT_COLUMNS");
			procedureElement.setAttribute("isParent","true");

			//Add in1 param element 
	        Element paramElement1 = doc.createElement("param");
	        paramElement1.setAttribute("type", "IN");
	        paramElement1.setAttribute("name", "in1");
	        paramElement1.setAttribute("datatype", "STRING");
	        paramElement1.setAttribute("value",selectQuery);
	        procedureElement.appendChild(paramElement1);
	        		
			//Add out1 param element
			Element paramElement2 = doc.createElement("param");
		    paramElement2.setAttribute("type", "OUT");
		    paramElement2.setAttribute("name", "out1");
		    paramElement2.setAttribute("datatype", "STRING");
		    paramElement2.setAttribute("value", "");
		    procedureElement.appendChild(paramElement2);
		
			inputElement.appendChild(procedureElement);
				Map<String , String> inputMap = new HashMap<String , String>();
				inputMap.put("input",toString(inputElement));
				inputMap.put("service",
						ResourceUtils.getSystemProperty("business.service.url"));
				System.out.println("input"+inputMap);
			return inputMap;
		}

		/**
		 * Collects every "param" name/value pair in the response, where a later duplicate name
		 * overwrites an earlier one, and returns the value of "out1", or null if absent.
		 */
		public String processColNameOutput(Map outMap) {
			String output = (String) outMap.get("output");
			Map<String , String> out = new HashMap<String , String>();

			Document doc = XUtils.getRootElementFromString(output)
					.getOwnerDocument();
			NodeList paramList = doc.getElementsByTagName("param");

			for (int i = 0; i < paramList.getLength(); i++) {
				Element outputParamElement = (Element) paramList.item(i);
				out.put(outputParamElement.getAttribute("name"),outputParamElement.getAttribute("value"));
			}
			String outputColNames = out.get("out1");
			return outputColNames;
		}
	

    
    
    
    
	/**
	 * Walks every "param" element in the response. A "metadata" param with children locates the
	 * ROWID column. Each "row..." param under a "data" param becomes one Matrix row. In a row, the
	 * ROWID position and values starting with "oracle" are skipped. For example, metadata [ROWID,
	 * CODE, DESC] gives rowIdHeaderIndex 0, and row values [r1, A1, $NULL$] become ["A1", null].
	 */
	public Matrix processOutput(Map outputMap) {
		String output = (String) outputMap.get("output");
		Matrix out = new Matrix();
		String[] headers = new String[columnNo];
		Document doc = XUtils.getRootElementFromString(output)
				.getOwnerDocument();
		NodeList nodeList = doc.getElementsByTagName("param");
		// -1 means no ROWID column was found, so no row position is skipped.
		int rowIdHeaderIndex = -1;
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element element = (Element) nodeList.item(i);
			if (element.getAttribute("name").equals("metadata")
					&& element.hasChildNodes()) {
				NodeList metaDataParam = element
						.getElementsByTagName("param");

				for (int j = 0; j < metaDataParam.getLength(); j++) {
					Element tableHeader = (Element) metaDataParam
							.item(j);
					if (tableHeader
							.getAttribute("value").contains("ROWID")) {
						// If several metadata values contain "ROWID", the last index wins.
						rowIdHeaderIndex = j;
					}
					if (!tableHeader.getAttribute("value").contains(
							"ROWID")) {
						if (!tableHeader.getAttribute("value").equals("NULL")) {
							System.out.println("header data : "
									+ tableHeader.getAttribute("value"));
						}
					}
					
					
				}
				// Overridden later when `populateMatrix` calls setHeaders.
				out.setHeaders(headers);
			}

			// $FoolProof$ the second param value is "data" but there is no
			// value incase of no data
			if (element.getAttribute("name").equals("data")
					&& element.hasChildNodes()) {
				NodeList dataParam = element
						.getElementsByTagName("param");

				for (int j = 0; j < dataParam.getLength(); j++) {
					Element rowElement = (Element) dataParam.item(j);
					if (rowElement.getAttribute("name").startsWith("row")
							&& rowElement.hasChildNodes()) {
						NodeList rowData = rowElement
								.getElementsByTagName("param");
						// The row length is columnNo, so each row may carry at most that many kept
						// values.
						String[] row = new String[columnNo];
						int columnCounter = 0;
						for (int k = 0; k < rowData.getLength(); k++) {
							Element data = (Element) rowData.item(k);
							if (k != rowIdHeaderIndex
									&& !data.getAttribute("value")
											.startsWith("oracle")) {
								if (!data.getAttribute("value")
										.startsWith("$NULL$")) {
									row[columnCounter] = data
											.getAttribute("value");
									System.out
											.println("row Data : "
													+ data.getAttribute("value"));
								}
								// Also advances for "$NULL$" values, leaving a null cell so later
								// columns stay aligned.
								columnCounter++;
							}
						}
						out.addRow(row);

						System.out.println("End of row");
					}

				}
			}

		}
		return out;
	}
    

	/**
	 * Bytes are decoded with the platform default charset; an IOException is printed and yields an
	 * empty string.
	 */
	public String toString(Element inputElement){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String inputMapXMLString = "";
		try {
			XUtils.save(inputElement,out);
			inputMapXMLString = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputMapXMLString;
	}

	public void setCurrentBlock(String currentBlock) {
		this.currentBlock = currentBlock;
	}
	public void setCurrentField(String currentField) {
		this.currentField = currentField;
	}
	public void setCurrentForm(String currentForm) {
		this.currentForm = currentForm;
	}

	public String getFinalQuery() {
		return finalQuery;
	}

	/**
	 * Set by `prepareInput`; setting null forces the next non-query-mode call to rebuild the
	 * query.
	 */
	public void setFinalQuery(String finalQuery) {
		this.finalQuery = finalQuery;
	}

	/**
	 * Its QUERY_MODE flag decides in `prepareInput` whether the query is rebuilt or reused.
	 */
	public void setLovTable(LovTable lovTable) {
		this.lovTable = lovTable;
	}
	
	
	
	


}
