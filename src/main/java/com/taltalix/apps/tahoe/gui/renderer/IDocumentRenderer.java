/*
 * Declares a renderer that draws a document with the help of a name lookup and property context.
 */
package com.taltalix.apps.tahoe.gui.renderer;

import com.taltalix.apps.tahoe.gui.IDocument;

public interface IDocumentRenderer
{
	void render( IDocument pDoc, IRendererContext pContext );
}
