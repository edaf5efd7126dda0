/*
 * Response holder with a return code, a description and a key/value data map, plus a separately
 * set JSON string that no constructor fills.
 */
package com.velnonor.world.entitys;

import java.util.HashMap;
import java.util.Map;

public class RepJsonData {

	private String return_code;
	private String return_desc;
	private Map<String,Object> data_map;
	
	private String selfJsonStr;
	
	public RepJsonData(){
		
	}
	
	public RepJsonData(String return_code, String return_desc,
			Map<String, Object> data_map) {
		this.return_code = return_code;
		this.return_desc = return_desc;
		this.data_map = data_map;
	}
	
	/**
	 * Builds the map from rows where index 0 is the key and index 1 the value, e.g.
	 * {{"a","1"},{"b","2"}} gives a→1, b→2; a repeated key keeps the last row's value.
	 */
	public RepJsonData(String return_code, String return_desc,
			String[][] data_array2) {
		this.return_code = return_code;
		this.return_desc = return_desc;
		// A null or empty array returns early, leaving data_map null rather than empty.
		if(data_array2==null||data_array2.length<=0){
			return;
		}
		data_map = new HashMap<String, Object>();
		for (String[] datas : data_array2) {
			// A row shorter than two elements throws ArrayIndexOutOfBoundsException and aborts
			// construction.
			data_map.put(datas[0], datas[1]);
		}
	}

	public Map<String, Object> getData_map() {
		return data_map;
	}

	public String getReturn_code() {
		return return_code;
	}

	public String getReturn_desc() {
		return return_desc;
	}

	public String getSelfJsonStr() {
		return selfJsonStr;
	}

	public void setData_map(Map<String, Object> data_map) {
		this.data_map = data_map;
	}

	public void setReturn_code(String return_code) {
		this.return_code = return_code;
	}

	public void setReturn_desc(String return_desc) {
		this.return_desc = return_desc;
	}

	public void setSelfJsonStr(String selfJsonStr) {
		this.selfJsonStr = selfJsonStr;
	}
	
	
	
}
