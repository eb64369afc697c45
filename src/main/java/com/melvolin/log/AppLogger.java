/*
 * Writes formatted log lines to logcat and to files under the app's log directory: a main log with
 * a backup, an error log, a report file of fixed 5120-byte records, and a reporting file holding
 * the record currently handed out. init must run first, because file writes and report calls
 * return early until it finds external storage mounted, sets enabled and starts the writer thread.
 * Ordinary lines are queued to that background thread as message codes 0 (main log) and 3 (error
 * log), which go to LogMessageCallback, while critical lines are written on the calling thread.
 * Every file operation locks on the logDir string, so the writer thread, callers and posted tasks
 * never touch the files at the same time. rotateLog moves the main log into the backup and appends
 * records to the report file; readReport hands those records out one at a time.
 */
package com.melvolin.log;

import Ice.Util;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.common.util.ByteCodec;
import com.common.util.StringUtil;
import com.melvolin.conference.AppEnv;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

public final class AppLogger {
    /**
     * Shared formatter for the bracketed timestamp, with milliseconds, that begins every line.
     */
    public static final SimpleDateFormat timeFormat=new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS]");
    /**
     * Threshold for logInternal; while it is DBG, lines are also echoed to logcat and stack traces
     * are printed.
     */
    private static LogLevel level=LogLevel.DBG;
    /**
     * Besides naming the directory, this string is the lock object for every file read and write
     * below.
     */
    static final String logDir;
    /**
     * These stay null until init finds storage mounted, and every method that uses them first
     * checks enabled.
     */
    private static File logFile=null, errLogFile=null, reportFile=null;
    static File reportingFile=null;
    /**
     * True only after a successful init, and the gate for all file writing and report reading.
     */
    private static boolean enabled=false;
    // handler bound to the thread that loads this class
    static Handler mainHandler=new Handler();

    /**
     * Background thread that receives queued lines so callers do not block on file I/O.
     */
    private static HandlerThread writerThread;
    private static Handler writerHandler;

    static {
        // The directory name ends with a slash, and the files are created inside it with new
        // File(logDir, name).
        logDir=AppEnv.appDir+"/log/";
    }

    /**
     * If storage is not mounted, only the level changes: nothing is written to files, and submit
     * and clearReportingFile do nothing.
     */
    public static void init(LogLevel lvl) {
        level=lvl;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir=new File(logDir);
            if (!dir.exists())
                dir.mkdirs();
            logFile=new File(logDir, "log.log");
            errLogFile=new File(logDir, "errlog.log");
            reportFile=new File(logDir, "report.log");
            reportingFile=new File(logDir, "reporting");

            // Sends the Ice runtime's process logging to IceLogger.
            Util.setProcessLogger(new IceLogger());

            enabled=true;
            writerThread=new HandlerThread("LogWriter");
            writerThread.start();
            // Messages and tasks posted here run one by one, in order, on the writer thread;
            // messages are dispatched to LogMessageCallback.
            writerHandler=new Handler(writerThread.getLooper(), new LogMessageCallback());
        }
    }

    /**
     * Each level method passes the caller's thread id, which formatMessage places after the module
     * name.
     */
    public static void debug(String module, String message) {
        logInternal(LogLevel.DBG, module, Thread.currentThread().getId(), message);
    }

    public static void info(String module, String message) {
        logInternal(LogLevel.INF, module, Thread.currentThread().getId(), message);
    }

    public static void warn(String module, String message) {
        logInternal(LogLevel.WAR, module, Thread.currentThread().getId(), message);
    }

    public static void error(String module, String message) {
        logInternal(LogLevel.ERR, module, Thread.currentThread().getId(), message);
    }

    /**
     * Skips logInternal, so the level threshold and logcat echo do not apply, but as ERR the line
     * is still queued to both the main and error logs.
     */
    public static void errorThrowable(String module, Throwable throwable) {
        printStack(throwable);
        writeMessage(LogLevel.ERR, module, Thread.currentThread().getId(), StringUtil.getStackTraceString(throwable), false);
    }

    /**
     * Sets immediate, so the trace is on disk in the main log before this returns; it does not
     * reach the error log, which takes only ERR.
     */
    public static void critical(String module, Throwable throwable) {
        printStack(throwable);
        writeMessage(LogLevel.CRIT, module, Thread.currentThread().getId(), StringUtil.getStackTraceString(throwable), true);
    }

    public static void clearReportingFile() {
        // The task runs on the writer thread after every line already queued; before init there
        // is no writer thread and nothing to clear.
        if (writerHandler!=null)
            writerHandler.post(new ReportingFileCleaner());
    }

    // prepends data to the report file
    public static void writeReport(byte[] data) {
        synchronized (logDir) {
            if (!enabled)
                return;

            FileInputStream is=null;
            DataInputStream dis=null;
            FileOutputStream os=null;
            DataOutputStream dos=null;
            try {
                // If report.log does not exist yet, this open throws, the catch swallows it and
                // the data is not written.
                is=new FileInputStream(reportFile);
                dis=new DataInputStream(is);
                // The new content is built in report.log.bak and then swapped in, so the old file
                // stays intact until the copy is finished.
                File temp=new File(reportFile.getAbsolutePath()+".bak");
                os=new FileOutputStream(temp);
                dos=new DataOutputStream(os);
                // The new data goes first and the old content is copied after it, which puts the
                // newest data at the front.
                dos.write(data);

                byte[] block=new byte[5*1024];
                int read;
                while ((read=dis.read(block))>0) {
                    dos.write(block, 0, read);
                }
                // The old file is deleted before the rename so the temp file can take its name.
                reportFile.delete();
                temp.renameTo(reportFile);
            }
            catch (Exception e) {
            }
            finally {
                try {
                    if (dis!=null)
                        dis.close();
                    if (is!=null)
                        is.close();
                    if (dos!=null)
                        dos.close();
                    if (os!=null)
                        os.close();
                }
                catch (IOException e){
                }
            }
        }
    }

    private static void logInternal(LogLevel level, String module, long threadId, String message) {
        // A null module drops the message silently, but a null message is logged as empty.
        if (module==null)
            return;

        if (message==null)
            message="";

        // Messages whose level comes before the configured one in LogLevel's declaration order are
        // dropped.
        if (level.ordinal()<AppLogger.level.ordinal())
            return;

        // The logcat echo depends on the configured level and not on the message level, so once
        // the threshold is above DBG nothing goes to logcat.
        if (AppLogger.level==LogLevel.DBG) {
            switch (level) {
                case DBG:
                    Log.d(module, message);
                    break;
                case INF:
                    Log.i(module, message);
                    break;
                case WAR:
                    Log.w(module, message);
                    break;
                case ERR:
                    Log.e(module, message);
                    break;
                case CRIT:
                    Log.e(module, message);
                    break;
            }
        }

        // Non-critical messages always take the queued path.
        writeMessage(level, module, threadId, message, false);
    }

    private static void writeMessage(LogLevel level, String module, long threadId, String message, boolean immediate) {
        // Before init, or without mounted storage, nothing reaches a file.
        if (!enabled)
            return;

        String line=formatMessage(level, module, message, threadId);

        // With immediate set, as critical() passes, the line is written on the calling thread before
        // returning; otherwise it is queued to the writer thread as message 0.
        if (immediate) {
            appendLogFile(line);
        }
        else {
            // Without a writer thread the line is dropped rather than written synchronously.
            if (writerHandler==null)
                return;
            Message msg=writerHandler.obtainMessage(0);
            msg.obj=line;
            msg.sendToTarget();
        }

        // Error lines are written a second time to the error log so readAndClearErrors can collect
        // them apart from the main log.
        if (level==LogLevel.ERR) {
            if (immediate) {
                appendErrorFile(line);
            }
            else {
                Message msg=writerHandler.obtainMessage(3);
                msg.obj=line;
                msg.sendToTarget();
            }
        }
    }

    private static void printStack(Throwable throwable) {
        if (level==LogLevel.DBG)
            throwable.printStackTrace();
    }

    /**
     * For module Net, thread 12 and message "a\nb", this gives the timestamp, then the level in
     * brackets, then "[Net:12] a\rb".
     */
    public static String formatMessage(LogLevel level, String module, String message, long threadId) {
        StringBuffer line=new StringBuffer();
        line.delete(0, line.length());
        line.append(StringUtil.formatNow(timeFormat));
        line.append("[").append(level.toString()).append("]");
        line.append("[").append(module).append(":").append(threadId).append("] ");
        // Replacing newlines with carriage returns keeps a multi-line message, such as a stack
        // trace, on one line of the file.
        line.append(message.replace("\n", "\r"));
        return line.toString();
    }

    /**
     * Called with the logDir lock held, so it cannot interleave with rotateLog or the report
     * readers.
     */
    static void appendLogFile(String line) {
        synchronized (logDir) {
            FileWriter writer=null;
            BufferedWriter bw=null;
            try {
                // Past 1 MiB the log becomes log.log.bak, replacing any earlier backup, and a
                // fresh log.log is started.
                if (logFile.length()>1024*1024) {
                    File bLog=new File(logDir, "log.log.bak");
                    if (bLog.exists())
                        bLog.delete();
                    logFile.renameTo(bLog);
                    writer=new FileWriter(logFile, false);
                }
                else {
                    writer=new FileWriter(logFile, true);
                }
                // The file is opened and closed for every line, so no open handle outlives the
                // call.
                bw=new BufferedWriter(writer);
                bw.write(line);
                bw.newLine();
            }
            catch (IOException e) {
            }
            finally {
                try {
                    if (bw != null)
                        bw.close();
                    if (writer != null)
                        writer.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

    /**
     * Unlike the main log, the error log has no backup: past 10 KiB it is overwritten, so older
     * errors are lost.
     */
    static void appendErrorFile(String line) {
        synchronized (logDir) {
            FileWriter writer=null;
            BufferedWriter bw=null;
            try {
                if (errLogFile.length()>10*1024)
                    writer=new FileWriter(errLogFile, false);
                else
                    writer=new FileWriter(errLogFile, true);
                bw=new BufferedWriter(writer);
                bw.write(line);
                bw.newLine();
            }
            catch (IOException e) {
            }
            finally {
                try {
                    if (bw!=null)
                        bw.close();
                    if (writer!=null)
                        writer.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

    // moves the log into the backup file and appends it to the report file as encoded fixed-size blocks
    static void rotateLog(boolean force, boolean checkSize) {
        // Callers choose between an unconditional rotation (force) and one that happens only once
        // the log has reached a size.
        synchronized (logDir) {
            if (!enabled)
                return;

            int len=1024*5;
            // && binds tighter than ||, so this reads force || (checkSize && size >= 5120); with
            // checkSize set, a 6000-byte log rotates and a 4000-byte one does not.
            if (force || checkSize && logFile.length() >= len) {
                File bLog = new File(logDir, "log.log.bak");
                // Both limits are 2 MiB; the report file is deleted outright, dropping any records
                // not yet read.
                if (bLog.length() > 1024 * 1024 * 2)
                    bLog.delete();

                if (reportFile.length()>1024*1024*2)
                    reportFile.delete();

                FileReader reader = null;
                FileOutputStream stream=null, reportOut=null;
                try {
                    int count = 0;
                    // At most 3 UTF-8 bytes a char, so a chunk is at most 3840 bytes and its
                    // encoded form fits one record.
                    char[] cbuf = new char[len/4];
                    reader = new FileReader(logFile);
                    stream=new FileOutputStream(bLog, true);
                    reportOut=new FileOutputStream(reportFile, true);
                    // The log is read in chunks of up to 1280 chars; each chunk goes raw to the
                    // backup and encoded into its own zero-filled 5120-byte record in the report
                    // file, which readReport later takes one record at a time.
                    while ((count = reader.read(cbuf)) > 0) {
                        // Chunks are cut at character boundaries, so no multi-byte UTF-8 sequence
                        // is split across two records.
                        byte[] chunk=new String(cbuf, 0, count).getBytes("UTF-8");
                        stream.write(chunk);
                        // Each record is a new zeroed array, so the bytes after the encoded data
                        // stay zero.
                        byte[] record=new byte[len];
                        byte[] compressed= ByteCodec.compress(chunk);
                        for (int i=0; i<compressed.length; i++)
                            record[i]=compressed[i];
                        reportOut.write(record);
                    }
                    // The log is deleted only after the whole copy succeeds; the next
                    // appendLogFile creates it again.
                    logFile.delete();
                }
                catch (IOException e) {
                }
                finally {
                    try {
                        if (reader!=null)
                            reader.close();
                        if (stream!=null)
                            stream.close();
                        if (reportOut!=null)
                            reportOut.close();
                    }
                    catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Returns null when disabled or when no error log exists, and otherwise the file's whole text.
     */
    static String readAndClearErrors() {
        synchronized (logDir) {
            if (!enabled)
                return null;

            String result=null;

            if (errLogFile.exists()) {
                StringBuffer sb=new StringBuffer();
                FileReader reader=null;
                try {
                    reader=new FileReader(errLogFile);
                    char[] buffer=new char[1024];
                    int length=0;
                    while ((length=reader.read(buffer, 0, buffer.length))!=-1) {
                        sb.append(buffer, 0, length);
                    }
                }
                catch (Exception e) {
                }
                finally {
                    try {
                        if (reader!=null)
                            reader.close();
                    }
                    catch (IOException e) {
                    }
                }

                // The file is deleted only if something was read, and the text is returned even if
                // reading stopped partway.
                if (sb.length()>0)
                    errLogFile.delete();
                result=sb.toString();
            }

            return result;
        }
    }

    // returns the block in the reporting file, or takes the next block from the report file
    static byte[] readReport() {
        // Returns null when disabled or when no record is available.
        synchronized (logDir) {
            if (!enabled)
                return null;

            byte[] result=null;

            // While the reporting file is non-empty, each call returns that same record and leaves
            // the report file untouched.
            if (reportingFile.exists() && reportingFile.length()>0) {
                // A short read leaves the rest of the array zero; the return inside try still runs
                // finally, which closes the stream.
                result=new byte[1024*5];
                FileInputStream fis=null;
                try {
                    fis=new FileInputStream(reportingFile);
                    fis.read(result);
                    return result;
                }
                catch (Exception e) {
                    // A failed read falls through to taking a new record from the report file.
                    result=null;
                }
                finally {
                    if (fis!=null) {
                        try {
                            fis.close();
                        }
                        catch (IOException e) {
                        }
                    }
                }
            }

            FileInputStream is=null;
            DataInputStream dis=null;
            DataOutputStream reportingOut=null;
            FileOutputStream os=null;
            DataOutputStream dos=null;
            try {
                is=new FileInputStream(reportFile);
                dis=new DataInputStream(is);

                byte[] block=new byte[5*1024];
                // A missing or empty report file leaves result null.
                if (dis.read(block)>0) {
                    // A copy is needed because block is reused as the buffer for copying the
                    // remaining records below.
                    result=block.clone();
                    // move the first block into the reporting file and drop it from the report file
                    reportingOut=new DataOutputStream(new FileOutputStream(reportingFile));
                    reportingOut.write(block);
                    // The remaining records are rewritten through a temp file, the same swap
                    // writeReport uses.
                    File temp=new File(reportFile.getAbsolutePath()+".bak");
                    os=new FileOutputStream(temp);
                    dos=new DataOutputStream(os);
                    int read;
                    while ((read=dis.read(block)) > 0) {
                        dos.write(block, 0, read);
                    }
                    reportFile.delete();
                    temp.renameTo(reportFile);
                }
            }
            catch (Exception e) {
            }
            finally {
                try {
                    if (dis!=null)
                        dis.close();
                    if (is!=null)
                        is.close();
                    if (dos!=null)
                        dos.close();
                    if (os!=null)
                        os.close();
                    if (reportingOut!=null)
                        reportingOut.close();
                }
                catch (IOException e){
                }
            }

            return result;
        }
    }

    /**
     * The task is queued behind every line already sent to the writer thread; it returns false
     * before init or when callback is null.
     */
    public static boolean submit(LogTextCallback callback) {
        if (callback!=null && writerHandler!=null) {
            writerHandler.post(new ErrLogTask(callback));
            return true;
        }
        return false;
    }

    /**
     * Same queuing and return rules as the other submit overload, but this one runs DetailLogTask
     * with the byte callback.
     */
    public static boolean submit(LogBytesCallback callback) {
        if (callback!=null && writerHandler!=null) {
            writerHandler.post(new DetailLogTask(callback));
            return true;
        }
        return false;
    }
}
