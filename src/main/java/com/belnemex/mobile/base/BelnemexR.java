/*
 * Holds Android resource IDs in mutable static int fields, grouped into nested classes by resource
 * type, and fills them at run time instead of using compile-time R constants. The single method
 * init(Context) gets the context's Resources and package name, then resolves each field with
 * Resources.getIdentifier(name, type, package), taking the type from the private type strings at
 * the top. Every field starts at 0, so init must run before any code reads a field. Until then,
 * and for any name the package does not contain, the field stays 0, which is never a valid
 * resource ID. The fields are process-wide shared state, and a later init call rewrites all of
 * them from the given context's package.
 */
package com.belnemex.mobile.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * Has only static members and is never instantiated; callers read values such as
 * BelnemexR.layout.zt_login the way they would read a generated R class, but each value is
 * meaningful only after init has run.
 */
public final class BelnemexR {
	/**
	 * Type segment for res/anim resources; getIdentifier matches it exactly against the resource
	 * type name, so any change here makes every anim lookup return 0.
	 */
	private static String animType="anim";
	/**
	 * The "color" type covers both single color values and color state list files, so both kinds
	 * resolve through this one string.
	 */
	private static String colorType="color";
	/**
	 * Type for dimension values; the fields resolved with it hold resource IDs, not sizes.
	 */
	private static String dimenType="dimen";
	/**
	 * The "drawable" type covers bitmap files and XML drawables such as selectors alike, and one
	 * ID covers all density-qualified variants, since the variant is chosen only when the drawable
	 * is loaded.
	 */
	private static String drawableType="drawable";
	/**
	 * Used for every lookup in the layout group except zt_personcenter_frame, which init resolves
	 * with idType instead.
	 */
	private static String layoutleType="layout";
	/**
	 * IDs of this type come from id declarations in layout or values files; init uses it for the
	 * whole id group and for one field of the layout group.
	 */
	private static String idType="id";
	/**
	 * Type passed for every field of the style group, including the pop-up animation style, which
	 * is also a style resource.
	 */
	private static String styleType="style";
	/**
	 * Type for single string resources; string arrays use stringArrayType instead.
	 */
	private static String stringType="string";
	/**
	 * "array" is the one type name shared by string arrays, integer arrays and typed arrays, so
	 * this lookup is not limited to string arrays despite the field name.
	 */
	private static String stringArrayType="array";
	/**
	 * IDs of text resources, for use with getString on a Context or Resources; a field still at 0
	 * makes getString throw Resources.NotFoundException instead of returning text.
	 */
	public static final class string{
		//title bar
		public static int zt_topbar_ret;//return
		public static int zt_img_desc;//image description
		/**
		 * The same name also exists in the layout group; because the type is part of the lookup,
		 * the string and the layout resolve to two different IDs.
		 */
		public static int zt_network_error; //network error
		//dialog class
		public static int zt_show_cancel;
		/**
		 * Each dialog button label is its own resource name, so each needs its own entry in init
		 * to get a value.
		 */
		public static int zt_show_ensure;
		//title bar 
		public static int zt_title_back;//back
		/**
		 * Looked up by exact name; getIdentifier is case-sensitive and does not fall back, so a
		 * renamed resource leaves this at 0 without any error.
		 */
		public static int zt_title_help;//help
		public static int zt_title_exit;//exit
		//bbs update 
		public static int zt_important_update;//important update
		/**
		 * The _2 suffix is part of the resource name, not an index, so this and
		 * zt_version_force_normal are two independent lookups.
		 */
		public static int zt_version_force_normal_2;
		public static int zt_version_force_normal;
		/**
		 * Paired with zt_version_intro_normal just below; both must exist in the package, since
		 * each is resolved on its own.
		 */
		public static int zt_version_intro_normal_2;
		public static int zt_version_intro_normal;
		public static int zt_update_tip;//Prompt
		public static int zt_update_now;//update now
		public static int zt_cancel;//cancel
		//progress dialog
		public static int zt_app_download_progress_1;
		public static int zt_app_download_progress_2;
		public static int zt_app_download_progress_3;
		/**
		 * Holds the ID of the text, not the text; any formatting of a percentage happens where the
		 * string is loaded.
		 */
		public static int zt_version_update_download_percent;//download percent
		public static int zt_downapp_finish_instant;//ask whether to install the downloaded package now
		public static int zt_downapp_install_confirm_title; //download finished
		public static int zt_instant;//now
		public static int zt_version_update_loaded; //Loaded
		public static int zt_version_update_loading; //Loading
		public static int zt_version_download_progress; //Downloading
		/**
		 * Like the other _2 names, this is a separate resource from zt_version_download_progress.
		 */
		public static int zt_version_download_progress_2;
		public static int zt_operation_frequently; //operation too frequent
		public static int zt_personal_center_bindphone_no;//haven't bind phone
		/**
		 * Resolved in the package that getPackageName returns, so it picks up whatever app_name
		 * string that package defines, with no zt_ prefix to keep it apart from the host's own
		 * resources.
		 */
		public static int app_name;
		

		
	}
		
	/**
	 * IDs of array resources; a string array is read with Resources.getStringArray, which throws
	 * Resources.NotFoundException if the field is still 0.
	 */
	public static final class array{
		//account
		public static int zt_alipay_choice; //choice the money of the order
	}
	
	
	/**
	 * Style IDs of the kind taken by setTheme, dialog theme arguments and TextView text appearance
	 * calls; 0 is never a real style ID.
	 */
	public static final class style{
		/**
		 * The lookup uses the exact mixed-case name zt_AppTheme, so the style must keep that
		 * capitalization to resolve.
		 */
		public static int zt_AppTheme;//default app theme
		/**
		 * Also mixed case; resolved with styleType, so it must be a style resource and not a
		 * layout of the same name.
		 */
		public static int zt_LoginDialog;//login dialog
		public static int zt_login_input_area;//login input area
		//help detail activity style 
		public static int zt_help_1_level_style;
		public static int zt_help_2_level_style;
		public static int zt_help_3_level_style;
		//pay area correlation style
		public static int zt_pay_outer_area;
		public static int zt_pay_inner_area;
		public static int zt_pay_choice_view_style;
		public static int zt_pay_help_level_1;
		public static int zt_pay_help_level_2;
		public static int zt_pay_help_level_3;
		public static int zt_title_text_style; //title text style
		public static int zt_title_btn_text_style;
		public static int zt_content_text_style; //content text style

		/**
		 * The extra space in the declaration has no effect; the field is filled like every other
		 * style field.
		 */
		public  static int zt_pay_text_clause;
		public static int zt_pay_text_yellow;
		public static int zt_pay_text_yellow_more;
		//option area
		public static int zt_option_edittext_style;
		public static int zt_option_textview_style;
		public static int zt_option_margin_style;
		public static int zt_option_item_margin_style;
		//textview
		public static int zt_textview_0;
		/**
		 * Although the name mentions animation, this is resolved as a style, which is the kind of
		 * ID PopupWindow.setAnimationStyle takes.
		 */
		public static int zt_popwindow_anim_style;
	}
	
	
	/**
	 * Animation IDs, as loaded through AnimationUtils.loadAnimation; resolved from the res/anim
	 * type.
	 */
	public static final class anim{
		/**
		 * The only anim field; it stays 0 until init runs and remains 0 if the package has no anim
		 * resource of this name.
		 */
		public static int zt_login_anim;
	}
	
	
	/**
	 * These hold resource IDs, not ARGB values; to get a color the ID has to go through
	 * Resources.getColor or a similar loader first, because the raw ID number is not a color.
	 */
	public static final class color{
		public static int zt_white; //white
		/**
		 * Resolved independently of zt_white and zt_blue; a missing color only leaves its own
		 * field at 0.
		 */
		public static int zt_black;//black
		public static int zt_blue;//blue
	}
	
	
	
	/**
	 * Dimension IDs; getDimensionPixelSize turns one into pixels for the current density, e.g. a
	 * 10dp value on a screen with density 2.0 gives 20 px.
	 */
	public static final class dimen{
		public static int zt_margin_size;
		/**
		 * The mixed-case marginLeft is part of the exact resource name matched by getIdentifier.
		 */
		public static int zt_option_item_marginLeft;
		public static int zt_register_agreement_text_size;
		public static int zt_portrait_add_text_size;
		public static int zt_option_margin_top;//option margin top
		public static int zt_pay_tip_text_size;
		/**
		 * Holds only the ID; the actual image size comes from loading this dimension for the
		 * current configuration.
		 */
		public static int zt_platform_image_size;//platform image size
		/**
		 * The number is part of the resource name; the dimension itself is defined in the resource
		 * file, not here.
		 */
		public static int zt_20;
	}
	
