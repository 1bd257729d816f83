/*
 * Builds the XML request documents that a rich-client form sends for database inserts, updates,
 * deletes and queries. It also turns listing XML and stored form XML into form data objects. Most
 * builders share one shape: an input element carrying the session client-id from the application
 * context wraps a param element marked isParent. That element's value is a table name, statement
 * or query, and its param children hold named or numbered values. Query building walks the block
 * relationship tree, collecting parent link values into a shared vector that
 * prepareParentExecuteQueryString uses in order and then clears. The class is also the pattern
 * callback that rewrites :GLOBAL.X and :BLOCK.FIELD references in default where clauses into
 * literal values.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientRadioButton;
import com.taltalix.apps.tahoe.html.renderer.ListingXMLReader;
import com.taltalix.apps.tahoe.html.renderer.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.FileSystem;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.IMatchHandler;
import org.dalrorel.util.StringUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implements IMatchHandler so that StringUtils.matchPattern can call replace for each reference it
 * finds in a block's default where clause.
 */
public class RCDataConvertor implements IMatchHandler {

	/**
	 * The context supplies the session client-id written into every input element and the current
	 * data handler used for lookups. rcDataHandler stays null here, so replace falls back to
	 * reading the handler from the context on each call.
	 */
	public RCDataConvertor(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * Filled by load and written out by store; nothing else in this class touches it.
	 */
	protected Vector<FormData> formCollection = new Vector<FormData>();

	protected ApplicationContext applicationContext = null;
	
	/**
	 * Set only by setApplicationContext; while null, replace reads the handler from the context
	 * attribute instead.
	 */
	protected RichClientDataHandler rcDataHandler = null; 

	/**
	 * Reads the whole file into a string, then reparses it from bytes in the platform default
	 * charset through the stream overload.
	 */
	public IFormData[] convertBusinessXML(String path) throws IOException,
			SAXException {
		String output = FileSystem.getFileAsString(path);

		ByteArrayInputStream listXMLStream = new ByteArrayInputStream(output
				.getBytes());

		return convertBusinessXML(listXMLStream);
	}

	/**
	 * Each matrix row becomes one form holding one block, with one field per column named after
	 * the header entry at the same index. For example, header [NAME, AGE] with two rows gives two
	 * forms, each with fields NAME and AGE. The header must be at least as long as every row,
	 * because header[j] is read for each cell.
	 */
	public IFormData[] convertBusinessXML(InputStream in) throws IOException,
			SAXException {
		ListingXMLReader xmlReader = new ListingXMLReader();
		Matrix matrix = xmlReader.parse(in);
		String[] header = matrix.getHeader();
		Vector<IFormData> formData = new Vector<IFormData>();
		for (int k = 0; k < matrix.size(); k++) {
			FormData form = new FormData();
			BlockData block = new BlockData();

			String[] rowData = matrix.getRowAt(k);
			// The block id is the same fixed value for every row, whatever the listing contains.
			block.setAttribute("id", "PCOM_CUSTOMER");
			for (int j = 0; j < rowData.length; j++) {
				FieldData field = new FieldData();
				field.setAttribute("id", header[j]);
				field.setAttribute("value", rowData[j]);
				block.add(field);
			}
			form.add(block);
			formData.add(form);
		}
		return (IFormData[]) (IFormData[]) formData.toArray(new IFormData[0]);
	}

	/**
	 * Builds an insert-style request: a table param whose children are the link columns first,
	 * then one param per non-empty database field that belongs to currentBlock. childLinkList and
	 * parentFieldValue are paired by position, so when both are non-empty the value vector needs
	 * at least as many entries as there are links.
	 */
	public String convertBlockDataToXML(IRichClientBlock currentBlock,
			IBlockData blockData, ArrayList childLinkList, Vector parentFieldValue,
			String tableName) {
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) applicationContext
				.getAttribute("$SESSION$.client-id"));

		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "table");
		parentParamElement.setAttribute("value", tableName);
		parentParamElement.setAttribute("isParent", "true");
		
		// Links are written only when both lists have entries. For example, childLinkList
		// [CUST_ID] with parentFieldValue ["42"] adds a param named CUST_ID with value 42.
		if( childLinkList.size() > 0 && parentFieldValue.size() > 0) {
			int count = 0;
			for(Iterator it = childLinkList.iterator(); it.hasNext(); ) {
				String childLinkName = (String) it.next();
				String parentLinkValue = (String) parentFieldValue.get(count);
				
				System.out.println("RCDataConvertor.convertBlockDataToXML()  childLinkName :>" +  childLinkName + " parentLinkValue :>" + parentLinkValue);
				Element childElement = doc.createElement("param");
				childElement.setAttribute("name", childLinkName);
				childElement.setAttribute("value", parentLinkValue);
				parentParamElement.appendChild(childElement);
				count++;
			}
		}

		System.out.println("RCDataConvertor.convertBlockDataToXML()  blockData :>" + blockData.toString());
		
		
		for (Enumeration en = blockData.getFields(); en.hasMoreElements();) {
			IFieldData fieldData = (IFieldData) en.nextElement();
			String fieldDataValue = fieldData.getValue();
			if (fieldDataValue == null) {
				fieldDataValue = "";
			} else {
				fieldDataValue = fieldDataValue.trim();
			}
			// Skips values that are empty after trimming, the ROW_STATUS field, and fields whose
			// component is marked database-field false. The trimmed value is used only for this
			// test; the untrimmed value is written below. Every field id must resolve to a
			// component, since the lookup result is dereferenced.
			if("".equals(fieldDataValue) || fieldData.getIdentifier().equals("ROW_STATUS") ||  "false".equals(currentBlock.findComponentByName(fieldData.getIdentifier()).getAttribute("database-field"))) {
				continue;
			}
			 // Only fields whose component carries the same block-name as currentBlock are
			 // written; fields from other blocks are dropped.
			 if(currentBlock.getAttribute("block-name").equals(currentBlock.findComponentByName(fieldData.getIdentifier()).getAttribute("block-name"))){
 			 String name = null;
 			// Radio button fields are written under their grp-name, so every button in a group
 			// maps to one column name.
 			if(currentBlock.findComponentByName(fieldData.getIdentifier()) instanceof RichClientRadioButtonComponent) {
 				name = (String) currentBlock.findComponentByName(fieldData.getIdentifier()).getAttribute("grp-name");
 			}
 			else{
 			 	name = fieldData.getIdentifier();
 			}
			Element childElement = doc.createElement("param");
			childElement.setAttribute("name", name);
			childElement.setAttribute("value", fieldData.getValue());
			parentParamElement.appendChild(childElement);
		}
		}

		inputElement.appendChild(parentParamElement);
		doc.appendChild(inputElement);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String output = "";
		try {
			// On an IOException the trace is printed and an empty string is returned instead of
			// XML.
			XUtils.save(doc, out);
			output = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out
				.println("\n RCDataConvertor.convertBlockDataToXML() OUTPUT ::::>>>>>>>>>>>"
						+ output);
		return output;
	}

	/**
	 * Replaces every $...$ token in the delete query with ?, then adds one numbered param per
	 * token in order of appearance. Each value is read from the parent block of blockName. For
	 * example, "DELETE FROM T WHERE A=$P.X$" becomes "DELETE FROM T WHERE A=?" with param1 set to
	 * the value of component X in that parent block.
	 */
	public String getPrepareDeleteInput(String blockDeleteQuery,IRichClientForm currentForm,String blockName, InterBlockRelationship inter) {
		// Replace all strings between two $$ with ?
		// Vector<String> replace Data contains all the $....$ Strings That
		// should be replaced with ?

		int startDollarPos = 0;
		int endDollarPos = 0;
		Vector<String> replaceData = new Vector<String>();
		if (blockDeleteQuery.contains("$")) {
			// Same pairwise $...$ scan as the execute-query builder: each pair becomes one token,
			// and the loop stops at the end of the string or when no further dollar remains.
			for (int i = 0; i < blockDeleteQuery.length(); i = endDollarPos) {
				startDollarPos = blockDeleteQuery.indexOf("$", endDollarPos);
				if (startDollarPos < 0) {
					break;
				}
				endDollarPos = blockDeleteQuery.indexOf("$", startDollarPos + 1) + 1;
				String rData = blockDeleteQuery.substring(startDollarPos,endDollarPos);
				replaceData.add(rData);
			}

			// Each occurrence was recorded separately, so a token used twice is fully replaced by
			// the first pass. It still yields two ? marks and two params in matching order.
			for (int k = 0; k < replaceData.size(); k++) {
				String rPData = replaceData.get(k);
				blockDeleteQuery = blockDeleteQuery.replace(rPData, "?");
			}
		}
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) applicationContext.getAttribute("$SESSION$.client-id"));

		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "stmt");
		parentParamElement.setAttribute("value", blockDeleteQuery);
		parentParamElement.setAttribute("isParent", "true");
		parentParamElement.appendChild(inputElement);

		// Numbering starts at param1 and follows token order, which matches the order of the ?
		// marks in the rewritten statement.
		for (int i = 0; i < replaceData.size(); i++) {
			
			Element childElement = doc.createElement("param");
			childElement.setAttribute("name", "param" + (i + 1));
			childElement.setAttribute("value", getParamValue(replaceData.get(i),currentForm,blockName,inter));
			parentParamElement.appendChild(childElement);
		}
		
		doc.appendChild(parentParamElement);

		return XUtils.getXMLAsString(doc);
	}

	
	
	
	/**
	 * Takes the part after the first dot of a token and strips its last character, the closing
	 * dollar. For "$ORDERS.CUST_ID$" the split gives ["$ORDERS", "CUST_ID$"], so the field name is
	 * CUST_ID. The block part of the token is ignored; the value always comes from the parent
	 * block that inter names for blockName. A token without a dot would fail on the index.
	 */
	private String getParamValue(String parentField, IRichClientForm currentForm, String blockName, InterBlockRelationship inter) {
		
		
		
		String parentBlockName = inter.getParentBlockName(blockName);
		String parentFieldName = parentField.split("\\.")[1].substring(0,parentField.split("\\.")[1].length()-1);
		IRichClientBlock richClientBlock = currentForm.findBlockByName(parentBlockName);
		String parentFieldValue = richClientBlock.findComponentByName(parentFieldName).getValue();
		return parentFieldValue;
	}

	/**
	 * Deletes a single row by ROWID. The value comes from the block's ROWID component, so that
	 * component must exist.
	 */
	public String getDeleteInputForParentBlock(IRichClientBlock deleteRecordBlock, String tableName) {

		DocumentImpl doc = new DocumentImpl();

		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) applicationContext
				.getAttribute("$SESSION$.client-id"));

		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "stmt");
		parentParamElement.setAttribute("value", "DELETE FROM " + tableName
				+ " WHERE ROWID=?");
		parentParamElement.setAttribute("isParent", "true");
		parentParamElement.appendChild(inputElement);

		Element childElement = doc.createElement("param");
		childElement.setAttribute("name", "param1");
		childElement.setAttribute("value", deleteRecordBlock.findComponentByName(
								"ROWID").getValue());
		parentParamElement.appendChild(childElement);

		doc.appendChild(parentParamElement);

		return XUtils.getXMLAsString(doc);
	}

	/**
	 * Builds a relationship document. The query block comes first, built with parent=true so that
	 * $ tokens in its query take values from parentFieldValues. Descendant blocks follow when the
	 * query block has children.
	 */
	public String getExecuteQueryXMLAsString(String queryBlockName,
			InterBlockRelationship inter,Vector<String> parentFieldValues,ArrayList childLinkList) {

		String[] childBlocks = inter.getChildBlockNames(queryBlockName);
		

		Document document = new DocumentImpl();
		Element relationElement = document.createElement("relationship");
	    // When the query contains a $, this call uses the collected values and clears the vector
	    // before the child blocks add their own.
	    Element queryBlockEle = getBlockElement(document,queryBlockName,inter,true,parentFieldValues);

		relationElement.appendChild(queryBlockEle);

		if (childBlocks.length > 0) {
			System.out.println("RCDataConvertor.getExecuteQueryXMLAsString()-- Child block length is"+ childBlocks.length);
			getChildBlockQueries(relationElement, childBlocks, document, inter,true,parentFieldValues);
		}
		document.appendChild(relationElement);
		return XUtils.getXMLAsString(document);
	}

	/**
	 * Walks depth-first. For each block it appends that block's parent link values to the shared
	 * vector, recurses into its children, and only then appends its own block element. Descendants
	 * therefore appear before the block itself inside relationElement. Child elements are built
	 * with parent=false, so their queries are kept as written and this path never clears the
	 * vector.
	 */
	public void getChildBlockQueries(Element relationElement,
			String[] blockNames, Document document, InterBlockRelationship inter, boolean parent, Vector<String> parentFieldValues) {
		
	
		
		for (int i = 0; i < blockNames.length; i++) {
			 
			String[] childAsParent = inter.getChildBlockNames(blockNames[i]);
			// The handler is read from the context on each iteration rather than from
			// rcDataHandler.
			RichClientDataHandler dataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
			BlockDescriptor descriptor = dataHandler.getBlockDescriptor(blockNames[i]);
			
			ArrayList childLinkList = (ArrayList) descriptor.getChildList();
			ArrayList parentLinkList = (ArrayList) descriptor.getParentList();
			String parentBlockName = inter.getParentBlockName(blockNames[i]);
			// The parent block is looked up before the check below; that check guards only the
			// collection of link values.
			IRichClientBlock parentBlock = dataHandler.currentForm.findBlockByName(parentBlockName);
			// A parent name of "$NULL$", like a null name, means the block has no parent, so it
			// contributes no values.
			if (parentBlockName != null && !"$NULL$".equals(parentBlockName)) {
				int k = 0;
				// collect the parent block's link field values for the child query placeholders
				for (Iterator it = parentLinkList.iterator(); it.hasNext(); ) {
					String parentFieldName = (String) it.next(); 
					String parentFieldValue = parentBlock.findComponentByName(parentFieldName).getValue();
					parentFieldValues.add(parentFieldValue);
					
					k++; 
				}
			}
			
			if (childAsParent.length > 0) {
				getChildBlockQueries(relationElement, childAsParent, document, inter,true,parentFieldValues);
			}
			Element queryblk = getBlockElement(document, blockNames[i],inter, false, parentFieldValues);
			relationElement.appendChild(queryblk);
		}

	}

	
	/**
	 * Copies the block descriptor from inter's block table into a block element. The default where
	 * clause is rewritten in two passes through replace. The :GLOBAL pass runs first, so the
	 * general :NAME.NAME pattern does not then treat a global reference as a block called GLOBAL.
	 */
	Element getBlockElement(Document doc, String blockname,InterBlockRelationship inter , boolean parent,Vector parentFieldValues) {
		BlockDescriptor desc = (BlockDescriptor) inter.getBlockTable().get(blockname);
		ArrayList childLinkList = (ArrayList) desc.getChildList();
		ArrayList parentLinkList = (ArrayList) desc.getParentList();
		

		Element blockElement = doc.createElement("block");
		blockElement.setAttribute("name", blockname);
		
		String temp = StringUtils.matchPattern(desc.getDfltWhere(), ":GLOBAL.[A-Z_]+", this);
		String tempquery = StringUtils.matchPattern(temp, ":[A-Z_]+.[A-Z_]+", this);
		
		blockElement.setAttribute("dflt-where", tempquery);
		blockElement.setAttribute("on-request", desc.getOnRequest());
		blockElement.setAttribute("parent", desc.getParent());
		blockElement.setAttribute("parentTable", "");
		// Placeholder substitution happens only for a parent block whose query contains a $;
		// otherwise the query is written unchanged.
		if (parent && desc.getQuery().contains("$")) {
			String query = prepareParentExecuteQueryString(desc.getQuery(),parentFieldValues);
			blockElement.setAttribute("query", query);
		}else{
			blockElement.setAttribute("query", desc.getQuery());
		}
		blockElement.setAttribute("table", desc.getTableName());
		blockElement.setAttribute("sequence-no", desc.getSeqNo());
		// childLinkList[i] is paired with parentLinkList[i], so the parent list must be at least
		// as long. With no links, one empty column-link is still written, so each block element
		// has at least one.
		if (childLinkList.size() != 0) {
			for (int i = 0; i < childLinkList.size(); i++) {
				Element columnLinkEle = doc.createElement("column-link");
				columnLinkEle.setAttribute("child", (String) childLinkList.get(i));
				columnLinkEle.setAttribute( "parent", (String) parentLinkList.get(i));
				blockElement.appendChild(columnLinkEle);
			}

		} else {
			Element columnLinkEle = doc.createElement("column-link");
			columnLinkEle.setAttribute("child", "");
			columnLinkEle.setAttribute("parent", "");
			blockElement.appendChild(columnLinkEle);
		}

		return blockElement;
	}
	
