/*
 * Payment request data: it inherits every role and server field of ExtraDataInfo and adds amount,
 * product name and bill number, which RequestParams.pay sends as extra keys.
 */
package com.EldaLio.common;

public class PaymentInfo extends ExtraDataInfo {
	private String amount, productName, billNo;

	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getBillNo() { return billNo; }
	public void setBillNo(String billNo) { this.billNo = billNo; }
}
