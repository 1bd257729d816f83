/*
 * A form that supplies only its title, "Workflow Manager", and no fields.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import org.dalrorel.ui.AbstractForm;

public class WorkFlowManager extends AbstractForm {

  public WorkFlowManager() {
	
  }
  
  public String getTitle() {
    return "Workflow Manager";
  }
  
}
