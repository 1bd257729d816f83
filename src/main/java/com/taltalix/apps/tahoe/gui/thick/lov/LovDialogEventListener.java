package com.taltalix.apps.tahoe.gui.thick.lov;

import java.util.EventListener;

/**
 * The listener interface for receiving lovDialogEvent events.
 */
public interface LovDialogEventListener extends EventListener
{
    
    /**
     * Saved.
     * 
     * @param lovDialogEvent the lov dialog event
     */
    void saved(LovDialogEvent lovDialogEvent);
    
    /**
     * Cancelled.
     * 
     * @param lovDialogEvent the lov dialog event
     */
    void cancelled(LovDialogEvent lovDialogEvent);
    
    /**
     * Query.
     * 
     * @param lovDialogEvent the lov dialog event
     */
    void query(LovDialogEvent lovDialogEvent);
    
    /**
     * Clear table.
     * 
     * @param lovDialogEvent the lov dialog event
     */
    void clearTable(LovDialogEvent lovDialogEvent);
    
    /**
     * Populate table.
     * 
     * @param lovDialogEvent the lov dialog event
     * @param index the index
     */
    void populateTable(LovDialogEvent lovDialogEvent,int index);
    
    /**
     * Navigate page.
     * 
     * @param lovDialogEvent the lov dialog event
     * @param index the index
     */
    void navigatePage(LovDialogEvent lovDialogEvent,int index);
    
    /**
     * Sets the order by.
     * 
     * @param orderBy the new order by
     */
    void setOrderBy(String orderBy);
    
    /**
     * Sets the case.
     * 
     * @param caseString the new case
     */
    void setcase(String caseString);
    
    /**
     * Sets the sort order.
     * 
     * @param sortString the new sort order
     */
    void setSortOrder(String sortString);
    
}
