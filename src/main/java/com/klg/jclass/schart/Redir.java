package com.klg.jclass.schart;

import com.klg.jclass.schart.property.JCServletStringAccessor;
import com.klg.jclass.schart.resources.LocaleBundle;
import com.klg.jclass.util.internal.ObjectInfo;
import com.obnero.licensing.LicenseProperties;
import com.obnero.licensing.Licenses;
import com.obnero.licensing.util.Platform;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

/**
 *  <p>
 *  This class validates the license of <b>jclass.serverchart</b> with the <code>LicenseProperties</code> class.
 *  <code>LicenseProperties</code> validates some basic license attributes and the success/failure
 *  results are reported through the static methods of this class.
 */

public class Redir {
    /* Name of the license file */
    private static final String LICENSE_FILE       = "jclass-serverviews.licenses";
    /* Constants identifying the product name */
    private static final String PRODUCT    = "jclass.serverchart";
    /**
     * A license whose product is either this name or PRODUCT is accepted by testLicenses.
     */
    private static final String SUITE      = "jclass.serverviews";
    /* Constants for some of the more important license keys and value labels */
    private static final String OEM        = "oem.";
    private static final String OEM_CLASS  = OEM + "class";
    private static final String PRODUCTION = "production.";
    private static final String DEVELOPMENT= "development.";
    private static final String PRODUCTION_HOSTS = PRODUCTION + "hosts";
    private static final String PRODUCTION_OS = PRODUCTION + "os";
    private static final String PRODUCTION_ARCHITECTURE = PRODUCTION + "architecture";
    private static final String DEVELOPMENT_HOSTS= DEVELOPMENT + "hosts";

    /* Constants for determining license type */
    public static final int PERMANENT_LICENSE        = 0; /* Chart is valid and permanent */
    public static final int EVAL_LICENSE             = 1; /* Chart is valid, but a evaluation license */
    public static final int EVAL_DATE_EXPIRED        = 2; /* Chart is valid, but the evaluation period is expired */
    public static final int CURRENT_LICENSE_IS_NULL  = 3; /* License selected is null */
    public static final int HOST_NOT_VALID           = 4; /* Host is not included in the valid host list */
    public static final int INVALID_LICENSE_VERSION  = 5; /* The license version does not match the class version */
    public static final int INVALID_PRODUCT          = 6; /* License does not enable product */
    public static final int INVALID_OEM_LICENSE      = 7; /* Invalid OEM license */
    public static final int INVALID_OPERATING_SYSTEM = 8; /* Invalid/Unsupported Operating System */
    public static final int INVALID_ARCHITECTURE     = 9; /* Invalid/Unsupported Architecture */

    /* Single instance */
    private static final Redir redirInstance = new Redir();

    /* Private fields */
    private boolean licenseFileValid;
    /**
     * Ten slots are filled in order by setOutputErrorMsg; unused slots stay null, so readers must
     * skip nulls.
     */
    private String[] licenseExceptionMessage = new String[10];
    private URL licenseFileURL = null;
    private LicenseTest[] licenseDB = null;
    private LicenseTest currentLicense = null;

    /**
     * Captured once when the singleton is built; getValue and the OEM check both derive from this
     * same instant.
     */
    private long   timeValue = System.currentTimeMillis();
    /**
     * Zero means not yet computed; getValue caches its result here on first use.
     */
    private int    curValue = 0;

    /* Constructor */
    private Redir() {
        // Order matters: the database must be loaded before testing, testing before selection, and
        // selection before examination.
        licenseFileValid = false;
        getLicenseDB();
        // Null means the file was not found or could not be read; the message is set but
        // currentLicense stays null.
        if (licenseDB == null) {
            licenseExceptionMessage[0] = LocaleBundle.string("Corrupted ServerChart license file");
            return;
        }
        testLicenses();
        currentLicense = selectLicense();
        int licenseStatus = examineLicense(currentLicense);
        // Only these three statuses make isValid return nonzero; an expired evaluation still
        // counts as a valid file.
        if ((licenseStatus == PERMANENT_LICENSE) || (licenseStatus == EVAL_LICENSE) || (licenseStatus == EVAL_DATE_EXPIRED)) {
            licenseFileValid = true;
        }
        // A null selection gets no message; every other failing status fills the message array
        // from slot 0.
        if (!licenseFileValid && licenseStatus != CURRENT_LICENSE_IS_NULL) {
            setOutputErrorMsg(currentLicense, licenseStatus, licenseExceptionMessage, 0);
        }
    } // Redir 

