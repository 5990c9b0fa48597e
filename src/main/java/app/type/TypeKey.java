/*
 * Wraps a reflected Type as a key whose equality is structural. The type is canonicalized with
 * Gson's helpers, so equal generic types give equal keys and equal hash codes, and toString gives
 * a readable type name.
 */
package app.type;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public final class TypeKey {
    public final int hash;
    public final Type type;
    public final Class rawType;

    public TypeKey(Type type) {
        // Throws NullPointerException for a null type before any other work.
        type.getClass();
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        // The hash is computed once from the canonical type, matching the structural comparison in
        // equals.
        this.hash = this.type.hashCode();
    }

    public final boolean equals(Object obj) {
        if (obj instanceof TypeKey) {
            Type type = ((TypeKey) obj).type;
            if ($Gson$Types.equals(this.type, type)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return hash;
    }

    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
