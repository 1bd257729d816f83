/*
 * Fetches one page of rows for a list-of-values popup and turns the service reply into a Matrix of
 * display strings. Callers first supply the LOV definition and detail, context, form, block,
 * field, table, filter and sort settings, and page index, then call populateMatrix and read
 * getDataMatrix. populateMatrix builds the request through prepareInput, which fills in parameters
 * with LovQueryUtil.processQuery, fetches the query's column names with a separate procedure call,
 * and adds filters and ordering with LovQueryUtil.appendedQuery. processOutput then reads the
 * reply's rows and stores the page index the service reports.
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;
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

public class LovPopulator 
{
	private ListOfValues lov ;
	private LovDetail lovDetail ;
	private Matrix matrix ;
	private ApplicationContext context ;
	private IRichClientBlock currentBlock ;
	private IRichClientForm currentForm ;
	private IRichClientField currentField ;
	/**
	 * Set by populateMatrix before processOutput runs; processOutput sizes its header and row
	 * arrays from it, so calling processOutput on its own leaves it at 0.
	 */
	private int columnNo;
	private String sortString = null ;
	private String orderString = null ;
	/**
	 * Passed to LovQueryUtil.appendedQuery; when both sort and order are null, no ORDER BY is
	 * added there.
	 */
	private String caseString = null ;
	/**
	 * One entry per visible column, matched by index; null means the query is sent without
	 * filters.
	 */
	private String[] queriedColumnEntries = null ;
	/**
	 * Caches the last built query so that later pages outside query mode reuse it.
	 */
	private String finalQuery = null ;
	/**
	 * Sent as the "pageindex" request param and overwritten with the page number the reply
	 * reports.
	 */
	private int pageIndex ;
	private LovTable lovTable ;
	
	
	/**
	 * @return the pageIndex
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * @param pageIndex the pageIndex to set
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * @param colEntries the queried column entries to set
	 */
	public void setQueriedColumnEntries(String[] colEntries) 
	{
		this.queriedColumnEntries = colEntries ;
	}


	/**
	 * @param sortString the sort order to set
	 */
	public void setSortOrder(String sortString) 
	{
			this.sortString = sortString;
	}


	public void setOrderByClause(String orderString) 
	{
			this.orderString = orderString;
	}


	public void setcaseSensitiveQueryInfo(String caseString) {
			this.caseString = caseString ;
	}


	public void setApplicationContext(ApplicationContext context) 
	{		
		this.context = context ;
	}



	public ListOfValues getLov()
	{		
		return lov;
	}

	public void setLov(ListOfValues lov)
	{		
		this.lov = lov ;
	}



	public void setLovDetail(LovDetail lovDetail) 
	{		
		this.lovDetail = lovDetail ;
	}


	public Matrix getDataMatrix()
	{		
		return matrix;
	}
		
	/**
	 * Rebuilds the matrix from scratch: headers come from the LOV column definitions, rows come
	 * from one "DBSelect" call, and the headers are applied last.
	 */
	public void populateMatrix()
	{
		
		matrix = new Matrix() ;
		SortedHashtable columnTable = lov
				.getColumnDefinitionTable();
		String headers[] = new String[columnTable.size()];
		for (int i = 0; i < columnTable.size(); i++) 
		{
			// The column table is keyed from 1, so a table of size 3 is read with keys 1, 2 and 3
			// into headers[0..2].
			ColumnDefinitions col = (ColumnDefinitions) columnTable.get(i + 1);
			headers[i] = (String) col.getAttribute("lcd-col-name");
			System.out.println("Column Name : "+headers[i]);
		
		}
		
		String selectStatement = (String) lov.getAttribute("lh-sys-defn-qry");
		System.out.println("Select Statement : "+selectStatement);
			
		// Must be set before processOutput is called below, since processOutput relies on it for
		// array sizes.
		columnNo = columnTable.size();
		
		IBusinessService businessService = (IBusinessService) context
				.getAttribute("current.business.service");		
		Map output = businessService.execute("DBSelect",prepareInput(), context);	
		System.out.println("Output Map : "+output);
		Matrix out = null ;
		
		
		System.out.println("result : "+output.get("result"));
		
		// A result other than SUCCESS or FAILURE leaves the empty Matrix created at the start of
		// this method.
		if(output.get("result").equals("SUCCESS"))
		{
			out = processOutput(output);
			matrix = out ; 
		}
		else if(output.get("result").equals("FAILURE"))
		{
			System.out.println("result is failure");
			
			// On FAILURE the matrix holds no rows; only the headers are set on it below.
			Matrix emptyMatrix = new Matrix();
			String [] emptyRow = new String[headers.length] ;
			for(int i = 0 ; i < headers.length ;  i++)
			{
				emptyRow[i] = "NULL";
			}
			matrix = emptyMatrix ;
		}
		System.out.println(" matrix :"+matrix.size());
		// This replaces the header array of nulls that processOutput placed on the matrix.
		matrix.setHeaders(headers);
	}


	/**
	 * Builds the request XML: an input element carrying the client id, holding a query param with
	 * child params for page size and page index. Returns it serialized under "input", together
	 * with the service URL under "service".
	 */
	public Map prepareInput()
	{		
		DocumentImpl doc = new DocumentImpl() ;		
		Element inputElement = doc.createElement("input");
		
		inputElement.setAttribute("client-id", (String) context.getAttribute("$SESSION$.client-id"));
			
		Element selectElement = doc.createElement("param");
		selectElement.setAttribute("name", "query");
		// Also stores the form, block, field and context in LovQueryUtil's static fields, which
		// its replacement step reads.
		String processedQuery = LovQueryUtil.processQuery(lovDetail, 
				(String) lov.getAttribute("lh-sys-defn-qry"),
				context, currentForm, currentBlock, currentField);
		// This costs a service round trip on every call, including calls that go on to reuse the
		// cached query.
		String colNames[] = getColNames(processedQuery ,context);
		System.out.println("Columns Length : "+colNames.length);
		
		String appendedQuery = null ;
		
		// In query mode the query is always rebuilt; otherwise the cached one is reused
		if(lovTable.QUERY_MODE)
		{
			appendedQuery = LovQueryUtil.appendedQuery(queriedColumnEntries, colNames, sortString, orderString, caseString, processedQuery);
			setFinalQuery(appendedQuery);
		}
		else
		{
			// Outside query mode only the first call builds the query; later calls send the cached
			// text even if the sort or filter settings have changed, until setFinalQuery(null)
			// clears it.
			if(getFinalQuery() == null)
			{
				appendedQuery = LovQueryUtil.appendedQuery(queriedColumnEntries, colNames, sortString, orderString, caseString, processedQuery);
				setFinalQuery(appendedQuery);
			}
			else
			{
				appendedQuery = getFinalQuery() ;
			}
		}
		System.out.println("Appended Query : "+appendedQuery);
		selectElement.setAttribute("value", appendedQuery);
		selectElement.setAttribute("isParent", "true");

		Element paramElement = doc.createElement("param");
		paramElement.setAttribute("name", "pagesize");
		// The page size comes from the "lov.record.count" system property.
		paramElement.setAttribute("value", ResourceUtils.getSystemProperty("lov.record.count"));
		selectElement.appendChild(paramElement);

		Element pageIdx = doc.createElement("param");
		pageIdx.setAttribute("name", "pageindex");
		pageIdx.setAttribute("value", Integer.valueOf(getPageIndex()).toString());
		selectElement.appendChild(pageIdx);

		inputElement.appendChild(selectElement);
	
		Map<String, String> inputMap = new HashMap<String, String>();		
		inputMap.put("service", ResourceUtils
				.getSystemProperty("business.service.url"));
		inputMap.put("input", toString(inputElement));		
		return inputMap;
	}	
	
	
	/**
	 * Runs the column-splitting procedure on the query and splits its "out1" reply on "~"; for
	 * example, "ROWID~NAME~CODE" gives three names, which appendedQuery later filters down.
	 */
	public String[] getColNames(String selectQuery ,ApplicationContext context)
	{
		String colNames [] = null ;
		String colOutNames = null ;
			
		IBusinessService businessService = (IBusinessService) context.getAttribute("current.business.service");		
		Map output = businessService.execute("DBProcedure",prepareColumnNameInput(selectQuery, context), context);
		colOutNames = processColNameOutput(output);
		colNames = colOutNames.split("~");
		
		return colNames ;
	}
	
	/**
	 * Builds a procedure call to PR_SPLIT_COLUMNS with one IN string param holding the query and
	 * one OUT string param, "out1", that starts empty.
	 */
	public Map prepareColumnNameInput(String selectQuery ,ApplicationContext context) 
	{
	
		DocumentImpl doc = new DocumentImpl() ;		
		Element inputElement = doc.createElement("input");
		
		inputElement.setAttribute("client-id", (String) context.getAttribute("$SESSION$.client-id"));
		
		Element procedureName = doc.createElement("param");
		procedureName.setAttribute("name", "proc");
		procedureName.setAttribute("value", "PR_SPLIT_COLUMNS");
		procedureName.setAttribute("isParent", "true");
		
		Element param1 = doc.createElement("param");
		param1.setAttribute("type", "IN");
		param1.setAttribute("name", "in1");
		param1.setAttribute("datatype", "STRING");
		param1.setAttribute("value", selectQuery);
		
		procedureName.appendChild(param1);
		
		Element param2 = doc.createElement("param");
		param2.setAttribute("type", "OUT");
		param2.setAttribute("name", "out1");
		param2.setAttribute("datatype", "STRING");
		param2.setAttribute("value", "");
		
		procedureName.appendChild(param2);
		
		inputElement.appendChild(procedureName);
	
		Map<String, String> inputMap = new HashMap<String, String>();		
		inputMap.put("input", toString(inputElement));
		inputMap.put("service", ResourceUtils.getSystemProperty("business.service.url"));			
		System.out.println("input"+inputMap);
		
		return inputMap;
	}
	
	
	/**
	 * Puts every param element's name and value into a map, with a later duplicate name
	 * overwriting an earlier one, and returns the "out1" value, or null if the reply has none.
	 */
	public String processColNameOutput(Map outMap)
	{

		String output = (String) outMap.get("output");
		Map<String, String> out = new HashMap<String, String>() ;
		Document doc = XUtils.getRootElementFromString(output)
				.getOwnerDocument();

		NodeList paramList = doc.getElementsByTagName("param");
		
		for (int i = 0 ; i < paramList.getLength() ; i++)
		{
			Element outputParamElement = (Element) paramList.item(i) ; 
			out.put(outputParamElement.getAttribute("name"), outputParamElement.getAttribute("value")) ;
			
		}
		
		String outputColNames = out.get("out1") ;
		return outputColNames ;
		
	}

	/**
	 * Walks every param element in the reply. A "metadata" param with children yields the position
	 * of the ROWID column, and a "data" param with children yields the page index and one matrix
	 * row for each child whose name starts with "row".
	 */
	@SuppressWarnings("unchecked")
	public Matrix processOutput(Map outputMap) 
	{
		
		String output = (String) outputMap.get("output");
		Matrix out = new Matrix();
		String headers[] = new String[columnNo];
		Document doc = XUtils.getRootElementFromString(output)
				.getOwnerDocument();
		NodeList nodeList = doc.getElementsByTagName("param");
		// -1 means no ROWID column was found, so the k test below never skips a cell for it.
		int rowIdHeaderIndex = -1;
		
		for (int i = 0; i < nodeList.getLength(); i++) 
		{
			Element element = (Element) nodeList.item(i);
			if (element.getAttribute("name").equals("metadata")
					&& element.hasChildNodes()) 
			{
				NodeList metaDataParam = element.getElementsByTagName("param");
				for (int j = 0; j < metaDataParam.getLength(); j++) 
				{
					Element tableHeader = (Element) metaDataParam.item(j);
					
					// If more than one header value contains ROWID, the last one's position wins.
					if (tableHeader.getAttribute("value").contains("ROWID"))
						rowIdHeaderIndex = j;

					if (!tableHeader.getAttribute("value").contains("ROWID")
							&& !tableHeader.getAttribute("value").equals("NULL")) 
					{
						
						System.out.println("header data : "+ tableHeader.getAttribute("value"));
					}
				}
				// A columnNo-sized array of nulls; populateMatrix replaces it with the real
				// headers afterwards.
				out.setHeaders(headers);
			}
			if (element.getAttribute("name").equals("data")
					&& element.hasChildNodes()) 
			{
				// the page the service answered with, so a request for the last page (-1) learns its number
				setPageIndex(Integer.parseInt(element.getAttribute("page-index")));
				NodeList dataParam = element.getElementsByTagName("param");
				for (int j = 0; j < dataParam.getLength(); j++) 
				{
					Element rowElement = (Element) dataParam.item(j);
					if (rowElement.getAttribute("name").startsWith("row")
							&& rowElement.hasChildNodes()) 
					{
						NodeList rowData = rowElement
								.getElementsByTagName("param");
						// Each cell is placed by counting only the kept columns. Example: metadata
						// [ROWID, NAME, CODE] gives columnNo 2 and a row of [r1, Smith, $NULL$]
						// becomes row[0]=Smith, row[1]=null. Values starting with "oracle" do not
						// advance the counter, so the values after them shift one slot left.
						String[] row = new String[columnNo];
						int columnCounter = 0;
						for (int k = 0; k < rowData.getLength(); k++) 
						{
														
							Element data = (Element) rowData.item(k);
							// skip the ROWID column and oracle object values; a null marker leaves its column empty
							 if ((k != rowIdHeaderIndex
									&& !data.getAttribute("value").startsWith("oracle") && !data
										.getAttribute("value").startsWith("$NULL$"))) 
							{
								row[columnCounter] = data.getAttribute("value");
								System.out.println("row Data : "+ data.getAttribute("value"));
								columnCounter++;
							}
							else if (k != rowIdHeaderIndex
									&& data.getAttribute("value").startsWith("$NULL$"))
							{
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
	 * Serializes the element with XUtils.save and decodes the bytes with the platform default
	 * charset. An IOException is printed and an empty string is returned.
	 */
	public String toString(Element inputElement)
	{	
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String inputMapXMLString ="";
		try 
		{
			XUtils.save(inputElement, out);
			inputMapXMLString = new String(out.toByteArray());
		} 
		catch (IOException e) 
		{			
			e.printStackTrace();
		}
		return inputMapXMLString;
	}

	
	/**
	 * @param currentBlock the currentBlock to set
	 */
	public void setCurrentBlock(IRichClientBlock currentBlock) 
	{
		this.currentBlock = currentBlock;
	}

	
	/**
	 * @param currentField the currentField to set
	 */
	public void setCurrentField(IRichClientField currentField)
	{
		this.currentField = currentField;
	}

	
	/**
	 * @param currentForm the currentForm to set
	 */
	public void setCurrentForm(IRichClientForm currentForm) 
	{
		this.currentForm = currentForm;
	}


    /**
     * @return the finalQuery
     */
    public String getFinalQuery() {
        return finalQuery;
    }


    /**
     * @param finalQuery the finalQuery to set
     */
    public void setFinalQuery(String finalQuery) {
        this.finalQuery = finalQuery;
    }


    /**
     * @param lovTable the lovTable to set
     */
    public void setLovTable(LovTable lovTable) {
        this.lovTable = lovTable;
    }

}
