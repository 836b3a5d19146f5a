/*
 * Joins BaseCall and ActionCallback into one type, adding no members.
 */
package net.braretro;

import app.callback.ActionCallback;

public interface NetworkCall extends BaseCall, ActionCallback {

}
