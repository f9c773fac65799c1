package dg.widgets.battery3d.r2;

public final class R
{
	public final static class string
	{
		public static final int app_name        = 2131034112;
		public static final int cancel          = 2131034116;
		public static final int no_connection   = 2131034113;
		public static final int no_connection_title = 2131034114;
		public static final int settings        = 2131034115;
	}

	public final static class style
	{
		public static final int AppTheme        = 2131099648;
	}

	public static final class drawable
	{
		public static final int battery_back 					= 2130837504;
		public static final int battery_percent_10          	= 0x7f020001;
		public static final int battery_percent_100         	= 0x7f020002;
		public static final int battery_percent_20          	= 0x7f020003;
		public static final int battery_percent_30          	= 0x7f020004;
		public static final int battery_percent_40          	= 0x7f020005;
		public static final int battery_percent_50          	= 0x7f020006;
		public static final int battery_percent_60          	= 0x7f020007;
		public static final int battery_percent_70          	= 0x7f020008;
		public static final int battery_percent_80          	= 0x7f020009;
		public static final int battery_percent_90          	= 0x7f02000a;
		public static final int battery_small_back 				= 2130837515;
		public static final int battery_small_percent_10		= 0x7f02000c;
		public static final int battery_small_percent_100		= 0x7f02000d;
		public static final int battery_small_percent_20		= 0x7f02000e;
		public static final int battery_small_percent_30		= 0x7f02000f;
		public static final int battery_small_percent_40		= 0x7f020010;
		public static final int battery_small_percent_50		= 0x7f020011;
		public static final int battery_small_percent_60		= 0x7f020012;
		public static final int battery_small_percent_70		= 0x7f020013;
		public static final int battery_small_percent_80		= 0x7f020014;
		public static final int battery_small_percent_90		= 0x7f020015;

		public static final int ic_action_search      = 2130837526;
		public static final int ic_launcher           = 2130837527;
	}

	public static final class attr
	{	
	}

	public static final class layout
	{
		public static final int battery_large_layout			= 2130903040;
		public static final int battery_small_layout			= 2130903041;
	}

	public static final class id
	{
		public static final int imgBatteryBack					= 0x7f070000;
		public static final int imgPercent         				= 0x7f070001;
	}
	
	public static final class xml
	{
		public static final int battery_large_widget			= 2130968576;
		public static final int battery_small_widget			= 2130968577;
	}
}
