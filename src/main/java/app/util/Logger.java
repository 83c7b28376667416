/*
 * Writes Android log messages, prefixed with the caller's file, line and method, when logging is
 * switched on. Each public method checks enabled and the fixed threshold, which at 5 lets every
 * level through. log then joins the arguments, finds the caller from the stack, builds the prefix
 * and splits long text into chunks, and printLog maps the numeric level to a Log method.
 */
package app.util;

import android.util.Log;

public class Logger {
    public static boolean enabled;

    private static int level = 5;

    /**
     * Joins the arguments with " # ": ("a", 1, null) becomes "a # 1 # null", and no arguments give
     * an empty string.
     */
    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        int len = args.length;
        if (len > 0) {
            sb.append(args[0]);
            for (int i = 1; i < len; i++) {
                sb.append(" # ").append(args[i]);
            }
        }
        return sb.toString();
    }

    // 级别: 1=error 2=warn 3=info 4=debug 5=verbose
    private static void printLog(int level, String tag, String msg) {
        // Levels outside 1 to 5 print nothing.
        switch (level) {
            case 5:
                Log.v(tag, msg);
                break;
            case 4:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 2:
                Log.w(tag, msg);
                break;
            case 1:
                Log.e(tag, msg);
                break;
        }
    }

    private static void log(int level, String tag, Object... messages) {
        String msg = join(messages);

        // pick up file name, method name and line number of the original caller
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Index 4 is taken as the frame that called the public logging method, which holds only
        // while log is called directly from debug, info, warn or error.
        String fileName = elements[4].getFileName();
        String methodName = elements[4].getMethodName();
        int line = elements[4].getLineNumber();

        // if tag is not defined, use file name as tag
        if (tag == null) {
            tag = fileName;
        }
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);

        // 格式: [ (文件名:行号)#方法名 ] 消息
        String logmsg = "[ (" + fileName + ":" + line + ")#" + methodName + " ] " + msg;
        int length = logmsg.length();

        // 对消息体分片长度 3K左右
        int MaxLogSize = 3200;
        if (length > MaxLogSize) {
            // Example: a 7000-character message gives chunkCount 2 and chunks 0–3200, 3200–6400
            // and 6400–7000, the last one cut short because max exceeds length.
            int chunkCount = length / MaxLogSize;     // integer division
            for (int i = 0; i <= chunkCount; i++) {
                int j = i + 1;
                int max = (j) * MaxLogSize;
                int min = (i) * MaxLogSize;
                String sub;
                sub = max >= length ? logmsg.substring(min) : logmsg.substring(min, max);
                printLog(level, tag, sub);
            }
        } else {
            printLog(level, tag, logmsg);
        }

    }

    public static void debug(String tag, Object... messages) {
        if (enabled && level >= 4) {
            log(4, tag, messages);
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void error(String tag, Object... messages) {
        if (enabled && level >= 1) {
            log(1, tag, messages);
        }
    }

    public static void info(String tag, Object... messages) {
        if (enabled && level >= 3) {
            log(3, tag, messages);
        }
    }

    public static void warn(String tag, Object... messages) {
        if (enabled && level >= 2) {
            log(2, tag, messages);
        }
    }
}
