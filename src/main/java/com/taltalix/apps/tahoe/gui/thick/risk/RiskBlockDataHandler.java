/*
 * Drives one risk block inside a risk dialog. It turns key presses and toolbar messages into
 * query, paging, insert, update and delete actions, sends each one as an XML request to a business
 * service, and loads the single returned row back into the block. Per-block state lives in
 * currentBlockInfo: relation text, table, page index, mode, the last-record flag and the last
 * loaded data. setCurrentBlock rebuilds that state, so it must be called before any action. Policy
 * values come from the main rich-client handler's form data, captured at construction, and loaded
 * rows are cached by block name so deeper levels can resolve their parent keys.
 */
package com.taltalix.apps.tahoe.gui.thick.risk;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.AppletBusinessService;
import com.taltalix.apps.tahoe.gui.thick.BlockData;
import com.taltalix.apps.tahoe.gui.thick.BlockDescriptor;
import com.taltalix.apps.tahoe.gui.thick.CallFormKey;
import com.taltalix.apps.tahoe.gui.thick.FieldData;
import com.taltalix.apps.tahoe.gui.thick.IBlockData;
import com.taltalix.apps.tahoe.gui.thick.IFieldData;
import com.taltalix.apps.tahoe.gui.thick.IFormData;
import com.taltalix.apps.tahoe.gui.thick.IGridData;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.IRowData;
import com.taltalix.apps.tahoe.gui.thick.InterBlockRelationship;
import com.taltalix.apps.tahoe.gui.thick.RCDataConvertor;
import com.taltalix.apps.tahoe.gui.thick.RichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.RiskBlockRenderer;
import com.taltalix.apps.tahoe.gui.thick.SubFormDialogPanel;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;
import com.taltalix.apps.tahoe.gui.thick.event.D2KBlockLevelEventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.taltalix.apps.tahoe.html.renderer.ListingXMLReader;
import com.taltalix.apps.tahoe.html.renderer.Matrix;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.IMatchHandler;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class RiskBlockDataHandler extends RichClientDataHandler implements IMatchHandler {
	/**
	 * The block this handler serves; nearly every method dereferences it, so it must be set
	 * through setCurrentBlock first.
	 */
	protected Block currentBlock = null;
	ApplicationContext context = null;
	/**
	 * Holds per-block keys such as name, level-no, serial-no, relation, table, pageindex,
	 * pagesize, mode, lastrecord and current.block.data; prepareCurrentBlockInfo clears it for
	 * each new block.
	 */
	private Hashtable currentBlockInfo = new Hashtable();
	/**
	 * Maps a block identifier to the row last loaded for it. Unlike currentBlockInfo it is never
	 * cleared here, so prepareInputData can read values from parent-level blocks loaded earlier.
	 */
	private Hashtable cacheBlockData = new Hashtable();
	EventDispatcher dispatcher = null;
	JDialog callFormDialog = null;
	/**
	 * When false, the PRE_QUERY, WHEN_CREATE_RECORD, pre-delete and PRE_UPDATE events are skipped;
	 * PRE_INSERT is raised either way.
	 */
	boolean eventsEnable=true;
	/**
	 * Form data of the main policy form, returned by getFormData, so policy keys are read from
	 * there rather than from the risk form.
	 */
	IFormData policyFormData=null;
	RiskBlockRenderer rendererDialog=null;
	
/**
 * The dispatcher, renderer and main data handler are read from context attributes, so those
 * attributes must be set before this handler is built; the policy form data reference is taken
 * once here.
 */
public RiskBlockDataHandler(ApplicationContext context){
	super(context);
	this.context = context;
	dispatcher = (EventDispatcher)this.context.getAttribute("application.event.dispatcher");
	rendererDialog =(RiskBlockRenderer)context.getAttribute("current.risk.renderer");
	setPolicyFormData();
}
	
	@Override
	public void notify(int msg, Object arg[]) {
		System.out.println("RiskBlockDataHandler.notify()Msg :>"+msg);
		switch(msg) {
			// Message codes map to paging, query, save, insert, delete and close actions. Back
			// and Next forward arg[0] to the current risk renderer as level navigation, and
			// unknown codes are ignored.
			case NAVIGATE_NEXT:
				nextBlockData();
				break;
			case NAVIGATE_PREVIOUS:
				previousBlockData();
				break;
			case NAVIGATE_FIRST:
				setPageIndex("1");
				populateData();
				break;
			case ENTER_QUERY:
				handleEnterQuery();
				break;
			case EXECUTE_QUERY:
				handleExecuteQuery();
				break;
			case REC_SAVE:
				saveBlockData();
				break;
			case REC_INSERT:
				handleInsertMode();
				break;
			case REC_DELETE:
				deleteBlockData();
				break;
			case EXIT:
				closeRiskBlock();
				break;
			case KEYS:
				showHelpKeyPopup();
				break;
			case POPUP_EDITOR:
				// The focused item is found by the name kept in the $SYSTEM$.CURRENT_ITEM context
				// attribute.
				IRichClientBlock block=(IRichClientBlock)this.currentBlock.getRichClientComponent();
				showEditorDialog(block.findComponentByName((String)context.getAttribute("$SYSTEM$.CURRENT_ITEM")).getField());
				break;
			case Back:
				String previousAction="previous-level";
				((RiskBlockRenderer)context.getAttribute("current.risk.renderer")).notify(previousAction, arg[0]);
				break;
			case Next:
				String nextAction="next-level";
				Object obj=null;
				System.out.println("RiskBlockDataHandler.notify() "+context.getAttribute("current.risk.renderer").getClass().getSimpleName()+" "+arg[0].getClass().getSimpleName());
				((RiskBlockRenderer)context.getAttribute("current.risk.renderer")).notify(nextAction, arg[0]);
				break;
			default:
				break;
		}
	}
	
	private void handleEnterQuery(){
		// The query itself runs later, on EXECUTE_QUERY or F8, through populateData.
		clearBlock();
		setPageIndex("1");
		setMode("enterquery");
		if(eventsEnable){
			// PRE_QUERY is raised after the block is cleared and put into enterquery mode; the returned
			// value does not change anything further here.
			int result=dispatcher.blockEventOccurred(((IRichClientBlock)currentBlock.getRichClientComponent()), D2KBlockLevelEventConstants.PRE_QUERY);
			if(result==EventConstants.ABORT)
				return;
		}
	}
	
	private void handleExecuteQuery(){
		populateData();
	}
	private void handleInsertMode(){
		clearBlock();
		setMode("insert");
		// The block that receives the status flags is taken from the CURRENT_BLOCK context
		// attribute and cast without a check, so that attribute must be set.
		IRichClientBlock blockStatus=(IRichClientBlock) this.context.getAttribute("CURRENT_BLOCK");  
		// Form, block and record status are all marked NEW before the WHEN_CREATE_RECORD event fires, so
		// handlers of that event see the new-record state.
		this.context.setAttribute("$SYSTEM$.FORM_STATUS", "NEW");
		blockStatus.setAttribute("$SYSTEM$.BLOCK_STATUS", "NEW");
		blockStatus.setAttribute("$SYSTEM$.RECORD_STATUS", "NEW");
		if(eventsEnable){
			int result=dispatcher.blockEventOccurred(this.getRichClientCurrentBlock(), D2KBlockLevelEventConstants.WHEN_CREATE_RECORD);
			System.out.println("RiskBlockDataHandler.handleInsertMode() result="+result);
			// Focus goes back to the block only when events are enabled.
			currentBlock.getRichClientComponent().focus();
		}
	}
	
	public void closeRiskBlock(){
		int res=JOptionPane.showConfirmDialog(rendererDialog, "This will close the Block Continue?");
		// No, Cancel or closing the prompt keeps the dialog open.
		if(res==JOptionPane.YES_OPTION){
			rendererDialog.dispose();
		}
	}

	private void saveBlockData(){
		// The stored mode decides the path: "insert" after handleInsertMode, and anything else,
		// such as "query" after a successful populateData, goes to update.
		if("insert".equals(getMode())){
			insertBlockData();
		}else {
			updateBlockData();
		}
	}
	
	private boolean deleteBlockData(){
		// Any answer other than Yes leaves the record untouched, and the method returns true on
		// every path.
		int val=getConformationMessage("Do you want to Delete");
		System.out.println("RiskBlockDataHandler.deleteBlockData() val :>"+val);
		if(val==JOptionPane.YES_OPTION){
			int result=EventConstants.CONTINUE;
			if(eventsEnable){
			result=super.notifyPreDelete(getRichClientCurrentBlock());
			}
			// The row is deleted by the PRAI_SYS_ID of the record last loaded by populateData, not
			// by whatever is typed in the block, and only while the block shows that record.
			if(result==EventConstants.CONTINUE && "query".equals(getMode())){
			String praiSysIdValue=getCurrentBlockPraiSysId();
			String tableName=(String)getCurrentBlockAttribute("table");
			String inputXMLData=prepareDeleteBusinessServiceData(tableName,"PRAI_SYS_ID",praiSysIdValue);
			Map outputData=execute("DBDelete", inputXMLData);
			System.out.println("RiskBlockDataHandler.deleteBlockData() outputData :>"+outputData);
			// Both the success alert and the clearing of the block depend on
			// super.isRecordCountZero applied to the service output.
			boolean status=super.isRecordCountZero((String)outputData.get("output"));
			if(status){
				alert("Record Deleted successfully.");
				clearBlock();
			}
		}
		}
		return true;
	}
	
	private boolean insertBlockData(){
		// setDynamicValue first copies the policy's type and currency codes into the block so they
		// are part of the insert.
		this.setDynamicValue();
		System.out.println("RiskBlockDataHandler.insertBlockData() --------- 0 --------------");
		System.out.println("RiskBlockDataHandler.insertBlockData() --------- 1 --------------");
		// An ABORT result from the dispatcher cancels the insert before anything is sent.
		int result=dispatcher.blockEventOccurred(getRichClientCurrentBlock(), D2KBlockLevelEventConstants.PRE_INSERT);
		if(result==EventConstants.ABORT)
			return false;
		// Every field of the block is sent, not only changed ones;
		// prepareInsertBusinessServiceData overrides the key and audit fields.
		IBlockData blockData=getBlockData();
		String tableName=(String)getCurrentBlockAttribute("table");
		System.out.println("RiskBlockDataHandler.insertBlockData() tableName :>"+tableName);
		String praiSysId="";
		String inputInsertXMLData=prepareInsertBusinessServiceData(blockData,tableName,praiSysId);
		System.out.println("RiskBlockDataHandler.insertBlockData() inputInsertXMLData :>"+inputInsertXMLData);
		Map outputData=execute("DBInsert", inputInsertXMLData);
		System.out.println("RiskBlockDataHandler.insertBlockData() outputData :>"+outputData);
		boolean status=super.isRecordCountZero((String)outputData.get("output"));
		if(status){
			alert("Record inserted successfully.");
		}
		return true;
	}
	
	private boolean updateBlockData(){
		this.setDynamicValue();
		int result=EventConstants.CONTINUE;
		if(eventsEnable){
			result=dispatcher.blockEventOccurred(getRichClientCurrentBlock(), D2KBlockLevelEventConstants.PRE_UPDATE);
		}
		// Only a CONTINUE result from the pre-update event lets the update go ahead; when events
		// are disabled, CONTINUE is assumed.
		if(result==EventConstants.CONTINUE){
		// Unlike insert, only the fields the block reports as changed are used, and an empty
		// change set stops the update with a message.
		IBlockData blockData=getBlockUpdateData();
		if(blockData==null){
			context.alert("No Changes to Save !");
			return false;
		}
		String tableName=(String)getCurrentBlockAttribute("table");
		String inputUpdateXMLData=prepareUpdateBusinessServiceData(blockData,tableName);
		System.out.println("RiskBlockDataHandler.updateBlockData() "+inputUpdateXMLData);
		Map outputData=execute("DBUpdate", inputUpdateXMLData);
		System.out.println("RiskBlockDataHandler.updateBlockData()"+outputData);
		
		boolean status=super.isRecordCountZero((String)outputData.get("output"));
		if(status){
			alert("Record updated successfully.");
		}
		return true;
		}else{
			throw new RuntimeException("EventDispatcher Not available. Unable to proceed with update");
		}
	}
	
	/**
	 * Reads the next value of a database sequence through a one-row DBSelect and returns the first
	 * column of the first row.
	 */
	private String getPraiSysId(){
		String query="select PGI_PRAI_SYS_ID.NEXTVAL FROM DUAL";
		RCDataConvertor dataConvertor=new RCDataConvertor(context);
		String inputXMLData=dataConvertor.getDBSelectInputMap(query,1,1);
		Map outputData=execute("DBSelect", inputXMLData);
		Matrix matrix=formMatrix((String)outputData.get("output"));
		String[] data=matrix.getRowAt(0);
		System.out.println("RiskBlockDataHandler.getPraiSysId() outputData :>"+outputData);
		return data[0];
	}

	//KeyListener
	@Override
	public void keyPressed(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_F8){
			handleExecuteQuery();
		} else if(e.getKeyCode()==KeyEvent.VK_F7){
			handleEnterQuery();
		} else if(e.getKeyCode()==KeyEvent.VK_UP){
				previousBlockData();
				// After the key code is set to 0, later listeners handling this same event no
				// longer see an arrow key.
				e.setKeyCode(0);
		} else if(e.getKeyCode()==KeyEvent.VK_DOWN){
			nextBlockData();
			e.setKeyCode(0);
		} else if (e.getKeyCode()==KeyEvent.VK_E && e.isControlDown()){
			// Ctrl+E assumes the event source sits directly inside a component that is an
			// IRichClientField.
			showEditorDialog(((IRichClientField)((Component)e.getSource()).getParent()));
		} else if(e.getKeyCode()==KeyEvent.VK_F10){
			saveBlockData();
		}else if(e.getKeyCode()==KeyEvent.VK_F6){
			handleInsertMode();
		}
		else if (e.getKeyCode()==KeyEvent.VK_Q && e.isControlDown()){
			closeRiskBlock();
		}
		//enter key press event fired
		else if (e.getKeyCode()==KeyEvent.VK_ENTER){
			JComponent jcomp=(JComponent)e.getSource();
			// transferFocus moves to the next focusable component, so Enter acts like Tab.
			jcomp.transferFocus();
		}
		else if(e.getKeyCode()==KeyEvent.VK_F9){
			//On keypress of f9 need to pop up lov which need to display the options field name and value
			System.out.println("RiskBlockDataHandler.keyPressed() Lov details desired");
			
			//getting the current components
			IRichClientBlock block=(IRichClientBlock)this.currentBlock.getRichClientComponent();
			IRichClientField field=block.findComponentByName((String)context.getAttribute("$SYSTEM$.CURRENT_ITEM")).getField();
			IRichClientForm currentRiskForm=(IRichClientForm)context.getAttribute("current.risk.form");
			System.out.println("Component LOV name : "+field.getIdentifier() + this.currentBlock.getIdentifier() + currentRiskForm.getIdentifier());
			System.out.println("RiskBlockDataHandler.keyPressed() form name> "+currentRiskForm.getIdentifier());
			
			// The list of values is given the focused field, its block and the risk form so it can
			// resolve the field in context.
			popLov(field, block, currentRiskForm);
			e.setKeyCode(0);	
		}
		
		
	}
	@Override
	public void keyReleased(KeyEvent e) {
		
	}
    @Override
   	public void keyTyped(KeyEvent e) {
   		
   	}
	
   /**
    * Each page holds one record, because prepareCurrentBlockInfo sets the page size to "1", so the
    * page index is the record number. The method builds the SELECT from the table and relation and
    * binds the values from prepareInputData. It then runs DBSelect and turns the header and first
    * row into block data.
    */
   public void populateData(){
		clearBlock();
		System.out.println("RiskBlockDataHandler.handleEnterQuery() --------------- 4 --------------- ");
		String relation=(String)getCurrentBlockAttribute("relation");
		String tableName=(String)getCurrentBlockAttribute("table");
		String query=reformQuery(tableName,relation);
		SortedHashtable inputMap=prepareInputData(relation);
		String inputXMLData=prepareBusinessServiceData(query,inputMap, getPageIndex(), getPageSize());
		System.out.println("RiskBlockDataHandler.handleEnterQuery() --------------- 5 --------------- ");
		System.out.println("RiskBlockDataHandler.populateData() inputXMLData:> "+inputXMLData);
		Map outputMap=execute("DBSelect", inputXMLData);
		System.out.println("RiskBlockDataHandler.populateData() outputMap :>"+outputMap);
		try {
			Matrix matrix=formMatrix((String)outputMap.get("output"));
			// Field ids come from the result header, so ROWID and PRAI_SYS_ID become fields of the
			// block data.
			IBlockData blockData=createBlock(matrix.getHeader(),matrix.getRowAt(0),currentBlock.getIdentifier());
			// Caching under the block identifier lets child levels read this row's values in
			// prepareInputData.
			setCacheBlockData(currentBlock.getIdentifier(),blockData);
			setBlockData(blockData);
			IRichClientForm currentRiskForm=(IRichClientForm)context.getAttribute("current.risk.form");
			// The loaded PRAI_SYS_ID is published as the P_RISK_SYS_ID parameter of the risk form.
			currentRiskForm.setParameter("P_RISK_SYS_ID", blockData.getFieldByIdentifier("PRAI_SYS_ID").getValue());
			setCurrentBlockAttribute("current.block.data",blockData);
			setCurrentBlockAttribute("lastrecord","false");
		}catch(Exception e){
			int pageIndex=Integer.parseInt(getPageIndex());
			if(pageIndex>1){
				setPageIndex(new Integer(pageIndex-1).toString());
				IBlockData lastBlockData=(IBlockData)getCurrentBlockAttribute("current.block.data");
				if(lastBlockData!=null)
					setBlockData(lastBlockData);
			}
			setCurrentBlockAttribute("lastrecord","true");
			// Returning here skips setMode, so the mode stays as it was.
			return;
		}
		// Mode "query" makes a later save run as an update and allows delete.
		setMode("query");
	}
	
   public Block getRiskCurrentBlock(){
	   return currentBlock;
   }
	
	public void setCurrentBlock(Block currentBlock){
		// Both following steps read the new block: the first rebuilds the per-block keys and the
		// second publishes the dynamic field list.
		this.currentBlock=currentBlock;
		prepareCurrentBlockInfo();
		prepareDynamicBlockXML();
	}

	public IRichClientBlock getRichClientCurrentBlock(){
		return (IRichClientBlock)getRiskCurrentBlock().getRichClientComponent();
	}
	
	/**
	 * The relation is appended after one space, so it must carry its own WHERE keyword. Example:
	 * table T and relation "WHERE A = :PARAMETER.P_X" give "SELECT ROWID,T.* FROM T WHERE A = ?".
	 */
	String reformQuery(String tableName, String relation){
		String query="SELECT ROWID,"+tableName+".* FROM "+tableName;
		String whereCondition=reformWhereCondition(relation);
		return query+" "+whereCondition;
	}
	
	private String reformWhereCondition(String relation){
		// Parameter references become ? first; child-level references to other risk blocks are
		// replaced only when the text still mentions that block prefix.
		String regex = ":PARAMETER.P_\\w*";
		String result = matchPattern(relation, regex);
		
		if(result.toString().contains(":PGIT_POL_RISK_ADDL_INFO")){
			String childRegex = ":PGIT_POL_RISK_ADDL_INFO_\\w*.PRAI_\\w*";
			result = matchPattern(result,childRegex);
		}
		System.out.println("RiskBlockDataHandler.reformWhereCondition()"+result);
		
		return result.toString();
	}
	
	/**
	 * Each match is replaced with ? through appendReplacement, and appendTail keeps the text after
	 * the last match. Example: "A = :PARAMETER.P_X AND B = 1" gives "A = ? AND B = 1". The
	 * unescaped dot in the patterns matches any character.
	 */
	public String matchPattern(String original,String patternData){
		StringBuffer result = new StringBuffer();
		
		Pattern pattern = Pattern.compile(patternData);
		Matcher matcher = pattern.matcher(original);
		
		while(matcher.find()){
			System.out.println("Pattern "+matcher.group());
			matcher.appendReplacement(result, "?");
		}
		matcher.appendTail(result);
		
		
		return result.toString();
	}
	
	/**
	 * Returns each matched text in match order and leaves the input string unchanged.
	 */
	public Vector getMatchPatternData(String original,String patternData){
		Vector matchData = new Vector();
		StringBuffer result = new StringBuffer();
		
		Pattern pattern = Pattern.compile(patternData);
		Matcher matcher = pattern.matcher(original);
		
		while(matcher.find()){
			System.out.println("Pattern "+matcher.group());
			matchData.add(matcher.group());
		}
		
		return matchData;
	}
	
	/**
	 * The four policy keys are always put first. When the relation mentions PRAI_LVL, each
	 * child-level reference adds an entry PRAI_LVL0, PRAI_LVL1 and so on, in match order.
	 */
	SortedHashtable prepareInputData(String relation){
		SortedHashtable inputMap=new SortedHashtable();
		IFormData formData=getFormData();
		inputMap.put("PRAI_POL_SYS_ID",getPolSysId(formData));
		inputMap.put("PRAI_END_NO_IDX",getPolEndNoIdx(formData));
		inputMap.put("PRAI_END_SR_NO",getPolEndSrNo(formData));
		inputMap.put("PRAI_PSEC_SYS_ID",getPolSecSysId(formData));
		if(relation.contains("PRAI_LVL")){
			String pattern=":PGIT_POL_RISK_ADDL_INFO_\\w*.PRAI_\\w*";
			Vector matchData=getMatchPatternData(relation,pattern);
			int tempCount=0;
			Iterator iter=matchData.iterator();
			IBlockData blockData=null;
			while(iter.hasNext()){
				String matchElement=(String)iter.next();
				System.out.println("RiskBlockDataHandler.prepareInputData() matchElement :>"+matchElement);
				// Example: ":PGIT_POL_RISK_ADDL_INFO_1.PRAI_SYS_ID" loses its colon and splits
				// into block "PGIT_POL_RISK_ADDL_INFO_1" and field "PRAI_SYS_ID". The value comes
				// from the row cached for that block, so the parent level must have been loaded
				// first.
				matchElement=matchElement.substring(1,matchElement.length());
				String[] matchElementArray=matchElement.split("\\.");
				blockData=getCacheBlockData(matchElementArray[0]);
				String value=findFieldValueByName(blockData,matchElementArray[1]);
				inputMap.put("PRAI_LVL"+tempCount,value);
				tempCount++;
			}
		}
		return inputMap;
	}
	
	public void setPolicyFormData(){
		// Takes the form data from whichever handler is stored under
		// "current.richclient.datahandler" at the time of the call.
		RichClientDataHandler rClientDataHandler= (RichClientDataHandler)context.getAttribute("current.richclient.datahandler");
		IFormData formData=rClientDataHandler.getFormData();
		policyFormData=formData;
	}
   
	@Override
	public IFormData getFormData(){
	return policyFormData;
	}
	
	private String getPolSecSysId(IFormData formData){
		// Only row "0" of the section grid is read, so the first section row supplies the key.
		IGridData gridData=(IGridData)formData.getBlockByIdentifier("PGIT_POL_SECTION-grid");
		IRowData rowData=gridData.getRowByIdentifier("0");
		IFieldData fieldData=rowData.getFieldByIdentifier("PSEC_SYS_ID");
		return fieldData.getValue();
	}
	
	private String getPolEndSrNo(IFormData formData){
		IBlockData blockData=formData.getBlockByIdentifier("PGIT_POLICY");
		return blockData.getFieldByIdentifier("POL_END_SR_NO").getValue();
	}
	
	private String getPolEndNoIdx(IFormData formData){
		IBlockData blockData=formData.getBlockByIdentifier("PGIT_POLICY");
		return blockData.getFieldByIdentifier("POL_END_NO_IDX").getValue();
	}
	
	private String getPolSysId(IFormData formData){
		IBlockData blockData=formData.getBlockByIdentifier("PGIT_POLICY");
		System.out.println("RiskBlockDataHandler.getPolSysId() blockData :>"+blockData);
		FieldData field=(FieldData)blockData.getFieldByIdentifier("POL_SYS_ID");
		System.out.println("RiskBlockDataHandler.getPolSysId() Field 0:>"+field);
		System.out.println("RiskBlockDataHandler.getPolSysId() Field 1:>"+field.getIdentifier());
		return field.getValue();
	}
	
	private String getPraiCrUid(){
		// The creator id is the login user id kept as a global context attribute.
		return (String)context.getAttribute("$GLOBAL$.M_LOGIN_USER_ID");
	}
	
	String prepareBusinessServiceData(String query,SortedHashtable inputMap, String pageIndex, String pageSize){
		  // Produces an input element carrying the client id, with one parent param holding the
		  // query. Under it come child params param1, param2 and so on, in the map's enumeration
		  // order, then pagesize and pageindex. Example: two map values give param1, param2,
		  // pagesize, pageindex.
		  DocumentImpl doc = new DocumentImpl();

		  Element inputElement = doc.createElement("input");
		  inputElement.setAttribute("client-id", (String)context.getAttribute("$SESSION$.client-id"));
			
		  Element parentParamElement = doc.createElement("param");
		  parentParamElement.setAttribute("name", "query");
		  parentParamElement.setAttribute("value", query);
		  parentParamElement.setAttribute("isParent", "true");
		  int paramCount=1;
		  Enumeration en=inputMap.elements();
		  while(en.hasMoreElements()){
			  String value=(String)en.nextElement();
			  Element paramElement = doc.createElement("param");
			  paramElement.setAttribute("name", "param"+paramCount);
			  paramElement.setAttribute("value", value);
			  parentParamElement.appendChild(paramElement);
			  paramCount++;
		  }
		  // code for pagesize and pageindex.
		  Element sizeElement = doc.createElement("param");
		  sizeElement.setAttribute("name", "pagesize");
		  sizeElement.setAttribute("value", pageSize);
		  parentParamElement.appendChild(sizeElement);
		  
		  Element indexElement = doc.createElement("param");
		  indexElement.setAttribute("name", "pageindex");
		  indexElement.setAttribute("value", pageIndex);
		  parentParamElement.appendChild(indexElement);
		  
	      inputElement.appendChild(parentParamElement);
	      doc.appendChild(inputElement);
		  String inputMapXMLString=XUtils.getXMLAsString(doc);
		  System.out.println("RiskBlockDataHandler.prepareBusinessServiceData() inputMapXMLString:>"+inputMapXMLString);
		  return inputMapXMLString;
	      
	}
	
	
	public Map execute(String action,String inputData){
		// The XML goes under "input", together with the service URL from the business.service.url
		// system property, to the business service stored in context; callers read the reply from
		// the "output" key.
		AppletBusinessService service =(AppletBusinessService)context.getAttribute("current.business.service");
		
		Map<String,String> inputMap = new HashMap<String,String>();
		inputMap.put("input",inputData);
		inputMap.put("service",ResourceUtils.getSystemProperty("business.service.url"));

		return service.execute(action,inputMap,context);
	}
	
	
	public void setBlockData(IBlockData blockData){
		RichClientBlock block=(RichClientBlock)currentBlock.getRichClientComponent();
		block.setData(blockData);
	}
	
	public Matrix formMatrix(String output){
		// Parsing uses the platform default charset. On an I/O or parse error the trace is printed
		// and null is returned.
		ByteArrayInputStream in = new ByteArrayInputStream(output.getBytes());
		ListingXMLReader xmlReader = new ListingXMLReader();
		Matrix matrix=null;
		try {
			matrix = xmlReader.parse(in);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return matrix;
	}
	
	
	protected IBlockData createBlock(String header[],String[] rowData,String blockName) {
		// Pairs header[k] with rowData[k] for each k; the loop runs over rowData, so header must
		// be at least as long.
		BlockData blockData = new BlockData();
		blockData.setAttribute("id",blockName);
		for(int k=0; k < rowData.length;k++) {
			FieldData fieldData = new FieldData();
			fieldData.setAttribute("id",header[k]);
			fieldData.setAttribute("value",rowData[k]);
			blockData.add(fieldData);
		}
		return blockData;
	}
	
	public IBlockData getBlockData(){
		IBlockData blockData=((RichClientBlock)currentBlock.getRichClientComponent()).getData();
		return blockData;
	}
	
	public String prepareInsertBusinessServiceData(IBlockData blockData, String tableName, String praiSysId){
		// Each field becomes a child param named by its identifier. Key, record-type, level,
		// serial and audit fields get values from the policy, the block attributes, the login user
		// and today's date, whatever was typed. Other fields with an empty value are left out.
		// PRAI_REC_TYPE is always "I" here, against "U" for updates.
		DocumentImpl doc = new DocumentImpl();
	
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String)context.getAttribute("$SESSION$.client-id"));
		
		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "table");
		parentParamElement.setAttribute("value", tableName);
		parentParamElement.setAttribute("isParent", "true");
		
		
		IFormData formData=getFormData();
		Enumeration en=blockData.getFields();
		while(en.hasMoreElements()){
			IFieldData fieldData=(IFieldData)en.nextElement();
			Element paramElement = doc.createElement("param");
			paramElement.setAttribute("name", fieldData.getIdentifier());
			
			if("PRAI_REC_TYPE".equals(fieldData.getIdentifier())){
				paramElement.setAttribute("value", "I");
			}else if("PRAI_END_NO_IDX".equals(fieldData.getIdentifier())){
				paramElement.setAttribute("value", getPolEndNoIdx(formData));
			}else if("PRAI_END_SR_NO".equals(fieldData.getIdentifier())){
				paramElement.setAttribute("value", getPolEndSrNo(formData));
			}else if("PRAI_RISK_LVL_NO".equals(fieldData.getIdentifier())){
				paramElement.setAttribute("value", currentBlock.getAttributeAsString("level-no"));
			}else if("PRAI_RISK_SR_NO".equals(fieldData.getIdentifier())){
				paramElement.setAttribute("value", currentBlock.getAttributeAsString("serial-no"));
			}
			else if("PRAI_POL_SYS_ID".equals(fieldData.getIdentifier())){
				paramElement.setAttribute("value", getPolSysId(formData));
			}else if("PRAI_PSEC_SYS_ID".equals(fieldData.getIdentifier())){
				paramElement.setAttribute("value", getPolSecSysId(formData));
			}else if("PRAI_CR_UID".equals(fieldData.getIdentifier())){
				paramElement.setAttribute("value", getPraiCrUid());
			}else if("PRAI_CR_DT".equals(fieldData.getIdentifier())){
				// The creation date is sent as text in day/month/year form with two-digit day and
				// month.
				paramElement.setAttribute("value", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
			}
			else if("".equals(fieldData.getValue()))
				continue;
			else{
				paramElement.setAttribute("value", fieldData.getValue());
			}
			parentParamElement.appendChild(paramElement);
		}
		
		inputElement.appendChild(parentParamElement);
		doc.appendChild(inputElement);
	  
		
		
		String inputMapXMLString=XUtils.getXMLAsString(doc);
		System.out.println("RiskBlockDataHandler.prepareInsertBusinessServiceData()"+inputMapXMLString);
		return inputMapXMLString;
	}
	
	public IBlockData getBlockUpdateData(){
		// Returns null rather than an empty block when no field has changed; updateBlockData turns
		// that into a "No Changes to Save" message.
		IBlockData blockData=((RichClientBlock)currentBlock.getRichClientComponent()).getUpdateData();
		Enumeration fields=blockData.getFields();
		if(fields.hasMoreElements()){
			return blockData;
		}
		return null;
	}
	
	public String prepareUpdateBusinessServiceData(IBlockData blockData, String tableName){
		// emptyData turns true once one field is added; if it is still false after the loop, the
		// method returns null.
		boolean emptyData=false;
		DocumentImpl doc = new DocumentImpl();
		
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String)context.getAttribute("$SESSION$.client-id"));
		
		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "stmt");
		parentParamElement.setAttribute("isParent", "true");
		
		int paramCount=1;
		String updateQuery=new String();
		updateQuery=updateQuery+"update "+tableName+" SET ";
		
		Enumeration en=blockData.getFields();
		while(en.hasMoreElements()){
			IFieldData fieldData=(IFieldData)en.nextElement();
			String fieldDataValue=fieldData.getValue();
			// Null values count as empty. Values are trimmed only for the emptiness check, and the
			// untrimmed value is what gets sent.
			if(fieldDataValue==null){
				fieldDataValue="";
			}else{
				fieldDataValue=fieldDataValue.trim();
			}
			if("ROW_ID".equals(fieldData.getIdentifier()) || "".equals(fieldDataValue)){
				continue; 
			}
			Element childElement = doc.createElement("param");
			childElement.setAttribute("name", "param"+paramCount);
			childElement.setAttribute("value", fieldData.getValue());
			parentParamElement.appendChild(childElement);
			paramCount++;
			updateQuery=updateQuery+fieldData.getIdentifier()+"=?,";
			emptyData=true;
			
		}
		if(!emptyData)
			return null;
		
		// The record-type and ROWID params come last, so they take the two highest param numbers.
		// Example: changed fields A="x", B=" " and ROW_ID="r" give "update T SET A=?,
		// PRAI_REC_TYPE=? where ROWID = ?", with param1 x, param2 U and param3 the ROWID
		// component's value.
		updateQuery=updateQuery+" PRAI_REC_TYPE=?";
		Element recElement = doc.createElement("param");
		recElement.setAttribute("name", "param"+paramCount);
		recElement.setAttribute("value", "U");
		parentParamElement.appendChild(recElement);
		paramCount++;
		
		
		Element childElement = doc.createElement("param");
		childElement.setAttribute("name", "param"+paramCount);
		childElement.setAttribute("value", getRowId());
		parentParamElement.appendChild(childElement);
		updateQuery=updateQuery+" where ROWID = ?";
		
		System.out.println("RCDataConvertor.convertBlockDataToUpdateXML() Query :>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+updateQuery);
		
		parentParamElement.setAttribute("value", updateQuery.toString());
		inputElement.appendChild(parentParamElement);
		doc.appendChild(inputElement);
		
		String outputData=XUtils.getXMLAsString(doc);
		System.out.println("\n RCDataConvertor.convertBlockDataToXML() OUTPUT ::::>>>>>>>>>>>"+outputData);
		return outputData;
	}	
	
	private void prepareCurrentBlockInfo(){
		// Clearing first drops the old mode, lastrecord and current.block.data. The descriptor is
		// looked up in the renderer's relationship for "level-" plus the block's level-no, keyed
		// by block name, and five of its attributes are copied.
		currentBlockInfo.clear();
		String levelNo=(String)currentBlock.getAttribute("level-no");
		InterBlockRelationship relationship=rendererDialog.getRelationShip("level-"+levelNo);
		SortedHashtable blockTable=relationship.getBlockTable();
		BlockDescriptor descriptor=(BlockDescriptor)blockTable.get((String)currentBlock.getAttribute("name"));
		setCurrentBlockAttribute("name",descriptor.getAttribute("name"));		
		setCurrentBlockAttribute("level-no",descriptor.getAttribute("level-no"));
		setCurrentBlockAttribute("serial-no",descriptor.getAttribute("serial-no"));
		setCurrentBlockAttribute("relation",descriptor.getAttribute("relation"));
		setCurrentBlockAttribute("table", descriptor.getAttribute("table"));
		setPageIndex("1");
		setPageSize("1");
	}
	
	public Object getCurrentBlockAttribute(String name){
		return currentBlockInfo.get(name);
	  }
	public void setCurrentBlockAttribute(String key, Object value){
		// Null keys or values are ignored, so a missing descriptor attribute leaves its key absent
		// instead of storing null.
		if(key!=null && value!=null)
		currentBlockInfo.put(key, value);
	}
	
	public String getRowId(){
		// The ROWID component holds the value populateData loaded, because the query selects
		// ROWID. Without that component no row can be addressed, so the method throws.
		IRichClientComponent component =((RichClientBlock)currentBlock.getRichClientComponent()).findComponentByName("ROWID");
		if(component==null)
			throw new RuntimeException("ROWID IS MISSING ....");
		System.out.println("RiskBlockDataHandler.getRowId()"+component.getValue());
		return component.getValue();
	}
	
	public String getCurrentBlockPraiSysId(){
		// Reads the cached last loaded row, not the values now on screen.
		IBlockData blockData=(IBlockData)getCurrentBlockAttribute("current.block.data");
		IFieldData fieldData=blockData.getFieldByIdentifier("PRAI_SYS_ID");
		String value=fieldData.getValue();
		return value;
	}
	public String prepareDeleteBusinessServiceData(String tableName,String fieldName,String fieldValue){
		// Example: table T, field PRAI_SYS_ID and value 7 give "delete from T where PRAI_SYS_ID=?"
		// with param1 set to 7.
		DocumentImpl doc = new DocumentImpl();
		
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String)context.getAttribute("$SESSION$.client-id"));
		
		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "stmt");
		parentParamElement.setAttribute("value", "delete from "+tableName+" where "+fieldName+"=?");
		parentParamElement.setAttribute("isParent", "true");
		
		// For Where Condition
		Element childElement = doc.createElement("param");
		childElement.setAttribute("name", "param1");
		childElement.setAttribute("value", fieldValue);
		parentParamElement.appendChild(childElement);
		  inputElement.appendChild(parentParamElement);
		  doc.appendChild(inputElement);
			System.out.println("RCDataConvertor.deleteRecord() Output: "+XUtils.getXMLAsString(doc));
		return XUtils.getXMLAsString(doc);
	}
	
	public int getConformationMessage(String message){
		// A null parent places the dialog over the default frame; the result is one of the
		// JOptionPane option constants.
		return JOptionPane.showConfirmDialog(null, message);
	}

	/**
	 * @return Returns the mode.
	 */
	public String getMode() {
		return (String)getCurrentBlockAttribute("mode");
	}
	/**
	 * @param mode The mode to set.
	 */
	@Override
	public void setMode(String mode) {
		// Every call also pushes the mode onto the inherited stackOfMode and republishes that
		// stack in context, so the stack grows on each call even when the mode repeats.
		setCurrentBlockAttribute("mode", mode);
		stackOfMode.push(mode);
		context.setAttribute("mode.stack.object", stackOfMode);
	}

	public String getPageSize() {
		// Page size and index are kept as strings; paging code parses them with Integer.parseInt,
		// so non-numeric text would throw NumberFormatException.
		return (String)getCurrentBlockAttribute("pagesize");
	}
	
	public void setPageSize(String pageSize) {
		setCurrentBlockAttribute("pagesize", pageSize);
	}
	
	public String getPageIndex() {
		return (String)getCurrentBlockAttribute("pageindex");
	}
	
	public void setPageIndex(String pageIndex) {
		setCurrentBlockAttribute("pageindex", pageIndex);
	}
	
	@Override
	public void clearBlock(){
		System.out.println("RiskBlockDataHandler.clearBlock() currentBlock Id :>"+currentBlock.getIdentifier());
		currentBlock.getRichClientComponent().clear();
	}
	
	private void nextBlockData(){
		// Advances only when lastrecord is present and "false". After setCurrentBlock it is absent
		// until a populateData succeeds, so Next does nothing before the first query.
		int pageIndex=Integer.parseInt(getPageIndex());
		if(getCurrentBlockAttribute("lastrecord")!=null && !Boolean.parseBoolean((String)getCurrentBlockAttribute("lastrecord"))){
			setPageIndex(new Integer(pageIndex+1).toString());
			populateData();
		}
	}
	
	private void previousBlockData(){
		int pageIndex=Integer.parseInt(getPageIndex());
		// Page one is the floor; at index 1 nothing reloads.
		if(pageIndex>1){
			setPageIndex(new Integer(pageIndex-1).toString());
			populateData();
		}
	}
	
	public void setCacheBlockData(String blockName,IBlockData blockData){
		// A later load of the same block replaces its entry.
		cacheBlockData.put(blockName, blockData);
	}
	
	public IBlockData getCacheBlockData(String blockName){
		if(cacheBlockData.containsKey(blockName))
			return (IBlockData)cacheBlockData.get(blockName);
		else
			return null;
	}
	
	//This Method has the block data and fieldname, from this method we extract the value for the corresponding fieldname
	public String findFieldValueByName(IBlockData blockData, String fieldName){
		IFieldData fieldData=blockData.getFieldByIdentifier(fieldName);
		if(fieldData!=null){
			return fieldData.getValue();
		}
		return null;
	}
	
	@Override
	public String replace(String match){
		// Example: ":GLOBAL.M_LOGIN_USER_ID" becomes the context key "$GLOBAL$.M_LOGIN_USER_ID",
		// and its value comes back in single quotes; a missing attribute yields 'null' through
		// string concatenation.
		match=match.replace(":GLOBAL.", "$GLOBAL$.");
		return "'"+(String)context.getAttribute(match)+"'";
	}
	
	
	public String findFieldValue(String blockName, String fieldName){
		// Reads from the policy form; identifiers ending in "-grid" are read from row "0" of the
		// grid.
		IFormData formData=getFormData();
		IBlockData blockData=(IBlockData)formData.getBlockByIdentifier(blockName);
		IFieldData fieldData=null;
		System.out.println("RiskBlockDataHandler.findFieldValue() blockData Id :>"+blockData.getIdentifier());
		if(blockName.endsWith("-grid"))
			fieldData=((IGridData)blockData).getRowByIdentifier("0").getFieldByIdentifier(fieldName);
		else
		    fieldData=blockData.getFieldByIdentifier(fieldName);
		if(fieldData!=null){
			return fieldData.getValue();
		}
		System.out.println("RiskBlockDataHandler.findFieldValue() "+fieldName+" is Null ");
		return null;
	}
	
	public void alert(String message){
		// Messages are parented on the risk dialog so they appear over it.
		context.alert(rendererDialog, message);
	}
	
	public void prepareDynamicBlockXML(){
		System.out.println("RiskBlockDataHandler.prepareDynamicBlockXML() ------------------------- 0 ----------------------");
		// Maps six fixed field names plus every field with a product validation row for this block
		// to empty strings; repeated names collapse into one key. The map and the block identifier
		// are stored as block attributes "dynamic.block" and "dynamic.block.name".
		Hashtable<String,String> fieldData=new Hashtable<String,String>();
		fieldData.put("PRAI_SYS_ID","");
		fieldData.put("PRAI_LVL1_SYS_ID","");
		fieldData.put("PRAI_REC_TYPE","");
		fieldData.put("PRAI_RISK_ID","");
		fieldData.put("PRAI_SI_CURR_CODE","");
		fieldData.put("PRAI_PREM_CURR_CODE", "");
		Vector fieldNames=getValidationFieldName();
		for(int i=0; i<fieldNames.size();i++){
			fieldData.put((String)fieldNames.get(i), "");
		}
		getRichClientCurrentBlock().setAttribute("dynamic.block", fieldData);  //setting the field
		getRichClientCurrentBlock().setAttribute("dynamic.block.name", this.currentBlock.getIdentifier());  //setting the field
		System.out.println("RiskBlockDataHandler.prepareDynamicBlockXML() end ................ ");
	}
	
	public void setDynamicValue(){
		// Copies POL_DS_TYPE, POL_DFLT_SI_CURR_CODE and POL_PREM_CURR_CODE from the policy into
		// PRAI_DS_TYPE, PRAI_SI_CURR_CODE and PRAI_PREM_CURR_CODE. All three components must exist
		// in the block.
		IRichClientComponent dsComponent=((IRichClientBlock)currentBlock.getRichClientComponent()).findComponentByName("PRAI_DS_TYPE");
		dsComponent.setValue(findFieldValue("PGIT_POLICY","POL_DS_TYPE"));
		System.out.println("RiskBlockDataHandler.prepareDynamicBlockXML() DS Type :>"+findFieldValue("PGIT_POLICY","POL_DS_TYPE"));
		IRichClientComponent siCurrcomponent=((IRichClientBlock)currentBlock.getRichClientComponent()).findComponentByName("PRAI_SI_CURR_CODE");
		siCurrcomponent.setValue(findFieldValue("PGIT_POLICY","POL_DFLT_SI_CURR_CODE"));
		IRichClientComponent premCurrcomponent=((IRichClientBlock)currentBlock.getRichClientComponent()).findComponentByName("PRAI_PREM_CURR_CODE");
		premCurrcomponent.setValue(findFieldValue("PGIT_POLICY","POL_PREM_CURR_CODE"));
		
	}
	
	public Vector getValidationFieldName(){
		// The two ? placeholders bind the block identifier, matched with LIKE, and the renderer's
		// product code. "0" is passed for page size and index, and the first column of each
		// returned row is collected.
		Vector fieldData=new Vector();
		String query="SELECT\tPFD_FIELD_NAME FROM PGIM_PROD_VALIDATION,PGIM_PROD_FIELD_DEFN,PGIM_PROD_BLOCK_DEFN WHERE PVAL_PBD_SYS_ID = PBD_SYS_ID AND PVAL_PFD_SYS_ID = PFD_SYS_ID AND PBD_BLOCK_NAME\tLIKE ? AND PFD_PROD_CODE=?";
		SortedHashtable inputMap=new SortedHashtable();
		System.out.println("RiskBlockDataHandler.getValidationFieldName() PBD_BLOCK_NAME :>"+getRichClientCurrentBlock().getIdentifier());
		System.out.println("RiskBlockDataHandler.getValidationFieldName() PFD_PROD_CODE :>"+rendererDialog.getProductCode());
		inputMap.put("PBD_BLOCK_NAME", getRichClientCurrentBlock().getIdentifier());
		inputMap.put("PFD_PROD_CODE", rendererDialog.getProductCode());
		String inputXMLData=prepareBusinessServiceData(query,inputMap,"0","0");
		Map outputMap=execute("DBSelect", inputXMLData);
		Matrix matrix=formMatrix((String)outputMap.get("output"));
		System.out.println("RiskBlockDataHandler.getValidationFieldName() matrix size :>"+matrix.size());
		for(int i=0; i<matrix.size();i++){
			fieldData.add(matrix.getRowAt(i)[0]);
		}
		System.out.println("RiskBlockDataHandler.getValidationFieldName() outputMap :>"+outputMap.get("output"));
		return fieldData;
	}
	
	
	@Override
	public void callSubForm(String subFormProgramCode, Hashtable htparam){
		System.out.println("RiskBlockDataHandler.callSubForm() subFormProgramCode :>"+subFormProgramCode);
		// The instance name is found by matching a CallFormKey, built from the sub-form code and
		// fixed calling codes, against the form's call-form relationship; if several keys are
		// equal, the last one enumerated wins.
		String instanceName=null;
		String programCode="PGIT6_03";   //THIS IS CALLING PROGRAM CODE
		String instanceCode="5004-QT-03";  //THIS IS CALLING INSTANCE CODE
		IRichClientForm currentRiskForm=(IRichClientForm)context.getAttribute("current.risk.form");
		Form form=(Form)currentRiskForm.getRoot();
		
		CallFormKey callingFormKey=new CallFormKey();
		callingFormKey.setCalledProgramCode(subFormProgramCode);
		callingFormKey.setCallingInstanceCode(instanceCode);
		callingFormKey.setCallingProgramCode(programCode);
		Hashtable<CallFormKey, String> htform=form.getCallFormRelationship();
		Enumeration<CallFormKey> e1=htform.keys();
		while(e1.hasMoreElements()){
			CallFormKey obj=e1.nextElement();
			if(obj.equals(callingFormKey)){
				instanceName=htform.get(obj);
			}
		}
		if(instanceName==null){
			// With no match the user is alerted and a RuntimeException stops the call.
			context.alert("CALLING-FORM-RELATIONSHIP not found for Calling ProgramCode : "+programCode+" , Calling Instance code : "+instanceCode+" , Called subform code : "+subFormProgramCode);
			throw new RuntimeException("CALLING-FORM-RELATIONSHIP NOT FOUND");
		}
		SubFormDialogPanel panelSubForm=new SubFormDialogPanel();
		
		panelSubForm.setParentForm(currentRiskForm);
		panelSubForm.setApplicationContext(context);
		// The instance is loaded into the panel before the dialog is built around it.
		panelSubForm.loadInstance(instanceName, htparam);
		panelSubForm.getSubFormParameters();
		
		callFormDialog = new JDialog();
		callFormDialog.pack();
		callFormDialog.setSize(new Dimension(1023,735));
		callFormDialog.setLocation(0, 0);
		
		callFormDialog.addWindowListener(panelSubForm);
		callFormDialog.add(panelSubForm);
		// Because the dialog is modal, setVisible(true) blocks until it is closed; window events
		// reach panelSubForm as its listener.
		callFormDialog.setModal(true);
		callFormDialog.setVisible(true);
	}
}
