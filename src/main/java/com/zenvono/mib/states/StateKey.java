/*
 * Lists the game scene's states, each with a numeric code, the string key used to register and
 * switch states, and a readable description, plus lookups from that key.
 */
package com.zenvono.mib.states;

public enum StateKey {
		CENTERING(0,"centering","Centering attention"),
		WORD_DISPLAY(1,"word_display","Displaying words"),
		SELECTION(2,"selection","Awaiting Selection"),
		CAPTURE(3,"capture","Capturing bird"),
		SCORE(4,"score","Displaying score"),
		SEQUENCE_END(5,"sequence_end","Sequence End");
		
	public final String key;
	public final String desc;
	public final int code;
	StateKey(int code,String key,String desc){
		this.code = code;
		this.key = key;
		this.desc = desc;
	}
	public static StateKey getByKey(String key){
		StateKey[] all = StateKey.values();
		StateKey found = null;
		// Linear search that stops at the first match; an unknown or null key returns null.
		for(int i = 0; i < all.length && found == null; i++){
			if(all[i].key.equals(key)){
				found = all[i];
			}
		}
		return found;
	}
	
	public static int getCode(String key){
		StateKey s = getByKey(key);
		if(s!=null){
			return s.code;
		}else{
			// -1 marks an unknown key.
			return -1;
		}
	}
	
	public static String getDescription(String key){
		StateKey s = getByKey(key);
		if(s!=null){
			return s.desc;
		}else{
			// An unknown key gives a message, e.g. "foo not found", instead of null.
			return key+" not found";
		}
	}
}
