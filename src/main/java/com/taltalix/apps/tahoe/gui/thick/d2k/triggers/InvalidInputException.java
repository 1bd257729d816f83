/*
 * Unchecked exception for bad trigger input that can carry the ITriggerInput at fault. With the
 * message-only constructor, input stays null.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class InvalidInputException extends IllegalArgumentException {

  protected ITriggerInput input = null;

  public InvalidInputException(String message) {
    super(message);
  }

  public InvalidInputException(String message, ITriggerInput input) {
    super(message);
    this.setInput(input);
  }

  public ITriggerInput getInput() {
    return this.input;
  }

  public void setInput(ITriggerInput input) {
    this.input = input;
  }

}
