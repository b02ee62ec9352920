package com.melsatix.alokiddy.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Một đối tượng sao chép sâu
 * nhưng để đối tượng được sao chép sâu này
 * tất cả đối tượng phải triển khai serializable
 */

public class DeepCopy {

    // sao chép sâu
    // null chỉ được trả lại khi một lỗi xảy ra
    public static Object copy(Object orig) {
        // Copies by round-tripping through Java serialization. Everything reachable from orig must
        // be Serializable. Otherwise the NotSerializableException, an IOException, gives null. A
        // null orig copies to null.
        Object obj = null;
        try {
            final FastByteArrayOutputStream fbos =
                    new FastByteArrayOutputStream();
            final ObjectOutputStream out = new ObjectOutputStream(fbos);
            out.writeObject(orig);
            out.flush();
            // Closed before reading, so every buffered byte of the object stream is in fbos.
            out.close();

            // viết byte ra và sau đó đọc lại thành một đối tượng mới
            final ObjectInputStream in = new ObjectInputStream(fbos.getInputStream());
            obj = in.readObject();
        } catch (final IOException e) {
            e.printStackTrace();
            obj = null;
        } catch (final ClassNotFoundException e) {
            e.printStackTrace();
            obj = null;
        }

        return obj;
    }

    public static class FastByteArrayOutputStream extends OutputStream {
        protected byte[] buf = null;
        protected int size = 0;

        public FastByteArrayOutputStream(final int initSize) {
            this.size = 0;
            this.buf = new byte[initSize];
        }

        public FastByteArrayOutputStream() {
            // Starts at 5 * 1024 = 5120 bytes and grows on demand.
            this(5 * 1024);
        }

        private void verifyBufferSize(final int sz) {
            if (sz > this.buf.length) {
                final byte[] old = this.buf;
                // Grows to at least double, e.g. a full 5120-byte buffer plus one byte becomes
                // 10240. This keeps repeated small writes cheap.
                this.buf = new byte[Math.max(sz, 2 * this.buf.length)];
                System.arraycopy(old, 0, this.buf, 0, old.length);
            }
        }

        public int getSize() {
            return this.size;
        }

        public byte[] getByteArray() {
            // Returns the backing array, which may be longer than getSize(). Only the first
            // getSize() bytes hold written data.
            return this.buf;
        }

        @Override
        public final void write(final byte[] b) {
            this.verifyBufferSize(this.size + b.length);
            System.arraycopy(b, 0, this.buf, this.size, b.length);
            this.size += b.length;
        }

        @Override
        public final void write(final byte[] b, final int off, final int len) {
            this.verifyBufferSize(this.size + len);
            System.arraycopy(b, off, this.buf, this.size, len);
            this.size += len;
        }

        @Override
        public final void write(final int b) {
            this.verifyBufferSize(this.size + 1);
            this.buf[this.size++] = (byte) b;
        }

        public void reset() {
            // Rewinds only the size. Capacity and old bytes are kept and get overwritten by later
            // writes.
            this.size = 0;
        }

        /**
         * Shares buf and fixes the readable length at the current size.
         */
        public InputStream getInputStream() {
            return new FastByteArrayInputStream(this.buf, this.size);
        }
    }

    // InputStream đọc trực tiếp từ bộ đệm byte có sẵn
    public static class FastByteArrayInputStream extends InputStream {
        // Bộ đệm byte
        protected byte[] buf = null;

        // Số lượng byte hợp lệ trong bộ đệm này
        protected int count = 0;

        // The current position within the byte array
        protected int pos = 0;

        public FastByteArrayInputStream(final byte[] buf, final int count) {
            this.buf = buf;
            this.count = count;
        }

        @Override
        public final int available() {
            return this.count - this.pos;
        }

        @Override
        public final int read() {
            // The & 0xff maps signed bytes to 0..255, so -1 can only mean end of data.
            return this.pos < this.count ? (this.buf[this.pos++] & 0xff) : -1;
        }

        @Override
        public final int read(final byte[] b, final int off, int len) {
            // At end of data this returns -1, even when len is 0.
            if (this.pos >= this.count)
                return -1;

            // Clamps to the bytes remaining, e.g. count 10, pos 8, len 5 copies 2.
            if ((this.pos + len) > this.count)
                len = this.count - this.pos;

            System.arraycopy(this.buf, this.pos, b, off, len);
            this.pos += len;
            return len;
        }

        @Override
        public final long skip(long n) {
            if ((this.pos + n) > this.count)
                n = this.count - this.pos;
            // A negative n, or pos already past count, returns 0 without moving pos.
            if (n < 0)
                return 0;
            this.pos += n;
            return n;
        }
    }
}
