/*
 * Holds a table of named int identifiers as public static final fields of an abstract class, with
 * no methods and no instance state. Most fields are initialized inline, so they are compile-time
 * constants that javac copies into any class that reads them. Twenty-four fields are blank finals
 * that get their values in the static initializer at the bottom, so reads of those go through the
 * field at run time and first cause this class to be initialized. Read in declaration order, the
 * values rise strictly and are all distinct, and each static-block value fills the slot between
 * its declared neighbours.
 */
package app.resources;

/**
 * Being abstract with only static members, the class is never needed as an object; callers read
 * values as ResourceIds.name, and nothing here changes after class initialization.
 */
public abstract class ResourceIds {
  /**
   * The values from here down to abc_text_select_handle_right_mtrl form one unbroken run,
   * 2131230780 through 2131230802, rising by one per field.
   */
  public static final int abc_btn_check_material = 2131230780;
  public static final int abc_btn_check_material_anim = 2131230781;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230782;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230783;
  public static final int abc_btn_radio_material_anim = 2131230784;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230785;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230786;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230787;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230788;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230789;
  public static final int abc_ic_star_black_16dp = 2131230790;
  public static final int abc_list_divider_material = 2131230791;
  public static final int abc_list_focused_holo = 2131230792;
  public static final int abc_list_longpressed_holo = 2131230793;
  public static final int abc_list_pressed_holo_dark = 2131230794;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230795;
  public static final int abc_list_selector_disabled_holo_dark = 2131230796;
  public static final int abc_list_selector_holo_dark = 2131230797;
  public static final int abc_star_black_48dp = 2131230798;
  public static final int abc_star_half_black_48dp = 2131230799;
  
  /**
   * The blank line does not break the run: 2131230799 above is followed directly by 2131230800
   * here.
   */
  public static final int abc_text_select_handle_left_mtrl = 2131230800;
  public static final int abc_text_select_handle_middle_mtrl = 2131230801;
  public static final int abc_text_select_handle_right_mtrl = 2131230802;
  /**
   * The values jump from 2131230802 to 2131231004 here, so a value in one run can never be
   * computed from a field in another run by adding an offset.
   */
  public static final int sesl_action_bar_background_dark = 2131231004;
  public static final int sesl_action_bar_background_light = 2131231005;
  public static final int sesl_action_bar_background_stacked_dark = 2131231006;
  public static final int sesl_action_bar_background_stacked_light = 2131231007;
  public static final int sesl_action_bar_icon_current_location_mtrl = 2131231008;
  public static final int sesl_action_bar_item_background = 2131231009;
  /**
   * A blank final with no initializer, so it is not a constant expression: it cannot be used as a
   * switch case label or an annotation element, and readers load it from this class at run time.
   * The static block assigns 2131231010 to it and 2131231011 to the next field, filling the slot
   * between 2131231009 above and 2131231012 below.
   */
  public static final int sesl_action_bar_item_text_background_dark;
  public static final int sesl_action_bar_item_text_background_light;
  
