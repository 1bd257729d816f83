package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.Element;

/**
 * Something that converts between a trigger definition and a DOM element.
 */
public interface ITriggerData {
  /**
   * Loads the contents of the root element into the m_DataSegments. This
   * method is usually not overloaded by the subclasses.
   *
   * @param appContext m_ApplicationContext
   * @param rootElement e_RootElement
   * @throws InvalidInputException
   */
  public abstract void load(ApplicationContext appContext, Element rootElement) throws InvalidInputException;

  /**
   * Stores the contents of the m_DataSegments into the root form data element.
   * This method is usually not overloaded by the subclasses.
   *
   * @param appContext m_ApplicationContext
   * @param rootElement e_ParentElement
   * @return Element
   */
  public abstract Element store(ApplicationContext appContext, Element rootElement);

}
