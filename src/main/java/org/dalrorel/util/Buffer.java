/*
 * Collects all bytes of an input stream into an in-memory buffer, which can then be copied to an
 * output stream, returned as a byte array or decoded as text in the platform default charset.
 * Nothing is held until read runs, either called by the caller or run by the constructor when
 * readNow is true.
 */
package org.dalrorel.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Buffer {
    protected InputStream source = null;
    protected ByteArrayOutputStream contents = new ByteArrayOutputStream();

    public Buffer(InputStream in, boolean readNow) throws Exception {
        this.source = in;
        if (readNow) read();
    }

    public Buffer(InputStream in) throws Exception {
        this.source = in;
    }

    /**
     * Reads the source stream until its end into the contents.
     **/
    public void read() throws Exception {
        int b = -1;

        while ((b = source.read()) != -1) contents.write(b);
    }

    public void save(OutputStream out, boolean resetContents)
            throws Exception {
        contents.writeTo(out);
        // With resetContents false the bytes stay, and a later read appends after them.
        if (resetContents) contents.reset();
    }

    public byte[] getContents() {
        return contents.toByteArray();
    }

    public String toString() {
        return new String(getContents());
    }

    public static void main(String[] args) throws Exception {
        Buffer buffer = new Buffer(System.in);
        buffer.read();
        System.out.println(buffer);
    }
}
