/*
 * Static helpers for a Samsung-device client. They cover reflection probes into platform classes
 * that fall back to a default when a class or method is absent, system-setting reads, colour and
 * angle maths, and the server steps that refresh a service token, fetch announcements, sign auth
 * JSON and attach attestation data. updateServiceToken holds the service token's write lock while
 * it refreshes the account token and then fetches a nonce and a token through FastApi; on failure
 * it clears the stored token, service id and timestamp. The Parcel readers decode a field-header
 * format: readSize gives each field's byte length, and each reader jumps to the field's start plus
 * that length, so bytes it did not read are skipped. readObjectHeader returns the object's end
 * offset, and enforceNoOverread checks the final position against it.
 */
package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import attest.KeySigner;

import com.samsung.android.fast.model.response.Announcement;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.network.request.AnnouncementRequest;

import valrovo.SamsungAccountToken;
import valrovo.ProviderUris;
import valrovo.Version;

import app.device.DeviceProperties;

import app.fastapi.AccessDeniedException;
import app.fastapi.ApiKeyException;
import app.fastapi.AttestationException;
import app.fastapi.DependencyFailedException;
import app.fastapi.ErrorResponseException;
import app.fastapi.FastApi;
import app.fastapi.HmacSigner;
import app.fastapi.ProfileSyncWorker;
import app.fastapi.LastState;
import app.fastapi.ServerException;
import app.fastapi.UnsupportedCountryException;
import app.fastapi.UserSuspendedException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

import reflect.ReflectionUtils;

import retrofit2.Call;

import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;
import app.valrovo.StubUpdateChecker;
import app.valrovo.UnifiedAttestation;

import store.SharedPreferenceStore;

import app.device2.SystemUtils;

public abstract class CommonUtils {
    public static SharedPreferenceStore sharedInstance;

    /**
     * Finds SemWindowManager.isTableMode by reflection and calls it on the object from
     * getInstance. The receiver stays null when getInstance is missing or returns an object of
     * another class. A missing method or any non-Boolean result yields false.
     */
    public static boolean isTableMode() {
        boolean z = false;
        Method A = ReflectionUtils.findDeclaredMethod("com.samsung.android.view.SemWindowManager", "isTableMode");
        if (A != null) {
            Method A2 = ReflectionUtils.findDeclaredMethod("com.samsung.android.view.SemWindowManager", "getInstance");
            Object objE = null;
            if (A2 != null) {
                Object objE2 = ReflectionUtils.invoke(null, A2, new Object[0]);
                // The exact class-name check keeps an object of the wrong type from becoming the
                // receiver.
                if (objE2 != null && objE2.getClass().getName().equals("com.samsung.android.view.SemWindowManager")) {
                    objE = objE2;
                }
            }
            Object objE3 = ReflectionUtils.invoke(objE, A, new Object[0]);
            if (objE3 instanceof Boolean) {
                z = ((Boolean) objE3).booleanValue();
            }
        }
        return z;
    }

    /**
     * Reads hidden_TYPE_NONE through a reflected no-argument call. It falls back to 0 when the
     * method is missing or the result is not an Integer.
     */
    public static int getHoverPopupNoneType() {
        Method methodA = ReflectionUtils.findMethod("com.samsung.android.widget.SemHoverPopupWindow", "hidden_TYPE_NONE");
        Object objE = null;
        if (methodA != null) {
            objE = ReflectionUtils.invoke(null, methodA, new Object[0]);
        }
        if (objE instanceof Integer) {
            return ((Integer) objE).intValue();
        }
        return 0;
    }

    /**
     * True when the current_sec_active_themepackage system setting is null or empty.
     */
    public static boolean hasNoActiveThemePackage(Context context) {
        return TextUtils.isEmpty(Settings.System.getString(context.getContentResolver(), "current_sec_active_themepackage"));
    }

    /**
     * The exact string comparison makes a null vm.name property give false.
     */
    public static boolean isDalvikVm() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    /**
     * Calls SemSystemProperties.get(String) reflectively. It returns null when the method is
     * missing or the result is not a String, so callers must handle null.
     */
    public static String getSystemProperty(String str) {
        Method methodA = ReflectionUtils.findMethod("android.os.SemSystemProperties", "get", String.class);
        if (methodA != null) {
            Object objE = ReflectionUtils.invoke(null, methodA, str);
            if (objE instanceof String) {
                return (String) objE;
            }
        }
        return null;
    }

