package com.briroria.tears.engine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 게임 진행 데이터 저장 클래스 */
public class SaveData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/** 엔진 준거 데이터 */
	@SuppressWarnings("rawtypes")
	private Map dataMap = new HashMap();
	
	/** 데이터를 얻는다. */
	@SuppressWarnings("unchecked")
	public Object getData(Object key) {
		// Returns null both for a missing key and for a key stored with a null value.
		return dataMap.get(key);
	}

	/** 데이터를 넣는다. */
	@SuppressWarnings("unchecked")
	public void setData(Object key, Object data) {
		// For SaveData to serialize, every key and value put here must be Serializable.
		dataMap.put(key, data);
	}
}
