/*
 * Callback contract that receives the new Configuration whenever the configuration changes.
 */
package app.config;

import android.content.res.Configuration;

public interface ConfigurationListener
{

	public abstract void onConfigurationChanged(Configuration newConfig);
}
