/*
 * Holds int view identifiers for the date, time, spinning and sleep pickers as public static final
 * fields of an abstract class. Fields are declared in ASCII name order and their values rise in
 * the same order, from 2131361938 for basic_guideline to 2131362857 for the last wakeuptime entry.
 * Literal-initialized fields are compile-time constants copied into callers at compile time, while
 * those left blank here are set in the static block during class initialization, so only the
 * former can serve as switch case labels.
 */
package app.resources2;

public abstract class IdRes {
    /**
     * Values are all distinct; bedtime_am_pm_left through bedtime_center_am_pm_right run
     * 2131361939 to 2131361942 directly after this one.
     */
    public static final int basic_guideline = 2131361938;
    public static final int bedtime_am_pm_left = 2131361939;
    public static final int bedtime_am_pm_right = 2131361940;
    public static final int bedtime_center_am_pm_left = 2131361941;
    public static final int bedtime_center_am_pm_right = 2131361942;
    public static final int circular_seekbar = 2131361982;
    public static final int circular_seekbar_id = 2131361983;
    /**
     * Blank final: its value 2131362025 comes from the static block, so reading it from another
     * class goes through class initialization rather than a copied constant.
     */
    public static final int datepicker_input;
    public static final int defaultMode = 2131362030;
    /**
     * Assigned 2131362239 in the static block, between defaultMode at 2131362030 and multiPaneMode
     * at 2131362275.
     */
    public static final int message;
    public static final int multiPaneMode = 2131362275;
    public static final int numberpicker_input;
    public static final int phoneMode = 2131362370;
    public static final int round = 2131362530;
    /**
     * Opens the date picker block: 2131362576 here, then 2131362577 to 2131362599 for the
     * sesl_date_picker_* and sesl_datetimepicker_* fields assigned in the static block.
     */
    public static final int sesl_datePicker = 2131362576;
    public static final int sesl_date_picker_between_header_and_weekend;
    public static final int sesl_date_picker_between_weekend_and_calender;
    public static final int sesl_date_picker_calendar;
    public static final int sesl_date_picker_calendar_header;
    public static final int sesl_date_picker_calendar_header_layout;
    public static final int sesl_date_picker_calendar_header_next_button;
    public static final int sesl_date_picker_calendar_header_prev_button;
    public static final int sesl_date_picker_calendar_header_spinner;
    public static final int sesl_date_picker_calendar_header_text;
    public static final int sesl_date_picker_calendar_header_text_spinner_layout;
    /**
     * The only literal in that block; its 2131362587 fills the gap between the calendar header
     * text spinner layout at 2131362586 and the day of the week at 2131362588.
     */
    public static final int sesl_date_picker_calendar_view = 2131362587;
    public static final int sesl_date_picker_day_of_the_week;
    public static final int sesl_date_picker_layout;
    public static final int sesl_date_picker_pickers;
    public static final int sesl_date_picker_spinner_day;
    public static final int sesl_date_picker_spinner_day_padding;
    public static final int sesl_date_picker_spinner_month;
    public static final int sesl_date_picker_spinner_view;
    public static final int sesl_date_picker_spinner_year;
    public static final int sesl_date_picker_spinner_year_padding;
    public static final int sesl_date_picker_view_animator;
    public static final int sesl_datetimepicker_padding_left;
    public static final int sesl_datetimepicker_padding_right;
    /**
     * Spinning picker views take 2131362607 to 2131362613, between the date picker block and the
     * time picker block that starts at 2131362620.
     */
    public static final int sesl_spinning_date_picker_margin_view_center = 2131362607;
    public static final int sesl_spinning_date_picker_spinner_view = 2131362608;
    public static final int sesl_spinning_date_picker_view = 2131362609;
    public static final int sesl_spinning_date_picker_view_animator = 2131362610;
    public static final int sesl_spinning_date_time_picker_empty_view_left = 2131362611;
    public static final int sesl_spinning_date_time_picker_layout = 2131362612;
    public static final int sesl_spinning_date_time_picker_margin_view_left = 2131362613;
    /**
     * Nine time picker fields, all blank here and given 2131362620 to 2131362628 in the static
     * block.
     */
    public static final int sesl_timepicker_ampm;
    public static final int sesl_timepicker_ampm_picker_margin;
    public static final int sesl_timepicker_divider;
    public static final int sesl_timepicker_hour;
    public static final int sesl_timepicker_hour_minute_layout;
    public static final int sesl_timepicker_layout;
    public static final int sesl_timepicker_minute;
    public static final int sesl_timepicker_padding_left;
    public static final int sesl_timepicker_padding_right;
    /**
     * Sleep picker identifiers run without gaps from 2131362645 to 2131362672, one per field in
     * declaration order.
     */
    public static final int sleepTimePicker = 2131362645;
    public static final int sleep_bottom_center_duration_wakeupimage = 2131362646;
    public static final int sleep_bottom_center_duration_wakeupimage_right = 2131362647;
    public static final int sleep_bottom_center_duration_wakeuptime = 2131362648;
    public static final int sleep_center_duration_bedtime = 2131362649;
    public static final int sleep_center_duration_container = 2131362650;
    public static final int sleep_center_duration_wakeuptime = 2131362651;
    public static final int sleep_center_icon_bedtime = 2131362652;
    public static final int sleep_center_icon_bedtime_right = 2131362653;
    public static final int sleep_center_icon_wakeuptime = 2131362654;
    public static final int sleep_center_icon_wakeuptime_right = 2131362655;
    public static final int sleep_duration_text_id = 2131362656;
    public static final int sleep_goal_text_id = 2131362657;
    public static final int sleep_record_bottom_wakeup_time_layout = 2131362658;
    public static final int sleep_record_center_bedtime = 2131362659;
    public static final int sleep_record_center_wakeuptime = 2131362660;
    /**
     * Suffixes sort as text, so the values go 0, 12, 18, 6 for 2131362661 to 2131362664 rather
     * than in clock order.
     */
    public static final int sleep_record_clock_time_0 = 2131362661;
    public static final int sleep_record_clock_time_12 = 2131362662;
    public static final int sleep_record_clock_time_18 = 2131362663;
    public static final int sleep_record_clock_time_6 = 2131362664;
    public static final int sleep_record_top_bed_time_layout = 2131362665;
    public static final int sleep_time_picker_bottom_layout = 2131362666;
    public static final int sleep_time_picker_layout = 2131362667;
    public static final int sleep_top_center_duration_bedimage = 2131362668;
    public static final int sleep_top_center_duration_bedimage_right = 2131362669;
    public static final int sleep_top_center_duration_bedtime = 2131362670;
    public static final int sleep_visual_edit_inner_circle_container = 2131362671;
    public static final int sleep_visual_edit_outer_circle_container = 2131362672;
    /**
     * Lies past the sleep block at 2131362778, before the four wakeuptime entries at 2131362854 to
     * 2131362857.
     */
    public static final int timePicker = 2131362778;
    public static final int wakeuptime_am_pm_left = 2131362854;
    public static final int wakeuptime_am_pm_right = 2131362855;
    public static final int wakeuptime_center_am_pm_left = 2131362856;
    public static final int wakeuptime_center_am_pm_right = 2131362857;

