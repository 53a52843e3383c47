/*
 * Downloads one file over HTTP into a private, public or custom directory, resumes a partial copy
 * where it can, checks the result's length and checksum, and reports the outcome through a
 * DownloadCallback. The constructor runs the whole retry loop and calls downloadFile once per
 * attempt. downloadFile chooses a fresh download, a check of a file already on disk, or a resumed
 * download, and returns a code. The loop turns that code into a pause, an immediate restart or a
 * final onStatus call. The attempts share the resumeState bundle, which maps each URL to its
 * expected total length, along with the request's retries budget, the static running flag and the
 * progress fields.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.DownloadException;
import cn.jpush.android.data.DownloadRequest;
import cn.jpush.android.util.FileNameUtil;
import cn.jpush.android.util.FileVerifier;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PathUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The constructor returns only after success, a final status or cancellation, so the work blocks
 * the calling thread for network reads and three-second pauses.
 */
public final class DownloadTask {
    /**
     * Lookup table whose entries serve, by index, as header names and values, a file suffix, a
     * charset name, exception messages and log text; each index below must keep pointing at the
     * entry it is used for.
     */
    private static final String[] strings;
    /**
     * Shared by every task; the constructor's loop reads it only between attempts, so clearing it
     * does not stop a copy already in progress.
     */
    public static boolean running;
    DownloadHandler handler = null;
    /**
     * Progress of the running copy, updated after each chunk; totalBytes is the expected full
     * length, and during a resume downloadedBytes includes the bytes already on disk.
     */
    long downloadedBytes = 0;
    long totalBytes = 0;
    /**
     * Checked before each attempt and after each chunk read; a set flag stops the copy loop
     * through a DownloadException.
     */
    public boolean cancelled = false;
    /**
     * The caller's bundle, read and changed in place: keys are URLs and values are expected total
     * lengths, so it must not be null.
     */
    private Bundle resumeState = null;

