/*
 * Copies one entry out of a patch source into a shared output file, either unchanged or
 * decompressed through a pooled Inflater, as a unit of work run on a pool thread. setResourcePool
 * and setCallback must be called before run, which uses both fields without checks. Borrowed
 * files, readers and the inflater go back to the pool in finally. Failures reach the callback's
 * onError with a negative code.
 */
package com.tencent.yybsdk.apkpatch.codec;

import com.tencent.yybsdk.apkpatch.io.PatchReader;
import com.tencent.yybsdk.apkpatch.log.ApkPatchLogger;

import java.io.RandomAccessFile;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class InflateTask extends CodecTask {
    private final int writeOffset;
    private final byte method;
    private final int inputLength;
    private final int outputLength;
    private ResourcePool resources;
    private PatchTaskHelper callback;
    private final int readOffset;

    public InflateTask(int readOffset, int writeOffset, byte method, int inputLength, int outputLength) {
        this.readOffset = readOffset;
        this.writeOffset = writeOffset;
        this.method = method;
        this.inputLength = inputLength;
        this.outputLength = outputLength;
    }

    @Override
    public void run() {
        int readLen = 0;
        String message = "";
        Inflater inflater = null;
        RandomAccessFile outputFile = null;
        PatchReader reader = null;
        try {
            outputFile = resources.acquireInflateFile();
            outputFile.seek(writeOffset);

            reader = resources.acquireInflateReader();
            reader.seek(readOffset);
            // The reader is capped at inputLength bytes, which bounds how much of the source this
            // entry consumes.
            reader.setLimit(inputLength);
            // Both sizes are capped at 8192, and a zero length falls back to 128; an outputLength
            // of 0 still gives a 128-byte buffer.
            int writeBufferSize = outputLength > 8192 ? 8192 : outputLength;
            int readBufferSize = inputLength > 8192 ? 8192 : inputLength;
            if (writeBufferSize == 0) writeBufferSize = 128;
            if (readBufferSize == 0) readBufferSize = 128;
            // The buffer receives output bytes, while readBufferSize only sizes the stream's
            // internal input buffer.
            byte[] buffer = new byte[writeBufferSize];
            // A method of zero or below means the entry is stored, so its bytes are copied without
            // decoding.
            if (method <= 0) {
                while ((readLen = reader.read(buffer)) > 0) {
                    outputFile.write(buffer, 0, readLen);
                }
            } else {
                inflater = resources.acquireInflater();
                // The inflater comes from the pool, so whether it expects a zlib header is set
                // where the pool creates it.
                InflaterInputStream iis = new InflaterInputStream(reader, inflater, readBufferSize);
                readLen = 0;
                int len = 0;
                while ((len = iis.read(buffer)) > 0) {
                    outputFile.write(buffer, 0, len);
                    readLen += len;
                }

                // readLen counts decompressed bytes; a total that differs from outputLength
                // reports -49 with the offset and lengths, and the bytes already written stay.
                if (readLen != outputLength) {
                    message = "inflateLen error:" + readOffset + ","
                            + inputLength + "," + outputLength + ","
                            + readLen;
                    callback.onError(-49, message);
                }
            }
        } catch (Throwable e) {
            int errorCode = 0;
            // A "No space" message becomes -59 with an empty message; any other throwable becomes
            // -50 with the offset, lengths, class and stack trace.
            if (e.getMessage() != null && e.getMessage().contains("No space")) {
                errorCode = -59;
            } else {
                errorCode = -50;
                message = "InflateError:" + readOffset + ","
                        + inputLength + "," + outputLength + "," + e.getClass().getName()
                        + " " + ApkPatchLogger.getStackTraceString(e);
            }

            e.printStackTrace();
            callback.onError(errorCode, message);
        } finally {
            // Errors while releasing resources are ignored, so cleanup never throws out of run.
            try {
                if (reader != null) {
                    resources.releaseInflateReader(reader);
                }

                if (outputFile != null) {
                    resources.releaseInflateFile(outputFile);
                }

                if (inflater != null) {
                    // The inflater is reset before it goes back, so the next task gets one with no
                    // leftover state.
                    inflater.reset();
                    resources.releaseInflater(inflater);
                }
            } catch (Throwable e1) {

            }

        }
    }

    @Override
    public void reportError(int errorCode) {
        this.callback.onInflateError(errorCode);
    }

    @Override
    public void setResourcePool(ResourcePool resources) {
        this.resources = resources;
    }

    @Override
    public void setCallback(PatchTaskHelper callback) {
        this.callback = callback;
    }
}
