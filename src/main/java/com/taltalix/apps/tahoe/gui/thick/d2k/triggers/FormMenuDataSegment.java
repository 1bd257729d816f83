package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

/**
 * Menu segment nested under a form. Its internal name "form-menu" keeps it apart from other
 * segments that are also called "menu".
 */
public class FormMenuDataSegment extends DataSegment {



  /**
   * Default constructor.
   */
  public FormMenuDataSegment() {
    super();
  }




  /**
   * Returns the name of the trigger input data segment.
   *
   * @return String
   */
  public String getName() {
    return "menu";
  }

  /**
   * Must match the key that the parent form segment uses when it resolves its child segments.
   */
  public String getInternalName() {
    return "form-menu";
  }

}
