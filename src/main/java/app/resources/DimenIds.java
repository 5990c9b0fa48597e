/*
 * Holds a flat table of named int constants in two prefixed groups, abc_ and sesl_, with no
 * methods, no mutable state and no behavior; callers read a field by name and use the int it
 * holds. Every field is public static final and set from an int literal, so each is a compile-time
 * constant that javac copies into any class that refers to it. An edited value therefore reaches a
 * caller only after that caller is recompiled too. Declaration order does not match numeric order
 * in several places, so nothing should rely on the order in which fields appear.
 */
package app.resources;

/**
 * Declared abstract, so it cannot be created with new. It declares no constructor, so Java
 * supplies a default public one, and a subclass could still be written that inherits these
 * constants. All members are static, so they are reached through the class name and no instance is
 * ever needed.
 */
public abstract class DimenIds {

	/**
	 * First field of the abc_ group, but not its smallest value: 2131165185 here is one above the
	 * 2131165184 held by abc_cascading_menus_min_smallest_width on the next line. Code that takes
	 * the first declared field as the lowest value would be off by one.
	 */
	public static final int abc_config_prefDialogWidth = 2131165185;
	public static final int abc_cascading_menus_min_smallest_width = 2131165184;
	/**
	 * From here the abc_ values rise one at a time. The corner radius takes 2131165186, and the
	 * four fixed width and height fields take 2131165187 through 2131165190.
	 */
	public static final int abc_dialog_corner_radius_material = 2131165186;
	public static final int abc_dialog_fixed_height_major = 2131165187;
	public static final int abc_dialog_fixed_height_minor = 2131165188;
	public static final int abc_dialog_fixed_width_major = 2131165189;
	public static final int abc_dialog_fixed_width_minor = 2131165190;
	/**
	 * The value jumps by three here, from 2131165190 to 2131165193. No field in this class holds
	 * 2131165191 or 2131165192, so stepping through the group by adding one lands on numbers that
	 * no name maps to.
	 */
	public static final int abc_dialog_padding_top_material = 2131165193;
	public static final int abc_dialog_title_divider_material = 2131165194;
	/**
	 * The three star fields take 2131165195, 2131165196 and 2131165197 in big, medium, small
	 * order. A larger value only means a later position, not a larger item named.
	 */
	public static final int abc_star_big = 2131165195;
	public static final int abc_star_medium = 2131165196;
	public static final int abc_star_small = 2131165197;
	/**
	 * The four abc_ text size fields run from 2131165198 to 2131165201. The last of them holds the
	 * highest value in the abc_ group.
	 */
	public static final int abc_text_size_body_1_material = 2131165198;
	public static final int abc_text_size_body_2_material = 2131165199;
	public static final int abc_text_size_button_material = 2131165200;
	public static final int abc_text_size_caption_material = 2131165201;

