/* Stand-in for the naz serial-port library (vendor AAR, not served here): only the members this app calls.
 * Opening always succeeds; the port is an in-memory stream pair fed by simulateInput(data). */
package com.naz.serial.port;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class SerialPort {

    private static SerialPort current;

    private final PipedInputStream input = new PipedInputStream(4096);
    private final PipedOutputStream feed;
    private final OutputStream output = new ByteArrayOutputStream();

    public SerialPort(File device, int baudrate, int flags) throws IOException {
        feed = new PipedOutputStream(input);
        current = this;
    }

    public static boolean simulateInput(byte[] data) {
        SerialPort port = current;
        if (port == null) {
            return false;
        }
        try {
            port.feed.write(data);
            port.feed.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public void close() {
        try {
            feed.close();
        } catch (IOException ignored) {
        }
        if (current == this) {
            current = null;
        }
    }
}