  /**
   * The run resumes at 2131231012, two above sesl_action_bar_item_background's 2131231009, because
   * the two blank finals above take 2131231010 and 2131231011.
   */
  public static final int sesl_action_bar_stacked_divider = 2131231012;
  public static final int sesl_action_bar_stacked_divider_alpha = 2131231013;
  public static final int sesl_action_icon_button_show_button_shapes_background = 2131231014;
  public static final int sesl_action_icon_button_show_button_shapes_shape_mark = 2131231015;
  public static final int sesl_action_text_button_show_button_shapes_background = 2131231016;
  public static final int sesl_action_text_button_show_button_shapes_shape_mark = 2131231017;
  /**
   * The values skip from 2131231017 to 2131231039, so no field here holds any value in between.
   */
  public static final int sesl_btn_check = 2131231039;
  /**
   * The numeric suffixes 000, 001, 002, 024, 025, 026 do not act as offsets: their values are the
   * consecutive 2131231040 to 2131231045, so the suffix 024 maps to 2131231043, not to 2131231040
   * plus 24.
   */
  public static final int sesl_btn_check_to_on_000 = 2131231040;
  public static final int sesl_btn_check_to_on_001 = 2131231041;
  public static final int sesl_btn_check_to_on_002 = 2131231042;
  public static final int sesl_btn_check_to_on_024 = 2131231043;
  public static final int sesl_btn_check_to_on_025 = 2131231044;
  public static final int sesl_btn_check_to_on_026 = 2131231045;
  public static final int sesl_btn_colored = 2131231046;
  public static final int sesl_btn_default = 2131231047;
  public static final int sesl_btn_default_background = 2131231048;
  public static final int sesl_btn_default_mask = 2131231049;
  public static final int sesl_btn_radio = 2131231050;
  public static final int sesl_btn_radio_to_on_000 = 2131231051;
  public static final int sesl_btn_radio_to_on_001 = 2131231052;
  public static final int sesl_btn_radio_to_on_002 = 2131231053;
  public static final int sesl_btn_radio_to_on_024 = 2131231054;
  public static final int sesl_btn_radio_to_on_025 = 2131231055;
  public static final int sesl_btn_radio_to_on_026 = 2131231056;
  public static final int sesl_btn_small_default = 2131231057;
  public static final int sesl_btn_small_default_background = 2131231058;
  public static final int sesl_btn_small_default_mask = 2131231059;
  /**
   * This field stands alone between two gaps, 2131231059 before it and 2131231073 after it.
   */
  public static final int sesl_control_background = 2131231066;
  public static final int sesl_default_button_recoil_background_dark = 2131231073;
  public static final int sesl_default_button_recoil_background_light = 2131231074;
  public static final int sesl_default_button_small_recoil_background_dark = 2131231075;
  public static final int sesl_default_button_small_recoil_background_light = 2131231076;
  public static final int sesl_default_transparent_recoil_background_dark = 2131231077;
  public static final int sesl_default_transparent_recoil_background_light = 2131231078;
  public static final int sesl_dialog_background = 2131231079;
  public static final int sesl_dialog_btn_default_borderless = 2131231080;
  public static final int sesl_dialog_btn_default_borderless_recoil_background_dark = 2131231081;
  public static final int sesl_dialog_btn_default_borderless_recoil_background_light = 2131231082;
  public static final int sesl_dialog_btn_default_ripple_shape_mask = 2131231083;
  public static final int sesl_dialog_btn_show_button_shapes_background = 2131231084;
  public static final int sesl_dialog_btn_show_button_shapes_borderless = 2131231085;
  public static final int sesl_dialog_btn_show_button_shapes_ripple_shape_mask = 2131231086;
  public static final int sesl_dialog_btn_show_button_shapes_shape_mask = 2131231087;
  public static final int sesl_dialog_button_disabled_anim = 2131231088;
  /**
   * Two more blank finals; the static block sets them to 2131231089 and 2131231090, which keeps
   * the order between 2131231088 above and 2131231091 below.
   */
  public static final int sesl_dialog_inset_background;
  public static final int sesl_dialog_middle_panel_background;
  public static final int sesl_dialog_scroll_thumb = 2131231091;
  public static final int sesl_dialog_scroll_thumb_dark = 2131231092;
  public static final int sesl_dialog_scrollbar_handle_dark = 2131231093;
  public static final int sesl_dialog_scrollbar_handle_light = 2131231094;
  /**
   * After 2131231094 the values resume at 2131231101.
   */
  public static final int sesl_dropdown_scrollbar_handle_dark = 2131231101;
  public static final int sesl_dropdown_scrollbar_handle_light = 2131231102;
  public static final int sesl_edit_text_background_dark = 2131231103;
  public static final int sesl_edit_text_background_light = 2131231104;
  
