/*
 * Public string fields key, Is_free, page, perpage and Staff_id, kept with the capitals as they
 * stand.
 */
package bm.fuxing.bean;

public class SouSuoBean {

    public String key;
    public String Is_free;
    public String page;
    public String perpage;
    public String Staff_id;
}