    /**
     * Returns 0 on success or a negative code picked by the exception caught. The write lock on
     * the service token lets one refresh run at a time. When the lock cannot be taken this method
     * does not wait: it returns 0 if a token is already held and -1 otherwise.
     */
    public static int updateServiceToken(Context context, String logTag) {
        int result = -1;
        ValroVoSettings settings = new ValroVoSettings(context);
        ServiceToken serviceToken = ServiceToken.getInstance(settings);
        if (serviceToken.writeLock()) {
            SamsungAccountToken accountToken = SamsungAccountToken.getInstance(settings);
            FastApi api = new FastApi(context);
            SamsungAccountHelper.getInstance();
            // The account-token refresh must succeed first. Its non-zero code is returned
            // unchanged after unlocking, and no server call is made.
            int ret = SamsungAccountHelper.updateToken(context, false);
            if (ret != 0) {
                serviceToken.writeUnlock();
                return ret;
            }
            try {
                try {
                    // The nonce request carries the app's version name. A null nonce or token
                    // leaves result at -1, which the cleanup below turns into a full reset.
                    String nonce = api.fetchNonce(SystemUtils.getPackageVersionName(context, context.getPackageName()));
                    if (nonce != null) {
                        String token = api.fetchToken(nonce, ValroVoUtils.getAllQuotas(context));
                        if (token != null) {
                            // If updateInstance accepts the token, the next attestation time is
                            // set. A dev_update_period_time other than -1 counts as minutes (30
                            // gives 30 * 60000 = 1,800,000 ms ahead); otherwise 604800000 ms
                            // (seven days) is used. A rejected token zeroes the timestamp but
                            // still yields result 0.
                            if (serviceToken.updateInstance(token)) {
                                settings.setServiceId(token);
                                if (settings.getInt("dev_update_period_time") != -1) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    // The L suffix makes the product a long, so a large minute
                                    // count does not overflow int.
                                    settings.setAttestationTimestamp(settings.getInt("dev_update_period_time") * 60000L + currentTimeMillis);
                                } else {
                                    settings.setAttestationTimestamp(System.currentTimeMillis() + 604800000L);
                                }
                            } else {
                                settings.setAttestationTimestamp(0L);
                            }
                            result = 0;
                        }
                    }
                } catch (JSONException e) {
                    Logger.logError(logTag + ": updateServiceToken: Server response was corrupted, " + e.getMessage());
                    result = -1;
                } catch (ErrorResponseException e2) {
                    // An error response defers to the app-update check, and that check's code
                    // becomes the result.
                    result = StubUpdateChecker.checkAppUpdate(context);
                } catch (UserSuspendedException e3) {
                    result = -21;
                } catch (AccessDeniedException e4) {
                    result = -36;
                    // Access denied also resets the current settings.
                    ValroVoUtils2.resetCurrentSettings(context);
                } catch (AttestationException e5) {
                    result = -4;
                } catch (ServerException e6) {
                    result = -5;
                    // Server and dependency failures mark the account token as needing an update,
                    // but only when its lock can be taken.
                    if (accountToken.acquireLock()) {
                        accountToken.setUpdateNeeded(true);
                        accountToken.releaseLock();
                    }
                } catch (DependencyFailedException e7) {
                    result = -7;
                    if (accountToken.acquireLock()) {
                        accountToken.setUpdateNeeded(true);
                        accountToken.releaseLock();
                    }
                } catch (ApiKeyException e8) {
                    result = -28;
                } catch (UnsupportedCountryException e9) {
                    result = -33;
                } catch (LastState e10) {
                    result = -40;
                }
            } catch (Throwable th) {
                serviceToken.resetInstance();
                settings.setServiceId("");
                settings.setAttestationTimestamp(0L);
                throw th;
            }
            // Every non-zero result, including the -1 from a null nonce or token, wipes the stored
            // token state, so a failed refresh leaves no token behind.
            if (result != 0) {
                serviceToken.resetInstance();
                settings.setServiceId("");
                settings.setAttestationTimestamp(0L);
            }
            Logger.logDebug(logTag + ": updateServiceToken: result=" + result);
            serviceToken.writeUnlock();
            return result;
        } else {
            Logger.logDebug(logTag.concat(": updateServiceToken: Service token is now on update and wait for completion"));
            return serviceToken.getServiceToken() == null ? -1 : 0;
        }
    }

    /**
     * Resolves the AppCompat isLightTheme attribute from the context's theme. A true boolean
     * attribute resolves to non-zero data.
     */
    public static boolean isLightTheme(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, outValue, true);
        return outValue.data != 0;
    }

    /**
     * Before announce_stat_timestamp it returns 0 at once. After that time it returns -3 when the
     * update check reports -3, -34 when the announced terms version is a major step ahead, and 0
     * otherwise. A null OS version or a failed request leaves the announcement null; the timestamp
     * then stays put, so the next call tries again.
     */
    public static int checkAnnouncement(Context context, ProfileSyncWorker worker, ValroVoSettings settings, SamsungAccountHelper accountHelper) {
        if (System.currentTimeMillis() > settings.getLong("announce_stat_timestamp")) {
            // Each getClass call throws NullPointerException early if the helper or worker is
            // null.
            accountHelper.getClass();
            int retCode = StubUpdateChecker.checkAppUpdate(context);
            if (retCode == -3) {
                return -3;
            }
            worker.getClass();
            String model = DeviceProperties.getProperty("ro.product.model");
            String sysVersion = SystemUtils.getOsVersion();
            Announcement announ = null;
            if (sysVersion != null) {
                String br = worker.session.getCountryCode();
                AnnouncementRequest request = new AnnouncementRequest();
                // A stored notice id of -1 is sent as 0.
                int i = worker.prefs.getInt("notice_last_id");
                Context context2 = worker.context;
                request.setAppVersion(SystemUtils.getPackageVersionName(context2, context2.getPackageName()));
                request.setCountryCode(br);
                request.setModelName(model);
                request.setOsVersion(sysVersion);
                request.setNoticeId(i == -1 ? 0 : i);
                // Both PpVersion and TosVersion are sent as ProviderUris.MIN_VERSION.
                request.setPpVersion(ProviderUris.MIN_VERSION.version);
                request.setTosVersion(ProviderUris.MIN_VERSION.version);
                Call<Announcement> call = worker.api.requestAnnouncement(request);
                try {
                    // Retrofit's execute runs synchronously on the calling thread. An IOException
                    // is only printed and leaves announ null.
                    announ = (Announcement) call.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (announ != null) {
                Version latestTos = new Version(announ.getlatestTosVersoin());
                // A major terms update returns before the notice flag and the next check time are
                // stored.
                if (checkTosMajorUpdateNeeded(context, latestTos)) {
                    return -34;
                }
                if (announ.getNoticeUpdated()) {
                    settings.putValue("notice_updated", Boolean.toString(true));
                }
                // The next check falls dev_update_period_time minutes ahead, or by default
                // 345600000 ms (four days) ahead. It is stored as a decimal string.
                if (settings.getInt("dev_update_period_time") != -1) {
                    long current = System.currentTimeMillis();
                    settings.putValue("announce_stat_timestamp", Long.toString(settings.getInt("dev_update_period_time") * 60000L + current));
                } else {
                    settings.putValue("announce_stat_timestamp", Long.toString(System.currentTimeMillis() + 345600000L));
                }
                return 0;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Compares the announced terms version with the stored one. A stored MIN_VERSION is first
     * replaced by the latest, so the comparison finds nothing newer. A newer version with a larger
     * first part (2.0 over 1.5) sets the consent-required flags and returns true. A newer one with
     * the same first part (1.6 over 1.5) sets only the minor flag. Either case enables the badge.
     */
    public static boolean checkTosMajorUpdateNeeded(Context context, Version latestTos) {
        boolean majorUpRequired = false;
        ValroVoSettings settings = new ValroVoSettings(context);
        Version current = settings.getTermsAndConditionsVersion();
        if (current.equals(ProviderUris.MIN_VERSION)) {
            settings.setTermsAndConditionsVersion(latestTos);
            current = latestTos;
        }
        Logger.log("isTosVersionMajorUpdateNeeded: check Version");
        if (latestTos.compareVersion(current) > 0) {
            if (latestTos.getPart(0) > current.getPart(0)) {
                Logger.log("isTosVersionMajorUpdateNeeded: tosVersion major needed");
                majorUpRequired = true;
                settings.putValue("tnc_user_consent_required", Boolean.toString(true));
                settings.putValue("tnc_user_consent_required_version", latestTos.version);
            } else {
                settings.putValue("tnc_minor_consent_required", Boolean.toString(true));
            }
            settings.putValue("tos_badge_enabled", Boolean.toString(true));
        }
        return majorUpRequired;
    }

    /**
     * HMACs the token, timestamp, nonce and then the value of each non-null extra pair, in that
     * order, keyed by authKey. Reordering extras changes the MAC. Only pair[1] enters the MAC;
     * pair[0] serves as the JSON key. The same fields plus the Base64 MAC under auth form the
     * result, and it returns null if signing or JSON building fails.
     */
    public static JSONObject buildAuthJson(String token, String authKey, long timestamp, String nonce, String[]... extras) {
        HmacSigner signer = new HmacSigner();
        try {
            signer.init(authKey);
            signer.update(token);
            signer.update(Long.toString(timestamp));
            signer.update(nonce);
            for (String[] pair : extras) {
                if (pair != null) {
                    signer.update(pair[1]);
                }
            }
        } catch (Exception e2) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("service_token", token);
            json.put("current_time", Long.toString(timestamp));
            json.put("nonce", nonce);
            for (String[] pair2 : extras) {
                if (pair2 != null) {
                    json.put(pair2[0], pair2[1]);
                }
            }
            // Flag 2 is Base64.NO_WRAP, which gives a single-line value with no trailing newline.
            json.put("auth", Base64.encodeToString(signer.mac.doFinal(), 2));
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * True only when panel_mode equals 1. A missing setting defaults to 0, and any exception is
     * logged and read as false.
     */
    public static boolean isPanelMode(Context context) {
        boolean panelMode = false;
        try {
            if (Settings.System.getInt(context.getContentResolver(), "panel_mode", 0) == 1) {
                panelMode = true;
            }
            return panelMode;
        } catch (Exception e) {
            Log.w("SeslDisplayUtils", "Failed get panel mode " + e.toString());
            return false;
        }
    }

    /**
     * Returns 0 when the pinned_edge_width setting does not exist.
     */
    public static int getPinnedEdgeWidth(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), "pinned_edge_width");
        } catch (Settings.SettingNotFoundException e) {
            Log.w("SeslDisplayUtils", "Failed get EdgeWidth " + e.toString());
            return 0;
        }
    }

    /**
     * Reads one attribute from the platform Animation_Activity style. It returns -1 when the
     * attribute is not a resource, and the TypedArray is recycled before returning.
     */
    public static int getAnimationStyleResource(Context context, int attr) {
        TypedArray arr = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int resId = arr.getResourceId(0, -1);
        arr.recycle();
        return resId;
    }

    /**
     * Truncates the angle toward zero to a 2.5-degree step, shifts it by -270 modulo 360, and
     * scales 0-360 to 0-1440. Example: 100 stays 100, 100 - 270 + 360 = 190, and 190 * 4 = 760.
     * Since % keeps the sign, -100 gives -10 and then -40.
     */
    public static float convertRotationAngle(float angle) {
        return ((((int) (angle / 2.5f)) * 2.5f) - 270.0f + 360.0f) % 360.0f * 1440.0f / 360.0f;
    }

    /**
     * sRGB decoding: linear up to 0.04045, a 2.4 power curve above it. Example: 0.5 gives (0.555 /
     * 1.055)^2.4 ≈ 0.214.
     */
    public static float srgbToLinear(float srgbTransferFunction) {
        return srgbTransferFunction <= 0.04045f ? srgbTransferFunction / 12.92f : (float) Math.pow((srgbTransferFunction + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of srgbToLinear: linear below 0.0031308, otherwise 1.055 * x^(1/2.4) - 0.055. So
     * 0.214 maps back to about 0.5.
     */
    public static float linearToSrgb(float linear) {
        return linear <= 0.0031308f ? linear * 12.92f : (float) ((Math.pow(linear, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    /**
     * The one abstract method; no code in this class calls it, so subclasses set its meaning.
     */
    public abstract List lookup(List list, String str);

    /**
     * True when the installed version is older than the version the profile requires. The zero
     * version, as a profile without one holds, requires nothing.
     */
    public static boolean requiresAppUpdate(Context context, Version requiredVersion) {
        if (requiredVersion == null || requiredVersion.equals(Version.ZERO)) {
            return false;
        }
        // The installed package's version name is parsed for the comparison. A required 2.1
        // against an installed 2.0 gives compareVersion > 0 and so true.
        Version currentVersion = new Version(SystemUtils.getPackageVersionName(context, context.getPackageName()));
        return requiredVersion.compareVersion(currentVersion) > 0;
    }

    /**
     * Fills dest with signed_nonce, sak_cert and service_cert and returns 0. At the first failing
     * step (key creation, signing, attestation or JSON) it logs and returns -1 instead. A key is
     * generated only when none exists yet.
     */
    public static int putAttestationData(UnifiedAttestation saManager, String nonce, JSONObject dest) {
        if (!saManager.hasKey() && saManager.generateKey() < 0) {
            Logger.logWarning("FastApi: attestation: sak failed to generate key");
            return -1;
        }
        byte[] sigNonce;
        // Signing holds the manager's monitor. The legacy attestor (primary) is read inside the block so
        // both signing paths see one consistent value.
        synchronized (saManager) {
            KeySigner keySigner = (KeySigner) saManager.primary;
            if (keySigner != null) {
                sigNonce = keySigner.sign(nonce);
            } else {
                sigNonce = saManager.sign(nonce);
            }
        }
        if (sigNonce == null) {
            Logger.logWarning("FastApi: attestation: sak failed to sign data");
            return -1;
        }
        // The attestation challenge is a fresh random hex string, separate from the nonce signed
        // above.
        List att = saManager.attest(SystemUtils.generateRandomHex());
        // Exactly three entries are required, with the first two non-null. Entry 1 becomes
        // sak_cert and entry 0 becomes service_cert; the third is not read.
        if (att == null || att.size() != 3 || att.get(0) == null || att.get(1) == null) {
            Logger.logWarning("FastApi: attestation: sak failed to generate attestation");
            return -1;
        }
        try {
            dest.put("signed_nonce", Base64.encodeToString(sigNonce, 2));
            dest.put("sak_cert", Base64.encodeToString((byte[]) att.get(1), 2));
            dest.put("service_cert", Base64.encodeToString((byte[]) att.get(0), 2));
            return 0;
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * A boolean takes a 4-byte int field. enforceSize throws ParseException for any other size,
     * and any non-zero int reads as true.
     */
    public static boolean readBoolean(Parcel $this$readBoolean, int fieldHeader) {
        enforceSize($this$readBoolean, fieldHeader, 4);
        return $this$readBoolean.readInt() != 0;
    }

    /**
     * A size of 0 marks an absent field and returns null. Otherwise the position is set to start +
     * size after reading, which keeps the parse aligned whatever the read consumed.
     */
    public static IBinder readStrongBinder(Parcel $this$readStrongBinder, int fieldHeader) {
        int size = readSize($this$readStrongBinder, fieldHeader);
        int pos = $this$readStrongBinder.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder retVal = $this$readStrongBinder.readStrongBinder();
        $this$readStrongBinder.setDataPosition(pos + size);
        return retVal;
    }

    /**
     * The field must be exactly 4 bytes, or ParseException is thrown.
     */
    public static int readInt(Parcel $this$readInt, int fieldHeader) {
        enforceSize($this$readInt, fieldHeader, 4);
        return $this$readInt.readInt();
    }

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Moves past a field by its size without reading it, so a reader can ignore fields it does not
     * handle.
     */
    public static void skipUnknownField(Parcel $this$skipUnknownField, int fieldHeader) {
        int size = readSize($this$skipUnknownField, fieldHeader);
        $this$skipUnknownField.setDataPosition($this$skipUnknownField.dataPosition() + size);
    }

    /**
     * The field holds the unscaled value as a two's-complement byte array, followed by an int
     * scale. Bytes {0x04, 0xD2} with scale 2 give 1234, so 12.34.
     */
    public static BigDecimal readBigDecimal(Parcel $this$readBigDecimal, int fieldHeader) {
        int size = readSize($this$readBigDecimal, fieldHeader);
        int pos = $this$readBigDecimal.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] intval = $this$readBigDecimal.createByteArray();
        int scale = $this$readBigDecimal.readInt();
        $this$readBigDecimal.setDataPosition(pos + size);
        return new BigDecimal(new BigInteger(intval), scale);
    }

    /**
     * Same size-0 and jump-to-end rules as readStrongBinder, applied to a nested Bundle.
     */
    public static Bundle readBundle(Parcel $this$readBundle, int fieldHeader) {
        int size = readSize($this$readBundle, fieldHeader);
        int pos = $this$readBundle.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle retVal = $this$readBundle.readBundle();
        $this$readBundle.setDataPosition(pos + size);
        return retVal;
    }

    /**
     * Reads the header int and its size, then checks that the low 16 bits equal 20293, the value
     * the error text calls an object header. It returns the absolute end offset start + size. The
     * end is rejected if it wraps below start because a huge size overflowed int, or if it passes
     * dataSize.
     */
    public static int readObjectHeader(Parcel $this$readObjectHeader) {
        int result = $this$readObjectHeader.readInt();
        int size = readSize($this$readObjectHeader, result);
        int start = $this$readObjectHeader.dataPosition();
        if ((65535 & result) != 20293) {
            String hex = String.valueOf(Integer.toHexString(result));
            throw new ParseException(hex.length() != 0
                    ? "Expected object header. Got 0x".concat(hex) : new String("Expected object header. Got 0x"), $this$readObjectHeader);
        }
        int end = start + size;
        if (end < start || end > $this$readObjectHeader.dataSize()) {
            throw new ParseException(new StringBuilder(54).append("Size read is invalid start=").append(start)
                    .append(" end=").append(end).toString(), $this$readObjectHeader);
        }
        return end;
    }

    /**
     * A zero size gives null rather than an empty array.
     */
    public static byte[] readByteArray(Parcel $this$readByteArray, int fieldHeader) {
        int size = readSize($this$readByteArray, fieldHeader);
        int pos = $this$readByteArray.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] retVal = $this$readByteArray.createByteArray();
        $this$readByteArray.setDataPosition(pos + size);
        return retVal;
    }

    /**
     * The creator parses the nested object. Jumping to start + size afterwards keeps the outer
     * parse aligned even if the creator reads fewer bytes.
     */
    public static Parcelable readParcelable(Parcel $this$readParcelable, int fieldHeader, Parcelable.Creator creator) {
        int size = readSize($this$readParcelable, fieldHeader);
        int pos = $this$readParcelable.dataPosition();
        if (size == 0) {
            return null;
        }
        Parcelable retVal = (Parcelable) creator.createFromParcel($this$readParcelable);
        $this$readParcelable.setDataPosition(pos + size);
        return retVal;
    }

    /**
     * The field must be exactly 8 bytes.
     */
    public static long readLong(Parcel $this$readLong, int fieldHeader) {
        enforceSize($this$readLong, fieldHeader, 8);
        return $this$readLong.readLong();
    }

    /**
     * Same size-0 and jump-to-end rules as readStrongBinder, applied to a string.
     */
    public static String readString(Parcel $this$readString, int fieldHeader) {
        int size = readSize($this$readString, fieldHeader);
        int pos = $this$readString.dataPosition();
        if (size == 0) {
            return null;
        }
        String retVal = $this$readString.readString();
        $this$readString.setDataPosition(pos + size);
        return retVal;
    }

    /**
     * Ends outside 0..size are checked first and throw IndexOutOfBoundsException; an inverted
     * range with valid ends throws IllegalArgumentException. Example: (2, 5, 4) fails the first
     * check, (3, 1, 4) the second, and (2, 2, 4) passes as an empty range.
     */
    public static void checkRangeBounds(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(androidx.activity.h_2.k(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    /**
     * Same size-0 and jump-to-end rules as readStrongBinder; the creator builds each element.
     */
    public static Object[] readTypedArray(Parcel $this$readTypedArray, int fieldHeader, Parcelable.Creator creator) {
        int size = readSize($this$readTypedArray, fieldHeader);
        int pos = $this$readTypedArray.dataPosition();
        if (size == 0) {
            return null;
        }
        Object[] retVal = $this$readTypedArray.createTypedArray(creator);
        $this$readTypedArray.setDataPosition(pos + size);
        return retVal;
    }

    /**
     * Same rules as readTypedArray, returning an ArrayList.
     */
    public static ArrayList readTypedList(Parcel $this$readTypedList, int fieldHeader, Parcelable.Creator creator) {
        int size = readSize($this$readTypedList, fieldHeader);
        int pos = $this$readTypedList.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList retVal = $this$readTypedList.createTypedArrayList(creator);
        $this$readTypedList.setDataPosition(pos + size);
        return retVal;
    }

    /**
     * Does the same check as enforceSize on a size already read, so nothing is consumed from the
     * parcel. The message shows the size in decimal and hex, for example "Expected size 4 got 8
     * (0x8)".
     */
    public static void enforceExactSize(Parcel $this$enforceExactSize, int size, int expectedSize) {
        if (size != expectedSize) {
            String hex = Integer.toHexString(size);
            int capacity = androidx.activity.h_2.i(46, hex);
            String message = new StringBuilder(capacity).append("Expected size ").append(expectedSize).append(" got ").append(size)
                    .append(" (0x").append(hex).append(")").toString();
            throw new ParseException(message, $this$enforceExactSize);
        }
    }

    /**
     * Consumes the size, plus its extra int when the size is extended, before comparing.
     */
    public static void enforceSize(Parcel $this$enforceSize, int fieldHeader, int expectedSize) {
        int size = readSize($this$enforceSize, fieldHeader);
        if (size != expectedSize) {
            String hex = Integer.toHexString(size);
            int capacity = androidx.activity.h_2.i(46, hex);
            String message = new StringBuilder(capacity).append("Expected size ").append(expectedSize).append(" got ").append(size)
                    .append(" (0x").append(hex).append(")").toString();
            throw new ParseException(message, $this$enforceSize);
        }
    }

    // The field size sits in the high 16 bits of the header; a 0xffff marker means it follows as a separate int.
    public static int readSize(Parcel $this$readSize, int fieldHeader) {
        // Example: header 0x00040002 gives size 4. Header 0xFFFF0002 has all high bits set, so the
        // size is read as the next int, which moves the position forward.
        if ((fieldHeader & (-65536)) != -65536) {
            return (fieldHeader >> 16) & 65535;
        }
        return $this$readSize.readInt();
    }

    /**
     * Throws unless parsing stopped exactly at the end offset from readObjectHeader, so stopping
     * short fails as well as reading past it.
     */
    public static void enforceNoOverread(Parcel $this$enforceNoOverread, int endPos) {
        if ($this$enforceNoOverread.dataPosition() != endPos) {
            throw new ParseException(new StringBuilder(37).append("Overread allowed size end=").append(endPos).toString(), $this$enforceNoOverread);
        }
    }

    /**
     * With ignoreCase false, only identical chars match. Otherwise it compares the upper-case
     * forms, then the lower case of those upper-case forms, which also matches letters whose case
     * mappings are not symmetric.
     */
    public static final boolean charsEqualIgnoreCase(char char1, char char2, boolean ignoreCase) {
        if (char1 == char2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase1 = Character.toUpperCase(char1);
        char upperCase2 = Character.toUpperCase(char2);
        return upperCase1 == upperCase2 || Character.toLowerCase(upperCase1) == Character.toLowerCase(upperCase2);
    }

    /**
     * Covers both Java whitespace and Unicode space separators, so the non-breaking space U+00A0,
     * which isWhitespace excludes, counts too.
     */
    public static boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

}
