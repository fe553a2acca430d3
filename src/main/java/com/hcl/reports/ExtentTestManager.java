/*
 * Gives each thread its own current Extent test, created from the shared report and read back by
 * reporting code on that thread.
 */
package com.hcl.reports;

import com.relevantcodes.extentreports.ExtentReports;
import com.relevantcodes.extentreports.ExtentTest;

public class ExtentTestManager {
    public static ThreadLocal<ExtentTest> extentTest = new ThreadLocal<ExtentTest>(); //thread local storage for tests
    /**
     * Read once at class initialization, so ExtentReportManager.createInstance must run before
     * this class is first used.
     */
    private static ExtentReports m_extentReport =  ExtentReportManager.getInstance();

    public static synchronized ExtentTest getTestThread(){
        return extentTest.get();
    }

    public static synchronized ExtentTest createTest(String name, String description){
        ExtentTest test = m_extentReport.startTest(name,description);
        extentTest.set(test);
        return getTestThread();
    }

    public static synchronized ExtentTest createTest(String name){
        ExtentTest test = m_extentReport.startTest(name);
        extentTest.set(test);
        return getTestThread();
    }
}
