package com.pridaria.swipe;

public final class R {
    public static final class anim {
        public static final int animation1=0x7f040000;
        public static final int slide_in_from_bottom=0x7f040001;
        public static final int slide_in_from_top=0x7f040002;
        public static final int slide_out_to_bottom=0x7f040003;
        public static final int slide_out_to_top=0x7f040004;
    }
    public static final class array {
        public static final int hotspot=0x7f0b0002;
        public static final int position=0x7f0b0000;
        public static final int positionValues=0x7f0b0001;
        public static final int theme=0x7f0b0003;
        public static final int theme_val=0x7f0b0004;
    }
    public static final class attr {
        public static final int behindOffset=0x7f010003;
        public static final int fadeDegree=0x7f01000b;
        public static final int fadeEnabled=0x7f01000a;
        public static final int behindWidth=0x7f010004;
        public static final int behindScrollScale=0x7f010005;
        public static final int touchModeAbove=0x7f010006;
        public static final int touchModeBehind=0x7f010007;
        public static final int shadowDrawable=0x7f010008;
        public static final int shadowWidth=0x7f010009;
        public static final int mode=0x7f010000;
        public static final int selectorEnabled=0x7f01000c;
        public static final int selectorDrawable=0x7f01000d;
        public static final int viewBehind=0x7f010002;
        public static final int viewAbove=0x7f010001;
    }
    public static final class dimen {
        public static final int ambilwarna_hsvHeight=0x7f080002;
        public static final int ambilwarna_hsvWidth=0x7f080003;
        public static final int ambilwarna_hueWidth=0x7f080004;
        public static final int ambilwarna_spacer=0x7f080005;
        public static final int preference_fragment_padding_bottom=0x7f080000;
        public static final int preference_fragment_padding_side=0x7f080001;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int add_button_background=0x7f020001;
        public static final int add_button_selected_background=0x7f020002;
        public static final int add_button_selector=0x7f020003;
        public static final int airplane=0x7f020004;
        public static final int ambilwarna_arrow_down=0x7f020005;
        public static final int ambilwarna_arrow_right=0x7f020006;
        public static final int ambilwarna_cursor=0x7f020007;
        public static final int ambilwarna_hue=0x7f020008;
        public static final int ambilwarna_target=0x7f020009;
        public static final int apn=0x7f02000a;
        public static final int back1=0x7f02000b;
        public static final int bluetooth=0x7f02000c;
        public static final int brightness=0x7f02000d;
        public static final int delete=0x7f02000e;
        public static final int gps=0x7f02000f;
        public static final int help_1=0x7f020010;
        public static final int help_2=0x7f020011;
        public static final int hss=0x7f020012;
        public static final int indicator=0x7f020013;
        public static final int launcher_1=0x7f020014;
        public static final int launcher_2=0x7f020015;
        public static final int left=0x7f020016;
        public static final int listbackground=0x7f020017;
        public static final int radial=0x7f020018;
        public static final int resize=0x7f020019;
        public static final int right=0x7f02001a;
        public static final int splash=0x7f02001b;
        public static final int swipe=0x7f02001c;
        public static final int volume=0x7f02001d;
        public static final int wheel_bg=0x7f02001e;
        public static final int wheel_val=0x7f02001f;
        public static final int wifi=0x7f020020;
        public static final int wifi_h=0x7f020021;
    }
    public static final class id {
        public static final int about=0x7f07004d;
        public static final int add_button=0x7f070006;
        public static final int ambilwarna_cursor=0x7f07000b;
        public static final int ambilwarna_dialogView=0x7f070007;
        public static final int ambilwarna_pref_widget_kotak=0x7f070010;
        public static final int ambilwarna_state=0x7f07000d;
        public static final int ambilwarna_target=0x7f07000c;
        public static final int ambilwarna_viewContainer=0x7f070008;
        public static final int ambilwarna_viewHue=0x7f07000a;
        public static final int ambilwarna_viewSatBri=0x7f070009;
        public static final int ambilwarna_warnaBaru=0x7f07000f;
        public static final int ambilwarna_warnaLama=0x7f07000e;
        public static final int back=0x7f070049;
        public static final int back_button=0x7f07003e;
        public static final int button1=0x7f07001d;
        public static final int button2=0x7f070039;
        public static final int buttonR=0x7f07002f;
        public static final int button_bar=0x7f07003d;
        public static final int cancel=0x7f070047;
        public static final int checkBox=0x7f070011;
        public static final int colorView=0x7f070036;
        public static final int exit=0x7f07004e;
        public static final int fl=0x7f070019;
        public static final int frame1=0x7f07003a;
        public static final int fullscreen=0x7f070003;
        public static final int gridview=0x7f070020;
        public static final int help_fragment=0x7f070021;
        public static final int help_stub=0x7f070022;
        public static final int hotspot_settings_s=0x7f070026;
        public static final int hotspots_remaining=0x7f070015;
        public static final int icon=0x7f070012;
        public static final int imageView1=0x7f07001b;
        public static final int imageView2=0x7f07001c;
        public static final int included=0x7f070018;
        public static final int inflated_help=0x7f070023;
        public static final int invisibleMode=0x7f07003c;
        public static final int left=0x7f070000;
        public static final int linear=0x7f070034;
        public static final int listView1=0x7f070016;
        public static final int mainLinear=0x7f070014;
        public static final int margin=0x7f070002;
        public static final int menu_settings=0x7f070048;
        public static final int next=0x7f07004a;
        public static final int next_button=0x7f070040;
        public static final int ok=0x7f070046;
        public static final int parallel=0x7f07002c;
        public static final int perpendicular=0x7f07002d;
        public static final int pro=0x7f07004c;
        public static final int radioText=0x7f07002a;
        public static final int rate=0x7f070017;
        public static final int right=0x7f070001;
        public static final int scrollView1=0x7f070027;
        public static final int seekBar1=0x7f070031;
        public static final int seekBar2=0x7f070033;
        public static final int seekBar5=0x7f070038;
        public static final int selected_view=0x7f070004;
        public static final int serv_stat=0x7f07003b;
        public static final int settings=0x7f07004b;
        public static final int settings_fragment=0x7f070041;
        public static final int settings_inflated=0x7f070043;
        public static final int settings_stub=0x7f070042;
        public static final int skip_button=0x7f07003f;
        public static final int slidingmenumain=0x7f070044;
        public static final int swipeMode=0x7f07002b;
        public static final int switch1=0x7f070024;
        public static final int text=0x7f070013;
        public static final int textView1=0x7f070005;
        public static final int textView10=0x7f070037;
        public static final int textView2=0x7f07001a;
        public static final int textView3=0x7f07001e;
        public static final int textView4=0x7f07001f;
        public static final int textView4R=0x7f07002e;
        public static final int textView5=0x7f070030;
        public static final int textView6=0x7f070032;
        public static final int textView9=0x7f070035;
        public static final int toggleButton1=0x7f070025;
        public static final int trans=0x7f070045;
        public static final int type=0x7f070028;
        public static final int typeLayout=0x7f070029;
    }
    public static final class integer {
        public static final int preference_fragment_scrollbarStyle=0x7f090000;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int add_hotspot_layout=0x7f030001;
        public static final int ambilwarna_dialog=0x7f030002;
        public static final int ambilwarna_pref_widget=0x7f030003;
        public static final int app_launcher_help=0x7f030004;
        public static final int as_help=0x7f030005;
        public static final int container=0x7f030006;
        public static final int customize=0x7f030007;
        public static final int first=0x7f030008;
        public static final int general_help=0x7f030009;
        public static final int grid=0x7f03000a;
        public static final int help=0x7f03000b;
        public static final int help_fragment=0x7f03000c;
        public static final int help_stub=0x7f03000d;
        public static final int hotspot_container=0x7f03000e;
        public static final int hotspot_list_container=0x7f03000f;
        public static final int hotspot_settings=0x7f030010;
        public static final int hotspot_settings_support=0x7f030011;
        public static final int hsa=0x7f030012;
        public static final int hss_help=0x7f030013;
        public static final int main_options=0x7f030014;
        public static final int position=0x7f030015;
        public static final int preference_list_fragment=0x7f030016;
        public static final int settings_fragment=0x7f030017;
        public static final int settings_stub=0x7f030018;
        public static final int slidingmenumain=0x7f030019;
        public static final int splash=0x7f03001a;
        public static final int wheel=0x7f03001b;
        public static final int widget_help=0x7f03001c;
    }
    public static final class menu {
        public static final int action=0x7f0d0000;
        public static final int activity_adjuster=0x7f0d0001;
        public static final int config=0x7f0d0002;
        public static final int menu=0x7f0d0003;
    }
    public static final class raw {
        public static final int s1=0x7f060000;
        public static final int turn_off=0x7f060001;
        public static final int turn_on=0x7f060002;
    }
    public static final class string {
        public static final int about=0x7f0a000a;
        public static final int about_2=0x7f0a000b;
        public static final int about_3=0x7f0a000c;
        public static final int app_launcher_1=0x7f0a000e;
        public static final int app_launcher_2=0x7f0a000f;
        public static final int app_launcher_3=0x7f0a0012;
        public static final int app_name=0x7f0a0003;
        public static final int back_button_label=0x7f0a0000;
        public static final int general_1=0x7f0a0007;
        public static final int general_2=0x7f0a0008;
        public static final int general_3=0x7f0a0009;
        public static final int general_4=0x7f0a0015;
        public static final int general_5=0x7f0a0016;
        public static final int hss_1=0x7f0a000d;
        public static final int indicator_off_text=0x7f0a0006;
        public static final int indicator_on_text=0x7f0a0005;
        public static final int menu_settings=0x7f0a0004;
        public static final int next_button_label=0x7f0a0001;
        public static final int settings_help_1=0x7f0a0013;
        public static final int skip_button_label=0x7f0a0002;
        public static final int welcome=0x7f0a0014;
        public static final int widget_help_1=0x7f0a0010;
        public static final int widget_help_2=0x7f0a0011;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0001;
        public static final int AppTheme=0x7f0c0002;
        public static final int dial=0x7f0c0000;
        public static final int verticalTextStyle=0x7f0c0003;
    }
    public static final class styleable {
        public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
            0x7f01000c, 0x7f01000d
        };
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
    }
    public static final class xml {
        public static final int settings=0x7f050000;
    }
}
