package com.hcl.common.utils;

import com.hcl.common.enums.BrowserName;
import com.hcl.common.enums.Language;

import io.github.bonigarcia.wdm.WebDriverManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.Capabilities;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.safari.SafariDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.testng.asserts.SoftAssert;

/**
 * Properties obtained from application.properties and system properties.
 * Also creates and holds the web driver.
 *
 */
public class ApplicationProperties {
	/**
	 * Seconds. This is the default for the `waitTime` setting and for the page-factory load time.
	 */
	private static final int DEFAULT_COMP_LOAD_TIMEOUT = 7;
	private int m_pageFactoryCompLoadTime = DEFAULT_COMP_LOAD_TIMEOUT;

	static final String CUST_JSON = "cust_json";
	/**
	 * Resolved against `user.dir`, so the working directory decides which file is loaded.
	 */
	static final String FILE = "/../scripts/src/application.properties";
	static final String TEMPDATA = "/../scripts/src/Temp Data";
	static final String URL = "url";
	static final String CI_JENKINS = "ci.jenkins";
	static final String TESTNG_PARALLEL = "testng.parallel";
	static final String BUILDNUMBER = "buildnumber";
	static final String EXCEL_FILENAME = "excel.filename";
	static final String BROWSER = "browser";
	static final String HEADLESS = "headless";
	static final String DEFAULT_REMOTE_EXECUTION = "defaultRemoteExecution";
	static final String WAIT_TIME = "waitTime";
	static final String RETRY_COUNT = "retryCount";
	static final String CHROME_PATH = "chromePath";
	static final String CHROME_DRIVER_PATH = "chromeDriverPath";
	static final String IE_DRIVER_PATH = "ieDriverPath";
	static final String FIREFOX_DRIVER_PATH = "firefoxDriverPath";
	static final String GRID_ENABLED = "gridEnabled";
	static final String GRID_HUB = "gridHub";
	static final String GRID_SIKULI_HOST_NAME = "gridSikuliHostName";
	static final String GRID_SIKULI_IP_NAME = "gridSikuliIPName";
	static final String LANGUAGE = "language";
	static final String INTG_PREFIX = "intg.";
	static final String INTG_BASE_URL = "INTG_BASE_URL";
	static final String CLOSE_BROWSER_ON_EXIT = "closeBrowserOnExit";
	static final String SCREENSHOT_PATH = "screenshotPath";
	static final String LOCALE = "Locale";
	static final String DATA_PATH = "../scripts/data";
	static final String DEFAULT_SNAPSHOT_ENABLED = "defaultSnapshotEnabled";
	static final String DEFAULT_VideoRecording_ENABLED = "defaultVideoRecordingEnabled";

	/**
	 * Holds whichever instance was created last, by any thread. Per-thread lookups go through
	 * `s_instanceMap`.
	 */
	private static ApplicationProperties s_uniqueInstance = null;

	/**
	 * One instance per thread id. Entries are only added or replaced here.
	 */
	private static Map<Long, ApplicationProperties> s_instanceMap = Collections
			.synchronizedMap(new HashMap<Long, ApplicationProperties>());

	protected static final Logger logger = LoggerFactory.getLogger(ApplicationProperties.class);

	String m_url;

	String m_buildNumber;

	/**
	 * Static, so the value set by the most recently constructed instance applies to every thread.
	 */
	private static String m_ciJenkins;

	boolean m_testngparallel;

	String m_excelfilename;

	SoftAssert m_softAssert;

	String m_chromePath;

	String m_chromeDriverPath;
	String m_ieDriverPath;
	String m_firefoxDriverPath;

	boolean m_headless;

	String m_screenshotPath;

	int m_waitTime;

	int m_retryCount;

	boolean m_gridEnabled;

	boolean m_closeBrowserOnExit;

	boolean m_defaultLoginEnabled;

	boolean m_defaultRemoteExecution;

	boolean m_defaultSnapshotEnabled;

	boolean m_defaultVideoRecordingEnabled;

	String m_gridHub;

	String m_gridSikuliHostName;

	String m_gridSikuliIPName;

	String m_custCode;

	private BrowserName m_browser;

	Language m_language;

	WebDriver m_driver;

	Properties m_properties = new Properties();

	boolean m_continueOnMissingEvents;

