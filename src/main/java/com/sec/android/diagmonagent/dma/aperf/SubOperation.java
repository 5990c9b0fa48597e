/*
 * Records one timed sub-step (name, detail, label, start, end and elapsed times, and a count) as a
 * Parcelable.
 */
package com.sec.android.diagmonagent.dma.aperf;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.e_2;

public class SubOperation implements Parcelable
{

    public static final Creator<SubOperation> CREATOR = new e_2(26);
    public String name;
    public String detail;
    public long startTime;
    public String label;
    public long endTime;
    public long elapsedTime;
    public long count;
    public final int describeContents()
    {
        return 0;
    }

    /**
     * Strings and longs alternate in this order, so any reader must take them in the same
     * sequence.
     */
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeLong(startTime);
        dest.writeString(label);
        dest.writeLong(endTime);
        dest.writeLong(elapsedTime);
        dest.writeLong(count);
    }
}
