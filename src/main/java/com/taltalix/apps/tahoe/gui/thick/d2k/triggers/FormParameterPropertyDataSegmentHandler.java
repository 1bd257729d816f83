/*
 * Writes a trigger's property segment back into the current form as a parameter, the reverse of
 * FormParameterPropertyDataSegment.prepare0. The segment's name attribute picks the parameter and
 * its value attribute supplies the value, with null stored as an empty string. A blank name skips
 * the write, and every path returns CONTINUE.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class FormParameterPropertyDataSegmentHandler extends PropertyDataSegmentHandler {



  /**
   * Default constructor.
   */
  public FormParameterPropertyDataSegmentHandler() {
    super();
  }


  protected int process0(RichClientEvent evt, IDataSegment dataSegment) {

    String paramName = ((IDataSegment)dataSegment).getAttribute("name");
    if (paramName == null || "".equals(paramName.trim())) {
      return CONTINUE;
    }
    String paramValue = dataSegment.getAttribute("value");
    if (paramValue == null) {
      System.out.println("FormParameterPropertyDataSegmentHandler.process0() form parameter [" + paramName + "] is null. Hence setting it to []");
      paramValue = "";
    }
    currentForm.setParameter(paramName, paramValue);
    // The log reads the parameter back, so it shows what the form holds after the set.
    System.out.println("FormParameterPropertyDataSegmentHandler.process0() - Done setting form parameter [" + paramName + "] to [" + currentForm.getParameter(paramName) + "]");
    return CONTINUE;

  }



  public String getName() {
    return "property";
  }

  public String getInternalName() {
    return "form-parameter-property";
  }


}
