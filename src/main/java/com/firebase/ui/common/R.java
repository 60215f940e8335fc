package com.firebase.ui.common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130903399;
        public static final int fontProviderAuthority = 2130903402;
        public static final int fontProviderCerts = 2130903403;
        public static final int fontProviderFetchStrategy = 2130903404;
        public static final int fontProviderFetchTimeout = 2130903405;
        public static final int fontProviderPackage = 2130903406;
        public static final int fontProviderQuery = 2130903407;
        public static final int fontStyle = 2130903408;
        public static final int fontWeight = 2130903410;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034347;
        public static final int notification_icon_bg_color = 2131034348;
        public static final int ripple_material_light = 2131034360;
        public static final int secondary_text_default_material_light = 2131034362;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131100393;
        public static final int compat_button_inset_vertical_material = 2131100394;
        public static final int compat_button_padding_horizontal_material = 2131100395;
        public static final int compat_button_padding_vertical_material = 2131100396;
        public static final int compat_control_corner_material = 2131100397;
        public static final int notification_action_icon_size = 2131100671;
        public static final int notification_action_text_size = 2131100672;
        public static final int notification_big_circle_margin = 2131100673;
        public static final int notification_content_margin_start = 2131100674;
        public static final int notification_large_icon_height = 2131100675;
        public static final int notification_large_icon_width = 2131100676;
        public static final int notification_main_column_padding_top = 2131100677;
        public static final int notification_media_narrow_margin = 2131100678;
        public static final int notification_right_icon_size = 2131100679;
        public static final int notification_right_side_padding_top = 2131100680;
        public static final int notification_small_icon_background_padding = 2131100681;
        public static final int notification_small_icon_size_as_large = 2131100682;
        public static final int notification_subtext_size = 2131100683;
        public static final int notification_top_pad = 2131100684;
        public static final int notification_top_pad_large_text = 2131100685;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165424;
        public static final int notification_bg = 2131165425;
        public static final int notification_bg_low = 2131165426;
        public static final int notification_bg_low_normal = 2131165427;
        public static final int notification_bg_low_pressed = 2131165428;
        public static final int notification_bg_normal = 2131165429;
        public static final int notification_bg_normal_pressed = 2131165430;
        public static final int notification_icon_background = 2131165431;
        public static final int notification_template_icon_bg = 2131165432;
        public static final int notification_template_icon_low_bg = 2131165433;
        public static final int notification_tile_bg = 2131165434;
        public static final int notify_panel_notification_icon_bg = 2131165435;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296310;
        public static final int action_divider = 2131296312;
        public static final int action_image = 2131296313;
        public static final int action_text = 2131296319;
        public static final int actions = 2131296320;
        public static final int async = 2131296329;
        public static final int blocking = 2131296333;
        public static final int chronometer = 2131296386;
        public static final int forever = 2131296479;
        public static final int icon = 2131296497;
        public static final int icon_group = 2131296498;
        public static final int info = 2131296503;
        public static final int italic = 2131296505;
        public static final int line1 = 2131296563;
        public static final int line3 = 2131296564;
        public static final int normal = 2131296653;
        public static final int notification_background = 2131296654;
        public static final int notification_main_column = 2131296655;
        public static final int notification_main_column_container = 2131296656;
        public static final int right_icon = 2131296695;
        public static final int right_side = 2131296696;
        public static final int text = 2131296831;
        public static final int text2 = 2131296832;
        public static final int time = 2131296843;
        public static final int title = 2131296844;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361813;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492995;
        public static final int notification_action_tombstone = 2131492996;
        public static final int notification_template_custom_big = 2131493003;
        public static final int notification_template_icon_group = 2131493004;
        public static final int notification_template_part_chronometer = 2131493008;
        public static final int notification_template_part_time = 2131493009;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755222;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820898;
        public static final int TextAppearance_Compat_Notification_Info = 2131820899;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820901;
        public static final int TextAppearance_Compat_Notification_Time = 2131820904;
        public static final int TextAppearance_Compat_Notification_Title = 2131820906;
        public static final int Widget_Compat_NotificationActionContainer = 2131821129;
        public static final int Widget_Compat_NotificationActionText = 2131821130;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903399, 2130903408, 2130903409, 2130903410, 2130903807};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
