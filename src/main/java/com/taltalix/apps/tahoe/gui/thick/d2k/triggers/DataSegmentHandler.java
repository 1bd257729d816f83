package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.event.EventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.util.Iterator;

import org.dalrorel.common.application.ApplicationContext;

public abstract class DataSegmentHandler implements IDataSegmentHandler, EventConstants {

    protected ApplicationContext context = null;
    protected IRichClientForm currentForm = null;
    protected IRichClientComponent component = null;
    protected IBusinessService businessService = null;

    protected RichClientDataHandler dataHandler = null;

    /**
     *
     * @param dataSegment IDataSegment to populate the data from
     * @param event RichClientEvent reference to obtain the necessary instances to assist in populating
     *        data from datasegment.
     */
    public int process(RichClientEvent event, IDataSegment dataSegment) {

        this.context = event.getApplicationContext();
        this.currentForm = (IRichClientForm) event.getCurrentForm();
        this.component = (IRichClientComponent) event.getOriginator();
        this.businessService = (IBusinessService) event.getBusinessService();

        // The data handler must have been put in the context under this key before any handler
        // runs.
        this.dataHandler = (RichClientDataHandler) context.getAttribute("current.richclient.datahandler");

        // Process self.
        int zeroFlag = process0(event, dataSegment);

        // Anything other than CONTINUE means abort; an aborted node returns ABORT without
        // visiting its children or running postProcess.
        if (zeroFlag != CONTINUE) {
            return ABORT;
        }

        // Process children.
        Iterator iterator = dataSegment.getInnerSegments().iterator();

        while (iterator.hasNext()) {
            IDataSegment segment = (IDataSegment) iterator.next();

            // Children are dispatched by internal name rather than by tag name, so a "property"
            // under a field reaches the "field-property" handler.
            if (segment.getInternalName() == null) {
                throw new RuntimeException("No internal name available for segment [" + segment.getName() + "]");
            }

            IDataSegmentHandler handler =
                    DataSegmentFactory.getDefaultInstance().getDataSegmentHandler(segment.getInternalName());

            if (handler == null) {
                throw new RuntimeException("No SegmentHandler available for segment "
                        + segment.getName() + "(" + segment.getInternalName() + ")");
            }

           try {
            int result = handler.process(event, segment);
            // A child returning ABORT stops the remaining siblings and skips this segment's
            // postProcess, and the ABORT is passed upward.
            if (result == ABORT) {
                System.out.println("DataSegmentHandler.process() -- "
                                    + handler.getClass().getSimpleName()
                                    + ". Aborting -- return result - "
                                    + result);
                return ABORT;
               /* This is a workaround for DatasegmentHanlder Exceptions.It allows
                * execution to continue.
                *  TODO Review this.*/
            }
           }
           catch(RuntimeException err){
               err.printStackTrace();;
           }
        }

        // Post-process self.
        postProcess(event, dataSegment);

        return CONTINUE;
    }

    protected int process0(RichClientEvent event, IDataSegment dataSegment) {

        return CONTINUE;
    }

    protected int postProcess(RichClientEvent event, IDataSegment dataSegment) {

        return CONTINUE;
    }

    protected IRichClientBlock getCurrentBlock() {
         String blockName = (String) context.getAttribute("$SYSTEM$.CURRENT_BLOCK");

        IRichClientBlock block = getCurrentForm().findBlockByName(blockName);

        return block;
    }

    protected IRichClientBlock getDeleteBlock() {
        String blockName = (String) context.getAttribute("CURRENT_DELETE_BLOCK");

        IRichClientBlock block = getCurrentForm().findBlockByName(blockName);

        return block;
    }

    protected IRichClientForm getCurrentForm() {

        return (IRichClientForm) this.context.getAttribute("current.form");
    }

}
