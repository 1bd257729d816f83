package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

/**
 * Calls a database function. The input is framed as for a procedure (the function named by
 * "proc-name", its parameters as in1.., out1..), and the service tells the two apart by the
 * action-type DBFunction; the returned values come back to the OUT parameters in the same way.
 */
public class DBFunctionActionStatement extends DBProcedureActionStatement {
}