    /**
     * Derives a nonzero value from timeValue, computed once and cached in curValue.
     */
    private final int getValue() {
        if (curValue == 0) {
            // Steps up by 10 until the square passes timeValue, then steps back down one at a
            // time. This finds the integer square root, e.g. timeValue 100 gives 10.
            long l1 = 1L;
            while (( l1 * l1) <= timeValue) {
                l1 = l1 + 10L;
            }

            while ((l1 * l1) > timeValue) {
                l1--;
            }
            long sum = 0L;
            int counter = 1;
            int l = 2;
            // Sums at most 11 divisors from 2 up to the root. For 100 the divisors 2, 4, 5 and 10
            // give 21.
            while (counter < 12 && l <= l1) {
                if (timeValue % l == 0L) {
                    sum += l;
                    counter++;
                }
                l++;
            }
            // A prime timeValue has no divisor below its root, so the sum is 0. The fallback
            // (timeValue % 100) + 19 is then at least 19, so the result is never zero.
            curValue = ((sum == 0L) ? 
                        ((int) ((timeValue % 100L) + 19L)) :
                        ((int) sum));
        }
        return curValue;
    }
    
        private String getOEMClass(LicenseProperties lp) {
        if (lp == null) return null;
        return lp.getProperty(OEM_CLASS);
    }

    // verifies that the object passed on is a valid
    // instance of the OEM class specified in the OEM property
    private boolean hasValidOEMLicense(
    String oemClassName
    ) {
        // A null name, or a class that cannot be loaded, fails the OEM check.
        if (oemClassName == null) return false;
        Class oemClass = null;
        try {
            oemClass = Class.forName(oemClassName);
        } catch (Exception e) {
        }
        if (oemClass == null) return false;

        Object licObject = JCServletStringAccessor.getObject();
        // The object must be an ObjectInfo, an instance of the named class, and of exactly that
        // class, not a subclass. Its check result must also equal getValue for the same timeValue.
        if (licObject != null && licObject instanceof ObjectInfo &&
            oemClass.isInstance(licObject) &&
            licObject.getClass().getName().equals(oemClassName)
        ) {
                ObjectInfo oc = (ObjectInfo)licObject;
                if (oc.isValidObject(timeValue) == getValue()) {
                    return true;
                }
        }
        return false;
    }

    // reads in the license file, creates the license database
    private void getLicenseDB() {
        /* Now, get the license file and validate it */
        licenseFileURL = getClass().getClassLoader().getResource(LICENSE_FILE);
        // With no resource on the class path, licenseDB stays null and the constructor reports a
        // corrupted file.
        if (licenseFileURL == null) return;

        Licenses fileList = null;
        Iterator i = null;
        try {
            fileList = new Licenses(licenseFileURL);
            i = fileList.iterator();
        } catch (IOException ioe) {
        }
        // A read failure leaves the iterator null, and licenseDB stays null.
        if (i == null || fileList == null) return;
        int len = fileList.size();
        // One extra slot is reserved at the end for the placeholder that selectLicense creates.
        // Every loop over real licenses therefore stops at length-1.
        licenseDB = new LicenseTest[len+1];

        /* Check each license in the license file */
        int c = 0;
        while (i.hasNext()) {
            LicenseProperties lp = (LicenseProperties)i.next();
            licenseDB[c] = new LicenseTest(lp);
            c++;
        }
    } //getLicenseDB

