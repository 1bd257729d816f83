/*
 * Gives read access to named string attributes and an enumeration of their names.
 */
package org.dalrorel.dataobjects;

import java.util.Enumeration;

public interface IAttributeSet
{
    public String		getAttribute(String attributeName);
    public Enumeration	names();
}
