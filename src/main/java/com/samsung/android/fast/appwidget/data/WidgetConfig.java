/*
 * Holds one widget's id and three background settings as plain ints. Equality covers all four
 * fields, and the parcel form writes them in a fixed order. Cloning gives an independent copy
 * because every field is a primitive.
 */
package com.samsung.android.fast.appwidget.data;

import android.appwidget.AppWidgetManager;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.e_2;

public class WidgetConfig implements Parcelable, Cloneable {
    public int widgetId;
    public int bgColor;
    public int bgOpacity;
    public int bgShape;

    public static final Creator<WidgetConfig> CREATOR = new e_2(18);

    /**
     * Defaults are no bound widget (the platform's invalid id), colour 0, opacity -1 and shape 1.
     */
    public WidgetConfig() {
        widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        bgColor = 0;
        bgOpacity = -1;
        bgShape = 1;
    }

    // Leaves every field at zero.
    public WidgetConfig(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (WidgetConfig) super.clone();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof WidgetConfig)) {
            return false;
        }

        WidgetConfig objData = (WidgetConfig) obj;

        return widgetId == objData.widgetId &&
                bgColor == objData.bgColor &&
                bgOpacity == objData.bgOpacity &&
                bgShape == objData.bgShape;
    }

    @Override
    public final int hashCode() {
        // Hashes with the usual multiplier of 31 over the same four fields that equals() compares,
        // so equal configs hash alike, and int overflow simply wraps. Example: fields 0, 0, 0, 1
        // give ((0*31+0)*31+0)*31+1 = 1.
        int result = widgetId;
        result = 31 * result + bgColor;
        result = 31 * result + bgOpacity;
        result = 31 * result + bgShape;
        return result;
    }

    @NonNull
    @Override
    public final String toString() {
        return "widgetId: " + widgetId + ", mBgShape: " + bgShape + ", BgColor: " + bgColor + ", BgOpacity: " + bgOpacity;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields go out as widgetId, bgColor, bgOpacity, bgShape, and any reader of the parcel
        // must take them back in this same order.
        dest.writeInt(widgetId);
        dest.writeInt(bgColor);
        dest.writeInt(bgOpacity);
        dest.writeInt(bgShape);
    }
}
