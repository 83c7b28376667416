package app.tracker.event;

import app.tracker.report.base.ReportBase;
import app.util.Logger;

/**
 * Delivers the modules' setup reports to the log.
 */
public class EventDispatcher {

    public static void dispatch(ReportBase report) {
        // A null report is dropped, and nothing is logged for it.
        if (report != null) {
            Logger.info("ToSdk", report.getReportContent());
        }
    }
}
