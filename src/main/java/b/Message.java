/*
 * Holds one typed message body in one of two modes. The type-only constructor opens an in-memory
 * output stream that the caller writes into and reads back through getBytes. The type-and-bytes
 * constructor wraps the given bytes for reading and passes them to MessageLog.
 */
package b;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import game.MessageLog;

public final class Message {
    public byte type;
    private ByteArrayOutputStream outBuffer = null;
    private DataOutputStream outStream = null;
    private ByteArrayInputStream inBuffer = null;
    private DataInputStream inStream = null;

    public Message() {
    }

    public Message(byte type) {
        this.type = type;
        outBuffer = new ByteArrayOutputStream();
        outStream = new DataOutputStream(outBuffer);
    }

    public Message(byte type, byte[] buffer) {
        this.type = type;
        inBuffer = new ByteArrayInputStream(buffer);
        inStream = new DataInputStream(inBuffer);
        MessageLog.log(type, buffer);
    }

    /**
     * Works only for an instance built with the type-only constructor, because the other
     * constructors leave outBuffer null.
     */
    public final byte[] getBytes() {
        return outBuffer.toByteArray();
    }

    public final DataInputStream getInput() {
        return inStream;
    }

    public final DataOutputStream getOutput() {
        return outStream;
    }

    /**
     * Closes whichever of the two streams this instance opened and ignores an IOException.
     */
    public final void close() {
        try {
            if (inStream != null) {
                inStream.close();
            }

            if (outStream != null) {
                outStream.close();
            }
        } catch (IOException e) {
        }

    }
}