	/**
	 * Constructor
	 */
	public ApplicationProperties() {
		// Properties must be loaded before any `getLocalSetting` call below, since each one reads
		// `m_properties`. `TimeZone.setDefault` changes the zone for the whole JVM each time an
		// instance is built.
		try {

			// Use IST as the default time zone
			TimeZone.setDefault(TimeZone.getTimeZone("IST"));

			// Get the properties
			try (InputStream propertiesFile = getPropertiesFile()) {
				m_properties.load(propertiesFile);
			}

			// Set first because the browser choice below reads it.
			setCIJenkins(getLocalSetting(CI_JENKINS, null));
			// `parseBoolean(null)` is false, so a missing key means false.
			m_testngparallel = Boolean.parseBoolean(getLocalSetting(TESTNG_PARALLEL, null));
			m_url = getLocalSetting(URL, null);
			m_headless = Boolean.parseBoolean(getLocalSetting(HEADLESS, "false"));
			m_chromePath = getLocalSetting(CHROME_PATH, null);
			m_chromeDriverPath = getLocalSetting(CHROME_DRIVER_PATH, null);
			m_ieDriverPath = getLocalSetting(IE_DRIVER_PATH, null);
			m_firefoxDriverPath = getLocalSetting(FIREFOX_DRIVER_PATH, null);
			// A non-numeric value throws `NumberFormatException`, and the catch below stops
			// construction.
			m_waitTime = Integer.parseInt(getLocalSetting(WAIT_TIME, String.valueOf(DEFAULT_COMP_LOAD_TIMEOUT)));
			m_retryCount = Integer.parseInt(getLocalSetting(RETRY_COUNT, "1"));
			m_excelfilename = getLocalSetting(EXCEL_FILENAME, null);

			m_gridEnabled = Boolean.parseBoolean(getLocalSetting(GRID_ENABLED, "false"));
			m_defaultRemoteExecution = Boolean.parseBoolean(getLocalSetting(DEFAULT_REMOTE_EXECUTION, "false"));
			
			m_defaultSnapshotEnabled = Boolean.parseBoolean(getLocalSetting(DEFAULT_SNAPSHOT_ENABLED, "false"));
			// A null default still yields false.
			m_defaultVideoRecordingEnabled = Boolean.parseBoolean(getLocalSetting(DEFAULT_VideoRecording_ENABLED, null));

			m_gridHub = getLocalSetting(GRID_HUB, null);
			m_gridSikuliHostName = getLocalSetting(GRID_SIKULI_HOST_NAME, null);
			m_gridSikuliIPName = getLocalSetting(GRID_SIKULI_IP_NAME, null);

			if (Boolean.parseBoolean(getCIJenkins())){
				// On CI the browser comes from the `browserName` environment variable, not from
				// the properties file.
				setM_browser(BrowserName.fromString(System.getenv("browserName")));
			}
			else{
				setM_browser(BrowserName.fromString(getLocalSetting(BROWSER, "chrome")));
			}

			// `valueOf` needs the exact enum constant name. Any other value throws, and the
			// catch below stops construction.
			m_language = getLocalSetting(LANGUAGE, null) != null ? Language.valueOf(getLocalSetting(LANGUAGE, null)) : Language.ENGLISH ;

			m_closeBrowserOnExit = Boolean.parseBoolean(getLocalSetting(CLOSE_BROWSER_ON_EXIT, "false"));

			// Throws when the configured path is an existing file, and creates the folder
			// otherwise.
			m_screenshotPath = createScreenshotPath();

			m_buildNumber = getLocalSetting(BUILDNUMBER, null);
		} catch (IOException e) {
			throw new RuntimeException("Failed to load " + FILE + " from classpath", e);
		}catch(Exception e) {
			// For example, when the file is absent, `load(null)` throws `NullPointerException`.
			throw new RuntimeException("Invalid settings in " + FILE, e);
		}
	}

	/**
	 * get property file
	 * 
	 * @return Input stream, or null if the file does not exist
	 */
	InputStream getPropertiesFile() {
		// Returns null when the file does not exist.
		FileInputStream ip = null;
		try {
			System.out.println(System.getProperty("user.dir") + FILE);
			File file = new File(System.getProperty("user.dir") + FILE);

			if(file.exists()) {
				ip = new FileInputStream(file);
				System.out.println("Found");
				}
				else {
					System.out.println("Not Found");
				}
	
		} catch(Exception e) {
			e.printStackTrace();
		}

		return ip;
	}
	
