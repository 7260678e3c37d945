/*
 * Serializable record of one purchasable item. It holds an ID, a name, a price kept as a string, a
 * display text, six channel-specific IDs and three reserved strings. QzPay builds its catalogue
 * from these records and finds entries by payID. PayBase reads the price when a purchase succeeds.
 * Equality depends on payID alone.
 */
package com.qz.pay;

import java.io.Serializable;

public class PayBean implements Serializable {
	/**
	 * Fixed so that serialized beans stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	String payID;// 购买道具的ID
	String payName;// 道具名称
	/**
	 * Held as text, but PayBase.addpayNum parses it as an int, so it must contain only digits,
	 * such as "1000".
	 */
	String payPrice;// 道具价格
	
	String payShow;// 计费显示值

	String payIDForQZ;// 道具ID用于QPAY
	String payIDForLT;// 道具ID用于LT
	String payIDForMG;// 道具ID用于MG
	String payIDForMM;// 道具ID用于MM
	String payIDForWO;// 道具ID用于WO
	String payIDForDX;// 道具ID用于DX
	
	String payIDForReserved1;// 保留1
	String payIDForReserved2;// 保留2
	String payIDForReserved3;// 保留3

	/**
	 * Leaves the display text, channel IDs and reserved fields null.
	 */
	public PayBean(String payID, String payName, String payPrice) {
		this.payID = payID;
		this.payName = payName;
		this.payPrice = payPrice;
	}

	/**
	 * Parameters follow the field order. QzPay passes all thirteen by position, so reordering them
	 * here shifts every value it supplies without any compile error.
	 */
	public PayBean(String payID, String payName, String payPrice,
			String payShow, String payIDForQZ, String payIDForLT,
			String payIDForMG, String payIDForMM, String payIDForWO,
			String payIDForDX, String payIDForReserved1,
			String payIDForReserved2, String payIDForReserved3) {
		this.payID = payID;
		this.payName = payName;
		this.payPrice = payPrice;
		this.payShow = payShow;
		this.payIDForQZ = payIDForQZ;
		this.payIDForLT = payIDForLT;
		this.payIDForMG = payIDForMG;
		this.payIDForMM = payIDForMM;
		this.payIDForWO = payIDForWO;
		this.payIDForDX = payIDForDX;
		this.payIDForReserved1 = payIDForReserved1;
		this.payIDForReserved2 = payIDForReserved2;
		this.payIDForReserved3 = payIDForReserved3;
	}

	public String getPayID() {
		return payID;
	}

	public void setPayID(String payID) {
		this.payID = payID;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public String getPayShow() {
		return payShow;
	}

	public void setPayShow(String payShow) {
		this.payShow = payShow;
	}

	public String getPayIDForQZ() {
		return payIDForQZ;
	}

	public void setPayIDForQZ(String payIDForQZ) {
		this.payIDForQZ = payIDForQZ;
	}

	public String getPayIDForLT() {
		return payIDForLT;
	}

	public void setPayIDForLT(String payIDForLT) {
		this.payIDForLT = payIDForLT;
	}

	public String getPayIDForMG() {
		return payIDForMG;
	}

	public void setPayIDForMG(String payIDForMG) {
		this.payIDForMG = payIDForMG;
	}

	public String getPayIDForMM() {
		return payIDForMM;
	}

	public void setPayIDForMM(String payIDForMM) {
		this.payIDForMM = payIDForMM;
	}

	public String getPayIDForWO() {
		return payIDForWO;
	}

	public void setPayIDForWO(String payIDForWO) {
		this.payIDForWO = payIDForWO;
	}

	public String getPayIDForDX() {
		return payIDForDX;
	}

	public void setPayIDForDX(String payIDForDX) {
		this.payIDForDX = payIDForDX;
	}

	public String getPayIDForReserved1() {
		return payIDForReserved1;
	}

	public void setPayIDForReserved1(String payIDForReserved1) {
		this.payIDForReserved1 = payIDForReserved1;
	}

	public String getPayIDForReserved2() {
		return payIDForReserved2;
	}

	public void setPayIDForReserved2(String payIDForReserved2) {
		this.payIDForReserved2 = payIDForReserved2;
	}

	public String getPayIDForReserved3() {
		return payIDForReserved3;
	}

	public void setPayIDForReserved3(String payIDForReserved3) {
		this.payIDForReserved3 = payIDForReserved3;
	}

	/**
	 * Two beans are equal when their payIDs match, whatever their names or prices. A null argument
	 * gives false; any other argument must be a PayBean whose payID is not null.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		return ((PayBean) o).getPayID().equals(this.getPayID());
	}

	@Override
	public String toString() {
		// Produces a debug description; payID is not part of it.
		return "PayBean [payName=" + payName + ", payPrice=" + payPrice
				+ ", payShow=" + payShow + ", payIDForQZ=" + payIDForQZ
				+ ", payIDForMM=" + payIDForMM + ", payIDForLT=" + payIDForLT
				+ ", payIDForMG=" + payIDForMG + ", payIDForMM=" + payIDForMM
				+ ", payIDForReserved1=" + payIDForReserved1
				+ ", payIDForReserved2=" + payIDForReserved2
				+ ", payIDForReserved3=" + payIDForReserved3 + "]";
	}

}
