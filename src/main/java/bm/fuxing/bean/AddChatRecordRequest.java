/*
 * Fields for a new chat record: receiver and sender ids and types, text, comma-separated
 * attachment ids and an optional file. Strings default to empty or fixed words.
 */
package bm.fuxing.bean;

import java.io.File;

/**
 * 新增聊天记录
 */
public class AddChatRecordRequest {
    public String staff = "staff";
    public String cas = "cas";
    public String to_userid="";
    public String to_user_type="";
    public String send_userid="";
    public String send_user_type="";
    public String content="";
    public String attachment="";//用逗号隔开的id
    public File file;
}
