package app.resources2;

/**
 * Type 0x0e, with entries numbered from zero: bool1 is entry 0 and bool2 is entry 1.
 */
public abstract class BoolResIds {
	public static int bool1 = 0x7f0e0000;
	public static int bool2 = 0x7f0e0001;
	/**
	 * Named menus, as the callers use them (R.menu).
	 */
	public static int menu_crop_image = com.android.lockscreen.R.menu.menu_crop_image;
	public static int passwordMenu = com.android.lockscreen.R.menu.password_menu;
}