  /**
   * The run restarts at 2131231149 after 2131231104, and the next break comes after sesl_ic_clear,
   * where 2131231156 is followed by 2131231164.
   */
  public static final int sesl_go_to_top_dark = 2131231149;
  public static final int sesl_go_to_top_light = 2131231150;
  public static final int sesl_ic_ab_add_mtrl = 2131231151;
  public static final int sesl_ic_ab_app_info_mtrl = 2131231152;
  public static final int sesl_ic_ab_back_dark = 2131231153;
  public static final int sesl_ic_ab_back_light = 2131231154;
  public static final int sesl_ic_cab_done = 2131231155;
  public static final int sesl_ic_clear = 2131231156;
  public static final int sesl_ic_go_search_api = 2131231164;
  public static final int sesl_ic_menu_copy_dark = 2131231165;
  public static final int sesl_ic_menu_copy_light = 2131231166;
  public static final int sesl_ic_menu_cut_dark = 2131231167;
  public static final int sesl_ic_menu_cut_light = 2131231168;
  public static final int sesl_ic_menu_overflow_dark = 2131231169;
  public static final int sesl_ic_menu_overflow_light = 2131231170;
  public static final int sesl_ic_menu_paste_dark = 2131231171;
  public static final int sesl_ic_menu_paste_light = 2131231172;
  public static final int sesl_ic_menu_selectall_dark = 2131231173;
  public static final int sesl_ic_menu_selectall_light = 2131231174;
  public static final int sesl_ic_menu_share_dark = 2131231175;
  public static final int sesl_ic_menu_share_light = 2131231176;
  public static final int sesl_ic_search_api = 2131231177;
  public static final int sesl_ic_search_back = 2131231178;
  public static final int sesl_ic_search_bottom_clear = 2131231179;
  public static final int sesl_ic_search_more = 2131231180;
  public static final int sesl_ic_voice_search_api = 2131231181;
  public static final int sesl_ic_voice_search_svi = 2131231182;
  /**
   * Three blank finals in a row, assigned 2131231187, 2131231188 and 2131231189 in the static
   * block, just below sesl_list_choice_btn_check at 2131231190.
   */
  public static final int sesl_level_seekbar_progress;
  public static final int sesl_level_seekbar_thumb;
  public static final int sesl_level_seekbar_tick_mark;
  public static final int sesl_list_choice_btn_check = 2131231190;
  public static final int sesl_list_choice_btn_radio = 2131231191;
  /**
   * As with the button sequences above, the six numbered fields from here take the consecutive
   * values 2131231192 to 2131231197 despite the jump in their suffixes, and the radio sequence
   * that follows continues straight on at 2131231198.
   */
  public static final int sesl_list_choice_check_to_on_000 = 2131231192;
  public static final int sesl_list_choice_check_to_on_001 = 2131231193;
  public static final int sesl_list_choice_check_to_on_002 = 2131231194;
  public static final int sesl_list_choice_check_to_on_024 = 2131231195;
  public static final int sesl_list_choice_check_to_on_025 = 2131231196;
  public static final int sesl_list_choice_check_to_on_026 = 2131231197;
  public static final int sesl_list_choice_radio_to_on_000 = 2131231198;
  public static final int sesl_list_choice_radio_to_on_001 = 2131231199;
  public static final int sesl_list_choice_radio_to_on_002 = 2131231200;
  public static final int sesl_list_choice_radio_to_on_024 = 2131231201;
  public static final int sesl_list_choice_radio_to_on_025 = 2131231202;
  public static final int sesl_list_choice_radio_to_on_026 = 2131231203;
  public static final int sesl_list_divider_dark = 2131231204;
  public static final int sesl_list_divider_light = 2131231205;
  public static final int sesl_list_go_to_top_dark = 2131231206;
  public static final int sesl_list_go_to_top_light = 2131231207;
  public static final int sesl_list_go_to_top_mask = 2131231208;
  public static final int sesl_list_item_recoil_background_dark = 2131231209;
  public static final int sesl_list_item_recoil_background_light = 2131231210;
  public static final int sesl_list_item_recoil_mask = 2131231211;
  public static final int sesl_list_selector_dark = 2131231212;
  public static final int sesl_list_selector_light = 2131231213;
  public static final int sesl_menu_ai_popup_background = 2131231214;
  public static final int sesl_menu_list_divider = 2131231215;
  /**
   * These two blank finals receive 2131231216 and 2131231217, between sesl_menu_list_divider at
   * 2131231215 and the field below at 2131231218.
   */
  public static final int sesl_menu_popup_background;
  public static final int sesl_menu_popup_background_dark;
  public static final int sesl_more_button_show_button_shapes_background = 2131231218;
  public static final int sesl_more_button_show_button_shapes_shape_mask = 2131231219;
  /**
   * The values jump from 2131231219 to 2131231231 here.
   */
  public static final int sesl_noti_badge = 2131231231;
  /**
   * Assigned 2131231232 in the static block; the next field, sesl_progress, is 2131231234, so
   * 2131231233 belongs to no field in this class.
   */
  public static final int sesl_pen_block_selection;
  public static final int sesl_progress = 2131231234;
  public static final int sesl_progress_bar = 2131231235;
  public static final int sesl_progress_bar_indeterminate_large = 2131231236;
  /**
   * From here through sesl_progress_bar_indeterminate_xsmall_transition the fields alternate: the
   * plain sizes are inline constants, and each _transition field is a blank final whose static
   * value is one above its partner, e.g. large is 2131231236 and large_transition is 2131231237.
   */
  public static final int sesl_progress_bar_indeterminate_large_transition;
  public static final int sesl_progress_bar_indeterminate_medium = 2131231238;
  public static final int sesl_progress_bar_indeterminate_medium_transition;
  public static final int sesl_progress_bar_indeterminate_small = 2131231240;
  public static final int sesl_progress_bar_indeterminate_small_transition;
  public static final int sesl_progress_bar_indeterminate_xlarge = 2131231242;
  public static final int sesl_progress_bar_indeterminate_xlarge_transition;
  public static final int sesl_progress_bar_indeterminate_xsmall = 2131231244;
  public static final int sesl_progress_bar_indeterminate_xsmall_transition;
  public static final int sesl_progress_circle = 2131231246;
  public static final int sesl_progress_dialog_circle_background_shape_dark = 2131231247;
  public static final int sesl_progress_dialog_circle_background_shape_light = 2131231248;
  public static final int sesl_progress_horizontal = 2131231249;
  public static final int sesl_progress_mono = 2131231250;
  public static final int sesl_screen_background_dark = 2131231251;
  public static final int sesl_screen_background_light = 2131231252;
  public static final int sesl_scroll_thumb = 2131231253;
  public static final int sesl_scroll_thumb_dark = 2131231254;
  public static final int sesl_scrollbar_handle_alpha = 2131231255;
  public static final int sesl_scrollbar_handle_dark = 2131231256;
  public static final int sesl_scrollbar_handle_light = 2131231257;
  
