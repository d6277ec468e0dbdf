/*
 * Mutable request holder with fixed app and clasz defaults; other fields start empty.
 */
package bm.fuxing.demos.bean;

public class BuyRecordRealRequest {
	public String app="Goods";
	public String clasz="BuyRecordReal";
	public String goods_id="";
	public String psize="";
	public String p="";
}