    // initializes the license elements of each license
    private void testLicenses() {
        // Flags are set in stages; a license that fails an earlier stage keeps the defaults of
        // LicenseTest for every later flag.
        for (int i = 0; i < licenseDB.length-1; i++) {
            LicenseTest lt = licenseDB[i];
            LicenseProperties lp = lt.license;
            
            if (!lp.isValid()) {
                continue;
            }
            lt.isValid = true;
            String product = lp.getProduct();
            if (product == null || !(product.equals(PRODUCT) || product.equals(SUITE))) {
                continue;
            }
            lt.isProductOK = true;
            lt.isVersionOK = isLicenseVersion(lp, "license_version");
            lt.isEval = lp.isEvalCopy("expiry");
            lt.isExpired = lp.isDateExpired("expiry");
            String oem = getOEMClass(lp);
            if (oem != null) {
                // an OEM license ends the testing of the remaining licenses
                lt.isOEM = true;
                // Returning here leaves any licenses after the first OEM entry with default flags,
                // so selectLicense cannot pick them as valid.
                return;
            }
            // check host first. If a developer is testing from this host then we don't worry about checking
            // os and platform. If both production.hosts and development.hosts are present, then the
            // production.hosts takes precedence.
            lt.hostCode = lp.validateHost(PRODUCTION_HOSTS);
            if (lt.hostCode != 1) {
                lt.hostCode = lp.validateHost(DEVELOPMENT_HOSTS);
                if (lt.hostCode == 1) {
                    lt.developmentLicense = true;
                }
            }
            // Development licenses skip the OS and architecture checks, keeping the defaults 14
            // and 17, which examineLicense accepts.
            if (!lt.developmentLicense) {
                lt.osCode = lp.validateOperatingSystem(PRODUCTION_OS);
                lt.archCode = lp.validateArchitecture(PRODUCTION_ARCHITECTURE);
            }
        } // for licenseDB
    } //testLicenses

    // Selects the license to use from all the ones in the license file, if any.
    private LicenseTest selectLicense() {
        /* Go through all the licenses, taking the best one */
        LicenseTest bestLic = null;
        for (int i = 0; i < licenseDB.length-1; i++) {
            LicenseTest lt = licenseDB[i];
            if (!(lt.isValid && lt.isProductOK)) {
                continue;
            }
            // An OEM license with a matching version wins immediately, ahead of any later license.
            if (lt.isOEM && lt.isVersionOK) { // must have version match too
                bestLic = lt;
                break;
            }
            // A production license passes only if the host, OS and architecture codes are all
            // accepted values.
            boolean test = (lt.hostCode == 1);
            if (test && !lt.developmentLicense) {
                test = ((lt.osCode == 14 || 
                         lt.osCode == 1) &&
                        (lt.archCode == 17 || 
                         lt.archCode == 1));
            }

            /* take this license if none is chosen yet or it is better than the chosen one */
            if (bestLic == null ||
                (!lt.isExpired && lt.isVersionOK &&
                 (!bestLic.developmentLicense || (!lt.isEval && test)))) {
                bestLic = lt;

                /* if the current license is perfect, nothing else matters */
                if (!bestLic.isEval && !bestLic.isExpired && bestLic.isVersionOK && !bestLic.developmentLicense && test) {
                    break;
                }
            }
        }
        // With no usable license, a blank placeholder fills the reserved last slot. examineLicense
        // then reports it as the wrong product rather than as null.
        if (bestLic == null) {
            bestLic = new LicenseTest(new LicenseProperties());
            bestLic.isSelected = true;
            licenseDB[licenseDB.length-1] = bestLic;
        }
        else {
            bestLic.isSelected = true;
        }
        return bestLic;
    } // selectLicense

    private int getLicenseType(LicenseTest lt) {
        // Permanence is judged only from isEval; expiry is ignored for non-evaluation licenses.
        if (!lt.isEval) return PERMANENT_LICENSE;
        if (lt.isExpired) return EVAL_DATE_EXPIRED;
        return EVAL_LICENSE;
    }

