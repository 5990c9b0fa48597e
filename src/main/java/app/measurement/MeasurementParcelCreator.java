/*
 * Rebuilds measurement value objects from a Parcel, with the type chosen by the kind fixed at
 * construction: 0 is zzam, 1 is zzan, 2 is zzkq, 3 is zzm and any other value is zzv. Every branch
 * follows one path. validateHeader yields the end offset of the object, and a loop reads one
 * header int per field and dispatches on its id to a ParcelReader helper. ensureAtEnd is called
 * after the loop, and only then is the constructor called with the collected values. A field that
 * never appears keeps the default set before the loop, and a repeated id overwrites the earlier
 * value.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzan;
import com.google.android.gms.measurement.internal.zzkq;
import com.google.android.gms.measurement.internal.zzm;
import com.google.android.gms.measurement.internal.zzv;

import java.util.ArrayList;

public final class MeasurementParcelCreator implements Parcelable.Creator {
    /**
     * Selects both the array type and the parser. It is never range-checked, so any value other
     * than 0 to 3 falls through to zzv in both methods.
     */
    public final int kind;

    public MeasurementParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new zzam[size];
            case 1:
                return new zzan[size];
            case 2:
                return new zzkq[size];
            case 3:
                return new zzm[size];
            default:
                return new zzv[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The low 16 bits of each field header hold the field id; unknown ids are skipped.
        switch (this.kind) {
            case 0: {
                // validateHeader gives the offset where this object's data ends. Each loop below
                // stops at that offset, and every field helper is handed its own header so it can
                // find that field's extent.
                int end = ParcelReader.validateHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 2 is read; every other id is skipped, so the loop simply runs on to
                    // the end offset.
                    if ((0xffff & header) != 2) {
                        ParcelReader.skipField(parcel, header);
                        continue;
                    }
                    // If id 2 never appears, the zzam is built with a null bundle.
                    bundle = ParcelReader.createBundle(parcel, header);
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzam(bundle);
            }
            case 1: {
                // Reads two strings, a nested zzam and a long from ids 2 to 5. The strings and the
                // zzam stay null when absent, and the long stays 0.
                int end = ParcelReader.validateHeader(parcel);
                String text2 = null;
                zzam params3 = null;
                String text4 = null;
                long long5 = 0L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (0xffff & header) {
                        case 2:
                            text2 = ParcelReader.createString(parcel, header);
                            continue;
                        case 3:
                            // The nested value is read with zzam's own CREATOR, so its fields go
                            // through the kind 0 path above when that creator is an instance of
                            // this class.
                            params3 = (zzam) ParcelReader.createParcelable(parcel, header, zzam.CREATOR);
                            continue;
                        case 4:
                            text4 = ParcelReader.createString(parcel, header);
                            continue;
                        case 5:
                            long5 = ParcelReader.readLong(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzan(text2, params3, text4, long5);
            }
            case 2: {
                // Reads eight fields. Ids 1 and 3 are primitives that default to 0; ids 4, 5 and 8
                // are boxed numbers that can stay null even when present.
                int end = ParcelReader.validateHeader(parcel);
                int int1 = 0;
                String text2 = null;
                Long long4 = null;
                Float float5 = null;
                String text6 = null;
                String text7 = null;
                Double double8 = null;
                // long3 is declared last but passed third to the constructor, after text2,
                // following field id order.
                long long3 = 0L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (0xffff & header) {
                        case 1:
                            int1 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 2:
                            text2 = ParcelReader.createString(parcel, header);
                            continue;
                        case 3:
                            long3 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 4: {
                            // A nullable number is sent as a sized field, where size 0 means null.
                            // Otherwise checkSize is given the expected width, 8 bytes for a long,
                            // before the raw value is read from the current position.
                            int size = ParcelReader.readSize(parcel, header);
                            if (size == 0) {
                                long4 = null;
                                continue;
                            }
                            ParcelReader.checkSize(parcel, size, 8);
                            long4 = parcel.readLong();
                            continue;
                        }
                        case 5: {
                            int size = ParcelReader.readSize(parcel, header);
                            if (size == 0) {
                                float5 = null;
                                continue;
                            }
                            // Same nullable pattern as id 4, with an expected width of 4 bytes for
                            // a float.
                            ParcelReader.checkSize(parcel, size, 4);
                            float5 = parcel.readFloat();
                            continue;
                        }
                        case 6:
                            text6 = ParcelReader.createString(parcel, header);
                            continue;
                        case 7:
                            text7 = ParcelReader.createString(parcel, header);
                            continue;
                        case 8: {
                            int size = ParcelReader.readSize(parcel, header);
                            if (size == 0) {
                                double8 = null;
                                continue;
                            }
                            // Same nullable pattern, with 8 bytes for a double.
                            ParcelReader.checkSize(parcel, size, 8);
                            double8 = parcel.readDouble();
                            continue;
                        }
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field id order 1 through 8, so a missing float id 5 reaches the
                // constructor as null, not 0.
                return new zzkq(int1, text2, long3, long4, float5, text6, text7, double8);
            }
            case 3: {
                // The largest record: 22 fields with ids from 2 to 24. Ids 1 and 20 have no case,
                // so they fall to skipField like any unknown id.
                int end = ParcelReader.validateHeader(parcel);
                String text2 = null;
                String text3 = null;
                String text4 = null;
                String text5 = null;
                String text8 = null;
                String text12 = null;
                String text19 = null;
                Boolean flag21 = null;
                ArrayList<String> list23 = null;
                String text24 = null;
                long long6 = 0L;
                long long7 = 0L;
                long long13 = 0L;
                long long14 = 0L;
                long long22 = 0L;
                // When absent, ids 9, 16 and 17 default to true, and ids 10 and 18 default to
                // false. A writer that omits a field therefore cannot flip one of the true flags
                // off.
                boolean flag9 = true;
                boolean flag16 = true;
                boolean flag17 = true;
                boolean flag10 = false;
                int int15 = 0;
                boolean flag18 = false;
                // When id 11 is absent it defaults to Integer.MIN_VALUE widened to long,
                // -2147483648, rather than to 0, unlike the other longs.
                long long11 = -2147483648L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (0xffff & header) {
                        case 2:
                            text2 = ParcelReader.createString(parcel, header);
                            continue;
                        case 3:
                            text3 = ParcelReader.createString(parcel, header);
                            continue;
                        case 4:
                            text4 = ParcelReader.createString(parcel, header);
                            continue;
                        case 5:
                            text5 = ParcelReader.createString(parcel, header);
                            continue;
                        case 6:
                            long6 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 7:
                            long7 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 8:
                            text8 = ParcelReader.createString(parcel, header);
                            continue;
                        case 9:
                            flag9 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 10:
                            flag10 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 11:
                            long11 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 12:
                            text12 = ParcelReader.createString(parcel, header);
                            continue;
                        case 13:
                            long13 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 14:
                            long14 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 15:
                            // The only plain int field in this record; it defaults to 0.
                            int15 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 16:
                            flag16 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 17:
                            flag17 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 18:
                            flag18 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 19:
                            text19 = ParcelReader.createString(parcel, header);
                            continue;
                        case 21: {
                            int size = ParcelReader.readSize(parcel, header);
                            if (size == 0) {
                                flag21 = null;
                                continue;
                            }
                            // The nullable Boolean travels as a 4-byte int. Any non-zero value
                            // reads as true, so 2 gives true as well as 1.
                            ParcelReader.checkSize(parcel, size, 4);
                            flag21 = parcel.readInt() != 0;
                            continue;
                        }
                        case 22:
                            long22 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 23: {
                            int size = ParcelReader.readSize(parcel, header);
                            // The position is saved right after readSize, where the list data
                            // starts. Once the list is read, the parcel is set to that offset plus
                            // the declared size, so the next header is read where the size says
                            // the field ends, whatever the list reader consumed. Size 0 means null
                            // and moves nothing.
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                list23 = null;
                                continue;
                            }
                            list23 = parcel.createStringArrayList();
                            parcel.setDataPosition(dataPosition + size);
                            continue;
                        }
                        case 24:
                            text24 = ParcelReader.createString(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Twenty-two arguments in field id order. flag21 may be null while the nine
                // primitive fields always carry a value, whether read or defaulted.
                return new zzm(text2, text3, text4, text5, long6, long7, text8, flag9, flag10, long11, text12, long13, long14, int15, flag16, flag17, flag18, text19, flag21, long22, list23, text24);
            }
            default: {
                // Any other kind parses a zzv: strings at ids 2, 3 and 7, a nested zzkq at 4, a
                // boolean at 6, longs at 5, 9 and 11, and nested zzan values at 8, 10 and 12.
                int end = ParcelReader.validateHeader(parcel);
                String text2 = null;
                String text3 = null;
                zzkq item4 = null;
                String text7 = null;
                zzan record8 = null;
                zzan record10 = null;
                zzan record12 = null;
                long long5 = 0L;
                long long9 = 0L;
                long long11 = 0L;
                // Id 6 defaults to false, and every nested record stays null when its id is
                // missing.
                boolean flag6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (0xffff & header) {
                        case 2:
                            text2 = ParcelReader.createString(parcel, header);
                            continue;
                        case 3:
                            text3 = ParcelReader.createString(parcel, header);
                            continue;
                        case 4:
                            // The nested zzkq and zzan values are read with their own CREATOR
                            // objects, so a zzv carries a full kind 2 record and up to three kind
                            // 1 records.
                            item4 = (zzkq) ParcelReader.createParcelable(parcel, header, zzkq.CREATOR);
                            continue;
                        case 5:
                            long5 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 6:
                            flag6 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 7:
                            text7 = ParcelReader.createString(parcel, header);
                            continue;
                        case 8:
                            record8 = (zzan) ParcelReader.createParcelable(parcel, header, zzan.CREATOR);
                            continue;
                        case 9:
                            long9 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 10:
                            record10 = (zzan) ParcelReader.createParcelable(parcel, header, zzan.CREATOR);
                            continue;
                        case 11:
                            long11 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 12:
                            record12 = (zzan) ParcelReader.createParcelable(parcel, header, zzan.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field id order 2 through 12, alternating nested records with
                // the long that follows each one's id.
                return new zzv(text2, text3, item4, long5, flag6, text7, record8, long9, record10, long11, record12);
            }
        }
    }
}
