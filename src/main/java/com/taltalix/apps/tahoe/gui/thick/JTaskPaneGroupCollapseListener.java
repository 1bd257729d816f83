/*
 * Forwards task pane collapse and expand events to a form so it can resize its block panels. On
 * expand it first tries to return focus to the block named by the context attribute
 * $SYSTEM$.CURRENT_BLOCK, then resizes.
 */
package com.taltalix.apps.tahoe.gui.thick;

public class JTaskPaneGroupCollapseListener implements CollapseListener {

    protected IRichClientForm formReference = null;

    public JTaskPaneGroupCollapseListener(IRichClientForm formReference) {
        this.formReference = formReference;
    }
    
    @Override
    public void collapsed() {
        formReference.resizeChildPane(true);
    }

    @Override
    public void expanded() {
        if (formReference != null) {
            String currBlockName = (String)formReference.getApplicationContext().getAttribute("$SYSTEM$.CURRENT_BLOCK");
            // Focus moves only when the attribute names a block the form can find; the resize
            // below runs either way.
            if (currBlockName != null && formReference.findBlockByName(currBlockName) != null) {
                if (formReference.findBlockByName(currBlockName) != null) {
                    formReference.findBlockByName(currBlockName).getComponent().requestFocus();
                    formReference.findBlockByName(currBlockName).focusSequenceField("1");
                }
            }
            formReference.resizeChildPane(false);
        }
    }
}
