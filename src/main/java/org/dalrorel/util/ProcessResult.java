/*
 * Holds the outcome of one command run: its exit value and the full text of its standard output
 * and error streams. toString wraps the two texts in XML-like tags and leaves out the exit value.
 */
package org.dalrorel.util;

public class ProcessResult {
    protected int exitValue;
    protected String outStreamContents;
    protected String errStreamContents;

    public ProcessResult(int exitValue, String outStreamContents, String errStreamContents) {
        setExitValue(exitValue);
        setOutStreamContents(outStreamContents);
        setErrStreamContents(errStreamContents);
    }

    public String getErrStreamContents() {
        return errStreamContents;
    }

    public void setErrStreamContents(String errStreamContents) {
        this.errStreamContents = errStreamContents;
    }

    /**
     * Is -1 when ProcessHandler could not start the command.
     */
    public int getExitValue() {
        return exitValue;
    }

    public void setExitValue(int exitValue) {
        this.exitValue = exitValue;
    }

    public String getOutStreamContents() {
        return outStreamContents;
    }

    public void setOutStreamContents(String outStreamContents) {
        this.outStreamContents = outStreamContents;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("<PROCESS-RESULT>");
        buffer.append("<out>");
        // A null content is written as the text "null", because StringBuffer.append does so.
        buffer.append(this.outStreamContents);
        buffer.append("</out>");

        buffer.append("<err>");
        buffer.append(this.errStreamContents);
        buffer.append("</err>");

        buffer.append("</PROCESS-RESULT>");

        return buffer.toString();
    }
}
