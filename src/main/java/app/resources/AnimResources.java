/*
 * Holds a flat table of named int constants for animation entries, grouped by name prefix, with
 * values rising down the file from 2130771970 to 2130772137. Nothing here is computed or changed:
 * callers read a field by name and pass the number on. Most fields are compile-time constants set
 * where they are declared. Two are blank finals filled in by the static initializer at the end, so
 * they only get their values once the class is initialized.
 */
package app.resources;

/**
 * Declared abstract and given only static fields, so it works as a namespace with no instance
 * state, and code refers to members as AnimResources.name. Every value shown is distinct, so no
 * two names resolve to the same number; keep it that way when adding entries.
 */
public abstract class AnimResources {
    /**
     * The easing entries take the consecutive values 2130771970 through 2130771982, one per name.
     * Their names mix digits and underscores and must be used exactly as written, because the name
     * is the only key callers have.
     */
    public static final int easing_custom_0_091__0_000_0_000_1_000 = 2130771970;
    public static final int easing_custom_0_100_0_000_0_120_1_000 = 2130771971;
    public static final int easing_custom_0_117_0_126_0_312_1_000 = 2130771972;
    public static final int easing_custom_0_344_0_830_0_605_1_000 = 2130771973;
    public static final int easing_custom_0_365_0_483_0_000_1_215 = 2130771974;
    public static final int easing_custom_0_400_0_000_0_600_1_000 = 2130771975;
    public static final int easing_custom_0_497_0_000_0_833_0_571 = 2130771976;
    public static final int easing_custom_0_497_0_763_0_605_1_000 = 2130771977;
    public static final int easing_custom_0_497_0_933_0_605_1_000 = 2130771978;
    public static final int easing_custom_0_497_1_399_0_605_1_000 = 2130771979;
    public static final int easing_custom_0_499_0_000_0_765_1_000 = 2130771980;
    public static final int easing_custom_0_500__0_000_0_820_1_000 = 2130771981;
    public static final int easing_custom_0_540_0_000_0_380_1_000 = 2130771982;
    /**
     * Values jump here from 2130771982 to 2130772001 rather than going up by one. Because the
     * numbering has gaps, a new value cannot be found by adding one to the field above without
     * checking that it is unused.
     */
    public static final int progress_bar_indterminate_no_track_large_progress_bar_indterminate_no_track_large_bar_large_translatey_4 = 2130772001;
    public static final int progress_bar_indterminate_no_track_medium_progress_bar_indterminate_no_track_medium_bar_medium_translatey_4 = 2130772002;
    public static final int progress_bar_indterminate_no_track_small_progress_bar_indterminate_no_track_small_bar_small_translatey_4 = 2130772003;
    public static final int progress_bar_indterminate_no_track_xsmall_progress_bar_indterminate_no_track_xsmall_bar_xsmall_translatey_4 = 2130772004;
    /**
     * The four progress_dot_cir entries and the four translatey entries below each run from index
     * 0 to 3, with the value rising by one per index: 2130772005 for index 0 and 2130772008 for
     * index 3.
     */
    public static final int progress_dot_cir_0_path1custom3_gradientfill1_c2s4pg1p2 = 2130772005;
    public static final int progress_dot_cir_1_path1custom7_gradientfill1_c2s3pg1p2 = 2130772006;
    public static final int progress_dot_cir_2_path1custom11_gradientfill1_c2s2pg1p2 = 2130772007;
    public static final int progress_dot_cir_3_path1custom15_gradientfill1_c2s1pg1p2 = 2130772008;
    public static final int progress_dot_progress_dot_cir_0_translatey_2 = 2130772009;
    public static final int progress_dot_progress_dot_cir_1_translatey_6 = 2130772010;
    public static final int progress_dot_progress_dot_cir_2_translatey_10 = 2130772011;
    public static final int progress_dot_progress_dot_cir_3_translatey_14 = 2130772012;
    public static final int progress_dotparentlink_progress_dot_scaley_1 = 2130772013;
    public static final int progress_dotparentlink_rotation_0 = 2130772014;
    public static final int rotation_rotation_18 = 2130772015;
    public static final int sesl_bottom_menu_popup_enter = 2130772016;
    public static final int sesl_bottom_menu_popup_exit = 2130772017;
    /**
     * Each name ending in _reverse holds the value one above its forward partner, as with
     * 2130772018 and 2130772019 here. The radio and switchthumb pairs further down follow the same
     * pattern, so renumbering one half of a pair without the other breaks it.
     */
    public static final int sesl_check_incircle_0parentlink_check_incircle_0_path_9 = 2130772018;
    public static final int sesl_check_incircle_0parentlink_check_incircle_0_path_9_reverse = 2130772019;
    public static final int sesl_check_incircle_0parentlink_mergepaths1custom8_check_incircle_0_bg_s2p4 = 2130772020;
    public static final int sesl_check_incircle_0parentlink_mergepaths1custom8_check_incircle_0_bg_s2p4_reverse = 2130772021;
    public static final int sesl_check_incircle_0parentlink_scaley_4 = 2130772022;
    public static final int sesl_check_incircle_0parentlink_scaley_4_reverse = 2130772023;
    public static final int sesl_check_incircle_1parentlink_check_incircle_1_path_16 = 2130772024;
    public static final int sesl_check_incircle_1parentlink_check_incircle_1_path_16_reverse = 2130772025;
    public static final int sesl_check_incircle_1parentlink_mergepaths1custom15_check_incircle_1_bg_s1p4 = 2130772026;
    public static final int sesl_check_incircle_1parentlink_mergepaths1custom15_check_incircle_1_bg_s1p4_reverse = 2130772027;
    public static final int sesl_check_incircle_1parentlink_scaley_11 = 2130772028;
    public static final int sesl_check_incircle_1parentlink_scaley_11_reverse = 2130772029;
    public static final int sesl_check_outcircle_scaley_0 = 2130772030;
    public static final int sesl_check_outcircle_scaley_0_reverse = 2130772031;
    /**
     * Values 2130772032 and 2130772033 are skipped between the previous line and this one, and
     * 2130772038 through 2130772045 are skipped before sesl_grow_fade_in_from_bottom.
     */
    public static final int sesl_dialog_enter = 2130772034;
    public static final int sesl_dialog_exit = 2130772035;
    public static final int sesl_easing_sine_in_out_80 = 2130772036;
    public static final int sesl_easing_sine_in_out_90 = 2130772037;
    public static final int sesl_grow_fade_in_from_bottom = 2130772046;
    public static final int sesl_hierarchy_up_enter = 2130772047;
    public static final int sesl_hierarchy_up_exit = 2130772048;
    public static final int sesl_large_line1_group5_path_6 = 2130772049;
    public static final int sesl_large_line1_group5_translatex_4 = 2130772050;
    public static final int sesl_large_line2_group5_path_10 = 2130772051;
    public static final int sesl_large_line2_group5_translatex_8 = 2130772052;
    public static final int sesl_large_line3_group5_path_14 = 2130772053;
    public static final int sesl_large_line3_group5_translatex_12 = 2130772054;
    public static final int sesl_large_line4_group5_translatex_16 = 2130772055;
    /**
     * Six checkbox entries, numbered 2130772056 through 2130772061: three for the change to
     * checked and three for the change to unchecked, one each for the check mark, the circle fill
     * and the circle outline.
     */
    public static final int sesl_list_checkbox_to_checked_check_mark_anim = 2130772056;
    public static final int sesl_list_checkbox_to_checked_circle_fill_anim = 2130772057;
    public static final int sesl_list_checkbox_to_checked_circle_outline_anim = 2130772058;
    public static final int sesl_list_checkbox_to_unchecked_check_mark_anim = 2130772059;
    public static final int sesl_list_checkbox_to_unchecked_circle_fill_anim = 2130772060;
    public static final int sesl_list_checkbox_to_unchecked_circle_outline_anim = 2130772061;
    public static final int sesl_list_popup_enter = 2130772062;
    public static final int sesl_list_popup_exit = 2130772063;
    public static final int sesl_medium_line1_group5_path_6 = 2130772064;
    public static final int sesl_medium_line1_group5_translatex_4 = 2130772065;
    public static final int sesl_medium_line2_group5_path_10 = 2130772066;
    public static final int sesl_medium_line2_group5_translatex_8 = 2130772067;
    public static final int sesl_medium_line3_group5_path_14 = 2130772068;
    public static final int sesl_medium_line3_group5_translatex_12 = 2130772069;
    public static final int sesl_medium_line4_group5_translatex_16 = 2130772070;
    public static final int sesl_menu_popup_enter = 2130772071;
    public static final int sesl_menu_popup_exit = 2130772072;
    /**
     * Nine numbered indeterminate circle animations take 2130772073 to 2130772081, and two
     * interpolator entries follow directly at 2130772082 and 2130772083.
     */
    public static final int sesl_progress_indeterminate_circle_anim1 = 2130772073;
    public static final int sesl_progress_indeterminate_circle_anim2 = 2130772074;
    public static final int sesl_progress_indeterminate_circle_anim3 = 2130772075;
    public static final int sesl_progress_indeterminate_circle_anim4 = 2130772076;
    public static final int sesl_progress_indeterminate_circle_anim5 = 2130772077;
    public static final int sesl_progress_indeterminate_circle_anim6 = 2130772078;
    public static final int sesl_progress_indeterminate_circle_anim7 = 2130772079;
    public static final int sesl_progress_indeterminate_circle_anim8 = 2130772080;
    public static final int sesl_progress_indeterminate_circle_anim9 = 2130772081;
    public static final int sesl_progress_indeterminate_circle_interpolator1 = 2130772082;
    public static final int sesl_progress_indeterminate_circle_interpolator2 = 2130772083;
    public static final int sesl_radio_incircle_scaley_8 = 2130772084;
    public static final int sesl_radio_incircle_scaley_8_reverse = 2130772085;
    public static final int sesl_radio_outcircle_0_ellipsepath1custom1_stroke1_s3pg1p2 = 2130772086;
    public static final int sesl_radio_outcircle_0_ellipsepath1custom1_stroke1_s3pg1p2_reverse = 2130772087;
    public static final int sesl_radio_outcircle_0_scaley_0 = 2130772088;
    public static final int sesl_radio_outcircle_0_scaley_0_reverse = 2130772089;
    public static final int sesl_radio_outcircle_1_ellipsepath1custom5_stroke1_s2pg1p2 = 2130772090;
    public static final int sesl_radio_outcircle_1_ellipsepath1custom5_stroke1_s2pg1p2_reverse = 2130772091;
    public static final int sesl_radio_outcircle_1_scaley_4 = 2130772092;
    public static final int sesl_radio_outcircle_1_scaley_4_reverse = 2130772093;
    /**
     * Radio transitions come in to_off and to_on sets of four, numbered 2130772094 to 2130772101.
     * Each set covers the inner and outline circles, with a plain entry and a group entry for
     * each.
     */
    public static final int sesl_radio_to_off_circle_inner_anim = 2130772094;
    public static final int sesl_radio_to_off_circle_inner_group_anim = 2130772095;
    public static final int sesl_radio_to_off_circle_outline_anim = 2130772096;
    public static final int sesl_radio_to_off_circle_outline_group_anim = 2130772097;
    public static final int sesl_radio_to_on_circle_inner_anim = 2130772098;
    public static final int sesl_radio_to_on_circle_inner_group_anim = 2130772099;
    public static final int sesl_radio_to_on_circle_outline_anim = 2130772100;
    public static final int sesl_radio_to_on_circle_outline_group_anim = 2130772101;

