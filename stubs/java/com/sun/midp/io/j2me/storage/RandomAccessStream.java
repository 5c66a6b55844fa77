/*
 * Stand-in for the phone runtime's com.sun.midp.io.j2me.storage.RandomAccessStream: a file in
 * the phone's storage, read and written at a position. Hands on to java.io.RandomAccessFile.
 */
package com.sun.midp.io.j2me.storage;

import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessStream {
    private RandomAccessFile file;

    public void connect(String name) throws IOException {
        file = new RandomAccessFile(name, "rw");
    }

    public void writeBytes(byte[] data, int offset, int length) throws IOException {
        file.write(data, offset, length);
    }

    public int readBytes(byte[] data, int offset, int length) throws IOException {
        file.readFully(data, offset, length);
        return length;
    }

    public int getSizeOf() throws IOException {
        return (int) file.length();
    }

    public void disconnect() throws IOException {
        file.close();
    }
}
