package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.Element;

/**
 * A node in a trigger's data tree. Each segment has a display name and an internal name that
 * identifies its type, holds string attributes and has child segments. It may also have a parent
 * that children read attributes from.
 */
public interface IDataSegment  {
  /**
   * Display name. It can repeat across types, as "property" does.
   */
  public abstract String getName();
  /**
   * Type key used by findInnerSegmentsByType. It must be unique for each kind of segment.
   */
  public abstract String getInternalName();

  public abstract void addInnerSegment(IDataSegment innerSegment);


  /**
   * Loads the data from the root element to this component.
   *
   * @param appContext m_ApplicationContext
   * @param rootElement e_RootElement
   */
  public abstract void load(ApplicationContext appContext, Element rootElement);


  /**
   * Prepares the data segment for firing the input. Most of the data segments
   * will skip this method or just rejoin to the super method. This method is
   * different from store() because there is always an external request to fill
   * in the data fields of the data segment.
   *
   * @param e m_RichClientEvent
   */
  public abstract void prepare(RichClientEvent e);

  /**
   * Stores the data segment into the element passed as root.
   *
   * @param rootElement e_ParentElement
   * @return Element
   */
  public abstract Element store(Element rootElement);


  /**
   * Sets the name & value pair for the data segment.
   *
   * @param name m_Name
   * @param value m_Value
   */
  public abstract void setAttribute(String name, String value);


  /**
   * Returns the value of the corresponding name.
   *
   * @param name m_Name
   * @return String
   */
  public abstract String getAttribute(String name);





  /**
   * Returns all the inner segments of the data segment.
   *
   * @return Vector
   */
  public abstract Vector<IDataSegment> getInnerSegments();




  /**
   * Searches the inner segments of the data segment by name and returns it.
   * This method will not perform recursion and look down the hierarchy.
   *
   * @param name m_Name
   * @return IDataSegment
   */
  public abstract IDataSegment findInnerSegmentByName(String name);


  /**
   * Searches inner segment by type. This method can be processed repeatedly in
   * case there is a need to retrieve all the segments of a particular type.
   * <br>
   * For example, a property type could come repeatedly within the same parent
   * data segment and hence we need a method to retrieve then in an array.
   *
   * @param internalName m_InternalName
   * @return IDataSegment[]
   */
  public abstract IDataSegment[] findInnerSegmentsByType(String internalName);

  /**
   * Sets the parent data segment for this segment so that it could retirieve
   * values from its parent data segment. For example, property data segments
   * need to retrieve component name from its parent component data segment.
   *
   * @param dataSegment m_ParentDataSegment
   */
  public abstract void setParentSegment(IDataSegment dataSegment);



  /**
   * Returns the parent data segment.
   *
   * @return IDataSegment
   */
  public abstract IDataSegment getParentSegment();


}
