/*
 * Holds int string resource values for picker labels, accessibility descriptions and sleep
 * duration text as public static final fields of an abstract class. Literal-initialized fields are
 * compile-time constants copied into calling classes; the blank ones receive their values in the
 * static block at class initialization.
 */
package app.resources2;

public abstract class StringRes {
    public static final int roboto_regular = 2131952144;
    public static final int sesl_date_picker_day;
    public static final int sesl_date_picker_decrement_month;
    public static final int sesl_date_picker_increment_month;
    public static final int sesl_date_picker_month;
    public static final int sesl_date_picker_switch_to_calendar_description;
    public static final int sesl_date_picker_switch_to_month_day_year_view_description;
    /**
     * Its 2131952185 sits between switch_to_month_day_year_view_description at 2131952184 and
     * week_select_content_description at 2131952186, completing the run 2131952179 to 2131952187.
     */
    public static final int sesl_date_picker_switch_to_wheel_description = 2131952185;
    public static final int sesl_date_picker_week_select_content_description;
    public static final int sesl_date_picker_year;
    public static final int sesl_number_picker_invalid_value_entered;
    /**
     * Cancel and done at 2131952205 and 2131952206 follow the invalid-value string assigned
     * 2131952204 in the static block.
     */
    public static final int sesl_picker_cancel = 2131952205;
    public static final int sesl_picker_done = 2131952206;
    /**
     * Sleep strings run without gaps from 2131952221 to 2131952233 in declaration order.
     */
    public static final int sesl_sleep_duration = 2131952221;
    public static final int sesl_sleep_duration_in_hours_minutes = 2131952222;
    public static final int sesl_sleep_duration_in_hours_one_minute = 2131952223;
    public static final int sesl_sleep_duration_in_one_hour_minutes = 2131952224;
    public static final int sesl_sleep_duration_one_hour_one_minute = 2131952225;
    public static final int sesl_sleep_goal_duration_in_hours_minutes = 2131952226;
    public static final int sesl_sleep_goal_duration_in_hours_one_minute = 2131952227;
    public static final int sesl_sleep_goal_duration_in_one_hour_minutes = 2131952228;
    public static final int sesl_sleep_goal_duration_one_hour_one_minute = 2131952229;
    /**
     * Suffixes sort as text, so 0, 12, 18, 6 take 2131952230 to 2131952233 in that order.
     */
    public static final int sesl_sleep_picker_numeric_0 = 2131952230;
    public static final int sesl_sleep_picker_numeric_12 = 2131952231;
    public static final int sesl_sleep_picker_numeric_18 = 2131952232;
    public static final int sesl_sleep_picker_numeric_6 = 2131952233;
    /**
     * Hour and minute labels get 2131952239 and 2131952240 in the static block, just before the
     * inline set title at 2131952241.
     */
    public static final int sesl_time_picker_hour;
    public static final int sesl_time_picker_minute;
    public static final int sesl_time_picker_set_title = 2131952241;

    static {
        sesl_date_picker_day = 2131952179;
        sesl_date_picker_decrement_month = 2131952180;
        sesl_date_picker_increment_month = 2131952181;
        sesl_date_picker_month = 2131952182;
        sesl_date_picker_switch_to_calendar_description = 2131952183;
        sesl_date_picker_switch_to_month_day_year_view_description = 2131952184;
        sesl_date_picker_week_select_content_description = 2131952186;
        sesl_date_picker_year = 2131952187;
        sesl_number_picker_invalid_value_entered = 2131952204;
        sesl_time_picker_hour = 2131952239;
        sesl_time_picker_minute = 2131952240;
    }
}
