/*
 * Builds a ThreadFactory that wraps a backing factory, the JDK default here, and sets the name,
 * daemon flag, priority and uncaught-exception handler only on the settings that are not null.
 * build copies the builder's settings into final locals, so changing the builder afterwards does
 * not alter a factory already built. Names come from the format and a per-factory counter.
 */
package sdk.concurrent;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {
    private String nameFormat;
    private Boolean daemon;
    private Integer priority;
    private Thread.UncaughtExceptionHandler uncaughtHandler;
    private ThreadFactory backingFactory;

    public ThreadFactoryBuilder() {
        this.nameFormat = null;
        this.daemon = null;
        this.priority = null;
        this.uncaughtHandler = null;
        this.backingFactory = null;
    }

    private static ThreadFactory
    buildThreadFactory(final ThreadFactoryBuilder builder) {
        final String format = builder.nameFormat;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final Thread.UncaughtExceptionHandler handler = builder.uncaughtHandler;
        ThreadFactory backing = builder.backingFactory;
        if (backing == null) {
            backing = Executors.defaultThreadFactory();
        }

        final ThreadFactory baseFactory = backing;
        // Each built factory has its own counter, so two factories with the same format both start
        // at 0.
        final AtomicLong count = format != null ? new AtomicLong(0L)
                                                : null;
        return new ThreadFactory() {
            @Override
            public Thread
            newThread(Runnable runnable) {
                Thread thread = baseFactory.newThread(runnable);
                if (format != null) {
                    // Example: the format "heart_beat-pool-%d" names the first thread
                    // heart_beat-pool-0 and the next heart_beat-pool-1.
                    thread.setName(ThreadFactoryBuilder
                                           .format(format, count.getAndIncrement()));
                }

                if (daemon != null) {
                    thread.setDaemon(daemon);
                }

                if (priority != null) {
                    thread.setPriority(priority);
                }

                if (handler != null) {
                    thread.setUncaughtExceptionHandler(handler);
                }

                return thread;
            }
        };
    }

    private static String format(String format, Object... args) {
        // Locale.ROOT keeps the digits in thread names the same whatever the device locale is.
        return String.format(Locale.ROOT, format, args);
    }

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // Fails early on an invalid format
        format(nameFormat, 0);
        // A format with no placeholder is accepted, and every thread then gets the same name.
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        return buildThreadFactory(this);
    }
}
