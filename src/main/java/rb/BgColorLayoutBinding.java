/*
 * Holds the views of one inflated background colour section, with the transparency bar's own
 * binding nested inside. The constructor stores what it is given and checks none of it for null.
 */
package rb;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The background colour part of the widget settings: the three choices and the transparency bar.
 */
public final class BgColorLayoutBinding {
    public final RadioButton radioDark;
    public final RadioGroup radioGroup;
    public final RadioButton radioLight;
    public final RadioButton radioMatchPhone;
    /**
     * The transparency label and seek bar are reached through this nested binding.
     */
    public final SeekbarLayoutBinding seekbarLayout;

    public BgColorLayoutBinding(RadioButton radioDark, RadioGroup radioGroup, RadioButton radioLight,
            RadioButton radioMatchPhone, SeekbarLayoutBinding seekbarLayout) {
        this.radioDark = radioDark;
        this.radioGroup = radioGroup;
        this.radioLight = radioLight;
        this.radioMatchPhone = radioMatchPhone;
        this.seekbarLayout = seekbarLayout;
    }
}