  public static final int sesl_scrollbar_handle_mtrl_alpha = 2131231258;
  /**
   * Both scrubber animation fields are blank finals, set to 2131231259 and 2131231260, which sit
   * between 2131231258 above and 2131231261 below.
   */
  public static final int sesl_scrubber_control_anim_dark;
  public static final int sesl_scrubber_control_anim_light;
  public static final int sesl_scrubber_control_off_disabled_alpha_dark = 2131231261;
  public static final int sesl_scrubber_control_off_disabled_alpha_light = 2131231262;
  public static final int sesl_scrubber_progress_horizontal = 2131231263;
  /**
   * Set to 2131231264 in the static block, between sesl_scrubber_progress_horizontal at 2131231263
   * and the next field at 2131231265.
   */
  public static final int sesl_scrubber_progress_vertical;
  public static final int sesl_search_icon_background_borderless = 2131231265;
  public static final int sesl_search_view_bottom_background = 2131231266;
  public static final int sesl_search_view_bottom_stroke_overlay = 2131231267;
  /**
   * These two blank finals get 2131231268 and 2131231269, in order just ahead of
   * sesl_seekbar_thumb_pressed_to_unpressed at 2131231270.
   */
  public static final int sesl_seek_bar_background_borderless;
  public static final int sesl_seekbar_background_borderless_expand;
  public static final int sesl_seekbar_thumb_pressed_to_unpressed = 2131231270;
  public static final int sesl_seekbar_thumb_pressed_to_unpressed_anim = 2131231271;
  public static final int sesl_seekbar_thumb_unpressed_to_pressed = 2131231272;
  public static final int sesl_seekbar_thumb_unpressed_to_pressed_anim = 2131231273;
  /**
   * The spinner run starts at 2131231276, skipping two values after 2131231273.
   */
  public static final int sesl_spinner_background_am_alpha_dark = 2131231276;
  public static final int sesl_spinner_background_am_alpha_light = 2131231277;
  public static final int sesl_spinner_background_dark = 2131231278;
  public static final int sesl_spinner_background_light = 2131231279;
  public static final int sesl_spinner_background_mask = 2131231280;
  public static final int sesl_spinner_checked_ic_selector = 2131231281;
  public static final int sesl_spinner_icon_check = 2131231282;
  public static final int sesl_spinner_mtrl_am_alpha_dark = 2131231283;
  public static final int sesl_spinner_mtrl_am_alpha_disabled_dark = 2131231284;
  public static final int sesl_spinner_mtrl_am_alpha_disabled_light = 2131231285;
  public static final int sesl_spinner_mtrl_am_alpha_light = 2131231286;
  public static final int sesl_spinner_narrow_background_dark = 2131231287;
  public static final int sesl_spinner_narrow_background_light = 2131231288;
  /**
   * These and sesl_split_seekbar_vertical_bar are blank finals set to 2131231289, 2131231290 and
   * 2131231291; the switch run then resumes at 2131231296.
   */
  public static final int sesl_split_seekbar_background_progress;
  public static final int sesl_split_seekbar_primary_progress;
  