/**
 * Replaces the kth $...$ token with the kth value, wrapped in single quotes with embedded quotes
 * doubled. For example, "ID=$A.ID$ AND N=$A.N$" with ["7", "O'Neil"] gives "ID='7' AND
 * N='O''Neil'". A null value becomes 'null' through String.valueOf. Because replace rewrites every
 * occurrence, a token that appears twice takes the first matching value at both places.
 */
public String prepareParentExecuteQueryString(String query,Vector parentFieldValues){
		
		// Replace all strings between two $$ with the quoted parent field values, in order
		String data= query;
		int startDollarPos =0;
		int endDollarPos =0;
		Vector<String> replaceData = new Vector<String>();
		if(data.contains("$"))
			{		
				for(int i=0;i<data.length();i=endDollarPos)
				{
					startDollarPos = data.indexOf("$",endDollarPos);	
					if (startDollarPos < 0) {
						break;
					}
					endDollarPos =data.indexOf("$",startDollarPos+1)+1;
					
					String rData=data.substring(startDollarPos,endDollarPos);
					replaceData.add(rData);
				}

				for(int k =0;k<replaceData.size();k++)
				{
					String rPData = replaceData.get(k);
					data = data.replace(rPData, "'" + String.valueOf((String) parentFieldValues.get(k)).replace("'", "''") +  "'");
				}		}
		// Cleared even when the query has no tokens, so the caller's collected values are used
		// once per call.
		parentFieldValues.clear();
		return data;
	}

	/**
	 * Like convertBlockDataToXML but with no component checks: every field that is non-empty after
	 * trimming is written under its own identifier, with no field excluded by name. Links are
	 * paired with values by position in the same way.
	 */
	public String convertRowDataToXML(IRowData rowData, String tableName, ArrayList childLinkList, Vector parentFieldValue) {
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) applicationContext.getAttribute("$SESSION$.client-id"));
		
		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "table");
		parentParamElement.setAttribute("value", tableName);
		parentParamElement.setAttribute("isParent", "true");

		if( childLinkList.size() > 0 && parentFieldValue.size() > 0) {
			int count = 0;
			for(Iterator it = childLinkList.iterator(); it.hasNext(); ) {
				String childLinkName = (String) it.next();
				String parentLinkValue = (String) parentFieldValue.get(count);
				System.out.println("RCDataConvertor.convertBlockDataToXML()  childLinkName :>" +  childLinkName + " parentLinkValue :>" + parentLinkValue);
				Element childElement = doc.createElement("param");
				childElement.setAttribute("name", childLinkName);
				childElement.setAttribute("value", parentLinkValue);
				parentParamElement.appendChild(childElement);
				count++;
			}
		}
		
		System.out.println("RCDataConvertor.convertRowDataToXML() Row data length ********** : " + rowData.size());
	
		for (Enumeration en = rowData.getFields(); en.hasMoreElements();) {
			IFieldData fieldData = (IFieldData) en.nextElement();

			String fieldDataValue = fieldData.getValue();
			System.out.println("RCDataConvertor.convertRowDataToXML() fieldDataValue >>> " + fieldDataValue);

			if (fieldDataValue == null) {
				fieldDataValue = "";
			} else {
				fieldDataValue = fieldDataValue.trim();
			}
			if("".equals(fieldDataValue)) {
				continue;
			}

			Element innerChildElement = doc.createElement("param");
			innerChildElement.setAttribute("name", fieldData.getIdentifier());
			innerChildElement.setAttribute("value", fieldData.getValue());
			parentParamElement.appendChild(innerChildElement);
		}

		inputElement.appendChild(parentParamElement);
		doc.appendChild(inputElement);

		// Serialized through getXMLAsString, so unlike the stream-based builders there is no
		// IOException branch here.
		String output = XUtils.getXMLAsString(doc);
		
		System.out.println("\n RCDataConvertor.convert RowDataToXML() OUTPUT ::::>>>>>>>>>>>" + output);
		return output;
	}

	/**
	 * Builds "update table SET a=?,b=? where link = ?" with params numbered in the same order as
	 * the ? marks, the link value last. For fields ROWID, NAME and QTY with link CUST_ID=42, the
	 * statement is "update T SET NAME=?,QTY=? where CUST_ID = ?" with params 1 NAME, 2 QTY, 3 42.
	 * Empty values are not skipped; only ROWID is.
	 */
	public String convertChildParentBlockDataToUpdateXML(IBlockData blockData, String parentLinkFieldValue,String parentLinkFieldName, String tableName) {
		// Becomes true once at least one column has been added; it stays false when the block has
		// only ROWID or no fields.
		boolean dataEmpty = false;
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) applicationContext
				.getAttribute("$SESSION$.client-id"));

		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "stmt");
		parentParamElement.setAttribute("isParent", "true");

		int paramCount = 1;
		String updateQuery = new String();

		updateQuery += "update " + tableName + " SET ";

		for (Enumeration en = blockData.getFields(); en.hasMoreElements();) {
			IFieldData fieldData = (IFieldData) en.nextElement();

			String fieldDataValue = fieldData.getValue();
			if (fieldDataValue == null) {
				fieldDataValue = "";
			} else {
				fieldDataValue = fieldDataValue.trim();
			}
		
			if("ROWID".equals(fieldData.getIdentifier()) ) {
				continue;
			}
			Element childElement = doc.createElement("param");
			childElement.setAttribute("name", "param" + paramCount);
			childElement.setAttribute("value", fieldData.getValue());
			parentParamElement.appendChild(childElement);
			paramCount++;
			updateQuery += fieldData.getIdentifier() + "=?,";
			dataEmpty = true;
		}

		// With no columns there is nothing to set, so null is returned instead of XML.
		if (!dataEmpty)
			return null;
		// Drops the trailing comma left by the last "=?,".
		updateQuery = updateQuery.substring(0, updateQuery.length() - 1);
		Element childElement = doc.createElement("param");
		childElement.setAttribute("name", "param" + paramCount);
		childElement.setAttribute("value", parentLinkFieldValue);
		parentParamElement.appendChild(childElement);

		updateQuery += " where " + parentLinkFieldName + " = ?";
		
		System.out.println("RCDataConvertor.convertBlockDataToUpdateXML() Query :>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + updateQuery);

		// The statement is set only after the loop, once every column and the where clause are
		// known.
		parentParamElement.setAttribute("value", updateQuery.toString());
		inputElement.appendChild(parentParamElement);
		doc.appendChild(inputElement);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String output = "";
		try {
			XUtils.save(doc, out);
			output = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("\n RCDataConvertor.convertBlockDataToXML() OUTPUT ::::>>>>>>>>>>>" + output);
		return output;
	}

	/**
	 * Builds a single-condition delete. Table and column names go directly into the statement
	 * text; the value is bound as param1.
	 */
	public String getDBDeleteInputMap(String tableName, String fieldName, String value){
		System.out.println("RCDataConvertor.deleteRecord()");	
		DocumentImpl doc = new DocumentImpl();

		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) applicationContext.getAttribute("$SESSION$.client-id"));
		
		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "stmt");
		parentParamElement.setAttribute("value", "delete from "+tableName+" where "+ fieldName+"=?");
		parentParamElement.setAttribute("isParent", "true");
		
		Element childElement = doc.createElement("param");
		childElement.setAttribute("name", "param1");
		childElement.setAttribute("value", value);
		parentParamElement.appendChild(childElement);

		inputElement.appendChild(parentParamElement);
		
		doc.appendChild(inputElement);
		
		System.out.println("RCDataConvertor.deleteRecord() Output: " + XUtils.getXMLAsString(doc));
				
		return XUtils.getXMLAsString(doc);
		
		
	}

	/**
	 * Wraps a query with pagesize and pageindex params, written as decimal strings; neither number
	 * is checked here.
	 */
	public String getDBSelectInputMap(String query, int pageIndex, int pageSize) {
		
		DocumentImpl doc = new DocumentImpl();

		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) applicationContext.getAttribute("$SESSION$.client-id"));

		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "query");
		parentParamElement.setAttribute("value", query);
		parentParamElement.setAttribute("isParent", "true");

		Element sizeElement = doc.createElement("param");
		sizeElement.setAttribute("name", "pagesize");
		sizeElement.setAttribute("value", Integer.toString(pageSize));
		parentParamElement.appendChild(sizeElement); 
		Element indexElement = doc.createElement("param");
		indexElement.setAttribute("name", "pageindex");
		indexElement.setAttribute("value", Integer.toString(pageIndex));
		parentParamElement.appendChild(indexElement);

		inputElement.appendChild(parentParamElement);

		doc.appendChild(inputElement);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String inputMapXMLString = "";
		try {
			XUtils.save(doc, out);
			inputMapXMLString = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return inputMapXMLString;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	/**
	 * Also caches the current data handler from the context for replace; the context passed in
	 * must not be null.
	 */
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		this.rcDataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
	}

	/**
	 * Leaves applicationContext null, so any builder that reads the client-id cannot run until
	 * setApplicationContext is called.
	 */
	public RCDataConvertor() {
	}

	public static void main(String[] args) {
		System.out.println("RCDataConvertor.main()");
		new RCDataConvertor();
	}

	/**
	 * Each element child of the document root becomes a FormData appended to formCollection; text
	 * and other non-element nodes are skipped. Earlier entries are kept, so loading twice
	 * accumulates forms. Parse and IO failures are rethrown unchecked.
	 */
	public void load(InputStream in){
    	
    	try {
    		Element root = XUtils.load(in).getDocumentElement();
    		
    		NodeList formNodes = root.getChildNodes();
			for(int i=0;i<formNodes.getLength();i++){
				Node node = formNodes.item(i);
				if(node instanceof Element){
					FormData formData = new FormData();
					Element child = (Element)node;
					System.out.println("RCDataConvertor.load()");
					formData.load(child);
					formCollection.add(formData);
				}
			}
    	} catch (SAXException parseError){
    		parseError.printStackTrace();
    		throw new RuntimeException(parseError);
    	} catch (IOException ioError){
    		ioError.printStackTrace();
    		throw new RuntimeException(ioError);
    	}
    }

	/**
	 * Passes the forms root element to each FormData.store in collection order, then saves the
	 * document. An IO failure is rethrown unchecked.
	 */
	public void store(OutputStream out){
    	Document document = new DocumentImpl();
    	Element docElement = document.createElement("forms");
    	
    	for(Enumeration en = formCollection.elements();en.hasMoreElements();){
    		System.out.println("RCDataConvertor.store()");
    		FormData formData = (FormData) en.nextElement();
    		formData.store(docElement);
    	}
    	
    	document.appendChild(docElement);
    	
    	try {
    		XUtils.save(document,out);
    	} catch(IOException ioError){
    		ioError.printStackTrace();
    		throw new RuntimeException(ioError);
    	}
    }

	/**
	 * Builds "update table SET a=?,... where ROWID = ?", with rowId bound as the last param.
	 * ROWID, ROW_STATUS and non-database fields are skipped, and radio buttons use their group
	 * name as the column. For fields ROWID, NAME and a radio QTY in group Q, the statement is
	 * "update T SET NAME=?,Q=? where ROWID = ?". Null is returned when no column remains.
	 */
	public String convertBlockDataToUpdateXML(IRichClientBlock richClientBlock, IBlockData blockData, String rowId, String tableName) {
		boolean emptyData = false;
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) applicationContext
				.getAttribute("$SESSION$.client-id"));

		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "stmt");
		parentParamElement.setAttribute("isParent", "true");

		int paramCount = 1;
		String updateStatement = new String();

		updateStatement += "update " + tableName + " SET ";

		for (Enumeration en = blockData.getFields(); en.hasMoreElements();) {
			IFieldData fieldData = (IFieldData) en.nextElement();

			String fieldDataValue = fieldData.getValue();
			if (fieldDataValue == null) {
				fieldDataValue = "";
			} else {
				fieldDataValue = fieldDataValue.trim();
			}
		
			if("ROWID".equals(fieldData.getIdentifier()) || "ROW_STATUS".equals(fieldData.getIdentifier()) ||  "false".equals(richClientBlock.findComponentByName(fieldData.getIdentifier()).getAttribute("database-field"))) {
				continue;
			}
			Element childElement = doc.createElement("param");
			childElement.setAttribute("name", "param" + paramCount);
			childElement.setAttribute("value", fieldData.getValue());
			parentParamElement.appendChild(childElement);
			paramCount++;
			String fieldDataId = "";
			String name = null;
			if(richClientBlock.findComponentByName(fieldData.getIdentifier()) instanceof RichClientRadioButtonComponent) {
				fieldDataId = (String) richClientBlock.findComponentByName(fieldData.getIdentifier()).getAttribute("grp-name");
			}else{
				fieldDataId = fieldData.getIdentifier();
			}
			updateStatement += fieldDataId + "=?,";
			emptyData = true;
		}

		if (!emptyData)
			return null;
		updateStatement = updateStatement.substring(0, updateStatement.length() - 1);
		Element childElement = doc.createElement("param");
		childElement.setAttribute("name", "param" + paramCount);
		childElement.setAttribute("value", rowId);
		parentParamElement.appendChild(childElement);

		updateStatement += " where ROWID = ?";
		
		System.out.println("RCDataConvertor.convertBlockDataToUpdateXML() Query :>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + updateStatement);

		parentParamElement.setAttribute("value", updateStatement.toString());
		inputElement.appendChild(parentParamElement);
		doc.appendChild(inputElement);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String output = "";
		try {
			XUtils.save(doc, out);
			output = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("\n RCDataConvertor.convertBlockDataToXML() OUTPUT ::::>>>>>>>>>>>" + output);
		return output;
	}

	/**
	 * With a rowId, deletes that one row. Otherwise it deletes by the link columns joined with
	 * AND: links [A, B] with values ["1", "2"] give "delete from T where A=? AND B=?" with param1
	 * 1 and param2 2.
	 */
	public String getDeleteInputMap(ArrayList childLinkList , Vector<String> parentFieldValue, String tableName, String rowId) {
		String queryString = null;
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) applicationContext.getAttribute("$SESSION$.client-id"));
		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "stmt");
		
		if(rowId != null){
			System.out.println("RCDataConvertor --------- Block 1 -------------");
			System.out.println("RCDataConvertor Table Name: "+tableName);
			queryString = "delete from " + tableName + " where ROWID =?";
			parentParamElement.setAttribute("value", queryString);
			parentParamElement.setAttribute("isParent", "true");
			Element childElement = doc.createElement("param");
			childElement.setAttribute("name", "param1");
			childElement.setAttribute("value", rowId);
			parentParamElement.appendChild(childElement);
			inputElement.appendChild(parentParamElement);
			doc.appendChild(inputElement);
		}else{
			System.out.println("RCDataConvertor --------- Block 2 -------------");
			queryString = "delete from "+tableName+" where ";
			if( childLinkList.size() > 0 && parentFieldValue.size() > 0) {
				int count = 0;
				for(Iterator it = childLinkList.iterator(); it.hasNext(); ) {
					String childLinkName = (String) it.next();
					String parentLinkValue = parentFieldValue.get(count);
					queryString = queryString + childLinkName + "=?" + " AND " ;
					Element childElement = doc.createElement("param");
					childElement.setAttribute("name", "param" + (count+1));
					childElement.setAttribute("value", parentLinkValue);
					parentParamElement.appendChild(childElement);
					count++;
				}
			}
			// Removes the trailing " AND " of five characters. If there are no links, "where " is
			// left incomplete, so the statement is not valid and deletes nothing.
			if (queryString.endsWith(" AND ")) {
				queryString = queryString.substring(0,queryString.length()-5);
			}
			parentParamElement.setAttribute("value", queryString);
			parentParamElement.setAttribute("isParent", "true");
			inputElement.appendChild(parentParamElement);
			doc.appendChild(inputElement);	
		}
		
		
		System.out.println("RCDataConvertor.getDeleteInputMap() queryString >>>>> " + queryString);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String output = "";
		try {
			XUtils.save(doc, out);
			output = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("\n RCDataConvertor. DELETE INPUT XML OUTPUT ::::>>>>>>>>>>>" + output);
		return output;
	}

	/**
	 * Callback for matchPattern. A :GLOBAL.X reference is looked up in the context under the key
	 * $GLOBAL$.X and returned quoted, with inner quotes doubled; a missing attribute gives 'null'.
	 * Any other match is split at the first colon and the first dot into a block name and a
	 * component name in the current form. A missing component gives null. Values that
	 * StringUtils.isNumeric accepts are returned as they are, empty values leave the reference
	 * text in place, and other values are quoted.
	 */
	@Override
	public String replace(String match){
		
		if( match.contains(":GLOBAL.")) {
			match = match.replace(":GLOBAL.", "$GLOBAL$.");
			System.out.println("RichClientDBListDataSource.replace() - match = [" + match + "] value = [" + (String) applicationContext.getAttribute(match) + "]");
			return "'"+String.valueOf((String) applicationContext.getAttribute(match)).replace("'", "''") + "'";
		}
		int colonPosn=match.indexOf(":");
		int dotPosn=match.indexOf(".");
		String blockName=match.substring(colonPosn+1,dotPosn);
		String componentName = match.substring(dotPosn+1);
		
		String value = null;
		// Prefers the handler cached by setApplicationContext and otherwise reads it from the
		// context.
		RichClientDataHandler handler = rcDataHandler != null ? rcDataHandler : (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
		IRichClientBlock blk = handler.currentForm.findBlockByName(blockName);
		IRichClientComponent comp = blk.findComponentByName(componentName);
		if( comp == null ) {
			return value;
		}
		
		// For a radio button, the value comes from the selected button of the ButtonGroup stored
		// in the context under the component's identifier.
		if(comp instanceof RichClientRadioButtonComponent) {
			ButtonGroup button = (ButtonGroup) applicationContext.getAttribute(comp.getIdentifier());
			JRadioButton but = RichClientRadioButton.getSelection(button);
			value = ((IRichClientField) but).getValue();
		}else{
			value = comp.getValue();	
		}
		System.out.println("RCDataConvertor.replace() - The string is" +  match + "BlockName is  " + blockName + "Component name is  " + componentName + "value is  " + value );
		if(StringUtils.isNumeric(value)) {
			return value;
		}else{
			// For example, :ORD.NAME holding O'Neil becomes 'O''Neil', while an empty value leaves
			// ":ORD.NAME" unchanged in the clause.
			return !"".equals(value) ? "'"+String.valueOf(value).replace("'", "''")+"'" : match;
		}
	}

}