	/**
	 * Drawable IDs, for use with setImageResource, setBackgroundResource or Resources.getDrawable;
	 * the same ID serves every density variant.
	 */
	public static final class drawable{
		public static int zt_download_check_small;
		public static int zt_gift_check_small;
		public static int zt_homepage_check_small;
		public static int zt_msg_check_small;
		/**
		 * The toolbar button drawables with left, right and plain names are three separate
		 * resources, each resolved by its own name.
		 */
		public static int zt_toolbar_normalbtn_right;
		public static int zt_toolbar_normalbtn_left;
		public static int zt_toolbar_normalbtn;
		public static int zt_popbackground_left;
		public static int zt_popbackground_right;
		/**
		 * Resolved separately from zt_homepage_check_small and from the unprefixed homepage_check
		 * below; all three are distinct names.
		 */
		public static int zt_homepage_check;
		public static int zt_msg_check;
		public static int zt_gift_check;
		public static int zt_download_check;
		/**
		 * These names have no zt_ prefix and are looked up exactly as written, so the drawable
		 * files must keep these names.
		 */
		public static int game2324_box_left;
		public static int game2324_box_right;
		/**
		 * init resolves this field from the resource named zt_toolbar_selectbtn, so the field name
		 * and the resource name are not the same; renaming either one requires changing init.
		 */
		public static int toolbar_selectbtn;
		/**
		 * Looked up under its own unprefixed name, unlike toolbar_selectbtn just above.
		 */
		public static int menubackground_nor;
		public static int zt_msg_notice ;
		public static int zt_msg_notice_already;
		/**
		 * Selector drawables are state-list XML files of type drawable and resolve the same way as
		 * bitmaps.
		 */
		public static int zt_rbtn_bbs_selector;
		public static int zt_rbtn_homepage_selector;
		public static int zt_rbtn_gift_selector;
		public static int zt_rbtn_msg_selector;
		public static int zt_floatview_msg_nor;
		public static int zt_floatview_homepage_nor;
		public static int zt_floatview_gift_nor;
		/**
		 * Unprefixed name; it is a different resource from zt_floatview_msg_nor and
		 * zt_floatview_msg_check.
		 */
		public static int floatview_msg;
		public static int zt_floatview_msg_check;
		public static int zt_floatview_gift_check;
		/**
		 * The unprefixed homepage_check and msg_check are looked up separately from the zt_
		 * versions declared above.
		 */
		public static int homepage_check;
		public static int msg_check;
		public static int zt_already_gotomsg;
		public static int zt_gotomsg;
		public static int zt_all_bg; //all background
		/**
		 * Whether the drawable is XML or a bitmap makes no difference to the lookup; both are of
		 * type drawable.
		 */
		public static int zt_background_xml; //background ,xml version
		public static int zt_blue_bg; //blue background
		/**
		 * Normal and pressed looks are separate resource names here; combining them into one state
		 * is done by the selector resources, not by this class.
		 */
		public static int zt_blue_bg_press;//blue background when pressed
		public static int zt_choice_item_bg; //choice item background
		public static int zt_choice_item_bg_select; //selected background
		public static int zt_forget_know;
		public static int zt_forget_know_press;
		/**
		 * The selector is resolved separately from the two drawables it may refer to; each needs
		 * its own resource to exist.
		 */
		public static int zt_forget_know_selector;
		public static int zt_game_detail;
		public static int zt_game_error_bg; //game error background
		public static int zt_game_face; //game picture
		public static int zt_game_head;//game's head image
		public static int zt_green_bg;//green background
		public static int zt_green_bg_press;//green background when pressed
		public static int zt_input_bg;//input box background
		public static int zt_login_dropdown;//dropdown
		public static int zt_login_dropdown_bg;//dropdown background
		public static int zt_login_dropdown_icon;//dropdown icon
		public static int zt_login_dropdown_press;//dropdown when pressed
		public static int zt_login_to_login;//login
		public static int zt_login_to_login_press;//button when pressed(login)
		/**
		 * The login button drawable, its pressed form and its selector are three independent
		 * lookups.
		 */
		public static int zt_login_to_login_selector;
		public static int zt_login_to_register;//register
		public static int zt_login_to_register_press;//button when pressed(register)
		public static int zt_login_to_register_selector;
		public static int zt_pass_horizontal_line;//horizontal line
		/**
		 * The trailing letter is part of the resource name and is matched exactly.
		 */
		public static int zt_pay_alipay_bgl;//the alipay pay background
		public static int zt_pay_ensure_btn;
		public static int zt_pay_ensure_btn_bg;//pay confirm button background
		public static int zt_pay_ensure_btn_press;//while pressed confirm button of pay
		/**
		 * Resolved as a drawable; showing it as a progress indicator happens where the drawable is
		 * set.
		 */
		public static int zt_progress_large;//large progressbar
		public static int zt_registerbox_off;
		public static int zt_registerbox_on;
		public static int zt_selector_blue;
		public static int zt_selector_green;
		public static int zt_square_checkbox_button;
		/**
		 * Same name as string.zt_title_back, but looked up with drawableType, so it resolves to a
		 * different ID from the string.
		 */
		public static int zt_title_back;
		public static int zt_title_back_bg;
		public static int zt_title_back_press;
		public static int zt_title_bg;
		public static int zt_title_right;
		public static int zt_title_right_bg;
		public static int zt_title_right_press;
		public static int zt_top_close;
		/**
		 * The name looks like a boolean but is an ordinary drawable name, resolved like the rest
		 * of this group.
		 */
		public static int zt_true;
		public static int zt_xline;
		public static int zt_pay_upmp_port;
		public static int zt_inputlayoutbg;
		public static int zt_register_auto_selector;
		public static int zt_choice_button;
		public static int zt_choice_card_input;
		public static int zt_choice_checked;
		public static int zt_choice_default;
		public static int zt_choice_outer_bg;
		public static int zt_choice_prompt;
		public static int zt_history_dropdown_select;
		public static int zt_history_dropdown_user;
		public static int zt_login_bg;
		public static int zt_login_logo;
		/**
		 * The same name is also declared in the id group; the two lookups use different types and
		 * so give different IDs.
		 */
		public static int zt_login_remote;
		public static int zt_pay_content_bg;
		public static int zt_platform_logo;
		public static int zt_service_tel;
		public static int zt_login_default_del;
		public static int zt_progressdialog_bg;
		public static int zt_progressdialog_icon;//icon on the progress dialog
		public static int zt_flow_image;
		/**
		 * The bbs menu drawables come in top, mid and bottom forms, each with its own pressed form
		 * and selector, nine lookups in all.
		 */
		public static int zt_bbs_menu_top;
		public static int zt_bbs_menu_top_press;
		public static int zt_bbs_menu_mid;
		public static int zt_bbs_menu_mid_press;
		public static int zt_bbs_menu_bottom;
		public static int zt_bbs_menu_bottom_press;
		public static int zt_bbs_menu_top_selector;
		public static int zt_bbs_menu_mid_selector;
		public static int zt_bbs_menu_bottom_selector;
		public static int zt_bbs_logo;
		public static int zt_webview_goforward;
		public static int zt_webview_goback;
		/**
		 * The selector and the plain goback drawable are separate resources; this field holds only
		 * the selector's ID.
		 */
		public static int zt_webview_goback_selector;
		public static int zt_webview_goforward_selector;
		public static int zt_bbs_icon;
		public static int zt_password;
		public static int zt_repeat_enter;
		public static int zt_pop_back;
		/**
		 * Resolved from the package's drawables like every other field here; it stays 0 if no
		 * drawable of this name exists.
		 */
		public static int zt_alipay_port; //choice  alipay
		public static int zt_checkbox_true;
		public static int zt_checkbox_false;
		/**
		 * Last drawable field; init fills it last in the drawable group, though the order of
		 * assignments has no effect on the values.
		 */
		public static int zt_checkbox_autologin;
		
	}
	
	
	/**
	 * Layout IDs, as passed to LayoutInflater.inflate or setContentView; inflating with 0 throws
	 * Resources.NotFoundException.
	 */
	public static final class layout{
		/**
		 * Declared first here but assigned near the end of the layout group in init; each
		 * assignment stands alone, so order does not matter.
		 */
		public static int zt_exit_fragment;
		public static int zt_service_floatwindow;
		public static int zt_floatview_right_bg;
		public static int zt_floatview_left_bg;
		/**
		 * The name is matched exactly as written, so the layout file must carry exactly this name.
		 */
		public static int zt_floatview_popumenu;
		public static int zt_getgiftcode_pop;
		public static int zt_downloadgame_sure;
		public static int zt_personcenter_gameintroduce;
		public static int zt_msg_fragment_detail;
		public static int zt_gift_fragment_detail;
		public static int zt_listview_fragment_personcenter_gift;
		public static int zt_notificationbar;
		public static int zt_listview_fragment_personcenter_download;
		public static int zt_listview_fragment_personcenter_msg;
		public static int zt_personcenter_msg_fragment;
		public static int zt_personcenter_homepage_fragment;
		public static int zt_personcenter_gift_fragment;
		public static int zt_personcenter_download_fragment;
		public static int zt_pay_gridview_item;
		public static int zt_account_register_quick;
		public static int zt_account_register_phone;
		public static int zt_forget_password;
		public static int zt_frame;//frame layout
		public static int zt_game_content;//game content 
		/**
		 * A view id with the same name exists in the id group; the layout and the id resolve to
		 * different values.
		 */
		public static int zt_game_main;
		public static int zt_login;
		public static int zt_login_history_popup;//Choose account
		/**
		 * Same name as string.zt_network_error; this one is resolved with the layout type.
		 */
		public static int zt_network_error;//network error
		public static int zt_pay_choice_money; //choice money to pay
		public static int zt_pay_frame;//framelayout of recharge
		public static int zt_personcenter_frame;//frame at personcenter, resolved as an id
		public static int zt_pay_help;
		public static int zt_pay_help_3_item;

		public static int zt_pay_pass;
		public static int zt_pay_intercept;//recharge fail return, pop up
		public static int zt_progressdialog;
		
		/**
		 * Resolved separately from zt_register_title and from the account_register layouts; each
		 * is its own file name.
		 */
		public static int zt_register; //local register
		public static int zt_register_title;//register and login
		public static int zt_set_password;
		public static int zt_show_home_menu;//show home menu
		public static int zt_title_bar;// title bar
		public static int zt_webview_frame;
		/**
		 * id.zt_version_update has the same name; the type keeps the two apart.
		 */
		public static int zt_version_update;
		public static int zt_personal_center;
		public static int zt_changepwd_layout;
		public static int zt_bindingphone_layout;
		/**
		 * Resolved by name like every layout; a missing file leaves only this field at 0 and does
		 * not stop the other lookups.
		 */
		public static int zt_forgetpwd_layout;
		/**
		 * The spelling fragement is part of the resource names of this and the next two fields and
		 * must match the layout files.
		 */
		public static int zt_pay_fragement_center;
		public static int zt_pay_fragement_kinds;
		public static int zt_pay_fragement_money;
		public static int zt_float_mark;
		public static int zt_float_menu;
		public static int zt_gamenotice;
		public static int zt_web_recharge;
		/**
		 * Last layout field; it resolves only if the package contains a layout file of this name.
		 */
		public static int zt_ysdk_pay_fragment;
	}
	
	
	/**
	 * View IDs, as passed to findViewById; they resolve only if a layout or values file in the
	 * package declares an id of that name, otherwise they stay 0.
	 */
	public static final class id{
		//layout_login_nickname_input.xml
	    public static int zt_text_item;
		//layout_account_register_input.xml
	    public static int zt_account_register_account;
	    public static int zt_account_register_password;
	    public static int zt_account_register_is_agree;
	    public static int zt_account_register_show_password;

	    /**
	     * Resolved as an id, so any layout declaring an id with this name satisfies the lookup.
	     */
	    public static int zt_register_button;
	    public static int zt_register_login_button;
		//layout_register.xml
	    public static int zt_register_phone_input_number;
	    public static int zt_register_phone_input_code;
	    public static int zt_register_phone_input_password;
	    public static int zt_register_phone_verification_code;
	    /**
	     * The spelling regitser is part of the id name and must match the layout exactly.
	     */
	    public static int zt_register_phone_submit_regitser;
		//forget  password
	    public static int zt_password_method_one;
	    public static int zt_password_method_two;
	    public static int zt_password_i_know;
		//title_bar
		public static int zt_topbar; //title bar layout
		public static int zt_titlepanel;//title panel
		public static int zt_content; //content
		public static int zt_webview_title_bar; //webview title bar
		
		/**
		 * Same name as layout.zt_game_main but resolved as an id, so its value differs from the
		 * layout's.
		 */
		public static int zt_game_main;
		public static int zt_web_load_progress;
		//layout_game_error.xml
		public static int zt_game_error_layout; //game error 
		//layout_delete_account.xml
		public static int zt_account_layout;
		//layout_account_login.xml
		public static int zt_account_login_account;
		public static int zt_account_login_password;
		public static int zt_account_login_more;
		//layout_forget_account.xml
		public static int zt_forget_password_layout;
		public static int zt_login_forget_password;
		//layout_login.xml
		public static int zt_account_login_reg_tips;
		public static int zt_account_login_reg;
		public static int zt_account_login_reg_phone;
		public static int zt_account_login_log;
		public static int zt_login_progress;
		/**
		 * The same name exists as a drawable; this field is filled with the id-type lookup.
		 */
		public static int zt_login_remote;
		public static int zt_login_del_account;
		public static int zt_login_del_password;
		//layout_login_history_popup.xml
		public static int zt_history_account;
		public static int zt_account_is_select;
		//error page and network error 
		public static int zt_error_image;//error image
		public static int zt_error_desc;//error description
		//layout_logout_popup_layout.xml
		public static int zt_logout_account;
		public static int zt_current_account;
		
		
		public static int zt_pay_title_bar_layout;//recharge title bar 
		//layout_pay_kinds.xml
		public static int zt_alipayButton;//alipay button at layout_pay_kinds.xml
		public static int zt_weChatButton;//wechat button at layout_pay_kinds.xml
		public static int zt_upmpButton;//upmp button at layout_pay_kinds.xml
		public static int zt_web_recharge_layout;//for show the rechage of web page
		//pay money
		public static int zt_show_exchange_rate_text; //exchange rate text
		public static int zt_money_count;//count of money
		public static int zt_money_unit; //money unit text
		
