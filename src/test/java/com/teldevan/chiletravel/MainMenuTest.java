/*
 * Starts MainMenu through ScreenTestSupport and checks the tab bar. With nothing saved there are
 * five English titles, and with "spain" stored the titles are Spanish. Home sits inside HomeGroup
 * inside the menu, and the selected title colour moves with the current tab.
 */
package com.teldevan.chiletravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import com.teldevan.chiletravel.tabs.HomeActivity;
import com.teldevan.chiletravel.tabs.HomeGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends ScreenTestSupport {

	private TextView tabTitleView(int index) {
		return (TextView) menu.getTabWidget().getChildAt(index).findViewById(android.R.id.title);
	}

	private String tabTitle(int index) {
		return tabTitleView(index).getText().toString();
	}

	@Test
	public void startsWithFiveTabsInEnglishByDefaultAndHomeInsideItsGroup() {
		startApp();
		assertEquals(5, menu.getTabWidget().getChildCount());
		String[] titles = { "Home", "Destinations", "My Trip", "Photos", "Utility" };
		for (int i = 0; i < 5; i++) {
			assertEquals(titles[i], tabTitle(i));
		}
		HomeActivity home = shown(HomeActivity.class);
		assertSame(HomeGroup.group, home.getParent());
		assertSame(menu, home.getParent().getParent());
		// History holds only Home's view, so back must leave Home's window on screen.
		HomeGroup.group.back();
		assertSame(home.getWindow().getDecorView(), content(HomeGroup.group));

		// The selected tab's title uses bar_grey; after switching to tab 1 it moves there and
		// leaves tab 0.
		int selected = app.getResources().getColor(R.color.bar_grey);
		assertEquals(selected, tabTitleView(0).getCurrentTextColor());
		openTab(1);
		assertEquals(selected, tabTitleView(1).getCurrentTextColor());
		assertNotEquals(selected, tabTitleView(0).getCurrentTextColor());
	}

	@Test
	public void tabTitlesAreSpanishWhenSpainIsStored() {
		saveLanguage("spain");
		startApp();
		String[] titles = { "Inicio", "Destinos", "Mi Viaje", "Fotos", "Utilidad" };
		for (int i = 0; i < 5; i++) {
			assertEquals(titles[i], tabTitle(i));
		}
	}
}
