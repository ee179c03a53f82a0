/*
 * Checks the generated resource class against the packaged resources under Robolectric. One test
 * walks every nested class of R by reflection and checks that each field's id resolves back to its
 * own type and name. Other tests check string and option arrays, inflate every layout, and load
 * three preference screens into a throwaway activity. The helpers assertOptions and assertList
 * share the same trio of option label, value and default resources, first as raw arrays and then
 * as they appear on a ListPreference.
 */
package mobi.zalvabex.magiclocker.lib.customization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
	/**
	 * An empty PreferenceActivity that only hosts preference XML; it is static so it can be
	 * created without an outer RTest instance.
	 */
	public static class Screen extends PreferenceActivity {
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	@Test
	public void everyFieldNamesItsResource() throws Exception {
		int count = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// R fields are static, so the field is read with a null receiver.
				int id = field.getInt(null);
				assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
				assertEquals(field.getName(), res.getResourceEntryName(id));
				// Only drawables are actually loaded; other types are checked by type and name
				// alone.
				if (type == R.drawable.class) {
					assertNotNull(field.getName(), res.getDrawable(id, null));
				}
				count++;
			}
		}
		// The fixed total makes any added or removed resource fail the test until this number is
		// updated.
		assertEquals(297, count);
	}

	@Test
	public void textsAndOptionLists() {
		assertEquals("Apply", res.getString(R.string.apply));
		assertOptions(R.array.wallpaper_options, R.array.assign_wallpaper_options_values, R.string.op_assign_wallpaper_option_default_value);
		Date date = new Date(0);
		// Formatting the epoch with each stored pattern must change the text, so a pattern with no
		// format letters fails here; an invalid pattern makes SimpleDateFormat throw.
		for (String pattern : assertOptions(R.array.dateformat_options, R.array.assign_dateformat_options_values, R.string.op_assign_dateformat_option_default_value)) {
			assertNotEquals(pattern, new SimpleDateFormat(pattern, Locale.US).format(date));
		}
	}

	private String[] assertOptions(int options, int values, int defaultValue) {
		String[] all = res.getStringArray(values);
		// Labels and stored values must be the same length so that each shown label pairs with one
		// value.
		assertEquals(res.getStringArray(options).length, all.length);
		assertTrue(Arrays.asList(all).contains(res.getString(defaultValue)));
		// Returns the value array so callers can run extra checks on each entry.
		return all;
	}

	@Test
	public void layoutsInflate() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(context);
		for (Field field : R.layout.class.getFields()) {
			assertNotNull(field.getName(), inflater.inflate(field.getInt(null), null));
		}
		View installer = inflater.inflate(R.layout.installer, null);
		assertNotNull(installer.findViewById(R.id.theme_name));
		Button installButton = installer.findViewById(R.id.install_btn);
		assertEquals(res.getString(R.string.install), installButton.getText().toString());
		// The three controls are looked up under pref_num_picker, so they must be inside that
		// view, not just inside the layout.
		View picker = inflater.inflate(R.layout.number_picker_pref, null).findViewById(R.id.pref_num_picker);
		for (int id : new int[] {R.id.increment, R.id.timepicker_input, R.id.decrement}) {
			assertNotNull(picker.findViewById(id));
		}
	}

	@Test
	public void preferenceScreensLoad() {
		int[][] screens = {{R.xml.customization_general, R.string.customization_general_title},
				{R.xml.customization_shortcuts, R.string.customization_shortcut_title},
				{R.xml.customization_more, R.string.customization_more_title}};
		for (int[] xmlAndTitle : screens) {
			assertEquals(res.getString(xmlAndTitle[1]), load(xmlAndTitle[0]).getPreferenceScreen().getTitle().toString());
		}
		Screen screen = load(R.xml.customization_general);
		assertList(screen, R.string.op_assign_wallpaper, R.array.wallpaper_options, R.array.assign_wallpaper_options_values, R.string.op_assign_wallpaper_option_default_value);
		assertList(screen, R.string.op_assign_dateformat, R.array.dateformat_options, R.array.assign_dateformat_options_values, R.string.op_assign_dateformat_option_default_value);
	}

	private static Screen load(int xml) {
		// Each call builds and runs up a fresh activity, so screens loaded by separate calls never
		// share preferences.
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		screen.addPreferencesFromResource(xml);
		return screen;
	}

	private void assertList(Screen screen, int key, int entries, int values, int defaultValue) {
		// A missing key gives null and fails at the next line, and a key that names a different
		// preference type fails the cast.
		ListPreference list = (ListPreference) screen.findPreference(res.getString(key));
		assertArrayEquals(res.getTextArray(entries), list.getEntries());
		assertArrayEquals(res.getTextArray(values), list.getEntryValues());
		// The value read back must equal the default string resource.
		assertEquals(res.getString(defaultValue), list.getValue());
	}
}
