/*
 * Keeps the run's single ExtentReports and the folder of its file, which screenshot code uses.
 */
package com.hcl.reports;

import com.relevantcodes.extentreports.ExtentReports;

public class ExtentReportManager {
    static ExtentReports m_extentReport;
    public static String reportPath;
    public static ExtentReports getInstance(){
        return m_extentReport;
    }

    public static synchronized ExtentReports createInstance(String fileName){
        // Keeps text through the last slash: "out/run.html" gives "out/". With no slash, -1+1 is 0
        // and the path is empty.
        reportPath = fileName.substring(0, fileName.lastIndexOf("/")+1);
        m_extentReport = new ExtentReports(fileName);
        return m_extentReport;
    }
}
