/*
 * Static helpers that turn small integer codes into fixed text labels, apply a visibility or
 * attach/detach state to an Android view, and build short strings. Many methods are switch tables
 * that map a code starting at 1 to one constant string. Two tables each appear twice, and the
 * copies differ only for an out-of-range code: one returns the four-letter text "null" and the
 * other throws a NullPointerException (A and w for screen names, z and v for event names). Method
 * a is the only one that changes anything outside its return value: it reads an ordinal from
 * EnvironmentUtils and then removes, adds and shows, or hides the given view, logging each step
 * under the FragmentManager tag when verbose logging is on. No fields exist, so calls share no
 * state and may come in any order.
 */
package androidx.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Iterator;

import env.EnvironmentUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Declared abstract, so it cannot be created with new; every member is static and is called on the
 * class itself.
 */
public abstract class h_2 {
    /**
     * Maps a screen code from 1 to 36 to its screen name by direct lookup, for example A(2) gives
     * "MAIN_SCREEN_ID" and A(36) gives "TEST_EMPTY_SCREEN_ID". Any other value, including 0 and
     * negatives, falls to the default and yields the text "null". The table is the same as in w,
     * which throws for out-of-range codes, so pick A when a label for logging must never fail.
     */
    public static String A(int screenId) {
        switch (screenId) {
            case 1:
                return "TERMS_AND_CONDITIONS_SCREEN_ID";
            case 2:
                return "MAIN_SCREEN_ID";
            case 3:
                return "PURCHASE_PREMIUM_PLANS_SCREEN_ID";
            case 4:
                return "ABOUT_SCREEN_ID";
            case 5:
                return "NOTIFICATION_SCREEN_ID";
            case 6:
                return "PERAPP_SCREEN_ID";
            case 7:
                return "SECURE_FOLDER_SCREEN_ID";
            case 8:
                return "DIALOG_SCREEN_ID";
            case 9:
                return "SETTINGS_SCREEN_ID";
            case 10:
                return "INTRO_SCREEN_ID";
            case 11:
                return "PURCHASE_PROTECTION_PLAN_SCREEN_ID";
            case 12:
                return "PURCHASE_DIALOG_SCREEN_ID";
            case 13:
                return "NOTIFICATION_FRAGMENT_SCREEN_ID";
            case 14:
                return "GDPR_RESTRICTION_DIALOG_SCREEN_ID";
            case 15:
                return "LOCATION_AGREEMENT_DIALOG_SCREEN_ID";
            case 16:
                return "CHANGE_EMAIL_SCREEN_ID";
            case 17:
                return "PROTECTION_HISTORY_SCREEN_ID";
            case 18:
                return "SUBSCRIPTION_CANCEL_SCREEN_ID";
            case 19:
                return "PURCHASE_HISTORY_SCREEN_ID";
            case 20:
                return "REQUEST_REFUND_DETAIL_SCREEN_ID";
            case 21:
                return "REQUEST_PURCHASE_DETAIL_SCREEN_ID";
            case 22:
                return "REQUEST_REFUND_REQUEST_SCREEN_ID";
            case 23:
                return "SUBSCRIPTION_SCREEN_ID";
            case 24:
                return "TRUSTED_WIFI_NETWORK_SCREEN_ID";
            // Code 25 is a valid, in-range entry with its own name; it is distinct from the
            // default branch, so A(25) and A(99) give different results.
            case 25:
                return "UNDEFINED_SCREEN_ID";
            case 26:
                return "PRIVACY_POLICY_SCREEN_ID";
            case 27:
                return "BIXBY_ROUTINE_SECREEN_ID";
            case 28:
                return "UPGRADE_SCREEN_ID";
            case 29:
                return "ERASE_PERSONAL_DATA_ID";
            case 30:
                return "PROTECTION_HISTORY_WIFI_SESSION_ID";
            case 31:
                return "PROTECTION_HISTORY_APP_HISTORY_SESSION_ID";
            case 32:
                return "QUICKSETTINGS_SECREEN_ID";
            case 33:
                return "AUTO_PROTECT_SCREEN_ID";
            case 34:
                return "ENHANCE_YOUR_PRIVACY_SCREEN_ID";
            case 35:
                return "DEVELOP_SCREEN_ID";
            case 36:
                return "TEST_EMPTY_SCREEN_ID";
            // The default returns a four-character string, not a null reference, so a caller's
            // null check on the result never detects an unknown code; compare against the text
            // "null" instead.
            default:
                return "null";
        }
    }

    /**
     * Maps member-kind codes 1 to 4 to their names, and any other value to the text "null". Codes
     * 1 and 2 are tested by the if chain, and codes 3 and 4 by the nested conditional below.
     */
    public static String B(int memberKind) {
        if (memberKind == 1) {
            return "DECLARATION";
        } else if (memberKind == 2) {
            return "FAKE_OVERRIDE";
        } else {
            // Reading the nested conditional for B(4): memberKind != 3 is true, so the inner test
            // memberKind != 4 runs, is false, and picks "SYNTHESIZED". For B(3) the outer test is
            // false and gives "DELEGATION". For B(7) both tests are true and give "null".
            return memberKind != 3 ? memberKind != 4 ? "null" : "SYNTHESIZED" : "DELEGATION";
        }
    }

