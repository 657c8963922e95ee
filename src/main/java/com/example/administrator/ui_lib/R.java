package com.example.administrator.ui_lib;

public final class R {
	public static final class attr {
		public static final int rememberLastInputPhoneNumber = 0x7f010084;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080047;
		public static final int activity_vertical_margin = 0x7f080049;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f02013a;
	}

	public static final class id {
		public static final int action_settings = 0x7f090548;
	}

	public static final class layout {
		public static final int activity_main = 0x7f03002e;
	}

	public static final class menu {
		public static final int menu_main = 0x7f0d0001;
	}

	public static final class string {
		public static final int action_settings = 0x7f0b001c;
		public static final int app_name = 0x7f0b0060;
		public static final int hello_world = 0x7f0b0153;
	}

	public static final class styleable {
		 public static final int[] MobileEditTextConfig =new int[] { R.attr.rememberLastInputPhoneNumber };
		 public static final int MobileEditTextConfig_rememberLastInputPhoneNumber = 0;

	}
}
