/*
 * Drives a Swing data-entry form: toolbar messages arrive in notify and keys in keyPressed, and
 * both become query, navigation, insert, save, delete, clear and list-of-values actions on the
 * block that has focus. Many methods look up the current block again from the context attribute
 * "$SYSTEM$.CURRENT_BLOCK" and cache it in currentBlock, so that field follows whichever block the
 * user is in. Queries and DML go to an IBusinessService taken from the context. The request XML is
 * built by RCDataConvertor and each reply is parsed with a DOM parser that does not load external
 * entities. The first query reply is kept in formData[0] and spread over the blocks by
 * setFormData. Mode changes go through setMode, which writes "current.modstatus"; attributeChanged
 * listens for that attribute and rebuilds the toolbar flags. Block and form events run through the
 * event dispatcher and key trigger controller held in the context, and an ABORT result stops
 * whatever steps come after it.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.D2KGrid;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.alert.AlertBean;
import com.taltalix.apps.tahoe.gui.thick.alert.AlertDialog;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientBoilerPlateComboBoxPanel;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientBoilerPlateDateComponentPanel;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientCheckBoxField;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientGridPanel;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientTable;
import com.taltalix.apps.tahoe.gui.thick.event.D2KBlockLevelEventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.D2KFormLevelEventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.taltalix.apps.tahoe.gui.thick.event.JavaEventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.keytriggers.IKeyTrigger;
import com.taltalix.apps.tahoe.gui.thick.event.keytriggers.KeyTriggerController;
import com.taltalix.apps.tahoe.gui.thick.lov.FilterLov;
import com.taltalix.apps.tahoe.gui.thick.lov.ListOfValues;
import com.taltalix.apps.tahoe.gui.thick.lov.LovDetail;
import com.taltalix.apps.tahoe.gui.thick.lov.LovDetails;
import com.taltalix.apps.tahoe.gui.thick.lov.LovDialog;
import com.taltalix.apps.tahoe.gui.thick.lov.LovPopulator;
import com.taltalix.apps.tahoe.gui.thick.lov.LovQueryUtil;
import com.taltalix.apps.tahoe.gui.thick.lov.LovTable;
import com.taltalix.apps.tahoe.gui.thick.table.ITableDataPanel;
import com.taltalix.apps.tahoe.gui.thick.table.ITablePanel;
import com.taltalix.apps.tahoe.gui.thick.table.ITableRowPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;
import org.dalrorel.ui.DefaultDialog;
import org.dalrorel.ui.XmlTreeBuilder;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * One instance receives toolbar notifications, Swing key and action events, and context attribute
 * changes, so the state shared by these paths lives in the fields below. The constructor registers
 * the instance as a context attribute listener, which means attributeChanged fires for every
 * context attribute.
 */