	/**
	 * The sesl_ group starts here. Its values lie between 2131166146 and 2131166860, wholly above
	 * the abc_ range that ends at 2131165201, so no value is shared between the two groups. These
	 * first two fields, 2131166151 and 2131166152, fall in the middle of the action-bar run rather
	 * than at its start.
	 */
	public static final int sesl_action_bar_height_with_padding = 2131166151;
	public static final int sesl_action_bar_last_padding = 2131166152;
	/**
	 * The action-bar run proper starts at 2131166146 here. With the fields around it, up to
	 * sesl_appbar_bottom_padding, it covers every value from 2131166146 through 2131166172 exactly
	 * once, 27 fields in all, despite the shuffled order.
	 */
	public static final int sesl_action_bar_background_divider_height = 2131166146;
	public static final int sesl_action_bar_content_inset = 2131166147;
	public static final int sesl_action_bar_content_inset_with_nav = 2131166148;
	public static final int sesl_action_bar_default_height = 2131166149;
	public static final int sesl_action_bar_elevation = 2131166150;
	/**
	 * The value jumps from 2131166150 to 2131166155. The four values in between are held by fields
	 * declared elsewhere: 2131166151 and 2131166152 by the two fields above, 2131166153 and
	 * 2131166154 by the two overflow padding fields further down.
	 */
	public static final int sesl_action_bar_overflow_side_padding = 2131166155;
	public static final int sesl_action_bar_top_padding = 2131166156;
	public static final int sesl_action_button_icon_size = 2131166157;
	public static final int sesl_action_button_min_width = 2131166158;
	public static final int sesl_action_button_padding_horizontal = 2131166159;
	/**
	 * 2131166161 skips 2131166160, which belongs to sesl_action_button_side_padding, declared a
	 * few lines below.
	 */
	public static final int sesl_action_item_icon_show_button_background_padding_horizontal = 2131166161;
	public static final int sesl_action_item_show_button_background_inset_horizontal = 2131166162;
	public static final int sesl_action_item_show_button_background_inset_vertical = 2131166163;
	public static final int sesl_action_item_show_button_background_padding_horizontal = 2131166164;
	public static final int sesl_action_menu_item_text_ripple_radius = 2131166165;
	public static final int sesl_action_menu_touch_delegate_left = 2131166166;
	public static final int sesl_action_menu_view_padding_end = 2131166167;
	public static final int sesl_action_menu_view_padding_start = 2131166168;
	/**
	 * 2131166160 fills the slot between sesl_action_button_padding_horizontal at 2131166159 and
	 * the show-button field at 2131166161.
	 */
	public static final int sesl_action_button_side_padding = 2131166160;
	/**
	 * These two overflow padding fields take 2131166153 and 2131166154. Those are the last values
	 * the run lacks, between sesl_action_bar_last_padding at 2131166152 and
	 * sesl_action_bar_overflow_side_padding at 2131166155.
	 */
	public static final int sesl_action_bar_overflow_padding_end = 2131166153;
	public static final int sesl_action_bar_overflow_padding_start = 2131166154;
	/**
	 * Declaration order and value order agree again from here. The run goes on at 2131166169 and
	 * ends with sesl_appbar_bottom_padding at 2131166172.
	 */
	public static final int sesl_alert_dialog_button_bar_height = 2131166169;
	public static final int sesl_ambient_shadow_alpha_dark = 2131166170;
	public static final int sesl_ambient_shadow_alpha_light = 2131166171;
	public static final int sesl_appbar_bottom_padding = 2131166172;
	/**
	 * The value jumps from 2131166172 to 2131166208, so nothing in this class holds the 35 values
	 * in between.
	 */
	public static final int sesl_background_dim = 2131166208;
	/**
	 * The default badge width, 2131166210, is declared before the additional width, 2131166209,
	 * which reverses their numeric order.
	 */
	public static final int sesl_badge_default_width = 2131166210;
	public static final int sesl_badge_additional_width = 2131166209;
	/**
	 * The button fields form an unbroken run from 2131166254 to 2131166260.
	 */
	public static final int sesl_button_corner_radius = 2131166254;
	public static final int sesl_button_inset_horizontal = 2131166255;
	public static final int sesl_button_inset_vertical = 2131166256;
	public static final int sesl_button_padding_horizontal = 2131166257;
	public static final int sesl_button_padding_vertical = 2131166258;
	public static final int sesl_button_small_corner_radius = 2131166259;
	public static final int sesl_button_text_size = 2131166260;
	/**
	 * sesl_checked_text_padding takes 2131166262 and is declared before
	 * sesl_checked_spinner_padding_end at 2131166261, another reversed pair.
	 */
	public static final int sesl_checked_text_padding = 2131166262;
	public static final int sesl_checked_spinner_padding_end = 2131166261;
	/**
	 * 2131166266 follows 2131166262, so 2131166263 through 2131166265 have no field here.
	 */
	public static final int sesl_compound_button_ripple_radius = 2131166266;
	/**
	 * Shares its name ending with abc_config_prefDialogWidth, yet its value is 2131166267 against
	 * 2131165185 there. That is a difference of 1082, so swapping one name for the other changes
	 * the int a caller gets.
	 */
	public static final int sesl_config_prefDialogWidth = 2131166267;
	/**
	 * 2131166269 skips 2131166268. The context-menu title fields then run up to 2131166273, and
	 * the control fields follow at 2131166274 to 2131166276.
	 */
	public static final int sesl_context_menu_title_bottom_padding = 2131166269;
	public static final int sesl_context_menu_title_end_padding = 2131166270;
	public static final int sesl_context_menu_title_start_padding = 2131166271;
	public static final int sesl_context_menu_title_text_size = 2131166272;
	public static final int sesl_context_menu_title_top_padding = 2131166273;
	public static final int sesl_control_corner = 2131166274;
	public static final int sesl_control_inset = 2131166275;
	public static final int sesl_control_padding = 2131166276;
	/**
	 * The value jumps from 2131166276 to 2131166308 for the description text size.
	 */
	public static final int sesl_description_text_size = 2131166308;
	/**
	 * Begins the longest unbroken run in the class. The dialog fields and
	 * sesl_disabled_color_alpha take every value from 2131166327 through 2131166375, 49 fields in
	 * declaration order.
	 */
	public static final int sesl_dialog_background_corner_radius = 2131166327;
	public static final int sesl_dialog_background_inset_horizontal = 2131166328;
	public static final int sesl_dialog_background_inset_vertical = 2131166329;
	public static final int sesl_dialog_body_text_line_spacing_extra = 2131166330;
	public static final int sesl_dialog_body_text_margin_end = 2131166331;
	public static final int sesl_dialog_body_text_margin_start = 2131166332;
	public static final int sesl_dialog_body_text_padding_bottom = 2131166333;
	public static final int sesl_dialog_body_text_padding_top = 2131166334;
	public static final int sesl_dialog_body_text_scroll_margin_bottom = 2131166335;
	public static final int sesl_dialog_body_text_scroll_margin_top = 2131166336;
	public static final int sesl_dialog_body_text_scroll_padding_end = 2131166337;
	public static final int sesl_dialog_body_text_scroll_padding_start = 2131166338;
	public static final int sesl_dialog_body_text_size = 2131166339;
	public static final int sesl_dialog_button_bar_divider_width = 2131166340;
	public static final int sesl_dialog_button_bar_margin_bottom = 2131166341;
	public static final int sesl_dialog_button_bar_padding_bottom = 2131166342;
	public static final int sesl_dialog_button_bar_padding_horizontal = 2131166343;
	public static final int sesl_dialog_button_min_height = 2131166344;
	public static final int sesl_dialog_button_min_width = 2131166345;
	public static final int sesl_dialog_button_padding_horizontal = 2131166346;
	public static final int sesl_dialog_button_padding_horizontal_with_three_button = 2131166347;
	public static final int sesl_dialog_button_padding_vertical = 2131166348;
	public static final int sesl_dialog_button_shape_corner = 2131166349;
	public static final int sesl_dialog_button_shape_inset_horizontal = 2131166350;
	public static final int sesl_dialog_button_shape_inset_vertical = 2131166351;
	public static final int sesl_dialog_button_shape_padding_horizontal = 2131166352;
	public static final int sesl_dialog_button_show_background_inset_horizontal = 2131166353;
	public static final int sesl_dialog_button_show_background_inset_vertical = 2131166354;
	public static final int sesl_dialog_button_text_size = 2131166355;
	public static final int sesl_dialog_button_text_size_with_three_button = 2131166356;
	/**
	 * These four fixed-size fields keep the same height and width, major and minor order as the
	 * abc_ ones, at 2131166357 through 2131166360. The abc_ versions hold 2131165187 through
	 * 2131165190, so each matching pair differs by 1170.
	 */
	public static final int sesl_dialog_fixed_height_major = 2131166357;
	public static final int sesl_dialog_fixed_height_minor = 2131166358;
	public static final int sesl_dialog_fixed_width_major = 2131166359;
	public static final int sesl_dialog_fixed_width_minor = 2131166360;
	public static final int sesl_dialog_list_padding_bottom_no_buttons = 2131166361;
	public static final int sesl_dialog_list_padding_top_no_title = 2131166362;
	public static final int sesl_dialog_min_width_major = 2131166363;
	public static final int sesl_dialog_min_width_minor = 2131166364;
	public static final int sesl_dialog_padding = 2131166365;
	public static final int sesl_dialog_padding_horizontal = 2131166366;
	public static final int sesl_dialog_padding_top = 2131166367;
	public static final int sesl_dialog_padding_vertical = 2131166368;
	public static final int sesl_dialog_title_padding_bottom = 2131166369;
	public static final int sesl_dialog_title_padding_top = 2131166370;
	public static final int sesl_dialog_title_text_size = 2131166371;
	public static final int sesl_dialog_width_with_large_screen = 2131166372;
	public static final int sesl_dialog_width_with_small_screen = 2131166373;
	public static final int sesl_dialog_window_elevation = 2131166374;
	public static final int sesl_disabled_color_alpha = 2131166375;
	/**
	 * The value jumps from 2131166375 to 2131166396. The dropdown and edit text fields then run to
	 * 2131166400.
	 */
	public static final int sesl_dropdown_list_item_min_width = 2131166396;
	public static final int sesl_edit_text_inset_bottom_material = 2131166397;
	public static final int sesl_edit_text_inset_horizontal_material = 2131166398;
	public static final int sesl_edit_text_inset_top_material = 2131166399;
	public static final int sesl_edit_text_size = 2131166400;
	/**
	 * Seven consecutive fields from 2131166418 to 2131166424 cover the elevation levels, the
	 * floating background radius and the two non-blur alphas.
	 */
	public static final int sesl_figma_elevation_lg = 2131166418;
	public static final int sesl_figma_elevation_md = 2131166419;
	public static final int sesl_figma_elevation_sm = 2131166420;
	public static final int sesl_figma_elevation_xl = 2131166421;
	public static final int sesl_figma_floating_component_background_radius = 2131166422;
	public static final int sesl_figma_non_blur_common_small_alpha_dark = 2131166423;
	public static final int sesl_figma_non_blur_common_small_alpha_light = 2131166424;
	/**
	 * The three go-to-top fields take 2131166466 to 2131166468. The hover fields that follow start
	 * at 2131166470, so 2131166469 has no field here.
	 */
	public static final int sesl_go_to_top_elevation = 2131166466;
	public static final int sesl_go_to_top_scrollable_view_gap = 2131166467;
	public static final int sesl_go_to_top_scrollable_view_size = 2131166468;
	/**
	 * The hover popup and hover tooltip fields run unbroken from 2131166470 to 2131166481.
	 */
	public static final int sesl_hover_popup_corner_radius = 2131166470;
	public static final int sesl_hover_popup_elevation = 2131166471;
	public static final int sesl_hover_popup_padding_bottom = 2131166472;
	public static final int sesl_hover_popup_padding_left = 2131166473;
	public static final int sesl_hover_popup_padding_right = 2131166474;
	public static final int sesl_hover_popup_padding_top = 2131166475;
	public static final int sesl_hover_popup_text_size = 2131166476;
	public static final int sesl_hover_tooltip_popup_area_margin = 2131166477;
	public static final int sesl_hover_tooltip_popup_bottom_margin = 2131166478;
	public static final int sesl_hover_tooltip_popup_left_margin = 2131166479;
	public static final int sesl_hover_tooltip_popup_right_margin = 2131166480;
	public static final int sesl_hover_tooltip_popup_top_margin = 2131166481;
	/**
	 * The twenty list fields take every value from 2131166510 through 2131166529 in declaration
	 * order.
	 */
	public static final int sesl_list_divider_height = 2131166510;
	public static final int sesl_list_divider_inset = 2131166511;
	public static final int sesl_list_dropdown_item_start_padding = 2131166512;
	public static final int sesl_list_icon_frame_width = 2131166513;
	public static final int sesl_list_image_end_padding = 2131166514;
	public static final int sesl_list_item_padding_end = 2131166515;
	public static final int sesl_list_item_padding_horizontal = 2131166516;
	public static final int sesl_list_menu_item_dot_badge_end_margin = 2131166517;
	public static final int sesl_list_menu_item_dot_badge_top_margin = 2131166518;
	public static final int sesl_list_preferred_item_height = 2131166519;
	public static final int sesl_list_preferred_item_height_small = 2131166520;
	public static final int sesl_list_primary_text_size = 2131166521;
	public static final int sesl_list_secondary_text_size = 2131166522;
	public static final int sesl_list_subheader_min_height = 2131166523;
	public static final int sesl_list_subheader_padding_bottom = 2131166524;
	public static final int sesl_list_subheader_padding_top = 2131166525;
	public static final int sesl_list_subheader_text_size = 2131166526;
	public static final int sesl_list_switch_sreen_start_padding = 2131166527;
	public static final int sesl_list_widget_end_padding = 2131166528;
	public static final int sesl_list_widget_start_padding = 2131166529;
	/**
	 * 2131166532 skips the two values after 2131166529. The menu badge and menu popup fields then
	 * run to 2131166552, and the two more-button inset fields add 2131166553 and 2131166554.
	 */
	public static final int sesl_menu_item_badge_end_margin = 2131166532;
	public static final int sesl_menu_item_badge_size = 2131166533;
	public static final int sesl_menu_item_badge_text_size = 2131166534;
	public static final int sesl_menu_item_badge_top_margin = 2131166535;
	public static final int sesl_menu_item_number_badge_end_margin = 2131166536;
	public static final int sesl_menu_item_number_badge_top_margin = 2131166537;
	public static final int sesl_menu_popup_bottom_margin = 2131166538;
	public static final int sesl_menu_popup_bottom_padding = 2131166539;
	public static final int sesl_menu_popup_corner_radius = 2131166540;
	public static final int sesl_menu_popup_elevation = 2131166541;
	public static final int sesl_menu_popup_left_margin = 2131166542;
	public static final int sesl_menu_popup_max_height = 2131166543;
	public static final int sesl_menu_popup_max_height_mobile_keyboard = 2131166544;
	public static final int sesl_menu_popup_offset_horizontal = 2131166545;
	public static final int sesl_menu_popup_offset_vertical = 2131166546;
	public static final int sesl_menu_popup_right_margin = 2131166547;
	public static final int sesl_menu_popup_scale_anim_pivot_x = 2131166548;
	public static final int sesl_menu_popup_scale_anim_pivot_y = 2131166549;
	public static final int sesl_menu_popup_stroke_width = 2131166550;
	public static final int sesl_menu_popup_top_margin = 2131166551;
	public static final int sesl_menu_popup_top_padding = 2131166552;
	public static final int sesl_more_show_button_background_inset_left = 2131166553;
	public static final int sesl_more_show_button_background_inset_right = 2131166554;
	/**
	 * Two isolated values follow: 2131166571 for the navigation bar height and 2131166595 for the
	 * navigation up touch field, with no fields in the gaps around them.
	 */
	public static final int sesl_navigation_bar_height = 2131166571;
	public static final int sesl_navigation_up_touch_delegate_right = 2131166595;
	/**
	 * The overflow button and panel menu fields take 2131166601 and 2131166602. The popup menu
	 * fields then run from 2131166605 to 2131166616.
	 */
	public static final int sesl_overflow_button_min_width = 2131166601;
	public static final int sesl_panel_menu_list_width = 2131166602;
	public static final int sesl_popup_menu_divider_bottom_margin = 2131166605;
	public static final int sesl_popup_menu_divider_end_margin = 2131166606;
	public static final int sesl_popup_menu_divider_start_margin = 2131166607;
	public static final int sesl_popup_menu_divider_top_margin = 2131166608;
	public static final int sesl_popup_menu_first_last_item_vertical_edge_padding = 2131166609;
	public static final int sesl_popup_menu_item_bottom_padding = 2131166610;
	public static final int sesl_popup_menu_item_end_padding = 2131166611;
	public static final int sesl_popup_menu_item_min_height = 2131166612;
	public static final int sesl_popup_menu_item_min_width = 2131166613;
	public static final int sesl_popup_menu_item_start_padding = 2131166614;
	public static final int sesl_popup_menu_item_text_size = 2131166615;
	public static final int sesl_popup_menu_item_top_padding = 2131166616;
	/**
	 * 2131166619 stands alone. The seekbar value width at 2131166623 then starts a run that goes
	 * unbroken through the progress fields to 2131166650.
	 */
	public static final int sesl_preference_item_padding_vertical = 2131166619;
	public static final int sesl_preference_seekbar_value_width = 2131166623;
	public static final int sesl_preference_switch_padding_vertical = 2131166624;
	public static final int sesl_progress_bar_height = 2131166625;
	public static final int sesl_progress_bar_indeterminate_large = 2131166626;
	public static final int sesl_progress_bar_indeterminate_medium = 2131166627;
	public static final int sesl_progress_bar_indeterminate_small = 2131166628;
	public static final int sesl_progress_bar_indeterminate_xsmall = 2131166629;
	public static final int sesl_progress_bar_min_height = 2131166630;
	public static final int sesl_progress_bar_size_large = 2131166631;
	public static final int sesl_progress_bar_size_small = 2131166632;
	public static final int sesl_progress_bar_size_small_title = 2131166633;
	public static final int sesl_progress_bar_size_xlarge = 2131166634;
	public static final int sesl_progress_circle_size = 2131166635;
	public static final int sesl_progress_circle_size_large_padding = 2131166636;
	public static final int sesl_progress_circle_size_large_width = 2131166637;
	public static final int sesl_progress_circle_size_small_padding = 2131166638;
	public static final int sesl_progress_circle_size_small_title_padding = 2131166639;
	public static final int sesl_progress_circle_size_small_title_width = 2131166640;
	public static final int sesl_progress_circle_size_small_width = 2131166641;
	public static final int sesl_progress_circle_size_xlarge_padding = 2131166642;
	public static final int sesl_progress_circle_size_xlarge_width = 2131166643;
	public static final int sesl_progress_circle_thickness = 2131166644;
	public static final int sesl_progress_dialog_circle_message_text_size = 2131166645;
	public static final int sesl_progress_dialog_circle_message_width = 2131166646;
	public static final int sesl_progress_dialog_circle_size = 2131166647;
	public static final int sesl_progress_dialog_padding_horizontal = 2131166648;
	public static final int sesl_progress_dialog_padding_vertical = 2131166649;
	public static final int sesl_progress_dialog_text_size = 2131166650;
	/**
	 * The quick controller field, 2131166663, and the rounded corner field, 2131166666, are
	 * isolated values, each with gaps before it.
	 */
	public static final int sesl_quick_controller_size = 2131166663;
	public static final int sesl_rounded_corner_radius = 2131166666;
	/**
	 * The search, seekbar, select dialog and show-button fields form one unbroken run from
	 * 2131166667 to 2131166713, 47 fields in declaration order.
	 */
	public static final int sesl_search_bottom_horizontal_margin = 2131166667;
	public static final int sesl_search_dropdown_item_icon_width = 2131166668;
	public static final int sesl_search_margin_end = 2131166669;
	public static final int sesl_search_margin_start = 2131166670;
	public static final int sesl_search_plate_bottom_padding_end = 2131166671;
	public static final int sesl_search_plate_bottom_padding_start = 2131166672;
	public static final int sesl_search_plate_bottom_stroke = 2131166673;
	public static final int sesl_search_plate_height = 2131166674;
	public static final int sesl_search_plate_margin = 2131166675;
	public static final int sesl_search_plate_padding_end = 2131166676;
	public static final int sesl_search_plate_padding_start = 2131166677;
	public static final int sesl_search_plate_radius_size = 2131166678;
	public static final int sesl_search_result_subtitle_text_size = 2131166679;
	public static final int sesl_search_result_title_text_size = 2131166680;
	public static final int sesl_search_view_bottom_preferred_height = 2131166681;
	public static final int sesl_search_view_icon_height = 2131166682;
	public static final int sesl_search_view_icon_width = 2131166683;
	public static final int sesl_search_view_preferred_height = 2131166684;
	public static final int sesl_search_view_preferred_width = 2131166685;
	public static final int sesl_search_view_search_text_size = 2131166686;
	public static final int sesl_search_view_search_text_size_with_background = 2131166687;
	public static final int sesl_search_view_text_min_height = 2131166688;
	public static final int sesl_search_view_text_min_width = 2131166689;
	public static final int sesl_seekbar_level_progress_padding_start_end = 2131166690;
	public static final int sesl_seekbar_level_progress_radius = 2131166691;
	public static final int sesl_seekbar_level_tick_mark_height_width = 2131166692;
	public static final int sesl_seekbar_mode_expand_thumb_radius = 2131166693;
	public static final int sesl_seekbar_mode_expand_track_height = 2131166694;
	public static final int sesl_seekbar_mode_expand_track_height_expand = 2131166695;
	public static final int sesl_seekbar_padding_horizontal = 2131166696;
	public static final int sesl_seekbar_ripple_radius = 2131166697;
	public static final int sesl_seekbar_thumb_radius = 2131166698;
	public static final int sesl_seekbar_thumb_stroke = 2131166699;
	public static final int sesl_seekbar_track_height = 2131166700;
	public static final int sesl_seekbar_track_height_expand = 2131166701;
	public static final int sesl_select_dialog_item_padding_horizontal = 2131166702;
	public static final int sesl_select_dialog_item_padding_vertical = 2131166703;
	public static final int sesl_select_dialog_list_item_text_disabled_alpha = 2131166704;
	public static final int sesl_select_dialog_list_item_text_size = 2131166705;
	public static final int sesl_select_dialog_list_item_text_size_secondary = 2131166706;
	public static final int sesl_select_dialog_padding_bottom = 2131166707;
	public static final int sesl_select_dialog_padding_end = 2131166708;
	public static final int sesl_select_dialog_padding_start = 2131166709;
	public static final int sesl_select_dialog_padding_top = 2131166710;
	public static final int sesl_select_dialog_single_multi_item_padding_start = 2131166711;
	public static final int sesl_show_button_background_radius = 2131166712;
	public static final int sesl_show_button_background_stroke_width = 2131166713;
	/**
	 * The twelve spinner fields take 2131166736 through 2131166747. The shadow, suggestive dialog
	 * and switch fields then resume at 2131166752 and run to 2131166764.
	 */
	public static final int sesl_spinner_arrow_icon_end_padding = 2131166736;
	public static final int sesl_spinner_arrow_icon_entire_width = 2131166737;
	public static final int sesl_spinner_arrow_icon_width = 2131166738;
	public static final int sesl_spinner_item_bottom_padding = 2131166739;
	public static final int sesl_spinner_item_end_padding = 2131166740;
	public static final int sesl_spinner_item_start_padding = 2131166741;
	public static final int sesl_spinner_item_text_size = 2131166742;
	public static final int sesl_spinner_item_top_padding = 2131166743;
	public static final int sesl_spinner_narrow_icon_end_padding = 2131166744;
	public static final int sesl_spinner_narrow_icon_entire_width = 2131166745;
	public static final int sesl_spinner_narrow_item_end_padding = 2131166746;
	public static final int sesl_spinner_narrow_item_start_padding = 2131166747;
	public static final int sesl_spot_shadow_alpha_dark = 2131166752;
	public static final int sesl_spot_shadow_alpha_light = 2131166753;
	public static final int sesl_suggestive_dialog_min_width_major = 2131166754;
	public static final int sesl_suggestive_dialog_min_width_minor = 2131166755;
	public static final int sesl_suggestive_dialog_padding_horizontal = 2131166756;
	public static final int sesl_suggestive_dialog_title_padding_bottom = 2131166757;
	public static final int sesl_suggestive_dialog_title_padding_top = 2131166758;
	public static final int sesl_switch_divider_height = 2131166759;
	public static final int sesl_switch_width = 2131166760;
	public static final int sesl_switchbar_height = 2131166761;
	public static final int sesl_switchbar_margin_end = 2131166762;
	public static final int sesl_switchbar_margin_start = 2131166763;
	public static final int sesl_switchbar_progress_margin_right = 2131166764;
	/**
	 * The text cursor and text size fields run from 2131166813 to 2131166826. After a gap, the
	 * toast, toggle, toolbar, tooltip and view pager fields run from 2131166837 to the last field.
	 */
	public static final int sesl_text_cursor_inset = 2131166813;
	public static final int sesl_text_cursor_width = 2131166814;
	public static final int sesl_text_size_body_1 = 2131166815;
	public static final int sesl_text_size_display_1 = 2131166816;
	public static final int sesl_text_size_display_2 = 2131166817;
	public static final int sesl_text_size_display_3 = 2131166818;
	public static final int sesl_text_size_display_4 = 2131166819;
	public static final int sesl_text_size_headline = 2131166820;
	public static final int sesl_text_size_large = 2131166821;
	public static final int sesl_text_size_medium = 2131166822;
	public static final int sesl_text_size_menu = 2131166823;
	public static final int sesl_text_size_small = 2131166824;
	public static final int sesl_text_size_subhead = 2131166825;
	public static final int sesl_text_size_title = 2131166826;
	public static final int sesl_toast_padding_bottom = 2131166837;
	public static final int sesl_toast_padding_end = 2131166838;
	public static final int sesl_toast_padding_start = 2131166839;
	public static final int sesl_toast_padding_top = 2131166840;
	public static final int sesl_toast_text_size = 2131166841;
	public static final int sesl_toggle_button_ripple_radius = 2131166842;
	public static final int sesl_toolbar_content_inset = 2131166843;
	public static final int sesl_toolbar_menu_text_size = 2131166844;
	public static final int sesl_toolbar_projection_background_elevation = 2131166845;
	public static final int sesl_toolbar_subtitle_margin_top = 2131166846;
	public static final int sesl_toolbar_subtitle_text_size = 2131166847;
	public static final int sesl_toolbar_title_text_size = 2131166848;
	public static final int sesl_toolbar_title_text_size_with_subtitle = 2131166849;
	public static final int sesl_tooltip_horizontal_padding = 2131166850;
	public static final int sesl_tooltip_margin = 2131166851;
	public static final int sesl_tooltip_precise_anchor_extra_offset = 2131166852;
	public static final int sesl_tooltip_precise_anchor_threshold = 2131166853;
	public static final int sesl_tooltip_vertical_padding = 2131166854;
	public static final int sesl_tooltip_y_offset_non_touch = 2131166855;
	public static final int sesl_tooltip_y_offset_touch = 2131166856;
	public static final int sesl_viewpager_indicator_horizontal_padding_lg = 2131166857;
	public static final int sesl_viewpager_indicator_horizontal_padding_sm = 2131166858;
	public static final int sesl_viewpager_indicator_size_lg = 2131166859;
	/**
	 * Holds the largest value in the class, 2131166860. That is still 16316787 below
	 * Integer.MAX_VALUE, so every literal here fits a signed int.
	 */
	public static final int sesl_viewpager_indicator_size_sm = 2131166860;

}
