package dg.lib;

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
		public static final int ic_action_search      = 2130837526;
		public static final int ic_launcher           = 2130837527;
	}
}
