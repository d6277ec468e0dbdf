/*
 * Pairs a File with a name string that is kept apart from the file's own name.
 */
package bm.fuxing.bean;

import java.io.File;

/**
 * 单个文件
 */
public class FileBean {
    public String fileName;
    public File file;
}