    /* Determines whether a permanent, eval, or invalid license is being used */
    private int examineLicense(LicenseTest lt) {
        // The checks run in a fixed order, and the first failure found is the one reported.
        if (lt == null || lt.license == null) return CURRENT_LICENSE_IS_NULL;
        if (!lt.isProductOK) return INVALID_PRODUCT;
        if (!lt.isVersionOK) return INVALID_LICENSE_VERSION;
        // OEM licenses skip the host, OS and architecture checks and rely only on the OEM object
        // test.
        if (lt.isOEM) {
            if (hasValidOEMLicense(getOEMClass(lt.license))) {
                return getLicenseType(lt);
            }
            else return INVALID_OEM_LICENSE;
        }
        if (lt.hostCode != 1) return HOST_NOT_VALID;
        if (!lt.developmentLicense) {
            if (!(lt.osCode == 1 || 
                  lt.osCode == 14)) 
                    return INVALID_OPERATING_SYSTEM;
            if (!(lt.archCode == 1 ||
                  lt.archCode == 17))
                    return INVALID_ARCHITECTURE;
        }
        return getLicenseType(lt);
    } // examineLicense

    /*
     * Constructs an appropriate error message for output in an exception or
     * in the output of printLicenseTrace.
     */
    private void setOutputErrorMsg(LicenseTest lt, int licenseStatus, 
                                   String[] message, int index) {
        // The caller must leave enough room after index. The worst case is two status lines plus
        // three host lines, which fits the arrays of 10 used here.
        if (lt == null || message == null) return;
        switch (licenseStatus) {
            case INVALID_LICENSE_VERSION:
                message[index] = LocaleBundle.string("License is not valid for ServerChart ")+
                                    "4.0";
                index++;
                message[index] = LocaleBundle.string("The serial number is: ")+
                           ((lt.license==null)?"":lt.license.getSerialNumber());
                index++;
                break;
            case INVALID_PRODUCT:
                message[index] = LocaleBundle.string("License file does not contain ServerChart license");
                index++;
                break;
            case INVALID_OEM_LICENSE:
                message[index] = LocaleBundle.string("Invalid OEM license");
                index++;
                break;
            case INVALID_OPERATING_SYSTEM:
                message[index] = LocaleBundle.string("Invalid Operating System");
                index++;
                message[index] = Platform.getOSName();
                index++;
                break;
            case INVALID_ARCHITECTURE:
                message[index] = LocaleBundle.string("Invalid Architecture");
                index++;
                message[index] = Platform.getArchName();
                index++;
                break;
            default:
                break;
        }
        // Host messages are added after any status message, whatever the status was.
        if (lt.hostCode == 11) {
            message[index] = LocaleBundle.string("Null parameter passed to validation call");
            index++;
        } else if (lt.hostCode == 13) {
            message[index] = LocaleBundle.string("Could not get the name of the local host");
            index++;
        } else if (lt.hostCode == 12) {
            message[index] = LocaleBundle.string("Could not find the host property");
            index++;
        } else if (lt.hostCode == 2 ||
                   lt.hostCode == 3) {
            message[index] = LocaleBundle.string("ServerChart not licensed for local host: ");
            index++;
            message[index] = getLocalHostInfo();
            index++;
            message[index] = LocaleBundle.string("The serial number is: ")+
                      ((lt.license==null)?"":lt.license.getSerialNumber());
            index++;
        }
    } //setOutputErrorMsg
    /* This method prints information about a license for license tracing */
    private void printLicense(LicenseProperties lp) {
        /* Print product name (may not be jclass) */
        String product = lp.getProduct();
        System.out.println("Product: " + product);
        /* Print serial number */
        String snum = lp.getSerialNumber();
        System.out.println("Serial Number: " + snum);
        /* Print the license version string */
        String lversion = lp.getProperty("license_version");
        System.out.println("License Version String: " + lversion);
        /* Print license type */
        String licenseType = null;
        boolean devLicense = false;
        String oem = getOEMClass(lp);
        if (oem != null) {
            licenseType = "OEM";
        } else {
            // Mirrors the host precedence in testLicenses: production first, then development.
            if (lp.validateHost(PRODUCTION_HOSTS) != 1) {
                if (lp.validateHost(DEVELOPMENT_HOSTS) == 1) {
                    devLicense = true;
                }
            }
            licenseType = (devLicense) ? "Development" : "Production";
        }
        System.out.println("License Type: " + licenseType);
        if (oem != null) {
            System.out.println("OEM class: " + oem);
            return;
        }

        /* Print hosts */
        String host = null;
        // For development licenses the development host list is printed; otherwise the production
        // list is printed.
        if (devLicense) host = lp.getProperty(DEVELOPMENT_HOSTS);
        else host = lp.getProperty(PRODUCTION_HOSTS);
        System.out.println("Hosts: " + host);

        /* Print evaluation information */
        boolean isEval = lp.isEvalCopy("expiry");
        String expiry = (isEval) ? lp.getProperty("expiry") : "None";
        String isExpired = (isEval && lp.isDateExpired("expiry")) ? " (Expired)" : "";
        System.out.println("Evaluation: " + isEval);
        System.out.println("Expiry Date: " + expiry + isExpired);
        /* Print OS information */
        String os = lp.getProperty(PRODUCTION_OS);
        if (os != null) System.out.println("Operating System: " + os);
        /* Print architecture information */
        String arch = lp.getProperty(PRODUCTION_ARCHITECTURE);
        if (arch != null) System.out.println("Architecture: " + arch);
    } //printLicense

