/*
 * Describes the "alert" trigger action and gives its nested "property" and "parameter" children
 * alert-specific internal names, so the alert segment classes below are picked for them.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegment;

public class AlertDataSegment extends DataSegment
{

	   public String getName()
	   {
	      return "alert";
	   }

	   protected String getInternalNameForSegment(String name)
	   {
	      if ("property".equals(name)) {
	         return "alert-property";
	      } else if ("parameter".equals(name)) {
	         return "alert-parameter";
	      }

	      // Any other child name keeps the superclass mapping; for example "property" becomes
	      // "alert-property" above, but other names are left alone.
	      return super.getInternalNameForSegment(name);
	   }

}
