/*
 * Builds the XML form data a rich client displays, from database results fetched through the
 * business context router's common DBSelect service. build picks one of two paths from the request
 * map's level. The block path passes a ready request through and wraps one result as a grid or
 * block. The other path parses a form definition, loads its blocks, runs the current block and
 * each direct child, then deeper descendants, binding child query parameters from the parent
 * result's first row. Request map, parsed root, block beans and result matrices are held in fields
 * shared by all methods, so the router must be set and build called before the rest.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.business.standalone.BusinessContextRouter;
import com.taltalix.apps.tahoe.html.renderer.ListingXMLReader;
import com.taltalix.apps.tahoe.html.renderer.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RichClientFormDataBuilder 
{
	ApplicationContext context= null;
	/**
	 * Root of the form definition parsed by parseXMLFile; prepareBlock and getChildList read it,
	 * so parsing must come first.
	 */
	Element root = null;
	/**
	 * Block beans from the form definition keyed by block name; a later block with a duplicate
	 * name replaces the earlier one.
	 */
	Hashtable blockTable = new Hashtable();
	/**
	 * Result matrices of executed blocks keyed by block name, plus the FormData under the key
	 * formdata; child queries look up their parent's matrix here to bind parameters.
	 */
	Hashtable<String, Object> blockMatrix = new Hashtable<String, Object>();
	/**
	 * Request map from the last build call; its keys (level, input, currentblock, block-type,
	 * blockname, where_columns, where_values, pagesize, pageindex) drive the queries below.
	 */
	HashMap dataMap = null;
	BusinessContextRouter businessContextRouter = null;
	String clientId = null;
	
	
	public void setBusinesContextRouter(BusinessContextRouter businessContextRouter) 
	{
		this.businessContextRouter = businessContextRouter;
	}	
	
	/**
	 * A missing level key throws NullPointerException from equals. Any level other than block
	 * takes the full form path, which needs input to hold the form definition XML and currentblock
	 * to name a block in it.
	 */
	public String build(HashMap map) 
	{
		String outputData = null;
		dataMap = map;

		if (((String) dataMap.get("level")).equals("block")) 
		{
			outputData = executeBlockQuery();
		} 
		else 
		{
			parseXMLFile((String) dataMap.get("input"));

			prepareBlock();
			outputData = executeBlock();
		}

		return outputData;
	}

	/**
	 * Sends the input entry of dataMap to DBSelect unchanged, so the caller must supply the
	 * complete request XML; returns null when the router gives no output.
	 */
	private String executeBlockQuery() 
	{
		Map inputMap = new HashMap();
		inputMap.put("input", dataMap.get("input"));

		Map outputMap = businessContextRouter.route("common", "DBSelect",
				inputMap);
		String output = (String) outputMap.get("output");
		if (output == null)
			return null;

		Matrix matrix = formMatrix(output);

		IBlockData blockData = null;

		if ("grid".equals(dataMap.get("block-type"))) {
			System.out.println(
					"RichClientFormDataBuilder.executeBlockQuery() -0- It is a grid "
							+ dataMap.get("blockname"));

			blockData = createGrid(matrix.getHeader(), matrix, (String) dataMap
					.get("blockname"));

		} else {
			// A non-grid block shows only the first row of the result.
			blockData = createBlock(matrix.getHeader(), matrix, matrix
					.getRowAt(0), (String) dataMap.get("blockname"));
		}

		// The result is wrapped as forms, then formData, then gridData or blockData carrying the
		// block name as id.
		DocumentImpl document = new DocumentImpl();

		Element formsElement = document.createElement("forms");
		Element formDataElement = document.createElement("formData");
		Element blockElement = null;

		if ("grid".equals(dataMap.get("block-type"))) {
			blockElement = document.createElement("gridData");
		} else {
			blockElement = document.createElement("blockData");
		}

		blockElement.setAttribute("id", (String) dataMap.get("blockname"));

		blockData.store(blockElement);
		formDataElement.appendChild(blockElement);
		formsElement.appendChild(formDataElement);
		document.appendChild(formsElement);
		String outputData = XUtils.getXMLAsString(document);

		System.out
				.println("RichClientFormDataBuilder.executeQuery() output "
						+ outputData);

		return outputData;
	}

	public void parseXMLFile(String inputData) 
	{
		root = XUtils.getRootElementFromString(inputData);
	}

	public void prepareBlock() 
	{
		// getElementsByTagName searches all depths, so nested block elements are loaded too.
		NodeList blockList = root.getElementsByTagName("block");
		for (int i = 0; i < blockList.getLength(); i++) 
		{
			Element blockElement = (Element) blockList.item(i);
			RichClientBlockBean bean = new RichClientBlockBean();
			bean.load(blockElement);
			blockTable.put(blockElement.getAttribute("name"), bean);
		}
	}

	private String appendToWhereClause(String whereClause, String id,
			String value) 
	{
		// Only the column name goes into the clause text; the value is bound later through a ?
		// mark. The trimmed name must be word characters with optional dotted parts, such as
		// emp.name, or IllegalArgumentException is thrown; a value containing % selects LIKE, so
		// Jo% gives name LIKE ?.
		String column = id.trim();
		if (!column.matches("\\w+(\\.\\w+)*"))
		{
			throw new IllegalArgumentException("Invalid column name: " + id);
		}
		String newClause = whereClause + column;
		if (value.contains("%")) 
		{
			newClause += " LIKE ?";
		} 
		else 
		{
			newClause += " = ?";
		}
		return newClause;
	}

	/**
	 * Builds the DBSelect request XML: an input element with client-id holding one query param,
	 * whose children are the bind values param1 to paramN followed by pagesize and pageindex; the
	 * serialized XML is returned under the key input.
	 */
	Map getDBSelectInputMap(String query, String[] inputData, boolean parentFlag) 
	{
		HashMap map = new HashMap();
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		
		// With no client id set, a fixed default is used and kept in the field for later calls.
		if(clientId == null)
			clientId = "1111";
		
		inputElement.setAttribute("client-id", clientId);
		
		Element queryElement = inputElement.getOwnerDocument().createElement(
				"param");
		
		queryElement.setAttribute("name", "query");
		queryElement.setAttribute("value", query);

		String whereClause = "";
		String[] idsArray;
		String[] valuesArray;
		String ids = (String) dataMap.get("where_columns");
		String values = (String) dataMap.get("where_values");
		// Columns and values are split on ~ and paired by index, so where_values needs at least as
		// many entries as where_columns; fewer or none makes the loop below throw.
		if (ids != null && ids.length() > 0)
			idsArray = ids.split("~");
		else
			idsArray = null;
		if (values != null && values.length() > 0)
			valuesArray = values.split("~");
		else
			valuesArray = null;

		// Example: where_columns name~dept with where_values Jo%~10 give name LIKE ? AND dept = ?,
		// appended with AND when the query text contains where in any case, otherwise with WHERE.
		if (parentFlag) 
		{
			if (idsArray != null && idsArray.length > 0) 
			{
				String id = "";
				String value = "";
				id = idsArray[0];
				value = valuesArray[0];
				whereClause = appendToWhereClause(whereClause, id, value);
				for (int index = 1; index < idsArray.length; index++) 
				{
					id = idsArray[index];
					value = valuesArray[index];
					whereClause = appendToWhereClause(whereClause + " AND ",
							id, value);
				}
				queryElement.setAttribute("value", query + " " + whereClause);
				if (query.toLowerCase().indexOf("where") != -1)
					queryElement.setAttribute("value", query + " AND "
							+ whereClause);
				else
					queryElement.setAttribute("value", query + " WHERE "
							+ whereClause);
			} 
			else 
			{
				queryElement.setAttribute("value", query);
			}
		} 
		else
			queryElement.setAttribute("value", query);
		queryElement.setAttribute("isParent", "true");

		Element pageSizeElement = queryElement.getOwnerDocument()
				.createElement("param");
		pageSizeElement.setAttribute("name", "pagesize");

		Element pageIndexElement = queryElement.getOwnerDocument()
				.createElement("param");
		pageIndexElement.setAttribute("name", "pageindex");

		// Parent mode binds the where_values in order and takes paging from the request, and
		// inputData is not read; otherwise the bind values come from inputData and paging is 0 and
		// 0.
		if (parentFlag) 
		{
			pageSizeElement.setAttribute("value", (String) dataMap
					.get("pagesize"));
			pageIndexElement.setAttribute("value", (String) dataMap
					.get("pageindex"));

			if (valuesArray != null && valuesArray.length > 0) 
			{
				for (int index = 0; index < valuesArray.length; index++) 
				{
					Element paramElement = queryElement.getOwnerDocument()
							.createElement("param");
					paramElement.setAttribute("name", "param" + (index + 1));
					paramElement.setAttribute("value",
							(String) valuesArray[index]);
					queryElement.appendChild(paramElement);
				}
			}

		} 
		else 
		{
			for (int i = 0; i < inputData.length; i++) 
			{
				Element paramElement = queryElement.getOwnerDocument()
						.createElement("param");
				paramElement.setAttribute("name", "param" + (i + 1));
				paramElement.setAttribute("value", inputData[i]);
				queryElement.appendChild(paramElement);
			}
			pageSizeElement.setAttribute("value", "0");
			pageIndexElement.setAttribute("value", "0");
		}
		queryElement.appendChild(pageSizeElement);
		queryElement.appendChild(pageIndexElement);
		inputElement.appendChild(queryElement);
		doc.appendChild(inputElement);
		map.put("input", toString(inputElement));
		return map;
	}

	/**
	 * Serializes the element's whole owner document, not only the element, decoding the bytes with
	 * the platform default charset; an IOException leaves the single-space result.
	 */
	public String toString(Element element) 

	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String output = " ";
		try
	
		{
			
			XUtils.save(element.getOwnerDocument(), out);
			output = new String(out.toByteArray());
		} 
		
		catch (IOException e)
			
		{
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * Encodes with the platform default charset and parses the listing XML; a read or parse error
	 * is printed and null is returned, which callers treat as no result.
	 */
	public Matrix formMatrix(String output)
	{

		ByteArrayInputStream in = new ByteArrayInputStream(output.getBytes());
		ListingXMLReader xmlReader = new ListingXMLReader();
		Matrix matrix = null;
		try
			
		{
			matrix = xmlReader.parse(in);
		}
		
		
		catch (IOException e)
			
		{
			e.printStackTrace();
		} 
		
		catch (SAXException e)
			
		{
			e.printStackTrace();
		}
		return matrix;

	}

	/**
	 * Finds the column index by exact header match and returns that column from row rowCount.
	 * Returns null for a null or empty matrix, for a name absent from a non-empty header, or when
	 * a NullPointerException occurs; with an empty header the loop is skipped and column 0 is
	 * returned.
	 */
	public String getColumnData(Matrix matrix, int rowCount, String columnName)
	{
		
		
		if (matrix == null)
		  return null;
		
		if (matrix.size() != 0) 
		{
			try 
			{

				String[] header = matrix.getHeader();
				System.out
						.println("RichClientFormDataBuilder.getColumnData()>>"
								+ header.length + " "
								+ matrix.getRowAt(0)[0]);

				int i = 0;

				if (header.length != 0) 
				{
					for (; i < header.length; i++) 
					{
						if (header[i].equals(columnName)) 
						{
							System.out
									.println("RichClientFormDataBuilder.getColumnData()>>"
											+ matrix.getRowAt(0)[i]);
							break;
						}
					}
				}
				if (header.length != 0 && i == header.length)
					return null;
				return matrix.getRowAt(rowCount)[i];

			} 
			catch (NullPointerException npe) 
			{
				npe.printStackTrace();
				return null;
			}
		} 
		else 
		{
			return null;
		}
	}

	/**
	 * Returns null both when the router gives no output and when that output cannot be parsed.
	 */
	public Matrix executeQuery(String query, String[] input, boolean parentFlag) 
	{
		Map inputMap = getDBSelectInputMap(query, input, parentFlag);
		Map outputMap = businessContextRouter.route("common", "DBSelect",
				inputMap);
		String output = (String) outputMap.get("output");
		if (output == null)
			return null;

		Matrix matrix = formMatrix(output);

		return matrix;
	}

	public String executeBlock() {

		// currentblock must name a loaded block, or the bean is null and reformQuery fails.
		String parentBlockName = (String) dataMap.get("currentblock");
		RichClientBlockBean parentBlock = (RichClientBlockBean) blockTable
				.get(parentBlockName);
		parentBlock.getQuery();

		RichClientBlockBean parentBlockBean = (RichClientBlockBean) blockTable
				.get(parentBlockName);
		// With a null matrix, $ placeholders bind null and where placeholders add no values; the
		// parent's filters come instead from where_columns, since it runs in parent mode.
		Object[] parentDataArray = reformQuery(parentBlockBean, null, 0);
		Matrix matrix = executeQuery((String) parentDataArray[0],
				(String[]) parentDataArray[1], true);
		if (matrix == null)
			return null;
		// Stored so nLevelDataPopulate can find this result by block name.
		blockMatrix.put(parentBlockName, matrix);
		FormData formData = new FormData();

		IBlockData blockData = null;

		formData.setAttribute("recordcount", matrix.getRecordCount());
		formData.setAttribute("recordposition", matrix.getRecordPosition());

		if ("grid".equals(dataMap.get("block-type"))) {
			System.out
					.println("RichClientFormDataBuilder.executeBlockQuery() -0- It is a grid "
							+ parentBlockName);

			blockData = createGrid(matrix.getHeader(), matrix, parentBlockName);

		} else {
			blockData = createBlock(matrix.getHeader(), matrix,
					matrix.getRowAt(0), parentBlockName);
		}

		formData.add(blockData);

		// Direct children bind their placeholders from row 0 of the parent result and run in
		// non-parent mode with paging 0.
		String[] childList = getChildList(parentBlockName);
		System.out
				.println("RichClientFormDataBuilder.executeBlock() parentBlockName:"
						+ parentBlockName);
		for (String blkName : childList) {
			System.out
					.println("RichClientFormDataBuilder.executeBlock() blkName :"
							+ blkName);
		}

		for (int h = 0; h < childList.length; h++) {
			RichClientBlockBean childBlockBean = (RichClientBlockBean) blockTable
					.get(childList[h]);

			Object[] dataArray = reformQuery(childBlockBean, matrix, 0);

			System.out
					.println("RichClientFormDataBuilder.executeBlock() childList Name:"
							+ childList[h] + "Query :>" + dataArray[0]);

			Matrix chMatrix = executeQuery((String) dataArray[0],
					(String[]) dataArray[1], false);

			// A child matrix is kept even when empty, so its own children are still queried; only
			// a non-empty result is added to the output, as a grid when the name ends with -grid
			// regardless of block-type.
			if (chMatrix != null)
				blockMatrix.put(childList[h], chMatrix);

			if (chMatrix != null && chMatrix.size() > 0) 
			{
				System.out
						.println("RichClientFormDataBuilder.executeBlock()---------------------- 1 -----------------");

				if (childList[h].endsWith("-grid")) {

					IGridData gridData = createGrid(chMatrix.getHeader(),
							chMatrix, childList[h]);
					formData.add(gridData);
				} else {
					IBlockData childBlockData = createBlock(chMatrix
							.getHeader(), chMatrix, chMatrix.getRowAt(0),
							childList[h]);
					formData.add(childBlockData);
				}
			}

		}

		// FormData shares the table with block matrices so nLevelDataPopulate can add deeper
		// blocks to it; this is why its loop skips this key.
		blockMatrix.put("formdata", formData);

		nLevelDataPopulate(parentBlockName);

		// Conversion to XML

		DocumentImpl document = new DocumentImpl();
		Element docElement = document.createElement("forms");

		// Serialization comes after nLevelDataPopulate so deeper blocks added to the same FormData
		// appear in the output.
		formData.store(docElement);

		document.appendChild(docElement);

		String outputData = XUtils.getXMLAsString(document);

		System.out.println("RichClientFormDataBuilder.executeBlock() output :>>>>>" + outputData);

		return outputData;
	}

	/**
	 * Handles blocks two levels below parentBlockName: for each child whose matrix was stored,
	 * each grandchild's query binds from row 0 of that child's result, and a non-empty result is
	 * stored and added to the shared FormData. It then recurses into each grandchild that has
	 * children and into each child that has children, reaching deeper levels.
	 */
	public void nLevelDataPopulate(String parentBlockName) {
		System.out
				.println("RichClientFormDataBuilder.nLevelDataPopulate()!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		String[] children = getChildList(parentBlockName);
		for (String string : children) {
			System.out
					.println("RichClientFormDataBuilder.nLevelDataPopulate() Children ::::::::>"
							+ string);
		}

		if (children.length != 0) {

			for (int i = 0; i < children.length; i++) {
				String[] nLevelChild = getChildList(children[i]);
				System.out
						.println("RichClientFormDataBuilder.nLevelDataPopulate() nLevelChildLength :>"
								+ nLevelChild.length);
				for (String string : nLevelChild) {
					System.out
							.println("RichClientFormDataBuilder.nLevelDataPopulate() nLevelChildren ::::::::>"
									+ string);
				}
				if (nLevelChild.length != 0) {

					for (int j = 0; j < nLevelChild.length; j++) {
						RichClientBlockBean nChildBlock = (RichClientBlockBean) blockTable
								.get(nLevelChild[j]);
						nChildBlock.getDfltWhere();
						System.out.println(nChildBlock.getQuery());
						Enumeration keys = blockMatrix.keys();
						while (keys.hasMoreElements()) 
						{
							String block = (String) keys.nextElement();
							
							// The FormData is not a Matrix, so the cast below would throw
							// ClassCastException on it.
							if(block.equals("formdata"))
								continue;
							
							System.out.println("nLevelPopulate >>"
									+ block
									+ ">>>"
									+ ((Matrix) blockMatrix.get(block))
											.size());
						}

						System.out
								.println("RichClientFormDataBuilder.nLevelDataPopulate() children[i] "
										+ children[i]);

						// Grandchildren of a child without a stored result are skipped.
						if (blockMatrix.containsKey(children[i])) {
							Object[] nDataArray = reformQuery(nChildBlock,
									(Matrix) blockMatrix.get(children[i]), 0);

							for (Object object : nDataArray) {
								System.out.println(object.toString());
							}
							Matrix nLevelChMatrix = executeQuery(
									(String) nDataArray[0],

									(String[]) nDataArray[1], false);

							if (nLevelChMatrix != null && nLevelChMatrix.size() > 0) {

								blockMatrix.put(nLevelChild[j], nLevelChMatrix);

								if (nLevelChMatrix != null
										&& nLevelChMatrix.size() > 0) {

									if (nLevelChild[j].endsWith("-grid")) {
										IGridData gridData = createGrid(
												nLevelChMatrix.getHeader(),
												nLevelChMatrix, nLevelChild[j]);
										((FormData) blockMatrix.get("formdata"))
												.add(gridData);
									} else {
										IBlockData childBlockData = createBlock(
												nLevelChMatrix.getHeader(),
												nLevelChMatrix, nLevelChMatrix
														.getRowAt(0),
												nLevelChild[j]);
										((FormData) blockMatrix.get("formdata"))
												.add(childBlockData);
									}

								}
								String[] nextlevelChild = getChildList(nLevelChild[j]);

								if (nextlevelChild.length == 0) {
									continue;
								} else {
									nLevelDataPopulate(nLevelChild[j]);
								}
							}
						}
					}
					nLevelDataPopulate(children[i]);
				}
			}
		}
	}

	/**
	 * Makes one field per value in rowData, with its id from the header entry at the same index,
	 * so header must be at least as long as rowData.
	 */
	protected IBlockData createBlock(String[] header, Matrix data,
			String[] rowData, String blockName) {
		BlockData blockData = new BlockData();
		blockData.setAttribute("id", blockName);
		blockData.setAttribute("total-records", data.getTotalRecord());

		FieldData fieldData;
		for (int k = 0; k < rowData.length; k++) {
			fieldData = new FieldData();

			fieldData.setAttribute("id", header[k]);

			fieldData.setAttribute("value", rowData[k]);
			blockData.add(fieldData);
		}
		return blockData;
	}

	/**
	 * Rows get ids from their index, 0 for the first, and each field takes its id from the header
	 * at the same position.
	 */
	protected IGridData createGrid(String[] header, Matrix matrix,
			String gridName) {
		GridData gridData = new GridData();
		gridData.setAttribute("id", gridName);
		gridData.setAttribute("total-records", matrix.getTotalRecord());

		for (int k = 0; k < matrix.size(); k++) {
			RowData rowData = new RowData();
			rowData.setAttribute("id", Integer.toString(k));

			FieldData fieldData;

			String[] fieldDataValues = matrix.getRowAt(k);

			for (int i = 0; i < fieldDataValues.length; i++) {
				fieldData = new FieldData();
				fieldData.setAttribute("id", header[i]);
				fieldData.setAttribute("value", fieldDataValues[i]);
				rowData.add(fieldData);

			}

			gridData.add(rowData);
		}
		return gridData;
	}

	/**
	 * Returns the names of all block elements whose parent attribute equals parentName, in
	 * document order, or an empty array. DOM gives an empty string for a missing attribute, so
	 * blocks without a parent are listed for an empty parentName.
	 */
	public String[] getChildList(String parentName) 
	{
		ArrayList list = new ArrayList();
		NodeList blockList = root.getElementsByTagName("block");
		for (int i = 0; i < blockList.getLength(); i++) 
		{
			Element blockEle = (Element) blockList.item(i);
			System.out.println("RichClientFormDataBuilder.getChildList()"
					+ blockEle.getAttribute("name") + " : "
					+ blockEle.getAttribute("parent") + " = " + parentName);
			if (blockEle.getAttribute("parent").equals(parentName)) 
			{
				list.add(blockEle.getAttribute("name"));
			}
		}

		return (String[]) list.toArray(new String[0]);
	}

	/**
	 * @param rowCount
	 *            It should be 0 if executing block level query
	 */
	public Object[] reformQuery(RichClientBlockBean bean, Matrix matrix,
			int rowCount) {
		System.out
				.println("RichClientFormDataBuilder ------------reformQuery()----------");

		// Turns the bean's query into a parameterized statement and gathers bind values: each
		// $block.column$ placeholder becomes ? and binds that column from row rowCount of matrix,
		// then the default where is appended with placeholders like :emp.dept_id turned into ?.
		// The returned array holds the query text and the values, whose order follows the ? marks
		// because base placeholders precede the appended where.
		String data = bean.getQuery();
		String whereCond = bean.getDfltWhere();
		String orderBy = bean.getOrderBy();

		System.out.println("Block Name : " + bean.getName());
		System.out.println("data : " + data);
		System.out.println("whereCond : " + whereCond);
		System.out.println("orderBy : " + orderBy);

		int startDollarPos = 0;
		int endDollarPos = 0;

		Vector<String> replaceData = new Vector<String>();
		Vector<String> inputData = new Vector<String>();

		String rData = "";
		String rPData = "";

		if (data.contains("$")) 
		{

			for (int i = 0; i < data.length();) 
			{
				startDollarPos = data.indexOf("$", endDollarPos);
				if (startDollarPos == -1)
					break;
				// endDollarPos is one past the closing $, so the next search starts after it; a
				// query ending in id = $p.id$ yields $p.id$, bound to column id. Each $ needs a
				// closing one, since an unpaired $ gives end index 0 and substring throws.
				endDollarPos = data.indexOf("$", startDollarPos + 1) + 1;
				rData = data.substring(startDollarPos, endDollarPos);
				replaceData.add(rData);
				i = endDollarPos;
			}

			for (int k = 0; k < replaceData.size(); k++) 
			{
				rPData = replaceData.get(k);
				// replace swaps every copy; a placeholder used twice is recorded twice, so there
				// is still one value per ? mark.
				data = data.replace(rPData, "?");
				rPData = rPData.substring(rPData.indexOf(".") + 1,
						rPData.lastIndexOf("$"));

				inputData.add(getColumnData(matrix, rowCount, rPData));

			}
		}

		// Any whereCond other than the empty string is appended; WHERE is added only if the query
		// text has no WHERE in any case.
		if (!"".equals(whereCond)) 
		{
			System.out
					.println("RichClientFormDataBuilder.reformQuery()---0---");

			if (!data.toUpperCase().contains("WHERE")) 
			{
				data += " WHERE ";
			} 
			else 
			{
				data += " AND ";
			}

			data += buildWhereClause(whereCond);

			System.out
					.println("RichClientFormDataBuilder.reformQuery()------- data += buildWhereClause(whereCond): "
							+ data);

			// Without a matrix the where placeholders still become ? but no values are gathered
			// for them.
			if (matrix != null) 
			{
				System.out
						.println("RichClientFormDataBuilder.reformQuery()----0.0----");

				String pattern = ":\\w*.\\w*";

				Vector<String> matchedData = getMatchPatternData(whereCond,
						pattern);

				System.out
						.println("RichClientFormDataBuilder.reformQuery()----0.1----");

				for (String iData : matchedData) {

					// The column is the text after the first dot, so :emp.dept_id gives dept_id.
					iData = iData.substring(iData.indexOf(".") + 1, iData
							.length());

					System.out
							.println("RichClientFormDataBuilder.reformQuery() iData :>"
									+ iData);
					inputData
							.add(getColumnData(matrix, rowCount, iData));
				}

			}
		}

		if (orderBy != null && !"".equals(orderBy)) 
		{

			data += " ORDER BY " + orderBy;
		}

		System.out
				.println("RichClientFormDataBuilder.reformQuery() data: "
						+ data + " inputData: " + inputData);

		return new Object[] { data,
				inputData.toArray(new String[0]) };
	}

	/**
	 * Replaces each :name.name match in the default where with ?, so dept_id = :emp.dept_id
	 * becomes dept_id = ?; reformQuery collects values with the same pattern so they line up with
	 * the marks.
	 */
	private String buildWhereClause(String whereClass) 
	{
		String childRegex = ":\\w*.\\w*";

		String result = matchPattern(whereClass, childRegex);

		System.out
				.println("RichClientFormDataBuilder.buildWhereClause() buildWhereClause: "
						+ result);
		return result;
	}

	public String getClientId() 
	{
		return clientId;
	}

	public void setClientId(String clientId) 
	{
		this.clientId = clientId;
	}
	
	/**
	 * appendReplacement copies the text between matches plus the ? literal, which has no $ or
	 * backslash to be read as a group reference; appendTail adds what follows the last match.
	 */
	public String matchPattern(String original, String patternData) {
		StringBuffer result = new StringBuffer();
		Pattern pattern = Pattern.compile(patternData);
		Matcher matcher = pattern.matcher(original);

		while (matcher.find()) {
			System.out.println("Pattern " + matcher.group());
			matcher.appendReplacement(result, "?");
		}
		matcher.appendTail(result);

		return result.toString();

	}

	/**
	 * Collects every match in order of appearance, or an empty Vector when nothing matches.
	 */
	public Vector getMatchPatternData(String original, String patternData) {
		Vector matchData = new Vector();
		Pattern pattern = Pattern.compile(patternData);
		Matcher matcher = pattern.matcher(original);

		while (matcher.find()) {
			System.out.println("Pattern " + matcher.group());
			matchData.add(matcher.group());
		}

		return matchData;

	}

	
}
