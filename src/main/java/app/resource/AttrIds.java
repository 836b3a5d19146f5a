/*
 * Holds public static attribute id arrays and small int fields. None of them is final, so any code
 * can reassign them at runtime. Fields without an initializer, such as group_android_icon and
 * switch_applyConfigurationToAlbumColor, hold 0.
 */
package app.resource;

public abstract class AttrIds
{

	public static int group_android_icon;
	public static int group_android_label = 1;
	public static int group_android_propertyClickable = 2;
	public static int switch_applyConfigurationToAlbumColor;
	public static int switch_applyConfigurationToMessageColor = 1;
	/**
	 * Each array is one shared instance, so writing an element changes it for every reader.
	 */
	public static int themeAttrs[] = {
	16843173, 16843551, 16844359, 2130968643, 2130969169
	};
	public static int textAttrs[] = {
	2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065
	};
	public static int menuAttrs[] = {
	16844082, 16844083, 16844095, 16844143, 16844144, 2130969057, 2130969066, 2130969067,
	2130969068, 2130969707
	};
	public static int groupAttrs[] = {
	16842755, 16842960, 16842961
	};
	public static int switchAttrs[] = {
	16842755, 16842961
	};
	public static int progressAttrs[] = {
	16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
	16844049, 16844050, 16844051
	};
	public static int bubbleAttrs[] = {
	16843173, 16844052
	};

}
