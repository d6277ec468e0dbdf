/*
 * Public fields for beneficiary_id, page and perpage, all held as strings.
 */
package bm.fuxing.bean;

public class LookNetBean {

    public String beneficiary_id;
    public String page;
    public String perpage;

}
