/*
 * Holds int layout resource values for the pickers, toast and dialogs as public static final
 * fields of an abstract class, with literal initializers for some and static-block assignment for
 * the rest.
 */
package app.resources2;

public abstract class LayoutRes {
    public static final int sesl_bed_time_wakeup_time_top_bottom_layout = 2131558588;
    public static final int sesl_custom_toast_layout;
    public static final int sesl_date_picker;
    /**
     * Its 2131558597 sits between sesl_date_picker at 2131558596 and sesl_date_picker_spinner at
     * 2131558598, both set in the static block.
     */
    public static final int sesl_date_picker_dialog = 2131558597;
    public static final int sesl_date_picker_spinner;
    public static final int sesl_number_picker_spinner;
    public static final int sesl_sleep_time_picker = 2131558649;
    public static final int sesl_sleep_time_picker_layout = 2131558650;
    /**
     * Spinning picker layouts run 2131558652 to 2131558659: the first four are inline constants,
     * the last four come from the static block.
     */
    public static final int sesl_spinning_date_picker = 2131558652;
    public static final int sesl_spinning_date_picker_calendar = 2131558653;
    public static final int sesl_spinning_date_picker_multipane = 2131558654;
    public static final int sesl_spinning_date_picker_phone = 2131558655;
    public static final int sesl_spinning_date_picker_spinner;
    public static final int sesl_spinning_datepicker_time_picker_spinner;
    public static final int sesl_spinning_datepicker_time_picker_spinner_multipane;
    public static final int sesl_spinning_datepicker_time_picker_spinner_phone;
    public static final int sesl_time_picker_spinner;
    public static final int sesl_time_picker_spinner_dialog = 2131558668;

    static {
        // Only the nine blank fields are assigned here; the static block runs once, on first
        // initialization of the class.
        sesl_custom_toast_layout = 2131558595;
        sesl_date_picker = 2131558596;
        sesl_date_picker_spinner = 2131558598;
        sesl_number_picker_spinner = 2131558620;
        sesl_spinning_date_picker_spinner = 2131558656;
        sesl_spinning_datepicker_time_picker_spinner = 2131558657;
        sesl_spinning_datepicker_time_picker_spinner_multipane = 2131558658;
        sesl_spinning_datepicker_time_picker_spinner_phone = 2131558659;
        sesl_time_picker_spinner = 2131558667;
    }
}
