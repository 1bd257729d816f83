/*
 * Moves focus to the item named by itemname inside the block named by blockname. It does this only
 * when the action attribute is ABSOLUTE. A missing block or item is skipped without error, and the
 * handler returns CONTINUE in every case.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class GoItemDataSegmentHandler extends DataSegmentHandler {

  public GoItemDataSegmentHandler() {
    super();
  }
  
  protected int process0(RichClientEvent event, IDataSegment dataSegment){
    String itemName = dataSegment.getAttribute("itemname");
    String blockName = dataSegment.getAttribute("blockname");
    String action = dataSegment.getAttribute("action");

    // Any other action value, including null, leaves focus where it is.
    if("ABSOLUTE".equals(action)){
      IRichClientBlock block= currentForm.findBlockByName(blockName);
      
      if(block != null){        
        IRichClientComponent item = block.findComponentByName(itemName);
        
        if(item !=null){
          item.focus();
        }
      }
    }

    return CONTINUE;
  }
}
