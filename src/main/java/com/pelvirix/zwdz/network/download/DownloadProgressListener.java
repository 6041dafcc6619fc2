/*
 * Called on the download thread after every read; count is -1 when the length is unknown.
 */
package com.pelvirix.zwdz.network.download;

/**
 * Told how far a download is: bytes read so far, the whole length, and whether it is done.
 */
public interface DownloadProgressListener {

    void update(long read, long count, boolean done);
}
