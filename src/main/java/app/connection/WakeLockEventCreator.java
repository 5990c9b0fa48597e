/*
 * Rebuilds a WakeLockEvent from a Parcel written as a sequence of tagged fields. readObjectHeader
 * gives the position where the object ends. The loop reads one header per field and routes the
 * value by field id into a local. enforceNoOverread then checks the final position before all
 * locals go to the WakeLockEvent constructor. Fields that never appear keep their defaults of 0,
 * null, 0.0f or false.
 */
package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.CommonUtils;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = CommonUtils.readObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        long j = 0;
        long j2 = 0;
        long j3 = 0;
        int i4 = 0;
        String str = null;
        String str2 = null;
        ArrayList<String> createStringArrayList = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        float f = 0.0f;
        boolean z = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id, so a header whose low half is 17
            // fills str. Ids 3, 7, 9 and any unlisted id go to skipUnknownField, so the loop still
            // moves past them.
            switch (65535 & header) {
                case 1:
                    i = CommonUtils.readInt(parcel, header);
                    break;
                case 2:
                    j = CommonUtils.readLong(parcel, header);
                    break;
                case 4:
                    str4 = CommonUtils.readString(parcel, header);
                    break;
                case 5:
                    i3 = CommonUtils.readInt(parcel, header);
                    break;
                case 6:
                    // A zero size yields a null list. Otherwise the list is read and the position
                    // is set to the field start plus its size, so the next header is read from the
                    // end of this field whatever createStringArrayList consumed.
                    int readSize = CommonUtils.readSize(parcel, header);
                    int dataPosition = parcel.dataPosition();
                    if (readSize == 0) {
                        createStringArrayList = null;
                        break;
                    } else {
                        ArrayList<String> createStringArrayList2 = parcel.createStringArrayList();
                        parcel.setDataPosition(readSize + dataPosition);
                        createStringArrayList = createStringArrayList2;
                        break;
                    }
                case 8:
                    j2 = CommonUtils.readLong(parcel, header);
                    break;
                case 10:
                    str3 = CommonUtils.readString(parcel, header);
                    break;
                case 11:
                    i2 = CommonUtils.readInt(parcel, header);
                    break;
                case 12:
                    str5 = CommonUtils.readString(parcel, header);
                    break;
                case 13:
                    str2 = CommonUtils.readString(parcel, header);
                    break;
                case 14:
                    i4 = CommonUtils.readInt(parcel, header);
                    break;
                case 15:
                    // enforceSize is called with 4 for this header before readFloat reads the
                    // value.
                    CommonUtils.enforceSize(parcel, header, 4);
                    f = parcel.readFloat();
                    break;
                case 16:
                    j3 = CommonUtils.readLong(parcel, header);
                    break;
                case 17:
                    str = CommonUtils.readString(parcel, header);
                    break;
                case 18:
                    z = CommonUtils.readBoolean(parcel, header);
                    break;
                default:
                    CommonUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        CommonUtils.enforceNoOverread(parcel, validateObjectHeader);
        // The constructor arguments are not in field id order (id 11 comes third, id 4 fourth), so
        // a new field needs both a case above and the matching argument position here.
        return new WakeLockEvent(i, j, i2, str4, i3, createStringArrayList, str5, j2, i4, str3, str2, f, j3, str, z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new WakeLockEvent[i];
    }
}
