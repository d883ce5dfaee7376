package androidx.core;

public final class R {

	private R() {
	}

	public static final class attr {

		private attr() {
		}

		public final static int alpha = 2130771969;
		public final static int font = 2130771972;
		public final static int fontProviderAuthority = 2130771973;
		public final static int fontProviderCerts = 2130771974;
		public final static int fontProviderFetchStrategy = 2130771975;
		public final static int fontProviderFetchTimeout = 2130771976;
		public final static int fontProviderPackage = 2130771977;
		public final static int fontProviderQuery = 2130771978;
		public final static int fontStyle = 2130771979;
		public final static int fontVariationSettings = 2130771980;
		public final static int fontWeight = 2130771981;
		public final static int ttcIndex = 2130772004;
	}

	public static final class color {

		private color() {
		}

		public final static int notification_action_color_filter = 2130837599;
		public final static int notification_icon_bg_color = 2130837600;
		public final static int ripple_material_light = 2130837601;
		public final static int secondary_text_default_material_light = 2130837602;
	}

	public static final class dimen {

		private dimen() {
		}

		public final static int compat_button_inset_horizontal_material = 2130903040;
		public final static int compat_button_inset_vertical_material = 2130903041;
		public final static int compat_button_padding_horizontal_material = 2130903042;
		public final static int compat_button_padding_vertical_material = 2130903043;
		public final static int compat_control_corner_material = 2130903044;
		public final static int compat_notification_large_icon_max_height = 2130903045;
		public final static int compat_notification_large_icon_max_width = 2130903046;
		public final static int notification_action_icon_size = 2130903140;
		public final static int notification_action_text_size = 2130903141;
		public final static int notification_big_circle_margin = 2130903142;
		public final static int notification_content_margin_start = 2130903143;
		public final static int notification_large_icon_height = 2130903144;
		public final static int notification_large_icon_width = 2130903145;
		public final static int notification_main_column_padding_top = 2130903146;
		public final static int notification_media_narrow_margin = 2130903147;
		public final static int notification_right_icon_size = 2130903148;
		public final static int notification_right_side_padding_top = 2130903149;
		public final static int notification_small_icon_background_padding = 2130903150;
		public final static int notification_small_icon_size_as_large = 2130903151;
		public final static int notification_subtext_size = 2130903152;
		public final static int notification_top_pad = 2130903153;
		public final static int notification_top_pad_large_text = 2130903154;
	}

	public static final class drawable {

		private drawable() {
		}

		public final static int notification_action_background = 2130968635;
		public final static int notification_bg = 2130968636;
		public final static int notification_bg_low = 2130968637;
		public final static int notification_bg_low_normal = 2130968638;
		public final static int notification_bg_low_pressed = 2130968639;
		public final static int notification_bg_normal = 2130968640;
		public final static int notification_bg_normal_pressed = 2130968641;
		public final static int notification_icon_background = 2130968642;
		public final static int notification_template_icon_bg = 2130968643;
		public final static int notification_template_icon_low_bg = 2130968644;
		public final static int notification_tile_bg = 2130968645;
		public final static int notify_panel_notification_icon_bg = 2130968646;
	}

	public static final class id {

		private id() {
		}

		public final static int action_container = 2131034115;
		public final static int action_divider = 2131034116;
		public final static int action_image = 2131034117;
		public final static int action_text = 2131034118;
		public final static int actions = 2131034119;
		public final static int async = 2131034131;
		public final static int blocking = 2131034134;
		public final static int chronometer = 2131034145;
		public final static int forever = 2131034157;
		public final static int icon = 2131034228;
		public final static int icon_group = 2131034229;
		public final static int info = 2131034230;
		public final static int italic = 2131034231;
		public final static int line1 = 2131034235;
		public final static int line3 = 2131034236;
		public final static int normal = 2131034246;
		public final static int notification_background = 2131034247;
		public final static int notification_main_column = 2131034248;
		public final static int notification_main_column_container = 2131034249;
		public final static int right_icon = 2131034257;
		public final static int right_side = 2131034258;
		public final static int tag_transition_group = 2131034267;
		public final static int tag_unhandled_key_event_manager = 2131034268;
		public final static int tag_unhandled_key_listeners = 2131034269;
		public final static int text = 2131034270;
		public final static int text2 = 2131034271;
		public final static int time = 2131034275;
		public final static int title = 2131034276;
	}

