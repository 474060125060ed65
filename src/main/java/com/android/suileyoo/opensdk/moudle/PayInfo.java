/*
 * Plain mutable holder for one purchase: order id, product name, id and price, and the server's
 * name and code. It does no checks, so unset text fields read as null and an unset price as 0.0.
 */
package com.android.suileyoo.opensdk.moudle;

public class PayInfo {

	private String orderId;
	private String productName;
	private String productId;
	/**
	 * A double, with no unit or rounding applied in this class.
	 */
	private double productPrices;
	private String serverName;
	private String serverCode;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public double getProductPrices() {
		return productPrices;
	}

	public void setProductPrices(double productPrices) {
		this.productPrices = productPrices;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}
}