    /* Prints license information for license tracing */
    private void printLicenseInfo() {
        System.out.println("\nLicense trace for " + PRODUCT + " version " + "4.0");
        System.out.println("\nPlatform Information:\n");
        System.out.println("\tLocal host: " + getLocalHostInfo());
        System.out.println("\tOperating Sytem: " + Platform.getOSName());
        System.out.println("\tArchitecture: " + Platform.getArchName());

        System.out.println("\nLicensing Information:\n");
        System.out.println("\tLicense filename: "+LICENSE_FILE);
        // A missing URL and an unreadable file are reported separately, matching the two early
        // returns in getLicenseDB.
        if (licenseFileURL == null) {
            System.out.println("\nLicense file not found in any directory on your CLASSPATH when the chart was loaded.");
            return;
        }
        System.out.println("\tLicense URL used: "+licenseFileURL);
        if (licenseDB == null) {
            System.out.println("\nNo licenses in license file.");
            return;
        }

        // The reserved placeholder slot is excluded from the count and from the listing.
        System.out.println("\tFound "+(licenseDB.length-1)+" licenses in license file");

        // print out the licenses
        for (int i = 0; i < licenseDB.length-1; i++) {
            LicenseTest lt = licenseDB[i];
            LicenseProperties lp = lt.license;
            String selected = (lt.isSelected) ? " (Selected License)": "";
            System.out.println("\nLicense Number: "+i+selected);
            if (!lp.isValid()) {
                System.out.println("Invalid License: "+lp.getErrorMessage());
                continue;
            }
            printLicense(lp);
            System.out.print("Conclusion: ");
            // Each license is examined on its own, so every entry gets a conclusion, not only the
            // selected one.
            int licenseStatus = examineLicense(lt);
            switch (licenseStatus) {
                case PERMANENT_LICENSE:
                    System.out.println("Permanent license");
                    break;
                case EVAL_LICENSE:
                    System.out.println("Evaluation license");
                    break;
                case EVAL_DATE_EXPIRED:
                    System.out.println("Expired Evaluation license");
                    break;
                default:
                    System.out.println("Error");
                    // A fresh array is used here so tracing never overwrites the messages returned
                    // by getLicenseExceptionMessage.
                    String message[] = new String[10];
                    setOutputErrorMsg(lt, licenseStatus, message, 0);
                    for (int l=0; l<message.length; l++) {
                        if (message[l] != null) {
                            System.out.println("\t"+message[l]);
                        }
                    }
                    break;
            } //switch
        } //for all in licenseDB
    } //printLicenseInfo

