/*
 * Runs an external command in a chosen working directory with extra environment variables, and
 * packs its exit value and captured output into a ProcessResult. execute builds a ProcessBuilder
 * from the argument array, lays the supplied map over the inherited environment and starts the
 * process. When waitFor is set, two StreamHandler threads copy standard output and standard error
 * into the shared buffers while the caller blocks until the process ends and both threads finish.
 * The buffers and exitValue are fields, so a second execute appends to the same buffers.
 */
package org.dalrorel.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProcessHandler {
    /**
     * Must not be null, since execute iterates over its keys.
     */
    protected Map<String, String> env;
    protected String workingDirectory;
    protected String[] commandArgs;
    protected int exitValue;
    /**
     * When false, execute returns right after the start, with exitValue left at its previous value
     * (0 on the first call).
     */
    protected boolean waitFor = true;
    protected StringBuffer outStreamBuffer = new StringBuffer(512);
    protected StringBuffer errStreamBuffer = new StringBuffer(512);

    public ProcessHandler(String[] commandArgs, Map env, String workingDirectory, boolean waitFor) {
        this.commandArgs = commandArgs;
        this.env = env;
        this.workingDirectory = workingDirectory;
        this.waitFor = waitFor;
    }

    public ProcessHandler(String[] args, Map env, String workingDirectory) {
        this(args, env, workingDirectory, true);
    }

    public ProcessResult execute() {
        try {
            // The first element names the program and the rest are its arguments, for example
            // {"ls", "-l"}.
            ProcessBuilder pb = new ProcessBuilder(Arrays.asList(commandArgs));
            Map<String, String> defaultEnv = pb.environment();
            // copy the supplied environment into the process environment.
            Iterator keys = env.keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = env.get(key);
                // Supplied entries replace inherited variables of the same name, and all other
                // inherited variables stay.
                defaultEnv.put(key, value);
            }

            // A relative directory resolves against the working directory of this JVM.
            pb.directory(new File(workingDirectory));
            Process process = pb.start();

            if (waitFor) {
                // Both streams are drained while waiting, because a process can block once an
                // output pipe it writes to is full.
                InputStream in = process.getInputStream();
                InputStream err = process.getErrorStream();

                // start stream handlers to collect the process output.
                StreamHandler outStreamHandler = new StreamHandler(in, outStreamBuffer);
                outStreamHandler.setPrefix("[OUT] ");
                outStreamHandler.start();

                StreamHandler errStreamHandler = new StreamHandler(err, errStreamBuffer);
                errStreamHandler.setPrefix("[ERR] ");
                errStreamHandler.start();

                // wait for process to exit and for all output to be read.
                try {
                    // Joining after waitFor ensures both threads have copied the last bytes before
                    // the buffers are turned into strings.
                    process.waitFor();
                    outStreamHandler.join();
                    errStreamHandler.join();
                } catch (InterruptedException interrupted) {
                    interrupted.printStackTrace();
                }

                // get the exitValue
                exitValue = process.exitValue();
                process.destroy();
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            // The command could not be started, so the result reports a failure.
            exitValue = -1;
        }

        // Without waiting, the result holds whatever the buffers already contain, which is empty
        // unless an earlier call filled them.
        return new ProcessResult(exitValue, outStreamBuffer.toString(), errStreamBuffer.toString());
    }

    public StringBuffer getErrStreamBuffer() {
        return errStreamBuffer;
    }

    public int getExitValue() {
        return exitValue;
    }

    public StringBuffer getOutStreamBuffer() {
        return outStreamBuffer;
    }

    public void setWaitFor(boolean waitFor) {
        this.waitFor = waitFor;
    }

    public boolean willWaitFor() {
        return waitFor;
    }

    /**
     * Copies the characters of a stream into a buffer.
     **/
    class StreamHandler extends Thread {
        InputStream in = null;
        StringBuffer buffer = null;
        String prefix = null;

        public StreamHandler(InputStream in, StringBuffer buffer) {
            this.in = in;
            this.buffer = buffer;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void run() {
            // Reads until the end of the stream; the prefix is never written.
            try {
                int c = -1;
                do {
                    // read all available characters and write them into the
                    // buffer.
                    if ((c = in.read()) == -1) break;
                    // Each byte is cast to a char on its own, so text in a multi-byte encoding
                    // such as UTF-8 appears as one char per byte.
                    buffer.append((char) c);
                } while (true);
            } catch (Exception e) {
                // An exception ends the copy and keeps whatever was appended up to that point.
                e.printStackTrace();
            }
        }

        public StringBuffer getBuffer() {
            return buffer;
        }
    }

    public String[] getCommandArgs() {
        return commandArgs;
    }


    /**
     * Runs its own arguments as the command and prints the exit value, followed by the captured
     * output and error text.
     */
    public static void main(String[] args) throws Exception {
        Map map = new HashMap();
        map.put("JAVA_HOME", "E:\\p4_workspace\\buildenv\\win32\\jdk\\1.6.0");
        map.put("CATALINA_HOME", "E:\\p4_workspace\\testenv\\apache-tomcat-6.0.13");

        ProcessHandler handler =
            new ProcessHandler(args, map, "E:\\p4_workspace\\testenv\\apache-tomcat-6.0.13");
        ProcessResult result = handler.execute();
        System.out.println(result.getExitValue());
        System.out.println(result.getOutStreamContents());
        System.out.println(result.getErrStreamContents());
    }
}
