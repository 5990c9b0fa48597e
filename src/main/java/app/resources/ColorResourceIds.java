/*
 * Maps names to fixed integer identifiers, one public static final int per name, with no behavior
 * beyond holding those values. Most fields get their value in the declaration, which makes them
 * compile-time constants that javac copies into every class that reads them. A smaller set is
 * declared blank and assigned once in the static block at the end, so other code reads those at
 * run time, after this class has been initialized. Values increase in step with the sorted names,
 * with gaps between some neighbours. No field reads another, so no call order is needed.
 */
package app.resources;

/**
 * Declared abstract and given no written constructor, so new cannot create it directly; every
 * member is static and is read as ColorResourceIds.name. Java still supplies an implicit
 * constructor, so it is the abstract modifier, not a private constructor, that blocks direct
 * instantiation.
 */
public abstract class ColorResourceIds {
  /**
   * A blank final: it has no initializer here, so the static block must assign it exactly once or
   * the class fails to compile. Unlike the fields that carry their value in the declaration, it is
   * not a constant expression. Other classes therefore read it from this class at run time, and
   * that read initializes this class first. It also cannot be used where Java demands a constant,
   * such as a switch case label or an annotation argument.
   */
  public static final int abc_decor_view_status_guard;
  /**
   * Paired with the field above: both are blank finals set in the static block, to 2131099648 and
   * 2131099649. These are the two lowest values in the class, just below abc_tint_btn_checkable at
   * 2131099650.
   */
  public static final int abc_decor_view_status_guard_light;
  /**
   * Its value sits in the declaration, which makes it a constant variable. javac copies 2131099650
   * into each class that reads it, so a changed number here reaches a reader only after that
   * reader is recompiled. Reading it never runs this class's static block.
   */
  public static final int abc_tint_btn_checkable = 2131099650;
  /**
   * The _dark and _light pairs sit on consecutive values, here 2131099651 and 2131099652, but
   * nothing in the class ties the two together. A caller picks one by naming the field; switching
   * variant means naming the other field, not adding one to the value.
   */
  public static final int accent_material_dark = 2131099651;
  public static final int accent_material_light = 2131099652;
  /**
   * Values are not contiguous: accent_material_light is 2131099652 and this field is 2131099656,
   * so no field here holds 2131099653 to 2131099655. Code must never derive one identifier by
   * arithmetic on another.
   */
  public static final int background_floating_material_dark = 2131099656;
  public static final int background_floating_material_light = 2131099657;
  public static final int background_material_dark = 2131099658;
  public static final int background_material_light = 2131099659;
  /**
   * A much larger jump, from 2131099659 on the line above to 2131100012. A field's place in the
   * sorted names predicts where its value falls; the spacing between values follows no fixed step.
   */
  public static final int foreground_material_dark = 2131100012;
  public static final int foreground_material_light = 2131100013;
  public static final int material_blue_grey_800 = 2131100479;
  public static final int material_blue_grey_900 = 2131100480;
  public static final int material_blue_grey_950 = 2131100481;
  public static final int material_deep_teal_200 = 2131100483;
  public static final int material_deep_teal_500 = 2131100484;
  public static final int material_grey_100 = 2131100559;
  public static final int material_grey_300 = 2131100560;
  /**
   * Names are compared as text, so material_grey_50 sorts after material_grey_300 and its value,
   * 2131100561, follows 2131100560. The number inside a name tells nothing about the field's
   * value.
   */
  public static final int material_grey_50 = 2131100561;
  public static final int material_grey_600 = 2131100562;
  public static final int material_grey_800 = 2131100563;
  public static final int material_grey_850 = 2131100564;
  public static final int material_grey_900 = 2131100565;
  /**
   * The primary_dark_material fields come before the primary_material fields both in position and
   * in value (2131100713 before 2131100715). This follows from comparing "primary_d" with
   * "primary_m" character by character.
   */
  public static final int primary_dark_material_dark = 2131100713;
  public static final int primary_dark_material_light = 2131100714;
  public static final int primary_material_dark = 2131100715;
  public static final int primary_material_light = 2131100716;
  public static final int primary_text_default_material_dark = 2131100717;
  public static final int primary_text_default_material_light = 2131100718;
  public static final int secondary_text_default_material_dark = 2131100762;
  public static final int secondary_text_default_material_light = 2131100763;
  /**
   * From here on, sesl_ names make up most of the class. This pair is blank and is assigned
   * 2131100764 and 2131100765 in the static block, just before sesl_action_bar_ripple_color at
   * 2131100766. The sorted sequence thus runs on unbroken across both kinds of field.
   */
  public static final int sesl_action_bar_background_color_dark;
  public static final int sesl_action_bar_background_color_light;
  public static final int sesl_action_bar_ripple_color = 2131100766;
  public static final int sesl_action_bar_text_color_menu_dark = 2131100767;
  public static final int sesl_action_bar_text_color_menu_light = 2131100768;
  public static final int sesl_action_bar_text_color_subtitle_dark = 2131100769;
  public static final int sesl_action_bar_text_color_subtitle_light = 2131100770;
  public static final int sesl_action_bar_text_color_title_dark = 2131100771;
  public static final int sesl_action_bar_text_color_title_light = 2131100772;
  public static final int sesl_action_bar_toast_text_color_light = 2131100773;
  public static final int sesl_action_menu_text_dark = 2131100774;
  public static final int sesl_action_menu_text_light = 2131100775;
  /**
   * Six blank finals in a row. The static block assigns them 2131100782 to 2131100785, then
   * 2131100788 and 2131100789, so none of the six holds 2131100786 or 2131100787. Each is read at
   * run time, so none of them can serve as a case label.
   */
  public static final int sesl_appbar_viewpager_indicator_off;
  public static final int sesl_appbar_viewpager_indicator_off_dark;
  public static final int sesl_appbar_viewpager_indicator_off_dark_for_theme;
  public static final int sesl_appbar_viewpager_indicator_off_for_theme;
  public static final int sesl_appbar_viewpager_indicator_on;
  public static final int sesl_appbar_viewpager_indicator_on_for_theme;
  /**
   * Declared constants resume here at 2131100792, after the indicator group's last value of
   * 2131100789.
   */
  public static final int sesl_background_cache_hint_selector = 2131100792;
  public static final int sesl_background_color_dark = 2131100793;
  public static final int sesl_background_color_light = 2131100794;
  public static final int sesl_background_floating_dark = 2131100795;
  public static final int sesl_background_floating_light = 2131100796;
  public static final int sesl_black = 2131100802;
  public static final int sesl_blue_color_dark = 2131100803;
  public static final int sesl_blue_color_light = 2131100804;
  public static final int sesl_blue_dark_color_dark = 2131100805;
  public static final int sesl_blue_dark_color_light = 2131100806;
  public static final int sesl_btn_background_color_dark = 2131100843;
  public static final int sesl_btn_background_color_light = 2131100844;
  public static final int sesl_btn_colored_borderless_text = 2131100845;
  public static final int sesl_btn_default_color_dark = 2131100846;
  public static final int sesl_btn_default_color_light = 2131100847;
  public static final int sesl_btn_default_text_color_dark = 2131100848;
  public static final int sesl_btn_default_text_color_light = 2131100849;
  public static final int sesl_btn_text_color_dark = 2131100850;
  public static final int sesl_btn_text_color_light = 2131100851;
  public static final int sesl_check_off = 2131100857;
  public static final int sesl_check_on = 2131100858;
  public static final int sesl_chip_background = 2131100859;
  public static final int sesl_chip_text_color = 2131100860;
  public static final int sesl_context_menu_title_text_color = 2131100863;
  public static final int sesl_context_menu_title_text_color_dark = 2131100864;
  public static final int sesl_control_activated_color = 2131100865;
  public static final int sesl_control_normal_color_light = 2131100866;
  public static final int sesl_description_text_color_dark = 2131100883;
  public static final int sesl_description_text_color_light = 2131100884;
  /**
   * A lone blank final inside the dialog group. The static block gives it 2131100892, one below
   * sesl_dialog_body_text_color_dark at 2131100893, so it keeps its place in the sorted run.
   */
  public static final int sesl_dialog_blur_background_color;
  public static final int sesl_dialog_body_text_color_dark = 2131100893;
  public static final int sesl_dialog_body_text_color_light = 2131100894;
  public static final int sesl_dialog_button_red_text_dark = 2131100895;
  public static final int sesl_dialog_button_red_text_light = 2131100896;
  public static final int sesl_dialog_button_text_color_dark = 2131100897;
  public static final int sesl_dialog_button_text_color_light = 2131100898;
  public static final int sesl_dialog_divider_color = 2131100899;
  public static final int sesl_dialog_divider_color_dark = 2131100900;
  public static final int sesl_dialog_divider_color_material_dark = 2131100901;
  public static final int sesl_dialog_divider_color_material_light = 2131100902;
  public static final int sesl_dialog_list_text_color_dark = 2131100903;
  public static final int sesl_dialog_list_text_color_light = 2131100904;
  public static final int sesl_dialog_middle_panel_background_color = 2131100905;
  public static final int sesl_dialog_scrollbar_handle_tint_color_mtrl_dark = 2131100906;
  public static final int sesl_dialog_scrollbar_handle_tint_color_mtrl_light = 2131100907;
  public static final int sesl_dialog_show_button_background_color = 2131100908;
  public static final int sesl_dialog_sub_text_color_material_dark = 2131100909;
  public static final int sesl_dialog_sub_text_color_material_light = 2131100910;
  public static final int sesl_dialog_title_text_color_dark = 2131100911;
  public static final int sesl_dialog_title_text_color_light = 2131100912;
  public static final int sesl_dialog_window_background_color_material_dark = 2131100913;
  public static final int sesl_dialog_window_background_color_material_light = 2131100914;
  public static final int sesl_dropdown_scrollbar_handle_color_dark = 2131100938;
  public static final int sesl_dropdown_scrollbar_handle_color_light = 2131100939;
  public static final int sesl_edge_effect_device_default_dark = 2131100940;
  public static final int sesl_edge_effect_device_default_light = 2131100941;
  public static final int sesl_edit_text_color_dark = 2131100942;
  public static final int sesl_edit_text_color_disabled_dark = 2131100943;
  public static final int sesl_edit_text_color_disabled_light = 2131100944;
  public static final int sesl_edit_text_color_light = 2131100945;
  public static final int sesl_edit_text_dark = 2131100946;
  public static final int sesl_edit_text_hint_color_dark = 2131100947;
  public static final int sesl_edit_text_hint_color_light = 2131100948;
  public static final int sesl_edit_text_light = 2131100949;
  public static final int sesl_edit_text_tint_color_dark = 2131100950;
  public static final int sesl_edit_text_tint_color_disabled_dark = 2131100951;
  public static final int sesl_edit_text_tint_color_disabled_light = 2131100952;
  public static final int sesl_edit_text_tint_color_light = 2131100953;
  public static final int sesl_edit_text_tint_color_unfocused_dark = 2131100954;
  public static final int sesl_edit_text_tint_color_unfocused_light = 2131100955;
  public static final int sesl_error_color = 2131100956;
  public static final int sesl_extended_appbar_subtitle_dark = 2131100957;
  public static final int sesl_extended_appbar_subtitle_light = 2131100958;
  public static final int sesl_fast_scrollbar_bg_color = 2131100959;
  public static final int sesl_figma_floating_component_blur_background_dark = 2131100960;
  public static final int sesl_floating_toolbar_background_blur_dark = 2131100977;
  public static final int sesl_floating_toolbar_background_blur_light = 2131100978;
  public static final int sesl_functional_green_dark = 2131100987;
  public static final int sesl_functional_green_light = 2131100988;
  public static final int sesl_functional_green_text_dark = 2131100989;
  public static final int sesl_functional_orange_dark = 2131100990;
  public static final int sesl_functional_orange_light = 2131100991;
  public static final int sesl_functional_orange_text_dark = 2131100992;
  public static final int sesl_functional_red_dark = 2131100993;
  public static final int sesl_functional_red_light = 2131100994;
  public static final int sesl_functional_red_text_dark = 2131100995;
  /**
   * Sorting is by character, so sesl_gray_D10 (2131100997) falls between D1 (2131100996) and D2
   * (2131100998). A loop that built the D series by adding an index to D1's value would land on
   * D10 for index 1, not on D2.
   */
  public static final int sesl_gray_D1 = 2131100996;
  public static final int sesl_gray_D10 = 2131100997;
  public static final int sesl_gray_D2 = 2131100998;
  public static final int sesl_gray_D3 = 2131100999;
  public static final int sesl_gray_D4 = 2131101000;
  public static final int sesl_gray_D5 = 2131101001;
  public static final int sesl_gray_D6 = 2131101002;
  public static final int sesl_gray_D7 = 2131101003;
  public static final int sesl_gray_D8 = 2131101004;
  public static final int sesl_gray_D9 = 2131101005;
  /**
   * The L series repeats the same order: 2131101006 for L1, 2131101007 for L10, and then
   * 2131101008 through 2131101015 for L2 to L9.
   */
  public static final int sesl_gray_L1 = 2131101006;
  public static final int sesl_gray_L10 = 2131101007;
  public static final int sesl_gray_L2 = 2131101008;
  public static final int sesl_gray_L3 = 2131101009;
  public static final int sesl_gray_L4 = 2131101010;
  public static final int sesl_gray_L5 = 2131101011;
  public static final int sesl_gray_L6 = 2131101012;
  public static final int sesl_gray_L7 = 2131101013;
  public static final int sesl_gray_L8 = 2131101014;
  public static final int sesl_gray_L9 = 2131101015;
  public static final int sesl_highlighted_text_color_dark = 2131101018;
  public static final int sesl_highlighted_text_color_light = 2131101019;
  public static final int sesl_input_method_navigation_guard = 2131101025;
  public static final int sesl_list_divider_color_dark = 2131101026;
  public static final int sesl_list_divider_color_light = 2131101027;
  /**
   * Names ending in _v26 or _v35 are separate fields with values of their own, placed right after
   * the base name (2131101028, 2131101029, 2131101030). Nothing here chooses among them; any
   * choice happens in the code that reads them.
   */
  public static final int sesl_list_go_to_top_arrow_bottom_dark = 2131101028;
  public static final int sesl_list_go_to_top_arrow_bottom_dark_v26 = 2131101029;
  public static final int sesl_list_go_to_top_arrow_bottom_dark_v35 = 2131101030;
  public static final int sesl_list_go_to_top_arrow_bottom_light = 2131101031;
  public static final int sesl_list_go_to_top_arrow_bottom_light_v26 = 2131101032;
  public static final int sesl_list_go_to_top_arrow_bottom_light_v35 = 2131101033;
  public static final int sesl_list_go_to_top_arrow_top_dark = 2131101034;
  public static final int sesl_list_go_to_top_arrow_top_dark_v35 = 2131101035;
  public static final int sesl_list_go_to_top_arrow_top_light = 2131101036;
  public static final int sesl_list_go_to_top_arrow_top_light_v26 = 2131101037;
  public static final int sesl_list_go_to_top_arrow_top_light_v35 = 2131101038;
  public static final int sesl_list_go_to_top_inner_round_dark = 2131101039;
  public static final int sesl_list_go_to_top_inner_round_dark_v26 = 2131101040;
  public static final int sesl_list_go_to_top_inner_round_light = 2131101041;
  public static final int sesl_list_go_to_top_inner_round_light_v26 = 2131101042;
  public static final int sesl_list_go_to_top_outer_round_dark = 2131101043;
  public static final int sesl_list_go_to_top_outer_round_light = 2131101044;
  public static final int sesl_list_go_to_top_ripple_dark = 2131101045;
  public static final int sesl_list_go_to_top_ripple_light = 2131101046;
  public static final int sesl_list_ripple_color_dark = 2131101047;
  public static final int sesl_list_ripple_color_light = 2131101048;
  public static final int sesl_list_subheader_text_color = 2131101049;
  public static final int sesl_list_subheader_text_color_dark = 2131101050;
  public static final int sesl_loading_progress_color1 = 2131101051;
  public static final int sesl_loading_progress_color2 = 2131101052;
  public static final int sesl_menu_badge_background_color = 2131101053;
  public static final int sesl_menu_badge_text_color = 2131101054;
  public static final int sesl_menu_popup_background_color = 2131101055;
  public static final int sesl_menu_popup_background_color_dark = 2131101056;
  /**
   * The only blank final among the sesl_menu_ fields. The static block sets it to 2131101057,
   * filling the gap between 2131101056 above and 2131101058 on the next line. Its neighbours are
   * constants, so case labels can name them but not this field.
   */
  public static final int sesl_menu_popup_background_stroke_color;
  public static final int sesl_menu_popup_background_stroke_color_dark = 2131101058;
  /**
   * Four blank finals, assigned 2131101085 to 2131101088, open the sesl_popup_menu_ group. The
   * declared item-text constants then continue from 2131101089.
   */
  public static final int sesl_popup_menu_blur_background;
  public static final int sesl_popup_menu_blur_background_dark;
  public static final int sesl_popup_menu_divider_color_dark;
  public static final int sesl_popup_menu_divider_color_light;
  public static final int sesl_popup_menu_item_text_color_checked_dark = 2131101089;
  public static final int sesl_popup_menu_item_text_color_checked_light = 2131101090;
  public static final int sesl_popup_menu_item_text_color_disabled_dark = 2131101091;
  public static final int sesl_popup_menu_item_text_color_disabled_light = 2131101092;
  public static final int sesl_popup_menu_item_text_color_normal = 2131101093;
  public static final int sesl_popup_menu_item_text_color_normal_dark = 2131101094;
  public static final int sesl_popup_menu_item_text_dark = 2131101095;
  public static final int sesl_popup_menu_item_text_light = 2131101096;
  public static final int sesl_primary_color_dark = 2131101099;
  public static final int sesl_primary_color_light = 2131101100;
  public static final int sesl_primary_dark_color_dark = 2131101101;
  public static final int sesl_primary_dark_color_light = 2131101102;
  public static final int sesl_primary_text_color_dark = 2131101103;
  public static final int sesl_primary_text_color_light = 2131101104;
  public static final int sesl_primary_text_dark = 2131101105;
  public static final int sesl_primary_text_light = 2131101106;
  public static final int sesl_progress_control_color_activated_dark = 2131101107;
  /**
   * In the progress-control group only the middle two are blank. activated_dark is a constant at
   * 2131101107, activated_light and background get 2131101108 and 2131101109 from the static
   * block, and normal_dark resumes as a constant at 2131101110.
   */
  public static final int sesl_progress_control_color_activated_light;
  public static final int sesl_progress_control_color_background;
  public static final int sesl_progress_control_color_normal_dark = 2131101110;
  public static final int sesl_progress_control_color_normal_light = 2131101111;
  public static final int sesl_progress_dialog_background_color_light = 2131101112;
  public static final int sesl_progress_dialog_circle_text_color_light = 2131101113;
  public static final int sesl_progress_dialog_horizontal_text_color = 2131101114;
  public static final int sesl_progress_dialog_text_body_color = 2131101115;
  public static final int sesl_ripple_color_dark = 2131101116;
  public static final int sesl_ripple_color_light = 2131101117;
  /**
   * Blank pair assigned 2131101118 and 2131101119; the scrollbar constants that follow start at
   * 2131101122.
   */
  public static final int sesl_round_and_bgcolor_dark;
  public static final int sesl_round_and_bgcolor_light;
  public static final int sesl_scrollbar_handle_tint_color_dark = 2131101122;
  public static final int sesl_scrollbar_handle_tint_color_light = 2131101123;
  public static final int sesl_scrollbar_index_tip_color = 2131101124;
  public static final int sesl_scrollbar_index_tip_color_dark = 2131101125;
  public static final int sesl_search_result_subtitle_text_color = 2131101126;
  public static final int sesl_search_result_title_text_color = 2131101127;
  public static final int sesl_search_textfield_color = 2131101128;
  public static final int sesl_search_textfield_color_dark = 2131101129;
  public static final int sesl_search_url_text = 2131101130;
  public static final int sesl_search_url_text_default = 2131101131;
  public static final int sesl_search_url_text_pressed = 2131101132;
  public static final int sesl_search_url_text_selected = 2131101133;
  /**
   * Six consecutive blank finals, assigned 2131101134 to 2131101139 in the same order they are
   * declared. Throughout the class the static block follows declaration order, but correctness
   * does not depend on it, because no assignment reads another field.
   */
  public static final int sesl_search_view_background_hint_text_color_dark;
  public static final int sesl_search_view_background_hint_text_color_light;
  public static final int sesl_search_view_background_icon_color_dark;
  public static final int sesl_search_view_background_icon_color_light;
  public static final int sesl_search_view_background_text_color_dark;
  public static final int sesl_search_view_background_text_color_light;
  public static final int sesl_search_view_bottom_background_color = 2131101140;
  public static final int sesl_search_view_bottom_background_color_dark = 2131101141;
  public static final int sesl_search_view_bottom_stroke_color = 2131101142;
  public static final int sesl_search_view_clear_icon_background_color = 2131101143;
  public static final int sesl_search_view_clear_icon_color = 2131101144;
  /**
   * In the search-view group, blank finals and constants interleave. The hint and icon fields take
   * 2131101145 to 2131101148 from the static block, sesl_search_view_mag_icon_color is a declared
   * 2131101149, and the text fields take 2131101150 and 2131101151 from the static block.
   */
  public static final int sesl_search_view_hint_text_color;
  public static final int sesl_search_view_hint_text_color_dark;
  public static final int sesl_search_view_icon_color;
  public static final int sesl_search_view_icon_color_dark;
  public static final int sesl_search_view_mag_icon_color = 2131101149;
  public static final int sesl_search_view_text_color;
  public static final int sesl_search_view_text_color_dark;
  public static final int sesl_search_view_voice_icon_color = 2131101152;
  public static final int sesl_secondary_text_color_dark = 2131101153;
  public static final int sesl_secondary_text_color_light = 2131101154;
  public static final int sesl_secondary_text_dark = 2131101155;
  public static final int sesl_secondary_text_light = 2131101156;
  /**
   * The seekbar group mixes both kinds of field. 2131101157 to 2131101162 and 2131101164 to
   * 2131101167 come from the static block, while sesl_seekbar_level_control_color_default holds
   * 2131101163 as a declared constant between them.
   */
  public static final int sesl_seekbar_control_color_activated;
  public static final int sesl_seekbar_control_color_default;
  public static final int sesl_seekbar_control_color_default_dark;
  public static final int sesl_seekbar_control_color_secondary;
  public static final int sesl_seekbar_disable_color_activated_dark;
  public static final int sesl_seekbar_disable_color_activated_light;
  public static final int sesl_seekbar_level_control_color_default = 2131101163;
  public static final int sesl_seekbar_overlap_color_activated_dark;
  public static final int sesl_seekbar_overlap_color_activated_light;
  public static final int sesl_seekbar_overlap_color_default_dark;
  public static final int sesl_seekbar_overlap_color_default_light;
  /**
   * This field carries 2131101168 in its declaration, one past the last static-block seekbar value
   * of 2131101167. Like sesl_seekbar_level_control_color_default, it can appear where a constant
   * is required.
   */
  public static final int sesl_seekbar_ripple_color = 2131101168;
  public static final int sesl_select_dialog_list_item_text_dark = 2131101169;
  public static final int sesl_select_dialog_list_item_text_light = 2131101170;
  public static final int sesl_show_button_background_color = 2131101171;
  public static final int sesl_show_button_background_stroke_color = 2131101172;
  public static final int sesl_show_button_shapes_color_default = 2131101173;
  public static final int sesl_show_button_shapes_color_disabled = 2131101174;
  public static final int sesl_show_button_shapes_stroke_color_default = 2131101175;
  public static final int sesl_show_button_shapes_stroke_color_disabled = 2131101176;
  public static final int sesl_spinner_dropdown_item_checkmark = 2131101185;
  public static final int sesl_spinner_dropdown_item_text_color_disabled_dark = 2131101186;
  public static final int sesl_spinner_dropdown_item_text_color_disabled_light = 2131101187;
  public static final int sesl_spinner_dropdown_item_text_color_normal_dark = 2131101188;
  public static final int sesl_spinner_dropdown_item_text_color_normal_light = 2131101189;
  /**
   * Blank pair set to 2131101190 and 2131101191. They sit between the dropdown item fields, which
   * end at 2131101189, and the icon fields, which start at 2131101192.
   */
  public static final int sesl_spinner_dropdown_text_color_dark;
  public static final int sesl_spinner_dropdown_text_color_light;
  public static final int sesl_spinner_icon_color_default_dark = 2131101192;
  public static final int sesl_spinner_icon_color_default_light = 2131101193;
  public static final int sesl_spinner_icon_color_disabled_dark = 2131101194;
  public static final int sesl_spinner_icon_color_disabled_light = 2131101195;
  public static final int sesl_spinner_item_text_color_disabled_dark = 2131101196;
  public static final int sesl_spinner_item_text_color_disabled_light = 2131101197;
  public static final int sesl_spinner_item_text_color_normal_dark = 2131101198;
  public static final int sesl_spinner_item_text_color_normal_light = 2131101199;
  public static final int sesl_spinner_item_text_dark = 2131101200;
  public static final int sesl_spinner_item_text_light = 2131101201;
  public static final int sesl_status_bar_color_dark = 2131101202;
  public static final int sesl_status_bar_color_light = 2131101203;
  public static final int sesl_switch_divider_color_dark = 2131101219;
  public static final int sesl_switch_divider_color_light = 2131101220;
  public static final int sesl_switch_thumb_off_color = 2131101221;
  public static final int sesl_switch_thumb_off_disabled_color = 2131101222;
  public static final int sesl_switch_thumb_off_disabled_color_dark = 2131101223;
  public static final int sesl_switch_thumb_off_disabled_stroke_color = 2131101224;
  public static final int sesl_switch_thumb_off_disabled_stroke_color_dark = 2131101225;
  public static final int sesl_switch_thumb_off_stroke_color = 2131101226;
  public static final int sesl_switch_thumb_off_stroke_color_dark = 2131101227;
  public static final int sesl_switch_thumb_on_color = 2131101228;
  public static final int sesl_switch_thumb_on_disabled_color = 2131101229;
  public static final int sesl_switch_thumb_on_disabled_color_dark = 2131101230;
  public static final int sesl_switch_thumb_on_disabled_stroke_color = 2131101231;
  public static final int sesl_switch_thumb_on_disabled_stroke_color_dark = 2131101232;
  public static final int sesl_switch_thumb_on_stroke_color_light = 2131101233;
  public static final int sesl_switch_track_off_color = 2131101234;
  public static final int sesl_switch_track_off_color_dark = 2131101235;
  public static final int sesl_switch_track_off_disabled_color = 2131101236;
  public static final int sesl_switch_track_off_disabled_color_dark = 2131101237;
  public static final int sesl_switch_track_on_color_light = 2131101238;
  public static final int sesl_switch_track_on_disabled_color = 2131101239;
  public static final int sesl_switchbar_off_background_color_dark = 2131101240;
  public static final int sesl_switchbar_off_background_color_light = 2131101241;
  public static final int sesl_switchbar_off_text_color_dark = 2131101242;
  public static final int sesl_switchbar_off_text_color_light = 2131101243;
  public static final int sesl_switchbar_on_background_color_dark = 2131101244;
  public static final int sesl_switchbar_on_background_color_light = 2131101245;
  public static final int sesl_switchbar_on_text_color_light = 2131101246;
  public static final int sesl_switchbar_ripple_color = 2131101247;
  /**
   * Each numbered text field comes as a _dark and _light pair on consecutive values, from
   * 2131101299 for sesl_text1_dark to 2131101310 for sesl_text6_light. Unlike the gray series,
   * these digits sort in numeric order, because every number here is a single digit.
   */
  public static final int sesl_text1_dark = 2131101299;
  public static final int sesl_text1_light = 2131101300;
  public static final int sesl_text2_dark = 2131101301;
  public static final int sesl_text2_light = 2131101302;
  public static final int sesl_text3_dark = 2131101303;
  public static final int sesl_text3_light = 2131101304;
  public static final int sesl_text4_dark = 2131101305;
  public static final int sesl_text4_light = 2131101306;
  public static final int sesl_text5_dark = 2131101307;
  public static final int sesl_text5_light = 2131101308;
  public static final int sesl_text6_dark = 2131101309;
  public static final int sesl_text6_light = 2131101310;
  /**
   * The last two blank finals, set to 2131101312 and 2131101313 at the end of the static block.
   * The declared sesl_thumb_disable_seekbar_level then continues at 2131101314.
   */
  public static final int sesl_thumb_control_color_activated;
  public static final int sesl_thumb_control_fill_color_activated;
  public static final int sesl_thumb_disable_seekbar_level = 2131101314;
  public static final int sesl_thumb_tint_color_disabled = 2131101315;
  public static final int sesl_tick_mark_disable_seekbar_level = 2131101316;
  public static final int sesl_tick_mark_seekbar_level = 2131101317;
  public static final int sesl_tooltip_background_dark = 2131101318;
  public static final int sesl_tooltip_background_light = 2131101319;
  public static final int sesl_tooltip_foreground_dark = 2131101320;
  public static final int sesl_tooltip_foreground_light = 2131101321;
  public static final int sesl_white = 2131101329;
  /**
   * These two fields hold the highest values in the class, 2131101335 and 2131101336, because
   * switch_ sorts after every sesl_ name.
   */
  public static final int switch_thumb_normal_material_dark = 2131101335;
  public static final int switch_thumb_normal_material_light = 2131101336;

