/*
 * Asks a remote stub-update endpoint whether a newer build of this app exists, and records the
 * answer. checkAppUpdate calls fetchStubCheck, which builds a query URL with buildStubCheckUri
 * from SIM, device, sales-code, account-country, SDK and installed-version data. fetchStubCheck
 * then opens a connection with short timeouts and hands it to requestStubCheck. requestStubCheck
 * reads the whole body and copies selected XML elements into a SharedPreferenceStore whose
 * resultCode defaults to "-1". checkAppUpdate maps resultCode and versionName to its return value
 * and updates the stored latest version, profile timestamp and badge flag.
 */
package app.valrovo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SemSystemProperties;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import logging.Logger;
import valrovo.Version;
import valrovo.SamsungAccountToken;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import store.SharedPreferenceStore;

/**
 * Queries the stub update endpoint and turns its XML answer into update flags stored in
 * ValroVoSettings.
 */
public abstract class StubUpdateChecker {

    /**
     * Check whether this app needs to be updated.
     * @return -3 for a newer major version, -29 for another newer version,
     *         -8 if the server gave no valid answer, else 0
     */
    public static int checkAppUpdate(final Context context) {
        // The app's own package is both the checked app id and the caller id, and the test flag is
        // always requested.
        SharedPreferenceStore stubInfo = fetchStubCheck(context, context.getPackageName(), true);
        String callerId = context.getPackageName();
        // stubInfo is created before any step that can throw, so it is not null here. resultCode
        // stays "-1" unless the server sent a resultCode element.
        String result = (String) stubInfo.resultCode;
        ValroVoSettings valroVoSettings = new ValroVoSettings(context);
        logging.Logger.info("checkValroVoUpdate: app update check - response = " + result);
        // Only code "2" can report an update. A missing, zero or not-newer versionName still
        // returns 0 and leaves the badge as it was.
        if("2".equals(result)) {
            if (stubInfo.versionName != null) {
                Version currVersion = new Version(SystemUtils.getPackageVersionName(context, callerId));
                Version newVersion = new Version((String) stubInfo.versionName);
                if(!newVersion.equals(Version.ZERO) && newVersion.compareVersion(currVersion) > 0) {
					// These three writes happen only when a strictly newer version was found.
					valroVoSettings.setProfileTimestamp(0L);
		            valroVoSettings.putValue("latest_app_version", newVersion.version);
		            valroVoSettings.setBadgeEnabled(true);
                    // Compares getPart(0) of both versions. For example, 4 against 3 gives -3,
                    // while equal values give -29.
                    return newVersion.getPart(0) > currVersion.getPart(0) ? -3 : -29;
                }
            }
            return 0;
        } else if ("1".equals(result) || "0".equals(result)) {
			// Codes "1" and "0" turn off any badge left on by an earlier check.
			valroVoSettings.setBadgeEnabled(false);
		    return 0;
	    } else {
            // Any other code, including the "-1" default from a failed request, leaves stored
            // settings untouched.
            logging.Logger.error("checkValroVoUpdate: app update check - no response from server");
            return -8;
        }
    }