	/**
	 * GetTemp Data file
	 * 
	 * @return file location
	 */
	public String getTempDataFile() {
		return System.getProperty("user.dir") + TEMPDATA;
	}

	/**
	 * Builds the application prefix ("appName.") and prints it.
	 * 
	 * @param appName
	 *            Application name
	 */
	public void setApplicationSpecificProperties(String appName) {
		// "crm" becomes "crm.", and null or "" becomes "".
		appName = (appName != null && appName.length() > 0) ? appName + "." : "";
		System.out.println(appName);
	}

	/**
	 * Allows set soft assertion
	 * 
	 * @param softAssert
	 */
	public void setSoftAssert(SoftAssert softAssert) {
		m_softAssert = softAssert;
	}

	/**
	 * gets soft assertion
	 * 
	 * @return
	 */
	public SoftAssert getSoftAssert() {
		return m_softAssert;
	}

	/**
	 * Returns value of specified setting. Useful for overriding values from
	 * application.properties
	 * 
	 * @param settingName
	 *            Setting name
	 * @param defaultValue
	 *            Default value
	 * @return Setting
	 */
	public String getSetting(String settingName, String defaultValue) {
		// A system property always wins. With remote execution off, the properties file and then
		// the default are used. With it on, only the system property is returned, possibly null,
		// and the default is ignored.
		String value = System.getProperty(settingName);
		if (m_defaultRemoteExecution == false) {
			getLocalSetting(settingName, defaultValue);
			if (value == null) {
				value = m_properties.getProperty(settingName, defaultValue);
				return value;
			}
		}
		return value;
	}

	/**
	 * Get the value of specified local setting from System.getProperty, falling
	 * back to application.properties and then to the default value.
	 *
	 * @param settingName
	 *            Setting
	 * @param defaultValue
	 *            Default value
	 * @return Override value
	 */
	public String getLocalSetting(String settingName, String defaultValue) {
		// Precedence is system property, then properties file, then default. An empty system
		// property still counts as a value.
		String value = System.getProperty(settingName);
		if (value == null) {
			value = m_properties.getProperty(settingName, defaultValue);
		}
		return value;
	}

	/**
	 * Create screenshot path
	 * 
	 * @return Screenshot path
	 */
	String createScreenshotPath() {
		m_screenshotPath = getLocalSetting(SCREENSHOT_PATH, null);
		if (m_screenshotPath != null) {
			File path = new File(m_screenshotPath);
			if (path.exists() && !path.isDirectory()) {
				throw new RuntimeException("Screenshot path " + m_screenshotPath + "must be folder");
			}
			// Create if doesn't exists
			path.mkdirs();
		}
		return m_screenshotPath;
	}

	/**
	 * Gets screenshot path
	 * 
	 * @return Screenshot path
	 */
	public String getScreenshotPath() {
		return m_screenshotPath;
	}

	/**
	 * Set screenshot path
	 * 
	 * @param screenshotPath
	 *            Screenshot path
	 */
	public void setScreenshotPath(String screenshotPath) {
		m_screenshotPath = screenshotPath;
	}

	/**
	 * Get properties
	 * 
	 * @return Properties
	 */
	public Properties getProperties() {
		return m_properties;
	}

	/**
	 * Create and set driver
	 * 
	 * @return Web driver
	 */
	public WebDriver createAndGetDriver() {
		// `setTimeouts` must run after driver creation because it dereferences `m_driver`.
		if (m_gridEnabled) {
			setGridDriver();
		} else {
			setLocalDriver();
		}
		setTimeouts();
		return m_driver;
	}

	/**
	 * Create and set driver
	 * 
	 * @return Web driver
	 */
	public WebDriver createAndGetGridDriverWithSikuliCapability() {
		setGridDriverWithSikuliCapability();
		setTimeouts();
		return m_driver;
	}

	/**
	 * Sets timeouts
	 * 
	 * @param waitTime
	 *            Wait time
	 * @param unit
	 *            Wait time
	 */
	public void setTimeouts(int waitTime, TimeUnit unit) {
		// The same value is applied to both the implicit wait and the script timeout.
		m_driver.manage().timeouts().implicitlyWait(waitTime, unit);
		m_driver.manage().timeouts().setScriptTimeout(waitTime, unit);
	}
	
