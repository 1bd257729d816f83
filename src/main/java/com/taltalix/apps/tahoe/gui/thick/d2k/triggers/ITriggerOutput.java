package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

/**
 * Trigger data that is applied after firing. It returns a value that selects the next line.
 */
public interface ITriggerOutput extends ITriggerData {

  /**
   * Prrocesses the output component. Most of the output segments skip this
   * method or just return the super value. This method is even different
   * from the load() method because there is a facility to return the next
   * data line to be processed.
   *
   * @param e m_RichClientEvent
   * @return m_NEXT_LINE
   */
  public abstract int process(RichClientEvent e);

}
