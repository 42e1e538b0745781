/*
 * Stores bytes in a circular array: write appends at writePos, read consumes from readPos, and
 * both wrap at 192000.
 */
package com.alravo.core.utils;

import b8.i_2;

// Circular byte buffer; positions wrap at 192000 bytes.
public final class RingBuffer {
    public byte[] buffer;
    public int readPos;
    public int writePos;

    public RingBuffer(int size) {
        this.buffer = new byte[size];
    }

    public final int available() {
        if (this.readPos == this.writePos) {
            return 0;
        }
        // When the writer has wrapped, the count runs past the end: readPos 191000 and writePos
        // 500 give 1500.
        return (this.writePos <= this.readPos ? this.writePos + 192000 : this.writePos) - this.readPos;
    }

    public final boolean write(byte[] source, int length) {
        // Rejecting totals of 192000 or more caps the content at 191999 bytes, so writePos never
        // catches up to readPos and equal positions keep meaning empty.
        if (available() + length >= 192000) {
            return false;
        }
        // A write that crosses the end is split there: writePos 191990 with length 20 spans 10
        // bytes on each side and leaves writePos at 10.
        if (this.writePos + length <= 192000) {
            i_2.D0(source, this.writePos, 0, this.buffer, length);
        } else {
            i_2.D0(source, this.writePos, 0, this.buffer, 192000 - this.writePos);
            i_2.D0(source, 0, 192000 - this.writePos, this.buffer, length);
        }
        this.writePos = (this.writePos + length) % 192000;
        return true;
    }

    public final byte[] read(int length) {
        if (this.readPos == this.writePos) {
            return new byte[0];
        }
        length = Math.min(length, available());

        byte[] data = new byte[length];
        if (this.readPos + length <= 192000) {
            i_2.D0(this.buffer, 0, this.readPos, data, this.readPos + length);
        } else {
            i_2.D0(this.buffer, 0, this.readPos, data, 192000);
            i_2.D0(this.buffer, 192000 - this.readPos, 0, data, length - (192000 - this.readPos));
        }

        this.readPos = (this.readPos + length) % 192000;
        return data;
    }
}