    /* Get local host information, including the number of processors.
     */
    private String getLocalHostInfo() {
        String host = Platform.getHostName();
        int numberProcessors = Platform.getNumberProcessors();
        return host + LocaleBundle.string(" with ") + numberProcessors + LocaleBundle.string(" CPUs");
    }//getLocalHostInfo.

    public static long getTimeValue() {
        return redirInstance.timeValue;
    }

    /**
     * This method determines whether or not the chart has a valid license.
     * @return a nonzero check value if the license is a permanent or evaluation
     *  license, or 0 otherwise.
     */

    public static int isValid() {
        // A nonzero getValue result means valid, so callers compare against zero instead of a
        // boolean.
        return redirInstance.licenseFileValid?redirInstance.getValue():0;
    }

    /**
     *  This method determines whether or not a chart is an evaluation copy.
     *  @return 0 if it is an evaluation copy, or a nonzero check value otherwise.
     */
    public static int isEval() {
        // With no selected license, this reports a non-evaluation copy.
        boolean isEval = (redirInstance.currentLicense!=null)?
                            redirInstance.currentLicense.isEval:false;
        return (isEval)?0:redirInstance.getValue();
    }

    /**
     * Determines whether the eval period has expired for an eval license of a chart,
     * by using the expiry attribute of the currentLicense object.
     * @return 0 if the license is expired, or a nonzero check value otherwise.
     */
    public static int isExpired() {
        // With no selected license, this reports the license as not expired.
        boolean isExpired = (redirInstance.currentLicense!=null)?
                            redirInstance.currentLicense.isExpired:false;
        return (isExpired)?0:redirInstance.getValue();
    }

    /**
     * Determines if this is considered a development license.
     * @return 0 if it is a development license, or a nonzero check value otherwise.
     */
    public static int isDevelopmentLicense() {
        boolean isDevelopmentLicense = (redirInstance.currentLicense!=null)?
                            redirInstance.currentLicense.developmentLicense:false;
        return (isDevelopmentLicense)?0:redirInstance.getValue();
    }

    /**
     * Prints out the results of license file reading, etc. to the console.
     */
    public static void printLicenseTrace() {
        redirInstance.printLicenseInfo();
    }

    /**
     * Retrieves an explanation for a license failure in the event that isValid()
     * returns zero.
     * @return a String array containing an explanation of the failure
     */
    public static String[] getLicenseExceptionMessage() {
        // The internal array itself is returned, so changes made by a caller are visible to later
        // callers.
        return redirInstance.licenseExceptionMessage;
    }

    private boolean isLicenseVersion(LicenseProperties lp, String propertyName) {
        if (lp == null || propertyName == null) {
            return false;
        }
        
        String lv = lp.getProperty(propertyName);
        
        if (lv == null) {
            return false;
        } 
        
        // Only the exact string 4.0 matches; 4.00 or surrounding spaces are rejected.
        if (lv.equals("4.0")) {
            return true;
        } else {
            return false;
        }
    }
         
    /*
     * Tests and keeps track of a given license
     */
    private class LicenseTest {
        /**
         * The defaults pass the host, OS and architecture checks but fail validity, product and
         * version. Evaluation and expiry both default to true.
         */
        int hostCode = 1;
        boolean developmentLicense = false;
        boolean isProductOK = false;
        boolean isValid = false;
        boolean isOEM = false;
        boolean isEval = true;
        boolean isExpired = true;
        boolean isVersionOK = false;
        boolean isSelected = false;
        int osCode = 14;
        int archCode = 17;
        LicenseProperties license = null;

        LicenseTest(LicenseProperties lp) {
            license = lp;
        }
    } // inner class LicenseTest
} // Redir ends