  public static final int sesl_split_seekbar_vertical_bar;
  public static final int sesl_switch_background = 2131231296;
  public static final int sesl_switch_recoil_background_dark = 2131231297;
  public static final int sesl_switch_recoil_background_light = 2131231298;
  public static final int sesl_switch_thumb_dark_disabled_off = 2131231299;
  public static final int sesl_switch_thumb_dark_disabled_on = 2131231300;
  public static final int sesl_switch_thumb_disabled_off = 2131231301;
  public static final int sesl_switch_thumb_disabled_on = 2131231302;
  public static final int sesl_switch_thumb_off = 2131231303;
  public static final int sesl_switch_thumb_on = 2131231304;
  
  /**
   * The blank lines around here do not mark gaps: 2131231304, 2131231305, 2131231306, 2131231307
   * and 2131231308 follow one another without a break.
   */
  public static final int sesl_switch_thumb_selector_dark = 2131231305;
  
  public static final int sesl_switch_thumb_selector_dark_for_theme = 2131231306;
  public static final int sesl_switch_thumb_selector_light = 2131231307;
  
  public static final int sesl_switch_thumb_selector_light_for_theme = 2131231308;
  public static final int sesl_switch_track_dark_disabled_off = 2131231309;
  public static final int sesl_switch_track_dark_off = 2131231310;
  public static final int sesl_switch_track_disabled_off = 2131231311;
  public static final int sesl_switch_track_disabled_on = 2131231312;
  public static final int sesl_switch_track_off = 2131231313;
  public static final int sesl_switch_track_on = 2131231314;
  public static final int sesl_switch_track_selector = 2131231315;
  public static final int sesl_switch_track_selector_dark = 2131231316;
  public static final int sesl_switchbar_background = 2131231317;
  public static final int sesl_switchthumb = 2131231318;
  public static final int sesl_switchthumb_dark_off_dim = 2131231319;
  public static final int sesl_switchthumb_dark_on_dim = 2131231320;
  public static final int sesl_switchthumb_off = 2131231321;
  public static final int sesl_switchthumb_off_dim = 2131231322;
  public static final int sesl_switchthumb_off_pressed = 2131231323;
  public static final int sesl_switchthumb_off_transition = 2131231324;
  public static final int sesl_switchthumb_off_transition_reverse = 2131231325;
  public static final int sesl_switchthumb_on_dim = 2131231326;
  public static final int sesl_switchthumb_pressed = 2131231327;
  public static final int sesl_switchthumb_transition = 2131231328;
  public static final int sesl_switchthumb_transition_reverse = 2131231329;
  
