// Stand-in for the mobile-service SDK's profile (com.samsung.android.sdk.mobileservice.profile.Profile):
// the account holder's name parts (d) and birthday parts (f) as the app reads them.
package com.samsung.android.sdk.mobileservice.profile;

public class Profile {
    public final Name d;
    public final Birthday f;

    public Profile(Name name, Birthday birthday) {
        this.d = name;
        this.f = birthday;
    }

    public static class Name {
        /** given name */
        public final String d;
        /** family name */
        public final String e;

        public Name(String givenName, String familyName) {
            this.d = givenName;
            this.e = familyName;
        }
    }

    public static class Birthday {
        /** year */
        public final String c;
        /** month */
        public final String d;
        /** day */
        public final String e;

        public Birthday(String year, String month, String day) {
            this.c = year;
            this.d = month;
            this.e = day;
        }
    }
}
