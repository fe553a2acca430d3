/*
 * Wraps TestNG checks so each outcome goes to the logger and to the current thread's Extent test,
 * with screenshots attached. Every verify method first runs a hard Assert. On success it logs
 * PASS, adding a capture only when the default snapshot setting is on. On failure it hands the
 * error to the given ExceptionTracker, always attaches a capture, logs FAIL and replays the check
 * on the shared SoftAssert so the test goes on. The ApplicationProperties singleton supplies the
 * driver, the setting and the SoftAssert. All methods are static synchronized, so parallel test
 * threads take turns on one class-wide lock.
 */
package com.hcl.common.utils;

import com.hcl.common.enums.Apps;
import com.hcl.common.i18nsupport.Utilities;
import com.hcl.reports.ExtentReportManager;
import com.hcl.reports.ExtentTestManager;
import com.relevantcodes.extentreports.LogStatus;

import java.io.File;
import java.util.Date;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.testng.Assert;
import org.testng.asserts.SoftAssert;

import ru.yandex.qatools.ashot.AShot;
import ru.yandex.qatools.ashot.Screenshot;
import ru.yandex.qatools.ashot.shooting.ShootingStrategies;

public class Verify
{

	/**
	 * Shared by all static methods; passes are logged at info level and assertion failures at
	 * error level.
	 */
	protected static final Logger logger = LoggerFactory.getLogger(Verify.class);

    /**
     * Set from the ApplicationProperties singleton when an instance is built.
     */
    public SoftAssert softAssert;

    public Verify()
    {
        softAssert = ApplicationProperties.getInstance().getSoftAssert();
    }

