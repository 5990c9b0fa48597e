package gc;

import android.content.Context;
import android.content.res.Configuration;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    /**
     * The margin beside the content, in pixels: none below 589dp of width, 5% of the width up to
     * 959dp, and 12.5% from 960dp.
     */
    public static int getSideMargin(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        int widthDp = configuration.screenWidthDp;
        float density = context.getResources().getDisplayMetrics().density;
        if (widthDp < 589) {
            return 0;
        }
        float ratio = widthDp < 960 ? 0.05f : 0.125f;
        return (int) (widthDp * density * ratio);
    }
}
