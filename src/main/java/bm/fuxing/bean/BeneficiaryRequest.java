/*
 * Beneficiary list query; keyword, is_free and page default to empty, page size to "10".
 */
package bm.fuxing.bean;

public class BeneficiaryRequest {
 public String staff_id;
 public String is_free="";
 public String keyword="";
 public String page="";
 public String perpager="10";
}
