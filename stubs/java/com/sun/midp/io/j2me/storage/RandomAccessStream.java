/*
 * Stand-in for the phone runtime's com.sun.midp.io.j2me.storage.RandomAccessStream: a file in
 * the phone's storage, read and written at a position. Hands on to java.io.RandomAccessFile.
 */
package com.sun.midp.io.j2me.storage;

public class RandomAccessStream {
}
