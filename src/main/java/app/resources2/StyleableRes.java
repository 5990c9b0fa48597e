/*
 * Pairs attribute arrays with index constants for six picker and seek bar groups: each int[] lists
 * attribute values in ascending order, and each Group_name field is the position of one attribute
 * in its group's array. All arrays are built in the static block, as are most indices; the indices
 * with literal initializers are compile-time constants copied into calling classes. Inserting a
 * value into an array shifts every index after it, so the constants must be renumbered with it.
 */
package app.resources2;

public abstract class StyleableRes {
    /**
     * DatePicker indices cover 0 to 10, matching the eleven entries of the DatePicker array;
     * startYear is 0, endYear 1 and firstDayOfWeek 2 although the names are declared in a
     * different order.
     */
    public static final int DatePicker_android_endYear;
    public static final int DatePicker_android_firstDayOfWeek;
    public static final int DatePicker_android_startYear;
    public static final int DatePicker_buttonTintColor;
    public static final int DatePicker_dayNumberDisabledAlpha;
    public static final int DatePicker_dayNumberTextColor;
    public static final int DatePicker_dayTextColor;
    public static final int DatePicker_headerTextColor;
    /**
     * Index 8 selects DatePicker[8], which the static block sets to 2130969564.
     */
    public static final int DatePicker_pickerLayoutMode = 8;
    public static final int DatePicker_selectedDayNumberTextColor;
    public static final int DatePicker_sundayTextColor;
    /**
     * Indices 0 to 3 match the four NumberPicker entries, internalMaxHeight first.
     */
    public static final int NumberPicker_internalMaxHeight;
    public static final int NumberPicker_internalMaxWidth;
    public static final int NumberPicker_internalMinHeight;
    public static final int NumberPicker_internalMinWidth;
    /**
     * Both single-entry groups use index 0; here it selects SeslPeoplePickerView[0], 2130969455.
     */
    public static final int SeslPeoplePickerView_maxHeight = 0;
    public static final int SeslSleepTimePicker_sleepPicker_horizontalPadding = 0;
    /**
     * dateTimeMode is 0 and timeLayoutMode is 1 for the two TimePicker entries.
     */
    public static final int TimePicker_dateTimeMode;
    public static final int TimePicker_timeLayoutMode;
    /**
     * Circular seek bar indices run 0 to 28 with no gaps, one for each of the 29
     * seslCircularSeekBar entries.
     */
    public static final int seslCircularSeekBar_CircleStyle;
    public static final int seslCircularSeekBar_csCircleColor;
    public static final int seslCircularSeekBar_csCircleFill;
    public static final int seslCircularSeekBar_csCircleGridMediumColor;
    public static final int seslCircularSeekBar_csCircleGridSmallColor;
    public static final int seslCircularSeekBar_csCircleProgressColor = 5;
    public static final int seslCircularSeekBar_csCircleStrokeWidth;
    /**
     * Index 7 reads seslCircularSeekBar[7]; past index 0 each entry equals 2130968930 plus its
     * index, giving 2130968937 here.
     */
    public static final int seslCircularSeekBar_csCircleXRadius = 7;
    public static final int seslCircularSeekBar_csCircleYRadius = 8;
    public static final int seslCircularSeekBar_csEndAngle;
    public static final int seslCircularSeekBar_csFirstPointerColor;
    public static final int seslCircularSeekBar_csFirstPointerHaloColor;
    public static final int seslCircularSeekBar_csHideProgressWhenEmpty;
    public static final int seslCircularSeekBar_csIconWidth;
    public static final int seslCircularSeekBar_csLockEnabled;
    public static final int seslCircularSeekBar_csMaintainEqualCircle;
    public static final int seslCircularSeekBar_csMax;
    public static final int seslCircularSeekBar_csMiddleColor;
    public static final int seslCircularSeekBar_csMoveOutsideCircle;
    public static final int seslCircularSeekBar_csPointerAlphaOnTouch = 19;
    public static final int seslCircularSeekBar_csPointerAngle;
    public static final int seslCircularSeekBar_csPointerHaloBorderWidth = 21;
    public static final int seslCircularSeekBar_csPointerHaloWidth;
    public static final int seslCircularSeekBar_csPointerStrokeWidth;
    public static final int seslCircularSeekBar_csProgress;
    public static final int seslCircularSeekBar_csSecondPointerColor;
    public static final int seslCircularSeekBar_csSecondPointerHaloColor;
    public static final int seslCircularSeekBar_csStartAngle;
    /**
     * The last index, 28, selects 2130968958, the final array entry.
     */
    public static final int seslCircularSeekBar_csUseCustomRadii = 28;
    /**
     * Blank finals, so the arrays exist only once the static block has run.
     */
    public static final int[] DatePicker;
    public static final int[] NumberPicker;
    public static final int[] SeslPeoplePickerView;
    public static final int[] SeslSleepTimePicker;
    public static final int[] TimePicker;
    public static final int[] seslCircularSeekBar;

