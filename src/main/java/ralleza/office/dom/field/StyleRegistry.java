/*
 * Keeps style element nodes in three tiers keyed by style name: global, application and document,
 * all held by one shared instance. Lookups search the document tier first, then application, then
 * global, so a document style hides a same-named style in a lower tier. Styles can be found by key
 * name or by alias. The listing methods gather aliases across tiers without duplicates, and only
 * the document tier can be cleared.
 */
package ralleza.office.dom.field;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StyleRegistry {
	public static final String ALL_STYLE_PATH = "/resources/config/wp_all_style.xml";
	public static final String APP_STYLE_PATH = "/resources/config/wp_app_style.xml";
	/**
	 * These sizes are public and not final, so any caller can change them for every user of the
	 * class.
	 */
	public static float HEADING_SIZE = 14;
	public static float BODY_SIZE = 12;
	public static float LINE_SPACING = 2;

	/**
	 * Created lazily on the first getInstance call and then returned to every later caller.
	 */
	private static StyleRegistry instance = null;
	private Map globalStyles = new HashMap();
	private Map appStyles = new HashMap();
	private Map docStyles = new HashMap();

	public static StyleRegistry getInstance() {
		if (instance == null)
			instance = new StyleRegistry();

		return instance;
	}

	private StyleRegistry() {
	}

	/**
	 * Adding a style whose name is already present in the same tier replaces the earlier entry;
	 * the returned name is the map key.
	 */
	public String addGlobalStyle(app.office.dom.ElementNode style) {
		globalStyles.put(style.getName(), style);
		return style.getName();
	}

	public String addAppStyle(app.office.dom.ElementNode style) {
		appStyles.put(style.getName(), style);
		return style.getName();
	}

	public String addDocStyle(app.office.dom.ElementNode style) {
		docStyles.put(style.getName(), style);
		return style.getName();
	}

	/**
	 * Only the document tier is emptied, so application and global styles survive between
	 * documents.
	 */
	public void clearDocStyles() {
		docStyles.clear();
	}

	public int countGlobalStyles() {
		return globalStyles.size();
	}

	public int countAppStyles() {
		return appStyles.size();
	}

	public int countDocStyles() {
		return docStyles.size();
	}

	/**
	 * For example, if "Heading 1" is in both the application and global tiers, the application
	 * entry is returned; null is returned when no tier holds the name.
	 */
	public app.office.dom.ElementNode findStyle(String name) {
		if (name == null)
			return null;

		app.office.dom.ElementNode datum = (app.office.dom.ElementNode) docStyles.get(name);
		if (datum == null) {
			datum = (app.office.dom.ElementNode) appStyles.get(name);
		}
		if (datum == null) {
			datum = (app.office.dom.ElementNode) globalStyles.get(name);
		}
		return datum;
	}

	/**
	 * Matches on the alias rather than the key, scanning each tier in full in document,
	 * application, global order. Within one tier the match found first follows HashMap iteration
	 * order, so if two styles share an alias, which one is returned is not fixed.
	 */
	public app.office.dom.ElementNode findStyleByName(String name) {
		if (name == null || "".equals(name))
			return null;
		
		Iterator letter = docStyles.keySet().iterator();
		while (letter.hasNext()) {
			String k = (String) letter.next();
			app.office.dom.ElementNode s = (app.office.dom.ElementNode) docStyles.get(k);

			if (name.equals(s.getAlias())) {
				return s;
			}
		}

		letter = appStyles.keySet().iterator();
		while (letter.hasNext()) {
			String k = (String) letter.next();
			app.office.dom.ElementNode s = (app.office.dom.ElementNode) appStyles.get(k);

			if (name.equals(s.getAlias())) {
				return s;
			}
		}

		letter = globalStyles.keySet().iterator();
		while (letter.hasNext()) {
			String k = (String) letter.next();
			app.office.dom.ElementNode s = (app.office.dom.ElementNode) globalStyles.get(k);

			if (name.equals(s.getAlias())) {
				return s;
			}
		}

		return null;
	}

	/**
	 * list.contains keeps an alias shared across tiers only once. The result is sorted
	 * alphabetically, so the tier order of the loops does not show in the output.
	 */
	public List listAllStyleNames() {
		List list = new ArrayList();

		Iterator letter = globalStyles.keySet().iterator();
		while (letter.hasNext()) {
			String name = (String) letter.next();
			app.office.dom.ElementNode s = (app.office.dom.ElementNode) globalStyles.get(name);

			if (!list.contains(s.getAlias())) {
				list.add(s.getAlias());
			}
		}

		letter = appStyles.keySet().iterator();
		while (letter.hasNext()) {
			String name = (String) letter.next();
			app.office.dom.ElementNode s = (app.office.dom.ElementNode) appStyles.get(name);

			if (!list.contains(s.getAlias())) {
				list.add(s.getAlias());
			}
		}

		letter = docStyles.keySet().iterator();
		while (letter.hasNext()) {
			String name = (String) letter.next();
			app.office.dom.ElementNode s = (app.office.dom.ElementNode) docStyles.get(name);

			if (!list.contains(s.getAlias())) {
				list.add(s.getAlias());
			}
		}

		Collections.sort(list);
		return list;
	}

	/**
	 * Despite the name, aliases from the document tier are included as well as the application
	 * tier, de-duplicated and sorted.
	 */
	public List listAppStyleNames() {
		List list = new ArrayList();

		Iterator letter = appStyles.keySet().iterator();
		while (letter.hasNext()) {
			String name = (String) letter.next();
			app.office.dom.ElementNode s = (app.office.dom.ElementNode) appStyles.get(name);

			if (!list.contains(s.getAlias())) {
				list.add(s.getAlias());
			}
		}

		letter = docStyles.keySet().iterator();
		while (letter.hasNext()) {
			String name = (String) letter.next();
			app.office.dom.ElementNode s = (app.office.dom.ElementNode) docStyles.get(name);

			if (!list.contains(s.getAlias())) {
				list.add(s.getAlias());
			}
		}

		Collections.sort(list);
		return list;
	}

	/**
	 * Unlike the other listing methods, this result is not sorted; its order follows HashMap
	 * iteration.
	 */
	public List listDocStyleNames() {
		List list = new ArrayList();

		Iterator letter = docStyles.keySet().iterator();
		while (letter.hasNext()) {
			String name = (String) letter.next();
			app.office.dom.ElementNode s = (app.office.dom.ElementNode) docStyles.get(name);

			if (!list.contains(s.getAlias())) {
				list.add(s.getAlias());
			}
		}
		return list;
	}
}