	public static final class integer {

		private integer() {
		}

		public final static int status_bar_notification_info_maxnum = 2131099648;
	}

	public static final class layout {

		private layout() {
		}

		public final static int notification_action = 2131165222;
		public final static int notification_action_tombstone = 2131165223;
		public final static int notification_template_custom_big = 2131165224;
		public final static int notification_template_icon_group = 2131165225;
		public final static int notification_template_part_chronometer = 2131165226;
		public final static int notification_template_part_time = 2131165227;
	}

	public static final class string {

		private string() {
		}

		public final static int status_bar_notification_info_overflow = 2131427486;
	}

	public static final class style {

		private style() {
		}

		public final static int TextAppearance_Compat_Notification = 2131492875;
		public final static int TextAppearance_Compat_Notification_Info = 2131492876;
		public final static int TextAppearance_Compat_Notification_Line2 = 2131492877;
		public final static int TextAppearance_Compat_Notification_Time = 2131492878;
		public final static int TextAppearance_Compat_Notification_Title = 2131492879;
		public final static int Widget_Compat_NotificationActionContainer = 2131492880;
		public final static int Widget_Compat_NotificationActionText = 2131492881;
	}

	public static final class styleable {

		private styleable() {
		}

		public final static int[] ColorStateListItem = { 16843173, 16843551,
				2130771969 };
		public final static int ColorStateListItem_alpha = 2;
		public final static int ColorStateListItem_android_alpha = 1;
		public final static int ColorStateListItem_android_color = 0;
		public final static int[] FontFamily = { 2130771973, 2130771974,
				2130771975, 2130771976, 2130771977, 2130771978 };
		public final static int FontFamilyFont_android_font = 0;
		public final static int FontFamilyFont_android_fontStyle = 2;
		public final static int FontFamilyFont_android_fontVariationSettings = 4;
		public final static int FontFamilyFont_android_fontWeight = 1;
		public final static int FontFamilyFont_android_ttcIndex = 3;
		public final static int FontFamilyFont_font = 5;
		public final static int FontFamilyFont_fontStyle = 6;
		public final static int FontFamilyFont_fontVariationSettings = 7;
		public final static int FontFamilyFont_fontWeight = 8;
		public final static int FontFamilyFont_ttcIndex = 9;
		public final static int[] FontFamilyFont = { 16844082, 16844083,
				16844095, 16844143, 16844144, 2130771972, 2130771979,
				2130771980, 2130771981, 2130772004 };
		public final static int FontFamily_fontProviderAuthority = 0;
		public final static int FontFamily_fontProviderCerts = 1;
		public final static int FontFamily_fontProviderFetchStrategy = 2;
		public final static int FontFamily_fontProviderFetchTimeout = 3;
		public final static int FontFamily_fontProviderPackage = 4;
		public final static int FontFamily_fontProviderQuery = 5;
		public final static int[] GradientColor = { 16843165, 16843166,
				16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
				16844048, 16844049, 16844050, 16844051 };
		public final static int[] GradientColorItem = { 16843173, 16844052 };
		public final static int GradientColorItem_android_color = 0;
		public final static int GradientColorItem_android_offset = 1;
		public final static int GradientColor_android_centerColor = 7;
		public final static int GradientColor_android_centerX = 3;
		public final static int GradientColor_android_centerY = 4;
		public final static int GradientColor_android_endColor = 1;
		public final static int GradientColor_android_endX = 10;
		public final static int GradientColor_android_endY = 11;
		public final static int GradientColor_android_gradientRadius = 5;
		public final static int GradientColor_android_startColor = 0;
		public final static int GradientColor_android_startX = 8;
		public final static int GradientColor_android_startY = 9;
		public final static int GradientColor_android_tileMode = 6;
		public final static int GradientColor_android_type = 2;
	}
}