    /**
     * Unlike the fields around it, this field and the next are blank finals: they have no
     * initializer here and are assigned in the static block. That makes them ordinary static
     * fields rather than compile-time constants. Their values are not copied into code that reads
     * them, reading them triggers class initialization, and they cannot be used as switch case
     * labels or annotation values.
     */
    public static final int sesl_recoil_pressed;
    public static final int sesl_recoil_released;
    /**
     * Inline values resume here at 2130772104, right after the two values 2130772102 and
     * 2130772103 that the static block sets, so the numbering stays continuous across both styles.
     */
    public static final int sesl_seekbar_thumb_pressed_to_unpressed_thumb_anim = 2130772104;
    public static final int sesl_seekbar_thumb_unpressed_to_pressed_thumb_anim = 2130772105;
    public static final int sesl_shrink_fade_out_from_bottom = 2130772106;
    public static final int sesl_small_line1_group5_path_6 = 2130772107;
    public static final int sesl_small_line1_group5_translatex_4 = 2130772108;
    public static final int sesl_small_line2_group5_path_10 = 2130772109;
    public static final int sesl_small_line2_group5_translatex_8 = 2130772110;
    public static final int sesl_small_line3_group5_path_14 = 2130772111;
    public static final int sesl_small_line3_group5_translatex_12 = 2130772112;
    public static final int sesl_small_line4_group5_translatex_16 = 2130772113;
    /**
     * Most switch thumb entries pair a forward name with a _reverse name. The ellipse stroke entry
     * instead pairs pressed and unpressed, at 2130772118 and 2130772119.
     */
    public static final int sesl_switchthumb_fillparentlink_scaley_4 = 2130772114;
    public static final int sesl_switchthumb_fillparentlink_scaley_4_reverse = 2130772115;
    public static final int sesl_switchthumb_parent_scaley_8 = 2130772116;
    public static final int sesl_switchthumb_parent_scaley_8_reverse = 2130772117;
    public static final int sesl_switchthumb_stroke_ellipsepath1custom1_fill1_s3pg1p2_pressed = 2130772118;
    public static final int sesl_switchthumb_stroke_ellipsepath1custom1_fill1_s3pg1p2_unpressed = 2130772119;
    public static final int sesl_switchthumb_strokeparentlink_scaley_0 = 2130772120;
    public static final int sesl_switchthumb_strokeparentlink_scaley_0_reverse = 2130772121;
    public static final int sesl_tooltip_enter = 2130772122;
    public static final int sesl_tooltip_exit = 2130772123;
    /**
     * The five size groups, xsmall, small, medium, large and xlarge, share the same seven
     * suffixes: line1 to line3 each have a path and a translatex entry, and line4 has only
     * translatex.
     */
    public static final int sesl_xlarge_line1_group5_path_6 = 2130772124;
    public static final int sesl_xlarge_line1_group5_translatex_4 = 2130772125;
    public static final int sesl_xlarge_line2_group5_path_10 = 2130772126;
    public static final int sesl_xlarge_line2_group5_translatex_8 = 2130772127;
    public static final int sesl_xlarge_line3_group5_path_14 = 2130772128;
    public static final int sesl_xlarge_line3_group5_translatex_12 = 2130772129;
    public static final int sesl_xlarge_line4_group5_translatex_16 = 2130772130;
    public static final int sesl_xsmall_line1_group5_path_6 = 2130772131;
    public static final int sesl_xsmall_line1_group5_translatex_4 = 2130772132;
    public static final int sesl_xsmall_line2_group5_path_10 = 2130772133;
    public static final int sesl_xsmall_line2_group5_translatex_8 = 2130772134;
    public static final int sesl_xsmall_line3_group5_path_14 = 2130772135;
    public static final int sesl_xsmall_line3_group5_translatex_12 = 2130772136;
    public static final int sesl_xsmall_line4_group5_translatex_16 = 2130772137;

    static {
        // Each blank final must be assigned exactly once before the static initializer ends, or
        // the class will not compile. These two assignments run when the class is first
        // initialized, after the inline constants are already set.
        sesl_recoil_pressed = 2130772102;
        sesl_recoil_released = 2130772103;
    }
}
