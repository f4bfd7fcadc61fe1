// Stand-in for the sign-in/billing SDK's order record: keeps what is set, and shows it in toString.
package com.sgqzuc.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public String toString() {
		return values.toString();
	}

	public String getCpOrderID() {
		return (String) values.get("cpOrderID");
	}

	public void setCpOrderID(String v) { values.put("cpOrderID", v); }
	public void setGoodsName(String v) { values.put("goodsName", v); }
	public void setCount(int v) { values.put("count", v); }
	public void setAmount(double v) { values.put("amount", v); }
	public void setGoodsID(String v) { values.put("goodsID", v); }
	public void setExtrasParams(String v) { values.put("extrasParams", v); }
}