	/**
	 * Reduces the implicit and script wait time to 50 milliseconds.
	 */
	public void disableWaitTime() {
		// Call `setTimeouts()` to restore the configured wait in seconds.
		setTimeouts(50, TimeUnit.MILLISECONDS);
	}

	/**
	 * Sets timeouts
	 */
	public void setTimeouts() {
		setTimeouts(m_waitTime, TimeUnit.SECONDS);
	}

	/**
	 * Gets single instance
	 * 
	 * @return Application properties
	 */
	public static synchronized ApplicationProperties getInstance() {
		return getInstance(false);
	}

	/**
	 * Gets the instance for the current thread
	 * 
	 * @return Application properties
	 */
	public static synchronized ApplicationProperties getInstance(boolean forceNew) {
		// Thread ids can be reused after a thread ends. A new thread with a reused id then
		// receives the earlier thread's instance.
		long threadId = Thread.currentThread().getId();
		// `forceNew` replaces this thread's instance and its driver reference. The previous driver
		// is not quit here.
		if (forceNew || s_instanceMap.get(threadId) == null) {
			s_uniqueInstance = new ApplicationProperties();
			s_instanceMap.put(threadId, s_uniqueInstance);
		}
		return s_instanceMap.get(threadId);
	}

	private void setGridDriver() {
		setGridDriver(new DesiredCapabilities());
	}


	private void setGridDriverWithSikuliCapability() {
		DesiredCapabilities capabilities = new DesiredCapabilities();
		// A grid hub hands the session only to the node registered under this name.
		capabilities.setCapability("applicationName", m_gridSikuliHostName);
		setGridDriver(capabilities);
	}

	/**
	 * Creates a remote driver at the grid hub for the configured browser
	 * 
	 * @param capabilities
	 *            Capabilities besides the browser name
	 */
	private void setGridDriver(DesiredCapabilities capabilities) {
		capabilities.setBrowserName(getBrowser());
		try {
			m_driver = new RemoteWebDriver(new URL(m_gridHub), capabilities);
		} catch (MalformedURLException e) {
			throw new RuntimeException("Grid hub " + m_gridHub + " is not a URL", e);
		}
	}

