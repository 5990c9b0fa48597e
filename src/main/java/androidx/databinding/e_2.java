/*
 * Rebuilds a WidgetConfig or a SubOperation from a Parcel, with the class chosen by the id fixed
 * at construction, so one instance serves as the CREATOR for either class.
 */
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.fast.appwidget.data.WidgetConfig;
import com.sec.android.diagmonagent.dma.aperf.SubOperation;

/**
 * One Parcelable.Creator for several classes. The id selects the class. Any id not listed takes
 * the default branch. Each read follows the order of that class's writeToParcel.
 */
public final class e_2 implements Parcelable.Creator {
    public final int id;

    public e_2(int id) {
        this.id = id;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (this.id) {
            case 18: {
                // The four int fields are all the same type, so reading them out of order would
                // not fail; it would quietly put, for example, the bgColor value into widgetId.
                WidgetConfig config = new WidgetConfig(0);
                config.widgetId = source.readInt();
                config.bgColor = source.readInt();
                config.bgOpacity = source.readInt();
                config.bgShape = source.readInt();
                return config;
            }
            default: {
                // Strings and longs alternate here, with label read between startTime and endTime,
                // so one misplaced read shifts every field after it.
                SubOperation operation = new SubOperation();
                operation.name = source.readString();
                operation.detail = source.readString();
                operation.startTime = source.readLong();
                operation.label = source.readString();
                operation.endTime = source.readLong();
                operation.elapsedTime = source.readLong();
                operation.count = source.readLong();
                return operation;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // This must pick the same class as createFromParcel for each id: id 18 gives
        // WidgetConfig[], and any other id gives SubOperation[].
        switch (this.id) {
            case 18:
                return new WidgetConfig[size];
            default:
                return new SubOperation[size];
        }
    }
}