		public static int zt_sure_button; //confirm button
		//layout_personcenter_titlebar.xml
		public static int zt_personcenter_homepage;
		public static int zt_personcenter_msg;
		public static int zt_personcenter_gift;
		public static int zt_personcenter_bbs;
		
		public static int zt_frame_scroll;//scroll
		//layout_pay_fragement_kinds.xml
		public static int zt_scrollview_pay_fragment;
		//layout_pay_help_3_item
		public static int zt_help_scroll;
		public static int zt_help_change;
		public static int zt_icon_show_2;
		public static int zt_text_2;
		public static int zt_icon_2;
		public static int zt_pay_help_3_item_tv;
		//layout_pay_intercept.xml interception pay interface
		public static int zt_pay_intercept_okButtom;
		public static int zt_pay_intercept_msg;
		public static int zt_icon_show;
		public static int zt_text;
		public static int zt_icon;
		//layout_pay_pass.xml 
		public static int zt_pay_pass_exit;//exit
		public static int zt_pay_success_tips;
		public static int zt_pay_pass_show_result;
		//layout_login_dialog.xml
		public static int zt_login_progress_dialog;//logining dialog
		public static int zt_login_remote_dialog; //Auto login
		public static int zt_progressdialog_content;//content at progress dialog
		/**
		 * The same name is also a layout; this field gets the id-type value.
		 */
		public static int zt_account_register_quick;//one key register
		
		public static int zt_set_password_old;
		public static int zt_set_password_new;
		public static int zt_set_password_confirm;
		public static int zt_home_game_guide;//game guide
		public static int zt_home_game_exchange; //game exchange 
		public static int zt_home_feedback;//game suggest feedback 
		
		public static int zt_bbs_game_icon;//game icon
		//layout_titlebar.xml
		public static int zt_title_bar_button_left;//left button
		public static int zt_title_bar_title;//title text
		public static int zt_title_bar_progressbar;//progressbar
		//layout_fragment_title_bar_right.xml
		public static int zt_title_left_btn_id;
		public static int zt_title_progress_bar_id;
		public static int zt_title_right_btn_id;
		public static int zt_title_txt_id;
		//layout_webview_frame.xml
		public static int zt_webview_goForward;
		public static int zt_webview_goBack;
		public static int zt_webview_control;
		public static int zt_bbs_game_name;//game name 
		public static int zt_frame_service_tel;//service phone
		public static int zt_webview_layout;//web page title
		public static int zt_title;//title text at layout_webview_frame.xml
		/**
		 * Same name as layout.zt_version_update; resolved here with idType.
		 */
		public static int zt_version_update;
		public static int zt_progress_tip;//progress dialog prompt text
		public static int zt_time;
		public static int zt_personal_center_changebindphone_layout;
		public static int zt_personal_center_changebindemail_layout;
		public static int zt_personal_center_changebindphone_status;
		public static int zt_personal_center_changebindemail_status;
		public static int zt_personal_center_changepwd_layout;
		public static int zt_personal_center_persondata_layout;
		public static int zt_changepwd_confirm_btn;
		public static int zt_changepwd_confirm_pwd;
		public static int zt_changepwd_new_pwd;
		public static int zt_changepwd_old_pwd;
		public static int zt_bindingphone_code_btn;
		public static int zt_bindingphone_code_edit;
		/**
		 * The capital B in Btn is part of the name and is matched exactly.
		 */
		public static int zt_bindingphone_phone_Btn;
		public static int zt_bindingphone_phone_edit;
		public static int zt_bindingphone_tips;
		public static int zt_forgetpwd_account_edit;
		public static int zt_forgetpwd_code_btn;
		public static int zt_forgetpwd_code_edit;
		public static int zt_forgetpwd_phone_btn;
		public static int zt_forgetpwd_phone_edit;
		public static int zt_pay_kinds;
		public static int zt_pay_money;
		public static int zt_pay_fragment_pay_money;
		public static int zt_pay_fragment_pay_game;
		public static int zt_pay_fragment_pay_account;
		public static int zt_pay_account_layout;
		public static int zt_pay_game_layout;
		
		//layout_service_floatview.xml
		public static int zt_floatPersoncenter;//floatview 
		public static int zt_floatClose;//delete the layout_service_floatview view
		//zt_notificationbar.xml
		public static int layout_img_gamenotife;
		public static int zt_img_gamenotife;
		public static int zt_tv_noticetitle;
		public static int zt_img_closegamenotice;
		//layout_login_dialog.xml 
		public static int zt_ll_login_progress;
		public static int zt_personcenter_fragment;
		//zt_listview_fragment_personcenter_msg.xml
		public static int zt_msg_img;
		public static int zt_tv_msg_title;
		public static int zt_tv_msg_date;
		/**
		 * Resolved by name; its value does not depend on which layout declares the id.
		 */
		public static int zt_msg_gotomsg;	
		public static int zt_tv_msg_content;
		//layout_fragment_personcenter_msg.xml
		public static int zt_listview_fragment_msg;
		public static int zt_listview_fragment_download;
		public static int zt_img_gameicon;
		public static int zt_tv_gamename;
		public static int zt_tv_game_introduce;
		public static int zt_btn_download;
		public static int zt_tv_notify_percentum;
		public static int zt_pb_notify;
		public static int zt_tv_notify_apkname;
		public static int zt_tv_notify_apklength;
		public static int zt_tv_notify_speed;
		/**
		 * The notification ids are resolved like any other; a view built from a layout with these
		 * ids can then be reached through them.
		 */
		public static int zt_img_notify_gameicon;
		public static int zt_rbtn_gift_allgift;
		public static int zt_rbtn_gift_alreadygift;
		public static int zt_ll_getgiftdata;
		public static int zt_listview_fragment_gift;
		//zt_listview_fragment_detail.xml
		public static int zt_gift_gameicon;
		public static int zt_tv_gift_name;
		public static int zt_tv_gift_surplus;
		public static int zt_tv_gift_deadline;
		public static int zt_btn_getgift;
		public static int zt_gift_gameicon_detail;
		public static int zt_tv_gift_name_detail;
		public static int zt_tv_gift_surplus_detail;
		public static int zt_tv_gift_deadline_detail;
		public static int zt_tv_back_detail;
		public static int zt_tv_gift_content_detail;
		/**
		 * The _port variant is a separate id from zt_btn_lookforgamecode and needs its own
		 * declaration.
		 */
		public static int zt_btn_lookforgamecode;
		public static int zt_tv_gift_getgift_detail;
		public static int zt_btn_lookforgamecode_port;
		public static int zt_tv_msg_account_detail;
		public static int zt_tv_msg_content_detail;
		public static int zt_tv_msg_from_detail;
		public static int zt_tv_msg_date_detail;
		public static int zt_tv_msg_back_detail;
		public static int zt_img_detail_gameicon;
		public static int zt_tv_detail_gamename;
		public static int zt_tv_detail_gameintroduce;
		public static int zt_img_detail_back;
		//zt_downloadgamesure.xml
		public static int zt_img_icon_suregame;
		public static int zt_tv_gamename_suregame;
		/**
		 * The spelling cencal is part of the id name; zt_exit_cencal further down follows the same
		 * spelling.
		 */
		public static int zt_download_cencal;
		public static int zt_download_sure;
		//zt_getgiftcode.xml
		public static int zt_relat_gifttitle;
		public static int zt_relat_giftcode;
		public static int zt_relat_getgift_getting;
		public static int zt_img_icon_giftdetail;
		public static int zt_giftname_detail;
		public static int zt_tv_giftcode;
		public static int zt_getgiftcode_copy;
		//zt_float_menu
		public static int zt_rl_float_layout;  
		public static int zt_rg_float_radiogroup;
		public static int zt_rbtn_float_homepage;
		public static int zt_rbtn_float_msg;
		public static int zt_rbtn_float_gift;
		public static int zt_rbtn_float_suggest;
		//zt_float_mark
		public static int img_floatwindows;
		//layout_web_recharge.xml
		public static int zt_web_recharge;
		public static int zt_webview_alipay_hint;
		//zt_float_menu_popupwindows_right
		public static int zt_rbtn_float_homepage_right;
		public static int zt_rbtn_float_msg_right;
		public static int zt_rbtn_float_gift_right;
		public static int zt_rbtn_float_suggest_right;
		//zt_float_menu_popupwindows_left
		public static int zt_rbtn_float_homepage_left;
		public static int zt_rbtn_float_msg_left;
		public static int zt_rbtn_float_gift_left;
		public static int zt_rbtn_float_suggest_left;
		public static int zt_rg_float_radiogroup_right;
		public static int zt_rg_float_radiogroup_left;
		
		/**
		 * The spelling contorl and the suffixes promtlayout and buttomlayout are part of the names
		 * and must match the declarations.
		 */
		public static int zt_contorl_center_promtlayout;
		public static int zt_contorl_center_inputlayout;
		public static int zt_contorl_center_clauselayout;
		public static int zt_contorl_center_buttomlayout;
		public static int zt_titlebar;
		/**
		 * Unprefixed id name, resolved exactly as written.
		 */
		public static int phone_binding;
		public static int game_specifiedmsglayout;
		public static int zt_exit_sure;//exit now
		/**
		 * Last id field; init assigns it last, but the values do not depend on that order.
		 */
		public static int zt_exit_cencal;//continue gameing
	}
		
		