    static {
        // Index assignments come before the arrays are built; nothing here reads an array, so that
        // order does not matter.
        DatePicker_android_endYear = 1;
        DatePicker_android_firstDayOfWeek = 2;
        DatePicker_android_startYear = 0;
        DatePicker_buttonTintColor = 3;
        DatePicker_dayNumberDisabledAlpha = 4;
        DatePicker_dayNumberTextColor = 5;
        DatePicker_dayTextColor = 6;
        DatePicker_headerTextColor = 7;
        DatePicker_selectedDayNumberTextColor = 9;
        DatePicker_sundayTextColor = 10;
        NumberPicker_internalMaxHeight = 0;
        NumberPicker_internalMaxWidth = 1;
        NumberPicker_internalMinHeight = 2;
        NumberPicker_internalMinWidth = 3;
        TimePicker_dateTimeMode = 0;
        TimePicker_timeLayoutMode = 1;
        seslCircularSeekBar_CircleStyle = 0;
        seslCircularSeekBar_csCircleColor = 1;
        seslCircularSeekBar_csCircleFill = 2;
        seslCircularSeekBar_csCircleGridMediumColor = 3;
        seslCircularSeekBar_csCircleGridSmallColor = 4;
        seslCircularSeekBar_csCircleStrokeWidth = 6;
        seslCircularSeekBar_csEndAngle = 9;
        seslCircularSeekBar_csFirstPointerColor = 10;
        seslCircularSeekBar_csFirstPointerHaloColor = 11;
        seslCircularSeekBar_csHideProgressWhenEmpty = 12;
        seslCircularSeekBar_csIconWidth = 13;
        seslCircularSeekBar_csLockEnabled = 14;
        seslCircularSeekBar_csMaintainEqualCircle = 15;
        seslCircularSeekBar_csMax = 16;
        seslCircularSeekBar_csMiddleColor = 17;
        seslCircularSeekBar_csMoveOutsideCircle = 18;
        seslCircularSeekBar_csPointerAngle = 20;
        seslCircularSeekBar_csPointerHaloWidth = 22;
        seslCircularSeekBar_csPointerStrokeWidth = 23;
        seslCircularSeekBar_csProgress = 24;
        seslCircularSeekBar_csSecondPointerColor = 25;
        seslCircularSeekBar_csSecondPointerHaloColor = 26;
        seslCircularSeekBar_csStartAngle = 27;
        // Eleven ascending entries, the first three well below the rest; their positions fix the
        // DatePicker_* indices above.
        DatePicker = new int[]{16843132, 16843133, 16843581, 2130968740, 2130968974, 2130968975, 2130968978, 2130969169, 2130969564, 2130969653, 2130969811};
        NumberPicker = new int[]{2130969217, 2130969218, 2130969219, 2130969220};
        SeslPeoplePickerView = new int[]{2130969455};
        SeslSleepTimePicker = new int[]{2130969748};
        TimePicker = new int[]{2130968972, 2130969940};
        // Twenty-nine entries: one at 2130968576, then 2130968931 to 2130968958 in steps of one.
        seslCircularSeekBar = new int[]{2130968576, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958};
    }
}
