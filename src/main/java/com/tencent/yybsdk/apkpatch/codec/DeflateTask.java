/*
 * Copies one entry from a patch source into a shared output file, either unchanged or compressed
 * with raw deflate, as a unit of work run on a pool thread. Output files, readers and level-6
 * deflaters come from resourcePool and are handed back in finally, whether the run succeeds or
 * fails. Failures reach taskCallback.onError with a negative code, and reportError passes a code
 * on to onDeflateError.
 */
package com.tencent.yybsdk.apkpatch.codec;

import com.tencent.yybsdk.apkpatch.io.PatchReader;
import com.tencent.yybsdk.apkpatch.log.ApkPatchLogger;

import java.io.RandomAccessFile;
import java.util.zip.Deflater;
import java.util.zip.DeflaterInputStream;

public class DeflateTask extends CodecTask {
    /**
     * Deflate level; zero or below means the bytes are stored unchanged.
     */
    public final byte level;
    public final int writeOffset;
    public final int readOffset;
    public final int inputLength;
    /**
     * Byte cap set on the reader, so at most this many source bytes are consumed.
     */
    public final int chunkLimit;

    public DeflateTask(int readOffset, int writeOffset, int inputLength, int chunkLimit, byte level) {
        this.readOffset = readOffset;
        this.writeOffset = writeOffset;
        this.inputLength = inputLength;
        this.chunkLimit = chunkLimit;
        this.level = level;
    }

    @Override
    public void run() {
        int readLen = 0;
        String message = "";
        Deflater deflater = null;
        RandomAccessFile outputFile = null;
        PatchReader reader = null;
        try {
            outputFile = resourcePool.acquireDeflateFile();
            outputFile.seek(writeOffset);

            reader = resourcePool.acquireDeflateReader();
            reader.seek(readOffset);
            reader.setLimit(chunkLimit);

            // Buffers are capped at 8192 bytes for reading and 16384 for the deflate stream; an
            // input of 3000 gives a 3000-byte read buffer, and a zero length falls back to 128 so
            // no array is empty.
            int readBufferSize = inputLength > 8192 ? 8192 : inputLength;
            int writeBufferSize = chunkLimit > 16384 ? 16384 : chunkLimit;
            if (readBufferSize == 0) readBufferSize = 128;
            if (writeBufferSize == 0) writeBufferSize = 128;
            byte[] buffer = new byte[readBufferSize];

            if (level <= 0) {
                while ((readLen = reader.read(buffer)) > 0) {
                    outputFile.write(buffer, 0, readLen);
                }
            } else {
                // level 6 deflaters come from the shared pool
                if (level == 6) {
                    deflater = resourcePool.acquireDeflater();
                } else {
                    // true selects raw deflate output, with no zlib header or checksum.
                    deflater = new Deflater(level, true);
                }

                // The stream pulls source bytes from reader and yields compressed bytes, which are
                // written from writeOffset onward.
                DeflaterInputStream iis = new DeflaterInputStream(reader, deflater, writeBufferSize);
                readLen = 0;
                int len = 0;
                while ((len = iis.read(buffer)) > 0) {
                    outputFile.write(buffer, 0, len);
                    readLen += len;
                }

                // Here readLen counts compressed bytes written and is compared with inputLength; a
                // mismatch reports -48, but the bytes already written remain.
                if (readLen != inputLength) {
                    message = "deflateLen error:" + level + "," + writeOffset + "," + inputLength + "," + chunkLimit + "," + readLen;
                    taskCallback.onError(-48, message);
                }
            }
        } catch (Throwable e) {
            int errorCode = 0;
            // A message containing "No space" maps to -59 with an empty message; any other
            // throwable gives -51 with its class and stack trace.
            if (e.getMessage() != null && e.getMessage().contains("No space")) {
                errorCode = -59;
            } else {
                errorCode = -51;
                message = "DeflateThreadError:" + e.getClass().getName() + " " + ApkPatchLogger.getStackTraceString(e);
            }
            taskCallback.onError(errorCode, message);
        } finally {
            try {
                if (reader != null) {
                    resourcePool.releaseDeflateReader(reader);
                }
                if (outputFile != null) {
                    resourcePool.releaseDeflateFile(outputFile);
                }
                if (deflater != null) {
                    // A pooled deflater is reset before it goes back, so the next borrower starts
                    // fresh; any other deflater is ended to free its native memory.
                    if (level == 6) {
                        deflater.reset();
                        resourcePool.releaseDeflater(deflater);
                    } else {
                        deflater.end();
                    }
                }
            } catch (Throwable e1) {

            }
        }
    }

    @Override
    public void reportError(int errorCode) {
        taskCallback.onDeflateError(errorCode);
    }
}
