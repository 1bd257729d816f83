/*
 * Text field ten columns wide, used as the hidden field's design-time editor.
 */
package com.taltalix.apps.tahoe.gui;

import javax.swing.JTextField;

public class HiddenFieldSupport extends JTextField {

  public HiddenFieldSupport() {
    super(10);
  }

}
