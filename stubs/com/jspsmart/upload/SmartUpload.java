/*
 * Stand-in for com.jspsmart.upload.SmartUpload, which no registry serves: it parses a
 * multipart/form-data request through commons-fileupload and keeps each form field for
 * getRequest(). Values keep their bytes as ISO-8859-1 characters, as Convert.uploadGBK expects.
 */
package com.jspsmart.upload;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class SmartUpload {

    private PageContext pageContext;
    private final Request request = new Request();

    public void initialize(PageContext pageContext) {
        this.pageContext = pageContext;
    }

    public void upload() throws IOException {
        try {
            for (FileItem item : new ServletFileUpload(new DiskFileItemFactory())
                    .parseRequest((HttpServletRequest) pageContext.getRequest())) {
                // File parts are dropped here, whereas the jspsmart class also keeps them and
                // hands them out through getFiles().
                if (item.isFormField()) {
                    request.put(item.getFieldName(), item.getString("ISO-8859-1"));
                }
            }
        } catch (FileUploadException e) {
            throw new IOException(e);
        }
    }

    public Request getRequest() {
        return request;
    }
}
