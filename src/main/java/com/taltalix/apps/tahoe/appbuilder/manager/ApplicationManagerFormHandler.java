/*
 * Handler for the application manager form whose submit and cancel both return null, using neither
 * the pool nor the form data.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.util.Hashtable;

import org.dalrorel.tools.db.ConnectionPool;
import org.dalrorel.ui.AbstractFormHandler;

public class ApplicationManagerFormHandler extends AbstractFormHandler {

    public String submit(ConnectionPool cp, Hashtable formData) {
        return null;
    }

    public String cancel(ConnectionPool cp, Hashtable formData) {
        return null;
    }
}