	private void setLocalDriver() {
		// The "Browser" system property overrides the configured browser
		if (System.getProperty("Browser") != null) {	
			setM_browser(BrowserName.fromString(System.getProperty("Browser")));
		}
		logger.info("********** Browser >> " + getM_browser() + " *****************");
		
		// Throws `NullPointerException` if no browser was resolved. Chrome and every value not
		// listed take the default branch.
		switch (getM_browser()) {
		case HTMLUNIT:
			DesiredCapabilities capabilities = DesiredCapabilities.htmlUnit();
			capabilities.setJavascriptEnabled(true);
			m_driver = new HtmlUnitDriver(capabilities);
			break;
		case FIREFOX:
			DesiredCapabilities capability = new DesiredCapabilities();
			FirefoxProfile profile = new FirefoxProfile();
			profile.setAcceptUntrustedCertificates(true);
			String _geckoPath;
			// Windows hosts use the `.exe` driver under `user.dir/../scripts/driver`, others the
			// bare binary.
			if (System.getProperty("os.name").contains("Win")) {
				 _geckoPath = System.getProperty("user.dir") + "/../scripts/driver/geckodriver.exe";
			}else {
				 _geckoPath = System.getProperty("user.dir") + "/../scripts/driver/geckodriver";
			}

			
			System.setProperty("webdriver.gecko.driver", _geckoPath);
			profile.setPreference("security.enable_java", true);
			profile.setPreference("plugin.state.java", 2);
			// Value 2 makes Firefox save downloads to `browser.download.dir` instead of a built-in
			// folder.
			profile.setPreference("browser.download.folderList", 2);
			profile.setPreference("browser.helperApps.alwaysAsk.force", false);
			profile.setPreference("browser.download.manager.showWhenStarting", false);
			profile.setPreference("browser.download.dir", getTempDataFile());
			profile.setPreference("browser.helperApps.neverAsk.saveToDisk","bad/type,application/octet-stream,application/pdf,text/xml,text/pdf,text/csv,application/x-msexcel,application/excel,application/zip,application/x-excel,application/vnd.ms-excel,image/png,image/jpeg,text/html,text/plain,application/msword");
			profile.setPreference("pdfjs.disabled", true);

			// to disable plugin extension warning
			profile.setPreference("xpinstall.signatures.required", false);

			capability.setCapability("firefox_profile", profile);
			m_driver = new FirefoxDriver(capability);
			m_driver.manage().window().maximize();
			break;
		case INTERNET_EXPLORER:
			String _iePath = System.getProperty("user.dir") + "/../scripts/driver/IEDriverServer.exe";
			System.setProperty("webdriver.ie.driver", _iePath);
			DesiredCapabilities capabilitiesIE = new DesiredCapabilities();
			capabilitiesIE.setCapability("ignoreProtectedModeSettings", true);

			m_driver = new InternetExplorerDriver(capabilitiesIE);
			m_driver.manage().window().maximize();
			break;
		case SAFARI:
			m_driver = new SafariDriver();
			m_driver.manage().window().maximize();
			break;
		default:
			// Windows uses the bundled `chromedriver.exe`. Other systems let WebDriverManager
			// provide a matching driver.
			if (System.getProperty("os.name").contains("Win")) {
				String _chromePath = System.getProperty("user.dir") + "/../scripts/driver/chromedriver.exe";
				System.setProperty("webdriver.chrome.driver", _chromePath);
			}else {
				WebDriverManager.chromedriver().setup();
			}


			ChromeOptions options = new ChromeOptions();
			options.setHeadless(m_headless);

			options.addArguments("enable-automation");
	        options.addArguments("start-maximized");
	        options.addArguments("--disable-extensions");
	        options.addArguments("disable-infobars");
	        options.addArguments("--disable-gpu"); 
	        options.addArguments("--disable-features=VizDisplayCompositor");
	        // These two flags let Chrome start in containers, where the sandbox or a small
	        // `/dev/shm` can make it crash.
	        options.addArguments("--no-sandbox");
	        options.addArguments("--disable-dev-shm-usage");
			options.setExperimentalOption("useAutomationExtension", false);

		
			Map<String, Object> prefs = new HashMap<String, Object>();
			// Suppresses Chrome's save-password prompts during runs.
			prefs.put("credentials_enable_service", false);
			prefs.put("profile.password_manager_enabled", false);

			options.setExperimentalOption("prefs", prefs);

			
			System.out.println("Initializing driver");
			try {
				m_driver = new ChromeDriver(options);
			}catch (Exception er) {
				throw new RuntimeException("Chrome driver failed to start", er);
			}
			System.out.println("Driver initalized");
			break;
		}
	}

	/**
	 * Gets browser
	 * 
	 * @return browser
	 */
	public String getBrowser() {
		return getM_browser().getBrowser();
	}

	/**
	 * Gets URL
	 * 
	 * @return url
	 */
	public String getURL() {
		return m_url;
	}

	/**
	 * Gets driver
	 * 
	 * @return driver
	 */
	public WebDriver getDriver() {
		return m_driver;
	}

	/**
	 * Gets waittime
	 *
	 * @return waittime
	 */
	public int getWaitTime() {
		return m_waitTime;
	}

	public int getRetryCount() {
		return m_retryCount;
	}


	public void setWaitTime(int waitTime) {
		m_waitTime = waitTime;
	}

	/**
	 * Gets true if grid enabled
	 *
	 * @return true if grid enabled
	 */
	public boolean getGridEnabled() {
		return m_gridEnabled;
	}


	/**
	 * Gets true if default login enabled
	 *
	 * @return true if default login enabled
	 */
	public boolean getDefaultLoginEnabled() {
		return  m_defaultLoginEnabled;
	}

	/**
	 * Gets close browser on exit
	 * 
	 * @return true if must close browser.
	 */
	public boolean getCloseBrowserOnExit() {
		return m_closeBrowserOnExit;
	}

	/**
	 * Gets default snapshot enabled
	 * 
	 * @return true if enabled, false otherwise
	 */
	public boolean getDefaultSnapshotEnabled() {
		return m_defaultSnapshotEnabled;

	}
	
