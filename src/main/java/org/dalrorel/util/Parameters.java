/*
 * Declares key lookup, insertion and key enumeration for a serializable parameter map.
 */
package org.dalrorel.util;

import java.io.Serializable;
import java.util.Enumeration;

public interface Parameters extends Serializable {

    public Serializable valueOf(Serializable key);

    public Object put(Object key, Object value);

    public Enumeration keys();


}
