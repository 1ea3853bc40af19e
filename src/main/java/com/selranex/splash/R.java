package com.selranex.splash;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int edit_txt_color = 0x7f050000;

		public static final int headings = 0x7f050001;

	}

	public static final class drawable {
		public static final int act = 0x7f020000;

		public static final int active1 = 0x7f020001;

		public static final int active2 = 0x7f020002;

		public static final int activeinfo = 0x7f020003;

		public static final int b_active1 = 0x7f020004;

		public static final int b_active2 = 0x7f020005;

		public static final int back_ground = 0x7f020006;

		public static final int bg = 0x7f020007;

		public static final int c_icon = 0x7f020008;

		public static final int checkbox = 0x7f020009;

		public static final int checkbox_with_tick = 0x7f02000a;

		public static final int close = 0x7f02000b;

		public static final int h = 0x7f02000c;

		public static final int hh = 0x7f02000d;

		public static final int ic_launcher = 0x7f02000e;

		public static final int info = 0x7f02000f;

		public static final int list_bg = 0x7f020010;

		public static final int login_bg = 0x7f020011;

		public static final int login_heaading = 0x7f020012;

		public static final int login_heading = 0x7f020013;

		public static final int logout = 0x7f020014;

		public static final int mobi_l = 0x7f020015;

		public static final int mobi_web = 0x7f020016;

		public static final int jaltanex_navigation = 0x7f020017;

		public static final int nav = 0x7f020018;

		public static final int navigation = 0x7f020019;

		public static final int navigation2 = 0x7f02001a;

		public static final int p_icon = 0x7f02001b;

		public static final int powerd = 0x7f02001c;

		public static final int powerd_l = 0x7f02001d;

		public static final int project_list = 0x7f02001e;

		public static final int sign_in_button = 0x7f02001f;

		public static final int slide1 = 0x7f020020;

		public static final int slide2 = 0x7f020021;

		public static final int slide3 = 0x7f020022;

		public static final int slide4 = 0x7f020023;

		public static final int slide5 = 0x7f020024;

		public static final int slide6 = 0x7f020025;

		public static final int splash = 0x7f020026;

		public static final int start = 0x7f020027;

		public static final int trans_jaltanex = 0x7f020028;

		public static final int web_banner = 0x7f020029;

	}

	public static final class id {
		public static final int P_name = 0x7f060023;

		public static final int chart_id = 0x7f060008;

		public static final int chart_list_view = 0x7f060006;

		public static final int charts = 0x7f060024;

		public static final int close = 0x7f060011;

		public static final int countries_name = 0x7f06000f;

		public static final int country_list_view = 0x7f06000d;

		public static final int flags = 0x7f06000a;

		public static final int fulllayout = 0x7f060025;

		public static final int imageButton1 = 0x7f06001c;

		public static final int imageLogo = 0x7f060002;

		public static final int imageView1 = 0x7f060001;

		public static final int imageView2 = 0x7f060004;

		public static final int imageView3 = 0x7f060007;

		public static final int imageView4 = 0x7f060017;

		public static final int info = 0x7f06001d;

		public static final int login_bg = 0x7f060012;

		public static final int mile_stone = 0x7f06000c;

		public static final int myfivepanelpager = 0x7f060010;

		public static final int no_check = 0x7f060018;

		public static final int out_id = 0x7f060003;

		public static final int p_charts = 0x7f06000b;

		public static final int pass_txt = 0x7f060016;

		public static final int project_id = 0x7f060022;

		public static final int project_list_view = 0x7f060021;

		public static final int relativeLayout1 = 0x7f060000;

		public static final int relativeLayout2 = 0x7f06001f;

		public static final int sign_in_btn = 0x7f060013;

		public static final int textView1 = 0x7f06000e;

		public static final int textView2 = 0x7f060009;

		public static final int textView3 = 0x7f060005;

		public static final int textView4 = 0x7f06001a;

		public static final int textView5 = 0x7f06001b;

		public static final int tick_check = 0x7f060019;

		public static final int user_name_tv = 0x7f060014;

		public static final int user_txt = 0x7f060015;

		public static final int webView1 = 0x7f060020;

		public static final int webrelative = 0x7f06001e;

	}

	public static final class layout {
		public static final int chart_list = 0x7f030000;

		public static final int chart_row = 0x7f030001;

		public static final int country_list = 0x7f030002;

		public static final int country_row = 0x7f030003;

		public static final int farleft = 0x7f030004;

		public static final int farright = 0x7f030005;

		public static final int intro = 0x7f030006;

		public static final int last = 0x7f030007;

		public static final int left = 0x7f030008;

		public static final int login = 0x7f030009;

		public static final int main = 0x7f03000a;

		public static final int middle = 0x7f03000b;

		public static final int newview = 0x7f03000c;

		public static final int project_list = 0x7f03000d;

		public static final int project_row = 0x7f03000e;

		public static final int right = 0x7f03000f;

		public static final int splash = 0x7f030010;

		public static final int web = 0x7f030011;

		public static final int webview = 0x7f030012;

	}

	public static final class string {
		public static final int Countries = 0x7f040008;

		public static final int actual = 0x7f04000c;

		public static final int actual_target = 0x7f04000d;

		public static final int app_name = 0x7f040001;

		public static final int charts = 0x7f04000a;

		public static final int hello = 0x7f040000;

		public static final int login = 0x7f040007;

		public static final int logout = 0x7f04000b;

		public static final int password = 0x7f040003;

		public static final int powered = 0x7f040005;

		public static final int projects = 0x7f040009;

		public static final int remember = 0x7f040006;

		public static final int sign_in = 0x7f040004;

		public static final int time_interval = 0x7f04000e;

		public static final int username = 0x7f040002;

	}

}