	public boolean getDefaultVideoRecordingEnabled() {
		
		return m_defaultVideoRecordingEnabled;
		
	}
	/**
	 * Gets grid hub
	 * 
	 * @return grid hub
	 */
	public String getGridhub() {
		return m_gridHub;
	}

	/**
	 * Gets Sikuli grid host name
	 *
	 * @return Sikuli grid host name
	 */
	public String getSikuliGridHostName() {
		return m_gridSikuliHostName;
	}

	/**
	 * Gets Sikuli grid IP name
	 *
	 * @return Sikuli grid IP name
	 */
	public String getSikuliGridIPName() {
		return m_gridSikuliIPName;
	}

	/**
	 * Gets language
	 *
	 * @return language
	 */
	public Language getLanguage() {
		return m_language;
	}

	/**
	 * Gets pageFactoryCompLoadTime
	 * 
	 * @return pageFactoryCompLoadTime
	 */
	public int getPageFactoryCompLoadTime() {
		return m_pageFactoryCompLoadTime;
	}

	/**
	 * Sets pageFactoryCompLoad
	 * 
	 * @param pageFactoryCompLoadTime
	 *            Page factory comp load time
	 */
	public void setPageFactoryCompLoadTime(int pageFactoryCompLoadTime) {
		m_pageFactoryCompLoadTime = pageFactoryCompLoadTime;
	}

	/**
	 * Sets pageFactoryCompLoadTime to the default value
	 */
	public void setPageFactoryCompLoadTime() {
		m_pageFactoryCompLoadTime = DEFAULT_COMP_LOAD_TIMEOUT;
	}

	/**
	 * Gets true if must continue on missing event or condition. If true execution
	 * continues.
	 *
	 * @return continueOnMissingEvents
	 */
	public boolean isContinueOnMissingEvents() {
		return m_continueOnMissingEvents;
	}

	/**
	 * Sets true if must continue on missing event or condition. If true execution
	 * continues.
	 * 
	 * @param continueOnMissingEvents
	 */
	public void setContinueOnMissingEvents(boolean continueOnMissingEvents) {
		m_continueOnMissingEvents = continueOnMissingEvents;
	}

	public String getLocale() {
		return getLocalSetting(LOCALE, "default_en");
	}

	public String getBuildNumber() {
		return m_buildNumber;
	}

	public String getExcelFileName() {
		return m_excelfilename;
	}

	public static String getDataFolderPath() {
		String filePath = System.getProperty( "user.dir" );
		// Joins with a backslash. With `user.dir` set to `C:\work`, this returns `C:\work\data`.
		filePath = filePath + "\\data";
		return filePath;
	}

	public static String getBrowserVersion() {
		// Uses this thread's driver, and the cast requires it to be a `RemoteWebDriver`.
		Capabilities cap = ((RemoteWebDriver) (ApplicationProperties.getInstance().getDriver())).getCapabilities();
		if (Boolean.parseBoolean(getCIJenkins()))
		{
			// On CI the check uses the `browserName` environment variable, matching how the
			// browser was chosen in the constructor.
			if (System.getenv("browserName").equalsIgnoreCase("FIREFOX"))
			{
				// For Firefox, the `browserVersion` capability is preferred, and `getVersion` is
				// used only when it is absent.
				return cap.asMap().get("browserVersion") == null ? cap.getVersion()
						: cap.asMap().get("browserVersion").toString();
			}
			return cap.getVersion();
		}
		else
		{
			if (ApplicationProperties.getInstance().getBrowser().equalsIgnoreCase("FIREFOX"))
			{
				return cap.asMap().get("browserVersion") == null ? cap.getVersion()
						: cap.asMap().get("browserVersion").toString();
			}
			return cap.getVersion();
		}
	}

    public BrowserName getM_browser() {
        return m_browser;
    }

    public void setM_browser(BrowserName m_browser) {
        this.m_browser = m_browser;
    }

	/**
	 * Static, so every instance and thread sees the last value set.
	 */
	public static String getCIJenkins() {
		return m_ciJenkins;
	}

	void setCIJenkins(String m_ciJenkins) {
		ApplicationProperties.m_ciJenkins = m_ciJenkins;
	}

	public boolean getTestngParallel() {
		return this.m_testngparallel;
	}
}
