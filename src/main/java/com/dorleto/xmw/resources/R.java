package com.dorleto.xmw.resources;

public final class R {
	private R() {
		// Suppresses default constructor, ensuring non-instantiability.
	}

	public static final class drawable {
		private drawable() {
		}
		public static final int app_icon = 0x7f040001;

		public static final int notify_icon_small = 0x7f040008;
	}

	public static final class string {
		private string() {
		}
		public static final int app_name = 0x7f080000;
	}

	public static final class style {
		private style() {
		}
		public static final int AppBaseTheme = 0x7f090000;

		/** Application theme. */
		public static final int AppTheme = 0x7f090001;
	}
}
