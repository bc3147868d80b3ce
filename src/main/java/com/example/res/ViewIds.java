/*
 * Holds int view identifiers as public static final fields and declares no methods. Most fields
 * are initialized inline and are compile-time constants, which the Java compiler copies into every
 * class that reads them, so a changed value takes effect there only after those classes are
 * recompiled. Seven fields, action_settings, pager_indicator_container and five ptr_id_ fields,
 * are blank finals assigned in the static block at the end, so they are read from this class at
 * runtime and cannot serve as switch case labels.
 */
package com.example.res;

public final class ViewIds {
	
    /**
     * Inline-initialized fields like this one are constant expressions, so case ViewIds.action0:
     * is legal in a switch and the value 2131624171 is embedded directly in the calling code.
     */
    public static final int action0 = 2131624171;
    public static final int action_bar = 2131624012;
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624011;
    public static final int action_bar_root = 2131624007;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131623981;
    public static final int action_bar_title = 2131623980;
    public static final int action_context_bar = 2131624013;
    public static final int action_divider = 2131624175;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624009;
    public static final int action_mode_bar_stub = 2131624008;
    public static final int action_mode_close_button = 2131623982;
    public static final int activity_chooser_view_content = 2131623983;
    /**
     * Declared without an initializer; the static block assigns 2131624207, and Java requires
     * exactly one assignment before class initialization ends, so deleting that line is a compile
     * error.
     */
    public static final int action_settings;
    public static final int always = 2131623975;
    public static final int animationIV = 2131624203;
    /**
     * Blank final like action_settings; its value 2131624195 comes only from the static block,
     * which is the one place to change it.
     */
    public static final int ptr_id_header;
    public static final int beginning = 2131623972;
    public static final int ptr_id_image;
    public static final int ptr_id_last_updated;
    public static final int ptr_id_spinner;
	public static final int ptr_id_text;
	/**
	 * Unlike the five ptr_id_ fields around it, this one is initialized inline and so is a
	 * compile-time constant; its 2131624198 falls between ptr_id_spinner at 2131624197 and
	 * ptr_id_text at 2131624199, both set in the static block.
	 */
	public static final int ptr_id_textwrapper = 2131624198;
    /**
     * Blank final set to 2131624204 in the static block; a switch over view IDs cannot use it as a
     * case label.
     */
    public static final int pager_indicator_container;

    /**
     * From here to the static block every field is initialized inline; declaration order does not
     * follow the values, e.g. ifRoom is 2131623977 while the next field, collapseActionView, is
     * 2131623976.
     */
    public static final int ifRoom = 2131623977;
    public static final int collapseActionView = 2131623976;
    public static final int default_activity_button = 2131623986;
    public static final int expand_activities_button = 2131623984;
    public static final int image = 2131623985;
    public static final int list_item = 2131623987;
    public static final int up = 2131623955;
    public static final int never = 2131623978;
    public static final int withText = 2131623979;
    public static final int alertTitle = 2131623995;
    public static final int buttonPanel = 2131623990;
    public static final int checkbox = 2131624004;
    public static final int customPanel = 2131624001;
    public static final int custom = 2131624002;
    public static final int expanded_menu = 2131624003;
    public static final int radio = 2131624006;
    public static final int search_badge = 2131624016;
    public static final int search_button = 2131624017;
    public static final int search_edit_frame = 2131624018;
    public static final int search_mag_icon = 2131624019;
    public static final int search_plate = 2131624020;
    public static final int search_src_text = 2131624021;
    public static final int search_close_btn = 2131624022;
    public static final int submit_area = 2131624023;
    public static final int search_go_btn = 2131624024;
    public static final int search_voice_btn = 2131624025;
    public static final int select_dialog_listview = 2131624026;
    public static final int progress_horizontal = 2131623953;
    public static final int end_padder = 2131624183;
    public static final int listMode = 2131623956;
    public static final int normal = 2131623957;
    public static final int tabMode = 2131623958;
    public static final int wrap_content = 2131623966;
    public static final int multiply = 2131623967;
    public static final int screen = 2131623968;
    public static final int src_atop = 2131623969;
    public static final int src_in = 2131623970;
    public static final int src_over = 2131623971;
    public static final int middle = 2131623974;
    public static final int end = 2131623973;
    public static final int textSpacerNoButtons = 2131623999;
    public static final int scrollIndicatorDown = 2131624000;
    public static final int scrollIndicatorUp = 2131623997;
    public static final int contentPanel = 2131623996;
    public static final int topPanel = 2131623993;
    public static final int title_template = 2131623994;
    public static final int title = 2131623989;
    public static final int spacer = 2131623991;
    public static final int icon = 2131623988;
    public static final int parentPanel = 2131623992;
    public static final int scrollView = 2131623998;
    public static final int progress_circular = 2131623952;
    public static final int progress_spinner = 2131624142;
    public static final int annotation_view_holder = 2131624143;
    public static final int annotation_view = 2131624144;
    public static final int instabug_titlebar = 2131624140;
    public static final int instabug_toolbar = 2131624141;
    public static final int brush_icon_container = 2131624153;
    public static final int animation_frame = 2131624154;
    public static final int invoke_instabug_menu_item = 2131624206;
    public static final int animation_description = 2131624155;
    public static final int instabug_lyt_color_picker = 2131624145;
    public static final int color_yellow_button = 2131624148;
    public static final int color_blue_button = 2131624146;
    public static final int color_green_button = 2131624147;
    public static final int color_orange_button = 2131624149;
    public static final int color_gray_button = 2131624151;
    public static final int color_red_button = 2131624150;
    public static final int instabug_composer_layout = 2131624152;
    public static final int instabug_composer_internal_layout = 2131624156;
    public static final int text_composer = 2131624158;
    public static final int user_email = 2131624157;
    public static final int email_separator = 2131624159;
    public static final int instabug_logo = 2131624160;
    public static final int instabug_pbi_text = 2131624161;
    public static final int send_message = 2131624162;
    public static final int instabug_main_invocation = 2131624163;
    public static final int instabug_options_invocation = 2131624164;
    public static final int instabug_option_report_bug = 2131624165;
    public static final int instabug_option_send_feedback = 2131624166;
    public static final int instabug_txt_title = 2131624167;
    
