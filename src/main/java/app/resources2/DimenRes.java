/*
 * Maps sesl date picker and spinning picker dimension names to int resource values through public
 * static final fields of an abstract class, which cannot be instantiated directly. Fields with
 * literal initializers are compile-time constants that javac copies into the classes reading them;
 * the others get their value in the static block when the class is first initialized.
 */
package app.resources2;

public abstract class DimenRes {
    public static final int sesl_date_picker_abnormal_start_end_date_background_alpha;
    public static final int sesl_date_picker_spinner_long_month_text_size;
    public static final int sesl_date_picker_spinner_number_text_size;
    public static final int sesl_date_picker_spinner_number_text_size_with_unit;
    /**
     * Sits between the static-block values 2131427404 and 2131427406, so the seven date picker
     * entries form one unbroken run from 2131427401 to 2131427407.
     */
    public static final int sesl_day_number_disabled_alpha_dark = 2131427405;
    public static final int sesl_day_number_disabled_alpha_light;
    public static final int sesl_day_number_theme_disabled_alpha;
    /**
     * Values 2131427420 to 2131427429 rise by one per field in declaration order.
     */
    public static final int sesl_spinning_date_picker_spinner_view_weight = 2131427420;
    public static final int sesl_spinning_date_time_picker_empty_view_left_weight = 2131427421;
    public static final int sesl_spinning_date_time_picker_margin_view_left_weight = 2131427422;
    public static final int sesl_spinning_datepicker_time_ampm_weight = 2131427423;
    public static final int sesl_spinning_datepicker_time_hr_min_container_weight = 2131427424;
    public static final int sesl_spinning_datepicker_time_hr_weight = 2131427425;
    public static final int sesl_spinning_datepicker_time_margin_right_weight = 2131427426;
    public static final int sesl_spinning_datepicker_time_min_weight = 2131427427;
    public static final int sesl_spinning_datepicker_time_padding_left = 2131427428;
    public static final int sesl_spinning_datepicker_time_padding_right = 2131427429;

    static {
        sesl_date_picker_abnormal_start_end_date_background_alpha = 2131427401;
        sesl_date_picker_spinner_long_month_text_size = 2131427402;
        sesl_date_picker_spinner_number_text_size = 2131427403;
        sesl_date_picker_spinner_number_text_size_with_unit = 2131427404;
        sesl_day_number_disabled_alpha_light = 2131427406;
        sesl_day_number_theme_disabled_alpha = 2131427407;
    }
}
