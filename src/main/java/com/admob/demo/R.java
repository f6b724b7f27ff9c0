package com.admob.demo;

public final class R {
	public static final class mipmap {
		public final static int app_icon = 0x7f0e0000;
		public final static int app_icon_round = 0x7f0e0001;
		public final static int ic_launcher_background = 0x7f0e0003;
		public final static int ic_launcher_foreground = 0x7f0e0004;
	}
	public static final class drawable {
		public final static int app_banner = 0x7f08005c; // R.drawable.app_banner
		public final static int app_icon = 0x7f08005d; // R.drawable.app_icon
	}
	public static final class string {
		public final static int app_name = 0x7f110051; // R.string.app_name
	}
	public static final class style {
		public final static int BaseUnityTheme = 0x7f1200c8; // R.style.BaseUnityTheme
		public final static int UnityThemeSelector = 0x7f120196; // R.style.UnityThemeSelector
		public final static int UnityThemeSelector_Translucent = 0x7f120197; // R.style.UnityThemeSelector.Translucent
	}
}
