/*
 * Report entry for the attribution module, holding a result flag, an error message and the config.
 * For example, success false with errorMsg "x" renders the bracketed module name, then
 * "Status：FAIL", "errorMsg：x", and finally the config's toString lines.
 */
package app.action.report;

import app.action.ActionConfig;

import app.tracker.report.base.ReportBase;

public class ActionReport extends ReportBase {
    public boolean success;
    public String errorMsg;
    public ActionConfig config;
    public ActionReport(ActionConfig config){
        super();
        moduleName = "ACTION";
        this.config = config;
    }
    @Override
    public String getReportContent(){
        StringBuilder content = new StringBuilder();
        content.append("【");
        content.append(moduleName);
        content.append("】");
        content.append("\n");
        content.append("Status：");
        content.append(success?"SUCCESS":"FAIL");
        content.append("\n");
        // The error line is written only on failure, so errorMsg is ignored when success is true.
        if (!success){
            content.append("errorMsg：");
            content.append(errorMsg);
            content.append("\n");
        }
        // With a null config the text ends after the status lines.
        if (config != null){
            content.append(config.toString());
        }
        return content.toString();
    }
}
