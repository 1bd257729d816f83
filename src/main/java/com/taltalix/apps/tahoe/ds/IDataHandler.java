/*
 * Contract for handling a submitted document, with access to the application context.
 */
package com.taltalix.apps.tahoe.ds;

import com.taltalix.apps.tahoe.common.IApplicationContext;
import com.taltalix.apps.tahoe.gui.IDocument;

public interface IDataHandler
{

    public void submit(IDocument document, IApplicationContext applicationContext);
}
