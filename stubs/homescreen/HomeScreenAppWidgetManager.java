// Stand-in for the home screen's side of AppWidgetManager, which Robolectric lacks: a Robolectric
// shadow that applies an update for a provider to every placed widget of that provider, as the
// system does on a device. Registered for every run by shadows= in robolectric.properties.
package homescreen;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class HomeScreenAppWidgetManager extends ShadowAppWidgetManager
{
	@Implementation
	protected void updateAppWidget( ComponentName provider, RemoteViews views )
	{
		updateAppWidget( getAppWidgetIds( provider ), views );
	}
}
