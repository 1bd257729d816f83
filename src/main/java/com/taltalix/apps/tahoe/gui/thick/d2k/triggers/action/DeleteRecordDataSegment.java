/*
 * Describes the "deleterecord" trigger action, identified only by its name.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class DeleteRecordDataSegment extends DataSegment {

  
   public String getName()
   {
      return "deleterecord";
   }

}