    /**
     * Passes when condition is true. The catch turns a failed hard assert into a reported,
     * non-fatal failure. Only AssertionError is caught, so anything else still reaches the test,
     * such as a NullPointerException when getTestThread returns null because this thread never
     * created a test. Example: with the snapshot setting off, true yields one PASS entry holding
     * errorMessage; false yields a FAIL entry with a capture.
     */
    public synchronized static void verifyTrue(ExceptionTracker tracker,String errorMessage, boolean condition)
    {
        try
        {
            // The throw from this hard assert is what picks the pass or the fail branch;
            // errorMessage is the report text either way.
            Assert.assertTrue(condition, errorMessage);
            // Passing checks get a capture only when this setting is on; the failure branch
            // captures regardless.
            if (ApplicationProperties.getInstance().getDefaultSnapshotEnabled())
            {
                logger.info(errorMessage);
                String screenshot_path = captureScreenshot(Apps.CHERWELL);
                // addScreenCapture turns the saved path into report markup that embeds the image,
                // appended after the message.
                String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage + " : " + image);
            }

            else
            {
                logger.info(errorMessage);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage);
            }
        } catch (AssertionError e)
        {
       	 // The AssertionError, carrying TestNG's expected/found text, reaches the caller's tracker
       	 // before any reporting is done.
       	 tracker.addException(e);
            logger.error(e.getMessage());
            String screenshot_path = captureScreenshot(Apps.CHERWELL);
            String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
            ExtentTestManager.getTestThread().log(LogStatus.FAIL, errorMessage+ " : " + image);
            // The same check fails again here and is recorded rather than thrown, so the test
            // keeps running; the failure surfaces when assertAll is called on that SoftAssert.
            ApplicationProperties.getInstance().getSoftAssert().assertTrue(condition, errorMessage);
        }
    }

    /**
     * Same flow as verifyTrue, passing when condition is false.
     */
    public synchronized static void verifyFalse(ExceptionTracker tracker,String errorMessage, boolean condition)
    {
        try
        {
            Assert.assertFalse(condition, errorMessage);
            if (ApplicationProperties.getInstance().getDefaultSnapshotEnabled())
            {
                logger.info(errorMessage);
                String screenshot_path = captureScreenshot(Apps.CHERWELL);
                String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage + " : " + image);
            }

            else
            {
                logger.info(errorMessage);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage);
            }
        } catch (AssertionError e)
        {
        	tracker.addException(e);
            logger.error(e.getMessage());
            String screenshot_path = captureScreenshot(Apps.CHERWELL);
            String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
            ExtentTestManager.getTestThread().log(LogStatus.FAIL, errorMessage+ " : " + image);
            ApplicationProperties.getInstance().getSoftAssert().assertFalse(condition, errorMessage);
        }
    }

    /**
     * Parameters arrive as (expected, actual) but are passed to TestNG as (actual, expected), its
     * own order, so the failure text labels each value correctly.
     */
    public synchronized static void verifyEquals(ExceptionTracker tracker,String errorMessage, Object expected, Object actual)
    {
        try
        {
            Assert.assertEquals(actual, expected, errorMessage);
            if (ApplicationProperties.getInstance().getDefaultSnapshotEnabled())
            {
                logger.info(errorMessage);
                String screenshot_path = captureScreenshot(Apps.CHERWELL);
                String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage + " : " + image);
            }

            else
            {
                logger.info(errorMessage);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage);
            }
        } catch (AssertionError e)
        {
        	tracker.addException(e);
            logger.error(e.getMessage());
            String screenshot_path = captureScreenshot(Apps.CHERWELL);
            String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
            ExtentTestManager.getTestThread().log(LogStatus.FAIL, errorMessage+ " : " + image);
            ApplicationProperties.getInstance().getSoftAssert().assertEquals(actual, expected, errorMessage);
        }

    }

    /**
     * TestNG's assertNotEquals compares its two arguments symmetrically, so their order does not
     * change the outcome.
     */
    public synchronized static void verifyNotEquals(ExceptionTracker tracker,String errorMessage, Object notExpected, Object actual)
    {
        try
        {
            Assert.assertNotEquals(notExpected, actual, errorMessage);
            if (ApplicationProperties.getInstance().getDefaultSnapshotEnabled())
            {
                logger.info(errorMessage);
                String screenshot_path = captureScreenshot(Apps.CHERWELL);
                String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage + " : " + image);
            }

            else
            {
                logger.info(errorMessage);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage);
            }
        } catch (AssertionError e)
        {
        	tracker.addException(e);
            logger.error(e.getMessage());
            String screenshot_path = captureScreenshot(Apps.CHERWELL);
            String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
            ExtentTestManager.getTestThread().log(LogStatus.FAIL, errorMessage+ " : " + image);
            ApplicationProperties.getInstance().getSoftAssert().assertNotEquals(notExpected, actual, errorMessage);
        }
    }

    /**
     * Passes when object is non-null; same reporting flow as verifyTrue.
     */
    public synchronized static void verifyNotNull(ExceptionTracker tracker,String errorMessage, Object object)
    {
        try
        {
            Assert.assertNotNull(object, errorMessage);
            if (ApplicationProperties.getInstance().getDefaultSnapshotEnabled())
            {
                logger.info(errorMessage);
                String screenshot_path = captureScreenshot(Apps.CHERWELL);
                String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage + " : " + image);
            }

            else
            {
                logger.info(errorMessage);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage);
            }
        } catch (AssertionError e)
        {
        	tracker.addException(e);
            logger.error(e.getMessage());
            String screenshot_path = captureScreenshot(Apps.CHERWELL);
            String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
            ExtentTestManager.getTestThread().log(LogStatus.FAIL, errorMessage+ " : " + image);
            ApplicationProperties.getInstance().getSoftAssert().assertNotNull(object, errorMessage);
        }
    }

    /**
     * Passes only when object is null; same reporting flow as verifyTrue.
     */
    public synchronized static void verifyNull(ExceptionTracker tracker,String errorMessage, Object object)
    {
        try
        {
            Assert.assertNull(object, errorMessage);
            if (ApplicationProperties.getInstance().getDefaultSnapshotEnabled())
            {
                logger.info(errorMessage);
                String screenshot_path = captureScreenshot(Apps.CHERWELL);
                String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage + " : " + image);
            }

            else
            {
                logger.info(errorMessage);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage);
            }
        } catch (AssertionError e)
        {
        	tracker.addException(e);
            logger.error(e.getMessage());
            String screenshot_path = captureScreenshot(Apps.CHERWELL);
            String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
            ExtentTestManager.getTestThread().log(LogStatus.FAIL, errorMessage+ " : " + image);
            ApplicationProperties.getInstance().getSoftAssert().assertNull(object, errorMessage);
        }
    }

    /**
     * Takes a full-page capture, saves it as PNG in the report folder and returns the file path.
     * Calls from the verify methods re-enter the same class lock, which Java allows. On any
     * failure, such as a missing driver or an unwritable folder, it logs the problem and returns
     * the exception message in place of a path, and callers pass that string on to
     * addScreenCapture unchanged.
     */
    public static synchronized String captureScreenshot(Apps appName)
    {
        try
        {
            // viewportPasting scrolls one viewport at a time, waiting 1000 ms between scrolls, and
            // stitches the pieces, so content below the fold is included.
            Screenshot fpScreenshot = new AShot().shootingStrategy(ShootingStrategies.viewportPasting(1000))
                    .takeScreenshot(ApplicationProperties.getInstance().getDriver());
            // App name plus a timestamp to the millisecond, so each capture keeps its own file.
            String  screenShotName = appName+Utilities.getInstance().formatDate(new Date(), "MMM-dd-yy-HH-mm-ss-SSS") +  ".png";
            // reportPath comes from ExtentReportManager.createInstance, which must have run first;
            // the image is saved in the same folder as the report file.
            String dest = ExtentReportManager.reportPath + screenShotName;
            ImageIO.write(fpScreenshot.getImage(), "PNG", new File(dest));
            JavascriptExecutor jsDriver = (JavascriptExecutor)ApplicationProperties.getInstance().getDriver();
            // Returns the page to the top after stitching has scrolled it, so later steps do not
            // start from wherever the capture left off.
            jsDriver.executeScript("window.scrollTo(0,0)");
            return dest;
        } catch (Exception e)
        {
            logger.info("Exception while taking screenshot " + e.getMessage());
            return e.getMessage();
        }

    }
    
    /**
     * Same flow as verifyTrue, but captures with captureFocusScreenshot, the driver's own single
     * shot, instead of the scroll-and-stitch shot.
     */
    public synchronized static void verifyTrueForIframe(ExceptionTracker tracker,String errorMessage, boolean condition)
    {
        try
        {
            Assert.assertTrue(condition, errorMessage);
            if (ApplicationProperties.getInstance().getDefaultSnapshotEnabled())
            {
                logger.info(errorMessage);
                String screenshot_path = captureFocusScreenshot(Apps.CHERWELL);
                String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage + " : " + image);
            }

            else
            {
                logger.info(errorMessage);
                ExtentTestManager.getTestThread().log(LogStatus.PASS, errorMessage);
            }
        } catch (AssertionError e)
        {
       	 tracker.addException(e);
            logger.error(e.getMessage());
            String screenshot_path = captureFocusScreenshot(Apps.CHERWELL);
            String image = ExtentTestManager.getTestThread().addScreenCapture(screenshot_path);
            ExtentTestManager.getTestThread().log(LogStatus.FAIL, errorMessage+ " : " + image);
            ApplicationProperties.getInstance().getSoftAssert().assertTrue(condition, errorMessage);
        }
    }
    
    /**
     * Saves the driver's own screenshot, taken without scrolling, and returns its path. Like
     * captureScreenshot, it returns the exception message on any failure.
     */
    public static synchronized String captureFocusScreenshot(Apps appName)
	 {
	     try
	     {
	          
	         TakesScreenshot ts=(TakesScreenshot)ApplicationProperties.getInstance().getDriver();  
	         File source=ts.getScreenshotAs(OutputType.FILE);  
	         String screenShotName = appName+Utilities.getInstance().formatDate(new Date(), "MMM-dd-yy-HH-mm-ss-SSS") +  ".png";
	    	 // user.dir is the JVM's working directory, so this folder depends on where the run
	    	 // started, not on the report location.
	    	 String dest = System.getProperty("user.dir") + "/Screenshots/"+screenShotName; 
	         logger.info("Screenshot destination folder path is->"+dest);
	         File destination = new File(dest);
	         FileUtils.copyFile(source, destination);
	         return dest;
	     }
	     catch (Exception e)
	     {
	         logger.info("Exception while taking screenshot "+e.getMessage());     
	         return e.getMessage();
	     }

	 }
}