	/**
	 * Return test flag
	 *
	 * @return flag
	 */
	public static String getTestFlag() {
		// The result becomes "1" only when the path exists as a directory. An exception during the
		// check leaves "0".
		String result = "0";

		File testFile = new File("sdcard/Android/obb/go_to_andromeda.test");

		try {
			if (testFile.isDirectory()) {
				result = "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.log("PD = " + result);
		return result;
	}

	/**
	 * Build the URL that will be used to communicate what the latest stub version is.
	 */
	public static String buildStubCheckUri(final Context context, final String stubCheckUri, final String callerId, final boolean includeTestFlag) {
		final String strMcc;
		final String strMnc;
		String strCsc = "";

		{
			TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String simOperator = telManager.getSimOperator();
			// MCC is the first three characters of the SIM operator, so "310260" gives "310". A
			// null operator or one shorter than three characters gives an empty value.
			strMcc = (simOperator != null && simOperator.length() >= 3) ? ((simOperator.length() != 3) ? simOperator.substring(0, 3) : simOperator) : "";
		}

		{
			TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String simOperator = telManager.getSimOperator();
			// MNC is everything after the first three characters, so "310260" gives "260". An
			// operator of three or fewer characters gives an empty value.
			strMnc = (simOperator != null && simOperator.length() > 3) ? simOperator.substring(3) : "";
		}
		// appId is the package being checked, while callerId is always this app's own package. The
		// model name is sent with its first "ACME-" removed.
		Uri.Builder builder = Uri.parse(stubCheckUri).buildUpon()
				.appendQueryParameter("appId", callerId)
				.appendQueryParameter("callerId", context.getPackageName())
				.appendQueryParameter("deviceId", Build.MODEL.replaceFirst("ACME-", ""))
				.appendQueryParameter("mcc", strMcc)
				.appendQueryParameter("mnc", strMnc);


		try {
			// The second property is read only when the first is empty. If a lookup throws, the
			// value held before it is sent, which starts as the empty string.
			strCsc = SemSystemProperties.get("ro.csc.sales_code");
			if(TextUtils.isEmpty(strCsc))
				strCsc = SemSystemProperties.get("ril.sales_code");
		} catch (Exception ignored) {/**/}

		// systemId is wall-clock time minus time since boot, which approximates boot time in epoch
		// milliseconds. abiType is "64" if any 64-bit ABI is supported, else "32" if any 32-bit
		// ABI is, else "ex". pd is "0" unless includeTestFlag is set.
		builder.appendQueryParameter("csc", strCsc)
				.appendQueryParameter("oneUiVersion", SystemUtils.getOneUiVersion())
				.appendQueryParameter("cc", SamsungAccountToken.getInstance(new ValroVoSettings(context)).getCountryCode())
				.appendQueryParameter("sdkVer", String.valueOf(Build.VERSION.SDK_INT))
				.appendQueryParameter("pd", includeTestFlag ? getTestFlag() : "0")
				.appendQueryParameter("extuk", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
				.appendQueryParameter("systemId", Long.toString(System.currentTimeMillis() - SystemClock.elapsedRealtime()))
				.appendQueryParameter("abiType", (Build.SUPPORTED_64_BIT_ABIS.length > 0) ? "64" : ((Build.SUPPORTED_32_BIT_ABIS.length > 0) ? "32" : "ex"));

		// -1 is sent when the package is not installed
		int verCode = -1;

		try {
			// The version code read here belongs to callerId's package, not necessarily to this
			// app.
			verCode = context.getPackageManager().getPackageInfo(callerId, 0).versionCode;
		} catch (PackageManager.NameNotFoundException ignored) {/**/}

		builder.appendQueryParameter("versionCode", String.valueOf(verCode));

		logging.Logger.debug("getStubCheckUri: " + builder.toString());

		return builder.toString();
	}

	/**
	 * Request the stub version from the backend.
	 */
	public static SharedPreferenceStore requestStubCheck(final HttpURLConnection conn) {
        BufferedReader in = null;
        SharedPreferenceStore out = null;

        try {
            out = new SharedPreferenceStore();
            // The "-1" default marks a missing answer: it survives a null connection, a non-OK
            // status and any caught exception, and checkAppUpdate turns it into -8.
            out.resultCode = "-1";

            if (conn != null)
            {
                // getResponseCode sends the request if it has not been sent yet; a non-OK status
                // skips reading the body.
                if (HttpURLConnection.HTTP_OK != conn.getResponseCode())
                {
                    logging.Logger.info("requestStubCheck: response code: " + Integer.toString(conn.getResponseCode()));
                    out.resultCode = "-1";
                }
                else
                {
                    StringBuilder sb = new StringBuilder();

                    in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));

                    String line;
                    // Lines are joined without separators, and the whole body is then parsed from
                    // a string.
                    while ((line = in.readLine()) != null)
                        sb.append(line);

                    Logger.log("requestStubCheck: response=" + sb);

                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = parserFactory.newPullParser();

                    parser.setInput(new StringReader(sb.toString()));

                    int eventType = parser.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT)
                    {
                        if(eventType == XmlPullParser.START_TAG)
                        {
							// Names are matched at any nesting depth, and unlisted names are
							// skipped. For the other listed names, nextText only consumes the
							// text. A repeated element overwrites the earlier value.
							switch (parser.getName()) {
								case "appId":
									out.appId = parser.nextText();
									break;
								case "resultCode":
									out.resultCode = parser.nextText();
									break;
								case "resultMsg":
									parser.nextText();
									break;
								case "versionCode":
									parser.nextText();
									break;
								case "versionName":
									out.versionName = parser.nextText();
									break;
								case "contentSize":
									parser.nextText();
									break;
								case "productId":
									parser.nextText();
									break;
								case "productName":
									parser.nextText();
									break;
								case "extraValue":
									out.extraValue = parser.nextText();
									break;
							}

                        }
                        // After nextText the parser stands on the element's end tag, so next moves
                        // past it.
                        eventType = parser.next();
                    }
                }
            }
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally {
            // The connection is disconnected before the reader is closed, on every path, including
            // caught exceptions.
            if (conn != null)
                conn.disconnect();

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // If parsing fails midway, the fields set before the failure are kept in the result.
        return out;
	} // end requestStubCheck

	/**
	 * Build the connection to send a http request to obtain the latest stub version number.
	 */
	public static SharedPreferenceStore fetchStubCheck(final Context context, final String callerId,
														final boolean includeTestFlag) {
		URL url;
		HttpURLConnection conn = null;

		try {
			// The endpoint path is appended to whatever NetworkUtils.serverUrl returns for the
			// given default host.
			url = new URL(buildStubCheckUri(
					context, NetworkUtils.serverUrl("https://stubcheck.example") + "/stub/stubUpdateCheck.as", callerId,
					includeTestFlag));
			conn = (HttpURLConnection)url.openConnection();
			// Connect and read each time out after 3000 ms, and the Connection: close header asks
			// the server not to keep the socket open.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Connection", "close");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If building the URL or opening the connection throws, conn stays null and
		// requestStubCheck returns its "-1" default with no network traffic.
		return requestStubCheck(conn);
	} // end fetchStubCheck
}