    static {
        // Assignments follow declaration order, each field once; a blank final left unassigned
        // here, or assigned twice, fails compilation.
        datepicker_input = 2131362025;
        message = 2131362239;
        numberpicker_input = 2131362319;
        sesl_date_picker_between_header_and_weekend = 2131362577;
        sesl_date_picker_between_weekend_and_calender = 2131362578;
        sesl_date_picker_calendar = 2131362579;
        sesl_date_picker_calendar_header = 2131362580;
        sesl_date_picker_calendar_header_layout = 2131362581;
        sesl_date_picker_calendar_header_next_button = 2131362582;
        sesl_date_picker_calendar_header_prev_button = 2131362583;
        sesl_date_picker_calendar_header_spinner = 2131362584;
        sesl_date_picker_calendar_header_text = 2131362585;
        sesl_date_picker_calendar_header_text_spinner_layout = 2131362586;
        sesl_date_picker_day_of_the_week = 2131362588;
        sesl_date_picker_layout = 2131362589;
        sesl_date_picker_pickers = 2131362590;
        sesl_date_picker_spinner_day = 2131362591;
        sesl_date_picker_spinner_day_padding = 2131362592;
        sesl_date_picker_spinner_month = 2131362593;
        sesl_date_picker_spinner_view = 2131362594;
        sesl_date_picker_spinner_year = 2131362595;
        sesl_date_picker_spinner_year_padding = 2131362596;
        sesl_date_picker_view_animator = 2131362597;
        sesl_datetimepicker_padding_left = 2131362598;
        sesl_datetimepicker_padding_right = 2131362599;
        // Jumps from 2131362599 to 2131362620, skipping the spinning picker values that are
        // declared with literals.
        sesl_timepicker_ampm = 2131362620;
        sesl_timepicker_ampm_picker_margin = 2131362621;
        sesl_timepicker_divider = 2131362622;
        sesl_timepicker_hour = 2131362623;
        sesl_timepicker_hour_minute_layout = 2131362624;
        sesl_timepicker_layout = 2131362625;
        sesl_timepicker_minute = 2131362626;
        sesl_timepicker_padding_left = 2131362627;
        sesl_timepicker_padding_right = 2131362628;
    }
}
