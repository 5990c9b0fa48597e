/*
 * Holds a single Context that is passed in at construction.
 */
package app.valrovo;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
