/*
 * Drives the utility tab (tab index 4) through Robolectric and the helpers inherited from
 * ScreenTestSupport. The language picker must store its choice and retitle both the open utility
 * screen and the tab bar. The emergency-phone grid must ask before calling. The embassy list is
 * sorted by the current language, and its dialog either calls or opens the embassy's site. Sites
 * opened from the embassy and web screens are checked inside UtilidadGroup.group, and the back
 * button must put the screen that opened them back as the group's content.
 */
package com.teldevan.chiletravel.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilityTabTest extends ScreenTestSupport {

	/**
	 * Saves the language before startApp, so the app starts in it, as the Spanish tests expect of
	 * the first screen they see; it then switches to tab index 4 and returns the UtilidadActivity
	 * shown there.
	 */
	private UtilidadActivity openUtility(String language) {
		saveLanguage(language);
		startApp();
		openTab(4);
		return shown(UtilidadActivity.class);
	}

	/**
	 * Reads the key "language" from the private preferences file "PREFS_NAME". The picker stores
	 * "spain" or "english", and an empty string comes back when nothing was stored.
	 */
	private String storedLanguage() {
		return app.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).getString("language", "");
	}

	/**
	 * Title text of the tab at index in the tab widget of menu; index 2 is the trip tab ("My Trip"
	 * / "Mi Viaje").
	 */
	private String tabTitle(int index) {
		return ((TextView) menu.getTabWidget().getChildAt(index).findViewById(android.R.id.title)).getText().toString();
	}

	/**
	 * Dialog item 0 stores "spain" and item 1 stores "english". The utility screen that is already
	 * open and the tab bar change their texts without the tab being reopened.
	 */
	@Test
	public void languagePickerStoresTheChoiceAndRetitlesUtilityAndTabs() {
		UtilidadActivity utility = openUtility("english");
		assertEquals("Emergency Phones", text(utility, R.id.utility_option_1));
		click(utility, R.id.configBtn);
		chooseInDialog(0);
		assertEquals("spain", storedLanguage());
		assertEquals("Teléfonos de emergencia", text(utility, R.id.utility_option_1));
		assertEquals("Utilidad", text(utility, R.id.title_utility));
		assertEquals("Mi Viaje", tabTitle(2));
		click(utility, R.id.configBtn);
		chooseInDialog(1);
		assertEquals("english", storedLanguage());
		assertEquals("My Trip", tabTitle(2));
	}

	@Test
	public void emergencyPhonesAskBeforeCalling() {
		click(openUtility("english"), R.id.bt_telefono);
		U_TelefonoActivity phones = shown(U_TelefonoActivity.class);
		GridView grid = (GridView) phones.findViewById(R.id.grid_phones);
		// Seven services; each cell's texts are the number first and then the service name in the
		// current language.
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals(List.of("133", "Police"), texts(grid.getAdapter().getView(0, null, grid)));
		assertEquals(List.of("137", "Sea rescue"), texts(grid.getAdapter().getView(6, null, grid)));

		// Row 1 holds 131. In this dialog the neutral button confirms, and only then is an
		// ACTION_CALL intent for tel:131 started.
		tapRow(grid, 1);
		assertEquals("Make call?", shadowOf(dialog()).getTitle());
		pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:131", call.getDataString());

		// The negative button cancels, so no activity is started for row 4.
		tapRow(grid, 4);
		pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertNull(nextStarted());
	}

	@Test
	public void phoneCellsNameTheServiceInSpanish() {
		click(openUtility("spain"), R.id.bt_telefono);
		GridView grid = (GridView) shown(U_TelefonoActivity.class).findViewById(R.id.grid_phones);
		assertEquals(List.of("130", "Incendios forestales"), texts(grid.getAdapter().getView(3, null, grid)));
	}

	/**
	 * Collects the first text of every row, which is the country name, in adapter order.
	 */
	private static List<String> countries(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(texts(list.getAdapter().getView(i, null, list)).get(0));
		}
		return names;
	}

	@Test
	public void embassiesSortByTheLanguageAndCallOrOpenTheirSite() {
		click(openUtility("english"), R.id.bt_embajada);
		U_EmbajadaActivity embassies = shown(U_EmbajadaActivity.class);
		ListView list = (ListView) embassies.findViewById(R.id.list_embassys);
		// English names sorted alphabetically; row 2 is then Germany, whose phone number and site
		// the dialog uses below.
		assertEquals(List.of("Argentina", "France", "Germany", "Spain", "United Kingdom", "United States"), countries(list));

		tapRow(list, 2);
		// Neutral calls the embassy; positive, below, opens its site.
		pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("tel:+56224632500", nextStarted().getDataString());

		tapRow(list, 2);
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		WebViewActivity site = shown(WebViewActivity.class);
		// The site page runs as a child of UtilidadGroup.group, and its back button must restore
		// the embassy list's decor view as the group's content.
		assertSame(UtilidadGroup.group, site.getParent());
		assertEquals("https://santiago.diplo.de", shadowOf((WebView) site.findViewById(R.id.webView1)).getLastLoadedUrl());
		click(site, R.id.bt_back_map);
		assertSame(embassies.getWindow().getDecorView(), content(UtilidadGroup.group));
	}

	@Test
	public void embassiesInSpanishSortBySpanishNames() {
		// The same embassies sorted by their Spanish names, so Germany (Alemania) moves to the
		// top.
		click(openUtility("spain"), R.id.bt_embajada);
		ListView list = (ListView) shown(U_EmbajadaActivity.class).findViewById(R.id.list_embassys);
		assertEquals(List.of("Alemania", "Argentina", "España", "Estados Unidos", "Francia", "Reino Unido"), countries(list));
	}

	@Test
	public void eachUtilityWebOpensItsSiteAndBackReturns() {
		click(openUtility("english"), R.id.bt_web);
		U_WebActivity webs = shown(U_WebActivity.class);
		// rows and urls pair by index, so both arrays must keep the same length and order.
		int[] rows = { R.id.UtilWeb1, R.id.UtilWeb2, R.id.UtilWeb3, R.id.UtilWeb4, R.id.UtilWeb5 };
		String[] urls = { "http://www.efe.cl", "http://www.metrosantiago.cl", "http://www.aeropuertosantiago.cl",
				"http://www.transantiago.cl", "http://www.chilebuses.cl" };
		for (int i = 0; i < rows.length; i++) {
			click(webs, rows[i]);
			WebViewActivity site = shown(WebViewActivity.class);
			assertEquals(urls[i], shadowOf((WebView) site.findViewById(R.id.webView1)).getLastLoadedUrl());
			click(site, R.id.bt_back_map);
			// Back restores the web list each time, so the next click in the loop lands on
			// U_WebActivity again.
			assertSame(webs.getWindow().getDecorView(), content(UtilidadGroup.group));
		}
	}
}
