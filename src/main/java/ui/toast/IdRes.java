/*
 * Holds view id constants for the toast code. buildToast passes toast_icon and toast_text to
 * findViewById on the view inflated from toast_layout. Those two are blank finals assigned in the
 * static initializer; every other field has a literal initializer.
 */
package ui.toast;

/**
 * All fields are public static final ints, so no id can be reassigned after the class is
 * initialised.
 */
public final class IdRes {
    /**
     * There is no initializer here, so Java requires the static block to assign toast_icon and
     * toast_text exactly once. They are not constant variables, so buildToast reads their values
     * at run time instead of having them compiled in.
     */
    public static final int toast_icon;
    public static final int toast_text;
    /**
     * Fields with a literal initializer are compile-time constants and are inlined into any class
     * that reads them. A changed number here reaches those readers only after they are recompiled.
     */
    public static final int action_bar = 2131296317;
    public static final int action_bar_activity_content = 2131296318;
    public static final int action_bar_container = 2131296319;
    public static final int action_bar_root = 2131296320;
    public static final int action_bar_spinner = 2131296321;
    public static final int action_bar_subtitle = 2131296322;
    public static final int action_bar_title = 2131296323;
    public static final int action_container = 2131296324;
    public static final int action_context_bar = 2131296325;
    public static final int action_divider = 2131296326;
    public static final int action_image = 2131296327;
    public static final int action_menu_divider = 2131296328;
    public static final int action_menu_presenter = 2131296329;
    public static final int action_mode_bar = 2131296330;
    public static final int action_mode_bar_stub = 2131296331;
    public static final int action_mode_close_button = 2131296332;
    public static final int action_text = 2131296333;
    public static final int actions = 2131296334;
    public static final int activity_chooser_view_content = 2131296335;
    public static final int add = 2131296336;
    /**
     * From action_bar to add the values run one apart, 2131296317 to 2131296336. After that the
     * list skips numbers: alertTitle jumps to 2131296339.
     */
    public static final int alertTitle = 2131296339;
    public static final int async = 2131296343;
    public static final int blocking = 2131296347;
    public static final int bottom = 2131296348;
    public static final int buttonPanel = 2131296349;
    public static final int checkbox = 2131296381;
    public static final int chronometer = 2131296382;
    public static final int content = 2131296425;
    public static final int contentPanel = 2131296426;
    public static final int custom = 2131296433;
    public static final int customPanel = 2131296434;
    public static final int decor_content_parent = 2131296436;
    public static final int default_activity_button = 2131296437;
    public static final int edit_query = 2131296448;
    public static final int end = 2131296449;
    public static final int expand_activities_button = 2131296454;
    public static final int expanded_menu = 2131296455;
    public static final int forever = 2131296463;
    public static final int group_divider = 2131296467;
    public static final int home = 2131296469;
    public static final int icon = 2131296471;
    public static final int icon_group = 2131296472;
    public static final int image = 2131296475;
    public static final int info = 2131296484;
    public static final int italic = 2131296486;
    public static final int left = 2131296491;
    public static final int line1 = 2131296494;
    public static final int line3 = 2131296495;
    public static final int listMode = 2131296498;
    public static final int list_item = 2131296499;
    public static final int message = 2131296520;
    public static final int multiply = 2131296525;
    public static final int none = 2131296528;
    public static final int normal = 2131296529;
    public static final int notification_background = 2131296530;
    public static final int notification_main_column = 2131296531;
    public static final int notification_main_column_container = 2131296532;
    public static final int parentPanel = 2131296537;
    public static final int progress_circular = 2131296542;
    public static final int progress_horizontal = 2131296543;
    public static final int radio = 2131296544;
    public static final int right = 2131296560;
    public static final int right_icon = 2131296561;
    public static final int right_side = 2131296562;
    public static final int screen = 2131296573;
    public static final int scrollIndicatorDown = 2131296575;
    public static final int scrollIndicatorUp = 2131296576;
    public static final int scrollView = 2131296577;
    public static final int search_badge = 2131296579;
    public static final int search_bar = 2131296580;
    public static final int search_button = 2131296581;
    public static final int search_close_btn = 2131296582;
    public static final int search_edit_frame = 2131296583;
    public static final int search_go_btn = 2131296584;
    public static final int search_mag_icon = 2131296585;
    public static final int search_plate = 2131296586;
    public static final int search_src_text = 2131296587;
    public static final int search_voice_btn = 2131296588;
    public static final int select_dialog_listview = 2131296589;
    public static final int shortcut = 2131296591;
    public static final int spacer = 2131296600;
    public static final int split_action_bar = 2131296601;
    public static final int src_atop = 2131296604;
    public static final int src_in = 2131296605;
    public static final int src_over = 2131296606;
    public static final int start = 2131296608;
    public static final int submenuarrow = 2131296612;
    public static final int submit_area = 2131296613;
    public static final int tabMode = 2131296615;
    public static final int tag_transition_group = 2131296616;
    public static final int tag_unhandled_key_event_manager = 2131296617;
    public static final int tag_unhandled_key_listeners = 2131296618;
    public static final int text = 2131296619;
    public static final int text2 = 2131296620;
    public static final int textSpacerNoButtons = 2131296621;
    public static final int textSpacerNoTitle = 2131296622;
    public static final int time = 2131296666;
    public static final int title = 2131296667;
    public static final int titleDividerNoCustom = 2131296668;
    public static final int title_template = 2131296669;
    /**
     * toast_root's 2131296671 lies between the two static-block ids, toast_icon's 2131296670 and
     * toast_text's 2131296672, so the whole class forms one ascending sequence.
     */
    public static final int toast_root = 2131296671;
    public static final int top = 2131296674;
    public static final int topPanel = 2131296675;
    public static final int uniform = 2131296684;
    public static final int up = 2131296686;
    /**
     * wrap_content holds the largest value, 2131296698. Because the values rise field by field
     * down the list, no two constants here are equal.
     */
    public static final int wrap_content = 2131296698;

    static {
        // toast_icon and toast_text must be ids present in toast_layout. findViewById returns null
        // for a missing id, and buildToast then throws NullPointerException on its first call to
        // that view.
        toast_icon = 2131296670;
        // In buildToast the view found with toast_text gets the message, textColor, the condensed
        // typeface and a 16 sp size. The toast_icon view gets the icon as its background or is set
        // to GONE.
        toast_text = 2131296672;
    }
}