  /**
   * The values jump from 2131231329 to 2131231353 here.
   */
  public static final int sesl_text_cursor = 2131231353;
  public static final int sesl_textfield_activated_alpha = 2131231354;
  public static final int sesl_textfield_default_alpha = 2131231355;
  
  public static final int sesl_textfield_search_dark = 2131231356;
  public static final int sesl_textfield_search_light = 2131231357;
  public static final int sesl_toast_frame = 2131231358;
  public static final int sesl_toast_frame_alpha = 2131231359;
  
  public static final int sesl_tooltip_background = 2131231360;
  public static final int sesl_transparent_borderless_action_item_recoil_background_dark = 2131231361;
  public static final int sesl_transparent_borderless_action_item_recoil_background_light = 2131231362;
  public static final int sesl_transparent_borderless_compound_button_recoil_background_dark = 2131231363;
  public static final int sesl_transparent_borderless_compound_button_recoil_background_light = 2131231364;
  public static final int sesl_transparent_borderless_recoil_background_dark = 2131231365;
  public static final int sesl_transparent_borderless_recoil_background_light = 2131231366;
  /**
   * This field holds 2131231368 although the one above holds 2131231366, so 2131231367 belongs to
   * no field here.
   */
  public static final int sesl_vector_drawable_progress = 2131231368;
  public static final int sesl_vector_drawable_progress_mono = 2131231369;
  public static final int sesl_vertical_bar_alpha = 2131231370;
  /**
   * The last blank final, given 2131231372 in the static block; 2131231371 between it and
   * 2131231370 above belongs to no field.
   */
  public static final int sesl_viewpager_indicator_on_off;
  
  /**
   * The largest value in the table, which closes the strictly rising order.
   */
  public static final int test_level_drawable = 2131231380;
  static {
    // Like every line in this block, the value fits the slot left for its field: 2131231010 lies
    // between sesl_action_bar_item_background at 2131231009 and the following field at 2131231011.
    sesl_action_bar_item_text_background_dark = 2131231010;
    sesl_action_bar_item_text_background_light = 2131231011;
    sesl_dialog_inset_background = 2131231089;
    sesl_dialog_middle_panel_background = 2131231090;
    sesl_level_seekbar_progress = 2131231187;
    sesl_level_seekbar_thumb = 2131231188;
    sesl_level_seekbar_tick_mark = 2131231189;
    sesl_menu_popup_background = 2131231216;
    sesl_menu_popup_background_dark = 2131231217;
    sesl_pen_block_selection = 2131231232;
    // The five _transition values, 2131231237 to 2131231245 in steps of two, interleave with the
    // inline values of the matching plain indeterminate fields.
    sesl_progress_bar_indeterminate_large_transition = 2131231237;
    sesl_progress_bar_indeterminate_medium_transition = 2131231239;
    sesl_progress_bar_indeterminate_small_transition = 2131231241;
    sesl_progress_bar_indeterminate_xlarge_transition = 2131231243;
    sesl_progress_bar_indeterminate_xsmall_transition = 2131231245;
    sesl_scrubber_control_anim_dark = 2131231259;
    sesl_scrubber_control_anim_light = 2131231260;
    sesl_scrubber_progress_vertical = 2131231264;
    sesl_seek_bar_background_borderless = 2131231268;
    sesl_seekbar_background_borderless_expand = 2131231269;
    sesl_split_seekbar_background_progress = 2131231289;
    sesl_split_seekbar_primary_progress = 2131231290;
    sesl_split_seekbar_vertical_bar = 2131231291;
    // Keeps the order intact between sesl_vertical_bar_alpha at 2131231370 and test_level_drawable
    // at 2131231380.
    sesl_viewpager_indicator_on_off = 2131231372;
  }
}
