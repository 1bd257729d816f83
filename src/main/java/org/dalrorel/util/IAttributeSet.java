/*
 * Declares a get and set pair for named attributes held as objects.
 */
package org.dalrorel.util;

public interface IAttributeSet {

    public Object getAttribute(String attributeName);

    public void setAttribute(String attributeName, Object value);


}
