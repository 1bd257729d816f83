/*
 * Applies an ENABLED or VISIBLE property to a tab on the current form; the tab is named by the
 * parent segment's name attribute. Both property names lead to the same setComponentEnabled call,
 * so VISIBLE also changes the enabled state. Any other property name is ignored, and the method
 * returns CONTINUE.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class FormTabPropertyDataSegmentHandler extends PropertyDataSegmentHandler {



  /**
   * Default constructor.
   */
  public FormTabPropertyDataSegmentHandler() {
    super();
  }


  public int process0(RichClientEvent evt, IDataSegment dataSegment) {
    System.out.println("FormTabPropertyDataSegmentHandler.process0() -0- ");
    IRichClientForm form = evt.getCurrentForm();
    String propertyName = dataSegment.getAttribute("name");
    if (propertyName != null) {
      propertyName = propertyName.trim();
    }
    System.out.println("FormTabPropertyDataSegmentHandler.process0() -1- [" + propertyName + "]");
    // The match ignores case and surrounding spaces, so " visible " qualifies; a null name matches
    // neither.
    if ("ENABLED".equalsIgnoreCase(propertyName) || "VISIBLE".equalsIgnoreCase(propertyName)) {
      String propertyValue = dataSegment.getAttribute("value");
      System.out.println("FormTabPropertyDataSegmentHandler.process0() -2- [" + propertyValue + "]");
      if (propertyValue != null) {
        propertyValue = propertyValue.trim();
      }
      String tabName = dataSegment.getParentSegment().getAttribute("name");
      System.out.println("FormTabPropertyDataSegmentHandler.process0() -3- [" + tabName + "]");
      if (tabName != null) {
        tabName = tabName.trim();
      }
      // Only FALSE or PROPERTY_FALSE, in any case, disables the tab; anything else enables it,
      // including null or "no". For example, " False " trims to "False" and passes false.
      form.setComponentEnabled(tabName, !("PROPERTY_FALSE".equalsIgnoreCase(propertyValue) || "FALSE".equalsIgnoreCase(propertyValue)));
    }
    return CONTINUE;
  }


}
