/*
 * Binds a block's on-screen components to block records and tracks its record and permission state
 * in its attribute table. setData pushes field values into components, while getData and
 * getUpdateData read them back out, either as a full snapshot or as only the changed fields.
 * Component lookup, listing, reset and validation span every block on the parent RichClientForm
 * that shares this block's internal name, so the parent must be a RichClientForm before any of
 * these run. Dirty flag 1000 marks a changed component and 1001 a clean one, and
 * validateDirtyFields moves components from the first to the second. Permission setters mirror
 * their flag onto the matching toolbar button fetched from the application context.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientBlockPanel;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientRadioButton;
import com.taltalix.apps.tahoe.gui.thick.event.EventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;

import org.dalrorel.util.SortedHashtable;

public class RichClientBlock extends RichClientContainer implements
		IRichClientBlock, EventConstants {

	/**
	 * Last record passed to setData; it is kept but not read again here.
	 */
	protected IBlockData blockData = null;

	protected String internalName;
	
	/**
	 * Child blocks added by linkChildBlock; duplicates are allowed, and getChildBlocks hands out
	 * this live Vector, not a copy.
	 */
	Vector blocks = new Vector();

	public RichClientBlock() {
		// The panel is told its parent component so it can reach this block.
		this.field = new RichClientBlockPanel();
		this.field.setParentComponent(this);
	}

	/**
	 * Each incoming field is matched to a component by identifier, which may come from a sibling
	 * block with the same internal name; fields with no component or a "$NULL$" value are skipped
	 * and leave the component untouched.
	 */
	public void setData(IBlockData data) {

		this.blockData = data;

		Enumeration fields = blockData.getFields();

		IFieldData fieldData;
		IRichClientComponent comp;

		while (fields.hasMoreElements()) {
			fieldData = (IFieldData) fields.nextElement();
			comp = findComponentByName(fieldData.getIdentifier());

			if (comp != null && !"$NULL$".equals(fieldData.getValue())) {
				// For an "item-type" of "G", the value picks one radio button from the group whose
				// "grp-name" equals the field identifier: with value "M" and buttons defaulting to
				// "M" and "F", the "M" button is selected and the "F" button is cleared.
				if ("G".equals(comp.getAttribute("item-type"))) {
					Enumeration radioButtons = findComponentsByMatchingAttribute(
							"grp-name", fieldData.getIdentifier());
					while (radioButtons.hasMoreElements()) {
						IRichClientComponent radioButton = (IRichClientComponent) radioButtons
								.nextElement();
						RichClientRadioButton button = (RichClientRadioButton) radioButton
								.getField();

						if (fieldData.getValue().equals(
								button.getAttribute("default-value"))) {
							button.setSelected(true);
						} else {
							button.setSelected(false);
						}
					}
				} else {
					comp.setValue(fieldData.getValue());
					// Storing the loaded value as the original value too gives later change
					// detection its baseline.
					comp.setOriginalValue(fieldData.getValue());
				}
			}
		}
	}

	/**
	 * Snapshot of every database field across all blocks with this internal name, tagged with this
	 * block's identifier; a radio group contributes only its selected button, since unselected
	 * ones hit continue before add.
	 */
	public IBlockData getData() {

		FieldData fieldData;
		IRichClientComponent comp;
		RichClientRadioButton button;

		BlockData bData = new BlockData();
		bData.setAttribute("id", this.getIdentifier());

		Enumeration en = this.getComponents();

		while (en.hasMoreElements()) {
			fieldData = new FieldData();
			comp = (IRichClientComponent) en.nextElement();

			if (comp.isDataBaseField()) {

				if ("radiobutton".equals(comp.getRoot().getTypeName())) {
					button = (RichClientRadioButton) comp.getField();

					if (button.isSelected()) {
						fieldData.setAttribute("id", comp.getIdentifier());
						fieldData.setAttribute("value", comp.getValue());
					} else {
						continue;
					}
				} else {
					fieldData.setAttribute("id", comp.getIdentifier());
					fieldData.setAttribute("value", comp.getValue());
				}
				bData.add(fieldData);
			}
		}

		return bData;
	}

	/**
	 * Always returns true; adding the same block twice stores it twice.
	 */
	public boolean linkChildBlock(IRichClientBlock richClientBlock) {
		blocks.add(richClientBlock);
		return true;
	}
	
	public Vector getChildBlocks(){
		return blocks; 
	}
	
	/**
	 * Removes only the first occurrence and returns true even when the block was not linked.
	 */
	public boolean deLinkChild(IRichClientBlock richClientBlock) {
		blocks.remove(richClientBlock);
		return true;
	}

	public void reset() {
		// getComponents spans sibling blocks too, so this resets their components as well.
		Enumeration comp = this.getComponents();
		while (comp.hasMoreElements()) {
			((IRichClientComponent) comp.nextElement()).reset();
		}
	}


	public boolean isDataBaseField() {
		return false;
	}

	/**
	 * Unlike getData, returns only selected radio buttons and fields whose value differs from
	 * their "original-value" attribute, and sets no "id" on the result.
	 */
	public IBlockData getUpdateData() {
		FieldData fieldData;
		IRichClientComponent comp;
		RichClientRadioButton button;

		BlockData bData = new BlockData();

		Enumeration en = this.getComponents();

		while (en.hasMoreElements()) {
			fieldData = new FieldData();
			comp = (IRichClientComponent) en.nextElement();
			if (comp.isDataBaseField()) {
				if ("radiobutton".equals(comp.getRoot().getTypeName())) {
					button = (RichClientRadioButton) comp.getField();
					if (button.isSelected()) {
						fieldData.setAttribute("id", comp.getIdentifier());
						fieldData.setAttribute("value", comp.getValue());
						bData.add(fieldData);
					}
				} else {
					String orginalValue = (String) comp
							.getAttribute("original-value");
					String currentValue = comp.getValue();

					// Null counts as empty on both sides: original null with current "" is no
					// change, while "A" to "B" is added.
					orginalValue = orginalValue == null ? "" : orginalValue;
					currentValue = currentValue == null ? "" : currentValue;
					if (!currentValue.equals(orginalValue)) {
						fieldData.setAttribute("id", comp.getIdentifier());
						fieldData.setAttribute("value", comp.getValue());
						bData.add(fieldData);
					}
				}
			}
		}

		return bData;
	}

	/**
	 * An unknown name does nothing.
	 */
	public void goItem(String itemName) {
		IRichClientComponent comp = findComponentByName(itemName);

		if (comp != null) {
			comp.focus();
		}
	}

	public void setCurrentRecord(String currentRecord) {
		this.setAttribute("currentrecord", currentRecord);
	}

	public String getCurrentRecord() {
		return this.getAttributeAsString("currentrecord");
	}

	/**
	 * The status comes from the current data handler in the application context, not from this
	 * block's attributes.
	 */
	public String getStatus() {
		RichClientDataHandler richClientDataHandler = (RichClientDataHandler) applicationContext
				.getAttribute("current.richclient.datahandler");
		return richClientDataHandler.getModStatus();
	}

	public void setStatus(String status) {
		RichClientDataHandler richClientDataHandler = (RichClientDataHandler) applicationContext
				.getAttribute("current.richclient.datahandler");

		if (status.equals("insert")) {
			setAttribute(richClientDataHandler.getModStatus(), status);
		} else if (status.equals("query")) {
			setAttribute(richClientDataHandler.getModStatus(), status);
		} else if (status.equals("update")) {
			setAttribute(richClientDataHandler.getModStatus(), status);
		}
	}

	
	public int getRecordsDisplayed() {
		return this.getAttributeAsInt("records-displayed");
	}

	public void setRecordsDisplayed(int records) {
		this.setAttribute("records-displayed", records);
	}

	
	/**
	 * Stores the flag, then enables or disables the first JButton in the toolbar panel whose
	 * action command is "delete"; if there is none, only the attribute changes.
	 */
	public void setDeleteAllowed(boolean action) {
		setAttribute("delete-allowed", action);
		TahoeToolBarPanel ttbp = (TahoeToolBarPanel) applicationContext
				.getAttribute("current.toolbar.panel");

		int buttonCount = ttbp.getComponentCount();
		JButton deleteButton = null;

		for (int i = 0; i < buttonCount; i++) {
			if (ttbp.getComponentAtIndex(i) instanceof JButton) {
				JButton button = (JButton) ttbp.getComponentAtIndex(i);
				if (button.getActionCommand().equals("delete")) {
					deleteButton = button;
					break;
				}
			}
		}
		if (deleteButton != null) {
			deleteButton.setEnabled(action);
		}
	}

	/**
	 * An unset flag counts as allowed, so a block is deletable until setDeleteAllowed(false) is
	 * called.
	 */
	public boolean getDeleteAllowed() {

		if (getAttribute("delete-allowed") != null) {

			if (this.getAttributeAsBoolean("delete-allowed")) {

				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Same pattern as setDeleteAllowed, driving the toolbar button with action command "insert".
	 */
	public void setInsertAllowed(boolean action) {
		this.setAttribute("insert-allowed", action);
		TahoeToolBarPanel ttbp = (TahoeToolBarPanel) applicationContext
				.getAttribute("current.toolbar.panel");

		int buttonCount = ttbp.getComponentCount();
		JButton insertButton = null;

		for (int i = 0; i < buttonCount; i++) {
			if (ttbp.getComponentAtIndex(i) instanceof JButton) {
				JButton button = (JButton) ttbp.getComponentAtIndex(i);
				if (button.getActionCommand().equals("insert")) {
					insertButton = button;
					break;
				}
			}
		}
		if (insertButton != null) {
			insertButton.setEnabled(action);
		}
	}

	/**
	 * Defaults to true while the attribute is unset.
	 */
	public boolean getInsertAllowed() {
		if (getAttribute("insert-allowed") != null) {

			if (this.getAttributeAsBoolean("insert-allowed")) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Same pattern as setDeleteAllowed, driving the toolbar button with action command "query".
	 */
	public void setQueryAllowed(boolean action) {
		this.setAttribute("query-allowed", action);
		TahoeToolBarPanel ttbp = (TahoeToolBarPanel) applicationContext
				.getAttribute("current.toolbar.panel");

		int buttonCount = ttbp.getComponentCount();
		JButton queryButton = null;

		for (int i = 0; i < buttonCount; i++) {
			if (ttbp.getComponentAtIndex(i) instanceof JButton) {
				JButton button = (JButton) ttbp.getComponentAtIndex(i);
				if (button.getActionCommand().equals("query")) {
					queryButton = button;
					break;
				}
			}
		}
		if (queryButton != null) {
			queryButton.setEnabled(action);
		}
	}

	/**
	 * Defaults to true while the attribute is unset.
	 */
	public boolean getQueryAllowed() {
		if (getAttribute("query-allowed") != null) {

			if (this.getAttributeAsBoolean("query-allowed")) {

				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Drives the toolbar button with action command "editor", not "update".
	 */
	public void setUpdateAllowed(boolean action) {
		this.setAttribute("update-allowed", action);
		TahoeToolBarPanel ttbp = (TahoeToolBarPanel) applicationContext
				.getAttribute("current.toolbar.panel");

		int buttonCount = ttbp.getComponentCount();
		JButton queryButton = null;

		for (int i = 0; i < buttonCount; i++) {
			if (ttbp.getComponentAtIndex(i) instanceof JButton) {
				JButton button = (JButton) ttbp.getComponentAtIndex(i);
				if (button.getActionCommand().equals("editor")) {
					queryButton = button;
					break;
				}
			}
		}

		if (queryButton != null) {
			queryButton.setEnabled(action);
		}
	}

	/**
	 * Defaults to true while the attribute is unset.
	 */
	public boolean getUpdateAllowed() {
		if (getAttribute("update-allowed") != null) {

			if (this.getAttributeAsBoolean("update-allowed")) {

				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Reads the runtime mode of the form on top of the desktop stack, so applicationContext must
	 * be a TahoeDesktop here.
	 */
	public int getRecordPropertyStatus() {
		IRichClientForm form = (IRichClientForm) ((TahoeDesktop) applicationContext)
				.getTopStack();

		return form.getRuntimeMode();
	}

	public String getQueryDataSourceName() {
		return this.getAttributeAsString("table-name");
	}

	public void setQueryDataSourceName(String qdsourcename) {
		this.setAttribute("table-name", qdsourcename);
	}

	/**
	 * Maps the sequence number to a field name through the root Block and returns that component,
	 * or null; it does not move focus itself.
	 */
	public IRichClientComponent focusSequenceField(String seqNo) {

		String fieldName = ((Block) this.getRoot()).getSequenceFieldName(seqNo);

		if (fieldName != null) {
			IRichClientComponent comp = this.findComponentByName(fieldName);
			return comp;
		}
		return null;
	}

	public String getRecordStatus() {
		return this.getAttributeAsString("record.status");
		
	}

	public void setRecordStatus(String recordStatus) {
		this.setAttribute("record.status", recordStatus);
	}
	
	/**
	 * The flag tells whether the record status is meant for the selected record
	 * only or for all records; it is currently ignored.
	 */
	public void setRecordStatus(String recordStatus, boolean isJustForSelectedRow) {
		this.setRecordStatus(recordStatus);
	}

	/**
	 * Other flag values only pass through to the superclass, and record statuses other than
	 * "query" and "new" stay as they are.
	 */
	public void setDirtyFlag(int flag) {
		super.setDirtyFlag(flag);

		RichClientDataHandler dataHandler = (RichClientDataHandler) applicationContext
				.getAttribute("current.richclient.datahandler");

		/*
		 * When the block turns dirty, a queried record becomes "changed" and a
		 * new record becomes "insert".
		 */
		if (flag == 1000) {

			if ("query".equals(this.getRecordStatus())) {

				this.setRecordStatus("changed");

			} else if ("new".equals(this.getRecordStatus())) {

				this.setRecordStatus("insert");

			}
		}
	}

	public String getInternalName() {

		// Re-read from the "block-name" attribute on every call, overwriting the cached field.
		internalName = (String) getAttribute("block-name");
		return internalName;
	}

	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	public IRichClientComponent findComponentByName(String name) {

		/*
		 * A form can be made of several logical blocks sharing the same
		 * internal name. So this method looks for a component in this block
		 * first and then in any sibling block having the same internal name as
		 * this block.
		 */
		Enumeration<IRichClientBlock> matchingBlocks = ((RichClientForm) this
				.getParent())
				.findMatchingBlocksByInternalName(this.getInternalName());
		IRichClientComponent returnComponent = null;
		// This block's own table is searched first, so a name present in several blocks resolves
		// here.
		IRichClientComponent component = super.findComponentByName(name);

		if (component == null) {
			// looping through blocks with same internal name
			while (matchingBlocks.hasMoreElements()) {
				RichClientBlock block = (RichClientBlock) matchingBlocks
						.nextElement();

				// Blocks are compared by identifier to skip this block itself.
				if (!block.getIdentifier().equals(this.getIdentifier())) {
					// look directly in the sibling block's own component table
					SortedHashtable compTable = block.componentTable;
					component = (IRichClientComponent)compTable.get(name);

					if (component != null) {
						break;
					}
				}
			}
		}
		returnComponent = component;

		return returnComponent;
	}
	
	/**
	 * Returns the component names of this block together with those of the
	 * other logical blocks with the same internal name.
	 */
	public Enumeration getComponentNames() {
		
		System.out.println("RichClientBlock.getComponentNames() Block Identifier[" + this.getIdentifier() + "]");
		System.out.println("RichClientBlock.getComponentNames() Internal Name :[" + this.getInternalName() + "]");
		
		// Keys from all matching blocks are merged; a name present in several blocks appears once.
		Hashtable compositeComponentTable = new Hashtable();
		
		Enumeration<IRichClientBlock> matchingBlocks = ((RichClientForm)this.getParent()).findMatchingBlocksByInternalName(this.getInternalName());
		
		while(matchingBlocks.hasMoreElements()){
			RichClientBlock block = (RichClientBlock)matchingBlocks.nextElement();
			Hashtable blockCompTable = block.componentTable;
			compositeComponentTable.putAll(blockCompTable);
		}
		
		return compositeComponentTable.keys();
	}

	public Enumeration<IRichClientComponent> getComponents() {
		// Merges the component tables of all blocks with this internal name; for a duplicate name
		// the block enumerated later wins, and Hashtable gives no defined order.
		Hashtable compositeComponentTable = new Hashtable();

		Enumeration<IRichClientBlock> matchingBlocks = ((RichClientForm) this
				.getParent())
				.findMatchingBlocksByInternalName(this.getInternalName());

		while (matchingBlocks.hasMoreElements()) {
			RichClientBlock block = (RichClientBlock) matchingBlocks
					.nextElement();
			Hashtable blockCompTable = block.componentTable;
			compositeComponentTable.putAll(blockCompTable);
		}
		
		return compositeComponentTable.elements();
	}

	/**
	 * Returns 1000 when every checked field passes, or 1001 after beeping and focusing the first
	 * failing visible field; a missing event dispatcher raises a RuntimeException.
	 */
	public int validateDirtyFields() {
		EventDispatcher eventDispatcher = (EventDispatcher) applicationContext
				.getAttribute("application.event.dispatcher");
		if (eventDispatcher == null) {
			throw new RuntimeException("EventDispatcher NOT available.");
		}
		Enumeration internalBlocks = ((RichClientForm) this.getParent())
				.findMatchingBlocksByInternalName(this.getInternalName());
		while (internalBlocks.hasMoreElements()) {
			RichClientBlock block = (RichClientBlock) internalBlocks
					.nextElement();
			
			// Names come from each block's root Block definition in sorted order but are resolved
			// through this block, so a name defined in several blocks resolves to this block's
			// component.
			Iterator componentNames = ((Block)block.getRoot()).getSortedComponentNames();
			String componentName = null;
			while (componentNames.hasNext()) {
				componentName = String.valueOf(componentNames.next());
				
				if ("ROWID".equals(componentName)) {
					continue;
				}
								
				IRichClientComponent component = findComponentByName(componentName);
				
				if (component == null) {
					continue;
				}
				
				if (component instanceof RichClientLabelComponent || "radiobutton".equals(component.getRoot().getTypeName())) {
					continue;
				}
				
				if(!component.isDataBaseField()){
					continue;
				}
				// The mandatory check runs before the dirty check, so an empty visible mandatory
				// field stops validation even if it was never edited; an invisible one passes.
				if(component.isMandatory()){
					String value = component.getValue();
					if(( value == null || "".equals(value)) && component.isVisible()){
						Toolkit.getDefaultToolkit().beep();
						component.focus();
						return 1001;
					}
				}
				
				if (component.getDirtyFlag() == 1000) {
					
						// Event 2000 fires first and event 2001 only if the first did not fail on
						// a visible component.
						int whenValidateItemResult = eventDispatcher.fieldEventOccurred(component.getField(), 2000);
						if(whenValidateItemResult == 1001 && component.isVisible()) {
							component.focus();
							Toolkit.getDefaultToolkit().beep();
							return whenValidateItemResult;
						}
						int postTextItemResult = eventDispatcher.fieldEventOccurred(component.getField(), 2001);
						
						if(postTextItemResult == 1001 && component.isVisible()) {
							component.focus();
							Toolkit.getDefaultToolkit().beep();
							return postTextItemResult;
						}
						// Only when both events return 1000 does the component become clean
						// (1001); any other mix, such as 1001 on an invisible component, leaves it
						// dirty and throws a RuntimeException that ends the pass.
						if(whenValidateItemResult == 1000 && postTextItemResult == 1000) {
							component.setDirtyFlag(1001);
						}else{
							component.setDirtyFlag(1000);
							throw new RuntimeException("");
						}							
				}
			}
		}
		
		return 1000;
	}

	/**
	 * True only when every database field that is neither a label nor a radio button has flag
	 * 1001; a block with no such fields counts as clean.
	 */
	public boolean isClean() {
		boolean isBlockClean = true;
		Enumeration componentNames = this.getComponentNames();
		while(componentNames.hasMoreElements()){
			String componentName = (String)componentNames.nextElement();			
			IRichClientComponent component = findComponentByName(componentName);
			
			if (component instanceof RichClientLabelComponent) {
				continue;
			}
			
			if("radiobutton".equals(component.getRoot().getTypeName())){
				continue;
			}
			
			if(!component.isDataBaseField()){
				continue;
			}
			// A flag other than 1000 or 1001 also makes the block unclean even though it is not
			// printed as dirty.
			isBlockClean &= (component.getDirtyFlag() == 1001);
			if(component.getDirtyFlag() == 1000){
				System.out.println("RichClientBlock.isClean() " + componentName + " is DIRTY");
			}
		}				
		return isBlockClean;
	}

	/**
	 * Defaults to 1 while unset; the value is stored as a string by setPageIndex.
	 */
	public int getPageIndex() {
		if (this.getAttribute("pageindex") != null) {
			return this.getAttributeAsInt("pageindex");
		} else {
			return 1;
		}
	}

	public void setPageIndex(int i) {
		this.setAttribute("pageindex", Integer.toString(i));
	}

	/**
	 * Defaults to 1 while unset; the value is stored as a string by setPageSize.
	 */
	public int getPageSize() {
		if (this.getAttribute("pagesize") != null) {
			return this.getAttributeAsInt("pagesize");
		} else {
			return 1;
		}
	}

	public void setPageSize(int i) {
		this.setAttribute("pagesize", Integer.toString(i));
	}
	
	public void setRecordPosition(String recordPosition){
		this.setAttribute("recordposition",recordPosition);
	}
	
	public String getRecordPosition(){
		return this.getAttributeAsString("recordposition");
	}
	
	public boolean isLastRecord(){		
		return this.getAttributeAsBoolean("lastrecord");
	}
	
	public boolean isRecordExist(){
		return this.getAttributeAsBoolean("recordexist");		
	}
	
	/**
	 * Stored as "true" or "false" text, which isLastRecord reads back as a boolean.
	 */
	public void setLastRecord(boolean action){
		String value = Boolean.toString(action);
		this.setAttribute("lastrecord",value);
	}
	
	/**
	 * Stored as "true" or "false" text, which isRecordExist reads back as a boolean.
	 */
	public void setRecordExist(boolean action){
		String value = Boolean.toString(action);
		this.setAttribute("recordexist",value);		
	}
	
	public String getCurrentMode(){		
		return this.getAttributeAsString("current.mode");
		
	}
	// Current filters of the block.
	public String getWhereClauseValue(){
		return this.getAttributeAsString("whereclausevalue");
	}
	public String getWhereClauseId(){
		return this.getAttributeAsString("whereclauseid");
	}
	public void setWhereClauseId(String whereColumn){
		this.setAttribute("whereclauseid",whereColumn);
	}
	public void setWhereClauseValue(String whereValues){
		this.setAttribute("whereclausevalue",whereValues);
	}
	
	public void setCurrentMode(String currentMode){		
		this.setAttribute("current.mode",currentMode);
		
	}
	
	public void setTotalRecord(String tr){
		this.setAttribute("total-records", tr);
	}

	public String getTotalRecord(){
		return this.getAttributeAsString("total-records");
	}
	
	/**
	 * Counts are kept per block name under a composed key: block name "EMP" is stored as
	 * "total-records-EMP".
	 */
	public void setTotalRecord0(String blockName, String totalRecord){			
		String key = "total-records-" + blockName;
		this.setAttribute(key,totalRecord);
	}
		
	public String getTotalRecord0(String blockName){		
		String key = "total-records-" + blockName;
		
		System.out.println("RichClientBlock.getTotalRecord() key " + key);
		String value = this.getAttributeAsString(key);
		
		return value;
	}
	
	/**
	 * Only the plain "total-records" key is reset; per-block keys from setTotalRecord0 keep their
	 * values.
	 */
	public void clearTotalRecord(){		
		this.setAttribute("total-records", "0");
	}
	
	/**
	 *This method returns the array with names of dirty fields.
	 */
	@Override
	public String[] getDirtyFieldNames(){
		
		// A clean block yields a one-element array holding "" rather than an empty array.
		if(isClean()){
			return new String[]{""};
		}
		
		Vector<String> dirtyFields = new Vector<String>();
		Enumeration componentNames = this.getComponentNames();
		while(componentNames.hasMoreElements()){
			String componentName = (String)componentNames.nextElement();			
			IRichClientComponent component = findComponentByName(componentName);
			
			if (component instanceof RichClientLabelComponent) {
				continue;
			}
			
			if("radiobutton".equals(component.getRoot().getTypeName())){
				continue;
			}
			
			if(!component.isDataBaseField()){
				continue;
			}
			
			// Only flag 1000 is listed, so a block that isClean rejects because of some other flag
			// value can return an empty array.
			if(component.getDirtyFlag() == 1000){
				dirtyFields.add(componentName);
			}
		}
		return dirtyFields.toArray(new String[]{});
	}
}
