package app.tracker.report.base;

/**
 * A module's setup report; the content is what the dispatcher writes out.
 */
public abstract class ReportBase {
    protected String moduleName;

    /**
     * EventDispatcher.dispatch logs this text exactly as it is returned.
     */
    public abstract String getReportContent();
}
