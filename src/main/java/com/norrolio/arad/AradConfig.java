/*
 * Configuration of the framework that an application hands to AradApplication: the name of
 * the preferences file its settings live in.
 */
package com.norrolio.arad;

public class AradConfig {
	public String preferencesName = "arad_preferences";
}