    /**
     * Maps token-kind codes 1 to 10 to names such as BEGIN_ARRAY or END_DOCUMENT; for example C(5)
     * gives "NAME" and C(9) gives the word "NULL" in capitals. Anything outside 1 to 10 gives the
     * lowercase text "null". Keep that difference in case when matching on the result, because
     * "NULL" is a real token name and "null" means out of range.
     */
    public static String C(int i) {
        switch (i) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            // Out-of-range codes such as 0 or 11 land here; the method never throws.
            default:
                return "null";
        }
    }

    /**
     * Puts a view into one of four states picked by EnvironmentUtils.ordinal(i): ordinal 0
     * detaches it from its current parent; 1 makes sure it is inside a parent group and then makes
     * it VISIBLE; 2 sets GONE; 3 sets INVISIBLE. Any other ordinal changes nothing and logs
     * nothing. The container argument is used only when ordinal 1 finds the view without a
     * ViewGroup parent. Removal always targets the view's actual parent, which may be a different
     * group from the container that was passed in.
     */
    public static final void a(int i, View view, ViewGroup viewGroup) {
        // Both null checks run before the ordinal is read, so a null view or container throws even
        // for an ordinal that would do nothing.
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // Every branch below tests this ordinal value, not the raw argument i, so the way
        // EnvironmentUtils maps i decides which state is applied.
        int ordinal = EnvironmentUtils.ordinal(i);
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Ordinals 2 and 3 only set the visibility flag. Neither branch reads or changes
                // the parent, so a view that is not attached stays detached here.
                if (ordinal == 2) {
                    // Checking the level first means the message string is only built when verbose
                    // logging is on for this tag.
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                    }
                    // View.GONE: the view is hidden and takes no layout space. It stays
                    // attached to its parent.
                    view.setVisibility(View.GONE);
                } else if (ordinal == 3) {
                    // The literal 2 is the value of Log.VERBOSE, so this check uses the same level
                    // as the GONE branch above.
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                    }
                    // View.INVISIBLE: the view is hidden but still takes up its layout space.
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                // Ordinal 1 is the only branch that can attach a view. It first ensures the view
                // sits in some ViewGroup, then makes it visible, so the view is in the hierarchy
                // before it becomes visible.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                ViewParent parent = view.getParent();
                // Only a ViewGroup parent counts as attached. No parent at all, or a parent that
                // is some other kind of ViewParent, both leave parentGroup null and lead to the
                // add step.
                ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (parentGroup == null) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Adding view " + view + " to Container " + viewGroup);
                    }
                    // addView with no index appends the view after the container's existing
                    // children. A view that already has a ViewGroup parent is never moved to this
                    // container, even if that parent is a different group.
                    viewGroup.addView(view);
                }
                // This runs whether or not the view had to be added first.
                view.setVisibility(View.VISIBLE);
            }
        } else {
            // Ordinal 0 uses the view's real parent rather than the container argument. A view
            // with no ViewGroup parent is left alone and nothing is logged, so removing twice in a
            // row is harmless.
            ViewParent currentParent = view.getParent();
            ViewGroup currentGroup = currentParent instanceof ViewGroup ? (ViewGroup) currentParent : null;
            if (currentGroup != null) {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + currentGroup);
                }
                // After removal the view has no ViewGroup parent, so a later call that resolves to
                // ordinal 1 will add it to the container passed on that call.
                currentGroup.removeView(view);
            }
        }
    }

    /**
     * True for exactly two codes, 4 and 6; every other int, including 5 and negatives, gives
     * false.
     */
    public static final boolean b(int i) {
        return i == 6 || i == 4;
    }

    /**
     * Shifts codes 0 to 4 up by one and maps every other int to 0. For example c(0) is 1, c(4) is
     * 5, c(5) is 0 and c(-1) is 0. A result of 0 is therefore the only sign of an out-of-range
     * input.
     */
    public static int c(int i) {
        if (i == 0) {
            return 1;
        }
        if (i != 1) {
            // Trace for c(2): the tests i != 0 and i != 1 have both passed, so the outer test i !=
            // 2 is false and the result is 3. For c(3) the chain reaches i != 3, which is false,
            // and gives 4. For c(9) every test is true and the last branch gives 0.
            return i != 2 ? i != 3 ? i != 4 ? 0 : 5 : 4 : 3;
        }
        return 2;
    }

    /**
     * Maps value-type codes 1 to 7 to names; codes 5 to 7 are the list forms of 2 to 4, for
     * example d(3) is "NUMBER" and d(6) is "LIST{NUMBER}". Unlike C, there is no fallback string,
     * so callers must pass 1 to 7.
     */
    public static String d(int valueType) {
        switch (valueType) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "BOOLEAN";
            case 3:
                return "NUMBER";
            case 4:
                return "STRING";
            case 5:
                return "LIST{BOOLEAN}";
            case 6:
                return "LIST{NUMBER}";
            case 7:
                return "LIST{STRING}";
            default:
                // Throwing a null reference makes the JVM raise a NullPointerException, so any
                // code outside 1 to 7 ends the call with that exception and no message.
                throw null;
        }
    }

    /**
     * Returns one of three fixed ints: e(1) is Integer.MIN_VALUE (-2147483648), e(2) is 170000 and
     * e(3) is 170500, so e(3) - e(2) is 500. Integer.MIN_VALUE has no positive counterpart in int:
     * negating it, or taking Math.abs of it, gives the same negative number back, so do arithmetic
     * on the result with care.
     */
    public static int e(int variant) {
        if (variant != 1) {
            if (variant != 2) {
                if (variant == 3) {
                    return 170500;
                }
                // Any code other than 1, 2 or 3 reaches here and raises a NullPointerException,
                // because the thrown reference is null.
                throw null;
            }
            return 170000;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Maps codes 1 to 184 to fixed code strings. They are returned as String, not int, so leading
     * zeros and widths survive: f(1) is "0011", a four-character string, while f(182) is "10001"
     * and f(183) is "99999", five characters each. The map is not one-to-one: several inputs share
     * an output, so the code string cannot be turned back into a unique input. Codes outside 1 to
     * 184 throw a NullPointerException.
     */
    public static String f(int errorType) {
        switch (errorType) {
            case 1:
                return "0011";
            case 2:
                return "0396";
            case 3:
                return "0397";
            case 4:
                return "0101";
            case 5:
                return "0301";
            case 6:
                return "0302";
            case 7:
                return "0303";
            case 8:
                return "0304";
            case 9:
                return "0416";
            case 10:
                return "0417";
            case 11:
                return "0418";
            case 12:
                return "0102";
            case 13:
                return "0110";
            case 14:
                return "0115";
            case 15:
                return "0112";
            case 16:
                return "0117";
            case 17:
                return "0113";
            case 18:
                return "0114";
            case 19:
                return "0118";
            case 20:
                return "0119";
            case 21:
                return "0120";
            case 22:
                return "0121";
            case 23:
                return "0201";
            case 24:
                return "0338";
            case 25:
                return "0394";
            case 26:
                return "0395";
            case 27:
                return "0103";
            case 28:
                return "0033";
            case 29:
                return "0108";
            case 30:
                return "0035";
            case 31:
                return "0104";
            // Case 32 gives "0407", the same text as case 134.
            case 32:
                return "0407";
            case 33:
                return "0311";
            case 34:
                return "0312";
            case 35:
                return "0409";
            case 36:
                return "0107";
            case 37:
                return "0352";
            case 38:
                return "0342";
            case 39:
                return "0354";
            case 40:
                return "0355";
            case 41:
                return "0356";
            case 42:
                return "0357";
            case 43:
                return "0358";
            case 44:
                return "0359";
            case 45:
                return "0361";
            case 46:
                return "0360";
            case 47:
                return "0362";
            case 48:
                return "0363";
            case 49:
                return "0365";
            case 50:
                return "0366";
            case 51:
                return "0367";
            case 52:
                return "0368";
            case 53:
                return "0215";
            // Cases 54, 55 and 56 give "0376", "0377" and "0378", the same strings that cases 65
            // or 66, 67 and 68 return further down.
            case 54:
                return "0376";
            case 55:
                return "0377";
            case 56:
                return "0378";
            case 57:
                return "0379";
            case 58:
                return "0381";
            case 59:
                return "0369";
            case 60:
                return "0371";
            case 61:
                return "0372";
            case 62:
                return "0373";
            case 63:
                return "0374";
            case 64:
                return "0375";
            // Cases 65 and 66 fall through to one return, so both give "0376". Counting case 54,
            // three inputs share that string.
            case 65:
            case 66:
                return "0376";
            // Cases 67 and 68 repeat the outputs of cases 55 and 56, so f(55) equals f(67) and
            // f(56) equals f(68).
            case 67:
                return "0377";
            case 68:
                return "0378";
            case 69:
                return "0344";
            case 70:
                return "0345";
            case 71:
                return "0347";
            case 72:
                return "0348";
            case 73:
                return "0209";
            case 74:
                return "0210";
            case 75:
                return "0211";
            case 76:
                return "0212";
            case 77:
                return "0105";
            case 78:
                return "0313";
            case 79:
                return "0314";
            case 80:
                return "0315";
            case 81:
                return "0316";
            case 82:
                return "0411";
            case 83:
                return "0318";
            case 84:
                return "0319";
            case 85:
                return "0320";
            case 86:
                return "0321";
            case 87:
                return "0322";
            case 88:
                return "0329";
            case 89:
                return "0330";
            case 90:
                return "0331";
            case 91:
                return "0339";
            case 92:
                return "0332";
            case 93:
                return "0392";
            case 94:
                return "0419";
            case 95:
                return "0504";
            case 96:
                return "0509";
            case 97:
                return "0420";
            case 98:
                return "0343";
            case 99:
                return "0408";
            case 100:
                return "0250";
            case 101:
                return "0251";
            case 102:
                return "0254";
            case 103:
                return "0106";
            case 104:
                return "0350";
            case 105:
                return "0351";
            case 106:
                return "0337";
            case 107:
                return "0111";
            case 108:
                return "0382";
            case 109:
                return "0383";
            case 110:
                return "0412";
            // Cases 111 to 117 give strings starting with 9, then case 118 returns to the 04xx
            // range; the strings are not ordered by input code.
            case 111:
                return "9028";
            // Case 112 gives "9030" and case 113 gives "9031"; cases 180 and 181 give those same
            // two strings.
            case 112:
                return "9030";
            case 113:
                return "9031";
            case 114:
                return "9032";
            case 115:
                return "9033";
            case 116:
                return "9034";
            case 117:
                return "9035";
            case 118:
                return "0410";
            case 119:
                return "0413";
            case 120:
                return "0440";
            case 121:
                return "0441";
            case 122:
                return "0388";
            case 123:
                return "0389";
            case 124:
                return "0390";
            case 125:
                return "0334";
            case 126:
                return "0335";
            case 127:
                return "0384";
            case 128:
                return "0385";
            case 129:
                return "0400";
            case 130:
                return "0402";
            case 131:
                return "0404";
            case 132:
                return "0405";
            case 133:
                return "0406";
            // Case 134 repeats case 32's "0407".
            case 134:
                return "0407";
            case 135:
                return "0336";
            case 136:
                return "0398";
            case 137:
                return "0503";
            case 138:
                return "0500";
            case 139:
                return "0501";
            case 140:
                return "0502";
            case 141:
                return "0505";
            case 142:
                return "0506";
            case 143:
                return "0507";
            case 144:
                return "0508";
            case 145:
                return "0399";
            case 146:
                return "0414";
            case 147:
                return "0415";
            case 148:
                return "1111";
            case 149:
                return "1112";
            case 150:
                return "1115";
            case 151:
                return "1116";
            case 152:
                return "1117";
            case 153:
                return "0600";
            case 154:
                return "0601";
            case 155:
                return "0602";
            // Cases 156 to 181 give strings starting with 9, but the run skips some numbers: 9006,
            // 9017 and 9019 are never returned, and "9030" and "9031" at cases 180 and 181 repeat
            // earlier entries.
            case 156:
                return "9001";
            case 157:
                return "9002";
            case 158:
                return "9003";
            case 159:
                return "9004";
            case 160:
                return "9005";
            case 161:
                return "9007";
            case 162:
                return "9008";
            case 163:
                return "9009";
            case 164:
                return "9010";
            case 165:
                return "9011";
            case 166:
                return "9012";
            case 167:
                return "9013";
            case 168:
                return "9014";
            case 169:
                return "9015";
            case 170:
                return "9016";
            case 171:
                return "9018";
            case 172:
                return "9020";
            case 173:
                return "9021";
            case 174:
                return "9022";
            case 175:
                return "9023";
            case 176:
                return "9024";
            case 177:
                return "9025";
            case 178:
                return "9026";
            case 179:
                return "9027";
            // Cases 180 and 181 repeat the outputs of cases 112 and 113, so f(112) equals f(180)
            // and f(113) equals f(181).
            case 180:
                return "9030";
            case 181:
                return "9031";
            case 182:
                return "10001";
            case 183:
                return "99999";
            // Case 184 is the last valid input and returns a string of length zero, unlike every
            // other case, which returns digits.
            case 184:
                return "";
            // Any code below 1 or above 184 raises a NullPointerException here, because the thrown
            // reference is null.
            default:
                throw null;
        }
    }

    /**
     * Maps codes 1 to 36 to labels built from a fixed prefix and a three-digit suffix. For 1 to 24
     * the suffix is the code plus one, so g(1) is "SWIFI_002" and g(24) is "SWIFI_025". For 25 to
     * 34 it is the code plus two, so g(30) is "SWIFI_032". Code 35 gives "SWIFI_999", code 36
     * gives an empty string, and anything else throws.
     */
    public static String g(int wifiCode) {
        switch (wifiCode) {
            case 1:
                return "SWIFI_002";
            case 2:
                return "SWIFI_003";
            case 3:
                return "SWIFI_004";
            case 4:
                return "SWIFI_005";
            case 5:
                return "SWIFI_006";
            case 6:
                return "SWIFI_007";
            case 7:
                return "SWIFI_008";
            case 8:
                return "SWIFI_009";
            case 9:
                return "SWIFI_010";
            case 10:
                return "SWIFI_011";
            case 11:
                return "SWIFI_012";
            case 12:
                return "SWIFI_013";
            case 13:
                return "SWIFI_014";
            case 14:
                return "SWIFI_015";
            case 15:
                return "SWIFI_016";
            case 16:
                return "SWIFI_017";
            case 17:
                return "SWIFI_018";
            case 18:
                return "SWIFI_019";
            case 19:
                return "SWIFI_020";
            case 20:
                return "SWIFI_021";
            case 21:
                return "SWIFI_022";
            case 22:
                return "SWIFI_023";
            case 23:
                return "SWIFI_024";
            case 24:
                return "SWIFI_025";
            // The suffix skips a number here: code 24 gave 025 and code 25 gives 027. Every code
            // from 25 to 34 is therefore offset by two, not one.
            case 25:
                return "SWIFI_027";
            case 26:
                return "SWIFI_028";
            case 27:
                return "SWIFI_029";
            case 28:
                return "SWIFI_030";
            case 29:
                return "SWIFI_031";
            case 30:
                return "SWIFI_032";
            case 31:
                return "SWIFI_033";
            case 32:
                return "SWIFI_034";
            case 33:
                return "SWIFI_035";
            case 34:
                return "SWIFI_036";
            // Code 35 breaks the numeric pattern and returns the fixed suffix 999 instead of 037.
            case 35:
                return "SWIFI_999";
            case 36:
                // Code 36 returns a string of length zero, not a prefixed label.
                return "";
            default:
                // Codes outside 1 to 36 raise a NullPointerException, because the thrown reference
                // is null.
                throw null;
        }
    }

    /**
     * Adds the character length of str to i. Because str is passed as an Object to String.valueOf,
     * a null str counts as the four-letter text "null". For example i(3, "abc") is 6 and i(3,
     * null) is 7. The sum is plain int addition, so a value of i near Integer.MAX_VALUE wraps to a
     * negative number.
     */
    public static int i(int i, String str) {
        return String.valueOf(str).length() + i;
    }

    // Advances the iterator and hands back an exception for the caller to throw.
    public static ClassCastException j(Iterator it) {
        // Iterator.next consumes the element even though its value is discarded. An empty iterator
        // throws NoSuchElementException from next, and a null element makes getClass throw
        // NullPointerException, so in those cases no ClassCastException is created or returned.
        it.next().getClass();
        // The new exception has no message and no cause. Its stack trace is filled in here, inside
        // this helper, not at the caller's throw site.
        return new ClassCastException();
    }

    /**
     * Joins four parts in the order prefix, first, middle, second. For example k(3, 7, "a=", ",
     * b=") gives "a=3, b=7". A null prefix throws a NullPointerException from the StringBuilder
     * constructor, while a null middle is appended as the text "null".
     */
    public static String k(int first, int second, String prefix, String middle) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    /**
     * Appends the decimal form of i to str, for example l(7, "id=") gives "id=7" and l(-2, "n")
     * gives "n-2". A null str throws from the StringBuilder constructor.
     */
    public static String l(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    /**
     * Same pattern as l but for a long, so values beyond int range print in full: n("t=",
     * 10000000000L) gives "t=10000000000".
     */
    public static String n(String str, long j) {
        return new StringBuilder(str).append(j).toString();
    }

    /**
     * The fragment is appended through append(Object), which uses its toString result. A null
     * fragment becomes the text "null", while a null prefix throws from the StringBuilder
     * constructor.
     */
    public static String o(String prefix, androidx.fragment.app.Fragment value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Concatenates three strings in order, for example p("a", "b", "c") gives "abc". Only a null
     * first argument throws; a null second or third is appended as the text "null".
     */
    public static String p(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Changes the caller's builder in place: both strings stay appended after return, and the
     * result includes whatever the builder already held. For example a builder holding "x=" with
     * first "1" and second ";" gives "x=1;" and leaves "x=1;" in the builder.
     */
    public static String q(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Returns the builder instead of a String, so the caller can keep appending before calling
     * toString. For example r("[", 5, "]") holds "[5]".
     */
    public static StringBuilder r(String prefix, int i, String suffix) {
        return new StringBuilder(prefix).append(i).append(suffix);
    }

    /**
     * Returns normally only for null; any non-null argument, whatever its type, throws a
     * ClassCastException with no message.
     */
    public static void u(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Maps event codes 1 to 184 to event names, for example v(1) is "WELCOME_START_BUTTON" and
     * v(184) is "TEST_EMPTY_EVENT_ID". The table matches z entry for entry; the only difference is
     * that v throws for codes outside 1 to 184, while z returns the text "null".
     */
    public static String v(int event) {
        switch (event) {
            case 1:
                return "WELCOME_START_BUTTON";
            case 2:
                return "WELCOME_TERMS_AND_CONDITIONS_EVENT_ID";
            case 3:
                return "WELCOME_PRIVACY_POLICY_EVENT_ID";
            case 4:
                return "TERMS_AND_CONDITIONS_BACK_BUTTON";
            case 5:
                return "TERMS_AND_CONDITIONS_TERMS_AND_CONDITIONS_BUTTON_EVENT_ID";
            case 6:
                return "TERMS_AND_CONDITIONS_PRIVACY_POLICY_EVENT_ID";
            case 7:
                return "TERMS_AND_CONDITIONS_AGREE_EVENT_ID";
            case 8:
                return "TERMS_AND_CONDITIONS_NEXT_EVENT_ID";
            case 9:
                return "TERMS_AND_CONDITIONS_CONSENT";
            case 10:
                return "POLICIES_CONSENT_WITH_GDPR";
            case 11:
                return "POLICIES_CONSENT_WITH_NON_GDPR";
            case 12:
                return "MAIN_BACK_BUTTON_EVENT_ID";
            case 13:
                return "MAIN_PROTECT_BUTTON_EVENT_ID";
            case 14:
                return "MAIN_STOP_BUTTON_EVENT_ID";
            case 15:
                return "MAIN_WIFI_PROTECTION_PLAN_EVENT_ID";
            case 16:
                return "MAIN_AUTO_PROTECT_SWITCH_EVENT_ID";
            case 17:
                return "MAIN_PER_APPS_EVENT_ID";
            case 18:
                return "MAIN_MORE_MENU_EVENT_ID";
            case 19:
                return "MAIN_HISTORY_EVENT_ID";
            case 20:
                return "MAIN_CONTACT_US_BUTTON";
            case 21:
                return "MAIN_FAQ_BUTTON";
            case 22:
                return "MAIN_NOTICE_BUTTON";
            case 23:
                return "MAIN_DIALOG_PURCHASE_SUGGESTION_EVENT_ID";
            case 24:
                return "MAIN_LOCATION_POP_UP_DIALOG";
            case 25:
                return "MAIN_SHOW_APPS_ICON_EVENT_ID";
            case 26:
                return "MAIN_SHOW_EMERGENCY_NOTIFICATION_EVENT_ID";
            case 27:
                return "PER_APPS_BACK_BUTTON_EVENT_ID";
            case 28:
                return "PER_APPS_SELECTION_APP_EVENT_ID";
            case 29:
                return "SECURE_FOLDER_APPS_BACK_BUTTON_EVENT_ID";
            case 30:
                return "SECURE_FOLDER_APPS_SELECTION_APP_EVENT_ID";
            case 31:
                return "PURCHASE_PREMIUM_PLANS_BACK_BUTTON_EVENT_ID";
            case 32:
                return "PURCHASE_PREMIUM_PLANS_UPGRADE_BUTTON_EVENT_ID";
            case 33:
                return "UPGRADE_DAY_BUTTON_EVENT_ID";
            case 34:
                return "UPGRADE_MONTH_BUTTON_EVENT_ID";
            case 35:
                return "UPGRADE_BACK_BUTTON_EVENT_ID";
            case 36:
                return "PURCHASE_PROTECTION_BACK_BUTTON_EVENT_ID";
            case 37:
                return "PURCHASE_PROTECTION_PURCHASE_BUTTON_EVENT_ID";
            case 38:
                return "PURCHASE_PROTECTION_HERE_TEXT_EVENT_ID";
            case 39:
                return "PURCHASE_PREMIUM_PALNS_PURCHASE_HISTORY_EVENT_ID";
            case 40:
                return "PURCHASE_PREMIUM_PALNS_SUBSCRIPTIONS_EVENT_ID";
            case 41:
                return "SUBSCRIPTION_CANCEL_BACK_BUTTON_EVENT_ID";
            case 42:
                return "SUBSCRIPTION_CANCEL_SURVEY_EVENT_ID";
            case 43:
                return "SUBSCRIPTION_CANCEL_REQUEST_BUTTON_EVENT_ID";
            case 44:
                return "PURCHASE_HISTORY_BACK_BUTTON_EVENT_ID";
            case 45:
                return "PURCHASE_HISTORY_REFUND_DETAIL_EVENT_ID";
            case 46:
                return "PURCHASE_HISTORY_PURCHASE_DETAIL_EVENT_ID";
            case 47:
                return "REFUND_DETAILS_BACKBUTTON_EVENT_ID";
            case 48:
                return "PURCHASE_DETAILS_BACK_BUTTON_EVENT_ID";
            case 49:
                return "PURCHASE_DETAILS_REQUEST_REFUND_EVENT_ID";
            case 50:
                return "REQUEST_REFUND_BACK_BUTTON_EVENT_ID";
            case 51:
                return "REQUEST_REFUND_REQUEST_BUTTON_EVENT_ID";
            case 52:
                return "REQUEST_REFUND_SURVEY_EVENT_ID";
            case 53:
                return "REQUEST_REFUND_ALREADY_REFUND_EVENT_ID";
            case 54:
                return "REQUEST_REFUND_CANCEL_SUBSCRIPTION_DAYS";
            case 55:
                return "REQUEST_REFUND_REFUND_REQUESTED";
            case 56:
                return "REQUEST_REFUND_CANT_REFUND_DAY_PLAN";
            case 57:
                return "REQUEST_REFUND_CANCEL_SUBSCRIPTION_HOURS";
            case 58:
                return "REQUEST_REFUND_CANT_REFUND_MONTH_PLAN";
            case 59:
                return "SUBSCRIPTIONS_BACK_BUTTON_EVENT_ID";
            case 60:
                return "SUBSCRIPTIONS_IMPORT_EVENT_ID";
            case 61:
                return "SUBSCRIPTIONS_SUBSCRIBE_EVENT_ID";
            case 62:
                return "SUBSCRIPTIONS_CONFIRM_DIALOG_EVENT_ID";
            case 63:
                return "SUBSCRIPTIONS_DIALOG_ERROR_EVENT_ID";
            case 64:
                return "SUBSCRIPTIONS_DIALOG_RESTRICTION_EVENT_ID";
            case 65:
                return "SUBSCRIPTIONS_PROMOTION_START_DIALOG_CANCEL_EVENT_ID";
            case 66:
                return "SUBSCRIPTIONS_PROMOTION_STOP_DIALOG_CANCEL_EVENT_ID";
            case 67:
                return "SUBSCRIPTIONS_PROMOTION_STOP_EVENT_ID";
            case 68:
                return "SUBSCRIPTIONS_PROMOTION_START_EVENT_ID";
            case 69:
                return "PROTECTION_HISTORY_BACK_BUTTON_EVENT_ID";
            case 70:
                return "PROTECTION_HISTORY_CYCLE_BUTTON_EVENT_ID";
            case 71:
                return "PROTECTION_HISTORY_NUMBER_BUTTON_EVENT_ID";
            case 72:
                return "PROTECTION_HISTORY_SET_CYCLE_EVENT_ID";
            case 73:
                return "PURCHASE_DIALOG_PURCHASE_COULDNT_PURCHASE_EVENT_ID";
            case 74:
                return "PURCHASE_DIALOG_FAIL_TO_REFUND_EVENT_ID";
            case 75:
                return "PURCHASE_DIALOG_FAIL_TO_RECURRING_EVENT_ID";
            case 76:
                return "PURCHASE_PREMIUM_PALNS_CONFIRM_CHANGE_PLAN_EVENT_ID";
            case 77:
                return "ABOUT_BACK_BUTTON_EVENT_ID";
            case 78:
                return "ABOUT_UPDATE_BUTTON_EVENT_ID";
            case 79:
                return "ABOUT_TERM_AND_CONDITIONS_BUTTON_EVENT_ID";
            case 80:
                return "ABOUT_PRIVACY_POLICY_BUTTON_EVENT_ID";
            case 81:
                return "ABOUT_OPEN_SOURCE_LICENSE_BUTTON_EVENT_ID";
            case 82:
                return "ABOUT_APP_INFO_BUTTON_EVENT_ID";
            case 83:
                return "NOTIFICATION_SECURE_WIFI_PROTECTED_EVENT_ID";
            case 84:
                return "NOTIFICATION_PURCHASE_RECOMMENDATION_EVENT_ID";
            case 85:
                return "NOTIFICATION_FAIL_CONNECTION_EVENT_ID";
            case 86:
                return "NOTIFICATION_SIGN_SAMSUNG_ACCOUNT_EVENT_ID";
            case 87:
                return "NOTIFICATION_STOP_HOTSPOT_EVENT_ID";
            case 88:
                return "NOTIFICATION_SAMSUNG_ACCOUNT_SESSION_EXPIRED_EVENT_ID";
            case 89:
                return "NOTIFICATION_UPDATE_EVENT_ID";
            case 90:
                return "NOTIFICATION_AUTO_DATE_EVENT_ID";
            case 91:
                return "NOTIFICATION_GDPR_EVENT_ID";
            case 92:
                return "NOTIFICATION_TOS_PP_MAJOR_EVENT_ID";
            case 93:
                return "NOTIFICATION_STOP_MPTCP_EVENT_ID";
            case 94:
                return "NOTIFICATINO_SAMSUNGACCOUNT_DELETION_EVENT_ID";
            case 95:
                return "NOTIFICATION_NOT_SUPPORTED_COUNTRY_EVENT_ID";
            case 96:
                return "NOTIFICATION_EXPIRE_FREE_TRIAL_EVENT_ID";
            case 97:
                return "NOTIFICATION_DNS_STOP_EVENT_ID";
            case 98:
                return "CHANGE_EMAIL_REQUEST_BUTTON_EVENT_ID";
            case 99:
                return "CHANGE_EMAIL_BACK_BUTTON_EVENT_ID";
            case 100:
                return "DIALOG_NOT_SUPPORTED_FOR_ROOTING_EVENT_ID";
            case 101:
                return "DIALOG_NOT_SUPPORTED_EVENT_ID";
            case 102:
                return "DIALOG_UPDATE_FAIL_EVENT_ID";
            case 103:
                return "SETTINGS_BACK_BUTTON_EVENT_ID";
            case 104:
                return "SETTINGS_NOTIFICATION_EVENT_ID";
            case 105:
                return "SETTINGS_ABOUT_EVENT_ID";
            case 106:
                return "SETTINGS_LOCATION_INFORMATION_EVENT_ID";
            case 107:
                return "SETTINGS_SET_TO_AUTO_PROTECT_EVENT_ID";
            case 108:
                return "SETTINGS_TRUSTED_WIFI_EVENT_ID";
            case 109:
                return "SETTINGS_SHOW_ICON_EVENT_ID";
            case 110:
                return "SETTINGS_LOCATION_INFORMATION_SWITCH_EVENT_ID";
            case 111:
                return "SETTINGS_ENHANCE_YOUR_PRIVACY_MOVE_PURCHASE_EVENT_ID";
            case 112:
                return "SETTINGS_PURCHASE_COMPLETED_BY_ENHANCE_YOUR_PRIVACY_EVENT_ID";
            case 113:
                return "SETTINGS_ENHANCE_YOUR_PRIVACY_SET_EVENT_ID";
            case 114:
                return "ENHANCE_YOUR_PRIVACY_TIP_CARD_NOT_NOW_EVENT_ID";
            case 115:
                return "ENHANCE_YOUR_PRIVACY_TIP_CARD_SETTING_EVENT_ID";
            case 116:
                return "PROMOTION_RECOMMEND_DIALOG_CANCEL_EVENT_ID";
            case 117:
                return "PROMOTION_RECOMMEND_DIALOG_GET_PROMOTION_EVENT_ID";
            case 118:
                return "FREE_TRIAL_TIP_CARD_EVENT_ID";
            case 119:
                return "MIGRATE_SUBSCRIPTION_TIP_CARD_EVENT_ID";
            case 120:
                return "AUTO_PROTECT_BACK_BUTTON_EVENT_ID";
            case 121:
                return "AUTO_PROTECT_SWITCH_EVENT_ID";
            case 122:
                return "LOCATION_BACK_BUTTON_EVENT_ID";
            case 123:
                return "LOCATION_SWITCH_EVENT_ID";
            case 124:
                return "LOCATION_LINK_EVENT_ID";
            case 125:
                return "TRUSTED_WIFI_NETWORK_ADD_CURRENT_NETWORK_EVENT_ID";
            case 126:
                return "TRUSTED_WIFI_NETWORK_AP_DIALOG_EVENT_ID";
            case 127:
                return "TRUSTED_WIFI_NETWORK_BACK_BUTTON_EVENT_ID";
            case 128:
                return "TRUSTED_WIFI_NETWORK_EACH_AP_EVENT_ID";
            case 129:
                return "DEEP_LINK_FOR_MAIN";
            case 130:
                return "DEEP_LINK_FOR_PROTECTION_PLAN";
            case 131:
                return "GOOGLE_PERMISSION_GRANTED_BACKGROUND_PERMISSION";
            case 132:
                return "GOOGLE_PERMISSION_GRANTED_FOREROUND_PERMISSION";
            case 133:
                return "GOOGLE_PERMISSION_DENY";
            case 134:
                return "GOOGLE_PERMISSION_GRANTED_APPROXIMATE_PERMISSION";
            case 135:
                return "GDPR_RESTRICTION_POP_UP";
            case 136:
                return "EMERGENCY_NOTIFICATION_EVENT_ID";
            case 137:
                return "NOT_SUPPORTED_COUNTRY_EVENT_ID";
            case 138:
                return "BIXBY_ROUTINE_PROTECT_EVENT_ID";
            case 139:
                return "BIXBY_ROUTINE_ADDED_EVENT_ID";
            case 140:
                return "BIXBY_ROUTINE_ACTIVATION_EVENT_ID";
            case 141:
                return "QUICKSETTINGS_ADDED_EVENT_ID";
            case 142:
                return "QUICKSETTINGS_REMOVED_EVENT_ID";
            case 143:
                return "QUICKSETTINGS_PROTECT_EVENT_ID";
            case 144:
                return "QUICKSETTINGS_UNPROTECT_EVENT_ID";
            case 145:
                return "PRIVACY_POLICY_BACK_BUTTON";
            case 146:
                return "PRIVACY_NOTICE_CONSENT_WITH_GDPR";
            case 147:
                return "PRIVACY_NOTICE_CONSENT_WITH_NON_GDPR";
            case 148:
                return "STATUS_AUTO_PROTECT_SETTING_KEY";
            case 149:
                return "STATUS_PROTECTION_PLAN_SETTING_KEY";
            case 150:
                return "STATUS_SHOW_APP_ICON_SETTING_KEY";
            case 151:
                return "STATUS_AUTO_PROTECT_DETAILS_SETTING_KEY";
            case 152:
                return "STATUS_ENHANCE_YOUR_PRIVACY_SETTING_KEY";
            case 153:
                return "ERASE_PERSONAL_DATA_BUTTON_EVENT_ID";
            case 154:
                return "ERASE_PERSONAL_DATA_SUCCESS_EVENT_ID";
            case 155:
                return "ERASE_PERSONAL_DATA_PROCESSING_EVENT_ID";
            case 156:
                return "ACTIVATION_EVENT_ID";
            case 157:
                return "USAGE_QUOTA_FREE_EVENT_ID";
            case 158:
                return "USAGE_QUOTA_DAY_EVENT_ID";
            case 159:
                return "USAGE_QUOTA_MONTH_EVENT_ID";
            case 160:
                return "REFUND_RATE_EVENT_ID";
            case 161:
                return "VPN_SUCCESS_EVENT_ID";
            case 162:
                return "DAY_PURCHASE_SUCCESS_EVENT_ID";
            case 163:
                return "DAY_PURCHASE_FAIL_EVENT_ID";
            case 164:
                return "MONTH_PURCHASE_SUCCESS_EVENT_ID";
            case 165:
                return "MONTH_PURCHASE_FAIL_EVENT_ID";
            case 166:
                return "ROOTING_DETECTION_EVENT_ID";
            case 167:
                return "UNSECURE_AP_CONNECT_EVENT_ID";
            case 168:
                return "PUBLIC_PLACE_CONNECT_EVENT_ID";
            case 169:
                return "POI_PLACE_EVENT_ID";
            case 170:
                return "VPN_FAIL_EVENT_ID";
            case 171:
                return "SAMSUNGACCOUNT_UPDATE_FAIL_EVENT_ID";
            case 172:
                return "VPN_CONNECT_BY_WIDGET";
            case 173:
                return "VPN_DISCONNECT_BY_WIDGET";
            case 174:
                return "ADD_TOGGLE_WIDGET";
            case 175:
                return "DELETE_TOGGLE_WIDGET";
            case 176:
                return "ADD_DETAILED_WIDGET";
            case 177:
                return "DELETE_DETAILED_WIDGET";
            case 178:
                return "BILLING_CANCELED_EVENT_ID";
            case 179:
                return "BILLING_ERROR_EVENT_ID";
            case 180:
                return "SAMSUNGPLACE_LOCATION_ERROR_EVENT_ID";
            case 181:
                return "SAMSUNGPLACE_API_CALL_EVENT_ID";
            case 182:
                return "MATCH_PUBLIC_SSID";
            case 183:
                return "TEST_EVENT_ID";
            case 184:
                return "TEST_EMPTY_EVENT_ID";
            // A code below 1 or above 184 raises a NullPointerException here, because the thrown
            // reference is null.
            default:
                throw null;
        }
    }

    /**
     * Same screen-name table as A, with the same 36 entries, but a code outside 1 to 36 throws
     * here instead of yielding the text "null". Use w where a bad code should stop the caller.
     */
    public static String w(int screenId) {
        switch (screenId) {
            case 1:
                return "TERMS_AND_CONDITIONS_SCREEN_ID";
            case 2:
                return "MAIN_SCREEN_ID";
            case 3:
                return "PURCHASE_PREMIUM_PLANS_SCREEN_ID";
            case 4:
                return "ABOUT_SCREEN_ID";
            case 5:
                return "NOTIFICATION_SCREEN_ID";
            case 6:
                return "PERAPP_SCREEN_ID";
            case 7:
                return "SECURE_FOLDER_SCREEN_ID";
            case 8:
                return "DIALOG_SCREEN_ID";
            case 9:
                return "SETTINGS_SCREEN_ID";
            case 10:
                return "INTRO_SCREEN_ID";
            case 11:
                return "PURCHASE_PROTECTION_PLAN_SCREEN_ID";
            case 12:
                return "PURCHASE_DIALOG_SCREEN_ID";
            case 13:
                return "NOTIFICATION_FRAGMENT_SCREEN_ID";
            case 14:
                return "GDPR_RESTRICTION_DIALOG_SCREEN_ID";
            case 15:
                return "LOCATION_AGREEMENT_DIALOG_SCREEN_ID";
            case 16:
                return "CHANGE_EMAIL_SCREEN_ID";
            case 17:
                return "PROTECTION_HISTORY_SCREEN_ID";
            case 18:
                return "SUBSCRIPTION_CANCEL_SCREEN_ID";
            case 19:
                return "PURCHASE_HISTORY_SCREEN_ID";
            case 20:
                return "REQUEST_REFUND_DETAIL_SCREEN_ID";
            case 21:
                return "REQUEST_PURCHASE_DETAIL_SCREEN_ID";
            case 22:
                return "REQUEST_REFUND_REQUEST_SCREEN_ID";
            case 23:
                return "SUBSCRIPTION_SCREEN_ID";
            case 24:
                return "TRUSTED_WIFI_NETWORK_SCREEN_ID";
            case 25:
                return "UNDEFINED_SCREEN_ID";
            case 26:
                return "PRIVACY_POLICY_SCREEN_ID";
            case 27:
                return "BIXBY_ROUTINE_SECREEN_ID";
            case 28:
                return "UPGRADE_SCREEN_ID";
            case 29:
                return "ERASE_PERSONAL_DATA_ID";
            case 30:
                return "PROTECTION_HISTORY_WIFI_SESSION_ID";
            case 31:
                return "PROTECTION_HISTORY_APP_HISTORY_SESSION_ID";
            case 32:
                return "QUICKSETTINGS_SECREEN_ID";
            case 33:
                return "AUTO_PROTECT_SCREEN_ID";
            case 34:
                return "ENHANCE_YOUR_PRIVACY_SCREEN_ID";
            case 35:
                return "DEVELOP_SCREEN_ID";
            case 36:
                return "TEST_EMPTY_SCREEN_ID";
            default:
                // Throwing a null reference raises a NullPointerException with no message.
                throw null;
        }
    }

    /**
     * Reading the chained conditional: 1 gives "NONE", 2 gives "ADDING", 3 gives "REMOVING", and
     * any other value gives the text "null". For example x(2) fails the first test, passes into
     * the second, finds i equal to 2 and picks "ADDING".
     */
    public static String x(int i) {
        return i != 1 ? i != 2 ? i != 3 ? "null" : "REMOVING" : "ADDING" : "NONE";
    }

    /**
     * Labels 1 to 4 as REMOVED, VISIBLE, GONE and INVISIBLE. That is the same order in which the
     * branches of a for ordinals 0 to 3 detach the view, show it, set GONE and set INVISIBLE. Any
     * other value gives the text "null". For example y(3) gets past the if and the outer test i !=
     * 2, then finds i equal to 3 and gives "GONE".
     */
    public static String y(int i) {
        if (i != 1) {
            return i != 2 ? i != 3 ? i != 4 ? "null" : "INVISIBLE" : "GONE" : "VISIBLE";
        }
        return "REMOVED";
    }

    /**
     * The same 184-entry event table as v, but an out-of-range code returns the text "null"
     * instead of throwing. That makes z usable for logging labels where an unexpected code must
     * not end the call.
     */
    public static String z(int event) {
        switch (event) {
            case 1:
                return "WELCOME_START_BUTTON";
            case 2:
                return "WELCOME_TERMS_AND_CONDITIONS_EVENT_ID";
            case 3:
                return "WELCOME_PRIVACY_POLICY_EVENT_ID";
            case 4:
                return "TERMS_AND_CONDITIONS_BACK_BUTTON";
            case 5:
                return "TERMS_AND_CONDITIONS_TERMS_AND_CONDITIONS_BUTTON_EVENT_ID";
            case 6:
                return "TERMS_AND_CONDITIONS_PRIVACY_POLICY_EVENT_ID";
            case 7:
                return "TERMS_AND_CONDITIONS_AGREE_EVENT_ID";
            case 8:
                return "TERMS_AND_CONDITIONS_NEXT_EVENT_ID";
            case 9:
                return "TERMS_AND_CONDITIONS_CONSENT";
            case 10:
                return "POLICIES_CONSENT_WITH_GDPR";
            case 11:
                return "POLICIES_CONSENT_WITH_NON_GDPR";
            case 12:
                return "MAIN_BACK_BUTTON_EVENT_ID";
            case 13:
                return "MAIN_PROTECT_BUTTON_EVENT_ID";
            case 14:
                return "MAIN_STOP_BUTTON_EVENT_ID";
            case 15:
                return "MAIN_WIFI_PROTECTION_PLAN_EVENT_ID";
            case 16:
                return "MAIN_AUTO_PROTECT_SWITCH_EVENT_ID";
            case 17:
                return "MAIN_PER_APPS_EVENT_ID";
            case 18:
                return "MAIN_MORE_MENU_EVENT_ID";
            case 19:
                return "MAIN_HISTORY_EVENT_ID";
            case 20:
                return "MAIN_CONTACT_US_BUTTON";
            case 21:
                return "MAIN_FAQ_BUTTON";
            case 22:
                return "MAIN_NOTICE_BUTTON";
            case 23:
                return "MAIN_DIALOG_PURCHASE_SUGGESTION_EVENT_ID";
            case 24:
                return "MAIN_LOCATION_POP_UP_DIALOG";
            case 25:
                return "MAIN_SHOW_APPS_ICON_EVENT_ID";
            case 26:
                return "MAIN_SHOW_EMERGENCY_NOTIFICATION_EVENT_ID";
            case 27:
                return "PER_APPS_BACK_BUTTON_EVENT_ID";
            case 28:
                return "PER_APPS_SELECTION_APP_EVENT_ID";
            case 29:
                return "SECURE_FOLDER_APPS_BACK_BUTTON_EVENT_ID";
            case 30:
                return "SECURE_FOLDER_APPS_SELECTION_APP_EVENT_ID";
            case 31:
                return "PURCHASE_PREMIUM_PLANS_BACK_BUTTON_EVENT_ID";
            case 32:
                return "PURCHASE_PREMIUM_PLANS_UPGRADE_BUTTON_EVENT_ID";
            case 33:
                return "UPGRADE_DAY_BUTTON_EVENT_ID";
            case 34:
                return "UPGRADE_MONTH_BUTTON_EVENT_ID";
            case 35:
                return "UPGRADE_BACK_BUTTON_EVENT_ID";
            case 36:
                return "PURCHASE_PROTECTION_BACK_BUTTON_EVENT_ID";
            case 37:
                return "PURCHASE_PROTECTION_PURCHASE_BUTTON_EVENT_ID";
            case 38:
                return "PURCHASE_PROTECTION_HERE_TEXT_EVENT_ID";
            case 39:
                return "PURCHASE_PREMIUM_PALNS_PURCHASE_HISTORY_EVENT_ID";
            case 40:
                return "PURCHASE_PREMIUM_PALNS_SUBSCRIPTIONS_EVENT_ID";
            case 41:
                return "SUBSCRIPTION_CANCEL_BACK_BUTTON_EVENT_ID";
            case 42:
                return "SUBSCRIPTION_CANCEL_SURVEY_EVENT_ID";
            case 43:
                return "SUBSCRIPTION_CANCEL_REQUEST_BUTTON_EVENT_ID";
            case 44:
                return "PURCHASE_HISTORY_BACK_BUTTON_EVENT_ID";
            case 45:
                return "PURCHASE_HISTORY_REFUND_DETAIL_EVENT_ID";
            case 46:
                return "PURCHASE_HISTORY_PURCHASE_DETAIL_EVENT_ID";
            case 47:
                return "REFUND_DETAILS_BACKBUTTON_EVENT_ID";
            case 48:
                return "PURCHASE_DETAILS_BACK_BUTTON_EVENT_ID";
            case 49:
                return "PURCHASE_DETAILS_REQUEST_REFUND_EVENT_ID";
            case 50:
                return "REQUEST_REFUND_BACK_BUTTON_EVENT_ID";
            case 51:
                return "REQUEST_REFUND_REQUEST_BUTTON_EVENT_ID";
            case 52:
                return "REQUEST_REFUND_SURVEY_EVENT_ID";
            case 53:
                return "REQUEST_REFUND_ALREADY_REFUND_EVENT_ID";
            case 54:
                return "REQUEST_REFUND_CANCEL_SUBSCRIPTION_DAYS";
            case 55:
                return "REQUEST_REFUND_REFUND_REQUESTED";
            case 56:
                return "REQUEST_REFUND_CANT_REFUND_DAY_PLAN";
            case 57:
                return "REQUEST_REFUND_CANCEL_SUBSCRIPTION_HOURS";
            case 58:
                return "REQUEST_REFUND_CANT_REFUND_MONTH_PLAN";
            case 59:
                return "SUBSCRIPTIONS_BACK_BUTTON_EVENT_ID";
            case 60:
                return "SUBSCRIPTIONS_IMPORT_EVENT_ID";
            case 61:
                return "SUBSCRIPTIONS_SUBSCRIBE_EVENT_ID";
            case 62:
                return "SUBSCRIPTIONS_CONFIRM_DIALOG_EVENT_ID";
            case 63:
                return "SUBSCRIPTIONS_DIALOG_ERROR_EVENT_ID";
            case 64:
                return "SUBSCRIPTIONS_DIALOG_RESTRICTION_EVENT_ID";
            case 65:
                return "SUBSCRIPTIONS_PROMOTION_START_DIALOG_CANCEL_EVENT_ID";
            case 66:
                return "SUBSCRIPTIONS_PROMOTION_STOP_DIALOG_CANCEL_EVENT_ID";
            case 67:
                return "SUBSCRIPTIONS_PROMOTION_STOP_EVENT_ID";
            case 68:
                return "SUBSCRIPTIONS_PROMOTION_START_EVENT_ID";
            case 69:
                return "PROTECTION_HISTORY_BACK_BUTTON_EVENT_ID";
            case 70:
                return "PROTECTION_HISTORY_CYCLE_BUTTON_EVENT_ID";
            case 71:
                return "PROTECTION_HISTORY_NUMBER_BUTTON_EVENT_ID";
            case 72:
                return "PROTECTION_HISTORY_SET_CYCLE_EVENT_ID";
            case 73:
                return "PURCHASE_DIALOG_PURCHASE_COULDNT_PURCHASE_EVENT_ID";
            case 74:
                return "PURCHASE_DIALOG_FAIL_TO_REFUND_EVENT_ID";
            case 75:
                return "PURCHASE_DIALOG_FAIL_TO_RECURRING_EVENT_ID";
            case 76:
                return "PURCHASE_PREMIUM_PALNS_CONFIRM_CHANGE_PLAN_EVENT_ID";
            case 77:
                return "ABOUT_BACK_BUTTON_EVENT_ID";
            case 78:
                return "ABOUT_UPDATE_BUTTON_EVENT_ID";
            case 79:
                return "ABOUT_TERM_AND_CONDITIONS_BUTTON_EVENT_ID";
            case 80:
                return "ABOUT_PRIVACY_POLICY_BUTTON_EVENT_ID";
            case 81:
                return "ABOUT_OPEN_SOURCE_LICENSE_BUTTON_EVENT_ID";
            case 82:
                return "ABOUT_APP_INFO_BUTTON_EVENT_ID";
            case 83:
                return "NOTIFICATION_SECURE_WIFI_PROTECTED_EVENT_ID";
            case 84:
                return "NOTIFICATION_PURCHASE_RECOMMENDATION_EVENT_ID";
            case 85:
                return "NOTIFICATION_FAIL_CONNECTION_EVENT_ID";
            case 86:
                return "NOTIFICATION_SIGN_SAMSUNG_ACCOUNT_EVENT_ID";
            case 87:
                return "NOTIFICATION_STOP_HOTSPOT_EVENT_ID";
            case 88:
                return "NOTIFICATION_SAMSUNG_ACCOUNT_SESSION_EXPIRED_EVENT_ID";
            case 89:
                return "NOTIFICATION_UPDATE_EVENT_ID";
            case 90:
                return "NOTIFICATION_AUTO_DATE_EVENT_ID";
            case 91:
                return "NOTIFICATION_GDPR_EVENT_ID";
            case 92:
                return "NOTIFICATION_TOS_PP_MAJOR_EVENT_ID";
            case 93:
                return "NOTIFICATION_STOP_MPTCP_EVENT_ID";
            case 94:
                return "NOTIFICATINO_SAMSUNGACCOUNT_DELETION_EVENT_ID";
            case 95:
                return "NOTIFICATION_NOT_SUPPORTED_COUNTRY_EVENT_ID";
            case 96:
                return "NOTIFICATION_EXPIRE_FREE_TRIAL_EVENT_ID";
            case 97:
                return "NOTIFICATION_DNS_STOP_EVENT_ID";
            case 98:
                return "CHANGE_EMAIL_REQUEST_BUTTON_EVENT_ID";
            case 99:
                return "CHANGE_EMAIL_BACK_BUTTON_EVENT_ID";
            case 100:
                return "DIALOG_NOT_SUPPORTED_FOR_ROOTING_EVENT_ID";
            case 101:
                return "DIALOG_NOT_SUPPORTED_EVENT_ID";
            case 102:
                return "DIALOG_UPDATE_FAIL_EVENT_ID";
            case 103:
                return "SETTINGS_BACK_BUTTON_EVENT_ID";
            case 104:
                return "SETTINGS_NOTIFICATION_EVENT_ID";
            case 105:
                return "SETTINGS_ABOUT_EVENT_ID";
            case 106:
                return "SETTINGS_LOCATION_INFORMATION_EVENT_ID";
            case 107:
                return "SETTINGS_SET_TO_AUTO_PROTECT_EVENT_ID";
            case 108:
                return "SETTINGS_TRUSTED_WIFI_EVENT_ID";
            case 109:
                return "SETTINGS_SHOW_ICON_EVENT_ID";
            case 110:
                return "SETTINGS_LOCATION_INFORMATION_SWITCH_EVENT_ID";
            case 111:
                return "SETTINGS_ENHANCE_YOUR_PRIVACY_MOVE_PURCHASE_EVENT_ID";
            case 112:
                return "SETTINGS_PURCHASE_COMPLETED_BY_ENHANCE_YOUR_PRIVACY_EVENT_ID";
            case 113:
                return "SETTINGS_ENHANCE_YOUR_PRIVACY_SET_EVENT_ID";
            case 114:
                return "ENHANCE_YOUR_PRIVACY_TIP_CARD_NOT_NOW_EVENT_ID";
            case 115:
                return "ENHANCE_YOUR_PRIVACY_TIP_CARD_SETTING_EVENT_ID";
            case 116:
                return "PROMOTION_RECOMMEND_DIALOG_CANCEL_EVENT_ID";
            case 117:
                return "PROMOTION_RECOMMEND_DIALOG_GET_PROMOTION_EVENT_ID";
            case 118:
                return "FREE_TRIAL_TIP_CARD_EVENT_ID";
            case 119:
                return "MIGRATE_SUBSCRIPTION_TIP_CARD_EVENT_ID";
            case 120:
                return "AUTO_PROTECT_BACK_BUTTON_EVENT_ID";
            case 121:
                return "AUTO_PROTECT_SWITCH_EVENT_ID";
            case 122:
                return "LOCATION_BACK_BUTTON_EVENT_ID";
            case 123:
                return "LOCATION_SWITCH_EVENT_ID";
            case 124:
                return "LOCATION_LINK_EVENT_ID";
            case 125:
                return "TRUSTED_WIFI_NETWORK_ADD_CURRENT_NETWORK_EVENT_ID";
            case 126:
                return "TRUSTED_WIFI_NETWORK_AP_DIALOG_EVENT_ID";
            case 127:
                return "TRUSTED_WIFI_NETWORK_BACK_BUTTON_EVENT_ID";
            case 128:
                return "TRUSTED_WIFI_NETWORK_EACH_AP_EVENT_ID";
            case 129:
                return "DEEP_LINK_FOR_MAIN";
            case 130:
                return "DEEP_LINK_FOR_PROTECTION_PLAN";
            case 131:
                return "GOOGLE_PERMISSION_GRANTED_BACKGROUND_PERMISSION";
            case 132:
                return "GOOGLE_PERMISSION_GRANTED_FOREROUND_PERMISSION";
            case 133:
                return "GOOGLE_PERMISSION_DENY";
            case 134:
                return "GOOGLE_PERMISSION_GRANTED_APPROXIMATE_PERMISSION";
            case 135:
                return "GDPR_RESTRICTION_POP_UP";
            case 136:
                return "EMERGENCY_NOTIFICATION_EVENT_ID";
            case 137:
                return "NOT_SUPPORTED_COUNTRY_EVENT_ID";
            case 138:
                return "BIXBY_ROUTINE_PROTECT_EVENT_ID";
            case 139:
                return "BIXBY_ROUTINE_ADDED_EVENT_ID";
            case 140:
                return "BIXBY_ROUTINE_ACTIVATION_EVENT_ID";
            case 141:
                return "QUICKSETTINGS_ADDED_EVENT_ID";
            case 142:
                return "QUICKSETTINGS_REMOVED_EVENT_ID";
            case 143:
                return "QUICKSETTINGS_PROTECT_EVENT_ID";
            case 144:
                return "QUICKSETTINGS_UNPROTECT_EVENT_ID";
            case 145:
                return "PRIVACY_POLICY_BACK_BUTTON";
            case 146:
                return "PRIVACY_NOTICE_CONSENT_WITH_GDPR";
            case 147:
                return "PRIVACY_NOTICE_CONSENT_WITH_NON_GDPR";
            case 148:
                return "STATUS_AUTO_PROTECT_SETTING_KEY";
            case 149:
                return "STATUS_PROTECTION_PLAN_SETTING_KEY";
            case 150:
                return "STATUS_SHOW_APP_ICON_SETTING_KEY";
            case 151:
                return "STATUS_AUTO_PROTECT_DETAILS_SETTING_KEY";
            case 152:
                return "STATUS_ENHANCE_YOUR_PRIVACY_SETTING_KEY";
            case 153:
                return "ERASE_PERSONAL_DATA_BUTTON_EVENT_ID";
            case 154:
                return "ERASE_PERSONAL_DATA_SUCCESS_EVENT_ID";
            case 155:
                return "ERASE_PERSONAL_DATA_PROCESSING_EVENT_ID";
            case 156:
                return "ACTIVATION_EVENT_ID";
            case 157:
                return "USAGE_QUOTA_FREE_EVENT_ID";
            case 158:
                return "USAGE_QUOTA_DAY_EVENT_ID";
            case 159:
                return "USAGE_QUOTA_MONTH_EVENT_ID";
            case 160:
                return "REFUND_RATE_EVENT_ID";
            case 161:
                return "VPN_SUCCESS_EVENT_ID";
            case 162:
                return "DAY_PURCHASE_SUCCESS_EVENT_ID";
            case 163:
                return "DAY_PURCHASE_FAIL_EVENT_ID";
            case 164:
                return "MONTH_PURCHASE_SUCCESS_EVENT_ID";
            case 165:
                return "MONTH_PURCHASE_FAIL_EVENT_ID";
            case 166:
                return "ROOTING_DETECTION_EVENT_ID";
            case 167:
                return "UNSECURE_AP_CONNECT_EVENT_ID";
            case 168:
                return "PUBLIC_PLACE_CONNECT_EVENT_ID";
            case 169:
                return "POI_PLACE_EVENT_ID";
            case 170:
                return "VPN_FAIL_EVENT_ID";
            case 171:
                return "SAMSUNGACCOUNT_UPDATE_FAIL_EVENT_ID";
            case 172:
                return "VPN_CONNECT_BY_WIDGET";
            case 173:
                return "VPN_DISCONNECT_BY_WIDGET";
            case 174:
                return "ADD_TOGGLE_WIDGET";
            case 175:
                return "DELETE_TOGGLE_WIDGET";
            case 176:
                return "ADD_DETAILED_WIDGET";
            case 177:
                return "DELETE_DETAILED_WIDGET";
            case 178:
                return "BILLING_CANCELED_EVENT_ID";
            case 179:
                return "BILLING_ERROR_EVENT_ID";
            case 180:
                return "SAMSUNGPLACE_LOCATION_ERROR_EVENT_ID";
            case 181:
                return "SAMSUNGPLACE_API_CALL_EVENT_ID";
            case 182:
                return "MATCH_PUBLIC_SSID";
            case 183:
                return "TEST_EVENT_ID";
            case 184:
                return "TEST_EMPTY_EVENT_ID";
            // The fallback is the four-character text "null", not a null reference, so string
            // operations on the result never throw.
            default:
                return "null";
        }
    }
}
