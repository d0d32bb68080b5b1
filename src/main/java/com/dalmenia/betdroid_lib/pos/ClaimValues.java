/*
 * Holds string claim values in a mutable map keyed by claim-type URI strings such as the three
 * constants declared here. getValue returns null for a key that was never put.
 */
package com.dalmenia.betdroid_lib.pos;

import java.util.HashMap;

public class ClaimValues {

	final static public String NAME_IDENTIFIER_KEY = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier";
	final static public String REAL_PLAYER_KEY = "http://api.bwin.com/v3/user/realplayer";
	final static public String ACCOUNT_CATEGORY_ID_KEY = "http://api.bwin.com/v3/user/accountcategoryId";
	
	private final HashMap<String, String> values;

	public ClaimValues() {
		super();
		this.values = new HashMap<>();
	}

	public boolean containsKey(String key) {
		return values.containsKey(key);
	}

	public String getValue(String key) {
		return values.get(key);
	}

	/**
	 * A second put with the same key replaces the earlier value, and HashMap accepts null keys and
	 * values.
	 */
	public void put(String key, String value) {
		values.put(key, value);
	}

}
