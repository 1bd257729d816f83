package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

/**
 * Trigger data that is filled from an event before it fires.
 */
public interface ITriggerInput extends ITriggerData {

  /**
   * Prepares the input component for firing the input. Most of the input
   * components will skip this method or just rejoin to the super method. This
   * method is different from store() because there is always an external
   * request to fill in the data fields of the input component.
   *
   * @param e m_RichClientEvent
   */
  public abstract void prepare(RichClientEvent e);

}
