/*
 * A callback that reports a chosen day as an int.
 */
package com.taltalix.apps.tahoe.gui.thick.cal;

public interface DaySelectionListener {
  void daySelected(int day);
}
