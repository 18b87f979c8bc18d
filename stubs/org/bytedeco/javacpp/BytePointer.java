/*
 * Stand-in for the JavaCPP videoInput camera library (org.bytedeco.javacpp.BytePointer),
 * written for this project. Instead of native memory it holds a plain byte array.
 */
package org.bytedeco.javacpp;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class BytePointer {

    /** The content; videoInput.getPixels writes the pixels into it. */
    final byte[] data;

    /** A pointer to the string, as UTF-8 bytes followed by a terminating zero byte. */
    public BytePointer(String s) {
        byte[] text = s.getBytes(StandardCharsets.UTF_8);
        data = Arrays.copyOf(text, text.length + 1);
    }

    /** A pointer to {@code size} zero bytes. */
    public BytePointer(long size) {
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("size: " + size);
        }
        data = new byte[(int) size];
    }

    /** The content up to the first zero byte, read as UTF-8. */
    public String getString() {
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end, StandardCharsets.UTF_8);
    }

    /** Copies the content into {@code array} (as much as fits) and returns this pointer. */
    public BytePointer get(byte[] array) {
        System.arraycopy(data, 0, array, 0, Math.min(array.length, data.length));
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BytePointer && Arrays.equals(data, ((BytePointer) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
