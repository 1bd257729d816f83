/*
 * Decides whether a named business component of a module is accepted.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

public interface BusinessComponentFilter {

    public boolean accept(IModule module, String businessComponentName);

}
