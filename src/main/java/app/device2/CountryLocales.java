package app.device2;

import android.text.TextUtils;

import app.valrovo.AbstractSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import valrovo.SamsungAccountToken;

/**
 * Country rules: the locale for a country code, the EU and GDPR country lists, and the rules that
 * depend on the account's country (Korea, refund windows, tax info). Codes are upper-case, two or
 * three letters.
 */
public final class CountryLocales {

    /** Country code (ISO 3166 alpha-2 and alpha-3) to a locale of that country. */
    public static final Map<String, Locale> LOCALES;

    public static final Set<String> EU_COUNTRY_CODES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "AT", "AUT", "BE", "BEL", "BG", "BGR", "HR", "HRV", "CY", "CYP", "CZ", "CZE", "DK", "DNK",
            "EE", "EST", "FI", "FIN", "FR", "FRA", "DE", "DEU", "GR", "GRC", "HU", "HUN", "IE", "IRL",
            "IT", "ITA", "LV", "LVA", "LT", "LTU", "LU", "LUX", "MT", "MLT", "NL", "NLD", "PL", "POL",
            "PT", "PRT", "RO", "ROU", "SK", "SVK", "SI", "SVN", "ES", "ESP", "SE", "SWE")));

    /** The EU, the rest of the EEA and the United Kingdom. */
    public static final Set<String> GDPR_COUNTRIES;

    /** Countries with a 14-day refund and cancellation window. */
    public static final Set<String> refundCountries;

    static {
        Map<String, Locale> locales = new HashMap<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            String country = locale.getCountry();
            if (TextUtils.isEmpty(country) || country.length() != 2 || locales.containsKey(country)) {
                continue;
            }
            locales.put(country, locale);
            try {
                String iso3 = locale.getISO3Country();
                if (!TextUtils.isEmpty(iso3)) {
                    locales.put(iso3.toUpperCase(Locale.ROOT), locale);
                }
            } catch (MissingResourceException e) {
            }
        }
        LOCALES = Collections.unmodifiableMap(locales);

        Set<String> gdpr = new HashSet<>(EU_COUNTRY_CODES);
        gdpr.addAll(Arrays.asList("IS", "ISL", "LI", "LIE", "NO", "NOR", "GB", "GBR"));
        GDPR_COUNTRIES = Collections.unmodifiableSet(gdpr);
        refundCountries = GDPR_COUNTRIES;
    }

    private CountryLocales() {
    }

    /** The device's country code, upper-case, or "" if the locale has none. */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }

    /** The country used when the account has none. */
    public static String getDefaultCountry() {
        return getCountryCode();
    }

    private static String getAccountCountry(AbstractSettings settings) {
        String code = SamsungAccountToken.getInstance(settings).getCountryCode();
        return TextUtils.isEmpty(code) ? null : code.toUpperCase(Locale.ROOT);
    }

    /** The account's country, else the device's. */
    private static String getEffectiveCountry(AbstractSettings settings) {
        String code = getAccountCountry(settings);
        return code != null ? code : getCountryCode();
    }

    private static boolean isOneOf(String code, String alpha2, String alpha3) {
        return code != null && (code.equals(alpha2) || code.equals(alpha3));
    }

    public static boolean isKorea(AbstractSettings settings) {
        return isOneOf(getEffectiveCountry(settings), "KR", "KOR");
    }

    /** The privacy document is the PDP one when the account is Korean. */
    public static boolean isPdpRequired(AbstractSettings settings) {
        return isOneOf(getAccountCountry(settings), "KR", "KOR");
    }

    /** The welcome screen offers to close the app instead of agreeing. */
    public static boolean isCloseAppRequired(AbstractSettings settings) {
        return isKorea(settings);
    }

    /** Account in Brazil: the 14-day window applies though the country is not in refundCountries. */
    public static boolean isRefundExempt(AbstractSettings settings) {
        return isOneOf(getAccountCountry(settings), "BR", "BRA");
    }

    /** Account in the United States: the terms spell the window as "seven (7)". */
    public static boolean isRefundSevenDays(AbstractSettings settings) {
        return isOneOf(getAccountCountry(settings), "US", "USA");
    }

    /** True when the refund window is 7 days, false when it is 14. */
    public static boolean hasSevenDayRefund(AbstractSettings settings) {
        String code = getEffectiveCountry(settings);
        return !(code != null && refundCountries.contains(code)) && !isOneOf(code, "BR", "BRA");
    }

    /** The payment needs the tax URL (sales tax is added at checkout). */
    public static boolean requiresTaxInfo(AbstractSettings settings) {
        return isOneOf(getEffectiveCountry(settings), "US", "USA");
    }

    /** The month plan page shows how to cancel the subscription. */
    public static boolean showsCancelGuide(AbstractSettings settings) {
        return !isKorea(settings);
    }

    /** The service is offered in the account's country, so its plans can be managed here. */
    public static boolean isAllowed(AbstractSettings settings) {
        return !Boolean.parseBoolean(settings.queryValue("not_supported_country"));
    }

    /** A free trial of the month plan can be had in the account's country. */
    public static boolean supportsFreeTrial(AbstractSettings settings) {
        return isAllowed(settings);
    }
}
