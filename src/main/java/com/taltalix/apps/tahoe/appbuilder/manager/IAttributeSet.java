package com.taltalix.apps.tahoe.appbuilder.manager;

/**
* Defines the way attributes are accessed in the build system
*/
public interface IAttributeSet {

    /**
    * Gets arbitrary attributes specific to the object
    * @param attributeName Name of the attribute
    * @return the value of the attribute
    */
    Object getAttribute(String attributeName);

    /**
    * Sets arbitrary attributes specific to the object
    * @param attributeName Name of the attribute
    * @param value the value of the attribute
    */
    void setAttribute(String attributeName,Object value);
}
