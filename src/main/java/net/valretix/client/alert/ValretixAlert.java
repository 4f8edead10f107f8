/*
 * Holds the data for one alert: id keys the brain's per-alert tracking, level picks its handling
 * and colours, and title and detail become the banner text.
 */
package net.valretix.client.alert;

public final class ValretixAlert
{
	public enum Level
	{ CRITICAL, WARNING, NOTICE }

	public final String id;
	public final Level level;
	public final String title;
	public final String detail;
	public final int cooldownSeconds;
	public boolean enabled = true;

	public ValretixAlert(String id, Level level, String title, String detail, int cooldownSeconds)
	{
		this.id = id;
		this.level = level;
		this.title = title;
		this.detail = detail;
		this.cooldownSeconds = cooldownSeconds;
	}
}