	/**
	 * Resolves every field from the context's own package with one getIdentifier call each; a name
	 * the package lacks gives 0 silently and throws nothing, so a failed lookup shows up only when
	 * the field is used. Each call only reads the resource table, so calling init again with a
	 * context of the same package writes the same values back, e.g. zt_cancel gets the same int
	 * the package's generated R.string.zt_cancel holds.
	 */
	public static void init(Context context){
		// Only used for name lookups; resource IDs do not change with configuration, so a context
		// of any orientation or locale gives the same values.
		Resources res=context.getResources();
		// This is the package of the running application, not this Java package, so every name
		// below has to exist in that application's resource table.
		String packageName=context.getPackageName();
		//string type
		BelnemexR.string.zt_topbar_ret=res.getIdentifier("zt_topbar_ret", stringType, packageName);
		BelnemexR.string.zt_img_desc=res.getIdentifier("zt_img_desc", stringType, packageName);
		BelnemexR.string.zt_network_error=res.getIdentifier("zt_network_error", stringType, packageName);
		BelnemexR.string.zt_show_cancel=res.getIdentifier("zt_show_cancel", stringType, packageName);
		BelnemexR.string.zt_show_ensure=res.getIdentifier("zt_show_ensure", stringType, packageName);
		BelnemexR.string.zt_title_back=res.getIdentifier("zt_title_back", stringType, packageName);
		BelnemexR.string.zt_title_help=res.getIdentifier("zt_title_help", stringType, packageName);
		BelnemexR.string.zt_title_exit=res.getIdentifier("zt_title_exit", stringType, packageName);
		BelnemexR.string.zt_important_update=res.getIdentifier("zt_important_update", stringType, packageName);
		BelnemexR.string.zt_version_force_normal_2=res.getIdentifier("zt_version_force_normal_2", stringType, packageName);
		BelnemexR.string.zt_version_force_normal=res.getIdentifier("zt_version_force_normal", stringType, packageName);
		BelnemexR.string.zt_version_intro_normal_2=res.getIdentifier("zt_version_intro_normal_2", stringType, packageName);
		BelnemexR.string.zt_version_intro_normal=res.getIdentifier("zt_version_intro_normal", stringType, packageName);
		BelnemexR.string.zt_update_tip=res.getIdentifier("zt_update_tip", stringType, packageName);
		BelnemexR.string.zt_update_now=res.getIdentifier("zt_update_now", stringType, packageName);
		BelnemexR.string.zt_cancel=res.getIdentifier("zt_cancel", stringType, packageName);
		BelnemexR.string.zt_app_download_progress_1=res.getIdentifier("zt_app_download_progress_1", stringType, packageName);
		BelnemexR.string.zt_app_download_progress_2=res.getIdentifier("zt_app_download_progress_2", stringType, packageName);
		BelnemexR.string.zt_app_download_progress_3=res.getIdentifier("zt_app_download_progress_3", stringType, packageName);
		BelnemexR.string.zt_version_update_download_percent=res.getIdentifier("zt_version_update_download_percent", stringType, packageName);
		BelnemexR.string.zt_downapp_finish_instant=res.getIdentifier("zt_downapp_finish_instant", stringType, packageName);
		BelnemexR.string.zt_downapp_install_confirm_title=res.getIdentifier("zt_downapp_install_confirm_title", stringType, packageName);
		BelnemexR.string.zt_instant=res.getIdentifier("zt_instant", stringType, packageName);
		BelnemexR.string.zt_version_update_loaded=res.getIdentifier("zt_version_update_loaded", stringType, packageName);
		BelnemexR.string.zt_version_update_loading=res.getIdentifier("zt_version_update_loading", stringType, packageName);
		BelnemexR.string.zt_version_download_progress=res.getIdentifier("zt_version_download_progress", stringType, packageName);
		BelnemexR.string.zt_version_download_progress_2=res.getIdentifier("zt_version_download_progress_2", stringType, packageName);
		BelnemexR.string.zt_operation_frequently=res.getIdentifier("zt_operation_frequently", stringType, packageName);
		BelnemexR.string.zt_personal_center_bindphone_no=res.getIdentifier("zt_personal_center_bindphone_no", stringType, packageName);
		// Looks up the package's app_name string, whichever module supplies it.
		BelnemexR.string.app_name=res.getIdentifier("app_name", stringType, packageName);
		//array type
		BelnemexR.array.zt_alipay_choice=res.getIdentifier("zt_alipay_choice", stringArrayType, packageName);
		//style type
		BelnemexR.style.zt_AppTheme=res.getIdentifier("zt_AppTheme", styleType, packageName);
		BelnemexR.style.zt_LoginDialog=res.getIdentifier("zt_LoginDialog", styleType, packageName);
		BelnemexR.style.zt_login_input_area=res.getIdentifier("zt_login_input_area", styleType, packageName);
		BelnemexR.style.zt_help_1_level_style=res.getIdentifier("zt_help_1_level_style", styleType, packageName);
		BelnemexR.style.zt_help_2_level_style=res.getIdentifier("zt_help_2_level_style", styleType, packageName);
		BelnemexR.style.zt_help_3_level_style=res.getIdentifier("zt_help_3_level_style", styleType, packageName);
		BelnemexR.style.zt_pay_outer_area=res.getIdentifier("zt_pay_outer_area", styleType, packageName);
		BelnemexR.style.zt_pay_inner_area=res.getIdentifier("zt_pay_inner_area", styleType, packageName);
		BelnemexR.style.zt_pay_choice_view_style=res.getIdentifier("zt_pay_choice_view_style", styleType, packageName);
		BelnemexR.style.zt_pay_help_level_1=res.getIdentifier("zt_pay_help_level_1", styleType, packageName);
		BelnemexR.style.zt_pay_help_level_2=res.getIdentifier("zt_pay_help_level_2", styleType, packageName);
		BelnemexR.style.zt_pay_help_level_3=res.getIdentifier("zt_pay_help_level_3", styleType, packageName);
		BelnemexR.style.zt_title_text_style=res.getIdentifier("zt_title_text_style", styleType, packageName);
		BelnemexR.style.zt_title_btn_text_style=res.getIdentifier("zt_title_btn_text_style", styleType, packageName);
		BelnemexR.style.zt_content_text_style=res.getIdentifier("zt_content_text_style", styleType, packageName);
		BelnemexR.style.zt_pay_text_clause=res.getIdentifier("zt_pay_text_clause", styleType, packageName);
		BelnemexR.style.zt_pay_text_yellow=res.getIdentifier("zt_pay_text_yellow", styleType, packageName);
		BelnemexR.style.zt_pay_text_yellow_more=res.getIdentifier("zt_pay_text_yellow_more", styleType, packageName);
		BelnemexR.style.zt_option_edittext_style=res.getIdentifier("zt_option_edittext_style", styleType, packageName);
		BelnemexR.style.zt_option_textview_style=res.getIdentifier("zt_option_textview_style", styleType, packageName);
		BelnemexR.style.zt_option_margin_style=res.getIdentifier("zt_option_margin_style", styleType, packageName);
		BelnemexR.style.zt_option_item_margin_style=res.getIdentifier("zt_option_item_margin_style", styleType, packageName);
		BelnemexR.style.zt_textview_0=res.getIdentifier("zt_textview_0", styleType, packageName);
		BelnemexR.style.zt_popwindow_anim_style=res.getIdentifier("zt_popwindow_anim_style", styleType, packageName);
		//anim type
		BelnemexR.anim.zt_login_anim=res.getIdentifier("zt_login_anim", animType, packageName);
		//color type
		BelnemexR.color.zt_white=res.getIdentifier("zt_white", colorType, packageName);
		BelnemexR.color.zt_black=res.getIdentifier("zt_black", colorType, packageName);
		BelnemexR.color.zt_blue=res.getIdentifier("zt_blue", colorType, packageName);
		//dimen type
		BelnemexR.dimen.zt_margin_size=res.getIdentifier("zt_margin_size", dimenType, packageName);
		BelnemexR.dimen.zt_option_item_marginLeft=res.getIdentifier("zt_option_item_marginLeft", dimenType, packageName);
		BelnemexR.dimen.zt_register_agreement_text_size=res.getIdentifier("zt_register_agreement_text_size", dimenType, packageName);
		BelnemexR.dimen.zt_portrait_add_text_size=res.getIdentifier("zt_portrait_add_text_size", dimenType, packageName);
		BelnemexR.dimen.zt_option_margin_top=res.getIdentifier("zt_option_margin_top", dimenType, packageName);
		BelnemexR.dimen.zt_pay_tip_text_size=res.getIdentifier("zt_pay_tip_text_size", dimenType, packageName);
		BelnemexR.dimen.zt_platform_image_size=res.getIdentifier("zt_platform_image_size", dimenType, packageName);
		BelnemexR.dimen.zt_20=res.getIdentifier("zt_20", dimenType, packageName);
		//drawable type
		BelnemexR.drawable.zt_download_check_small=res.getIdentifier("zt_download_check_small", drawableType, packageName);
		BelnemexR.drawable.zt_gift_check_small=res.getIdentifier("zt_gift_check_small", drawableType, packageName);
		BelnemexR.drawable.zt_homepage_check_small=res.getIdentifier("zt_homepage_check_small", drawableType, packageName);
		BelnemexR.drawable.zt_msg_check_small=res.getIdentifier("zt_msg_check_small", drawableType, packageName);
		BelnemexR.drawable.zt_toolbar_normalbtn_right=res.getIdentifier("zt_toolbar_normalbtn_right", drawableType, packageName);
		BelnemexR.drawable.zt_toolbar_normalbtn_left=res.getIdentifier("zt_toolbar_normalbtn_left", drawableType, packageName);
		BelnemexR.drawable.zt_toolbar_normalbtn=res.getIdentifier("zt_toolbar_normalbtn", drawableType, packageName);
		BelnemexR.drawable.zt_popbackground_left=res.getIdentifier("zt_popbackground_left", drawableType, packageName);
		BelnemexR.drawable.zt_popbackground_right=res.getIdentifier("zt_popbackground_right", drawableType, packageName);
		BelnemexR.drawable.zt_homepage_check=res.getIdentifier("zt_homepage_check", drawableType, packageName);
		BelnemexR.drawable.zt_msg_check=res.getIdentifier("zt_msg_check", drawableType, packageName);
		BelnemexR.drawable.zt_gift_check=res.getIdentifier("zt_gift_check", drawableType, packageName);
		BelnemexR.drawable.zt_download_check=res.getIdentifier("zt_download_check", drawableType, packageName);
		// These unprefixed names are passed to getIdentifier exactly as written.
		BelnemexR.drawable.game2324_box_left=res.getIdentifier("game2324_box_left", drawableType, packageName);
		BelnemexR.drawable.game2324_box_right=res.getIdentifier("game2324_box_right", drawableType, packageName);
		// The resource name here carries the zt_ prefix while the field name does not.
		BelnemexR.drawable.toolbar_selectbtn=res.getIdentifier("zt_toolbar_selectbtn", drawableType, packageName);
		BelnemexR.drawable.menubackground_nor=res.getIdentifier("menubackground_nor", drawableType, packageName);
		// Fills the field declared with a space before its semicolon; the lookup name has no such
		// space.
		BelnemexR.drawable.zt_msg_notice =res.getIdentifier("zt_msg_notice", drawableType, packageName);
		BelnemexR.drawable.zt_msg_notice_already=res.getIdentifier("zt_msg_notice_already", drawableType, packageName);
		BelnemexR.drawable.zt_rbtn_bbs_selector=res.getIdentifier("zt_rbtn_bbs_selector", drawableType, packageName);
		BelnemexR.drawable.zt_rbtn_homepage_selector=res.getIdentifier("zt_rbtn_homepage_selector", drawableType, packageName);
		BelnemexR.drawable.zt_rbtn_gift_selector=res.getIdentifier("zt_rbtn_gift_selector", drawableType, packageName);
		BelnemexR.drawable.zt_rbtn_msg_selector=res.getIdentifier("zt_rbtn_msg_selector", drawableType, packageName);
		BelnemexR.drawable.zt_floatview_msg_nor=res.getIdentifier("zt_floatview_msg_nor", drawableType, packageName);
		BelnemexR.drawable.zt_floatview_homepage_nor=res.getIdentifier("zt_floatview_homepage_nor", drawableType, packageName);
		BelnemexR.drawable.zt_floatview_gift_nor=res.getIdentifier("zt_floatview_gift_nor", drawableType, packageName);
		BelnemexR.drawable.floatview_msg=res.getIdentifier("floatview_msg", drawableType, packageName);
		BelnemexR.drawable.zt_floatview_msg_check=res.getIdentifier("zt_floatview_msg_check", drawableType, packageName);
		BelnemexR.drawable.zt_floatview_gift_check=res.getIdentifier("zt_floatview_gift_check", drawableType, packageName);
		BelnemexR.drawable.homepage_check=res.getIdentifier("homepage_check", drawableType, packageName);
		BelnemexR.drawable.msg_check=res.getIdentifier("msg_check", drawableType, packageName);
		BelnemexR.drawable.zt_already_gotomsg=res.getIdentifier("zt_already_gotomsg", drawableType, packageName);
		BelnemexR.drawable.zt_gotomsg=res.getIdentifier("zt_gotomsg", drawableType, packageName);
		BelnemexR.drawable.zt_all_bg=res.getIdentifier("zt_all_bg", drawableType, packageName);
		BelnemexR.drawable.zt_background_xml=res.getIdentifier("zt_background_xml", drawableType, packageName);
		BelnemexR.drawable.zt_blue_bg=res.getIdentifier("zt_blue_bg", drawableType, packageName);
		BelnemexR.drawable.zt_blue_bg_press=res.getIdentifier("zt_blue_bg_press", drawableType, packageName);
		BelnemexR.drawable.zt_choice_item_bg=res.getIdentifier("zt_choice_item_bg", drawableType, packageName);
		BelnemexR.drawable.zt_choice_item_bg_select=res.getIdentifier("zt_choice_item_bg_select", drawableType, packageName);
		BelnemexR.drawable.zt_forget_know=res.getIdentifier("zt_forget_know", drawableType, packageName);
		BelnemexR.drawable.zt_forget_know_press=res.getIdentifier("zt_forget_know_press", drawableType, packageName);
		BelnemexR.drawable.zt_forget_know_selector=res.getIdentifier("zt_forget_know_selector", drawableType, packageName);
		BelnemexR.drawable.zt_game_detail=res.getIdentifier("zt_game_detail", drawableType, packageName);
		BelnemexR.drawable.zt_game_error_bg=res.getIdentifier("zt_game_error_bg", drawableType, packageName);
		BelnemexR.drawable.zt_game_face=res.getIdentifier("zt_game_face", drawableType, packageName);
		BelnemexR.drawable.zt_game_head=res.getIdentifier("zt_game_head", drawableType, packageName);
		BelnemexR.drawable.zt_green_bg=res.getIdentifier("zt_green_bg", drawableType, packageName);
		BelnemexR.drawable.zt_green_bg_press=res.getIdentifier("zt_green_bg_press", drawableType, packageName);
		BelnemexR.drawable.zt_input_bg=res.getIdentifier("zt_input_bg", drawableType, packageName);
		BelnemexR.drawable.zt_login_dropdown=res.getIdentifier("zt_login_dropdown", drawableType, packageName);
		BelnemexR.drawable.zt_login_dropdown_bg=res.getIdentifier("zt_login_dropdown_bg", drawableType, packageName);
		BelnemexR.drawable.zt_login_dropdown_icon=res.getIdentifier("zt_login_dropdown_icon", drawableType, packageName);
		BelnemexR.drawable.zt_login_dropdown_press=res.getIdentifier("zt_login_dropdown_press", drawableType, packageName);
		BelnemexR.drawable.zt_login_to_login=res.getIdentifier("zt_login_to_login", drawableType, packageName);
		BelnemexR.drawable.zt_login_to_login_press=res.getIdentifier("zt_login_to_login_press", drawableType, packageName);
		BelnemexR.drawable.zt_login_to_login_selector=res.getIdentifier("zt_login_to_login_selector", drawableType, packageName);
		BelnemexR.drawable.zt_login_to_register=res.getIdentifier("zt_login_to_register", drawableType, packageName);
		BelnemexR.drawable.zt_login_to_register_press=res.getIdentifier("zt_login_to_register_press", drawableType, packageName);
		BelnemexR.drawable.zt_login_to_register_selector=res.getIdentifier("zt_login_to_register_selector", drawableType, packageName);
		BelnemexR.drawable.zt_pass_horizontal_line=res.getIdentifier("zt_pass_horizontal_line", drawableType, packageName);
		BelnemexR.drawable.zt_pay_alipay_bgl=res.getIdentifier("zt_pay_alipay_bgl", drawableType, packageName);
		BelnemexR.drawable.zt_pay_ensure_btn=res.getIdentifier("zt_pay_ensure_btn", drawableType, packageName);
		BelnemexR.drawable.zt_pay_ensure_btn_bg=res.getIdentifier("zt_pay_ensure_btn_bg", drawableType, packageName);
		BelnemexR.drawable.zt_pay_ensure_btn_press=res.getIdentifier("zt_pay_ensure_btn_press", drawableType, packageName);
		BelnemexR.drawable.zt_progress_large=res.getIdentifier("zt_progress_large", drawableType, packageName);
		BelnemexR.drawable.zt_registerbox_off=res.getIdentifier("zt_registerbox_off", drawableType, packageName);
		BelnemexR.drawable.zt_registerbox_on=res.getIdentifier("zt_registerbox_on", drawableType, packageName);
		BelnemexR.drawable.zt_selector_blue=res.getIdentifier("zt_selector_blue", drawableType, packageName);
		BelnemexR.drawable.zt_selector_green=res.getIdentifier("zt_selector_green", drawableType, packageName);
		BelnemexR.drawable.zt_square_checkbox_button=res.getIdentifier("zt_square_checkbox_button", drawableType, packageName);
		// Fills drawable.zt_title_back; string.zt_title_back got its own value from the string
		// lookup with the same name.
		BelnemexR.drawable.zt_title_back=res.getIdentifier("zt_title_back", drawableType, packageName);
		BelnemexR.drawable.zt_title_back_bg=res.getIdentifier("zt_title_back_bg", drawableType, packageName);
		BelnemexR.drawable.zt_title_back_press=res.getIdentifier("zt_title_back_press", drawableType, packageName);
		BelnemexR.drawable.zt_title_bg=res.getIdentifier("zt_title_bg", drawableType, packageName);
		BelnemexR.drawable.zt_title_right=res.getIdentifier("zt_title_right", drawableType, packageName);
		BelnemexR.drawable.zt_title_right_bg=res.getIdentifier("zt_title_right_bg", drawableType, packageName);
		BelnemexR.drawable.zt_title_right_press=res.getIdentifier("zt_title_right_press", drawableType, packageName);
		BelnemexR.drawable.zt_top_close=res.getIdentifier("zt_top_close", drawableType, packageName);
		BelnemexR.drawable.zt_true=res.getIdentifier("zt_true", drawableType, packageName);
		BelnemexR.drawable.zt_xline=res.getIdentifier("zt_xline", drawableType, packageName);
		BelnemexR.drawable.zt_pay_upmp_port=res.getIdentifier("zt_pay_upmp_port", drawableType, packageName);
		BelnemexR.drawable.zt_inputlayoutbg=res.getIdentifier("zt_inputlayoutbg", drawableType, packageName);
		BelnemexR.drawable.zt_register_auto_selector=res.getIdentifier("zt_register_auto_selector", drawableType, packageName);
		BelnemexR.drawable.zt_choice_button=res.getIdentifier("zt_choice_button", drawableType, packageName);
		BelnemexR.drawable.zt_choice_card_input=res.getIdentifier("zt_choice_card_input", drawableType, packageName);
		BelnemexR.drawable.zt_choice_checked=res.getIdentifier("zt_choice_checked", drawableType, packageName);
		BelnemexR.drawable.zt_choice_default=res.getIdentifier("zt_choice_default", drawableType, packageName);
		BelnemexR.drawable.zt_choice_outer_bg=res.getIdentifier("zt_choice_outer_bg", drawableType, packageName);
		BelnemexR.drawable.zt_choice_prompt=res.getIdentifier("zt_choice_prompt", drawableType, packageName);
		BelnemexR.drawable.zt_history_dropdown_select=res.getIdentifier("zt_history_dropdown_select", drawableType, packageName);
		BelnemexR.drawable.zt_history_dropdown_user=res.getIdentifier("zt_history_dropdown_user", drawableType, packageName);
		BelnemexR.drawable.zt_login_bg=res.getIdentifier("zt_login_bg", drawableType, packageName);
		BelnemexR.drawable.zt_login_logo=res.getIdentifier("zt_login_logo", drawableType, packageName);
		// The drawable lookup for zt_login_remote; the id of the same name is filled further down
		// with idType.
		BelnemexR.drawable.zt_login_remote=res.getIdentifier("zt_login_remote", drawableType, packageName);
		BelnemexR.drawable.zt_pay_content_bg=res.getIdentifier("zt_pay_content_bg", drawableType, packageName);
		BelnemexR.drawable.zt_platform_logo=res.getIdentifier("zt_platform_logo", drawableType, packageName);
		BelnemexR.drawable.zt_service_tel=res.getIdentifier("zt_service_tel", drawableType, packageName);
		BelnemexR.drawable.zt_login_default_del=res.getIdentifier("zt_login_default_del", drawableType, packageName);
		BelnemexR.drawable.zt_progressdialog_bg=res.getIdentifier("zt_progressdialog_bg", drawableType, packageName);
		BelnemexR.drawable.zt_progressdialog_icon=res.getIdentifier("zt_progressdialog_icon", drawableType, packageName);
		BelnemexR.drawable.zt_flow_image=res.getIdentifier("zt_flow_image", drawableType, packageName);
		BelnemexR.drawable.zt_bbs_menu_top=res.getIdentifier("zt_bbs_menu_top", drawableType, packageName);
		BelnemexR.drawable.zt_bbs_menu_top_press=res.getIdentifier("zt_bbs_menu_top_press", drawableType, packageName);
		BelnemexR.drawable.zt_bbs_menu_mid=res.getIdentifier("zt_bbs_menu_mid", drawableType, packageName);
		BelnemexR.drawable.zt_bbs_menu_mid_press=res.getIdentifier("zt_bbs_menu_mid_press", drawableType, packageName);
		BelnemexR.drawable.zt_bbs_menu_bottom=res.getIdentifier("zt_bbs_menu_bottom", drawableType, packageName);
		BelnemexR.drawable.zt_bbs_menu_bottom_press=res.getIdentifier("zt_bbs_menu_bottom_press", drawableType, packageName);
		BelnemexR.drawable.zt_bbs_menu_top_selector=res.getIdentifier("zt_bbs_menu_top_selector", drawableType, packageName);
		BelnemexR.drawable.zt_bbs_menu_mid_selector=res.getIdentifier("zt_bbs_menu_mid_selector", drawableType, packageName);
		BelnemexR.drawable.zt_bbs_menu_bottom_selector=res.getIdentifier("zt_bbs_menu_bottom_selector", drawableType, packageName);
		BelnemexR.drawable.zt_bbs_logo=res.getIdentifier("zt_bbs_logo", drawableType, packageName);
		BelnemexR.drawable.zt_webview_goforward=res.getIdentifier("zt_webview_goforward", drawableType, packageName);
		BelnemexR.drawable.zt_webview_goback=res.getIdentifier("zt_webview_goback", drawableType, packageName);
		BelnemexR.drawable.zt_webview_goback_selector=res.getIdentifier("zt_webview_goback_selector", drawableType, packageName);
		BelnemexR.drawable.zt_webview_goforward_selector=res.getIdentifier("zt_webview_goforward_selector", drawableType, packageName);
		BelnemexR.drawable.zt_bbs_icon=res.getIdentifier("zt_bbs_icon", drawableType, packageName);
		BelnemexR.drawable.zt_password=res.getIdentifier("zt_password", drawableType, packageName);
		BelnemexR.drawable.zt_repeat_enter=res.getIdentifier("zt_repeat_enter", drawableType, packageName);
		BelnemexR.drawable.zt_pop_back=res.getIdentifier("zt_pop_back", drawableType, packageName);
		BelnemexR.drawable.zt_alipay_port=res.getIdentifier("zt_alipay_port", drawableType, packageName);
		BelnemexR.drawable.zt_checkbox_true=res.getIdentifier("zt_checkbox_true", drawableType, packageName);
		BelnemexR.drawable.zt_checkbox_false=res.getIdentifier("zt_checkbox_false", drawableType, packageName);
		BelnemexR.drawable.zt_checkbox_autologin=res.getIdentifier("zt_checkbox_autologin", drawableType, packageName);
		//layout type
		BelnemexR.layout.zt_service_floatwindow=res.getIdentifier("zt_service_floatwindow", layoutleType, packageName);
		BelnemexR.layout.zt_floatview_right_bg=res.getIdentifier("zt_floatview_right_bg", layoutleType, packageName);
		BelnemexR.layout.zt_floatview_left_bg=res.getIdentifier("zt_floatview_left_bg", layoutleType, packageName);
		BelnemexR.layout.zt_floatview_popumenu=res.getIdentifier("zt_floatview_popumenu", layoutleType, packageName);
		BelnemexR.layout.zt_getgiftcode_pop=res.getIdentifier("zt_getgiftcode_pop", layoutleType, packageName);
		BelnemexR.layout.zt_downloadgame_sure=res.getIdentifier("zt_downloadgame_sure", layoutleType, packageName);
		BelnemexR.layout.zt_personcenter_gameintroduce=res.getIdentifier("zt_personcenter_gameintroduce", layoutleType, packageName);
		BelnemexR.layout.zt_msg_fragment_detail=res.getIdentifier("zt_msg_fragment_detail", layoutleType, packageName);
		BelnemexR.layout.zt_gift_fragment_detail=res.getIdentifier("zt_gift_fragment_detail", layoutleType, packageName);
		BelnemexR.layout.zt_listview_fragment_personcenter_gift=res.getIdentifier("zt_listview_fragment_personcenter_gift", layoutleType, packageName);
		BelnemexR.layout.zt_notificationbar=res.getIdentifier("zt_notificationbar", layoutleType, packageName);
		BelnemexR.layout.zt_listview_fragment_personcenter_download=res.getIdentifier("zt_listview_fragment_personcenter_download", layoutleType, packageName);
		BelnemexR.layout.zt_listview_fragment_personcenter_msg=res.getIdentifier("zt_listview_fragment_personcenter_msg", layoutleType, packageName);
		BelnemexR.layout.zt_personcenter_msg_fragment=res.getIdentifier("zt_personcenter_msg_fragment", layoutleType, packageName);
		BelnemexR.layout.zt_personcenter_homepage_fragment=res.getIdentifier("zt_personcenter_homepage_fragment", layoutleType, packageName);
		BelnemexR.layout.zt_personcenter_gift_fragment=res.getIdentifier("zt_personcenter_gift_fragment", layoutleType, packageName);
		BelnemexR.layout.zt_personcenter_download_fragment=res.getIdentifier("zt_personcenter_download_fragment", layoutleType, packageName);
		BelnemexR.layout.zt_pay_gridview_item=res.getIdentifier("zt_pay_gridview_item", layoutleType, packageName);
		BelnemexR.layout.zt_account_register_quick=res.getIdentifier("zt_account_register_quick", layoutleType, packageName);
		BelnemexR.layout.zt_account_register_phone=res.getIdentifier("zt_account_register_phone", layoutleType, packageName);
		BelnemexR.layout.zt_forget_password=res.getIdentifier("zt_forget_password", layoutleType, packageName);
		BelnemexR.layout.zt_frame=res.getIdentifier("zt_frame", layoutleType, packageName);
		BelnemexR.layout.zt_game_content=res.getIdentifier("zt_game_content", layoutleType, packageName);
		BelnemexR.layout.zt_game_main=res.getIdentifier("zt_game_main", layoutleType, packageName);
		BelnemexR.layout.zt_login=res.getIdentifier("zt_login", layoutleType, packageName);
		BelnemexR.layout.zt_login_history_popup=res.getIdentifier("zt_login_history_popup", layoutleType, packageName);
		// Layout lookup for a name that was also resolved as a string earlier; the two fields hold
		// different IDs.
		BelnemexR.layout.zt_network_error=res.getIdentifier("zt_network_error", layoutleType, packageName);
		BelnemexR.layout.zt_pay_choice_money=res.getIdentifier("zt_pay_choice_money", layoutleType, packageName);
		BelnemexR.layout.zt_pay_frame=res.getIdentifier("zt_pay_frame", layoutleType, packageName);
		// Passes idType, so this layout field receives the value of an id named
		// zt_personcenter_frame, not that of a layout file.
		BelnemexR.layout.zt_personcenter_frame=res.getIdentifier("zt_personcenter_frame", idType, packageName);
		BelnemexR.layout.zt_pay_help=res.getIdentifier("zt_pay_help", layoutleType, packageName);
		BelnemexR.layout.zt_pay_help_3_item=res.getIdentifier("zt_pay_help_3_item", layoutleType, packageName);
		BelnemexR.layout.zt_pay_pass=res.getIdentifier("zt_pay_pass", layoutleType, packageName);
		BelnemexR.layout.zt_pay_intercept=res.getIdentifier("zt_pay_intercept", layoutleType, packageName);
		BelnemexR.layout.zt_progressdialog=res.getIdentifier("zt_progressdialog", layoutleType, packageName);
		BelnemexR.layout.zt_register=res.getIdentifier("zt_register", layoutleType, packageName);
		BelnemexR.layout.zt_register_title=res.getIdentifier("zt_register_title", layoutleType, packageName);
		BelnemexR.layout.zt_set_password=res.getIdentifier("zt_set_password", layoutleType, packageName);
		BelnemexR.layout.zt_show_home_menu=res.getIdentifier("zt_show_home_menu", layoutleType, packageName);
		BelnemexR.layout.zt_title_bar=res.getIdentifier("zt_title_bar", layoutleType, packageName);
		BelnemexR.layout.zt_webview_frame=res.getIdentifier("zt_webview_frame", layoutleType, packageName);
		BelnemexR.layout.zt_version_update=res.getIdentifier("zt_version_update", layoutleType, packageName);
		BelnemexR.layout.zt_personal_center=res.getIdentifier("zt_personal_center", layoutleType, packageName);
		BelnemexR.layout.zt_changepwd_layout=res.getIdentifier("zt_changepwd_layout", layoutleType, packageName);
		BelnemexR.layout.zt_bindingphone_layout=res.getIdentifier("zt_bindingphone_layout", layoutleType, packageName);
		BelnemexR.layout.zt_forgetpwd_layout=res.getIdentifier("zt_forgetpwd_layout", layoutleType, packageName);
		BelnemexR.layout.zt_pay_fragement_center=res.getIdentifier("zt_pay_fragement_center", layoutleType, packageName);
		BelnemexR.layout.zt_pay_fragement_kinds=res.getIdentifier("zt_pay_fragement_kinds", layoutleType, packageName);
		BelnemexR.layout.zt_pay_fragement_money=res.getIdentifier("zt_pay_fragement_money", layoutleType, packageName);
		BelnemexR.layout.zt_float_mark=res.getIdentifier("zt_float_mark", layoutleType, packageName);
		BelnemexR.layout.zt_float_menu=res.getIdentifier("zt_float_menu", layoutleType, packageName);
		BelnemexR.layout.zt_gamenotice=res.getIdentifier("zt_gamenotice", layoutleType, packageName);
		BelnemexR.layout.zt_web_recharge=res.getIdentifier("zt_web_recharge", layoutleType, packageName);
		// zt_exit_fragment is assigned here even though it is declared first in the layout class.
		BelnemexR.layout.zt_exit_fragment=res.getIdentifier("zt_exit_fragment", layoutleType, packageName);
		BelnemexR.layout.zt_ysdk_pay_fragment=res.getIdentifier("zt_ysdk_pay_fragment", layoutleType, packageName);
		//id type
		BelnemexR.id.zt_text_item=res.getIdentifier("zt_text_item", idType, packageName);
		BelnemexR.id.zt_account_register_account=res.getIdentifier("zt_account_register_account", idType, packageName);
		BelnemexR.id.zt_account_register_password=res.getIdentifier("zt_account_register_password", idType, packageName);
		BelnemexR.id.zt_account_register_is_agree=res.getIdentifier("zt_account_register_is_agree", idType, packageName);
		BelnemexR.id.zt_account_register_show_password=res.getIdentifier("zt_account_register_show_password", idType, packageName);
		BelnemexR.id.zt_register_button=res.getIdentifier("zt_register_button", idType, packageName);
		BelnemexR.id.zt_register_login_button=res.getIdentifier("zt_register_login_button", idType, packageName);
		BelnemexR.id.zt_register_phone_input_number=res.getIdentifier("zt_register_phone_input_number", idType, packageName);
		BelnemexR.id.zt_register_phone_input_code=res.getIdentifier("zt_register_phone_input_code", idType, packageName);
		BelnemexR.id.zt_register_phone_input_password=res.getIdentifier("zt_register_phone_input_password", idType, packageName);
		BelnemexR.id.zt_register_phone_verification_code=res.getIdentifier("zt_register_phone_verification_code", idType, packageName);
		BelnemexR.id.zt_register_phone_submit_regitser=res.getIdentifier("zt_register_phone_submit_regitser", idType, packageName);
		BelnemexR.id.zt_password_method_one=res.getIdentifier("zt_password_method_one", idType, packageName);
		BelnemexR.id.zt_password_method_two=res.getIdentifier("zt_password_method_two", idType, packageName);
		BelnemexR.id.zt_password_i_know=res.getIdentifier("zt_password_i_know", idType, packageName);
		BelnemexR.id.zt_topbar=res.getIdentifier("zt_topbar", idType, packageName);
		BelnemexR.id.zt_titlepanel=res.getIdentifier("zt_titlepanel", idType, packageName);
		BelnemexR.id.zt_content=res.getIdentifier("zt_content", idType, packageName);
		BelnemexR.id.zt_webview_title_bar=res.getIdentifier("zt_webview_title_bar", idType, packageName);
		// Id lookup for zt_game_main, separate from the layout lookup of the same name.
		BelnemexR.id.zt_game_main=res.getIdentifier("zt_game_main", idType, packageName);
		BelnemexR.id.zt_web_load_progress=res.getIdentifier("zt_web_load_progress", idType, packageName);
		BelnemexR.id.zt_game_error_layout=res.getIdentifier("zt_game_error_layout", idType, packageName);
		BelnemexR.id.zt_account_layout=res.getIdentifier("zt_account_layout", idType, packageName);
		BelnemexR.id.zt_account_login_account=res.getIdentifier("zt_account_login_account", idType, packageName);
		BelnemexR.id.zt_account_login_password=res.getIdentifier("zt_account_login_password", idType, packageName);
		BelnemexR.id.zt_account_login_more=res.getIdentifier("zt_account_login_more", idType, packageName);
		BelnemexR.id.zt_forget_password_layout=res.getIdentifier("zt_forget_password_layout", idType, packageName);
		BelnemexR.id.zt_login_forget_password=res.getIdentifier("zt_login_forget_password", idType, packageName);
		BelnemexR.id.zt_account_login_reg_tips=res.getIdentifier("zt_account_login_reg_tips", idType, packageName);
		BelnemexR.id.zt_account_login_reg=res.getIdentifier("zt_account_login_reg", idType, packageName);
		BelnemexR.id.zt_account_login_reg_phone=res.getIdentifier("zt_account_login_reg_phone", idType, packageName);
		BelnemexR.id.zt_account_login_log=res.getIdentifier("zt_account_login_log", idType, packageName);
		BelnemexR.id.zt_login_progress=res.getIdentifier("zt_login_progress", idType, packageName);
		BelnemexR.id.zt_login_remote=res.getIdentifier("zt_login_remote", idType, packageName);
		BelnemexR.id.zt_login_del_account=res.getIdentifier("zt_login_del_account", idType, packageName);
		BelnemexR.id.zt_login_del_password=res.getIdentifier("zt_login_del_password", idType, packageName);
		BelnemexR.id.zt_history_account=res.getIdentifier("zt_history_account", idType, packageName);
		BelnemexR.id.zt_account_is_select=res.getIdentifier("zt_account_is_select", idType, packageName);
		BelnemexR.id.zt_error_image=res.getIdentifier("zt_error_image", idType, packageName);
		BelnemexR.id.zt_error_desc=res.getIdentifier("zt_error_desc", idType, packageName);
		BelnemexR.id.zt_logout_account=res.getIdentifier("zt_logout_account", idType, packageName);
		BelnemexR.id.zt_current_account=res.getIdentifier("zt_current_account", idType, packageName);
		BelnemexR.id.zt_pay_title_bar_layout=res.getIdentifier("zt_pay_title_bar_layout", idType, packageName);
		BelnemexR.id.zt_alipayButton=res.getIdentifier("zt_alipayButton", idType, packageName);
		BelnemexR.id.zt_weChatButton=res.getIdentifier("zt_weChatButton", idType, packageName);
		BelnemexR.id.zt_upmpButton=res.getIdentifier("zt_upmpButton", idType, packageName);
		BelnemexR.id.zt_web_recharge_layout=res.getIdentifier("zt_web_recharge_layout", idType, packageName);
		BelnemexR.id.zt_show_exchange_rate_text=res.getIdentifier("zt_show_exchange_rate_text", idType, packageName);
		BelnemexR.id.zt_money_count=res.getIdentifier("zt_money_count", idType, packageName);
		BelnemexR.id.zt_money_unit=res.getIdentifier("zt_money_unit", idType, packageName);
		BelnemexR.id.zt_sure_button=res.getIdentifier("zt_sure_button", idType, packageName);
		BelnemexR.id.zt_personcenter_homepage=res.getIdentifier("zt_personcenter_homepage", idType, packageName);
		BelnemexR.id.zt_personcenter_msg=res.getIdentifier("zt_personcenter_msg", idType, packageName);
		BelnemexR.id.zt_personcenter_gift=res.getIdentifier("zt_personcenter_gift", idType, packageName);
		BelnemexR.id.zt_personcenter_bbs=res.getIdentifier("zt_personcenter_bbs", idType, packageName);
		BelnemexR.id.zt_frame_scroll=res.getIdentifier("zt_frame_scroll", idType, packageName);
		BelnemexR.id.zt_scrollview_pay_fragment=res.getIdentifier("zt_scrollview_pay_fragment", idType, packageName);
		BelnemexR.id.zt_help_scroll=res.getIdentifier("zt_help_scroll", idType, packageName);
		BelnemexR.id.zt_help_change=res.getIdentifier("zt_help_change", idType, packageName);
		BelnemexR.id.zt_icon_show_2=res.getIdentifier("zt_icon_show_2", idType, packageName);
		BelnemexR.id.zt_text_2=res.getIdentifier("zt_text_2", idType, packageName);
		BelnemexR.id.zt_icon_2=res.getIdentifier("zt_icon_2", idType, packageName);
		BelnemexR.id.zt_pay_help_3_item_tv=res.getIdentifier("zt_pay_help_3_item_tv", idType, packageName);
		// The name passed here is zt_pay_intercept_ok, which differs from the field name
		// zt_pay_intercept_okButtom.
		BelnemexR.id.zt_pay_intercept_okButtom=res.getIdentifier("zt_pay_intercept_ok", idType, packageName);
		BelnemexR.id.zt_pay_intercept_msg=res.getIdentifier("zt_pay_intercept_msg", idType, packageName);
		BelnemexR.id.zt_icon_show=res.getIdentifier("zt_icon_show", idType, packageName);
		BelnemexR.id.zt_text=res.getIdentifier("zt_text", idType, packageName);
		BelnemexR.id.zt_icon=res.getIdentifier("zt_icon", idType, packageName);
		BelnemexR.id.zt_pay_pass_exit=res.getIdentifier("zt_pay_pass_exit", idType, packageName);
		BelnemexR.id.zt_pay_success_tips=res.getIdentifier("zt_pay_success_tips", idType, packageName);
		BelnemexR.id.zt_pay_pass_show_result=res.getIdentifier("zt_pay_pass_show_result", idType, packageName);
		BelnemexR.id.zt_login_progress_dialog=res.getIdentifier("zt_login_progress_dialog", idType, packageName);
		BelnemexR.id.zt_login_remote_dialog=res.getIdentifier("zt_login_remote_dialog", idType, packageName);
		BelnemexR.id.zt_progressdialog_content=res.getIdentifier("zt_progressdialog_content", idType, packageName);
		// Id lookup for a name that also exists as a layout; the field gets the id value.
		BelnemexR.id.zt_account_register_quick=res.getIdentifier("zt_account_register_quick", idType, packageName);
		BelnemexR.id.zt_set_password_old=res.getIdentifier("zt_set_password_old", idType, packageName);
		BelnemexR.id.zt_set_password_new=res.getIdentifier("zt_set_password_new", idType, packageName);
		BelnemexR.id.zt_set_password_confirm=res.getIdentifier("zt_set_password_confirm", idType, packageName);
		BelnemexR.id.zt_home_game_guide=res.getIdentifier("zt_home_game_guide", idType, packageName);
		BelnemexR.id.zt_home_game_exchange=res.getIdentifier("zt_home_game_exchange", idType, packageName);
		BelnemexR.id.zt_home_feedback=res.getIdentifier("zt_home_feedback", idType, packageName);
		BelnemexR.id.zt_bbs_game_icon=res.getIdentifier("zt_bbs_game_icon", idType, packageName);
		BelnemexR.id.zt_title_bar_button_left=res.getIdentifier("zt_title_bar_button_left", idType, packageName);
		BelnemexR.id.zt_title_bar_title=res.getIdentifier("zt_title_bar_title", idType, packageName);
		BelnemexR.id.zt_title_bar_progressbar=res.getIdentifier("zt_title_bar_progressbar", idType, packageName);
		BelnemexR.id.zt_title_left_btn_id=res.getIdentifier("zt_title_left_btn_id", idType, packageName);
		BelnemexR.id.zt_title_progress_bar_id=res.getIdentifier("zt_title_progress_bar_id", idType, packageName);
		BelnemexR.id.zt_title_right_btn_id=res.getIdentifier("zt_title_right_btn_id", idType, packageName);
		BelnemexR.id.zt_title_txt_id=res.getIdentifier("zt_title_txt_id", idType, packageName);
		BelnemexR.id.zt_webview_goForward=res.getIdentifier("zt_webview_goForward", idType, packageName);
		BelnemexR.id.zt_webview_goBack=res.getIdentifier("zt_webview_goBack", idType, packageName);
		BelnemexR.id.zt_webview_control=res.getIdentifier("zt_webview_control", idType, packageName);
		BelnemexR.id.zt_bbs_game_name=res.getIdentifier("zt_bbs_game_name", idType, packageName);
		BelnemexR.id.zt_frame_service_tel=res.getIdentifier("zt_frame_service_tel", idType, packageName);
		BelnemexR.id.zt_webview_layout=res.getIdentifier("zt_webview_layout", idType, packageName);
		BelnemexR.id.zt_title=res.getIdentifier("zt_title", idType, packageName);
		// Id lookup for a name also resolved as a layout, zt_version_update.
		BelnemexR.id.zt_version_update=res.getIdentifier("zt_version_update", idType, packageName);
		BelnemexR.id.zt_progress_tip=res.getIdentifier("zt_progress_tip", idType, packageName);
		BelnemexR.id.zt_time=res.getIdentifier("zt_time", idType, packageName);
		BelnemexR.id.zt_personal_center_changebindphone_layout=res.getIdentifier("zt_personal_center_changebindphone_layout", idType, packageName);
		BelnemexR.id.zt_personal_center_changebindemail_layout=res.getIdentifier("zt_personal_center_changebindemail_layout", idType, packageName);
		BelnemexR.id.zt_personal_center_changebindphone_status=res.getIdentifier("zt_personal_center_changebindphone_status", idType, packageName);
		BelnemexR.id.zt_personal_center_changebindemail_status=res.getIdentifier("zt_personal_center_changebindemail_status", idType, packageName);
		BelnemexR.id.zt_personal_center_changepwd_layout=res.getIdentifier("zt_personal_center_changepwd_layout", idType, packageName);
		BelnemexR.id.zt_personal_center_persondata_layout=res.getIdentifier("zt_personal_center_persondata_layout", idType, packageName);
		BelnemexR.id.zt_changepwd_confirm_btn=res.getIdentifier("zt_changepwd_confirm_btn", idType, packageName);
		BelnemexR.id.zt_changepwd_confirm_pwd=res.getIdentifier("zt_changepwd_confirm_pwd", idType, packageName);
		BelnemexR.id.zt_changepwd_new_pwd=res.getIdentifier("zt_changepwd_new_pwd", idType, packageName);
		BelnemexR.id.zt_changepwd_old_pwd=res.getIdentifier("zt_changepwd_old_pwd", idType, packageName);
		BelnemexR.id.zt_bindingphone_code_btn=res.getIdentifier("zt_bindingphone_code_btn", idType, packageName);
		BelnemexR.id.zt_bindingphone_code_edit=res.getIdentifier("zt_bindingphone_code_edit", idType, packageName);
		BelnemexR.id.zt_bindingphone_phone_Btn=res.getIdentifier("zt_bindingphone_phone_Btn", idType, packageName);
		BelnemexR.id.zt_bindingphone_phone_edit=res.getIdentifier("zt_bindingphone_phone_edit", idType, packageName);
		BelnemexR.id.zt_bindingphone_tips=res.getIdentifier("zt_bindingphone_tips", idType, packageName);
		BelnemexR.id.zt_forgetpwd_account_edit=res.getIdentifier("zt_forgetpwd_account_edit", idType, packageName);
		BelnemexR.id.zt_forgetpwd_code_btn=res.getIdentifier("zt_forgetpwd_code_btn", idType, packageName);
		BelnemexR.id.zt_forgetpwd_code_edit=res.getIdentifier("zt_forgetpwd_code_edit", idType, packageName);
		BelnemexR.id.zt_forgetpwd_phone_btn=res.getIdentifier("zt_forgetpwd_phone_btn", idType, packageName);
		BelnemexR.id.zt_forgetpwd_phone_edit=res.getIdentifier("zt_forgetpwd_phone_edit", idType, packageName);
		BelnemexR.id.zt_pay_kinds=res.getIdentifier("zt_pay_kinds", idType, packageName);
		BelnemexR.id.zt_pay_money=res.getIdentifier("zt_pay_money", idType, packageName);
		BelnemexR.id.zt_pay_fragment_pay_money=res.getIdentifier("zt_pay_fragment_pay_money", idType, packageName);
		BelnemexR.id.zt_pay_fragment_pay_game=res.getIdentifier("zt_pay_fragment_pay_game", idType, packageName);
		BelnemexR.id.zt_pay_fragment_pay_account=res.getIdentifier("zt_pay_fragment_pay_account", idType, packageName);
		BelnemexR.id.zt_pay_account_layout=res.getIdentifier("zt_pay_account_layout", idType, packageName);
		BelnemexR.id.zt_pay_game_layout=res.getIdentifier("zt_pay_game_layout", idType, packageName);
		BelnemexR.id.zt_floatPersoncenter=res.getIdentifier("zt_floatPersoncenter", idType, packageName);
		BelnemexR.id.zt_floatClose=res.getIdentifier("zt_floatClose", idType, packageName);
		// Passes the unprefixed name exactly as the field is named.
		BelnemexR.id.layout_img_gamenotife=res.getIdentifier("layout_img_gamenotife", idType, packageName);
		BelnemexR.id.zt_img_gamenotife=res.getIdentifier("zt_img_gamenotife", idType, packageName);
		BelnemexR.id.zt_tv_noticetitle=res.getIdentifier("zt_tv_noticetitle", idType, packageName);
		BelnemexR.id.zt_img_closegamenotice=res.getIdentifier("zt_img_closegamenotice", idType, packageName);
		BelnemexR.id.zt_ll_login_progress=res.getIdentifier("zt_ll_login_progress", idType, packageName);
		BelnemexR.id.zt_personcenter_fragment=res.getIdentifier("zt_personcenter_fragment", idType, packageName);
		BelnemexR.id.zt_msg_img=res.getIdentifier("zt_msg_img", idType, packageName);
		BelnemexR.id.zt_tv_msg_title=res.getIdentifier("zt_tv_msg_title", idType, packageName);
		BelnemexR.id.zt_tv_msg_date=res.getIdentifier("zt_tv_msg_date", idType, packageName);
		BelnemexR.id.zt_msg_gotomsg=res.getIdentifier("zt_msg_gotomsg", idType, packageName);
		BelnemexR.id.zt_tv_msg_content=res.getIdentifier("zt_tv_msg_content", idType, packageName);
		BelnemexR.id.zt_listview_fragment_msg=res.getIdentifier("zt_listview_fragment_msg", idType, packageName);
		BelnemexR.id.zt_listview_fragment_download=res.getIdentifier("zt_listview_fragment_download", idType, packageName);
		BelnemexR.id.zt_img_gameicon=res.getIdentifier("zt_img_gameicon", idType, packageName);
		BelnemexR.id.zt_tv_gamename=res.getIdentifier("zt_tv_gamename", idType, packageName);
		BelnemexR.id.zt_tv_game_introduce=res.getIdentifier("zt_tv_game_introduce", idType, packageName);
		BelnemexR.id.zt_btn_download=res.getIdentifier("zt_btn_download", idType, packageName);
		BelnemexR.id.zt_tv_notify_percentum=res.getIdentifier("zt_tv_notify_percentum", idType, packageName);
		BelnemexR.id.zt_pb_notify=res.getIdentifier("zt_pb_notify", idType, packageName);
		BelnemexR.id.zt_tv_notify_apkname=res.getIdentifier("zt_tv_notify_apkname", idType, packageName);
		BelnemexR.id.zt_tv_notify_apklength=res.getIdentifier("zt_tv_notify_apklength", idType, packageName);
		BelnemexR.id.zt_tv_notify_speed=res.getIdentifier("zt_tv_notify_speed", idType, packageName);
		BelnemexR.id.zt_img_notify_gameicon=res.getIdentifier("zt_img_notify_gameicon", idType, packageName);
		BelnemexR.id.zt_rbtn_gift_allgift=res.getIdentifier("zt_rbtn_gift_allgift", idType, packageName);
		BelnemexR.id.zt_rbtn_gift_alreadygift=res.getIdentifier("zt_rbtn_gift_alreadygift", idType, packageName);
		BelnemexR.id.zt_ll_getgiftdata=res.getIdentifier("zt_ll_getgiftdata", idType, packageName);
		BelnemexR.id.zt_listview_fragment_gift=res.getIdentifier("zt_listview_fragment_gift", idType, packageName);
		BelnemexR.id.zt_gift_gameicon=res.getIdentifier("zt_gift_gameicon", idType, packageName);
		BelnemexR.id.zt_tv_gift_name=res.getIdentifier("zt_tv_gift_name", idType, packageName);
		BelnemexR.id.zt_tv_gift_surplus=res.getIdentifier("zt_tv_gift_surplus", idType, packageName);
		BelnemexR.id.zt_tv_gift_deadline=res.getIdentifier("zt_tv_gift_deadline", idType, packageName);
		BelnemexR.id.zt_btn_getgift=res.getIdentifier("zt_btn_getgift", idType, packageName);
		BelnemexR.id.zt_gift_gameicon_detail=res.getIdentifier("zt_gift_gameicon_detail", idType, packageName);
		BelnemexR.id.zt_tv_gift_name_detail=res.getIdentifier("zt_tv_gift_name_detail", idType, packageName);
		BelnemexR.id.zt_tv_gift_surplus_detail=res.getIdentifier("zt_tv_gift_surplus_detail", idType, packageName);
		BelnemexR.id.zt_tv_gift_deadline_detail=res.getIdentifier("zt_tv_gift_deadline_detail", idType, packageName);
		BelnemexR.id.zt_tv_back_detail=res.getIdentifier("zt_tv_back_detail", idType, packageName);
		BelnemexR.id.zt_tv_gift_content_detail=res.getIdentifier("zt_tv_gift_content_detail", idType, packageName);
		BelnemexR.id.zt_btn_lookforgamecode=res.getIdentifier("zt_btn_lookforgamecode", idType, packageName);
		BelnemexR.id.zt_tv_gift_getgift_detail=res.getIdentifier("zt_tv_gift_getgift_detail", idType, packageName);
		BelnemexR.id.zt_btn_lookforgamecode_port=res.getIdentifier("zt_btn_lookforgamecode_port", idType, packageName);
		BelnemexR.id.zt_tv_msg_account_detail=res.getIdentifier("zt_tv_msg_account_detail", idType, packageName);
		BelnemexR.id.zt_tv_msg_content_detail=res.getIdentifier("zt_tv_msg_content_detail", idType, packageName);
		BelnemexR.id.zt_tv_msg_from_detail=res.getIdentifier("zt_tv_msg_from_detail", idType, packageName);
		BelnemexR.id.zt_tv_msg_date_detail=res.getIdentifier("zt_tv_msg_date_detail", idType, packageName);
		BelnemexR.id.zt_tv_msg_back_detail=res.getIdentifier("zt_tv_msg_back_detail", idType, packageName);
		BelnemexR.id.zt_img_detail_gameicon=res.getIdentifier("zt_img_detail_gameicon", idType, packageName);
		BelnemexR.id.zt_tv_detail_gamename=res.getIdentifier("zt_tv_detail_gamename", idType, packageName);
		BelnemexR.id.zt_tv_detail_gameintroduce=res.getIdentifier("zt_tv_detail_gameintroduce", idType, packageName);
		BelnemexR.id.zt_img_detail_back=res.getIdentifier("zt_img_detail_back", idType, packageName);
		BelnemexR.id.zt_img_icon_suregame=res.getIdentifier("zt_img_icon_suregame", idType, packageName);
		BelnemexR.id.zt_tv_gamename_suregame=res.getIdentifier("zt_tv_gamename_suregame", idType, packageName);
		BelnemexR.id.zt_download_cencal=res.getIdentifier("zt_download_cencal", idType, packageName);
		BelnemexR.id.zt_download_sure=res.getIdentifier("zt_download_sure", idType, packageName);
		BelnemexR.id.zt_relat_gifttitle=res.getIdentifier("zt_relat_gifttitle", idType, packageName);
		BelnemexR.id.zt_relat_giftcode=res.getIdentifier("zt_relat_giftcode", idType, packageName);
		BelnemexR.id.zt_relat_getgift_getting=res.getIdentifier("zt_relat_getgift_getting", idType, packageName);
		BelnemexR.id.zt_img_icon_giftdetail=res.getIdentifier("zt_img_icon_giftdetail", idType, packageName);
		BelnemexR.id.zt_giftname_detail=res.getIdentifier("zt_giftname_detail", idType, packageName);
		BelnemexR.id.zt_tv_giftcode=res.getIdentifier("zt_tv_giftcode", idType, packageName);
		BelnemexR.id.zt_getgiftcode_copy=res.getIdentifier("zt_getgiftcode_copy", idType, packageName);
		BelnemexR.id.zt_rl_float_layout=res.getIdentifier("zt_rl_float_layout", idType, packageName);
		BelnemexR.id.zt_rg_float_radiogroup=res.getIdentifier("zt_rg_float_radiogroup", idType, packageName);
		BelnemexR.id.zt_rbtn_float_homepage=res.getIdentifier("zt_rbtn_float_homepage", idType, packageName);
		BelnemexR.id.zt_rbtn_float_msg=res.getIdentifier("zt_rbtn_float_msg", idType, packageName);
		BelnemexR.id.zt_rbtn_float_gift=res.getIdentifier("zt_rbtn_float_gift", idType, packageName);
		BelnemexR.id.zt_rbtn_float_suggest=res.getIdentifier("zt_rbtn_float_suggest", idType, packageName);
		BelnemexR.id.img_floatwindows=res.getIdentifier("img_floatwindows", idType, packageName);
		// Id lookup for zt_web_recharge; the layout of the same name was filled with layoutleType.
		BelnemexR.id.zt_web_recharge=res.getIdentifier("zt_web_recharge", idType, packageName);
		BelnemexR.id.zt_webview_alipay_hint=res.getIdentifier("zt_webview_alipay_hint", idType, packageName);
		BelnemexR.id.zt_rbtn_float_homepage_right=res.getIdentifier("zt_rbtn_float_homepage_right", idType, packageName);
		BelnemexR.id.zt_rbtn_float_msg_right=res.getIdentifier("zt_rbtn_float_msg_right", idType, packageName);
		BelnemexR.id.zt_rbtn_float_gift_right=res.getIdentifier("zt_rbtn_float_gift_right", idType, packageName);
		BelnemexR.id.zt_rbtn_float_suggest_right=res.getIdentifier("zt_rbtn_float_suggest_right", idType, packageName);
		BelnemexR.id.zt_rbtn_float_homepage_left=res.getIdentifier("zt_rbtn_float_homepage_left", idType, packageName);
		BelnemexR.id.zt_rbtn_float_msg_left=res.getIdentifier("zt_rbtn_float_msg_left", idType, packageName);
		BelnemexR.id.zt_rbtn_float_gift_left=res.getIdentifier("zt_rbtn_float_gift_left", idType, packageName);
		BelnemexR.id.zt_rbtn_float_suggest_left=res.getIdentifier("zt_rbtn_float_suggest_left", idType, packageName);
		BelnemexR.id.zt_rg_float_radiogroup_right=res.getIdentifier("zt_rg_float_radiogroup_right", idType, packageName);
		BelnemexR.id.zt_rg_float_radiogroup_left=res.getIdentifier("zt_rg_float_radiogroup_left", idType, packageName);
		BelnemexR.id.zt_contorl_center_promtlayout=res.getIdentifier("zt_contorl_center_promtlayout", idType, packageName);
		BelnemexR.id.zt_contorl_center_inputlayout=res.getIdentifier("zt_contorl_center_inputlayout", idType, packageName);
		BelnemexR.id.zt_contorl_center_clauselayout=res.getIdentifier("zt_contorl_center_clauselayout", idType, packageName);
		BelnemexR.id.zt_contorl_center_buttomlayout=res.getIdentifier("zt_contorl_center_buttomlayout", idType, packageName);
		BelnemexR.id.zt_titlebar=res.getIdentifier("zt_titlebar", idType, packageName);
		BelnemexR.id.phone_binding=res.getIdentifier("phone_binding", idType, packageName);
		BelnemexR.id.game_specifiedmsglayout=res.getIdentifier("game_specifiedmsglayout", idType, packageName);
		BelnemexR.id.zt_exit_sure=res.getIdentifier("zt_exit_sure", idType, packageName);
		// Last lookup; once it returns, every field declared above has had its one assignment.
		BelnemexR.id.zt_exit_cencal=res.getIdentifier("zt_exit_cencal", idType, packageName);
	}
	
	
	
}