public class RichClientDataHandler
	implements
		ToolBarListener,
		KeyListener,
		ActionListener,
		IAttributeListener {

	/**
	 * The mode strings are stored in modStatus and in the context attribute "current.modstatus".
	 * Several methods compare against the literals "insert", "enterquery" and "query" rather than
	 * these constants, so changing a value here also means changing those literals.
	 */
	public static final String INSERT_MODE = "insert";

	public static final String ENTERQUERY_MODE = "enterquery";

	public static final String QUERY_MODE = "query";

	public static final String INACTIVE_MODE = "inactive";

	/**
	 * Results of the last DML operation. They are kept in dmlOperationStatus, and saveRecord reads
	 * them after insertBlock or updateBlock to decide whether the save succeeded.
	 */
	public static final int DATA_MANIPULATION_NOT_APPLICABLE = 1000;

	public static final int DATA_MANIPULATION_SUCCESS = 1001;

	public static final int DATA_MANIPULATION_FAILURE = 1002;

	/**
	 * Written by insertBlock, updateBlock, deleteBlockRecord and deleteRecord. It starts as
	 * NOT_APPLICABLE, and saveRecord returns true only when it reads DATA_MANIPULATION_SUCCESS.
	 */
	protected int dmlOperationStatus = DATA_MANIPULATION_NOT_APPLICABLE;

	/**
	 * Record position of the current block, captured by nextRecord before it moves. keyPressed
	 * accepts the up arrow in insert mode only when this holds "last".
	 */
	String prevRec = null;

	IRichClientBlock block = null;

	/**
	 * Set to true after an F8 press is handled. Read through hasFiredExecuteQuery and reset
	 * through setFiredExecuteQuery.
	 */
	boolean firedExecuteQuery = false;

	boolean lastRecord = false;

	/**
	 * Checked after a query run from the toolbar or from F8 to decide whether to go to the first
	 * record and fire WHEN_NEW_RECORD_INSTANCE. It starts as true.
	 */
	boolean recordExist = true;

	/**
	 * Published as "$SYSTEM$.LAST_RECORD" at the end of lastRecord.
	 */
	int recordCounter = 0;

	/**
	 * Parent component for confirmation dialogs and alerts. getCurrentComponent fills it from the
	 * current item when it is null. Code that reads the field directly may pass null, and
	 * JOptionPane then uses its default frame.
	 */
	private Component currentComponent;

	/**
	 * Written by executeBlockLevelQuery: the parent of the current block, or the root block name
	 * when the current block is the root.
	 */
	String parentBlockName = null;

	/**
	 * Holds ten slots, but only index 0 is read or written. executeBlockLevelQuery replaces the
	 * whole array with a one-slot array holding null when a query returns no output.
	 */
	IFormData[] formData = null;

	IFormData[] currentBlockFormData;

	ApplicationContext context = null;

	/**
	 * Static, so every handler shares it. toggle flips it, and handlePropertyFiles reads it to
	 * choose the "BL" or "EN" resource folder.
	 */
	public static boolean toggleStatus = false;

	public static boolean toggleFlag = false;

	/**
	 * Set through setCommonBlockName. callCommonBlock clears it in enter-query mode and fills it
	 * from formData[0] in query mode.
	 */
	RichClientBlock commonBlock;

	Component editorComponent;

	ArrayList arrayList = new ArrayList();

	IRichClientComponent component = null;

	/**
	 * Set to true by enterQuery and to false when executeQuery finishes with data. It selects
	 * which toolbar buttons setToolbarForQueryMode enables.
	 */
	protected boolean enteredQueryMode = false;

	/**
	 * The last mode accepted by setMode through its normal path. It is not updated when the mode
	 * is routed to a call canvas.
	 */
	private String modStatus = "";

	protected int pageIndex = 1;

	protected int pageSize = 1;

	/**
	 * Page counter for the non-grid paging paths and for prepareCurrentBlockQueryAsXML. nextPage,
	 * nextRecord and previousRecord move it, and clearCurrentBlock(false) resets it to 1.
	 */
	protected int blockFormPageIndex = 1;

	/**
	 * Sent as the "pagesize" param by prepareCurrentBlockQueryAsXML.
	 */
	protected int blockFormPageSize = 4;

	// Communications related objects.

	IBusinessService service = null;

	/**
	 * Replaced by a new map in initBusiness before each service call, so keys from an earlier
	 * request never carry over into the next one.
	 */
	HashMap<String, String> map = null;

	String XMLString = null;

	IRichClientBlock currentBlock;

	protected static Hashtable<Integer, IRichClientForm> forms = new Hashtable<Integer, IRichClientForm>();

	IRichClientForm currentForm = null;

	boolean executionFlag = false;

	/**
	 * The "~"-terminated column list and value list last built by buildWhereClause. executeQuery
	 * empties both when a query returns no data.
	 */
	String ids = "";

	String values = "";

	/**
	 * Names passed to TahoeToolBarPanel.disableButton and enableButton. They must match the
	 * toolbar's own button names exactly, including the space in "Last Record".
	 */
	String[] disableForQry = { "FirstRecord", "PreviousPage", "PreviousRecord",
			"NextRecord", "NextPage", "Last Record", "Save", "Insert",
			"Duplicate", "Delete", "Keys", "Toggle" };

	/**
	 * Kept as the strings "true" and "false". keyTyped sets "true" on any typed key; setForm and
	 * enterQuery reset it to "false".
	 */
	String keyTypedStatus = "";

	TahoeToolBarPanel toolBar = null;

	/**
	 * The modal dialog from the last callSubForm. closeForm hides it when the toolbar is named
	 * "callform.toolbar".
	 */
	JDialog callFormDialog = null;

	/**
	 * Enabled flag for each toolbar action name. All start as false and are rewritten per mode by
	 * setToolBarStatusFlagsForMode.
	 */
	private Hashtable<String, Boolean> toolBarStatusFlags = new Hashtable<String, Boolean>();

	/**
	 * Every mode set through setMode is pushed on this stack; the stack is
	 * also published in the context as "mode.stack.object".
	 */
	public static Stack<Object> stackOfMode = new Stack<Object>();

	/**
	 * The sub-form panel shown in callFormDialog. closeForm calls its closingEvents after hiding
	 * the dialog.
	 */
	SubFormDialogPanel panelSubForm;

	public RichClientDataHandler(ApplicationContext context) {

		// Every action starts disabled until the first "insert", "enterquery" or "query" value
		// reaches attributeChanged.
		toolBarStatusFlags.put("NAVIGATE_FIRST", false);
		toolBarStatusFlags.put("NAVIGATE_PREVIOUS_PAGE", false);
		toolBarStatusFlags.put("NAVIGATE_PREVIOUS", false);
		toolBarStatusFlags.put("NAVIGATE_NEXT", false);
		toolBarStatusFlags.put("NAVIGATE_NEXT_PAGE", false);
		toolBarStatusFlags.put("NAVIGATE_LAST", false);
		toolBarStatusFlags.put("REC_DELETE", false);
		toolBarStatusFlags.put("REC_SAVE", false);
		toolBarStatusFlags.put("REC_DUPLICATE", false);
		toolBarStatusFlags.put("REC_INSERT", false);
		toolBarStatusFlags.put("KEYS", false);
		toolBarStatusFlags.put("EXECUTE_QUERY", false);
		toolBarStatusFlags.put("EXIT", false);

		this.context = context;
		formData = new IFormData[10];
		currentBlockFormData = new IFormData[10];

		// From here on, every context attribute change reaches attributeChanged, which ignores all
		// names except "current.modstatus".
		context.addAttributeListener(this);
	}

	public void setBlock(IRichClientBlock block) {
		this.block = block;
	}

	public void setForm(IRichClientForm form) {

		// Switching forms always resets the mode to insert through setMode. That call also pushes
		// onto the shared mode stack and publishes the new mode in the context.
		currentForm = form;
		setMode(INSERT_MODE);
		setKeyTypedStatus("false");
	}

	/**
	 * Maps toolbar message codes, inherited as constants through the implemented interfaces, to
	 * handler actions. Codes with no case fall into the empty default branch and are ignored.
	 */
	public void notify(int msg, Object[] arg) {

		switch (msg) {

			case NAVIGATE_PREVIOUS_PAGE :
				previousPage();
				break;
			case NAVIGATE_NEXT_PAGE :
				nextPage();
				break;
			case NAVIGATE_NEXT :
				nextRecord0();
				break;
			case NAVIGATE_PREVIOUS :
				previousRecord0();
				break;
			case NAVIGATE_FIRST :
				navigateFirst();
				break;
			case NAVIGATE_LAST :
				lastRecord();
				break;
			case CLEAR_FORM : {

				// Keeps the currentBlock field up to date.
				getCurrentBlock();

				// The root block clears the whole form, any other block only
				// clears itself.
				if (checkRootBlock()) {

					// The confirmation is shown only when the root block holds an unsaved insert
					// or change. For any other record status the whole case does nothing. Only YES
					// clears; NO, CANCEL and closing the dialog leave the form unchanged.
					if (("insert".equals(currentBlock.getRecordStatus()) || "changed"
							.equals(currentBlock.getRecordStatus()))
							&& JOptionPane.showConfirmDialog(
									getCurrentComponent(),
									"This will clear the form. Continue?") == JOptionPane.YES_OPTION) {

						// After clearing, focus goes back to the block, its total record count is
						// dropped and the form switches to enter-query mode, ready for new
						// criteria.
						clearForm();
						currentBlock.focus();
						currentBlock.clearTotalRecord();
						setMode(ENTERQUERY_MODE);

					}

				} else {
					// Same rule for a non-root block. Only this block and its direct children are
					// cleared, and the status bar still ends in enter-query mode.
					if (("insert".equals(currentBlock.getRecordStatus()) || "changed"
							.equals(currentBlock.getRecordStatus()))
							&& JOptionPane
									.showConfirmDialog(getCurrentComponent(),
											"This will clear the block. Continue?") == JOptionPane.YES_OPTION) {
						clearCurrentBlock(false);
						currentBlock.focus();
						setMode(ENTERQUERY_MODE);

					}
				}
				break;
			}
			case ENTER_QUERY :
				enterQuery(currentComponent);

				break;
			case EXECUTE_QUERY :
				// When executeQuery finds records it has already called firstRecord. firstRecord
				// runs again here before WHEN_NEW_RECORD_INSTANCE fires.
				executeQuery();

				if (recordExist) {
					firstRecord();
					EventDispatcher dispatcher = (EventDispatcher) context
							.getAttribute("application.event.dispatcher");
					if (dispatcher != null) {
						int result = dispatcher.blockEventOccurred(
								currentBlock, D2KBlockLevelEventConstants.WHEN_NEW_RECORD_INSTANCE);
						// ABORT from the event dispatcher stops further processing, here and in the
						// other event calls.
						if (result == EventConstants.ABORT) {
							return;
						}
					}

				}

				break;
			case REC_SAVE :

				// The form type decides what save means: a report form opens the report dialog, a
				// query form refuses, and every other form saves with a confirmation prompt.
				if (currentForm.getFormType().equals("reportForm")) {
					popReportInterface();
				} else if (currentForm.getFormType().equals("queryForm")) {
					context.alert(getCurrentComponent(),
							"Operation not applicable for this form.");
				} else {
					saveRecord(currentComponent, true);
				}
				break;

			case REC_INSERT :

				// After the insert, the current block and all its descendants are marked "new"
				// through setRecordStatusForAllBlock.
				insertRecord(true);
				setRecordStatusForAllBlock("new",
						getCurrentBlock().getIdentifier());
				break;

			case REC_DUPLICATE :
				duplicateRecord();
				break;

			case REC_DELETE : {
				IRichClientBlock block = (IRichClientBlock) context
						.getAttribute("CURRENT_BLOCK");

				// In insert or enter-query mode there is no queried record to delete, so the
				// delete key clears instead: the whole form from the root block, otherwise the
				// block and its children. In every other mode deleteRecord0 deletes the current
				// record.
				if ("insert".equals(context
						.getAttribute("current.modstatus"))
						|| "enterquery".equals(context
								.getAttribute("current.modstatus"))) {

					if (JOptionPane.showConfirmDialog(currentComponent,
							"Do you want to clear?") != JOptionPane.YES_OPTION)
						return;

					if (checkRootBlock()) {
						clearForm();
					} else {
						clearCurrentBlock(false);
					}
					getCurrentBlock().focus();
				} else {
					deleteRecord0(getCurrentBlock());
				}
				break;
			}

			case EXIT :

				closeForm();

				break;

			case CALL_ALERT : {
				// Shows the alert defined under a fixed alert code and language code. It then
				// installs the text-field context menu built from the XML resource as the standard
				// menu, or reports that the resource is missing and skips the menu.
				callAlert("2345", "cd");

				if (!ResourceUtils
						.exists("/config/contextmenu/textfield.xml")) {
					context.alert("/config/contextmenu/textfield.xml file not found");
					break;
				}

				InputStream in = ResourceUtils
						.getStream("/config/contextmenu/textfield.xml");
				context.setStandardMenu(new XmlTreeBuilder(in).build());

				try {
					// The menu tree is already built from the stream, so closing it here does not
					// affect the installed menu. A failed close is only printed.
					in.close();
				} catch (IOException e) {

					e.printStackTrace();
				}

				break;
			}
			case SYSVAR_EDITOR :
				callSysVar();
				break;
			case KEYS :
				showHelpKeyPopup();
				break;

			case TOGGLE :
				toggle();
				break;
			case POPUP_LOV : {
				// Block and item come from the context names, and the local variables shadow the
				// fields, so the cached currentBlock is not changed by this case.
				String blockName = (String) context
						.getAttribute("$SYSTEM$.CURRENT_BLOCK");
				IRichClientBlock currentBlock = currentForm
						.findBlockByName(blockName);

				String componentName = (String) context
						.getAttribute("$SYSTEM$.CURRENT_ITEM");
				IRichClientComponent component = currentBlock
						.findComponentByName(componentName);
				IRichClientField field = component.getField();

				EventDispatcher eventDispatcher = (EventDispatcher) context
						.getAttribute("application.event.dispatcher");
				if (eventDispatcher != null) {
					// The F9 field event fires before the popup opens. Date fields get the date
					// dialog and all other fields get the list-of-values dialog. A missing
					// dispatcher throws instead of opening anything.
					eventDispatcher.fieldEventOccurred(field, JavaEventConstants.JTEXTFIELD_KEY_F9);

					if (component.getRoot().getTypeName()
							.equals("datefield")) {
						((RichClientBoilerPlateDateComponentPanel) component
								.getField()).popDateFieldDialog();
					} else {
						popLov(field, currentBlock, currentForm);
					}
				} else {
					throw new RuntimeException(
							"EventDispatcher Not available");
				}

				break;
			}
			case POPUP_EDITOR : {
				String blockName = (String) context
						.getAttribute("$SYSTEM$.CURRENT_BLOCK");
				IRichClientBlock currentBlock = currentForm
						.findBlockByName(blockName);
				IRichClientComponent component = currentBlock
						.findComponentByName((String) context
								.getAttribute("$SYSTEM$.CURRENT_ITEM"));

				// Opens the modal text editor on the field of the current item.
				showEditorDialog(component.getField());
				break;
			}

			case Default :
				DefaultForm();
				break;

			default :

				break;
		}

	}

	/**
	 * Goes to the first record: saves pending edits, clears the block tree, reloads page 1 and
	 * fires WHEN_NEW_RECORD_INSTANCE. A declined or failed save cancels the move.
	 */
	private void navigateFirst() {

		// Save pending changes before navigating.
		if (!isBlockClean(currentBlock)) {

			boolean saved = saveRecord(currentComponent, true);

			if (!saved) {
				return;
			}

		}

		// Nothing to do when already on the first record; otherwise reload
		// the first page.
		if (currentBlock.getPageIndex() == 1) {

			context.alert(currentComponent, "Already in First Record");
			return;
		}

		clearBlocks();

		// The index is set before executeQuery because executeBlockLevelQuery sends
		// currentBlock.getPageIndex() as "pageindex".
		currentBlock.setPageIndex(1);

		executeQuery();

		firstRecord();

		EventDispatcher dispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");
		if (dispatcher != null) {
			int result = dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.WHEN_NEW_RECORD_INSTANCE);
			if (result == EventConstants.ABORT) {
				return;
			}
		}
	}

	/**
	 * Opens the common dialog for the named block and prefix with the current block's identifier.
	 * In query mode it copies that block's queried data into commonBlock, which assumes
	 * formData[0] and commonBlock are set at that point.
	 */
	public void callCommonBlock(String accountBlockName, String Prefix) {

		// An earlier enter-query session may have left criteria in the common block, so it is
		// cleared before the dialog loads.
		if (modStatus.equalsIgnoreCase("enterquery")) {
			clearCommonDialog();
		}

		String currentBlockName = getCurrentBlock().getIdentifier();

		CommonDialog commonDialog = new CommonDialog();
		commonDialog.setCurrentForm(currentForm);
		commonDialog.setApplicationContext(context);
		commonDialog.loadCommonDialog(accountBlockName, Prefix,
				currentBlockName);

		if (QUERY_MODE.equals(modStatus)) {

			IBlockData data = formData[0]
					.getBlockByIdentifier(currentBlockName);
			if (data != null) {
				commonBlock.setData(data);
			}
		}
	}

	private void clearCommonDialog() {
		if (commonBlock != null) {
			commonBlock.clear();
		}
	}

	public RichClientBlock commonBlockName() {
		return commonBlock;
	}

	public void setCommonBlockName(RichClientBlock commonBlockName) {
		commonBlock = commonBlockName;
	}

	/**
	 * Loads the alert definition from "/config/runtime/alert/<code>.xml" and hands it to an
	 * AlertDialog. For example, code "A1" reads "/config/runtime/alert/A1.xml". A missing resource
	 * only shows a context alert, and no dialog is built.
	 */
	public void callAlert(String alertCode) {
		AlertBean abean = new AlertBean();

		if (!ResourceUtils.exists("/config/runtime/alert/" + alertCode + ".xml")) {
			context.alert("/config/runtime/alert/" + alertCode
					+ ".xml file not found");
			return;
		}
		abean.load(
				XUtils.getRootElementFromResource("/config/runtime/alert/"
						+ alertCode + ".xml"));

		new AlertDialog(abean, context);

	}

	/**
	 * Same lookup as the one-argument version. The language code is also passed to the AlertDialog
	 * constructor.
	 */
	public void callAlert(String alertCode, String langCode) {
		AlertBean abean = new AlertBean();

		if (!ResourceUtils.exists("/config/runtime/alert/" + alertCode + ".xml")) {
			context.alert("/config/runtime/alert/" + alertCode
					+ ".xml file not found");
			return;
		}
		abean.load(
				XUtils.getRootElementFromResource("/config/runtime/alert/"
						+ alertCode + ".xml"));

		new AlertDialog(abean, langCode, context);

	}

	/**
	 * Opens a sub-form as a modal dialog. The instance to load is found in the calling form's
	 * call-form relationship, keyed by called program, calling instance and calling program. With
	 * no matching key the user is alerted and a RuntimeException is thrown.
	 */
	public void callSubForm(String subFormProgramCode, Hashtable htparam) {

		String instanceName = null;
		Form form = (Form) currentForm.getRoot();
		String programCode = form.getProgramCode();
		String instanceCode = form.getIdentifier();

		CallFormKey callingFormKey = new CallFormKey();
		callingFormKey.setCalledProgramCode(subFormProgramCode);
		callingFormKey.setCallingInstanceCode(instanceCode);
		callingFormKey.setCallingProgramCode(programCode);

		Hashtable<CallFormKey, String> htform = form
				.getCallFormRelationship();
		Enumeration<CallFormKey> e1 = htform.keys();
		// Every key is checked with equals and the last match wins, so duplicate keys in the table
		// resolve to whichever the enumeration returns last.
		while (e1.hasMoreElements()) {
			CallFormKey obj = e1.nextElement();
			if (obj.equals(callingFormKey)) {
				instanceName = htform.get(obj);
			}
		}

		if (instanceName == null) {
			context.alert("CALLING-FORM-RELATIONSHIP not found for Calling ProgramCode : "
					+ programCode
					+ " , Calling Instance code : "
					+ instanceCode
					+ " , Called subform code : " + subFormProgramCode);
			throw new RuntimeException("CALLING-FORM-RELATIONSHIP NOT FOUND");
		} else {

			// The panel and dialog are kept in fields so that closeForm can hide the dialog and
			// fire the panel's closing events later.
			panelSubForm = new SubFormDialogPanel();
			panelSubForm.setParentForm(currentForm);
			panelSubForm.setApplicationContext(context);
			panelSubForm.loadInstance(instanceName, htparam);
			panelSubForm.getSubFormParameters();

			callFormDialog = new JDialog();
			callFormDialog.pack();

			callFormDialog.setSize(new Dimension(1023, 735));
			callFormDialog.setLocation(0, 0);

			callFormDialog.addWindowListener(panelSubForm);

			callFormDialog.add(panelSubForm);
			callFormDialog.setModal(true);
			// The dialog is modal, so setVisible(true) blocks here until the sub-form window is
			// closed.
			callFormDialog.setVisible(true);

		}

	}

	/**
	 * Shows the key help panel in a modal dialog, so the call returns only after the user closes
	 * it.
	 */
	public void showHelpKeyPopup() {
		KeysPanel keyPanel = new KeysPanel(context);

		DefaultDialog keysDialog = new DefaultDialog(keyPanel, "Ok", "Close");
		keysDialog.setApplicationContext(context);
		keysDialog.setTitle("Keys");
		keysDialog.setDialogEventListener(keyPanel);

		keysDialog.setLocation(341, 303);
		keysDialog.pack();
		keysDialog.setModal(true);
		keysDialog.setVisible(true);
	}

	/**
	 * Shows the first queried record: loads formData[0] into the blocks, fills the description
	 * fields of list-of-values items and focuses the current block. It is refused in enter-query
	 * mode, and unsaved edits are saved first.
	 */
	public void firstRecord() {
		if (isEnteredQueryMode()) {
			context.alert(currentComponent, "Key not allowed");
			return;
		}

		// Returns quietly only when the form is outside query mode and holds no query data. In
		// query mode with no data it carries on, and setFormData ignores the null.
		if (modStatus.equals(QUERY_MODE) == false && formData[0] == null) {
			return;
		}

		// Save pending changes before navigating.
		if (!isBlockClean(currentBlock)) {

			boolean saved = saveRecord(currentComponent, true);

			if (!saved) {
				return;
			}

		}

		currentBlockFirstRecord();
		populateAllLovDescFields();
		getCurrentBlock().focus();

	}

	/**
	 * Clears the current block, then spreads formData[0] over every block it names and fires
	 * POST_QUERY for the current block.
	 */
	private void currentBlockFirstRecord() {
		currentBlock.clear();

		EventDispatcher dispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");

		setFormData(formData[0]);
		// For D2K grids the block-level event POST_QUERY is not fired.
		if (currentBlock instanceof RichClientD2KGrid) {
			return;
		}

		if (dispatcher != null) {
			int result = dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.POST_QUERY);
			if (result == EventConstants.ABORT) {
				return;
			}
		}
	}

	/**
	 * Locks components marked update-allowed "false" while in query mode. Otherwise it unlocks
	 * components marked insert-allowed "true". A component matching neither rule keeps its current
	 * editable state.
	 */
	@SuppressWarnings("unchecked")
	public void handleEditableProperty(IRichClientBlock block) {
		Enumeration<String> componentNames = block.getComponentNames();

		while (componentNames.hasMoreElements()) {
			IRichClientComponent component = block
					.findComponentByName(componentNames.nextElement());
			if (component != null) {
				if ("false".equals(component.getAttribute("update-allowed"))
						&& "query".equals(getModStatus())) {

					component.getField().setEditable(false);

				} else if ("true".equals(component
						.getAttribute("insert-allowed"))) {

					component.getField().setEditable(true);
				}

			}
		}

	}

	/**
	 * Sets two session attributes, each only when the context does not already hold a value for
	 * it.
	 */
	public void DefaultForm() {

		context.setAttributeIfNull("$SESSION$.M_CC_PREFIX_VAL_REQD_YN", "1");
		context.setAttributeIfNull("$SESSION$.M_LOGIN_USER_ID", "demo_user");
		context.getAttribute("$SESSION$.M_CC_PREFIX_VAL_REQD_YN");
		context.getAttribute("$SESSION$.M_LOGIN_USER_ID");
	}

	/**
	 * Goes to the last record: saves pending edits, asks the query for page -1, which
	 * executeBlockLevelQuery turns into the real last index, then fires WHEN_NEW_RECORD_INSTANCE
	 * and publishes "$SYSTEM$.LAST_RECORD".
	 */
	public void lastRecord() {

		if (isEnteredQueryMode()) {
			context.alert(currentComponent, "Key not allowed");
			return;
		}

		// Save pending changes before navigating.
		if (!isBlockClean(currentBlock)) {

			boolean saved = saveRecord(currentComponent, true);

			if (!saved) {
				return;
			}
		}

		if (currentBlock.isLastRecord()) {
			context.alert(currentComponent, "Already in last Record");
			return;
		}

		clearBlocks();

		executionFlag = true;

		// A negative index stands for the last page. When the reply's recordposition is "last" and
		// its recordcount is, say, 42, executeBlockLevelQuery sets the page index to 42.
		currentBlock.setPageIndex(-1);

		executeQuery();

		firstRecord();

		EventDispatcher dispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");
		if (dispatcher != null) {
			int result = dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.WHEN_NEW_RECORD_INSTANCE);
			if (result == EventConstants.ABORT) {
				return;
			}
		}

		context.setAttribute("$SYSTEM$.LAST_RECORD", Integer
				.toString(recordCounter));

	}

	/**
	 * Moves a grid block one page forward. Blocks whose identifier does not end in "-grid" are
	 * ignored. After the query it fires WHEN_NEW_RECORD_INSTANCE and publishes the cursor and
	 * trigger record.
	 */
	public void nextPage() {
		if (isEnteredQueryMode()) {
			context.alert(currentComponent, "Key not allowed");
			return;
		}

		if (!currentBlock.getIdentifier().endsWith("-grid")) {
			return;
		}

		executionFlag = true;
		// blockFormPageIndex starts at 1, so this branch runs unless the counter has been driven
		// to zero or below. The block's own page index moves by one in step with it.
		if (blockFormPageIndex > 0) {
			blockFormPageIndex++;
			currentBlock.setPageIndex(currentBlock.getPageIndex() + 1);
			executeQuery();
		}
		firstRecord();
		EventDispatcher dispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");
		if (dispatcher != null) {
			int result = dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.WHEN_NEW_RECORD_INSTANCE);
			if (result == EventConstants.ABORT) {
				return;
			}
		}
		context.setAttribute("$SYSTEM$.CURSOR_RECORD", Integer
				.toString(currentBlock.getPageIndex()));

		context.setAttribute("$SYSTEM$.TRIGGER_RECORD", Integer
				.toString(currentBlock.getPageIndex()));

	}

	/**
	 * Because the page size is set to 1, the page index is the record number: goRecord(5) fetches
	 * the fifth record. Unlike the other navigation methods it does not save pending edits first.
	 */
	public void goRecord(int recordNumber) {
		currentBlock.setPageIndex(recordNumber);
		currentBlock.setPageSize(1);
		executeQuery();
		firstRecord();
		EventDispatcher dispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");
		if (dispatcher != null) {
			int result = dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.WHEN_NEW_RECORD_INSTANCE);
			if (result == EventConstants.ABORT) {
				return;
			}
		}

	}

	/**
	 * Moving to the next record goes through the block's KEY_NXTREC key trigger rather than
	 * calling nextRecord directly. The key trigger controller must be present in the context.
	 */
	public void nextRecord0() {
		KeyTriggerController keyTriggerController = (KeyTriggerController) context
				.getAttribute("application.keytrigger.controller");
		keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_NXTREC, currentBlock);

	}

	/**
	 * Moves the current block one record forward. Unsaved edits are saved first, and a declined or
	 * failed save cancels the move. Past the last queried record it starts a new record instead of
	 * querying.
	 */
	public void nextRecord() {
		if (isEnteredQueryMode()) {
			context.alert(currentComponent, "Key not allowed");
			return;
		}

		// For a D2K grid this gives the grid's current single-record block, so the save check and
		// status calls below work on that row.
		restoreCurrentBlock();

		// Save pending changes before navigating.
		if (!isBlockClean(currentBlock)) {

			boolean saved = saveRecord(currentComponent, true);

			if (!saved) {
				return;
			}
		}

		// clearBlocks looks the block up again by its context name. This replaces the grid-row
		// block chosen by restoreCurrentBlock with the named block.
		clearBlocks();
		if (currentBlock != null) {
			prevRec = currentBlock.getRecordPosition();
			// Past the last queried record: move on and start a new record.
			if (currentBlock.isLastRecord()) {
				currentBlock.setPageIndex(currentBlock.getPageIndex() + 1);
				insertRecord(true);
				return;
			}

			executionFlag = true;
			int index = currentBlock.getPageIndex();
			// A non-negative index moves on by one and stores the old index in "current.record",
			// so page 3 becomes page 4. A negative index, such as the -1 lastRecord may leave
			// behind, restarts at 1.
			if (index >= 0) {
				context.setAttribute("current.record", currentBlock
						.getPageIndex());
				currentBlock.setPageIndex(index + 1);

				executeQuery();
			} else {

				currentBlock.setPageIndex(1);
				executeQuery();
			}
			EventDispatcher dispatcher = (EventDispatcher) context
					.getAttribute("application.event.dispatcher");
			if (dispatcher != null) {
				int result = dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.WHEN_NEW_RECORD_INSTANCE);
				if (result == EventConstants.ABORT) {
					return;
				}
			}
			context.setAttribute("$SYSTEM$.CURSOR_RECORD", Integer
					.toString(currentBlock.getPageIndex()));

			context.setAttribute("$SYSTEM$.TRIGGER_RECORD", Integer
					.toString(currentBlock.getPageIndex()));

		} else {
			if (currentBlock.getIdentifier().endsWith("-grid")) {
				return;
			}

			executionFlag = true;
			if (blockFormPageIndex > 0) {
				blockFormPageIndex++;
				executeQuery();
			}
			EventDispatcher dispatcher = (EventDispatcher) context
					.getAttribute("application.event.dispatcher");
			if (dispatcher != null) {
				int result = dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.WHEN_NEW_RECORD_INSTANCE);
				if (result == EventConstants.ABORT) {
					return;
				}
			}
			context.setAttribute("current.record", blockFormPageIndex + 1);

			context.setAttribute("$SYSTEM$.CURSOR_RECORD", Integer
					.toString(currentBlock.getPageIndex()));

			context.setAttribute("$SYSTEM$.TRIGGER_RECORD", Integer
					.toString(currentBlock.getPageIndex()));

		}
	}

	public void previousPage() {
		if (isEnteredQueryMode()) {
			context.alert(currentComponent, "Key not allowed");
			return;
		}

	}

	/**
	 * Moving to the previous record goes through the block's KEY_PRVREC key trigger. The key
	 * trigger controller must be present in the context.
	 */
	public void previousRecord0() {
		KeyTriggerController keyTriggerController = (KeyTriggerController) context
				.getAttribute("application.keytrigger.controller");
		keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_PRVREC, currentBlock);

	}

	/**
	 * Moves the current block one record back. Unsaved edits are saved first, index 1 is treated
	 * as the first record, and after the query the dispatcher receives the raw event code shown.
	 */
	public void previousRecord() {
		if (isEnteredQueryMode()) {
			context.alert(currentComponent, "Key not allowed");
			return;
		}

		// Save pending changes before navigating.
		if (!isBlockClean(this.currentBlock)) {

			boolean saved = saveRecord(currentComponent, true);

			if (!saved) {
				return;
			}
		}

		IRichClientBlock block = getCurrentBlock();
		if (block.getPageIndex() == 1) {
			context.alert(currentComponent, "Already in First Record");
			return;
		}

		clearBlocks();

		if (this.currentBlock != null) {

			executionFlag = true;
			if (this.currentBlock.getPageIndex() > 0) {
				// Records are fetched one per page, so stepping the page index down by one, for
				// example from 4 to 3, fetches the previous record.
				this.currentBlock.setPageIndex(this.currentBlock.getPageIndex() - 1);
				executeQuery();
			}
			firstRecord();
			EventDispatcher dispatcher = (EventDispatcher) context
					.getAttribute("application.event.dispatcher");
			if (dispatcher != null) {
				int result = dispatcher.blockEventOccurred(this.currentBlock,
						2013);
				if (result == EventConstants.ABORT) {
					return;
				}
			}
			context.setAttribute("$SYSTEM$.CURSOR_RECORD", Integer
					.toString(this.currentBlock.getPageIndex()));

			context.setAttribute("$SYSTEM$.TRIGGER_RECORD", Integer
					.toString(this.currentBlock.getPageIndex()));
		} else {
			if (this.currentBlock.getIdentifier().endsWith("-grid")) {
				return;
			}

			executionFlag = true;
			if (blockFormPageIndex > 0) {
				blockFormPageIndex--;
				executeQuery();
			}

			context.setAttribute("$SYSTEM$.CURSOR_RECORD", Integer
					.toString(blockFormPageIndex));

			context.setAttribute("$SYSTEM$.TRIGGER_RECORD", Integer
					.toString(blockFormPageIndex));

			firstRecord();
			EventDispatcher dispatcher = (EventDispatcher) context
					.getAttribute("application.event.dispatcher");
			if (dispatcher != null) {
				int result = dispatcher.blockEventOccurred(this.currentBlock,
						2013);
				if (result == EventConstants.ABORT) {
					return;
				}
			}
		}

	}

	/**
	 * Puts the current block into enter-query mode so the user can type search criteria. It checks
	 * that querying is allowed and asks before throwing away unsaved edits. It then resets paging,
	 * statuses, where clauses and field contents, and disables the toolbar buttons that do not
	 * apply while entering a query.
	 */
	public void enterQuery(Component source) {

		if (!getCurrentBlock().getQueryAllowed()) {
			context.alert(currentComponent, "Query not allowed");
			return;
		}
		getCurrentBlock();

		// Reset the paging state of the current block and its children.
		resetChildBlockRecordStatus(getCurrentBlock(), true);

		// The user is asked only when the block holds an unsaved insert or change. Declining turns
		// input verification back on for the source component, which must be a JComponent here,
		// and leaves the form untouched.
		if (("insert".equals(this.currentBlock.getRecordStatus()) || "changed"
				.equals(this.currentBlock.getRecordStatus()))) {

			if (JOptionPane.showConfirmDialog(source,
					"This will clear the form. Continue?") != JOptionPane.YES_OPTION) {

				((JComponent) source).setVerifyInputWhenFocusTarget(true);

				return;
			}
		}

		this.currentBlock.clearTotalRecord();
		this.currentBlock.setDirtyFlag(IRichClientComponent.CLEAN);
		this.currentBlock.setRecordStatus("enterquery");

		// The current block and all its descendants get "enterquery" as their record status.
		setRecordStatusForAllBlock("enterquery",
				this.currentBlock.getIdentifier());

		setMode(ENTERQUERY_MODE);

		IRichClientBlock block = currentForm.findBlockByName((String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK"));
		Component tabComp = null;
		// Walks up from the block's component until the parent is a JTabbedPane or there are no
		// more parents. For a block panel inside a tab page inside a tabbed pane, the pane is
		// found on the second step. If the block component is itself a JTabbedPane, the walk stops
		// with no pane and no index is stored.
		Component blockComp = block.getComponent();

		if (blockComp != null) {
			// walk up to the enclosing tabbed pane, if any
			while (true) {
				if (blockComp instanceof JTabbedPane) {
					break;
				} else if (blockComp.getParent() == null) {
					break;
				}
				tabComp = blockComp.getParent();
				if (tabComp instanceof JTabbedPane) {
					break;
				}
				blockComp = tabComp;
			}

			if (tabComp instanceof JTabbedPane) {
				JTabbedPane tabbedComp = (JTabbedPane) tabComp;

				int selectedtab = tabbedComp.getSelectedIndex();

				// The selected tab index is published in the context as "Index".
				context.setAttribute("Index", selectedtab);

			}

		}

		// Old where clauses are emptied before new criteria are typed, because buildWhereClause
		// appends to whatever the block already holds.
		clearWhereClause();

		clearBlocks();
		enteredQueryMode = true;

		setToolbarForQueryMode(enteredQueryMode);
		setKeyTypedStatus("false");
		getCurrentBlock().focus();

	}

	private void clearCurrentForm() {
		clearForm();

		currentBlock.setPageIndex(1);
		executionFlag = false;
	}

	/**
	 * Marks the current block clean and "new" and switches to enter-query mode. With true, only
	 * the current block is cleared; a "-grid" block clears just its current row. With false, the
	 * block and the direct children named by the relationship are cleared without recursing
	 * further, and the block page counter resets to 1.
	 */
	public void clearCurrentBlock(boolean isCurrentBlockOnly) {

		if (getCurrentBlock() == null)
			return;
		currentBlock.setDirtyFlag(IRichClientComponent.CLEAN);
		currentBlock.setRecordStatus("new");
		setMode(ENTERQUERY_MODE);
		if (isCurrentBlockOnly) {
			if (!getCurrentBlock().getIdentifier().endsWith("-grid")) {
				getCurrentBlock().clear();
			} else {
				((RichClientD2KGrid) getCurrentBlock()).clearCurrentRow();
			}
		} else {
			getCurrentBlock().clear();

			String[] childBlocks = getInterBlockInstance()
					.getChildBlockNames(getCurrentBlock().getIdentifier());

			// clear all the components in child blocks & each grid blocks
			for (String childBlockName : childBlocks) {
				// Child names come from the form's relationship, and each must resolve to a block
				// in the current form, because the result is used without a null check.
				IRichClientBlock block = currentForm
						.findBlockByName(childBlockName);
				block.clear();
				if (childBlockName.endsWith("-grid")) {
					((RichClientD2KGrid) block).clear();
				}
			}
			currentBlock.clear();
			blockFormPageIndex = 1;
		}
	}

	/**
	 * Clears relative to the current block, so it clears the whole form only when the current
	 * block is the root.
	 */
	public void clearForm() {
		clearCurrentBlock(false);
	}

	private boolean isBlankOrNull(String input) {

		// Blank text counts as empty: null, "" and "   " all give true.
		return (input == null || "".equals(input.trim()));
	}

	/**
	 * Builds a "label>> value" line for each system variable and shows the lines in a new,
	 * non-modal frame. "$SYSTEM$.MODE" must be an Integer. An unmatched mode shows as "mode>>
	 * null".
	 */
	public void callSysVar() {
		String mode = null;
		String cursorItem = "Cursor_Field>> "
				+ (String) context.getAttribute("$SYSTEM$.CURSOR_ITEM");
		String currentItem = "Current_Field>> "
				+ (String) context.getAttribute("$SYSTEM$.CURRENT_ITEM");
		String triggerItem = "Trigger_Field>> "
				+ (String) context.getAttribute("$SYSTEM$.TRIGGER_ITEM");
		String cursorRecord = "CURSOR_RECORD>> "
				+ context.getAttribute("$SYSTEM$.CURSOR_RECORD");

		String triggerRecord = "TRIGGER_RECORD>> "
				+ context.getAttribute("$SYSTEM$.TRIGGER_RECORD");
		String lastRecord = "LAST_RECORD>>  "
				+ context.getAttribute("$SYSTEM$.LAST_RECORD");

		String cursorBlock = "Cursor_Block>> "
				+ (String) context.getAttribute("$SYSTEM$.CURSOR_BLOCK");
		String currentBlock = "Current_Block>> "
				+ (String) context.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		String triggerBlock = "Trigger_Block>> "
				+ (String) context.getAttribute("$SYSTEM$.TRIGGER_BLOCK");
		String currentForm = "Form>> "
				+ (String) context.getAttribute("$SYSTEM$.CURRENT_FORM");
		String formStatus = "FORM_STATUS>>"
				+ (String) context.getAttribute("$SYSTEM$.FORM_STATUS");

		// The block object stored under "CURRENT_BLOCK" must be present, because its attributes
		// are read without a null check.
		IRichClientBlock currentBlock1 = (IRichClientBlock) context
				.getAttribute("CURRENT_BLOCK");

		String blockStatus = "BLOCK_STATUS>>"
				+ (String) currentBlock1.getAttribute("$SYSTEM$.BLOCK_STATUS");

		String recordStatus = "RECORD_STATUS>>"
				+ (String) currentBlock1.getAttribute("$SYSTEM$.RECORD_STATUS");
		if (((Integer) context.getAttribute("$SYSTEM$.MODE")).intValue() == IRichClientForm.QUERY_MODE) {
			mode = "QUERY_MODE";
		} else if (((Integer) context.getAttribute("$SYSTEM$.MODE"))
				.intValue() == IRichClientForm.INSERT_MODE) {
			mode = "INSERT_MODE";
		} else if (((Integer) context.getAttribute("$SYSTEM$.MODE"))
				.intValue() == IRichClientForm.EDIT_MODE) {
			mode = "EDIT_MODE";
		}

		mode = "mode>> " + mode;

		String[] systemVariables = { cursorItem, currentItem, triggerItem,
				cursorRecord, triggerRecord, lastRecord, cursorBlock,
				currentBlock, triggerBlock, currentForm, mode, formStatus,
				blockStatus, recordStatus };

		JFrame frame = new JFrame();

		JList list = new JList(systemVariables);
		frame.add(list);
		frame.setSize(350, 250);
		frame.setVisible(true);
		frame.setLocationRelativeTo(null);

	}

	/**
	 * Sets the Record number in StatusPanel.
	 * 
	 * @param blockName
	 *            for which record number is set.
	 */
	public void setRecordInStatusPanel(String blockName) {
		// Shows "index/total" in the status panel, for example page 3 of "12" shows "3/12". A null
		// or "0" total shows "0/0" whatever the index.
		IRichClientBlock block = currentForm.findBlockByName(blockName);
		int record = block.getPageIndex();
		String recordNo = Integer.toString(record);

		String totalRecord = block.getTotalRecord();
		if ((totalRecord == null) || (totalRecord.equals("0"))) {
			recordNo = "0";
			totalRecord = "0";
		}
		context.setRecordNumber(recordNo + "/" + totalRecord);

		System.out.println("RichClientDataHandler.setrecordInSP  "
				+ currentBlock.getIdentifier() + " " + recordNo + " "
				+ totalRecord);

	}

	/**
	 * Executes the query for the current block.
	 */
	public void executeQuery() {

		if (!getCurrentBlock().getQueryAllowed()) {
			context.alert(currentComponent, "Query not allowed");
			return;
		}

		// set the mode to query.
		currentForm.setRuntimeMode(IRichClientForm.QUERY_MODE);
		context.setAttribute("flagStatus", "true");
		setMode(QUERY_MODE);

		EventDispatcher dispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");
		if (dispatcher != null) {
			int result = dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.PRE_QUERY);
			if (result == EventConstants.ABORT) {
				return;
			}
		}

		buildWhereClause();

		executeBlockLevelQuery();

		if (currentBlock.isRecordExist()) {

			ArrayList<IRichClientBlock> blocks = currentForm
					.getFocusableBlockInQueryMode();

			System.out
					.println("RichClientDataHandler.executeQuery() FocusableBlockInQueryMode size is"
							+ blocks.size());

			// Blocks that the form lists as focusable in query mode get focus back on their input
			// components. Text fields use their focusable component, combo boxes use the JComboBox
			// inside their panel, and check boxes use the field itself.
			if (blocks.size() != 0) {
				// make the components of these blocks focusable again

				for (int i = 0; i < blocks.size(); i++) {
					System.out
							.println("RichClientDataHandler.executeQuery() These bloks have been resetted"
									+ blocks.get(i).getIdentifier());
					IRichClientBlock blk = blocks.get(i);

					Enumeration en = blk.getComponents();

					while (en.hasMoreElements()) {

						IRichClientComponent comp = (IRichClientComponent) en
								.nextElement();

						if (comp instanceof RichClientBoilerPlateTextField) {
							comp.getField().getFocusableComponent()
									.setFocusable(true);
						} else if (comp instanceof RichClientBoilerPlateComboBox) {
							((JComboBox) ((RichClientBoilerPlateComboBoxPanel) comp
									.getField()).getFocusableComponent())
									.setFocusable(true);
						} else if (comp instanceof RichClientCheckBoxComponent) {
							((RichClientCheckBoxField) comp.getField())
									.setFocusable(true);

						}

					}
				}

			}
			firstRecord();
			// The false argument resets the children's paging but leaves the current block on the
			// record just fetched.
			resetChildBlockRecordStatus(currentBlock, false);

		}

		// With no query data the criteria strings are dropped and the method returns.
		// enteredQueryMode stays as it was, so the toolbar remains in its query-entry state.
		if ("".equals(formData[0]) || formData[0] == null) {
			ids = "";
			values = "";
			return;
		}

		setMode(QUERY_MODE);
		IRichClientBlock blockStatus = (IRichClientBlock) context
				.getAttribute("CURRENT_BLOCK");
		// The form status, block status and record status all read "QUERY" once data has arrived.
		context.setAttribute("$SYSTEM$.FORM_STATUS", "QUERY");
		blockStatus.setAttribute("$SYSTEM$.BLOCK_STATUS", "QUERY");
		blockStatus.setAttribute("$SYSTEM$.RECORD_STATUS", "QUERY");

		context.setAttribute("$SYSTEM$.CURSOR_RECORD", Integer
				.toString(currentBlock.getPageIndex()));

		context.setAttribute("$SYSTEM$.TRIGGER_RECORD", Integer
				.toString(currentBlock.getPageIndex()));

		enteredQueryMode = false;
		setToolbarForQueryMode(enteredQueryMode);

	}

	/**
	 * Child blocks are always reset, recursively, to page 1 with no record and no last-record
	 * flag. The block itself gets the same reset only when value is true.
	 */
	public void resetChildBlockRecordStatus(IRichClientBlock block, boolean value) {

		String[] childBlocks = getInterBlockInstance().getChildBlockNames(
				block.getIdentifier());

		if (childBlocks.length > 0) {
			reset(childBlocks);
		}

		if (value) {
			block.setRecordExist(false);
			block.setLastRecord(false);
			block.setRecordPosition("");
			block.setPageIndex(1);
		}
	}

	/**
	 * Depth-first: each block's descendants are reset before the block itself. This relies on the
	 * block relationships having no cycles, otherwise the recursion does not end. Names with no
	 * block in the form are logged and skipped.
	 */
	public void reset(String[] blocks) {

		for (int i = 0; i < blocks.length; i++) {

			String[] childAsParent = getInterBlockInstance().getChildBlockNames(
					blocks[i]);

			if (childAsParent.length > 0) {
				reset(childAsParent);
			}

			IRichClientBlock richClientBlock = currentForm
					.findBlockByName(blocks[i]);

			if (richClientBlock != null) {
				richClientBlock.setRecordExist(false);
				richClientBlock.setLastRecord(false);
				richClientBlock.setRecordPosition("");
				richClientBlock.setPageIndex(1);
			} else {
				System.out
						.println("RichClientDataHandler.reset() - Unable to find block by name ["
								+ blocks[i] + "]");
			}
		}
	}

	/**
	 * Sends a DBSelect request for the current block and loads the reply. The link-column values
	 * of the parent block become the query input, and paging, where clause and block type travel
	 * in the request map. The reply supplies total record counts per block, the record position
	 * and the form data, which ends up in formData[0].
	 */
	private void executeBlockLevelQuery() {

		Form form = (Form) currentForm.getRoot();
		InterBlockRelationship inter = form.getInterBlockRelationship();

		IRichClientBlock currentBlock = getCurrentBlock();

		String currentBlockName = currentBlock.getIdentifier();

		RCDataConvertor convertor = new RCDataConvertor();
		convertor.setApplicationContext(context);

		// The block must have a descriptor in the relationship's block table; its child and parent
		// link lists are used without a null check.
		BlockDescriptor descriptor = getBlockDescriptor(currentBlockName);
		ArrayList childLinkList = (ArrayList) descriptor.getChildList();
		ArrayList parentLinkList = (ArrayList) descriptor.getParentList();

		String inputData = null;
		if (!checkRootBlock()) {
			parentBlockName = inter.getParentBlockName(currentBlockName);
		} else {
			parentBlockName = inter.getRootBlockName();
		}
		inter.getQueryForBlock(currentBlock.getIdentifier());

		if (parentBlockName != null) {
			IRichClientBlock parentBlock = currentForm
					.findBlockByName(parentBlockName);
			Vector<String> parentFieldValues = new Vector<String>();

			String parentFieldName;
			String parentFieldValue;

			if ((parentBlockName != null)
					&& (!"$NULL$".equals(parentBlockName))) {

				int i = 0;
				// getting all the values of the parent Block
				for (Iterator it = parentLinkList.iterator(); it.hasNext();) {
					parentFieldName = (String) it.next();
					parentFieldValue = parentBlock.findComponentByName(
							parentFieldName).getValue();

					parentFieldValues.add(parentFieldValue);
					i++;
				}
			}

			// When parentBlockName is null this step is skipped and "input" goes into the request
			// as null.
			inputData = convertor.getExecuteQueryXMLAsString(currentBlockName,
					inter, parentFieldValues, childLinkList);
			System.out
					.println("RichClientDataHandler.executeBlockLevelQuery() inputData ----> "
							+ inputData);
		}
		initBusiness();

		map.put("input", inputData);
		map.put("pagesize", Integer.toString(currentBlock.getPageSize()));
		map.put("pageindex", Integer.toString(currentBlock.getPageIndex()));
		map.put("level", "form");

		map.put("currentblock", currentBlock.getIdentifier());
		// A block whose identifier ends in "-grid" is sent as "grid"; every other block is sent as
		// "single".
		map.put("block-type", currentBlock.getIdentifier().endsWith("-grid")
				? "grid"
				: "single");
		map.put("service", ResourceUtils.getSystemProperty("formdata.service.url"));

		map.put("where_columns", currentBlock.getWhereClauseId());
		map.put("where_values", currentBlock.getWhereClauseValue());

		// The service is read again from the same context attribute that initBusiness uses. This
		// local reference is the one that runs the request.
		IBusinessService dataService = (IBusinessService) context.getAttribute(
				"current.business.service");

		try {
			Map output = dataService.execute("DBSelect", map, context);

			String outputForTotalRecords = (String) output.get("output");
			System.out
					.println("RichClientDataHandler.executeBlockLevelQuery() " +
					outputForTotalRecords);
			if (outputForTotalRecords != null
					&& !"".equals(outputForTotalRecords)) {

				try {

					DOMParser parser = newParser();
					parser
							.parse(new InputSource(new StringReader(
									outputForTotalRecords)));

					Element root = parser.getDocument().getDocumentElement();
					// A reply without a formData element makes formData null. The
					// getElementsByTagName calls below then throw NullPointerException, which the
					// inner catches turn into a log line.
					Element formData = (Element) root.getElementsByTagName(
							"formData").item(0);

					try {

						NodeList blockData = formData
								.getElementsByTagName("blockData");
						// Each element carries its block's total. For example, <blockData id="EMP"
						// total-records="12"> sets EMP's total to "12". The named block must exist
						// in the form.
						for (int i = 0; i < blockData.getLength(); i++) {
							Element blockElement = (Element) blockData.item(i);
							String blockName = blockElement.getAttribute("id");
							String totalRecord = blockElement
									.getAttribute("total-records");
							IRichClientBlock blk = currentForm
									.findBlockByName(blockName);
							blk.setTotalRecord0(blockName, totalRecord);
							blk.setTotalRecord(totalRecord);
							System.out.println("singleRecord block "
									+ blockName + " " + totalRecord);
						}
					} catch (NullPointerException npe) {
						System.err.println("No blockdata tag in output");
					}

					try {
						NodeList gridData = formData
								.getElementsByTagName("gridData");
						for (int i = 0; i < gridData.getLength(); i++) {
							Element gridElement = (Element) gridData.item(i);
							String blockName = gridElement.getAttribute("id");
							String totalRecord = gridElement
									.getAttribute("total-records");
							IRichClientBlock blk = currentForm
									.findBlockByName(blockName);
							blk.setTotalRecord0(blockName, totalRecord);
							blk.setTotalRecord(totalRecord);
							System.out.println("gridblock " + blockName + " "
									+ totalRecord);
						}
					} catch (NullPointerException npe) {
						System.err.println("no grid data tag in output");
					}

				} catch (SAXException parseError) {
					parseError.printStackTrace();
					throw new RuntimeException(parseError);
				} catch (IOException ioError) {
					ioError.printStackTrace();
					throw new RuntimeException(ioError);
				}

			}

			String recordPosition = "";
			if (output.get("output") != null) {
				recordPosition = getRecordPosition((String) output.get("output"));
				currentBlock.setRecordPosition(recordPosition);
			}
			// A null output means no match: formData becomes a one-slot array holding null, the
			// block is flagged as having no record, the status shows "0/0", paging and where
			// clauses are reset, and the form returns to enter-query mode unless a modal window is
			// open.
			if ((String) output.get("output") == null) {
				formData = new IFormData[1];
				currentBlock.setRecordExist(false);
				context.alert(currentComponent, "No matching record");

				String str = Integer.toString(0);
				context.setRecordNumber(str + "/" + "0");

				resetChildBlockRecordStatus(getCurrentBlock(), true);

				clearWhereClause();
				formData[0] = null;

				if (!currentForm.getModalWindowOpen())
					setMode(ENTERQUERY_MODE);

				return;
			}

			// When the reply marks this record as the last one, the page index becomes the reply's
			// recordcount if that count is non-zero. This is how the -1 from lastRecord becomes a
			// real record number.
			if ("last".equals(currentBlock.getRecordPosition())) {
				currentBlock.setLastRecord(true);
				currentBlock.setRecordExist(true);

				if (getRecordCount((String) output.get("output")) != 0) {
					currentBlock
							.setPageIndex((getRecordCount((String) output
									.get("output"))));
				}
			} else {
				currentBlock.setLastRecord(false);
				currentBlock.setRecordExist(true);

			}

			System.out
					.println("RichClientDataHandler.executeBlockLevelQuery() output: "
							+ output.get("output"));

			IFormData data = loadFormData((String) output.get("output"));
			formData[0] = data;

			System.out
					.println("RichClientDataHandler.executeBlockLevelQuery() formData[0] :>"
							+ formData[0]);

		} catch (Exception e) {
			e.printStackTrace();

			context.alert(currentComponent, "No matching record found.");

			currentBlock.getPageIndex();
			String str = Integer.toString(0);
			context.setRecordNumber(str + "/" + "0");
		}

	}

	/**
	 * Reads the "recordcount" attribute of the first formData element. A missing attribute reads
	 * as "" and makes parseInt throw NumberFormatException, which is not caught here.
	 */
	private int getRecordCount(String outputData) {

		int recordCount = 0;

		try {

			DOMParser parser = newParser();
			parser.parse(new InputSource(new StringReader(outputData)));

			Element root = parser.getDocument().getDocumentElement();
			Element formData = (Element) root.getElementsByTagName("formData")
					.item(0);
			recordCount = Integer.parseInt(formData
					.getAttribute("recordcount"));

		} catch (SAXException parseError) {
			parseError.printStackTrace();
			throw new RuntimeException(parseError);
		} catch (IOException ioError) {
			ioError.printStackTrace();
			throw new RuntimeException(ioError);
		}

		return recordCount;

	}

	/**
	 * Reads "recordposition" from the first formData element and also stores it on the current
	 * block. A missing attribute gives "", because DOM getAttribute returns an empty string for
	 * absent attributes.
	 */
	private String getRecordPosition(String outputData) {

		String recordPosition = "";

		try {

			DOMParser parser = newParser();
			parser.parse(new InputSource(new StringReader(outputData)));

			Element root = parser.getDocument().getDocumentElement();
			Element formData = (Element) root.getElementsByTagName("formData")
					.item(0);
			recordPosition = formData.getAttribute("recordposition");

			currentBlock.setRecordPosition(recordPosition);

		} catch (SAXException parseError) {
			parseError.printStackTrace();
			throw new RuntimeException(parseError);
		} catch (IOException ioError) {
			ioError.printStackTrace();
			throw new RuntimeException(ioError);
		}

		return recordPosition;

	}

	// Parser with external entities and external DTD loading turned off.
	private DOMParser newParser() throws SAXException {
		// A new parser is built for each parse, so no parser state is shared between the helpers
		// that call this.
		DOMParser parser = new DOMParser();
		parser.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature(
				"http://apache.org/xml/features/nonvalidating/load-external-dtd",
				false);
		return parser;
	}

	/**
	 * Returns Current Block.
	 * 
	 * @return IRichClientBlock
	 */
	public IRichClientBlock getCurrentGridRecordBlock() {
		// Resolves the context block name to its single-view-record block and caches the result in
		// currentBlock.
		String blockName = (String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		currentBlock = currentForm.findSingleViewRecordBlockByName(blockName);
		return currentBlock;
	}

	/**
	 * Inserts an empty record.
	 */
	public void insertGridRecord(boolean isFormLevel) {

		if (!getCurrentBlock().getInsertAllowed()) {
			context.alert(currentComponent, "Insertion not allowed");
			return;
		}

		if ("insert".equals(currentBlock.getRecordStatus())
				|| "changed".equals(currentBlock.getRecordStatus())) {
			// YES saves without a second prompt, NO or CANCEL abandons the insert, and a failed
			// save abandons it too.
			if (JOptionPane.showConfirmDialog(currentComponent,
					"Changes made. Do you want to save?") != JOptionPane.YES_OPTION) {
				return;
			}
			if (!saveRecord(getCurrentComponent(), false)) {
				return;
			}
		}

		if (isFormLevel) {
			clearForm();
		} else {
			clearCurrentBlock(true);
		}

		setMode(INSERT_MODE);
		currentForm.setRuntimeMode(IRichClientForm.INSERT_MODE);

		// The form or block clear above resolves currentBlock through getCurrentBlock. The
		// single-view-record block is looked up again here before the status attributes are set on
		// it.
		currentBlock = getCurrentGridRecordBlock();

		context.setAttribute("$SYSTEM$.FORM_STATUS", "NEW");
		currentBlock.setAttribute("$SYSTEM$.BLOCK_STATUS", "NEW");
		currentBlock.setAttribute("$SYSTEM$.RECORD_STATUS", "NEW");
		currentBlock.setRecordStatus("new");

		Form form = (Form) currentForm.getRoot();
		InterBlockRelationship inter = form.getInterBlockRelationship();

		String rootBlockName = inter.getRootBlockName();
		currentForm.findBlockByName(rootBlockName);

		EventDispatcher dispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");

		currentBlock = getCurrentGridRecordBlock();

		// The dispatcher must be present here, because it is used without a null check. The
		// results of both events are not checked, so ABORT does not stop the insert.
		dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.WHEN_CREATE_RECORD);

		dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.WHEN_NEW_RECORD_INSTANCE);

		currentBlock = getCurrentGridRecordBlock();
		System.out.println("Current BLock Class ["
				+ currentBlock.getClass().getSimpleName() + "]");
		currentBlock.focus();

		setDataForChildLink();

	}

	/**
	 * Inserts an empty record.
	 * 
	 * @param isFormLevel
	 */
	public void insertRecord(boolean isFormLevel) {

		if (isEnteredQueryMode()) {
			context.alert(currentComponent, "Key not allowed");
			return;
		}

		// For a D2K grid this selects the grid's current row block, whose insert permission and
		// record status are checked below.
		restoreCurrentBlock();

		if (!currentBlock.getInsertAllowed()) {
			context.alert(currentComponent, "Insertion not allowed");
			return;
		}

		if ("insert".equals(currentBlock.getRecordStatus())
				|| "changed".equals(currentBlock.getRecordStatus())) {
			if (JOptionPane.showConfirmDialog(currentComponent,
					"Changes made. Do you want to save?") != JOptionPane.YES_OPTION) {
				return;
			}
			if (!saveRecord(getCurrentComponent(), false)) {
				return;
			}
		}

		// true clears the whole tree under the current block; false clears only the current block,
		// or only the current row of a grid.
		if (isFormLevel) {
			clearForm();
		} else {
			clearCurrentBlock(true);
		}

		setMode(INSERT_MODE);
		currentForm.setRuntimeMode(IRichClientForm.INSERT_MODE);

		context.setAttribute("$SYSTEM$.FORM_STATUS", "NEW");
		currentBlock.setAttribute("$SYSTEM$.BLOCK_STATUS", "NEW");
		currentBlock.setAttribute("$SYSTEM$.RECORD_STATUS", "NEW");

		// clearForm and clearCurrentBlock look the current block up again without grid resolution,
		// so the grid's row block is selected once more before its status is set.
		restoreCurrentBlock();
		currentBlock.setRecordStatus("new");

		EventDispatcher dispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");

		// The dispatcher must be present. The results of both events are ignored, so ABORT does
		// not stop the insert.
		dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.WHEN_CREATE_RECORD);

		dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.WHEN_NEW_RECORD_INSTANCE);

		// Focus moves while the mode is "inactive". attributeChanged ignores that value, so the
		// toolbar flags keep their insert settings during the switch.
		setMode(INACTIVE_MODE);
		currentBlock.focus();
		setMode(INSERT_MODE);
		// For a child block, its link columns are filled from the parent record so that the new
		// row is attached to it.
		setDataForChildLink();
	}

	/**
	 * saves the record to the table.
	 */

	public boolean saveRecord(Component component, boolean needConfirmation) {
		// Shorthand for the three-argument form with success messages turned on.
		return saveRecord(component, needConfirmation, true);
	}

	/**
	 * saves the record to the table.
	 */

	public boolean saveRecord(Component component, boolean needConfirmation,
			boolean verbose) {
		restoreCurrentBlock();
		if (isEnteredQueryMode()) {
			context.alert(currentComponent, "Key not allowed");
			return false;
		}

		// Verify the current item first when it is dirty.
		IRichClientComponent richClientComponent = currentBlock
				.findComponentByName((String) context
						.getAttribute("$SYSTEM$.CURRENT_ITEM"));

		// Only a dirty current item is verified. On failure the DML status becomes FAILURE, focus
		// returns to that item and nothing is sent.
		if (richClientComponent != null
				&& richClientComponent.getDirtyFlag() == IRichClientComponent.DIRTY) {
			boolean valid = richClientComponent.verify();

			if (!valid) {
				setDmlOperationStatus(DATA_MANIPULATION_FAILURE);
				richClientComponent.focus();
				return false;
			}
		}

		System.out
				.println("RichClientDataHandler.saveRecord() Record Status 1: "
						+ getRecordStatus(currentBlock.getIdentifier()));

		System.out
				.println("RichClientDataHandler.saveRecord() Record Status 2: "
						+ getRecordStatus());

		if (!checkForMandatoryFields())
			return false;

		// A status of "new" or "query" means there is nothing to send. Only the alert is shown at
		// this point.
		if (("new".equals(getRecordStatus(currentBlock.getIdentifier())) || "query"
				.equals(getRecordStatus(currentBlock.getIdentifier())))) {

			context.alert("No Changes to Save");

		} else {

			// When asked for, confirmation comes after validation, so a refused prompt never
			// reaches the database.
			if (needConfirmation
					&& JOptionPane
							.showConfirmDialog(component,
									"Do you want to save?") != JOptionPane.YES_OPTION) {
				return false;
			}

			// An empty status is treated like "insert".
			if ("insert".equals(getRecordStatus(currentBlock
					.getIdentifier()))
					|| "".equals(getRecordStatus(currentBlock.getIdentifier()))) {
				insertBlock(verbose);
			} else if ("changed".equals(getRecordStatus(currentBlock
					.getIdentifier()))) {
				updateBlock(null, verbose);
			} else {

				context.alert("No changes to save.");
				return false;
			}
		}

		// Success is judged only from dmlOperationStatus, which insertBlock and updateBlock set. A
		// PRE_UPDATE result other than CONTINUE leaves it unchanged.
		if (getDmlOperationStatus() == DATA_MANIPULATION_SUCCESS) {
			// The block's KEY_COMMIT trigger runs before the mode switches to query, and
			// POST_DATABASE_COMMIT fires after the block is marked clean.
			notifyDatabaseCommit();
			setMode(QUERY_MODE);
			setRecordStatus(QUERY_MODE);
			context.setAttribute("flagStatus", "true");
			try {
				currentBlock.setDirtyFlag(IRichClientComponent.CLEAN);
			} catch (RuntimeException runtimeError) {
				runtimeError.printStackTrace();
			}
			notifyPostDatabaseCommit();
			// Focus goes back to the current block, or to the form's root block when no block is
			// cached.
			if (currentBlock != null) {
				currentBlock.focus();
			} else if (currentForm != null) {
				currentForm.getRootBlock().focus();
			}
			return true;

		}
		return false;
	}

	/**
	 * Fires POST_DATABASE_COMMIT for the form. Without a dispatcher it throws, and an ABORT result
	 * ends the method, which has nothing left to do.
	 */
	public void notifyPostDatabaseCommit() {

		EventDispatcher eventDispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");
		if (eventDispatcher != null) {
			int result = eventDispatcher.formEventOccurred(currentForm, D2KFormLevelEventConstants.POST_DATABASE_COMMIT);
			if (result == EventConstants.ABORT) {
				return;
			}
		} else {
			throw new RuntimeException("EventDispatcher Not available");
		}
	}

	public void notifyDatabaseCommit() {

		// The block is looked up from the context first, so the KEY_COMMIT trigger runs for the
		// block the user is in.
		currentBlock = getCurrentBlock();

		KeyTriggerController keyTriggerController = (KeyTriggerController) context
				.getAttribute("application.keytrigger.controller");
		keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_COMMIT, currentBlock);

	}

	/**
	 * The block relationships (parents, children, tables and link columns) come from the Form
	 * behind the current rich client form.
	 */
	public InterBlockRelationship getInterBlockInstance() {

		Form form = (Form) currentForm.getRoot();
		return form.getInterBlockRelationship();
	}

	/**
	 * Inserts a new block data to the database
	 */
	public void insertBlock(boolean needVerbose) {

		if (currentForm == null)
			return;

		Form form = (Form) currentForm.getRoot();
		InterBlockRelationship inter = form.getInterBlockRelationship();

		IRichClientBlock currentBlock = getCurrentBlock();

		// Grid rows are sent under their "-grid" name, so the converter and the relationship see
		// the grid's table mapping.
		String currentBlockName = getBlockName(currentBlock);

		RCDataConvertor convertor = new RCDataConvertor();
		convertor.setApplicationContext(context);
		BlockDescriptor descriptor = getBlockDescriptor(currentBlockName);
		ArrayList childLinkList = (ArrayList) descriptor.getChildList();
		ArrayList parentLinkList = (ArrayList) descriptor.getParentList();

		String parentBlockName = inter.getParentBlockName(currentBlockName);
		IRichClientBlock parentBlock = currentForm
				.findBlockByName(parentBlockName);
		Vector parentFieldValues = new Vector();

		String parentFieldName, parentFieldValue;

		String tableName = inter.getTableName(currentBlockName);
		String parentTableName = inter.getParentTableName(currentBlockName);

		// The literal "$NULL$" stands for a block with no parent. Such blocks, and blocks with a
		// null parent name, send an empty parent value list.
		if ((parentBlockName != null) && (!"$NULL$".equals(parentBlockName))) {

			int i = 0;
			// getting all the values of the parent Block
			for (Iterator it = parentLinkList.iterator(); it.hasNext();) {
				parentFieldName = (String) it.next();
				parentFieldValue = parentBlock.findComponentByName(
						parentFieldName).getValue();
				parentFieldValues.add(parentFieldValue);
				i++;
			}
		}

		// Validation runs a second time only if the block is still not clean after the first run,
		// and the result of the last run decides. For example, a first CONTINUE with the block
		// still dirty followed by a second ABORT fails the save.
		if (!isBlockClean(currentBlock)) {

			// Validate the dirty fields; validate again if the block is still
			// dirty afterwards.
			int validationResult = validateDirtyFields(currentBlock);

			if (!isBlockClean(currentBlock)) {
				validationResult = validateDirtyFields(currentBlock);
			}

			if (validationResult == EventConstants.ABORT) {
				setDmlOperationStatus(DATA_MANIPULATION_FAILURE);
				return;
			}
		}

		// A block that is still not clean after validation is refused with an "invalid fields"
		// alert and a FAILURE status.
		boolean isBlockClean = isBlockClean(currentBlock);

		if (isBlockClean) {

			System.out
					.println("RichClientDataHandler.insertBlock() - Block is clean. Hence setting dml operation status to success.");
			// Marking the block clean is followed by a check that the flag actually changed; if it
			// still reads DIRTY, the save fails.
			currentBlock.setDirtyFlag(IRichClientComponent.CLEAN);
			if (currentBlock.getDirtyFlag() == IRichClientComponent.DIRTY) {
				System.out
						.println("RichClientDataHandler.insertBlock() - Block is still dirty. Hence setting dml operation status to failure.");
				setDmlOperationStatus(DATA_MANIPULATION_FAILURE);
				return;
			}

			EventDispatcher dispatcher = (EventDispatcher) context
					.getAttribute("application.event.dispatcher");
			if (dispatcher != null) {
				int result = dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.PRE_INSERT);
				if (result == EventConstants.ABORT) {
					setDmlOperationStatus(DATA_MANIPULATION_FAILURE);
					return;
				}

				IBlockData iBlockData = currentBlock.getData();
				iBlockData.setAttribute("id", currentBlockName);
				String data = null;

				String output = null;
				// The table name must be non-null. When it equals the parent's table, this block
				// holds columns of the parent's own row, so the parent's ROWID is passed to
				// updateBlock and no insert is sent.
				if (tableName.equals(parentTableName)) {

					// Same table as the parent block: update using the
					// parent block's ROWID.
					String parentBlockRowIdValue = parentBlock
							.findComponentByName("ROWID").getValue();
					updateBlock(parentBlockRowIdValue, true);

				} else {

					data = convertor.convertBlockDataToXML(currentBlock,
							iBlockData, childLinkList, parentFieldValues,
							tableName);

					// saveExecute returns "SUCCESS" only when the reply's first param reports a
					// count above zero. It also writes the returned ROWID into the block.
					output = saveExecute(data);

					if ("SUCCESS".equals(output)) {
						if (needVerbose)
							context
									.alert(currentComponent,
											"Record saved successfully");

						// Setting the block to query mode.
						setRecordStatus(currentBlock, "query");

						setDmlOperationStatus(DATA_MANIPULATION_SUCCESS);

						if (dispatcher == null) {
							throw new RuntimeException(
									"Event dispatcher not available.");
						}
						int result1 = dispatcher.blockEventOccurred(
								currentBlock, D2KBlockLevelEventConstants.POST_INSERT);
						if (result1 == EventConstants.ABORT) {
							return;
						}
					} else {
						context
								.alert(currentComponent,
										"Problem while saving record.");
						setDmlOperationStatus(DATA_MANIPULATION_FAILURE);
					}
				}
			} else {
				throw new RuntimeException("Event dispatcher not available.");
			}
		} else {

			context
					.alert("Unable to save record. Reason: One or more fields are invalid.");
			setDmlOperationStatus(DATA_MANIPULATION_FAILURE);
		}

	}

	public void setRecordStatus(IRichClientBlock currentBlock, String status) {
		currentBlock.setRecordStatus(status);
	}

	/**
	 * Looks the block up from the context first, using grid-row resolution, and sets the status on
	 * the block it finds.
	 */
	public void setRecordStatus(String status) {
		restoreCurrentBlock();
		currentBlock.setRecordStatus(status);
	}

	/**
	 * Returns "" when no form is set or the context names no known block. Otherwise it returns the
	 * status of the block resolved by restoreCurrentBlock.
	 */
	public String getRecordStatus(String blockName) {

		if (currentForm == null)
			return "";
		restoreCurrentBlock();
		if (currentBlock == null)
			return "";

		return currentBlock.getRecordStatus();
	}

	public String getRecordStatus() {
		restoreCurrentBlock();
		if (currentBlock == null)
			return "";
		return currentBlock.getRecordStatus();
	}

	public boolean isBlockClean(IRichClientBlock richClientBlock) {
		return richClientBlock.isClean();
	}

	/**
	 * Returns the block's validation result, which callers compare against EventConstants.ABORT.
	 */
	int validateDirtyFields(IRichClientBlock richClientBlock) {
		return richClientBlock.validateDirtyFields();
	}

	/**
	 * Updates the currently selected block to the database.
	 */
	public void updateBlock(String parentBlockRowIdValue, boolean needVerbose) {

		String rowIdValue = null;
		Form form = (Form) currentForm.getRoot();
		InterBlockRelationship inter = form.getInterBlockRelationship();
		IRichClientBlock currentBlock = getCurrentBlock();

		String currentBlockName = getBlockName(currentBlock);

		RCDataConvertor convertor = new RCDataConvertor();
		convertor.setApplicationContext(context);

		String tableName = null;

		// Grid rows use the table mapped to "<name>-grid". A row block named "ORDERS" looks up the
		// table of "ORDERS-grid", and a name already ending in "-grid" is used as it is.
		if (isGridBlock(currentBlock)) {
			if (currentBlockName.endsWith("-grid")) {
				tableName = inter.getTableName(currentBlockName);
			} else {
				tableName = inter.getTableName(currentBlockName + "-grid");
			}
		} else {
			tableName = inter.getTableName(currentBlockName);
		}

		String childfieldName = "ROWID";

		if (parentBlockRowIdValue == null) {

			// The block must have a ROWID component whenever no parent ROWID is passed.
			rowIdValue = currentBlock.findComponentByName(childfieldName)
					.getValue();
		} else {
			rowIdValue = parentBlockRowIdValue;
		}

		// Same two-pass validation as insertBlock: a second run happens only if the block is still
		// dirty, and ABORT from the last run fails the save.
		if (!isBlockClean(currentBlock)) {

			// Validate the dirty fields; validate again if the block is still
			// dirty afterwards.
			int validationResult = validateDirtyFields(currentBlock);

			if (!isBlockClean(currentBlock)) {
				validationResult = validateDirtyFields(currentBlock);
			}

			if (validationResult == EventConstants.ABORT) {
				setDmlOperationStatus(DATA_MANIPULATION_FAILURE);
				return;
			}
		}

		boolean isBlockClean = isBlockClean(currentBlock);

		if (isBlockClean) {

			// If marking the block clean does not take effect, the update fails and nothing is
			// sent.
			currentBlock.setDirtyFlag(IRichClientComponent.CLEAN);
			if (currentBlock.getDirtyFlag() == IRichClientComponent.DIRTY) {
				// To retain status as fail.
				setDmlOperationStatus(DATA_MANIPULATION_FAILURE);
				return;
			}

			IBlockData iBlockData = currentBlock.getUpdateData();
			iBlockData.setAttribute("id", currentBlockName);

			EventDispatcher eventDispatcher = (EventDispatcher) context
					.getAttribute("application.event.dispatcher");
			if (eventDispatcher != null) {
				int result = eventDispatcher.blockEventOccurred(currentBlock,
						D2KBlockLevelEventConstants.PRE_UPDATE);
				// The update is sent only when the pre-update event returns CONTINUE; any other result
				// leaves the DML status as it was.
				if (result == EventConstants.CONTINUE) {

					if ("hidden0".equals(rowIdValue))
						System.out
								.println("RichClientDataHandler.updateBlock() Hidden occured");

					// The update data is fetched again after PRE_UPDATE, so changes made by that
					// event are included in the request.
					iBlockData = currentBlock.getUpdateData();

					String data = convertor.convertBlockDataToUpdateXML(
							currentBlock, iBlockData, rowIdValue, tableName);
					// Success needs the reply's first param to report a count above zero. Without
					// success the user sees a failure alert and the status becomes FAILURE.
					String output = saveExecute(data, "DBUpdate");
					if ("SUCCESS".equals(output)) {
						if (needVerbose)
							context.alert(currentComponent,
									"Record updated successfully.");
						setDmlOperationStatus(DATA_MANIPULATION_SUCCESS);
						currentBlock.focus();
						setRecordStatus("query");

					} else {
						context
								.alert(currentComponent,
										"Problem while updating record. Record not updated.");
						setDmlOperationStatus(DATA_MANIPULATION_FAILURE);
					}
				}
			} else {
				throw new RuntimeException(
						"EventDispatcher Not available. Unable to proceed with update");
			}

		} else {

			context
					.alert("Unable to save record. Reason: One or more fields are invalid.");
			setDmlOperationStatus(DATA_MANIPULATION_FAILURE);
		}

	}

	/**
	 * Sends a DBDelete for one block. With isParentBlock the row is identified by its ROWID.
	 * Otherwise every row whose child link columns match the parent's current link values is
	 * targeted. PRE_DELETE can cancel, and success marks the block "query".
	 */
	private boolean deleteBlockRecord(IRichClientBlock deleteRecordBlock,
			boolean isParentBlock) {

		String data = null;
		InterBlockRelationship inter = getInterBlockInstance();

		IRichClientBlock currentBlock = deleteRecordBlock;
		String currentBlockName = getBlockName(currentBlock);

		RCDataConvertor convertor = new RCDataConvertor();
		convertor.setApplicationContext(context);
		String tableName = inter.getTableName(currentBlockName);

		BlockDescriptor descriptor = getBlockDescriptor(currentBlockName);

		// The parent-block path passes an empty link list and value vector together with the
		// ROWID, so only the ROWID identifies the row.
		if (isParentBlock) {

			String childfieldName = "ROWID";

			ArrayList parentLinkList = new ArrayList();
			String value = currentBlock.findComponentByName(childfieldName)
					.getValue();
			System.out
					.println("RichClientDataHandler.deleteBlockRecord() ROWID value >>>>>>>> "
							+ value);
			data = convertor.getDeleteInputMap(parentLinkList,
					new Vector(), tableName, value);

		} else {
			ArrayList childLinkList = (ArrayList) descriptor.getChildList();
			ArrayList parentLinkList = (ArrayList) descriptor.getParentList();

			String parentBlockName = inter
					.getParentBlockName(currentBlockName);
			IRichClientBlock parentBlock = currentForm
					.findBlockByName(parentBlockName);
			Vector <String>parentFieldValues = new Vector <String>();

			String parentFieldName, parentFieldValue;

			if ((parentBlockName != null)
					&& (!"$NULL$".equals(parentBlockName))) {

				// getting all the values of the parent Block
				int i = 0;
				for (Iterator it = parentLinkList.iterator(); it.hasNext();) {

					parentFieldName = (String) it.next();
					parentFieldValue = parentBlock.findComponentByName(
							parentFieldName).getValue();

					parentFieldValues.add(parentFieldValue);
					i++;
				}
			}
			// The null last argument means no ROWID, so the delete is defined by the link columns
			// and the parent values.
			data = convertor.getDeleteInputMap(childLinkList,
					parentFieldValues, tableName, null);

		}

		// The pre-delete event can cancel the delete by returning ABORT.
		int result = notifyPreDelete(currentBlock);
		if (result == EventConstants.ABORT) {
			return false;
		}
		String output = deleteExecute(data);

		if ("SUCCESS".equals(output)) {
			currentBlock.setRecordStatus("query");

			setDmlOperationStatus(DATA_MANIPULATION_SUCCESS);
			return true;
		}

		setDmlOperationStatus(DATA_MANIPULATION_FAILURE);
		return false;

	}

	/**
	 * Deletes the current record after a confirmation. Child blocks listed in the relationship's
	 * delete query table are handled first, each with PRE_DELETE, its own KEY-DELREC event if it
	 * defines one, and the KEY_DELREC key trigger. The main block follows the same steps, and the
	 * handler then moves to the next record.
	 */
	private void deleteRecord0(IRichClientBlock deleteRecordBlock) {

		if (JOptionPane.showConfirmDialog(currentComponent,
				"Do you want to delete?") != JOptionPane.YES_OPTION)
			return;

		if (!getCurrentBlock().getDeleteAllowed()) {
			context.alert(currentComponent, "Deletion not allowed");
			return;
		}

		KeyTriggerController keyTriggerController = (KeyTriggerController) context
				.getAttribute("application.keytrigger.controller");

		InterBlockRelationship inter = getInterBlockInstance();

		SortedHashtable<String, String> childBlocksDeleteQuery;
		String[] childBlocks = inter.getChildBlockNames(deleteRecordBlock
				.getIdentifier());
		if (childBlocks.length > 0) {
			childBlocksDeleteQuery = inter
					.getChildBlocksDeleteQuery(deleteRecordBlock.getIdentifier());

			Enumeration en = childBlocksDeleteQuery.keys();

			// An ABORT from PRE_DELETE skips only that child block. A child name with no block in
			// the form is logged and skipped. "CURRENT_DELETE_BLOCK" names the block being
			// handled, so triggers can read it.
			while (en.hasMoreElements()) {

				String blockName = (String) en.nextElement();

				IRichClientBlock deleteBlock = currentForm
						.findBlockByName(blockName);
				context.setAttribute("CURRENT_DELETE_BLOCK", blockName);

				if (deleteBlock == null) {
					System.out
							.println("RichClientDataHandler.deleteRecord()0: Unable to find the block name: ["
									+ blockName + "] in the Current Form.");
					continue;
				}

				int result = notifyPreDelete(deleteBlock);
				if (result == EventConstants.ABORT) {
					continue;
				}

				Block block = (Block) deleteBlock.getRoot();
				Enumeration eventEnum = block
						.findMatchingEventsByName("KEY-DELREC");
				if (eventEnum.hasMoreElements()) {
					notifyKeyDelRec(deleteBlock);

				}
				keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_DELREC, deleteBlock);

			}
		}
		context.setAttribute("CURRENT_DELETE_BLOCK", deleteRecordBlock
				.getIdentifier());
		// fire pre delete trigger for the main block
		int result = notifyPreDelete(deleteRecordBlock);
		if (result == EventConstants.ABORT) {
			return;
		}

		// fire Delete trigger for the main block
		notifyKeyDelRec(deleteRecordBlock);

		keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_DELREC, deleteRecordBlock);

		nextRecord();
	}

	/**
	 * Runs the delete for one block. If the block is not the one named by
	 * "$SYSTEM$.CURRENT_BLOCK", it is treated as a child and deleted through its prepared delete
	 * query. Otherwise it is deleted as the parent block by its own data. Success steps the cached
	 * current block's page index back by one.
	 */
	public void deleteRecord(IRichClientBlock deleteRecordBlock) {

		InterBlockRelationship inter = getInterBlockInstance();

		RCDataConvertor convertor = new RCDataConvertor();
		convertor.setApplicationContext(context);
		String blockName = getBlockName(deleteRecordBlock);
		String blockDeleteQuery = inter.getDeleteQuery(blockName);
		String input = null;

		// The context must hold "$SYSTEM$.CURRENT_BLOCK", because equals is called on it without a
		// null check.
		if (!context.getAttribute("$SYSTEM$.CURRENT_BLOCK").equals(
				deleteRecordBlock.getIdentifier())) { // Perform childBlock
														// Delete
			input = convertor.getPrepareDeleteInput(blockDeleteQuery,
					currentForm, blockName, inter);

			String output = deleteExecute(input);

			if ("SUCCESS".equals(output)) {
				currentBlock.setRecordStatus("query");

				setDmlOperationStatus(DATA_MANIPULATION_SUCCESS);
				// Stepping back by one, say from 5 to 4, lets the next forward move fetch index 5,
				// which now holds the record that followed the deleted one.
				currentBlock.setPageIndex(currentBlock.getPageIndex() - 1);

			} else {

				setDmlOperationStatus(DATA_MANIPULATION_FAILURE);

			}
		} else { // Delete is performed on parent block
			String tableName = inter.getTableName(deleteRecordBlock
					.getIdentifier());
			input = convertor.getDeleteInputForParentBlock(deleteRecordBlock,
					tableName);
			String output = deleteExecute(input);

			if ("SUCCESS".equals(output)) {
				currentBlock.setRecordStatus("query");

				setDmlOperationStatus(DATA_MANIPULATION_SUCCESS);
				currentBlock.setPageIndex(currentBlock.getPageIndex() - 1);
				context.alert("Record successfully deleted");

			} else {

				setDmlOperationStatus(DATA_MANIPULATION_FAILURE);

			}
		}

	}

	/**
	 * Delete path for blocks without trigger handling. If the block defines a KEY-DELREC event,
	 * only that event runs. Otherwise, after a confirmation, all descendant blocks are deleted
	 * depth-first, then the row itself by ROWID, and the view moves on.
	 */
	public void _deleteRecord(IRichClientBlock deleteRecordBlock) {

		Block block = (Block) deleteRecordBlock.getRoot();
		Enumeration eventEnum = block.findMatchingEventsByName("KEY-DELREC");
		if (eventEnum.hasMoreElements()) {
			notifyKeyDelRec(deleteRecordBlock);
		} else {
			if (JOptionPane.showConfirmDialog(currentComponent,
					"Do you want to delete?") != JOptionPane.YES_OPTION)
				return;

			String[] childBlocks;
			if (deleteRecordBlock != null) {
				childBlocks = getInterBlockInstance().getChildBlockNames(
						deleteRecordBlock.getIdentifier());
				if (childBlocks.length > 0) {
					deleteBlocks(childBlocks);
				}

				deleteBlockRecord(deleteRecordBlock, true);
				// With the page index stepped back, for example from 5 to 4, nextRecord fetches
				// index 5 again, which is the record that followed the deleted one, unless the
				// block is flagged as on its last record.
				currentBlock.setPageIndex(currentBlock.getPageIndex() - 1);
				nextRecord();
			}

		}
	}

	/**
	 * Depth-first: grandchildren are deleted before their parent child block. A block on the same
	 * table as its parent is skipped, because its columns belong to the parent's own row. The
	 * parent table name must be non-null.
	 */
	public void deleteBlocks(String[] blockNames) {

		for (int i = 0; i < blockNames.length; i++) {
			// checking whether any child blocks.
			String[] childAsParent = getInterBlockInstance().getChildBlockNames(
					blockNames[i]);
			if (childAsParent.length > 0) {
				deleteBlocks(childAsParent);
			}

			IRichClientBlock richClientBlock = currentForm
					.findBlockByName(blockNames[i]);

			InterBlockRelationship interBlock = getInterBlockInstance();

			String parentTableName = interBlock
					.getParentTableName(blockNames[i]);
			interBlock.getParentBlockName(blockNames[i]);
			String childTableName = interBlock.getTableName(blockNames[i]);
			if (!parentTableName.equals(childTableName)) {
				// Child rows are deleted by link columns, not by ROWID, through the false
				// argument.
				deleteBlockRecord(richClientBlock, false);
			}
		}

	}

	/**
	 * Returns the dispatcher's PRE_DELETE result so that callers can test it for ABORT. Without a
	 * dispatcher it throws.
	 */
	public int notifyPreDelete(IRichClientBlock richClientBlock) {

		EventDispatcher eventDispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");
		if (eventDispatcher != null) {
			int result = eventDispatcher.blockEventOccurred(richClientBlock,
					D2KBlockLevelEventConstants.PRE_DELETE);
			return result;

		} else {
			throw new RuntimeException("EventDispatcher Not available");
		}

	}

	/**
	 * Returns the POST_DELETE result and throws when no dispatcher is available.
	 */
	int notifyPostDelete(IRichClientBlock richClientBlock) {

		EventDispatcher eventDispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");
		if (eventDispatcher != null) {
			int result = eventDispatcher.blockEventOccurred(richClientBlock,
					D2KBlockLevelEventConstants.POST_DELETE);
			return result;
		} else {
			throw new RuntimeException("EventDispatcher Not available");
		}

	}

	/**
	 * Fires the block's KEY_DELREC event and returns its result. Without a dispatcher it throws.
	 */
	int notifyKeyDelRec(IRichClientBlock richClientBlock) {

		EventDispatcher eventDispatcher = (EventDispatcher) context
				.getAttribute("application.event.dispatcher");
		if (eventDispatcher != null) {
			int result = eventDispatcher.blockEventOccurred(richClientBlock,
					D2KBlockLevelEventConstants.KEY_DELREC);
			return result;
		} else {
			throw new RuntimeException("EventDispatcher Not available");
		}
	}

	/**
	 * The service is read from the context on every call, and the map is new each time, so one
	 * request's entries never carry into the next.
	 */
	void initBusiness() {
		service = (IBusinessService) context
				.getAttribute("current.business.service");
		map = new HashMap<String, String>();
	}

	/**
	 * Sends a DBInsert. Success means the reply's first param has a value above zero. The second
	 * param's value is taken as the new ROWID and written into the current block's ROWID
	 * component. For example, two params with values "1" and "R7" give "SUCCESS" and set ROWID to
	 * "R7".
	 */
	public String saveExecute(String data) {
		initBusiness();
		map.put("input", data);
		map.put("service", ResourceUtils
				.getSystemProperty("business.service.url"));

		Map output = service.execute("DBInsert", map, context);

		// checkError only alerts. The result here is still decided by the output XML below.
		checkError(output);// added to show alert message..

		System.out
				.println("RichClientDataHandler.saveRecord() Map output: "
						+ output);

		String outputXml = (String) output.get("output");

		// A reply with no "output" entry counts as FAILURE.
		boolean status = outputXml == null
				? false
				: isRecordCountZero(outputXml);

		// retrieve the rowId if available
		String rowId = getRowId(outputXml);
		// With fewer than two param elements getRowId returns null and no ROWID is written. A
		// second param without a value attribute gives "", which is written.
		if (rowId != null) {
			if (currentBlock == null) {
				currentBlock = getCurrentBlock();
			}
			IRichClientComponent rowIDComponent = currentBlock
					.findComponentByName("ROWID");
			if (rowIDComponent != null) {
				rowIDComponent.setValue(rowId);
			} else {
				System.out
						.println("RichClientDataHandler.saveExecute() ROWID component is NULL.");
			}
		}

		System.out.println("RichClientDataHandler.saveExecute() status >>>> "
				+ status);

		return !status
				? "FAILURE"
				: "SUCCESS";
	}

	/**
	 * Sends the request under the given action name, for example "DBUpdate". Null data returns
	 * "Failure" in a different case from "FAILURE", and since callers test only for "SUCCESS",
	 * both read as failure.
	 */
	public String saveExecute(String data, String action) {

		if (data == null) {
			return "Failure";
		}
		initBusiness();
		map.put("input", data);
		map.put("service", ResourceUtils
				.getSystemProperty("business.service.url"));
		Map output = service.execute(action, map, context);

		System.out
				.println("RichClientDataHandler.saveRecord() Map output: "
						+ output);
		checkError(output);// added to show alert message..

		String outputXml = (String) output.get("output");

		boolean status = isRecordCountZero(outputXml);

		System.out.println("RichClientDataHandler.saveExecute() status >>>> "
				+ status);

		return !status
				? "FAILURE"
				: "SUCCESS";

	}

	/**
	 * Returns true only when the first param element, at any depth, holds a number above zero: "3"
	 * gives true, while "0", null input or no param gives false. A non-numeric value throws
	 * NumberFormatException.
	 */
	public boolean isRecordCountZero(String XMLString) {

		boolean result = false;
		int recordCount = 0;

		try {
			if (XMLString == null) {
				return false;
			}

			DOMParser parser = newParser();
			parser.parse(new InputSource(new StringReader(XMLString)));

			Element root = parser.getDocument().getDocumentElement();
			Element param = (Element) root.getElementsByTagName("param").item(
					0);

			if (param == null) {
				result = false;
			} else {
				recordCount = Integer.parseInt(param.getAttribute("value"));

				if (recordCount > 0) {
					result = true;
				}
			}

		} catch (SAXException parseError) {
			parseError.printStackTrace();
			throw new RuntimeException(parseError);
		} catch (IOException ioError) {
			ioError.printStackTrace();
			throw new RuntimeException(ioError);
		}

		return result;
	}

	/**
	 * Returns the value of the second param element in the reply. When there is no second param,
	 * the resulting NullPointerException is caught and null is returned.
	 */
	String getRowId(String outputXmlString) {
		Element root = XUtils.getRootElementFromString(outputXmlString);
		try {
			Element element = (Element) root.getElementsByTagName("param")
					.item(1);
			return element.getAttribute("value");
		} catch (RuntimeException runtimeError) {
			runtimeError.printStackTrace();
			return null;
		}

	}

	/**
	 * Sends a DBDelete. As with the insert, "SUCCESS" means the first param reports a count above
	 * zero.
	 */
	public String deleteExecute(String data) {
		initBusiness();

		map.put("input", data);
		map.put("service", ResourceUtils
				.getSystemProperty("business.service.url"));
		Map output = service.execute("DBDelete", map, context);
		System.out.println("RichClientDataHandler.deleteExecute() Output: >>>> "
				+ output);

		checkError(output);// added to show alert message..

		boolean status = isRecordCountZero((String) output.get("output"));
		return !status
				? "FAILURE"
				: "SUCCESS";
	}

	/**
	 * Copies each block's data from the query reply into the block with the same identifier and
	 * marks it "query". Blocks not in the form are logged. Afterwards, the current block and its
	 * recursive children that received no rows are marked "new". For example, a master with one
	 * row and a detail with none leaves the detail "new".
	 */
	public void setFormData(IFormData formData) {

		if (formData == null) {
			return;
		}
		IBlockData blockData;

		Vector<String> existsBlockDataID = new Vector<String>();

		IRichClientBlock richClientBlock;

		// for each of the block data, update the blocks and set the mode to
		// query.
		Enumeration en = formData.getBlocks();

		while (en.hasMoreElements()) {

			blockData = (IBlockData) en.nextElement();

			richClientBlock = currentForm.findBlockByName(blockData
					.getIdentifier());

			if (richClientBlock != null) {
				if (blockData.size() > 0) {
					// Only blocks that got at least one row are recorded. The record decides which
					// blocks are reset to "new" below.
					existsBlockDataID.add(richClientBlock.getIdentifier());
				}
				richClientBlock.setData(blockData);

				richClientBlock.setRecordStatus("query", true);

			} else {
				System.out
						.println("RichClientDataHandler.setBlockData() BlockData is Null : "
								+ blockData.getIdentifier());
			}
		}

		// The current block is looked up again from the context, so the reset below covers the
		// block the user is in and its descendants.
		currentBlock = currentForm.findBlockByName((String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK"));

		String[] recursiveChildBlocks = getInterBlockInstance()
				.getRecursiveChildBlocks(getBlockName(currentBlock));

		for (String recursiveChildBlock : recursiveChildBlocks) {

			// Child blocks that received no data start as new.
			if (!existsBlockDataID.contains(recursiveChildBlock)) {
				richClientBlock = currentForm
						.findBlockByName(recursiveChildBlock);
				if (richClientBlock != null) {
					richClientBlock.setRecordStatus("new", false);
				}

			}
		}

		if (!existsBlockDataID.contains(currentBlock.getIdentifier()))
			currentBlock.setRecordStatus("new", false);

	}

	/**
	 * Loads data into the cached current block only. Null data, or no cached block, changes
	 * nothing.
	 */
	public void setCurrentBlockData(IBlockData blockData) {
		if (blockData == null) {
			return;
		}

		IRichClientBlock richClientBlock = currentBlock;

		if (richClientBlock != null) {
			richClientBlock.setData(blockData);
		}
	}

	/**
	 * Alerts only when the reply map has result "FAILURE" and a non-null error. It never throws,
	 * so callers still judge success from the output themselves.
	 */
	public void checkError(Map allOutput) {

		if ("FAILURE".equals(allOutput.get("result"))
				&& (allOutput.get("error") != null)) {
			System.out.println("Alloutput----------------------"
					+ allOutput.get("error"));
			System.out.println("+6+6+6+6+6+6+6+6+6++++6+6+6+6+6+6++6+6+6");
			context.alert(currentComponent, "Error:   " + allOutput.get("error"));
		}
	}

	/**
	 * Maps function and control keys to form actions. The else-if chain is ordered: Shift+F4 is
	 * tested before plain F4, and Ctrl+PageUp/PageDown before plain PageUp/PageDown. Several
	 * branches zero the key code after handling a key.
	 */
	public void keyPressed(KeyEvent e) {

		currentBlock = getCurrentBlock();

		// Shift+F5
		if ((e.getKeyCode() == KeyEvent.VK_F5) && e.isShiftDown()) {

			// Shift+F5 clears the block only after a YES. The clearing itself is left to the
			// block's KEY_CLRBLK trigger.
			if (JOptionPane.showConfirmDialog(currentComponent,
					"Do you want to clear?") != JOptionPane.YES_OPTION)
				return;
			KeyTriggerController keyTriggerController = (KeyTriggerController) context
					.getAttribute("application.keytrigger.controller");
			keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_CLRBLK, currentBlock);

		}
		// F8-execute Query
		else if (e.getKeyCode() == KeyEvent.VK_F8) {

			// F8 runs the block's KEY_EXEQRY trigger and then, when records exist,
			// WHEN_NEW_RECORD_INSTANCE. An ABORT returns before the key code is zeroed and before
			// firedExecuteQuery is set.
			restoreCurrentBlock();
			KeyTriggerController keyTriggerController = (KeyTriggerController) context
					.getAttribute("application.keytrigger.controller");
			keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_EXEQRY, currentBlock);
			if (recordExist) {

				EventDispatcher dispatcher = (EventDispatcher) context
						.getAttribute("application.event.dispatcher");
				if (dispatcher != null) {
					int result = dispatcher.blockEventOccurred(currentBlock,
							D2KBlockLevelEventConstants.WHEN_NEW_RECORD_INSTANCE);
					if (result == EventConstants.ABORT) {
						return;
					}
				}
			}
			e.setKeyCode(0);
			firedExecuteQuery = true;

		} else if (e.getKeyCode() == KeyEvent.VK_F7) {

			// F7 drops the record total before the KEY_ENTQRY trigger runs.
			restoreCurrentBlock();
			this.currentBlock.clearTotalRecord();
			KeyTriggerController keyTriggerController = (KeyTriggerController) context
					.getAttribute("application.keytrigger.controller");
			keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_ENTQRY, currentBlock);

		} else if (e.getKeyCode() == KeyEvent.VK_UP) {

			// Combo boxes keep the arrow keys for their own list, and grid rows return without
			// zeroing the key code.
			if (e.getSource() instanceof JComboBox) {

				return;
			}

			restoreCurrentBlock();

			if ((currentBlock != null) && (currentBlock.isPartOfGrid()))
				return;

			// Up runs KEY_UP in query mode, or in insert mode right after nextRecord moved past
			// the last record, which is what prevRec "last" shows. In both cases the key code is
			// zeroed.
			if ((QUERY_MODE.equals(modStatus))
					|| (INSERT_MODE.equals(modStatus)
							&& ("last".equals(prevRec)))) {
				System.out.println("RichClientDataHandler.keyPressed().UP");
				KeyTriggerController keyTriggerController = (KeyTriggerController) context
						.getAttribute("application.keytrigger.controller");
				keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_UP, currentBlock);
				e.setKeyCode(0);
			} else {
				e.setKeyCode(0);
			}

		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {

			if (e.getSource() instanceof JComboBox) {
				return;
			}
			restoreCurrentBlock();
			if ((currentBlock != null) && (currentBlock.isPartOfGrid()))
				return;

			// Down fires KEY_DOWN only in query mode. The key code is zeroed either way once the
			// block is not a grid row.
			if (QUERY_MODE.equals(modStatus)) {
				KeyTriggerController keyTriggerController = (KeyTriggerController) context
						.getAttribute("application.keytrigger.controller");
				currentBlock = getCurrentBlock();
				keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_DOWN, currentBlock);
			}
			e.setKeyCode(0);
		} else

		// Ctrl+E - editor dialog for the current field
		if ((e.getKeyCode() == KeyEvent.VK_E) && (e.isControlDown())) {
			// Ctrl+E opens the editor for the field that contains the event source, so the
			// source's parent must be an IRichClientField.
			showEditorDialog((IRichClientField) ((Component) e.getSource())
					.getParent());
		} else if (e.getKeyCode() == KeyEvent.VK_F9) {

			String blockName = (String) context
					.getAttribute("$SYSTEM$.CURRENT_BLOCK");
			IRichClientBlock currentBlock = currentForm
					.findBlockByName(blockName);

			String componentName = (String) context
					.getAttribute("$SYSTEM$.CURRENT_ITEM");
			IRichClientComponent component = currentBlock
					.findComponentByName(componentName);
			// F9 on a date component does nothing. Other items first get the F9 field event and
			// then the JKEY_LISTVAL field-level trigger on their parent component.
			IRichClientField field = component.getField();

			// to avoid popup launch when focus is on date component
			if (component instanceof RichClientDateComponent)
				return;

			EventDispatcher eventDispatcher = (EventDispatcher) context
					.getAttribute("application.event.dispatcher");
			if (eventDispatcher == null) {
				throw new RuntimeException("EventDispatcher Not available");
			}

			eventDispatcher.fieldEventOccurred(field, JavaEventConstants.JTEXTFIELD_KEY_F9);

			System.out.println("Component LOV name : " + field.getIdentifier()
					+ currentBlock.getIdentifier()
					+ currentForm.getIdentifier());

			KeyTriggerController keyTriggerController = (KeyTriggerController) context
					.getAttribute("application.keytrigger.controller");
			keyTriggerController.executeTrigger(IKeyTrigger.FIELD_LEVEL, JavaEventConstants.JKEY_LISTVAL,
					field.getParentComponent());
		} else if (e.getKeyCode() == KeyEvent.VK_F3) {

			// F3 copies the selected grid cell into the new record; it does nothing on non-grid
			// blocks.
			duplicateItem();
		} else if ((e.getKeyCode() == KeyEvent.VK_F4) && (e.isShiftDown())) {

			// Shift+F4 clears only the current block's fields, with no status change.
			clearBlock();
		} else if ((e.getKeyCode() == KeyEvent.VK_F4) && (!e.isAltDown())) {

			// Plain F4, or Ctrl+F4, runs the block's KEY_DUPREC trigger. Alt+F4 matches no branch
			// and is ignored here.
			KeyTriggerController keyTriggerController = (KeyTriggerController) context
					.getAttribute("application.keytrigger.controller");
			keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_DUPREC, currentBlock);

		} else if (e.getKeyCode() == KeyEvent.VK_F10) {

			// F10 follows the same form-type rules as the toolbar save.
			if (currentForm.getFormType().equals("reportForm")) {
				popReportInterface();
			} else if (currentForm.getFormType().equals("queryForm")) {
				context.alert(getCurrentComponent(),
						"Operation not applicable for this form.");
			} else {
				saveRecord(currentComponent, true);
			}

		} else if ((e.getKeyCode() == KeyEvent.VK_F6) && !e.isShiftDown()) {

			// grid blocks do not insert through this key
			if (!(getCurrentBlock() instanceof RichClientD2KGrid)) {
				// F6 inserts a new record, except in D2K grid blocks.
				insertRecord(true);
			}

		} else if (((e.getKeyCode() == KeyEvent.VK_DELETE) && e.isControlDown())
				|| ((e.getKeyCode() == KeyEvent.VK_F6) && e.isShiftDown())) {

			// Ctrl+Delete or Shift+F6 clears in insert or enter-query mode and deletes the current
			// record otherwise, as the toolbar delete does.
			if (INSERT_MODE.equals(context.getAttribute("current.modstatus"))
					|| ENTERQUERY_MODE.equals(context
							.getAttribute("current.modstatus"))) {

				if (JOptionPane.showConfirmDialog(currentComponent,
						"Do you want to clear?") != JOptionPane.YES_OPTION)
					return;

				if (checkRootBlock()) {
					clearForm();
				} else {
					clearCurrentBlock(false);
				}
				getCurrentBlock().focus();

			} else {
				deleteRecord0(getCurrentBlock());
			}

		} else if ((e.getKeyCode() == KeyEvent.VK_H) && e.isControlDown()) {

			String fileName = "c:\\temp\\ISPP.chm";
			System.out.println("File Name >" + fileName);
			// Ctrl+H opens a fixed help file through the Windows command shell. A failure to start
			// it is only printed.
			try {
				Runtime.getRuntime().exec(
						new String[] { "cmd", "/c", "start", fileName });
			} catch (IOException ioExp) {
				ioExp.printStackTrace();
			}

		} else if ((e.getKeyCode() == KeyEvent.VK_K) && e.isControlDown()) {

			showHelpKeyPopup();
		}
		// Ctrl+Q
		else if ((e.getKeyCode() == KeyEvent.VK_Q) && e.isControlDown()) {

			// Ctrl+Q leaves through the block's KEY_EXIT trigger.
			KeyTriggerController keyTriggerController = (KeyTriggerController) context
					.getAttribute("application.keytrigger.controller");
			keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_EXIT, currentBlock);
		} else if ((e.getKeyCode() == KeyEvent.VK_PAGE_UP) && e.isControlDown()) {
			previousBlock();

		} else if ((e.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
				&& e.isControlDown()) {
			nextBlock();
		} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
			// PageUp and PageDown run the scroll triggers only outside grid rows. Only PageDown
			// zeroes the key code.
			if (!isGridBlock()) {

				KeyTriggerController keyTriggerController = (KeyTriggerController) context
						.getAttribute("application.keytrigger.controller");
				keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_SCRUP, currentBlock);

			}

		} else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {

			if (!isGridBlock()) {

				KeyTriggerController keyTriggerController = (KeyTriggerController) context
						.getAttribute("application.keytrigger.controller");
				keyTriggerController.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_SCRDOWN, currentBlock);

				e.setKeyCode(0);
			}

		}
	}

	/**
	 * Opens the modal report dialog for the block named in the context and blocks until it closes.
	 */
	public void popReportInterface() {

		String blockName = (String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		IRichClientBlock currentBlock = currentForm.findBlockByName(blockName);

		CommonReport cr = new CommonReport(context, currentForm,
				"CommonReportCanvas", currentBlock.getIdentifier());
		cr.setLocation(270, 370);
		cr.setModal(true);
		cr.setSize(750, 380);
		cr.setVisible(true);

	}

	/**
	 * Refreshes the description fields of list-of-values items for the block named in the context
	 * and for its direct children. Grid blocks are handled row by row, and other blocks through
	 * their root Block.
	 */
	private void populateAllLovDescFields() {

		String currentBlockName = (String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		IRichClientBlock currentBlock = currentForm
				.findBlockByName(currentBlockName);

		if (currentBlock instanceof RichClientD2KGrid) {
			populateGridLovDescFields((D2KGrid) currentBlock.getRoot());
		} else {
			populateAllLovDescFields((Block) currentBlock.getRoot());
		}

		// Also populate the lov/desc fields of the child blocks.
		String[] childBlockNames = getInterBlockInstance().getChildBlockNames(
				currentBlockName);

		IRichClientBlock richClientBlock;
		// Every child name must resolve to a block, because the result is used without a null
		// check.
		for (String blockName : childBlockNames) {
			richClientBlock = currentForm.findBlockByName(blockName);
			if (richClientBlock instanceof RichClientD2KGrid) {
				populateGridLovDescFields((D2KGrid) richClientBlock.getRoot());
			} else {
				populateAllLovDescFields((Block) richClientBlock.getRoot());
			}
		}
	}

	/**
	 * Visits every row of the grid's table and every list-of-values field name the grid defines. A
	 * field missing from a row is skipped.
	 */
	private void populateGridLovDescFields(D2KGrid gridBlock) {

		RichClientD2KGrid rcGrid = (RichClientD2KGrid) gridBlock
				.getRichClientComponent();

		ITablePanel tablePanel = rcGrid.getTablePanel();
		ITableDataPanel tableDataPanel = tablePanel.getTableDataPanel();

		Enumeration<ITableRowPanel> tableRowPanels = tableDataPanel.getRows();
		while (tableRowPanels.hasMoreElements()) {
			ITableRowPanel tableRowPanel = tableRowPanels.nextElement();
			IRichClientBlock richClientBlock = tableRowPanel
					.getSingleViewRecord();

			Enumeration<String> lovFields = gridBlock.getLovFieldNames();
			while (lovFields.hasMoreElements()) {
				String lovFieldName = lovFields.nextElement();
				RichClientComponent component = (RichClientComponent) richClientBlock
						.findComponentByName(lovFieldName);

				if (component == null)
					continue;

				IRichClientField field = component.getField();
				LovDetails lovDetails = gridBlock.getLovDetails(field
						.getParentComponent().getIdentifier());
				populateDescFields(lovDetails, field, richClientBlock,
						currentForm, context);
			}
		}

	}

	/**
	 * Only fields that hold a value are looked up. The component's value must be non-null, and ""
	 * skips the field.
	 */
	private void populateAllLovDescFields(Block block) {

		Block rootBlock = block;

		Enumeration lovFields = rootBlock.getLovFieldNames();

		while (lovFields.hasMoreElements()) {

			String comp = (String) lovFields.nextElement();
			IRichClientBlock richClientBlock = currentForm
					.findBlockByName(rootBlock.getIdentifier());
			RichClientComponent rcf = (RichClientComponent) richClientBlock
					.findComponentByName(comp);

			if (rcf == null || rcf.getValue().equals(""))
				continue;

			IRichClientField field = rcf.getField();
			LovDetails lovDetails = rootBlock.getLovDetails(field
					.getParentComponent().getIdentifier());

			populateDescFields(lovDetails, field, richClientBlock,
					currentForm, context);
		}

	}

	/**
	 * Fetches the description values that belong to a list-of-values field's current value and
	 * writes them into the block's return fields. The LOV definition query is narrowed to the
	 * field's value and run as DBSelect2 with a page size of 1. An empty reply blanks the
	 * description fields. The reply map is returned to the caller.
	 */
	public Map populateDescFields(LovDetails lovDetails,
			IRichClientField field, IRichClientBlock block,
			IRichClientForm currentForm, ApplicationContext context) {

		FilterLov filter = new FilterLov();

		filter.setCurrentField(field);
		filter.setCurrentBlock(block);
		filter.setCurrentForm(currentForm);
		filter.setApplicationContext(context);
		filter.setLovDetails(lovDetails);

		ListOfValues lov = filter.getLov();

		LovDetail lovDetail = filter.getLovDetail();

		String query = (String) lov.getAttribute("lh-sys-defn-qry");

		String processedQuery = LovQueryUtil.processQuery(lovDetail, query,
				context, currentForm, block, field);

		String appendedQuery = null;
		LovPopulator lovPopulator = new LovPopulator();
		// The filter column comes from the processed query's column list. When the query mentions
		// ROWID the second column is used, otherwise the first.
		String[] columnNames = lovPopulator.getColNames(processedQuery, context);

		// The match ignores case but is a plain substring test, so a column name containing
		// "WHERE" still changes which keyword gets appended.
		if (processedQuery.toUpperCase().contains("WHERE")) {

			// For example, if getColNames gives CODE and NAME for "SELECT CODE, NAME FROM T" and
			// the field holds it's, the query becomes "SELECT CODE, NAME FROM T WHERE CODE =
			// 'it''s'".
			if (processedQuery.contains("ROWID")) {

				appendedQuery = processedQuery + " AND " + columnNames[1]
						+ " = '" + escapeSqlLiteral(field.getValue()) + "'";
			} else {
				appendedQuery = processedQuery + " AND " + columnNames[0]
						+ " = '" + escapeSqlLiteral(field.getValue()) + "'";
			}
		}

		else {

			if (processedQuery.contains("ROWID")) {
				appendedQuery = processedQuery + " WHERE " + columnNames[1]
						+ " = '" + escapeSqlLiteral(field.getValue()) + "'";
			} else {

				appendedQuery = processedQuery + " WHERE " + columnNames[0]
						+ " = '" + escapeSqlLiteral(field.getValue()) + "'";
			}
		}

		String[] returnFields = getReturnFields(lovDetail);

		for (String fldName : returnFields) {
			System.out
					.println("RichClientDataHandler.populateDescFields() fldName :"
							+ fldName);
		}

		IBusinessService businessService = (IBusinessService) context
				.getAttribute("current.business.service");
		Map output = businessService.execute("DBSelect2",
				prepareInput(returnFields, appendedQuery), context);

		// An empty reply map clears every non-blank return field from index 1 onward. "B.DESC" is
		// cut to "DESC" before the component lookup, and entries reading "NULL" are skipped.
		if (output.size() == 0) {
			// no result: clear the description fields
			for (int i = 1; i < returnFields.length; i++) {

				if (returnFields[i] == null || returnFields[i].trim().equals("NULL") || returnFields[i].trim().equals("")) {
					continue;
				}
				IRichClientComponent presentComponent = null;
				if (returnFields[i].contains(".")) {
					returnFields[i] = returnFields[i].substring(returnFields[i]
							.indexOf(".")
							+ 1);
					presentComponent = (RichClientComponent) block
							.findComponentByName(returnFields[i].trim());
				} else {
					presentComponent = (RichClientComponent) block
							.findComponentByName(returnFields[i].trim());
				}

				if (presentComponent != null) {

					IRichClientField presentField = presentComponent.getField();

					presentField.setValue("");
				} else {
					System.out
							.println("RichClientDataHandler.populateDescFields() - Unable to find component by name ["
									+ returnFields[i]
									+ " in block ["
									+ block.getIdentifier() + "]");
				}
			}
			return output;
		}

		List values = null;
		try {
			values = descriptionTable((String) output.get("output"));

		} catch (Exception e) {

			e.printStackTrace();

		}

		// Reply values and return fields are paired by index from 1 upward, so index 0 is never
		// written in either loop.
		for (int i = 1; i < values.size(); i++) {
			if (returnFields[i] != null) {
				RichClientComponent presentComponent = null;
				if (returnFields[i].contains(".")) {
					returnFields[i] = returnFields[i].substring(returnFields[i]
							.indexOf(".")
							+ 1);
					presentComponent = (RichClientComponent) block
							.findComponentByName(returnFields[i].trim());
				} else {
					presentComponent = (RichClientComponent) block
							.findComponentByName(returnFields[i].trim());
				}
				if (presentComponent != null) {
					presentComponent.setValue((String) values.get(i));
				}

			}
		}
		return output;
	}

	// Doubles single quotes so a value cannot end the SQL string literal.
	private String escapeSqlLiteral(String value) {
		// Null stays null. For example, it's becomes it''s.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Collects the field values of the blockData elements in the given
	 * output, skipping the ROWID and NULL fields.
	 */
	public List descriptionTable(String output) throws Exception {
		// Values are collected in document order across all blockData and fieldData elements. For
		// example, fields ROWID, CODE and NAME give the values of CODE and NAME only.
		Document dom = XUtils.getRootElementFromString(output)
				.getOwnerDocument();
		Element root = dom.getDocumentElement();
		List<String> descList = new ArrayList<String>();
		NodeList list = root.getElementsByTagName("blockData");
		for (int i = 0; i < list.getLength(); i++) {
			Element item = (Element) list.item(i);
			NodeList fieldDataList = item.getElementsByTagName("fieldData");
			for (int j = 0; j < fieldDataList.getLength(); j++) {
				Element fieldData = (Element) fieldDataList.item(j);
				if (fieldData.getAttribute("id").equals("ROWID")
						|| fieldData.getAttribute("id").equals("NULL")) {
					continue;
				} else {
					descList.add(fieldData.getAttribute("value"));

				}

			}

		}
		return descList;
	}

	/**
	 * 
	 * @param returnFields
	 *            the column names whose values are to be returned.
	 * @return the input Map for the DBSelect2 method. The map created contains
	 *         a single query which is used for retrieving the desired values.
	 */
	public Map prepareInput(String[] returnFields, String appendedQuery) {
		// Builds the DBSelect2 input. Under <input client-id> sits one "query" param marked
		// isParent, holding pagesize 1, pageindex 1 and one "metadata-column.<i>" param per
		// non-null return field. Array positions are kept, so fields in slots 0 and 2 become
		// metadata-column.0 and metadata-column.2.
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) context
				.getAttribute("$SESSION$.client-id"));
		Element selectElement = doc.createElement("param");
		selectElement.setAttribute("name", "query");
		System.out.println("prepareInput() Appended Query : " + appendedQuery);
		selectElement.setAttribute("value", appendedQuery);

		selectElement.setAttribute("isParent", "true");
		Element paramElement1 = doc.createElement("param");
		paramElement1.setAttribute("name", "pagesize");
		paramElement1.setAttribute("value", "1");
		selectElement.appendChild(paramElement1);
		Element paramElement2 = doc.createElement("param");
		paramElement2.setAttribute("name", "pageindex");
		paramElement2.setAttribute("value", "1");
		selectElement.appendChild(paramElement2);

		inputElement.appendChild(selectElement);

		// one metadata-column param per return field
		for (int i = 0; i < returnFields.length; i++) {
			if (returnFields[i] != null) {
				Element param = doc.createElement("param");
				param.setAttribute("name", "metadata-column." + i);
				param.setAttribute("value", returnFields[i]);
				selectElement.appendChild(param);

				// Appending a node that is already a child moves it instead of copying it, so the
				// input keeps a single query param.
				inputElement.appendChild(selectElement);

			}
		}

		Map<String, String> inputMap = new HashMap<String, String>();

		// The input element is serialized through toString(Element), and an IOException there
		// sends "".
		inputMap.put("input", toString(inputElement));
		inputMap.put("level", "block");

		inputMap.put("service", ResourceUtils
				.getSystemProperty("formdata.service.url"));

		return inputMap;
	}

	/**
	 * 
	 * @param lovDetail
	 *            is the single lovdetail selected by the user.
	 * @return the returnFields as array of string which are used to return
	 *         metadata-column's values along with the values.
	 */

	public String[] getReturnFields(LovDetail lovDetail) {
		// Reads the attributes "ld-ret-item-01" to "ld-ret-item-09" into slots 0 to 8; slot 9
		// always stays null. For example, ld-ret-item-01="CODE" fills slot 0 with "CODE". Missing
		// or empty attributes leave their slot null.
		String[] returnFields = new String[10];
		for (int i = 1; i < returnFields.length; i++) {
			String temp = lovDetail.getAttributeAsString("ld-ret-item-0" + i);
			if (temp != null && !temp.isEmpty()) {
				returnFields[i - 1] = temp.trim();
			}
		}
		return returnFields;
	}

	/**
	 * Prepares the XML to be sent to server and return the query to be sent to
	 * server.
	 * 
	 * @param currentBlockQuery
	 *            the query of the current block.
	 * @param parentBlockPKIdValue
	 *            the parent block key value, sent as param1 when not null.
	 */
	private String prepareCurrentBlockQueryAsXML(String currentBlockQuery,
			String parentBlockPKIdValue) {

		// Everything after the first '=' is replaced by a placeholder: "SELECT * FROM T WHERE
		// ID=10" becomes "SELECT * FROM T WHERE ID=?". With "A=1 AND B=2", only "A=?" remains.
		String query = null;
		// Replace the value after '=' by a placeholder.
		if (currentBlockQuery.contains("=")) {
			String[] splitQuery = currentBlockQuery.split("=");
			query = splitQuery[0] + "=?";
		}

		else {
			query = currentBlockQuery;
		}

		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");
		inputElement.setAttribute("client-id", (String) context
				.getAttribute("$SESSION$.client-id"));
		Element parentParamElement = doc.createElement("param");
		parentParamElement.setAttribute("name", "query");
		parentParamElement.setAttribute("value", query);
		parentParamElement.setAttribute("isParent", "true");
		Element pageIndexElement = doc.createElement("param");
		pageIndexElement.setAttribute("name", "pageindex");
		// Page index and page size come from blockFormPageIndex and blockFormPageSize, which
		// defaults to 4.
		pageIndexElement.setAttribute("value", Integer
				.toString(blockFormPageIndex));
		parentParamElement.appendChild(pageIndexElement);
		Element pageSizeElement = doc.createElement("param");
		pageSizeElement.setAttribute("name", "pagesize");
		pageSizeElement.setAttribute("value", Integer
				.toString(blockFormPageSize));

		parentParamElement.appendChild(pageSizeElement);
		// Setting the parent block primary key id.
		if (parentBlockPKIdValue != null) {
			Element childElement = doc.createElement("param");
			childElement.setAttribute("name", "param1");
			childElement.setAttribute("value", parentBlockPKIdValue);
			parentParamElement.appendChild(childElement);
		}
		inputElement.appendChild(parentParamElement);

		doc.appendChild(inputElement);

		String output = XUtils.getXMLAsString(doc);

		return output;

	}

	/**
	 * Opens the list-of-values dialog for a field. It requires the root Block of the current block
	 * to define an LOV for the field's parent component and LovTable.initialize to find a matching
	 * detail. Otherwise it shows an alert.
	 */
	public void popLov(IRichClientField currentField,
			IRichClientBlock currentBlock, IRichClientForm currentForm) {

		LovTable lovTableDemo = new LovTable();
		lovTableDemo.setCurrentField(currentField);
		lovTableDemo.setCurrentBlock(currentBlock);
		lovTableDemo.setCurrentForm(currentForm);
		lovTableDemo.setApplicationContext(context);

		// The block is looked up again in the given form by its internal name, so the root Block
		// used below belongs to that form's copy.
		currentBlock = currentForm.findBlockByName(currentBlock
				.getInternalName());

		Block rootBlock;
		rootBlock = (Block) currentBlock.getRoot();

		if (rootBlock.containsLovField(currentField.getParentComponent()
				.getIdentifier())) {

			LovDetails fieldLovDetails = rootBlock.getLovDetails(currentField
					.getParentComponent().getIdentifier());
			lovTableDemo.initialize(fieldLovDetails);
			if (lovTableDemo.lovDetail != null) {
				new LovDialog(lovTableDemo);
			} else {
				context.alert(currentComponent, "Missing Condition !!!");
			}

		} else {
			context.alert(currentComponent, "No Lov for this Field");
		}

	}

	/**
	 * Moves focus to the next detail tab. From the root block it goes to the first tab. From a
	 * detail block it goes to the next tab if one exists, and on the last tab nothing happens. Tab
	 * titles are turned into block names through the form.
	 */
	public void nextBlock() {
		String blockName = (String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		System.out
				.println("RichClientDataHandler.nextBlock() Block Name :>" + blockName);
		String rootBlkName = ((Form) currentForm.getRoot())
				.getInterBlockRelationship().getRootBlockName();
		RichClientForm form = (RichClientForm) ((Form) currentForm.getRoot())
				.getRichClientComponent();
		int tabCount = form.getDetailTabbedPane().getTabCount();
		if (blockName.equals(rootBlkName)) {

			String tabName = form.getDetailTabbedPane().getTitleAt(0);
			form.getDetailTabbedPane().setSelectedIndex(0);
			form.getDetailTabbedPane().getSelectedComponent().requestFocus();
			IRichClientBlock selectedBlock = currentForm
					.findBlockByName(form.getBlockName(tabName));
			selectedBlock.focus();

		} else {
			int newTabCount = form.getDetailTabbedPane().getSelectedIndex();
			if ((newTabCount + 1) < tabCount) {

				form.getDetailTabbedPane().setSelectedIndex(newTabCount + 1);
				String tabName = form.getDetailTabbedPane().getTitleAt(
						newTabCount + 1);
				IRichClientBlock selectedBlock = currentForm
						.findBlockByName(form.getBlockName(tabName));
				selectedBlock.focus();

			}
		}

	}

	/**
	 * Moves focus to the previous detail tab. From the root block it stays on the first tab. From
	 * the first detail tab focus returns to the root block.
	 */
	public void previousBlock() {

		String blockName = (String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		String rootBlkName = ((Form) currentForm.getRoot())
				.getInterBlockRelationship().getRootBlockName();
		RichClientForm form = (RichClientForm) ((Form) currentForm.getRoot())
				.getRichClientComponent();
		form.getDetailTabbedPane().getTabCount();
		System.out
				.println("RichClientDataHandler.preBlock() Index :>>" + form.getDetailTabbedPane()
										.getSelectedIndex());
		if (blockName.equals(rootBlkName)) {
			String tabName = form.getDetailTabbedPane().getTitleAt(0);
			form.getDetailTabbedPane().setSelectedIndex(0);
			IRichClientBlock selectedBlock = currentForm
					.findBlockByName(form.getBlockName(tabName));
			selectedBlock.focus();

		}

		else {
			int newTabCount = form.getDetailTabbedPane().getSelectedIndex();
			if (((newTabCount - 1) >= 0)) {
				form.getDetailTabbedPane().setSelectedIndex(newTabCount - 1);
				form.getDetailTabbedPane().getSelectedComponent()
						.requestFocus();
				String tabName = form.getDetailTabbedPane().getTitleAt(
						newTabCount - 1);
				IRichClientBlock selectedBlock = currentForm
						.findBlockByName(form.getBlockName(tabName));
				selectedBlock.focus();

			} else {
				IRichClientBlock selectedBlock = currentForm
						.findBlockByName(rootBlkName);
				selectedBlock.focus();
			}
		}

	}

	/**
	 * If the program panel does not close its selected node, the whole application quits through
	 * the context.
	 */
	private void quit() {

		TahoeProgramPanel panel = (TahoeProgramPanel) context
				.getAttribute("current.program.panel");
		if (!panel.quit(panel.getSelectedNode())) {
			context.quit();
		}
	}

	/**
	 * Clears the named block's descendants depth-first and then the block itself. currentBlock is
	 * reset to the block named in the context, which replaces any grid-row block chosen earlier.
	 */
	public void clearBlocks() {
		String blockName = (String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		currentBlock = currentForm.findBlockByName(blockName);

		InterBlockRelationship inter = getInterBlockInstance();

		String[] childBlocks = inter.getChildBlockNames(currentBlock
				.getIdentifier());

		// clear all child blocks
		if (childBlocks.length > 0) {
			clear(childBlocks);
		}

		currentBlock.clear();

	}

	/**
	 * Depth-first, so deeper blocks are cleared before their parents. Unknown names are skipped
	 * silently.
	 */
	private void clear(String[] blockNames) {

		for (int i = 0; i < blockNames.length; i++) {
			// checking whether any child blocks.
			String[] childAsParent = getInterBlockInstance().getChildBlockNames(
					blockNames[i]);
			if (childAsParent.length > 0) {
				clear(childAsParent);
			}

			IRichClientBlock richClientBlock = currentForm
					.findBlockByName(blockNames[i]);
			if (richClientBlock != null) {
				richClientBlock.clear();
			}

		}
	}

	/**
	 * Clears only the block named in the context, leaving children, status and mode untouched.
	 */
	public void clearBlock() {

		String currentBlockName = (String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		IRichClientBlock block = currentForm.findBlockByName(currentBlockName);
		System.out
				.println("RichClientDataHandler.clearBlock() :>>>>>>>>" + block);
		if (block != null) {
			block.clear();
		}

	}

	/**
	 * Only for grid blocks: copies the selected cell's value into the same column of the table's
	 * new-record row.
	 */
	public void duplicateItem() {

		System.out.println("RichClientDataHandler.duplicateItem()");
		if (isGridBlock()) {

			RichClientGrid grid = (RichClientGrid) getCurrentBlock();
			RichClientTable table = ((RichClientGridPanel) grid.getField())
					.getRichClientTable();

			String selecteddata = table.getItemValue(table.getSelectedRow(),
					table.getSelectedColumn());
			table.setItemValue(selecteddata, table.findNewRecord(), table
					.getSelectedColumn());

		}

	}

	/**
	 * Copies the current record into a new one. It refuses in enter-query mode and does nothing
	 * for D2K grids, and pending edits may be saved first. A grid row is copied into the table's
	 * new-record row. A single block keeps its values, clears components marked duplicate-enabled
	 * "false", and marks itself and its descendants "new" in insert mode.
	 */
	public void duplicateRecord() {
		if (isEnteredQueryMode()) {
			context.alert(currentComponent, "Key not allowed");
			return;
		}
		if (getCurrentBlock() instanceof RichClientD2KGrid) {
			return;
		}

		if ("insert".equals(currentBlock.getRecordStatus())
				|| "changed".equals(currentBlock.getRecordStatus())) {
			if (JOptionPane.showConfirmDialog(currentComponent,
					"Changes made. Do you want to save?") != JOptionPane.YES_OPTION) {
				return;
			}
			if (!saveRecord(getCurrentComponent(), false)) {
				return;
			}
		}

		System.out.println("RichClientDataHandler.duplicateRecord()");
		if (isGridBlock()) {

			RichClientGrid grid = (RichClientGrid) getCurrentBlock();
			RichClientTable table = ((RichClientGridPanel) grid.getField())
					.getRichClientTable();
			String[] selecteddata = table.getRecordValue(table
					.getSelectedRow());
			table.setRecordValue(selecteddata, table.findNewRecord());

		}

		else {

			RichClientBlock block = (RichClientBlock) getCurrentBlock();
			Enumeration en = block.getComponents();
			while (en.hasMoreElements()) {

				IRichClientComponent comp = (IRichClientComponent) en
						.nextElement();
				// components marked duplicate-enabled="false" are cleared
				if (comp.getAttribute("duplicate-enabled") != null
						&& !comp.getAttribute("duplicate-enabled").equals("")) {
					if (comp.getAttribute("duplicate-enabled").equals("false")) {
						comp.clear();
					}
				}
			}

			setRecordStatusForAllBlock("new",
					this.getCurrentBlock().getIdentifier());
			setMode(INSERT_MODE);

		}

	}

	/**
	 * Returns false when the context names no known block.
	 */
	public boolean isGridBlock() {

		String blockName = (String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		IRichClientBlock block = currentForm.findBlockByName(blockName);
		if (block == null) {
			return false;
		}

		return isGridBlock(block);
	}

	/**
	 * A grid row is recognised by its root's type name "singleviewrecordblock", not by a "-grid"
	 * suffix.
	 */
	public boolean isGridBlock(IRichClientBlock block) {
		return "singleviewrecordblock".equals(block.getRoot().getTypeName());
	}

	/**
	 * Grid rows are addressed under their grid name: "ORDERS" becomes "ORDERS-grid", and a name
	 * already ending in "-grid" is unchanged. Other blocks keep their identifier.
	 */
	public String getBlockName(IRichClientBlock currentBlock) {
		String currentBlockName;

		currentBlockName = currentBlock.getIdentifier();

		if (isGridBlock(currentBlock)) {
			if (currentBlockName.endsWith("-grid")) {
				currentBlockName = currentBlock.getIdentifier();
			} else {
				currentBlockName = currentBlock.getIdentifier() + "-grid";
			}
		} else {
			currentBlockName = currentBlock.getIdentifier();
		}
		return currentBlockName;
	}

	/**
	 * Records a mode change. If the context has a call canvas status panel, the mode goes only to
	 * a new CallCanvas and modStatus, the context and the stack stay unchanged. Otherwise the mode
	 * is stored, shown in the status bar and pushed onto the shared stack.
	 */
	public void setMode(String mode) {

		try {
			// With a call canvas status panel present the mode goes to the
			// call canvas.
			if (context.getAttribute("callCanvas.status.panel") != null) {

				CallCanvas ccMode = new CallCanvas();

				ccMode.setStatus(mode);
				return;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		// A stack trace labelled with the mode is printed on every normal mode change; no
		// exception is thrown.
		new Exception("SetMode()------" + mode).printStackTrace();

		modStatus = mode;
		// attributeChanged reacts to this attribute name, so the toolbar flags follow each mode
		// set here.
		context.setAttribute("current.modstatus", mode);
		context.setStatus("Current Mode: " + mode.toUpperCase());
		System.out.println("RichClientDataHandler.setMode() - Current Mode: "
				+ mode.toUpperCase());

		// The stack is static, so every handler instance pushes onto the same one.
		stackOfMode.push(mode);
		context.setAttribute("mode.stack.object", stackOfMode);

		setModeStack(stackOfMode);

	}

	public void setModeStack(Stack mode) {

	}

	public Object getModeStack() {
		return context.getAttribute("mode.stack.object");
	}

	/**
	 * Requires at least one normal setMode call, otherwise the attribute is missing or the stack
	 * is empty when peek runs.
	 */
	public String getCurrentModeFromStack() {
		Stack modeStack = (Stack) context.getAttribute("mode.stack.object");
		return (String) modeStack.peek();
	}

	public void keyReleased(KeyEvent e) {

	}

	public void keyTyped(KeyEvent e) {
		setKeyTypedStatus("true");
	}

	/**
	 * Opens the modal editor dialog for the field and blocks until it closes.
	 */
	public void showEditorDialog(IRichClientField field) {

		RichClientEditorPanel editorPanel = new RichClientEditorPanel(field);
		DefaultDialog dialog = new DefaultDialog(editorPanel);
		dialog.setApplicationContext(context);
		dialog.setDialogEventListener(editorPanel);

		dialog.setLocation(366, 220);
		dialog.setModal(true);
		dialog.setSize(450, 341);
		dialog.setVisible(true);
	}

	/**
	 * Parses the reply and loads every element child of the root into a new FormData. Text and
	 * comment nodes are skipped, and parse failures are rethrown unchecked.
	 */
	public IFormData load(String outputData) {

		FormData formData = new FormData();
		try {
			DOMParser parser = newParser();
			parser.parse(new InputSource(new StringReader(outputData)));
			Element root = parser.getDocument().getDocumentElement();
			NodeList formNodes = root.getChildNodes();

			for (int i = 0; i < formNodes.getLength(); i++) {
				Node node = formNodes.item(i);
				if (node instanceof Element) {
					Element child = (Element) node;
					formData.load(child);

				}
			}

			return formData;

		} catch (SAXException parseError) {
			parseError.printStackTrace();
			throw new RuntimeException(parseError);
		} catch (IOException ioError) {
			ioError.printStackTrace();
			throw new RuntimeException(ioError);
		}

	}

	public void actionPerformed(ActionEvent ae) {

		System.out
				.println("RichClientDataHandler.actionPerformed() - " + ae.getActionCommand());
	}

	/**
	 * Same parsing as load, with a log line of the result. executeBlockLevelQuery uses this one to
	 * fill formData[0].
	 */
	public IFormData loadFormData(String outputData) {

		FormData formData = new FormData();
		try {
			DOMParser parser = newParser();
			parser.parse(new InputSource(new StringReader(outputData)));
			Element root = parser.getDocument().getDocumentElement();
			NodeList formNodes = root.getChildNodes();

			for (int i = 0; i < formNodes.getLength(); i++) {
				Node node = formNodes.item(i);
				if (node instanceof Element) {
					Element child = (Element) node;
					formData.load(child);

				}
			}

		} catch (SAXException parseError) {
			parseError.printStackTrace();
			throw new RuntimeException(parseError);
		} catch (IOException ioError) {
			ioError.printStackTrace();
			throw new RuntimeException(ioError);
		}

		System.out.println("RichClientDataHandler.load() End " + formData);
		return formData;

	}

	/**
	 * Block-level version: a null reply gives null, and otherwise each element child of the root
	 * is loaded into one BlockData.
	 */
	IBlockData loadBlockData(String outputData) {

		if (outputData == null)
			return null;
		BlockData blockData = new BlockData();
		try {
			DOMParser parser = newParser();
			parser.parse(new InputSource(new StringReader(outputData)));
			Element root = parser.getDocument().getDocumentElement();
			NodeList blockNodes = root.getChildNodes();

			for (int i = 0; i < blockNodes.getLength(); i++) {
				Node node = blockNodes.item(i);
				if (node instanceof Element) {
					Element child = (Element) node;
					blockData.load(child);

				}
			}

			return blockData;

		} catch (SAXException parseError) {
			parseError.printStackTrace();
			throw new RuntimeException(parseError);
		} catch (IOException ioError) {
			ioError.printStackTrace();
			throw new RuntimeException(ioError);
		}

	}

	/**
	 * Also refreshes currentBlock. Returns true only when the current block's identifier equals
	 * the relationship's root block name.
	 */
	private boolean checkRootBlock() {

		currentBlock = getCurrentBlock();
		if (currentBlock == null)
			return false;

		Form form = (Form) currentForm.getRoot();
		InterBlockRelationship inter = form.getInterBlockRelationship();
		String parentBlockName = inter.getRootBlockName();

		if (currentBlock.getIdentifier().equals(parentBlockName)) {
			return true;
		}

		return false;

	}

	/**
	 * Unlike getCurrentBlock, a D2K grid is replaced by the grid's current row block, so status,
	 * dirty and insert checks apply to that row.
	 */
	public IRichClientBlock restoreCurrentBlock() {

		String blockName = (String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		currentBlock = currentForm.findBlockByName(blockName);
		if (currentBlock instanceof RichClientD2KGrid) {
			currentBlock = ((RichClientD2KGrid) currentBlock).getCurrentBlock();
		}

		return currentBlock;

	}

	/**
	 * Returns the block named in the context without grid resolution, or null for an unknown name,
	 * and caches it.
	 */
	public IRichClientBlock getCurrentBlock() {

		String blockName = (String) context
				.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		currentBlock = currentForm.findBlockByName(blockName);

		return currentBlock;
	}

	/**
	 * The context's current item is looked up in the row-resolved current block, which must exist.
	 */
	public IRichClientComponent getCurrentRichClientComponent() {
		restoreCurrentBlock();
		String componentName = (String) context
				.getAttribute("$SYSTEM$.CURRENT_ITEM");
		return currentBlock.findComponentByName(componentName);
	}

	public String getModStatus() {
		return modStatus;
	}

	/**
	 * Adds the criteria typed in enter-query mode to the current block's where clause. Each
	 * queryable component whose trimmed value differs from its trimmed "original-value" appends
	 * "id~" and "value~". For example, NAME changed to "RED" and DEPT to "10" give "NAME~DEPT~"
	 * and "RED~10~", in the order the block lists its component names.
	 */
	public void buildWhereClause() {
		Form form = (Form) currentForm.getRoot();
		String parentBlockName = getCurrentBlock().getIdentifier();
		IRichClientBlock currentBlock = currentForm
				.findBlockByName(parentBlockName);
		Enumeration en = currentBlock.getComponentNames();
		IRichClientComponent currentComponent;

		while (en.hasMoreElements()) {
			currentComponent = currentBlock.findComponentByName((String) en
					.nextElement());

			if ("true".equals((String) currentComponent
					.getAttribute("queryable"))) {
				String currentValue = currentComponent.getValue();
				String originalValue = (String) currentComponent
						.getAttribute("original-value");

				if (originalValue == null) {
					originalValue = "";
				} else {
					originalValue = originalValue.trim();
				}
				if (currentValue == null) {
					currentValue = "";
				} else {
					currentValue = currentValue.trim();
				}

				// Unchanged fields add nothing, so an untouched form queries without criteria.
				if (!originalValue.equals(currentValue)) {

					// Adding ID details into a string
					if (currentBlock.getWhereClauseId() == null) {
						this.ids = currentComponent.getIdentifier() + "~";

					} else {
						this.ids = currentBlock.getWhereClauseId()
								+ currentComponent.getIdentifier() + "~";
					}

					// Adding values in to string
					if (currentBlock.getWhereClauseValue() == null) {
						this.values = currentValue + "~";

					} else {
						this.values = currentBlock.getWhereClauseValue()
								+ currentValue + "~";
					}

					currentBlock.setWhereClauseId(this.ids);
					currentBlock.setWhereClauseValue(this.values);

				}
			}

		}

	}

	/**
	 * Sets the where strings of the current block and all its descendants to "" rather than null.
	 * buildWhereClause therefore appends to an empty string.
	 */
	public void clearWhereClause() {
		IRichClientBlock blk = getCurrentBlock();
		InterBlockRelationship inter = getInterBlockInstance();

		String[] childBlocks = inter.getChildBlockNames(blk.getIdentifier());
		if (childBlocks.length > 0) {
			clearChildBlocksWhereClause(childBlocks);
		}
		getCurrentBlock().setWhereClauseId("");
		getCurrentBlock().setWhereClauseValue("");

	}

	/**
	 * Depth-first over descendants. Names with no block are logged and skipped.
	 */
	private void clearChildBlocksWhereClause(String[] blockNames) {

		for (int i = 0; i < blockNames.length; i++) {
			// Checking whether any child blocks.
			String[] childAsParent = getInterBlockInstance().getChildBlockNames(
					blockNames[i]);
			if (childAsParent.length > 0) {
				clearChildBlocksWhereClause(childAsParent);
			}

			IRichClientBlock richClientBlock = currentForm
					.findBlockByName(blockNames[i]);
			if (richClientBlock != null) {
				richClientBlock.setWhereClauseId("");
				richClientBlock.setWhereClauseValue("");
			} else {
				System.out
						.println("RichClientDataHandler.clearChildBlocksWhereClause() - Unable to find block by name ["
								+ blockNames[i] + "]");
			}

		}

	}

	/**
	 * Reads the context attribute, not the enteredQueryMode field, so it follows whatever setMode
	 * last published.
	 */
	public boolean isEnteredQueryMode() {
		boolean result = false;

		if (ENTERQUERY_MODE.equals(context.getAttribute("current.modstatus"))) {
			result = true;
		}
		return result;

	}

	/**
	 * The toolbar must be set. In query-entry mode the listed buttons are disabled and the Execute
	 * Query tooltip reads "Execute Query"; otherwise they are enabled and it reads "Enter Query".
	 */
	private void setToolbarForQueryMode(boolean isEnteredQueryMode) {

		TahoeToolBarPanel tahoeToolbarPanel = getToolBar();
		if (isEnteredQueryMode) {

			tahoeToolbarPanel.setToolTip("Execute Query", "Execute Query");

			for (int index = 0; index < disableForQry.length; index++) {
				tahoeToolbarPanel.disableButton(disableForQry[index]);
			}
		} else {
			tahoeToolbarPanel.setToolTip("Execute Query", "Enter Query");
			for (int index = 0; index < disableForQry.length; index++) {
				tahoeToolbarPanel.enableButton(disableForQry[index]);
			}

		}
	}

	private void context_alert(String msg) {
		context.alert(msg);
	}

	/**
	 * Applies the toolbar state for the current flag, then runs the query when enteredQueryMode is
	 * false and enters query mode when it is true.
	 */
	private void processToolbarQuery() {
		setToolbarForQueryMode(enteredQueryMode);
		if (!enteredQueryMode) {
			executeQuery();
			firstRecord();
			EventDispatcher dispatcher = (EventDispatcher) context
					.getAttribute("application.event.dispatcher");
			if (dispatcher != null) {
				int result = dispatcher.blockEventOccurred(currentBlock, D2KBlockLevelEventConstants.WHEN_NEW_RECORD_INSTANCE);
				if (result == EventConstants.ABORT) {
					return;
				}
			}
		} else {
			enterQuery();
		}
	}

	public String getKeyTypedStatus() {
		return keyTypedStatus;
	}

	public void setKeyTypedStatus(String keyTypedStatus) {
		this.keyTypedStatus = keyTypedStatus;
	}

	/**
	 * Returns null for a name missing from the relationship's block table. Callers use the result
	 * without a null check.
	 */
	public BlockDescriptor getBlockDescriptor(String blockName){

		Form form = (Form) currentForm.getRoot();
		InterBlockRelationship inter = form.getInterBlockRelationship();

		return (BlockDescriptor) inter.getBlockTable().get(blockName);

	}

	/**
	 * Serializes the element into bytes and decodes them with the platform default charset. An
	 * IOException gives "".
	 */
	public String toString(Element inputElement) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String inputMapXMLString = "";
		try {
			XUtils.save(inputElement, out);
			inputMapXMLString = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputMapXMLString;
	}

	/**
	 * Closes the current form, or steps back out of a state, checked in this order. A sub-form
	 * toolbar closes the visible sub-form dialog. Enter-query mode switches to a fresh insert. A
	 * clean block closes at once. An unsaved insert or change asks first, and any other state
	 * closes.
	 */
	public void closeForm() {

		TahoeProgramPanel panel = (TahoeProgramPanel) context
				.getAttribute("current.program.panel");

		if ("callform.toolbar".equals(getToolBar().getToolBarName())) {

			// Only a visible dialog is closed. The toolbar is renamed back to the main form's, the
			// desktop's top form becomes the current form (the context must be a TahoeDesktop),
			// and the cached block is dropped.
			if (callFormDialog != null) {
				if (callFormDialog.isVisible()) {
					callFormDialog.setVisible(false);

					panelSubForm.closingEvents();

					TahoeToolBarPanel toolBarPanel = (TahoeToolBarPanel) context
							.getAttribute("current.toolbar.panel");
					toolBarPanel.setToolBarName("mainform.toolbar");
					setToolBar(toolBarPanel);

					setForm((IRichClientForm) ((TahoeDesktop) context)
							.getTopStack());
					System.out
							.println("RichClientDataHandler.closeForm() Form "
									+ ((IRichClientForm) ((TahoeDesktop) context)
											.getTopStack()).getIdentifier());

					setCurrentBlock(null);
				}
			}
		} else if (modStatus.equals(ENTERQUERY_MODE)) {
			setToolbarForQueryMode(false);
			setMode(INSERT_MODE);
			insertRecord(true);
			setRecordStatusForAllBlock("new",
					this.getCurrentBlock().getIdentifier());
		} else if (isBlockClean(getCurrentBlock())) {
			panel.quit(panel.getSelectedNode());
			context.setStatus("Current Mode : ");

		} else if ("insert".equals(currentBlock.getRecordStatus())
				|| "changed".equals(currentBlock.getRecordStatus())) {
			// YES closes only if the save succeeds, NO closes without saving, and CANCEL keeps the
			// form open.
			int option = JOptionPane.showConfirmDialog(
					getCurrentComponent(),
					"Changes made. Do you want to save before exit?");
			if (option == JOptionPane.YES_OPTION) {

				if (saveRecord(getCurrentComponent(), false)) {
					// the record has been saved. So we can continue closing
					// the form now.
					panel.quit(panel.getSelectedNode());
					context.setStatus("Current Mode : ");
				}

			} else if (option == JOptionPane.NO_OPTION) {

				panel.quit(panel.getSelectedNode());
				context.setStatus("Current Mode : ");
			}

		} else {

			panel.quit(panel.getSelectedNode());
			context.setStatus("Current Mode : ");
		}
	}

	/**
	 * Returns false on the first mandatory, visible component that is empty, after alerting with
	 * its caption and focusing it if it is visible. Grid blocks check every grid component; other
	 * blocks walk components by sequence index from 0 to MAX_INDEX inclusive.
	 */
	public boolean checkForMandatoryFields() {

		IRichClientComponent missingComponent = null;
		Enumeration enu;
		IRichClientBlock richClientBlock = getCurrentBlock();

		if (richClientBlock.getIdentifier().endsWith("-grid")) {
			enu = ((RichClientD2KGrid) richClientBlock).getComponents();

			// For a grid block every component is checked; if all pass, true is returned.
			while (enu.hasMoreElements()) {
				IRichClientComponent comp = (IRichClientComponent) enu.nextElement();

				// The "visible" attribute must be present, because equals is called on it
				// directly.
				if ("true".equals(comp.getAttribute("mandatory"))
						&& comp.getAttribute("visible").equals("true")) {
					if (comp.getValue() == null
							|| ("".equals(comp.getValue()))) {

						context.alert("Mandatory Field ["
								+ (String) comp.getAttribute("caption")
								+ "] should not be empty.");
						if (comp.isVisible()) {
							comp.focus();
						}
						return false;
					}
				}
			}
			return true;
		} else {

			// MAX_INDEX is a string parsed on every pass. A value of "5" checks the six positions
			// 0 to 5.
			for (int i = 0; i <= Integer.parseInt(((Block) richClientBlock
					.getRoot()).MAX_INDEX); i++) {

				// This assigns the handler's component field, not a local variable. Radio buttons
				// and items of type "G" are passed over.
				component = richClientBlock.findComponentByName(((Block) richClientBlock
						.getRoot()).getComponentsInSequence(i));
				if ("radiobutton".equals(component.getRoot().getTypeName()))
					continue;
				if ("G".equals(component.getAttribute("item-type"))) {

					component.getIdentifier();

				} else if ("true".equals(component.getAttribute("mandatory"))
						&& component.getAttribute("visible").equals("true")) {
					if (component.getValue() == null
							|| ("".equals(component.getValue()))) {

						missingComponent = component;
						context.alert("Mandatory Field ["
								+ (String) missingComponent
										.getAttribute("caption")
								+ "] should not be empty.");
						if (missingComponent.isVisible()) {
							missingComponent.focus();
						}
						return false;
					}
				}
			}
		}
		return true;
	}

	private void setDmlOperationStatus(int dmlOperationstatus) {
		dmlOperationStatus = dmlOperationstatus;
	}

	public int getDmlOperationStatus() {
		return dmlOperationStatus;
	}

	public void enterQuery() {
		enterQuery(currentComponent);
	}

	/**
	 * Resolves the current item's component once and keeps it until setCurrentComponent replaces
	 * it, so later focus changes do not update it. A failed lookup is logged and leaves null.
	 */
	public Component getCurrentComponent() {

		if (currentComponent == null) {
			try {
				currentComponent = getCurrentBlock().findComponentByName(
						(String) context
								.getAttribute("$SYSTEM$.CURRENT_ITEM"))
						.getComponent();
			} catch (RuntimeException runtimeError) {
				System.out
						.println("RichClientDataHandler.getCurrentComponent() " + runtimeError);
			}
		}
		return currentComponent;
	}

	public void setCurrentComponent(Component currentComponent) {
		this.currentComponent = currentComponent;
	}

	public void setCurrentBlock(IRichClientBlock block) {
		currentBlock = block;
	}

	public void setCurrentBlockName(String currentBlockName) {
		setCurrentBlock(currentForm.findBlockByName(currentBlockName));
	}

	/**
	 * Returns the data of the last query, or null when none has been loaded or the last query
	 * found nothing.
	 */
	public IFormData getFormData() {

		return formData[0];
	}

	public TahoeToolBarPanel getToolBar() {
		return toolBar;
	}

	public void setToolBar(TahoeToolBarPanel toolBar) {
		this.toolBar = toolBar;
	}

	/**
	 * Sets the status on the named block's direct children, then on the cached current block (or
	 * the named block when none is cached), and finally on the named block. A null name means the
	 * root block.
	 */
	public void _setRecordStatusForAllBlock(String status, String blockName) {
		if (blockName == null) {
			blockName = currentForm.getRootBlock().getIdentifier();
		}

		// Setting record status for the child blocks
		String[] childBlocks = getInterBlockInstance().getChildBlockNames(
				blockName);

		for (String childBlockName : childBlocks) {
			IRichClientBlock block = currentForm
					.findBlockByName(childBlockName);
			block.setRecordStatus(status);
		}
		if (currentBlock == null) {
			setRecordStatus(currentForm.findBlockByName(blockName), status);
		} else {
			setRecordStatus(currentBlock, status);
		}
		setRecordStatus(currentForm.findBlockByName(blockName), status);

	}

	/**
	 * Sets a record status on a block and all its descendants. A null name means the root block,
	 * and an unknown name falls back to the root block for the final step. For example, with
	 * MASTER above DETAIL above LINES, the order is LINES, DETAIL, MASTER.
	 */
	public void setRecordStatusForAllBlock(String status, String blockName) {
		System.out
				.println("RichClientDataHandler.setRecordStatusForAllBlock() root Block Name: "
						+ blockName);

		if (blockName == null) {
			blockName = currentForm.getRootBlock().getIdentifier();
		}

		IRichClientBlock currentBlock = currentForm.findBlockByName(blockName);
		String[] childBlockNames = getInterBlockInstance()
				.getChildBlockNames(blockName);

		// Setting record status for the child blocks
		setRecordStatusForChildBlocks(childBlockNames, status);

		if (currentBlock == null) {
			currentBlock = currentForm.getRootBlock();
		}

		setRecordStatus(currentBlock, status);

	}

	private void setRecordStatusForChildBlocks(String[] childBlockNames,
			String status) {

		// Depth-first: each child's descendants get the status before the child itself.
		for (int i = 0; i < childBlockNames.length; i++) {

			String[] childAsParent = getInterBlockInstance().getChildBlockNames(
					childBlockNames[i]);

			// Checking for any sub-childs. If available then set the record
			// status for child + for those subchilds.

			if (childAsParent.length > 0) {
				setRecordStatusForChildBlocks(childAsParent, status);
			}

			IRichClientBlock richClientBlock = currentForm
					.findBlockByName(childBlockNames[i]);
			if (richClientBlock != null) {
				richClientBlock.setRecordStatus(status);

			} else {
				new RuntimeException("------ Unable to find the block identifier["
						+ childBlockNames[i] + "] Curren Form");
			}

		}

	}

	public boolean hasFiredExecuteQuery() {
		return firedExecuteQuery;
	}

	/**
	 * Only "insert", "enterquery" and "query" change the flags; any other mode, such as
	 * "inactive", leaves them as they are. Insert mode turns off navigation and delete.
	 * Enter-query mode leaves only keys, execute query and exit on. Query mode turns on all
	 * thirteen actions.
	 */
	public void setToolBarStatusFlagsForMode(String mode) {

		if (mode.equals("insert")) {
			toolBarStatusFlags.put("NAVIGATE_FIRST", false);
			toolBarStatusFlags.put("NAVIGATE_PREVIOUS_PAGE", false);
			toolBarStatusFlags.put("NAVIGATE_PREVIOUS", false);
			toolBarStatusFlags.put("NAVIGATE_NEXT", false);
			toolBarStatusFlags.put("NAVIGATE_NEXT_PAGE", false);
			toolBarStatusFlags.put("NAVIGATE_LAST", false);
			toolBarStatusFlags.put("REC_DELETE", false);
			toolBarStatusFlags.put("REC_SAVE", true);
			toolBarStatusFlags.put("REC_DUPLICATE", true);
			toolBarStatusFlags.put("REC_INSERT", true);
			toolBarStatusFlags.put("KEYS", true);
			toolBarStatusFlags.put("EXECUTE_QUERY", true);
			toolBarStatusFlags.put("EXIT", true);
		} else if (mode.equals("enterquery")) {

			toolBarStatusFlags.put("NAVIGATE_FIRST", false);
			toolBarStatusFlags.put("NAVIGATE_PREVIOUS_PAGE", false);
			toolBarStatusFlags.put("NAVIGATE_PREVIOUS", false);
			toolBarStatusFlags.put("NAVIGATE_NEXT", false);
			toolBarStatusFlags.put("NAVIGATE_NEXT_PAGE", false);
			toolBarStatusFlags.put("NAVIGATE_LAST", false);
			toolBarStatusFlags.put("REC_DELETE", false);
			toolBarStatusFlags.put("REC_SAVE", false);
			toolBarStatusFlags.put("REC_DUPLICATE", false);
			toolBarStatusFlags.put("REC_INSERT", false);
			toolBarStatusFlags.put("KEYS", true);
			toolBarStatusFlags.put("EXECUTE_QUERY", true);
			toolBarStatusFlags.put("EXIT", true);

		} else if (mode.equals("query")) {
			toolBarStatusFlags.put("NAVIGATE_FIRST", true);
			toolBarStatusFlags.put("NAVIGATE_PREVIOUS_PAGE", true);
			toolBarStatusFlags.put("NAVIGATE_PREVIOUS", true);
			toolBarStatusFlags.put("NAVIGATE_NEXT", true);
			toolBarStatusFlags.put("NAVIGATE_NEXT_PAGE", true);
			toolBarStatusFlags.put("NAVIGATE_LAST", true);
			toolBarStatusFlags.put("REC_DELETE", true);
			toolBarStatusFlags.put("REC_SAVE", true);
			toolBarStatusFlags.put("REC_DUPLICATE", true);
			toolBarStatusFlags.put("REC_INSERT", true);
			toolBarStatusFlags.put("KEYS", true);
			toolBarStatusFlags.put("EXECUTE_QUERY", true);
			toolBarStatusFlags.put("EXIT", true);

		}

	}

	/**
	 * Ignores every attribute except "current.modstatus". The three branches pass the mode through
	 * unchanged, so only the known modes reach setToolBarStatusFlagsForMode. A null value would
	 * fail at equals.
	 */
	public void attributeChanged(AttributeEvent event) {

		if (!event.getAttributeName().equals("current.modstatus"))
			return;

		if (event.getAttributeValue().equals("insert")) {
			setToolBarStatusFlagsForMode(event.getAttributeValue().toString());
		} else if (event.getAttributeValue().equals("enterquery")) {
			setToolBarStatusFlagsForMode(event.getAttributeValue().toString());
		} else if (event.getAttributeValue().equals("query")) {
			setToolBarStatusFlagsForMode(event.getAttributeValue().toString());
		}
	}

	/**
	 * Replaces the form without the mode and key-status reset that setForm performs.
	 */
	public void setRichClientForm(IRichClientForm form) {
		currentForm = form;
	}

	public void setFiredExecuteQuery(boolean firedExecuteQuery) {
		this.firedExecuteQuery = firedExecuteQuery;
	}

	/**
	 * Copies the values of the parent block's link columns into the child
	 * link fields of the current (non-root) block.
	 */
	private void setDataForChildLink() {

		// The root block has no parent, so there is nothing to copy.
		if (checkRootBlock())
			return;

		InterBlockRelationship relationship = getInterBlockInstance();
		String currentBlockName = getBlockName(getCurrentBlock());
		String parentblockName = relationship
				.getParentBlockName(currentBlockName);

		String[] childLinkList = relationship
				.getChildLinkColumnName(currentBlockName);
		String[] parentLinkList = relationship
				.getParentLinkColumnName(currentBlockName);
		IRichClientBlock parentBlock = currentForm
				.findBlockByName(parentblockName);

		// Link columns are paired by position: child column i receives the current value of parent
		// column i. For example, a child DEPT_ID paired with parent ID gets the parent's ID. Both
		// lists must have the same length, and each column must exist as a component.
		for (int i = 0; i < childLinkList.length; i++) {
			IRichClientComponent component = currentBlock
					.findComponentByName(childLinkList[i]);
			String value = parentBlock.findComponentByName(parentLinkList[i])
					.getValue();

			component.setValue(value);

		}
	}

	/**
	 * Flips the shared language toggle and reloads block captions and layout from property files.
	 * It decides whether the current language needs right-to-left mirroring by searching the
	 * comma-separated system property list.
	 */
	public void toggle() {

		toggleStatus = !toggleStatus;

		String currentLangcode = context.getAttribute("$GLOBAL$.M_FOR_LANG_CODE").toString();
		String [] langCodes = ResourceUtils.getSystemProperty("lang.requires.rightjustification").split(",");

		boolean rightAlignReq;
		// binarySearch is defined only for a sorted array, so the property's codes must be in
		// ascending order. Entries are not trimmed, so "X, Y" would hold " Y".
		if (Arrays.binarySearch(langCodes, currentLangcode) >=0){
			rightAlignReq  = true;
		} else {
			rightAlignReq = false;
		}

		handlePropertyFiles(toggleStatus,rightAlignReq);
	}

	/**
	 * This method is used for reading the property files and set the
	 * attributes
	 */
	public void handlePropertyFiles(boolean toogleStatus,boolean rightAlignReq) {

		IRichClientForm currentForm = null;
		IRichClientBlock richClientBlock =null;
		IRichClientComponent component=null;
		String blockName = null;
		String path = null;
		int promptLength = 0;
		int blPromptLength = 0;
		String languageCode = null;
		int panelWidth = 0;

		// Works on the form stored under "current.form", not on the handler's own form field.
		currentForm = (IRichClientForm) context.getAttribute("current.form");
		Form form = (Form) currentForm.getRoot();

		for(Enumeration en = currentForm.getBlockNames();en.hasMoreElements();){

			richClientBlock = currentForm.findBlockByName((String)en.nextElement());
			blockName = richClientBlock.getIdentifier().trim();

			// The block panel's preferred width is the mirror width for every component in that
			// block.
			panelWidth = richClientBlock.getComponent().getPreferredSize().width;

			System.out.println("Block Name"+blockName);
			if (toggleStatus) {
				languageCode = "BL";
			} else {
				languageCode = "EN";
			}

			// Blocks whose identifier ends in "grid" have no property file and are skipped.
			if (blockName.endsWith("grid"))
				continue;
			try{

				// For example, program P1 in English with block MAIN reads
				// "/forms/Programs/P1/Resources/EN/MAIN.properties". A missing file or a bad entry
				// throws into the catch below, which abandons only the rest of that block.
				path = "/forms/Programs/"+ form.getProgramCode()+ "/Resources/" + languageCode +"/"+ blockName+ ".properties";

				Properties properties = new Properties();
				InputStream in = ResourceUtils.getStream(path);
				properties.load(in);
				Enumeration propertyNames = properties.propertyNames();

				while (propertyNames.hasMoreElements()) {

					String propertyName = propertyNames.nextElement().toString()
							.trim();
					// Keys have the form "FIELD.ATTRIBUTE", split at dots. A key without a dot
					// throws when the attribute part is read.
					String[] tempStr = propertyName.split("\\.");
					String fieldName = tempStr[0];
					String attribute = tempStr[1];
					String value = properties.getProperty(propertyName);
					component = richClientBlock
							.findComponentByName(fieldName);

					// Unknown fields and values reading "null" are skipped. Attribute names
					// containing PROMPT set the caption, names containing HINT set the tooltip,
					// and CAPTIONWIDTH and WIDTH set their sizes.
					if(component !=null && value!=null && !value.equals("null")){
						if(attribute.contains("PROMPT")){
							component.setAttribute("caption" ,value);
						}
						if(attribute.contains("HINT")){
							component.setAttribute("tooltip-text" ,value);
						}
						if(attribute.equalsIgnoreCase("CAPTIONWIDTH"))
							component.setAttribute("caption-width" ,value);
						if(attribute.equalsIgnoreCase("WIDTH")){
							component.setAttribute("width" ,value);
						}
						if(!rightAlignReq){

							if(attribute.equalsIgnoreCase("LEFT"))
								component.setAttribute("left" ,value);
						}else{
							// For right-to-left languages, "BL" mode flips the orientation and
							// "EN" mode sets it back.
							if(languageCode.equals("BL"))
								component.setOrientation("RIGHT_TO_LEFT");
							else
								component.setOrientation("LEFT_TO_RIGHT");

							if(toggleStatus){
								// mirror the x position within the panel
								if(attribute.contains("POSITION")){
									String[] position = value.toString().split(",");
									int xpos = Integer.parseInt(position[0]);
									int ypos = Integer.parseInt(position[1]);

									int textwidth = Integer.parseInt(position[2]);
									int left = panelWidth - (xpos + textwidth);

									component.setAttribute("POSITION",Integer.toString(left)+","+Integer.toString(ypos));
								}
							}else{

								// In "EN" mode the position is written back as "x,y", dropping the
								// width part.
								if(attribute.contains("POSITION")){
									String[] position = value.toString().split(",");
									int xpos = Integer.parseInt(position[0]);
									int ypos = Integer.parseInt(position[1]);

									component.setAttribute("POSITION",Integer.toString(xpos)+","+Integer.toString(ypos));
								}

							}
						}
					}

				}

			}catch(Exception  e1){
				e1.printStackTrace();
			}
		}

	}

}
