package app.valrovo;

import java.io.File;

/**
 * Checks whether a trusted application file is present under /system/tee.
 */
public abstract class TeeSupport {
    /**
     * Checked once at class load; later file changes go unseen.
     */
    public static final boolean teePresent = new File("/system/tee/00000000-0000-0000-0000-534357494649").isFile();
}
