// Stand-in for Bytedance applog's ILogger (not the vendor's code): a marker interface with no methods,
// because the project instantiates it as `new ILogger() {}`.
package com.bytedance.applog;

public interface ILogger {
}