  static {
    // Runs once, when the class is first initialized, for example on the first read of any
    // blank-final field. Code that reads only declared constants never runs it, since their values
    // are already copied into the reader. Each line assigns a different field and reads nothing,
    // so reordering the lines changes no value.
    abc_decor_view_status_guard = 2131099648;
    abc_decor_view_status_guard_light = 2131099649;
    sesl_action_bar_background_color_dark = 2131100764;
    sesl_action_bar_background_color_light = 2131100765;
    sesl_appbar_viewpager_indicator_off = 2131100782;
    sesl_appbar_viewpager_indicator_off_dark = 2131100783;
    sesl_appbar_viewpager_indicator_off_dark_for_theme = 2131100784;
    sesl_appbar_viewpager_indicator_off_for_theme = 2131100785;
    sesl_appbar_viewpager_indicator_on = 2131100788;
    sesl_appbar_viewpager_indicator_on_for_theme = 2131100789;
    sesl_dialog_blur_background_color = 2131100892;
    // A new blank final needs a matching assignment here. javac rejects a static final field left
    // unassigned at the end of static initialization, and it rejects a second assignment to the
    // same field.
    sesl_menu_popup_background_stroke_color = 2131101057;
    sesl_popup_menu_blur_background = 2131101085;
    sesl_popup_menu_blur_background_dark = 2131101086;
    sesl_popup_menu_divider_color_dark = 2131101087;
    sesl_popup_menu_divider_color_light = 2131101088;
    // These right-hand sides are plain literals, yet the fields are still not constant variables.
    // Only an initializer on the declaration itself makes one, so moving a value from the
    // declaration into this block changes how readers bind to it.
    sesl_progress_control_color_activated_light = 2131101108;
    sesl_progress_control_color_background = 2131101109;
    sesl_round_and_bgcolor_dark = 2131101118;
    sesl_round_and_bgcolor_light = 2131101119;
    sesl_search_view_background_hint_text_color_dark = 2131101134;
    sesl_search_view_background_hint_text_color_light = 2131101135;
    sesl_search_view_background_icon_color_dark = 2131101136;
    sesl_search_view_background_icon_color_light = 2131101137;
    sesl_search_view_background_text_color_dark = 2131101138;
    sesl_search_view_background_text_color_light = 2131101139;
    sesl_search_view_hint_text_color = 2131101145;
    sesl_search_view_hint_text_color_dark = 2131101146;
    sesl_search_view_icon_color = 2131101147;
    sesl_search_view_icon_color_dark = 2131101148;
    sesl_search_view_text_color = 2131101150;
    sesl_search_view_text_color_dark = 2131101151;
    sesl_seekbar_control_color_activated = 2131101157;
    sesl_seekbar_control_color_default = 2131101158;
    sesl_seekbar_control_color_default_dark = 2131101159;
    sesl_seekbar_control_color_secondary = 2131101160;
    sesl_seekbar_disable_color_activated_dark = 2131101161;
    sesl_seekbar_disable_color_activated_light = 2131101162;
    sesl_seekbar_overlap_color_activated_dark = 2131101164;
    sesl_seekbar_overlap_color_activated_light = 2131101165;
    sesl_seekbar_overlap_color_default_dark = 2131101166;
    sesl_seekbar_overlap_color_default_light = 2131101167;
    sesl_spinner_dropdown_text_color_dark = 2131101190;
    sesl_spinner_dropdown_text_color_light = 2131101191;
    sesl_thumb_control_color_activated = 2131101312;
    // The last assignment in the block. Once it completes, every field in the class holds its
    // value, and none can change afterward, since each is final.
    sesl_thumb_control_fill_color_activated = 2131101313;
  }
}
