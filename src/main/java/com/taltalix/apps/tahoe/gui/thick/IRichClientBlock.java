package com.taltalix.apps.tahoe.gui.thick;

/**
 * IRichClientBlock is rich client representation of the grid block. This
 * interface defines behaviour specific to grid block. 
 */

public interface IRichClientBlock extends IRichClientContainer{
    
/**
 * Values used for record status.
 */
static final String RECORD_STATUS_QUERY = "query";
static final String RECORD_STATUS_NEW = "new";
static final String RECORD_STATUS_CHANGED = "changed";
static final String RECORD_STATUS_INSERT = "insert";
static final String RECORD_STATUS_DELETED = "deleted";
/**
 * Mode name used while a query is being entered.
 */
static final String ENTERQUERY_MODE = "enterquery";

    void setData(IBlockData data);
    IBlockData getData();
    /**
     * Block data holding the pending updates.
     */
    IBlockData getUpdateData();
    
    /*
     * Links a child block to a parent block.
     * 
     * @param childBlock reference to the IRichClientBlock object.
     * @return returns true, if the child block linking operation is 
     * successful or else false.
     */
    boolean linkChildBlock(IRichClientBlock childBlock);
    /**
     * Undoes linkChildBlock for the given child.
     */
    boolean deLinkChild(IRichClientBlock childBlock);
    /*
     * Returns the block record position.
     */
    String getCurrentRecord();
    /**
     * The record position is held as a String.
     */
    void setCurrentRecord(String record);
    
    /*
     * Returns the record status.
     */
    String getStatus();
    void setStatus(String status);


	
	/**
	 * Gets the number of records currently displayed in a block. 
	 * @return The number of records displayed.
	 */
	int getRecordsDisplayed();
	/**
	 * Count of records shown at once.
	 */
	void setRecordsDisplayed(int records);
	
	/**
	 * Sets/gets whether the block deletion is allowed or not.
	 */ 
	void setDeleteAllowed(boolean dltAllowed);
	boolean getDeleteAllowed();
	
	/**
	 * Sets/gets whether the block insertion is allowed or not.
	 */ 
	void setInsertAllowed(boolean insertAllowed);
	boolean getInsertAllowed();
	
	/**
	 * Sets/gets whether the block query is allowed or not.
	 */ 
	void setQueryAllowed(boolean queryAllowed);
	boolean getQueryAllowed();
	
	/**
	 * Sets/gets whether the block updation is allowed or not.
	 */ 
	void setUpdateAllowed(boolean updAllowed);
	boolean getUpdateAllowed();
	
	
	/**
	 * Sets/gets the query data source name associated to enter query action.
	 */ 
	String getQueryDataSourceName();
	void setQueryDataSourceName(String name);
	
	
	/**
	 * Gets the record property status.
	 */ 
	int getRecordPropertyStatus();
	
	/**
	 * Moves the focus to the given field of the block.
	 */
	IRichClientComponent focusSequenceField(String field);
	
	/**
	 * The reflectstatus flag controls whether the status change is reflected on the display.
	 */
	void setRecordStatus(String recordStatus);
	void setRecordStatus(String recordStatus, boolean reflectstatus);
	String getRecordStatus();
	
	/**
	 * Checks the fields marked dirty and returns a status code.
	 */
	int validateDirtyFields();
	
	String getInternalName();
	
	boolean isClean();
	
	/**
	 * Stores a total keyed by name, alongside the single total below.
	 */
	void setTotalRecord0(String name, String value);
	String getTotalRecord0(String name);
	
	void setTotalRecord(String value);
	String getTotalRecord();
	/**
	 * Resets the single total.
	 */
	void clearTotalRecord();
	
	/**
	 * Paging state for the block; use together with getPageSize.
	 */
	int getPageIndex();
	void setPageIndex(int pageIndex);
	
	String getRecordPosition();
	void setRecordPosition(String recordposition);
	
	/**
	 * Whether the block currently holds a record.
	 */
	boolean isRecordExist();
	void setRecordExist(boolean isRecExist);
	
	/**
	 * Whether the current record is the last one.
	 */
	boolean isLastRecord();
	void setLastRecord(boolean isLast);
	
	String getCurrentMode();
	void setCurrentMode(String currentMode);
	int getPageSize();
	void setPageSize(int pageSize);
	
	/**
	 * Where-clause id and value used when querying the block.
	 */
	void setWhereClauseId(String whereClauseId);
	String getWhereClauseId();
	void setWhereClauseValue(String whereClauseValue);
	String getWhereClauseValue();
	
	/**
	 * This method gives the list of fields which are marked as dirty by the user.
	 * @return the names of the dirty fields.
	 */
	String[] getDirtyFieldNames();
}