    /**
     * header1 and headerTitle hold 2131624051 and 2131624052, which interleave with the menu
     * fields further down rather than forming a separate run.
     */
    public static final int header1 = 2131624051;
	public static final int headerTitle = 2131624052;
	public static final int detailsPanel = 2131624056;
	public static final int homeAsUp = 2131623960;
	public static final int useLogo = 2131623965;
	public static final int showHome = 2131623963;
	public static final int showTitle = 2131623964;
	public static final int showCustom = 2131623962;
	public static final int disableHome = 2131623959;
	public static final int buttonssplit = 2131624079;
	public static final int filltersplit = 2131624077;
	public static final int message = 2131624076;
	public static final int root_layout = 2131624075;
	public static final int cancleButon = 2131624078;
	public static final int okButon = 2131624080;
	public static final int split_action_bar = 2131623954;

	/**
	 * menuPanel and slidingPanel hold 2131624049 and 2131624050, and the three menu buttons hold
	 * 2131624053 to 2131624055, so together with the two header fields they fill 2131624049 to
	 * 2131624056, ending at detailsPanel.
	 */
	public static final int menuPanel = 2131624049;
	public static final int slidingPanel = 2131624050;
	public static final int menuViewButton = 2131624053;
	public static final int menuRightButton = 2131624054;
	public static final int menuRightButtonDone = 2131624055;

	public static final int edit_query = 2131624014;
	public static final int search_bar = 2131624015;

	public static final int shortcut = 2131624005;

	/**
	 * The fields from here to the end of the list are sorted by name rather than by value, e.g.
	 * cancel_action is 2131624172 and chronometer is 2131624178.
	 */
	public static final int cancel_action = 2131624172;
	public static final int chronometer = 2131624178;
	public static final int decor_content_parent = 2131624010;
	public static final int home = 2131623940;
	public static final int info = 2131624182;
	public static final int instabug_action_cancel = 2131623941;
	public static final int instabug_action_clear_annotations = 2131623942;
	public static final int instabug_action_open_composer = 2131623943;
	public static final int instabug_action_pick_color = 2131623944;
	public static final int instabug_action_send = 2131623945;
	public static final int instabug_bottom_bar_toolbar = 2131623946;
	public static final int instabug_brush_stroke = 2131623947;
	public static final int instabug_top_bar_toolbar = 2131623948;
	public static final int line1 = 2131624176;
	public static final int line3 = 2131624180;
	public static final int media_actions = 2131624174;
	public static final int none = 2131623961;
	public static final int status_bar_latest_event_content = 2131624173;
	public static final int text = 2131624181;
	public static final int text2 = 2131624179;
	public static final int time = 2131624177;

	static {
		// Runs once when ViewIds is initialized; reading any of the seven blank finals from
		// another class triggers that initialization, whereas reading an inline constant does not,
		// because its value is already copied into the reader.
		action_settings = 2131624207;
		pager_indicator_container = 2131624204;
		ptr_id_header = 2131624195;
		ptr_id_image = 2131624196;
		ptr_id_last_updated = 2131624200;
		ptr_id_spinner = 2131624197;
		// Last of the seven assignments; any new field declared without an initializer needs a
		// matching assignment in this block.
		ptr_id_text = 2131624199;
	}

}
