/*
 * Shows an alert on the given activity with one of four fixed texts, picked by whether the item
 * was added and whether language is "spain". Its Ok button only closes the alert.
 */
package com.teldevan.chiletravel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The message shown after a favourite toggle, as D_ServiciodescActivity shows it for a service.
 */
public class FavoriteMessage {

	/**
	 * language must not be null, and host must be an activity able to show a dialog.
	 */
	public static void show(Activity host, boolean added, String language) {
		boolean es = language.equalsIgnoreCase("spain");
		String message;
		if (added) {
			message = es ? "Agregado a Mi Viaje" : "Add to my trip";
		} else {
			message = es ? "Ya se elimino de tus favoritos" : "Delete from favorites";
		}
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(host);
		myAlertDialog.setMessage(message);
		myAlertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		myAlertDialog.show();
	}
}