    static {
        // The static initializer passes every entry through decode before any instance reads the
        // table.
        String[] encoded = new String[] {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
        // Set at class load, so a new task loops unless something has cleared the flag since.
        running = true;
    }

    // XOR-decodes an obfuscated string literal with a five-character repeating key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends only on the position modulo 5, and XOR is its own inverse, so
            // applying decode twice returns the input.
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    public DownloadTask(Context context, DownloadRequest request, Bundle state, final DownloadCallback callback) {
        Logger.verbose();
        this.cancelled = false;
        this.resumeState = state;
        this.handler = new DownloadHandler(this, context.getMainLooper(), callback);
        // Sends message 0 after two seconds; every exit below removes pending messages and
        // callbacks, so nothing reaches the handler once the task is over.
        this.handler.sendEmptyMessageDelayed(0, 2000L);
        int startRetries = 0;
        while (running) {
            // Cancellation seen between attempts ends with status 1, and the request stays in
            // activeRequests.
            if (this.cancelled) {
                Logger.info();
                this.handler.removeCallbacksAndMessages(null);
                callback.onStatus(1);
                return;
            } else if (request.retries == 0) {
                Logger.warn();
                if (callback != null) {
                    this.cancelled = true;
                    DownloadService.activeRequests.remove(request);
                    this.handler.removeCallbacksAndMessages(null);
                    callback.onStatus(2);
                    return;
                }
                return;
            } else if (startRetries >= 3) {
                Logger.warn();
                if (callback != null) {
                    this.cancelled = true;
                    DownloadService.activeRequests.remove(request);
                    this.handler.removeCallbacksAndMessages(null);
                    callback.onStatus(2);
                    return;
                }
                return;
            } else {
                int ret = downloadFile(context, callback, request);
                // Decremented after every attempt, including one that reset the budget. For
                // example, a 25 MB download sets retries to 22 inside downloadFile, and it is 21
                // here.
                request.retries--;
                // On an I/O error the task waits three seconds and tries again; the stored total
                // length survives, so the next attempt resumes from the file's current length.
                if (ret == -1) {
                    new StringBuilder(strings[22]).append(request.retries);
                    Logger.debug();
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException e) {
                    }
                } else if (ret == 0) {
                    new StringBuilder(strings[20]).append(request.retries);
                    Logger.debug();
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException e2) {
                    }
                } else if (ret == 1) {
                    Logger.debug();
                    this.handler.removeCallbacksAndMessages(null);
                    this.cancelled = true;
                    return;
                } else if (ret == 2) {
                    new StringBuilder(strings[21]).append(request.retries);
                    Logger.debug();
                    startRetries++;
                } else if (ret == -3) {
                    this.cancelled = true;
                    DownloadService.activeRequests.remove(request);
                    this.handler.removeCallbacksAndMessages(null);
                    callback.onStatus(3);
                    return;
                } else {
                    Logger.debug();
                    this.cancelled = true;
                    DownloadService.activeRequests.remove(request);
                    this.handler.removeCallbacksAndMessages(null);
                    callback.onStatus(2);
                    return;
                }
            }
        }
        // Reached only when running became false between attempts.
        Logger.info();
        this.handler.removeCallbacksAndMessages(null);
        this.cancelled = true;
        callback.onStatus(1);
    }

    // Retry budget grows with the file size: 10 per 10 MB, clamped to 10..50, plus 10%.
    private static int calcProgressStep(long fsize) {
        // Worked numbers: 25 MB gives factor 2 and step 20, which returns 22; 100 MB gives factor
        // 9, clamped to 50, which returns 55; under 10 MB gives 11.
        long factor = fsize / 10485760L;
        int step = factor < 1 ? 10 : factor > 5 ? 50 : (int) (factor * 10);
        return (int) (1.1d * step);
    }

    // Returns 1 on success, 2 to restart, 0 or -1 to retry after a pause, -3 if not found and -2 on failure.
    private int downloadFile(Context context, DownloadCallback callback, DownloadRequest request) {
        int ret;
        try {
            String url = request.getUrl();
            String checkSum = request.getChecksum();
            // When the request matches none of the three directory kinds, dir and file stay empty,
            // the guard below fails and the method returns -2.
            String dir = "";
            String file = "";
            if (request.isPrivateDir()) {
                dir = PathUtil.getPrivateDir(context);
                // Private files take the request path plus a fixed suffix from the table; custom
                // files take a suffix derived from the URL.
                file = request.path + strings[17];
            } else if (request.isPublicDir()) {
                dir = PathUtil.getPublicDir(context);
                file = request.path;
            } else if (request.isCustomDir()) {
                dir = PathUtil.getCustomDir(context, request.path);
                file = request.path + FileNameUtil.getSuffix(request.getUrl());
            }
            // isInsideDir rejects a path that resolves outside dir, such as one containing "..".
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(file) && isInsideDir(dir, file)) {
                new StringBuilder(strings[7]).append(url).append(strings[12]).append(dir).append(strings[13]).append(file);
                Logger.info();
                File destFolder = new File(dir);
                if (!destFolder.isDirectory()) {
                    destFolder.mkdirs();
                }
                // Total length stored for a partially downloaded file, or -1 if there is none.
                long retry = this.resumeState.getLong(url, -1L);
                // Bytes present in the destination file; in the resume branch this is also the
                // byte offset requested from the server.
                long haveWrites = 0;
                InputStream in1 = null;
                BufferedInputStream bufin1 = null;
                FileOutputStream fos1 = null;
                BufferedOutputStream bufos = null;
                HttpEntity entity = null;
                // Three cases: no stored length and no data on disk means a fresh download; no
                // stored length but a non-empty file means checking that file; a stored length
                // means a resume.
                if (retry <= 0) {
                    File file2 = new File(dir, file);
                    if (!file2.exists() || file2.length() <= 0) {
                        Logger.verbose();
                        // An offset of -1 leaves out the offset header, so the whole body is
                        // requested.
                        HttpGet httpReq = buildRequest(url, -1L);
                        DefaultHttpClient httpClient = newHttpClient();
                        try {
                            HttpResponse httpResp = httpClient.execute(httpReq);
                            if (httpResp == null) {
                                Logger.warn();
                                return 0;
                            }
                            int code = httpResp.getStatusLine().getStatusCode();
                            if (code != 200) {
                                // A 404 maps to -3, which ends the task as not found; any other
                                // status except 200 is a plain failure.
                                if (code == 404) {
                                    new StringBuilder(strings[18]).append(url);
                                    Logger.debug();
                                    return -3;
                                }
                                new StringBuilder(strings[16]).append(code);
                                Logger.warn();
                                return -2;
                            }
                            entity = httpResp.getEntity();
                            if (!entity.isStreaming()) {
                                Logger.error();
                                return -2;
                            }
                            // NumberFormatException from a non-numeric length is caught below and
                            // mapped to -2.
                            long contentLength = parseContentLength(httpResp);
                            // The total is recorded before any bytes are written, so an I/O error
                            // mid-copy leaves state that sends the next attempt into the resume
                            // branch.
                            this.resumeState.putLong(url, contentLength);
                            // Resets the budget from the real size, replacing whatever the request
                            // started with.
                            request.retries = calcProgressStep(contentLength);
                            in1 = entity.getContent();
                            if (in1 == null) {
                                Logger.warn();
                                return 0;
                            }
                            bufin1 = new BufferedInputStream(in1);
                            // Deleting and then recreating guarantees the copy starts from an
                            // empty file.
                            file2.delete();
                            file2.createNewFile();
                            fos1 = new FileOutputStream(file2);
                            bufos = new BufferedOutputStream(fos1);
                            byte[] bArr = new byte[1024];
                            while (true) {
                                int rc = bufin1.read(bArr);
                                if (rc == -1) {
                                    break;
                                } else if (this.cancelled) {
                                    Logger.warn();
                                    throw new DownloadException(strings[6]);
                                } else {
                                    bufos.write(bArr, 0, rc);
                                    haveWrites += rc;
                                    this.downloadedBytes = haveWrites;
                                    this.totalBytes = contentLength;
                                }
                            }
                            bufos.flush();
                            // Success needs both the exact advertised length and a passing
                            // checksum; only then is the URL's stored length removed.
                            if (file2.length() == contentLength && FileVerifier.verify(checkSum, file2)) {
                                this.resumeState.remove(url);
                                if (callback != null) {
                                    callback.onFileReady(file2.getAbsolutePath(), false);
                                }
                                return 1;
                            }
                            Logger.warn();
                            // The stored length is kept while the file is deleted, so the next
                            // attempt takes the resume branch, creates an empty file and requests
                            // from offset 0.
                            if (!file2.delete()) {
                                Logger.error();
                                return -2;
                            }
                            return 2;
                        } catch (NumberFormatException e) {
                            Logger.logException();
                            return -2;
                        } catch (ClientProtocolException e) {
                            Logger.logException();
                            return -2;
                        } catch (IllegalStateException e) {
                            Logger.logException();
                            return -2;
                        } catch (FileNotFoundException e) {
                            Logger.logException();
                            return -2;
                        } catch (IOException e) {
                            Logger.logIoException();
                            return -1;
                        } catch (DownloadException e) {
                            Logger.logDownloadException();
                            return -2;
                        } finally {
                            // Runs on the early returns as well, closing whatever streams and
                            // entity were opened.
                            closeStreams(in1, bufin1, fos1, bufos, entity);
                        }
                    }
                    // Reached only when a non-empty file exists without a stored length; the
                    // server's current length decides whether that file is complete.
                    if (file2.length() > 0) {
                        HttpGet httpReq = buildRequest(url, -1L);
                        DefaultHttpClient httpClient = newHttpClient();
                        try {
                            HttpResponse httpResp = httpClient.execute(httpReq);
                            // The body of this response is never read; only its Content-Length
                            // header is used.
                            long rangeStart = parseContentLength(httpResp);
                            if (file2.length() == rangeStart && FileVerifier.verify(checkSum, file2)) {
                                Logger.debug();
                                if (callback != null) {
                                    // The true flag marks a file that was already on disk, not one
                                    // written by this attempt.
                                    callback.onFileReady(file2.getAbsolutePath(), true);
                                }
                                ret = 1;
                            } else {
                                new StringBuilder(strings[9]).append(file2.length()).append(strings[10]).append(rangeStart);
                                Logger.info();
                                // With the file deleted and no stored length, the restart that
                                // follows is a fresh download.
                                if (file2.delete()) {
                                    ret = 2;
                                } else {
                                    Logger.error();
                                    ret = -2;
                                }
                            }
                        } catch (ClientProtocolException e) {
                            Logger.logException();
                            ret = -2;
                        } catch (IOException e2) {
                            Logger.logIoException();
                            ret = -1;
                        } catch (DownloadException dex) {
                            Logger.logDownloadException();
                            ret = -2;
                        }
                    } else {
                        Logger.error();
                        ret = -2;
                    }
                } else {
                    Logger.info();
                    File file3 = new File(dir, file);
                    // An existing file's length becomes the resume offset; a missing file is
                    // created empty, so the offset is 0.
                    if (file3.exists()) {
                        Logger.verbose();
                        haveWrites = file3.length();
                    } else {
                        Logger.verbose();
                        try {
                            file3.createNewFile();
                        } catch (IOException e3) {
                            Logger.logException();
                            return -2;
                        }
                    }
                    new StringBuilder(strings[15]).append(haveWrites);
                    Logger.info();
                    // A budget of -1 is reset from the stored total length, using the same rule as
                    // a fresh download.
                    if (request.retries == -1) {
                        Logger.debug();
                        request.retries = calcProgressStep(retry);
                    }
                    HttpGet httpReq2 = buildRequest(url, haveWrites);
                    DefaultHttpClient httpClient2 = newHttpClient();
                    try {
                        HttpResponse httpResp2 = httpClient2.execute(httpReq2);
                        if (httpResp2 == null) {
                            Logger.warn();
                            return 0;
                        }
                        int code = httpResp2.getStatusLine().getStatusCode();
                        // Both a full response (200) and a partial one (206) get past this check;
                        // the length check below rejects a 200 that resends the whole file after
                        // an offset.
                        if (code != 200 && code != 206) {
                            // The server rejects the offset: the stored length and the file are
                            // dropped, and code 0 leads to a fresh download after the pause.
                            if (code == 416) {
                                Logger.error();
                                this.resumeState.remove(url);
                                if (!file3.delete()) {
                                    Logger.error();
                                }
                                return 0;
                            }
                            if (code == 404) {
                                new StringBuilder(strings[18]).append(url);
                                Logger.debug();
                                return -3;
                            }
                            new StringBuilder(strings[16]).append(code);
                            Logger.warn();
                            return -2;
                        }
                        entity = httpResp2.getEntity();
                        if (!entity.isStreaming()) {
                            Logger.error();
                            return -2;
                        }
                        long rangeStart2 = parseContentLength(httpResp2);
                        // The response must carry exactly the missing bytes. For example, with a
                        // stored total of 5000 and 2000 bytes on disk, Content-Length must be
                        // 3000; a full 5000-byte body gives 7000, so the state resets.
                        if (rangeStart2 + haveWrites != retry) {
                            Logger.error();
                            this.resumeState.remove(url);
                            if (!file3.delete()) {
                                Logger.error();
                            }
                            return 0;
                        }
                        in1 = entity.getContent();
                        if (in1 == null) {
                            Logger.warn();
                            return 0;
                        }
                        bufin1 = new BufferedInputStream(in1);
                        // Append mode adds the new bytes after the ones already on disk.
                        fos1 = new FileOutputStream(file3, true);
                        bufos = new BufferedOutputStream(fos1);
                        byte[] bArr = new byte[1024];
                        while (true) {
                            int rc = bufin1.read(bArr);
                            if (rc == -1) {
                                break;
                            } else if (this.cancelled) {
                                Logger.warn();
                                throw new DownloadException(strings[6]);
                            } else {
                                bufos.write(bArr, 0, rc);
                                haveWrites += rc;
                                this.downloadedBytes = haveWrites;
                                this.totalBytes = retry;
                            }
                        }
                        bufos.flush();
                        Logger.debug();
                        if (file3.length() == retry && FileVerifier.verify(checkSum, file3)) {
                            this.resumeState.remove(url);
                            if (callback != null) {
                                callback.onFileReady(file3.getAbsolutePath(), false);
                            }
                            ret = 1;
                        } else {
                            Logger.warn();
                            // As in the fresh path, the stored length is kept, so the next attempt
                            // resumes into a recreated empty file from offset 0.
                            if (!file3.delete()) {
                                Logger.error();
                                return -2;
                            }
                            return 2;
                        }
                    } catch (NumberFormatException e16) {
                        Logger.logException();
                        return -2;
                    } catch (ClientProtocolException e17) {
                        Logger.logException();
                        return -2;
                    } catch (IllegalStateException e18) {
                        Logger.logException();
                        return -2;
                    } catch (FileNotFoundException e19) {
                        Logger.logException();
                        return -2;
                    } catch (IOException e20) {
                        Logger.logIoException();
                        return -1;
                    } catch (DownloadException e21) {
                        Logger.logDownloadException();
                        return -2;
                    } finally {
                        closeStreams(in1, bufin1, fos1, bufos, entity);
                    }
                }
            } else {
                new StringBuilder(strings[11]).append(url).append(strings[14]).append(dir).append(strings[8]).append(file);
                Logger.error();
                ret = -2;
            }
            return ret;
        } catch (Throwable th3) {
            // Anything not handled above, such as a NumberFormatException in the existing-file
            // check, leaves the method unchanged and unwrapped.
            throw sneakyThrow(th3);
        }
    }

    private static boolean isInsideDir(String dir, String name) {
        try {
            // Canonical paths resolve ".." segments and symbolic links before the comparison.
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // The trailing separator keeps a sibling such as /a/bc from passing for base /a/b, and
            // it rejects a name that resolves to the directory itself.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the directory.
            return false;
        }
    }

    private static long parseContentLength(HttpResponse response) throws DownloadException {
        Header header = response.getFirstHeader(strings[23]);
        // A missing header counts as 0 and, like a negative value, raises DownloadException; a
        // non-numeric value raises NumberFormatException from Long.valueOf.
        long length = header == null ? 0 : Long.valueOf(header.getValue());
        if (length <= 0) {
            throw new DownloadException(strings[24]);
        }
        return length;
    }

    private static HttpGet buildRequest(String url, long start) {
        HttpGet httpReq = new HttpGet(url);
        // Two fixed headers from the table are sent on every request.
        httpReq.addHeader(strings[5], strings[3]);
        httpReq.addHeader(strings[2], strings[4]);
        // The third header carries the byte offset after a fixed prefix and is added only for
        // offsets of 0 or more.
        if (start >= 0) {
            httpReq.addHeader(strings[1], new StringBuilder(strings[0]).append(start).append("").toString());
        }
        return httpReq;
    }

    private static DefaultHttpClient newHttpClient() {
        // Each request builds its own client, with no connection reuse across attempts.
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, strings[19]);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        // Both the connect and socket timeouts are 30 seconds, so a stalled read fails as an
        // IOException and maps to -1.
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        return httpClient;
    }

    private static void closeStreams(InputStream in, BufferedInputStream bufin, FileOutputStream fos, BufferedOutputStream bufos, HttpEntity entity) {
        // The buffered output is closed before the file stream, so bytes still buffered are
        // written to the file before the file stream closes; close errors are ignored.
        if (bufos != null) {
            try {
                bufos.close();
            } catch (IOException e) {
            }
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e2) {
            }
        }
        if (bufin != null) {
            try {
                bufin.close();
            } catch (IOException e3) {
            }
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e4) {
            }
        }
        if (entity != null) {
            try {
                // consumeContent releases the HTTP entity after its streams are closed; its
                // failures are ignored like the rest.
                entity.consumeContent();
            } catch (IOException e5) {
            }
        }
    }

    public static boolean isFinished(int status) {
        // True for the constructor's final failure status 2 and not-found status 3, and false for
        // status 1, sent on cancellation or when running is cleared.
        return 2 == status || 3 == status;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as it is;
        // the RuntimeException return type lets callers write throw and show the compiler that the
        // method exits.
        throw (T) thrown;
    }
}
