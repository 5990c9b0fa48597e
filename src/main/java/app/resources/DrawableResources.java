/*
 * Holds four named int selector constants; sesl_recoil_button_selector is a blank final that the
 * static block sets to 2130837546, and the rest are set inline.
 */
package app.resources;

public abstract class DrawableResources {
    public static final int sesl_recoil_button_selector;
    public static final int sesl_recoil_card_selector = 2130837547;
    public static final int sesl_recoil_dialog_button_selector = 2130837548;
    public static final int sesl_recoil_list_selector = 2130837549;

    static {
        sesl_recoil_button_selector = 2130837546;
    }
}
