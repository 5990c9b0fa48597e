/*
 * Passes a Path to Outline.setPath through a static helper on an abstract holder class.
 */
package app.graphics;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineHelper {

    public static void setOutlinePath(Outline outline, Path path) {
        outline.setPath(path);
    }

}
