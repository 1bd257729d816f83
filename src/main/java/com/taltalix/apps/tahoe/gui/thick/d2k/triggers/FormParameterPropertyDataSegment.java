/*
 * Loads a form parameter's current value into the segment before a trigger fires, using the
 * segment's name attribute as the parameter name. A blank or missing name leaves the segment
 * untouched. A parameter the current form lacks is stored as an empty string rather than null.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class FormParameterPropertyDataSegment extends PropertyDataSegment {



  /**
   * Default constructor.
   */
  public FormParameterPropertyDataSegment() {
    super();
  }



  public void prepare0(RichClientEvent event) {
    String paramName = getAttribute("name");
    // The name is trimmed only for this check; the lookup below uses it untrimmed.
    if (paramName == null || "".equals(paramName.trim())) {
      return;
    }
    String paramValue = currentForm.getParameter(paramName);
    System.out.println("FormParameterPropertyDataSegment.prepare0() ----- [" + paramName + "] = [" + paramValue + "]");
    if (paramValue == null) {
      System.out.println("FormParameterPropertyDataSegment.prepare0() ----- [" + paramName + "] = [" + paramValue + "]. Defaulting ' ' instead of null");
      paramValue = "";
    }
    setAttribute("value", paramValue);
  }




  /**
   * Returns the name of the trigger input data segment.
   *
   * @return String
   */
  public String getName() {
    return "property";
  }

  public String getInternalName() {
    return "form-parameter-property";
  }

}
