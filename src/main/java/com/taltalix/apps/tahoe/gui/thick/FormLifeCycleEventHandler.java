/*
 * Reacts to rich-client events, and only the form-load message 1000 does any work. On load it
 * reads the form's insert, update, query and delete permissions. It disables the matching toolbar
 * buttons, then walks every block and forces a block flag to "false" where the form or the block
 * already denies it. notify stores the event's context in a field before calling formOnLoad, which
 * reads the toolbar panel from that context, so formOnLoad depends on notify running first.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.event.D2KFormLevelEventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.IRichClientEventListener;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.util.Enumeration;

import org.dalrorel.common.application.ApplicationContext;

public class FormLifeCycleEventHandler implements IRichClientEventListener, EventConstants,D2KFormLevelEventConstants {

	/**
	 * Overwritten by every notify call, so it always holds the context of the latest event.
	 */
	ApplicationContext context = null;
    
    /*
     * Notify is called by the specific event publisher.
     * Handles the form load message (1000).
     */
    
    @Override
    public int notify(RichClientEvent event) {
        context = event.getApplicationContext();
        switch (event.getMessage()) {
            case 1000:
                formOnLoad(event);
                break;
            default:
                break;
        }
        // Returns 1000 for every message, whether or not it was handled.
        return 1000;
    }
    
    /*
     * Disables toolbar buttons and block operations that the form or block does not allow.
     */
    private void formOnLoad(RichClientEvent event) {
    	
    	    IRichClientForm currentForm = event.getCurrentForm();
    	    
    	    // Missing attributes stay null here, and the checks below treat null as not allowed
    	    // for the toolbar but as no restriction for the blocks.
    	    String insertAllowed = (String)currentForm.getAttribute("insert-allowed");
            String queryAllowed = (String)currentForm.getAttribute("query-allowed");
            String updateAllowed = (String)currentForm.getAttribute("update-allowed");
            String deleteAllowed = (String)currentForm.getAttribute("delete-allowed");
	        
            
            	// Expects the toolbar panel to be stored in the context under
            	// "current.toolbar.panel" before a form loads.
            	TahoeToolBarPanel panel = (TahoeToolBarPanel) context.getAttribute("current.toolbar.panel");
            	
            	// Any value other than a case-insensitive "true" disables the button. For example,
            	// "True" keeps Insert enabled, but a missing value or "yes" disables it. No
            	// toolbar button is tied to query-allowed.
            	if (!"true".equalsIgnoreCase(insertAllowed))
            	{
            		panel.disableButton("Insert");		
            	}
            	
            	
            	if (!"true".equalsIgnoreCase(updateAllowed))
            	{
            		panel.disableButton("Save");		
            	}
            	
            	
            	if (!"true".equalsIgnoreCase(deleteAllowed))
            	{
            		panel.disableButton("Delete");		
            	}
            
            	Enumeration<IRichClientBlock> blockEn =currentForm.getBlocks();
            
            	
            	while(blockEn.hasMoreElements())
            	{            		
            		// Each block's name is looked up again through the form, so blk is whichever
            		// block findBlockByName returns for that name.
            		String rcBlockName =(String)blockEn.nextElement().getAttribute("block-name");
            		
            		IRichClientBlock blk=currentForm.findBlockByName(rcBlockName);
            		
            		
            		String rcBlockInsertAttribute=(String)blk.getAttribute("insert-allowed");            		
            		String rcBlockUpdateAttribute=(String)blk.getAttribute("update-allowed");            		
            		String rcBlockQueryAttribute=(String)blk.getAttribute("query-allowed");            		
            		String rcBlockDeleteAttribute=(String)blk.getAttribute("delete-allowed");
            		
            		// Unlike the toolbar checks, these use exact, case-sensitive "false"; a missing
            		// form or block attribute does not restrict the block. A
            		// block can be restricted but is never widened.
            		if("false".equals(updateAllowed)||"false".equals(rcBlockUpdateAttribute))
            		{
            			// For example, a form update-allowed of "true" with a block value of
            			// "false" still sets the block to "false". The third argument is the
            			// visibility flag that the component interface describes.
            			blk.setAttribute("update-allowed", "false", true);
            		}
            		if("false".equals(insertAllowed)||"false".equals(rcBlockInsertAttribute))
            		{
            			blk.setAttribute("insert-allowed", "false", true);
            		}
            		if("false".equals(queryAllowed)||"false".equals(rcBlockQueryAttribute))
            		{
            			blk.setAttribute("query-allowed", "false", true);
            		}
            		if("false".equals(deleteAllowed)||"false".equals(rcBlockDeleteAttribute))
            		{
            			blk.setAttribute("delete-allowed", "false", true);
            		}
            	}
           
            	
    }
    
}
